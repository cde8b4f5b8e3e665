/*
 * Starts the app in Robolectric with Fit sessions and checks the notifications it posts: the
 * yesterday reminder, the first activity announcement, the paid real-time one, the new version
 * one, and the settings toggles. Every check reads the notification under id 1 through posted, so
 * each new post replaces the one before and a cleared one reads as null. A tap is replayed by
 * taking the Intent saved in the content intent and handing it to the activity, whether it is
 * already running or new. says renders the current notification's text for failure messages.
 */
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.screens.fragments.ReportFragment;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.weight.WeightFormatter;

import java.util.Calendar;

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
        // Fit was connected at an earlier start; the install was a day and a half ago.
        AppSession.tracker.googleFitStatus = 1;
        AppSession.tracker.installTimeInMs = now() - 36 * 60 * MIN;
        AppSession.tracker.save();
    }

    @Test
    public void yesterdayReminderOpensYesterdaysReport() {
        // Start of today minus 12 hours: noon yesterday, whatever time the test runs.
        long noonYesterday = DateUtils.startOfDay(now()) - 12 * 60 * MIN;
        AppHost.fit("running", noonYesterday, noonYesterday + 40 * MIN);
        startAndSync();
        // The first sync posts nothing; the reminder needs a start whose last update was
        // yesterday.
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
        // 33 is the day report, as the ReportFragment cast below requires.
        assertEquals(33, activity.navigator.getCurrentId());
        ReportFragment report = (ReportFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The report is on yesterday and carries the run's segments, so the saved days did load
        // back.
        assertTrue(DateUtils.isSameDay(report.dayRecord.getDate().startMillis, noonYesterday));
        assertTrue(report.dayRecord.hasSegments());
        assertNull("the tap clears the reminder", posted());
    }

    @Test
    public void firstActivityIsAnnouncedOnceAndOpensHome() {
        long end = now() - MIN;
        // Math.max clamps the start to midnight, so shortly after midnight the walk is shorter but
        // still today; otherwise it is 45 minutes ending a minute ago.
        AppHost.fit("walking", Math.max(DateUtils.startOfDay(end), end - 45 * MIN), end);
        // Not announced while the app is on screen; the next sync after the user left it does.
        ActivityController<MainActivity> app = startAndSync();
        assertNull(says(), posted());
        // Pausing and stopping puts the app in the background, where the announcement may post.
        app.pause().stop();
        ServiceController.onFitUpdate();
        AppHost.runServices();
        Notification first = posted();
        assertNotNull(first);
        assertEquals(context.getString(R.string.notification_first_activity),
                text(first, R.id.layout_remoteview_classic_text));

        // The intent arrives while the activity is restarted but not yet resumed, as when a
        // notification is tapped from outside the app.
        app.restart();
        tap(app, first);
        app.resume();
        // 10 is Home.
        assertEquals(10, app.get().navigator.getCurrentId());
        assertNull(says(), posted());
        // This flag is what stops the later background syncs from announcing again.
        assertTrue(AppSession.tracker.hasSeenFirstActivityNotification);

        // Later syncs in the background find the same first activity and do not announce it again.
        app.pause().stop();
        ServiceController.onFitUpdate();
        AppHost.runServices();
        assertNull(says(), posted());
    }

    @Test
    public void realTimeShowsTodayAndClosesWithItsButton() {
        // A bought product is the plan that real time needs; noRealTimeWithoutAPlan leaves it out.
        AppHost.store.markBought("medium_1");
        AppSession.tracker.wantsRealtimeNotification = true;
        AppSession.tracker.save();
        long end = now() - 2 * MIN;
        AppHost.fit("running", Math.max(DateUtils.startOfDay(end), end - 30 * MIN), end);
        // Today's activity is the user's first: that announcement goes first, swiped away here.
        AppSession.tracker.hasSeenFirstActivityNotification = true;
        startAndSync();

        Notification realTime = posted();
        assertNotNull(realTime);
        // Ongoing: the user cannot swipe it away.
        assertTrue((realTime.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The small icon is the running activity's icon.
        assertEquals(R.drawable.act_running, realTime.getSmallIcon().getResId());
        DayRecord today = DayRepository.findDay(now());
        // RemoteViews.apply inflates the layout so it can be read; the FrameLayout only serves as
        // the parent for the inflation.
        View view = realTime.contentView.apply(context, new FrameLayout(context));
        assertEquals(WeightFormatter.format(today.tracker.getTotalRoundedValue()),
                ((TextView) view.findViewById(R.id.layout_remoteview_rt_total_value)).getText().toString());
        String activities = ((TextView) view.findViewById(R.id.layout_remoteview_rt_activities_text)).getText().toString();
        assertTrue(activities, activities.contains("Running ("));
        String since = context.getString(R.string.notification_last_activity, "2 min");
        // The expected text is cut just after 2 min, whose five characters are added to its index,
        // because the shown text goes on with the activities.
        assertTrue(activities, activities.startsWith(since.substring(0, since.indexOf("2 min") + 5)));

        // The click lands on the inflated copy; runServices then runs what the click sent.
        view.findViewById(R.id.layout_remoteview_rt_close_button).performClick();
        AppHost.runServices();
        assertNull(posted());
        // Closing also turns the preference off.
        assertFalse(AppSession.tracker.wantsRealtimeNotification);
    }

    @Test
    public void noRealTimeWithoutAPlan() {
        AppSession.tracker.wantsRealtimeNotification = true;
        AppSession.tracker.hasSeenFirstActivityNotification = true;
        AppSession.tracker.save();
        long end = now() - 2 * MIN;
        AppHost.fit("running", Math.max(DateUtils.startOfDay(end), end - 30 * MIN), end);
        startAndSync();
        // The same as the paid case but with no product bought: nothing posts.
        assertNull(says(), posted());
    }

    @Test
    public void newVersionTapStartsTheAppOnWhatsNew() {
        // Posts the new version notification directly, with no start or sync.
        ActivityNotificationManager.forceNotification();
        Notification notification = posted();
        assertEquals(context.getString(R.string.notification_new_version_available),
                text(notification, R.id.layout_remoteview_classic_text));
        // The app has no screen yet: the tap starts MainActivity with the notification's intent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launchIntent(notification)).setup().get();
        assertEquals(102, activity.navigator.getCurrentId());
        // Opening from the notification clears it.
        assertNull(posted());
    }

    @Test
    public void settingsToggleTheReminderAndAskAPlanForRealTime() {
        MainActivity activity = startAndSync().get();
        AppHost.open(35);
        TextView yesterday = (TextView) AppHost.card(R.id.layout_vignette_notifications_yesterday_button);
        // The first tap turns the reminder off, so it starts out on.
        AppHost.tap(yesterday);
        assertFalse(AppSession.tracker.wantsYesterdayNotification);
        assertEquals(context.getString(R.string.utility_OFF), yesterday.getText().toString());
        assertNull("off: " + says(), posted());
        AppHost.tap(yesterday);
        assertEquals(context.getString(R.string.utility_ON), yesterday.getText().toString());
        // Turning it on posts the reminder at once, so its text is what says returns.
        assertEquals(context.getString(R.string.notification_yesterday), says());
        AppHost.tap(yesterday);
        assertNull("off again: " + says(), posted());
        AppHost.tap(yesterday);
        assertEquals("on again", context.getString(R.string.notification_yesterday), says());

        // Real time is a paid feature: with no plan the tap opens the plans and changes nothing.
        AppHost.tap(activity.findViewById(R.id.layout_vignette_notifications_realtime_button));
        assertEquals(34, activity.navigator.getCurrentId());
        assertFalse(AppSession.tracker.wantsRealtimeNotification);
    }

    /** The app's start, then the sync a tap on the refresh button asks for (Fit was connected before). */
    static ActivityController<MainActivity> startAndSync() {
        ActivityController<MainActivity> controller = AppHost.start();
        // onFitUpdate queues the sync; runServices runs it and whatever it posts.
        ServiceController.onFitUpdate();
        AppHost.runServices();
        return controller;
    }

    /** The content intent of a notification, as the system hands it to the running activity. */
    void tap(ActivityController<MainActivity> controller, Notification notification) {
        // newIntent hands the intent to the existing activity; runServices lets the navigation and
        // the clearing it starts finish.
        controller.newIntent(launchIntent(notification));
        AppHost.runServices();
    }

    Intent launchIntent(Notification notification) {
        // The Intent saved in the content PendingIntent; it must target MainActivity for the tap
        // to reach the app.
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return launch;
    }

    Notification posted() {
        // Only id 1 is read; null means nothing is posted under it.
        return shadowOf(manager).getNotification(1);
    }

    /** What a posted notification says, for failure messages. */
    String says() {
        Notification notification = posted();
        if (notification == null) return "none";
        View view = notification.contentView.apply(context, new FrameLayout(context));
        View text = view.findViewById(R.id.layout_remoteview_classic_text);
        // The real-time layout has no classic text view, so it is named instead.
        return text != null ? ((TextView) text).getText().toString() : "real-time";
    }

    String text(Notification notification, int id) {
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static long now() {
        // Wall-clock now, read fresh at each call.
        return Calendar.getInstance().getTimeInMillis();
    }

    static void restartApp() {
        // Creating the application again reloads the saved state as a new process would; the
        // activity is started separately.
        RuntimeEnvironment.getApplication().onCreate();
    }
}
