/*
 * Keeps one app notification in step with a few static flags and picks which of four kinds to
 * post, in a fixed priority order: forced (id 4), special day (3), reminder (2), then the
 * real-time one (1) or nothing. The public entry points change the flags and then call
 * updateNotification. Launch and delete intents carry a type number equal to the notification id,
 * and each clears the flag that produced it. activeNotificationType records what is posted, so
 * repeat calls do not re-post types 2–4, while the real-time one is re-posted on every call to
 * refresh its content.
 */
package eu.dralero.kilometer.mvc.notification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.receivers.application.NotificationDeleteReceiver;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.screens.FragmentNavigator;
import eu.dralero.kilometer.mvc.screens.fragments.ReportFragment;
import eu.dralero.kilometer.mvc.notifications.NotificationViews;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.notification.NotificationHelper;
import eu.dralero.utilities.time.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class ActivityNotificationManager extends NotificationHelper {
	/**
	 * Id of the notification currently posted, or -1 when none is; compared against before each
	 * post so an unchanged type is not posted twice.
	 */
	protected static int activeNotificationType = -1;
	/**
	 * Top priority: while set, no other notification type can replace the forced one. It is
	 * cleared only when a type 4 intent is opened or dismissed.
	 */
	protected static boolean forcedActive = false;
	protected static boolean reminderPending = false;
	/**
	 * Latched: once true, refreshPendingState no longer recomputes it; only clearReminderState
	 * sets it back to false.
	 */
	protected static boolean isSpecialDay = false;

	public static void forceNotification() {
		// This acts only when hasGoogleFitStatus() returns true.
		if (AppSession.tracker.hasGoogleFitStatus()) {
			forcedActive = true;
			updateNotification();
		}
	}

	public static void onReminderRequested() {
		// Turning the reminder off withdraws it rather than showing it.
		reminderPending = AppSession.tracker.wantsYesterdayNotification;
		updateNotification();
	}

	/**
	 * Each flag is recomputed only while it is false, so a raised special day or reminder persists
	 * until its notification is opened or dismissed, or the reminder setting changes.
	 */
	public static void refreshPendingState() {
		if (AppSession.tracker.hasGoogleFitStatus()) {
			boolean isYesterday = false;
			if (!isSpecialDay) {
				boolean useSpecialDay = false;
				// The special day is considered only for a user who has some activity and has not
				// yet marked the first-activity notification as seen.
				if (AppSession.tracker.userHasMadeActivity)
					if (!AppSession.tracker.hasSeenFirstActivityNotification) {
						long now = Calendar.getInstance().getTimeInMillis();
						DayRecord day = DayRepository.findDay(now);
						ArrayList<FitActivity> activities = day
								.getSegments();
						FitActivity activity = ListUtils.last(activities);
						// A special day needs today's last segment to end after the install time.
						// It also needs isActivityVisible() to be false.
						useSpecialDay = activity != null
								&& activity.getInterval().endMillis > AppSession.tracker.installTimeInMs;
						if (useSpecialDay && !AppContext.isActivityVisible())
							isYesterday = true;
					} 
				// isYesterday holds the special-day result here and is reset just below so it can
				// be reused for the reminder.
				isSpecialDay = isYesterday;
			}
			if (!reminderPending) {
				isYesterday = false;
				// Example: last Fit update yesterday at 22:00, now 08:00 today, so isSameDay is
				// false and the first of the last two stored days is checked for segments.
				if (AppSession.tracker.wantsYesterdayNotification
						&& !DateUtils
								.isSameDay(
										AppSession.tracker.lastDataFitUpdateMs,
										Calendar.getInstance()
												.getTimeInMillis())) {
					DayRecord day = findPendingReminder();
					isYesterday = day != null && day.hasSegments();
				}
				reminderPending = isYesterday;
			}
			updateNotification();
		}
	}

	public static void handleLaunchIntent(Intent intent, FragmentNavigator navigator) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// Launch types equal the ids given to showNotification: 4 forced, 3 special day, 2
			// reminder, 1 real-time.
			int type = extras.getInt("UtilitiesNotificationManager.EXTRA_LAUNCH_TYPE",-1);
			if (type == 4) {
				forcedActive = false;
				navigator.navigateTo(102);
			} else if (type == 3) {
				clearReminderState();
				navigator.navigateTo(10);
			} else if (type == 2) {
				reminderPending = false;
				ReportFragment reportFragment = new ReportFragment();
				// May be null when fewer than two days are stored.
				reportFragment.dayRecord = findPendingReminder();
				navigator.showFragment(reportFragment);
			} else if (type == 1)
				navigator.navigateTo(10);
			// Runs after the flag change so the next notification in priority order replaces the
			// one just handled.
			updateNotification();
		}
	}

	public static void handleDeleteIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			int type = extras.getInt(
					"UtilitiesNotificationManager.NOTIFICATION_DELETE_TYPE", -1);

			if (type == 4)
				forcedActive = false;
			else if (type == 3)
				clearReminderState();
			else if (type == 2)
				reminderPending = false;
			else if (type == 1) {
				// Dismissing the real-time notification turns that setting off and persists it,
				// then sends refresh id 6 to listeners.
				AppSession.tracker.wantsRealtimeNotification = false;
				AppSession.tracker.save();
				NavigationBroadcaster.sendRefresh(6);
			}
			updateNotification();
		}
	}

	private static void updateNotification() {
		int icon = R.drawable.ic_app_icon_bw;
		if (forcedActive) {
			// Posted ids are only -1 to 4, so this matches every state except the forced one
			// already being shown.
			if (activeNotificationType < 4) {
				showNotification(4, 1, false,
						R.drawable.ic_app_icon_bw,
						NotificationViews.getNewVersionViews());
				activeNotificationType = 4;
			}
		} else if (isSpecialDay) {
			if (activeNotificationType != 3) {
				showNotification(3, 1,
						false, R.drawable.ic_app_icon_bw,
						NotificationViews.getFirstActivityViews());
				activeNotificationType = 3;
			}
		} else if (reminderPending) {
			if (activeNotificationType != 2) {
				showNotification(2, 1,
						false, R.drawable.ic_app_icon_bw,
						NotificationViews.getYesterdayViews());
				activeNotificationType = 2;
			}
		} else {
			// Real-time requires both AdsManager.canShowBanner() and the user's setting; if either
			// fails the notification is cancelled.
			boolean hasRealTimeNow = AdsManager.canShowBanner();
			boolean wantsRealTime = AppSession.tracker.wantsRealtimeNotification;
			if (hasRealTimeNow && wantsRealTime) {
				long now = Calendar.getInstance().getTimeInMillis();
				DayRecord day = DayRepository.findDay(now);
				// With a nonzero total for today, the icon becomes that of the day's last segment;
				// otherwise it stays the monochrome app icon.
				if (day.tracker.getTotalRoundedValue() != 0L) {
					FitActivity activity = ListUtils.last(day.getSegments());
					icon = ActivityLabels.getIconRes(activity.getName());
				}
				// Switching from another type cancels it first; if real-time is already posted, it
				// is re-posted in place under id 1.
				if (activeNotificationType != 1)
					cancel();
				// Only the real-time notification is posted with pending true and priority 0; the
				// other three use false and 1.
				showNotification(1, 0, true, icon,
						NotificationViews.getRealTimeViews());
				activeNotificationType = 1;
			} else {
				cancel();
				// Nothing is shown now, so the next notification of any type is posted again.
				activeNotificationType = -1;
			}
		}
	}

	private static void showNotification(int id, int priority, boolean pending,
			int iconRes, RemoteViews customView) {
		show(id, iconRes, pending, priority, customView, MainActivity.class,
				NotificationDeleteReceiver.class);
	}

	private static DayRecord findPendingReminder() {
		ArrayList<DayRecord> days = DayRepository.getLastDays(2);
		// Returns the element at index 0 only when exactly two days come back; an empty or
		// single-day result gives null.
		return (ListUtils.size(days) == 2) ? days.get(0) : null;
	}

	/**
	 * Persisting hasSeenFirstActivityNotification makes refreshPendingState skip the special-day
	 * check from then on.
	 */
	private static void clearReminderState() {
		isSpecialDay = false;
		AppSession.tracker.hasSeenFirstActivityNotification = true;
		AppSession.tracker.save();
	}
}
