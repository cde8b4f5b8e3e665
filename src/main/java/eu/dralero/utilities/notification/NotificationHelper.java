/*
 * Posts and removes a single app notification under id 1. show fills a shared static builder with
 * the following: a content intent that reopens the given activity as a launcher main action, a
 * delete intent broadcast to the given receiver class (both carry aLaunchType), the icon, the
 * ongoing flag, the priority and the custom view. cancel removes whatever show last posted.
 */
package eu.dralero.utilities.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import eu.dralero.utilities.app.AppContext;

public class NotificationHelper {
    protected static NotificationCompat.Builder builder = null;

    protected static void cancel() {
        NotificationManagerCompat.from(AppContext.getAppContext()).cancel(1);
    }

    protected static void show(int aLaunchType, int aIconId, boolean aOngoing, int aBuilderPriority, RemoteViews aContentView, Class aReceiverActivityClass, Class aReceiverClass) {
        // no default sound, vibration or lights
        builder = new NotificationCompat.Builder(AppContext.getAppContext());
        builder.setDefaults(0);

        // intent to open the application
        Context theContext = AppContext.getAppContext();
        Intent theIntent = new Intent(theContext, aReceiverActivityClass);
        theIntent.setAction(Intent.ACTION_MAIN);
        theIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // SINGLE_TOP sends the intent to an instance already on top instead of stacking a new one.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        theIntent.putExtra("UtilitiesNotificationManager.EXTRA_LAUNCH_TYPE", aLaunchType);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extra, so only the latest launch type is delivered.
        PendingIntent theActivityContentIntent = PendingIntent.getActivity(theContext, 0, theIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(theActivityContentIntent);

        // intent to notify that the notification was dismissed
        Context theDeleteContext = AppContext.getAppContext();
        Intent theDeleteIntentTemplate = new Intent(theDeleteContext, aReceiverClass);
        theDeleteIntentTemplate.putExtra("UtilitiesNotificationManager.NOTIFICATION_DELETE_TYPE", aLaunchType);
        // The delete broadcast follows the same pattern: one PendingIntent whose extra the latest
        // call replaces.
        PendingIntent theDeleteIntent = PendingIntent.getBroadcast(theDeleteContext, 0, theDeleteIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(theDeleteIntent);

        // notification settings
        builder.setSmallIcon(aIconId);
        builder.setOngoing(aOngoing);
        builder.setPriority(aBuilderPriority).setContent(aContentView);

        // notify
        NotificationManagerCompat theNotificationManager = NotificationManagerCompat.from(AppContext.getAppContext());
        Notification theNotification = builder.build();

        // posted with id 1, the id cancel() removes
        theNotificationManager.notify(1, theNotification);
    }
}
