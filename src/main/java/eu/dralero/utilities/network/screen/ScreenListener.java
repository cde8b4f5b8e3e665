/*
 * Callback that ScreenOnReceiver invokes each time the screen turns on.
 */
package eu.dralero.utilities.network.screen;

public interface ScreenListener {

	public void onScreenOn();
}
