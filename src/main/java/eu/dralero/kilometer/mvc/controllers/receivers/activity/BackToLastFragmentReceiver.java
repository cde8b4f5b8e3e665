/*
 * Receives the go-back local broadcast and calls goBack on the navigator of the registered
 * activity. register must run before unregister, since unregister clears the reference that
 * register sets.
 */
package eu.dralero.kilometer.mvc.controllers.receivers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import eu.dralero.kilometer.MainActivity;

import java.lang.ref.WeakReference;

/**
 *
 * Listens for navigation requests and forwards them to the activity.
 *
 *
 */
public final class BackToLastFragmentReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance shares it and the last register call decides which activity gets
     * the request.
     */
    protected static WeakReference<MainActivity> activityRef = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activityRef != null) {
            if (intent != null) {
                activityRef.get().navigator.goBack();
            }
        }
    }

    public final void register(LocalBroadcastManager localBroadcastManager, MainActivity act) {
        activityRef = new WeakReference<>(act);
        localBroadcastManager.registerReceiver(this, new IntentFilter("ACTION_MAIN_ACTIVITY_BACK_TO_LAST_FRAGMENT"));
    }

    public final void unregister(LocalBroadcastManager localBroadcastManager) {
        // Delivery stops before the reference is cleared and nulled; after that, onReceive does
        // nothing.
        localBroadcastManager.unregisterReceiver(this);
        activityRef.clear();
        activityRef = null;
    }
}
