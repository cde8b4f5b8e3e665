/*
 * Broadcast receiver that registers itself with the application context for the Google Fit
 * session-start action when constructed, and passes each matching broadcast to its
 * SessionListener's onSessionStart; broadcasts are dropped while the listener is null.
 */
package eu.dralero.fit.integration.sessions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import eu.dralero.utilities.app.AppContext;

/**
 * Listens to Google Fit session start broadcasts.
 */
public final class SessionStartReceiver extends BroadcastReceiver {

    SessionListener listener;

    public SessionStartReceiver(SessionListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter("com.google.android.gms.fitness.session_start");
        AppContext.getAppContext().registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onSessionStart();
        }
    }
}
