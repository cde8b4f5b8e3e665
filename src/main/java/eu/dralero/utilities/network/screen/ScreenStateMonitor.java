/*
 * Stores the listener before building both screen receivers, which register at once; the screen-on
 * receiver later reads that listener through this monitor.
 */
package eu.dralero.utilities.network.screen;

public final class ScreenStateMonitor {

    ScreenListener listener;
    ScreenOnReceiver screenOnReceiver;
    ScreenOffReceiver screenOffReceiver;
    
    public ScreenStateMonitor( ScreenListener listener ) {
    	this.listener = listener;
    	screenOnReceiver = new ScreenOnReceiver( this );
    	screenOffReceiver = new ScreenOffReceiver( this );
    }
}
