/*
 * Receives the set-fragment local broadcast and asks the registered activity's navigator to open
 * the fragment whose id the broadcast carries. Nothing happens before register, after unregister,
 * or when the intent is null.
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
public final class SetFragmentReceiver extends BroadcastReceiver {

    /**
     * Static, so every instance shares it and the last registered activity gets navigation
     * requests.
     */
    protected static WeakReference<MainActivity> activityRef = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (activityRef != null) {
            if (intent != null) {
                // -1 marks a missing id: an intent without FRAGMENT_ID reads as -1 and is skipped,
                // so -1 can never be used as a fragment id.
                int fragmentId = -1;
                if (intent != null) {
                    fragmentId = intent.getIntExtra("FRAGMENT_ID", -1);
                }
                if (fragmentId != -1) {
                    activityRef.get().navigator.navigateTo(fragmentId);
                }
            }
        }
    }

    public final void register(LocalBroadcastManager localBroadcastManager, MainActivity act) {
        activityRef = new WeakReference<>(act);
        localBroadcastManager.registerReceiver(this, new IntentFilter("ACTION_MAIN_ACTIVITY_SET_NEW_FRAGMENT"));
    }

    public final void unregister(LocalBroadcastManager localBroadcastManager) {
        // Unsubscribes before clearing; if register was never called, activityRef is null here and
        // this throws NullPointerException.
        localBroadcastManager.unregisterReceiver(this);
        activityRef.clear();
        activityRef = null;
    }
}
