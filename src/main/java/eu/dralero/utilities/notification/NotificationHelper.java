package eu.dralero.utilities.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ah;
import android.support.v4.app.z;
import android.widget.RemoteViews;

import eu.dralero.utilities.app.AppContext;

public class NotificationHelper {
    protected static z.d builder = null;

    /**
     * This removes the notification posted with id 1.
     */
    protected static void cancel() {
        ((NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
    }

    protected static void show(int aLaunchType, int aIconId, boolean aOngoing, int aBuilderPriority, RemoteViews aContentView, Class aReceiverActivityClass, Class aReceiverClass) {
        // no default sound, vibration or lights
        builder = new z.d(AppContext.getAppContext());
        builder.F.defaults = 0;

        // intent to open the application
        Context theContext = AppContext.getAppContext();
        Intent theIntent = new Intent(theContext, aReceiverActivityClass);
        theIntent.setAction(Intent.ACTION_MAIN);
        theIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed to start an activity from outside an activity context. SINGLE_TOP
        // reuses the activity when it is on top, and it then gets the intent through onNewIntent.
        theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The receiving activity must read this same key.
        theIntent.putExtra("UtilitiesNotificationManager.EXTRA_LAUNCH_TYPE", aLaunchType);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent per receiver class.
        // Extras do not tell them apart, so each show replaces the launch type of the earlier one.
        PendingIntent theActivityContentIntent = PendingIntent.getActivity(theContext, 0, theIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.d = theActivityContentIntent;

        // intent to notify that the notification was dismissed
        PendingIntent theDeleteIntent = null;
        Context theDeleteContext = AppContext.getAppContext();
        Intent theDeleteIntentTemplate = new Intent(theDeleteContext, aReceiverClass);
        theDeleteIntentTemplate.putExtra("UtilitiesNotificationManager.NOTIFICATION_DELETE_TYPE", aLaunchType);
        // The same rule applies here: each show replaces the delete type of the earlier broadcast.
        theDeleteIntent = PendingIntent.getBroadcast(theDeleteContext, 0, theDeleteIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.F.deleteIntent = theDeleteIntent;

        // notification settings
        builder.j = aIconId;
        builder.a(Notification.FLAG_ONGOING_EVENT, aOngoing);
        builder.a(aBuilderPriority).F.contentView = aContentView;

        // notify
        ah theNotificationManager = ah.a(AppContext.getAppContext());
        // builder is a static field, so each show replaces the one kept from the previous call.
        Notification theNotification = builder.a();

        // post through the side channel when the notification extras ask for it
        Bundle theExtras = z.a(theNotification);
        boolean useSideChannel = false;
        // Null extras mean the side channel is not used.
        if (theExtras != null) {
            useSideChannel = theExtras.getBoolean("android.support.useSideChannel");
        }
        if (useSideChannel) {
            String thePackageName = theNotificationManager.b.getPackageName();
            ah.f theTask = new ah.f(thePackageName, theNotification);
            // The lock makes sure ah.e is created only once.
            synchronized (ah.d) {
                if (ah.e == null) {
                    ah.e = new ah.h(theNotificationManager.b.getApplicationContext());
                }
                ah.e.a.obtainMessage(0, theTask).sendToTarget();
            }
            ah.f.a(theNotificationManager.c);
        } else {
            ah.f.a(theNotificationManager.c, theNotification);
        }
    }
}
