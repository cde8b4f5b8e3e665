/*
 * Registers itself for screen-on broadcasts when constructed and forwards each broadcast to the
 * listener held by its ScreenStateMonitor.
 */
package eu.dralero.utilities.network.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import eu.dralero.utilities.app.AppContext;

public final class ScreenOnReceiver extends BroadcastReceiver {

	ScreenStateMonitor monitor;

	public ScreenOnReceiver( ScreenStateMonitor monitor ) {
		this.monitor = monitor;
		
	    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	    AppContext.getAppContext().registerReceiver( this, filter );
	}

	@Override
	public final void onReceive( Context context, Intent intent ) {
		// Reads the monitor's package-private listener field, so the monitor must set that field
		// before it constructs this receiver.
		monitor.listener.onScreenOn();
	}
}
