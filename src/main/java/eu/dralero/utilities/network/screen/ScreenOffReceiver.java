/*
 * Registers itself for screen-off broadcasts as soon as it is constructed and keeps a reference to
 * the ScreenStateMonitor that created it.
 */
package eu.dralero.utilities.network.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import eu.dralero.utilities.app.AppContext;

public final class ScreenOffReceiver extends BroadcastReceiver {

	ScreenStateMonitor monitor;

	public ScreenOffReceiver( ScreenStateMonitor monitor ) {
		this.monitor = monitor;
		
	    // Registration happens in the constructor, so each instance receives broadcasts from the
	    // moment it exists.
	    IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	    AppContext.getAppContext().registerReceiver( this, filter );
	}

	@Override
	public final void onReceive( Context context, Intent intent ) {
	}
}
