package eu.dralero.kilometer.mvc.controllers.navigation;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;
import eu.dralero.utilities.app.AppContext;

/**
 *
 * Static local-broadcast helper used to ask the activity to refresh the current
 * fragment or to switch to a new fragment / go back. Refresh messages always
 * include an integer reason.
 *
 */
public final class NavigationBroadcaster {

    /**
     * Receivers read a missing reason as -1. The action and extra names must match the receivers'
     * filters.
     */
    public static void sendRefresh(int refreshReason) {

        Intent intent = new Intent("ACTION_MAIN_ACTIVITY_REFRESH");
        intent.putExtra("refresh_reason", refreshReason);
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);

        // refresh reason 3 also updates the notification
        if (refreshReason == 3) {
            ActivityNotificationManager.refreshPendingState();
        }
    }

    /**
     * SetFragmentReceiver drops an id of -1, so -1 cannot be used as a fragment id.
     */
    public static void sendSetFragment(int fragmentId) {
        Intent msg = new Intent("ACTION_MAIN_ACTIVITY_SET_NEW_FRAGMENT");
        msg.putExtra("FRAGMENT_ID", fragmentId);
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(msg);
    }

    /**
     * Carries no extras; the receiver acts on the action alone.
     */
    public static void sendBackToLastFragment() {
        Intent msg = new Intent("ACTION_MAIN_ACTIVITY_BACK_TO_LAST_FRAGMENT");
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(msg);
    }
}
