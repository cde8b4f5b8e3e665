/*
 * Receives the refresh local broadcast, reads its integer reason and passes it to
 * FragmentNavigator.dispatchCurrentEvent. This only happens while a registered activity has a
 * navigator. register stores the activity and subscribes, and unregister unsubscribes and drops
 * the activity.
 */
package eu.dralero.kilometer.mvc.controllers.receivers.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.mvc.screens.FragmentNavigator;

import java.lang.ref.WeakReference;

/**
 *
 * Listens for refresh requests and forwards them to the current screen.
 *
 *
 */
public final class RefreshReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance shares it and the last register call wins.
     */
    protected static WeakReference<MainActivity> activityRef = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Stays -1 when the intent is null or has no reason. -1 is still dispatched, so a refresh
        // without a reason reaches the screen as -1.
        int refreshReason = -1;
        if (intent != null) {
            refreshReason = intent.getIntExtra("refresh_reason", -1);
        }
        if (activityRef != null) {
            // The navigator is only checked for null; dispatch goes through the static
            // FragmentNavigator method, not through this navigator.
            if (activityRef.get().navigator != null) {
                FragmentNavigator.dispatchCurrentEvent(refreshReason);
            }
        }
    }

    public final void register(LocalBroadcastManager localBroadcastManager, MainActivity act) {
        activityRef = new WeakReference<>(act);
        localBroadcastManager.registerReceiver(this, new IntentFilter("ACTION_MAIN_ACTIVITY_REFRESH"));
    }

    public final void unregister(LocalBroadcastManager localBroadcastManager) {
        localBroadcastManager.unregisterReceiver(this);
        activityRef.clear();
        activityRef = null;
    }
}
