/*
 * Hands every intent it receives, unchanged, to ActivityNotificationManager.handleDeleteIntent and
 * does nothing else; the context argument is unused.
 */
package eu.dralero.kilometer.mvc.controllers.receivers.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;

/**
 * Passes the notification delete intent to {@link ActivityNotificationManager}.
 */
public class NotificationDeleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityNotificationManager.handleDeleteIntent(intent);
    }
}
