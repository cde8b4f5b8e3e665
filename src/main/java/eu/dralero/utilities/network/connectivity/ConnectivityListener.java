/*
 * Callbacks that ConnectivityReceiver invokes after each connectivity broadcast, depending on
 * whether the active network is connected.
 */
package eu.dralero.utilities.network.connectivity;

public interface ConnectivityListener {

	public void onConnected();
	public void onDisconnected();
}
