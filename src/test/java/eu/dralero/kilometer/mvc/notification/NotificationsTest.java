package eu.dralero.kilometer.mvc.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.vending.billing.BillingStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.FitData;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.screens.fragments.ReportFragment;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.storage.DayStoragePreferences;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.weight.WeightFormatter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The notifications as the started app posts them, and where a tap on each leads. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    static final long MIN = 60000L;
    Context context;
    NotificationManager manager;

    @Before
    public void connectedBefore() {
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The static state of the notification slot outlives a test's application.
        ActivityNotificationManager.activeNotificationType = -1;
        ActivityNotificationManager.forcedActive = false;
        ActivityNotificationManager.reminderPending = false;
        ActivityNotificationManager.isSpecialDay = false;
        // So are the Fit client (bound to the store of an earlier test's application) and the day
        // storage's cached preference files: each test starts as a new process would.
        FitClientManager.disconnect();
        for (String cached : new String[] {"daysEditor", "daysPreferences", "metaEditor", "metaPreferences"}) {
            try {
                Field field = DayStoragePreferences.class.getDeclaredField(cached);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Fit was connected at an earlier start; the install was a day and a half ago.
        AppSession.tracker.googleFitStatus = 1;
        AppSession.tracker.installTimeInMs = now() - 36 * 60 * MIN;
        AppSession.tracker.save();
    }

    @Test
    public void yesterdayReminderOpensYesterdaysReport() throws IOException {
        long noonYesterday = DateUtils.startOfDay(now()) - 12 * 60 * MIN;
        putSegment("running", noonYesterday, noonYesterday + 40 * MIN);
        startAndSync();
        assertNull(says(), posted());

        // Next morning's start: the last Fit update was yesterday, the days saved then load back.
        AppSession.tracker.lastDataFitUpdateMs = noonYesterday + 50 * MIN;
        AppSession.tracker.save();
        restartApp();
        ActivityController<MainActivity> app = startAndSync();
        MainActivity activity = app.get();
        Notification reminder = posted();
        assertNotNull(reminder);
        assertEquals(context.getString(R.string.notification_yesterday),
                text(reminder, R.id.layout_remoteview_classic_text));

        tap(app, reminder);
        assertEquals(33, activity.navigator.getCurrentId());
        ReportFragment report = (ReportFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(DateUtils.isSameDay(report.statsController.getDate().startMillis, noonYesterday));
        assertTrue(report.statsController.hasSegments());
        assertNull("the tap clears the reminder", posted());
    }

    @Test
    public void firstActivityIsAnnouncedOnceAndOpensHome() throws IOException {
        long end = now() - MIN;
        putSegment("walking", Math.max(DateUtils.startOfDay(end), end - 45 * MIN), end);
        // Not announced while the app is on screen; the next sync after the user left it does.
        ActivityController<MainActivity> app = startAndSync();
        assertNull(says(), posted());
        app.pause().stop();
        ServiceController.onFitUpdate();
        AppHost.runServices();
        Notification first = posted();
        assertNotNull(first);
        assertEquals(context.getString(R.string.notification_first_activity),
                text(first, R.id.layout_remoteview_classic_text));

        app.restart();
        tap(app, first);
        app.resume();
        assertEquals(10, app.get().navigator.getCurrentId());
        assertNull(says(), posted());
        assertTrue(AppSession.tracker.hasSeenFirstActivityNotification);

        // Later syncs in the background find the same first activity and do not announce it again.
        app.pause().stop();
        ServiceController.onFitUpdate();
        AppHost.runServices();
        assertNull(says(), posted());
    }

    @Test
    public void realTimeShowsTodayAndClosesWithItsButton() throws IOException {
        BillingStandIn billing = AppHost.bindBilling();
        billing.markBought("medium_1");
        AppSession.tracker.wantsRealtimeNotification = true;
        AppSession.tracker.save();
        long end = now() - 2 * MIN;
        putSegment("running", Math.max(DateUtils.startOfDay(end), end - 30 * MIN), end);
        // Today's activity is the user's first: that announcement goes first, swiped away here.
        AppSession.tracker.hasSeenFirstActivityNotification = true;
        startAndSync();

        Notification realTime = posted();
        assertNotNull(realTime);
        assertTrue((realTime.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(R.drawable.act_running, realTime.getSmallIcon().getResId());
        DayRecord today = DayRepository.findDay(now());
        View view = realTime.contentView.apply(context, new FrameLayout(context));
        assertEquals(WeightFormatter.format(today.tracker.getTotalDuration()),
                ((TextView) view.findViewById(R.id.layout_remoteview_rt_total_value)).getText().toString());
        String activities = ((TextView) view.findViewById(R.id.layout_remoteview_rt_activities_text)).getText().toString();
        assertTrue(activities, activities.contains("Running ("));
        String since = context.getString(R.string.notification_last_activity, "2 min");
        assertTrue(activities, activities.startsWith(since.substring(0, since.indexOf("2 min") + 5)));

        view.findViewById(R.id.layout_remoteview_rt_close_button).performClick();
        AppHost.runServices();
        assertNull(posted());
        assertFalse(AppSession.tracker.wantsRealtimeNotification);
    }

    @Test
    public void noRealTimeWithoutAPlan() throws IOException {
        AppHost.bindBilling();
        AppSession.tracker.wantsRealtimeNotification = true;
        AppSession.tracker.hasSeenFirstActivityNotification = true;
        AppSession.tracker.save();
        long end = now() - 2 * MIN;
        putSegment("running", Math.max(DateUtils.startOfDay(end), end - 30 * MIN), end);
        startAndSync();
        assertNull(says(), posted());
    }

    @Test
    public void newVersionTapStartsTheAppOnWhatsNew() throws IOException {
        ActivityNotificationManager.forceNotification();
        Notification notification = posted();
        assertEquals(context.getString(R.string.notification_new_version_available),
                text(notification, R.id.layout_remoteview_classic_text));
        // The app has no screen yet: the tap starts MainActivity with the notification's intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launchIntent(notification)).setup().get();
        assertEquals(102, activity.navigator.getCurrentId());
        assertNull(posted());
    }

    @Test
    public void settingsToggleTheReminderAndAskAPlanForRealTime() throws IOException {
        AppHost.bindBilling();
        MainActivity activity = startAndSync().get();
        NavigationBroadcaster.sendSetFragment(35);
        AppHost.runServices();
        View yesterday = activity.findViewById(R.id.layout_vignette_notifications_yesterday_button);
        AppHost.tap(yesterday);
        assertNull("off: " + says(), posted());
        AppHost.tap(yesterday);
        assertEquals(context.getString(R.string.notification_yesterday), says());
        AppHost.tap(yesterday);
        assertNull("off again: " + says(), posted());
        AppHost.tap(yesterday);
        assertEquals("on again", context.getString(R.string.notification_yesterday), says());

        AppHost.tap(activity.findViewById(R.id.layout_vignette_notifications_realtime_button));
        assertEquals(34, activity.navigator.getCurrentId());
        assertFalse(AppSession.tracker.wantsRealtimeNotification);
    }

    /** The app's start, then the sync a tap on the refresh button asks for (Fit was connected before). */
    static ActivityController<MainActivity> startAndSync() {
        ActivityController<MainActivity> controller = AppHost.start();
        ServiceController.onFitUpdate();
        AppHost.runServices();
        return controller;
    }

    /** The content intent of a notification, as the system hands it to the running activity. */
    void tap(ActivityController<MainActivity> controller, Notification notification) {
        controller.newIntent(launchIntent(notification));
        AppHost.runServices();
    }

    Intent launchIntent(Notification notification) {
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    Notification posted() {
        return shadowOf(manager).getNotification(1);
    }

    /** What a posted notification says, for failure messages. */
    String says() {
        Notification notification = posted();
        if (notification == null) return "none";
        View view = notification.contentView.apply(context, new FrameLayout(context));
        View text = view.findViewById(R.id.layout_remoteview_classic_text);
        return text != null ? ((TextView) text).getText().toString() : "real-time";
    }

    String text(Notification notification, int id) {
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static long now() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /** One segment into the Fit stand-in, through the host's segment file reader. */
    static void putSegment(String activity, long start, long end) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        File file = File.createTempFile("segments", ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(activity + ", " + format.format(new Date(start)) + ", " + format.format(new Date(end)) + "\n");
        }
        FitData.insertSegments(file);
        file.delete();
    }

    static void restartApp() {
        RuntimeEnvironment.getApplication().onCreate();
    }
}
