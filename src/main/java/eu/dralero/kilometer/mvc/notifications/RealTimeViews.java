/*
 * Renders the real-time notification from a DayRecord into one RemoteViews, which is created on
 * first use and then updated in place. With a zero rounded total, it hides the total section and
 * shows a no-activity message. Otherwise it shows the formatted total and describes the last
 * segment: a rounded time since it ended, its label, its duration and its stats. Each build also
 * rebinds the close button.
 */
package eu.dralero.kilometer.mvc.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RemoteViews;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.receivers.application.NotificationDeleteReceiver;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.weight.WeightFormatter;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DurationFormatter;

import java.util.Calendar;

public final class RealTimeViews
{
	/**
	 * Null until the first buildViews call; after that the same object is mutated by every call.
	 */
	protected RemoteViews views = null;


	public final RemoteViews
	buildViews(DayRecord dayRecord)
	{
		if ( this.views == null ) {

			this.views = new RemoteViews(AppContext.getAppContext().getPackageName(), R.layout.layout_remoteview_rt);
		}

		// dayRecord and its tracker are used without checks, so callers must pass a non-null
		// record.
		long totalValue = dayRecord.tracker.getTotalRoundedValue();

		if ( totalValue == 0 )
		{
			this.setSeparatorVisibility(View.GONE);

			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(AppContext.getString(R.string.no_activity_today_yet));
			TextFormatter.highlightPattern(sb, AppContext.getString(R.string.no_activity_today_yet_yet), R.color.fat);

			this.views.setImageViewResource(R.id.layout_remoteview_rt_icon, R.drawable.ic_app_icon);
			this.views.setTextViewText(R.id.layout_remoteview_rt_activities_text, sb);
		}
		else
		{
			this.setSeparatorVisibility(View.VISIBLE);

			this.views.setTextViewText(R.id.layout_remoteview_rt_total_value, WeightFormatter.format(totalValue));

			// Only the last segment is described; if last yields null, the activities text and
			// icon keep whatever they held before.
			FitActivity last = ListUtils.last(dayRecord.getSegments());
			if ( last != null )
			{
				SpannableStringBuilder sb = new SpannableStringBuilder();

				long timeElapsed = Calendar.getInstance().getTimeInMillis() - last.getInterval().endMillis;

				//On rend la notification plus lisible en arrondissant le temps passé sans activité
				//Précision des minutes et des secondes : 1 exacte, 2 roundToQuarterHour, 3 roundToHalfHour, 4 mises à zéro
				long[] timeElapsedConverted = new long[4];
				//Jours
				timeElapsedConverted[0] = timeElapsed / 86400000L;
				// Precision codes: 1 keeps the value, 2 passes it to roundToQuarterHour, 3 to
				// roundToHalfHour, and 4 zeroes it.
				int minutesPrecision;
				int secondsPrecision;
				boolean detailed;
				// From one day on, minutes and seconds start at precision 4. At three days or
				// more, detailed is false, so only the day count is kept; for example, 4 days
				// gives {4,0,0,0}.
				if ( timeElapsedConverted[0] != 0 ) {
					detailed = timeElapsedConverted[0] <= 2;
					minutesPrecision = 4;
					secondsPrecision = 4;
				}
				else {
					detailed = true;
					minutesPrecision = 1;
					secondsPrecision = 1;
				}
				if ( detailed ) {
					//Heures
					long timeElapsedRemaining = timeElapsed - timeElapsedConverted[0] * 86400000L;
					timeElapsedConverted[1] = timeElapsedRemaining / 3600000L;
					if ( timeElapsedConverted[1] != 0 ) {
						// Any nonzero hour count drops the seconds and rounds the minutes: 1 to 3
						// hours uses quarter-hour rounding, and more than 3 uses half-hour
						// rounding.
						minutesPrecision = timeElapsedConverted[1] > 3 ? 3 : 2;
						secondsPrecision = 4;
					}
					//Minutes
					timeElapsedRemaining -= timeElapsedConverted[1] * 3600000L;
					timeElapsedConverted[2] = timeElapsedRemaining / 60000L;
					// With a day but no hour, minutesPrecision stays 4, so minutes are zeroed
					// here; the else branch below then sees 0 and leaves the seconds at 4.
					if ( minutesPrecision == 4 ) timeElapsedConverted[2] = 0;
					if ( minutesPrecision == 3 ) timeElapsedConverted = DurationFormatter.roundToHalfHour(timeElapsedConverted, 2);
					else if ( minutesPrecision == 2 ) timeElapsedConverted = DurationFormatter.roundToQuarterHour(timeElapsedConverted, 2);
					else {
						// Under an hour, the seconds depend on the minutes: 3 min 40 s stays
						// exact, 8 min sends the seconds index to roundToHalfHour, and 20 min
						// drops the seconds.
						if ( timeElapsedConverted[2] > 14 ) secondsPrecision = 4;
						else if ( timeElapsedConverted[2] > 5 ) secondsPrecision = 3;
					}
					//Secondes
					timeElapsedConverted[3] = (timeElapsedRemaining - timeElapsedConverted[2] * 60000L) / 1000L;
					if ( secondsPrecision == 4 ) timeElapsedConverted[3] = 0;
					if ( secondsPrecision == 3 ) timeElapsedConverted = DurationFormatter.roundToHalfHour(timeElapsedConverted, 3);
					else if ( secondsPrecision == 2 ) timeElapsedConverted = DurationFormatter.roundToQuarterHour(timeElapsedConverted, 3);
				}


				// Each nonzero part is written as number, space, unit, and parts are separated by
				// single spaces; zero parts are skipped.
				StringBuilder elapsedTimeString = new StringBuilder();
				if ( timeElapsedConverted[0] != 0 ) {
					int unitRes = eu.dralero.kilometer.R.string.day_little;
					// The full singular or plural unit is used only when days are the sole nonzero
					// part; otherwise the short day_little form is used.
					if ( timeElapsedConverted[1] == 0 && timeElapsedConverted[2] == 0 && timeElapsedConverted[3] == 0 )
						unitRes = 	timeElapsedConverted[0] == 1 ? eu.dralero.kilometer.R.string.day : eu.dralero.kilometer.R.string.days;
					elapsedTimeString.append(Long.toString(timeElapsedConverted[0])).append(" ").append(AppContext.getString(unitRes));
				}
				if ( timeElapsedConverted[1] != 0 ) {
					if ( timeElapsedConverted[0] != 0 ) elapsedTimeString.append(" ");
					int unitRes = eu.dralero.kilometer.R.string.hour_little;
					if ( timeElapsedConverted[0] == 0 && timeElapsedConverted[2] == 0 && timeElapsedConverted[3] == 0 )
						unitRes = 	timeElapsedConverted[1] == 1 ? eu.dralero.kilometer.R.string.hour : eu.dralero.kilometer.R.string.hours;
					elapsedTimeString.append(Long.toString(timeElapsedConverted[1])).append(" ").append(AppContext.getString(unitRes));
				}
				if ( timeElapsedConverted[2] != 0 ) {
					if ( timeElapsedConverted[0] != 0 || timeElapsedConverted[1] != 0 ) elapsedTimeString.append(" ");
					int unitRes = eu.dralero.kilometer.R.string.minute_little;
					// Minutes after a larger unit with no seconds get the blank unit; minutes
					// alone get minute or minutes; otherwise they get minute_little. For 3 min 40
					// s this gives 3, minute_little, 40, blank.
					if ((timeElapsedConverted[0] != 0 || timeElapsedConverted[1] != 0) && timeElapsedConverted[3] == 0)
						unitRes = eu.dralero.kilometer.R.string.blank;
					else if ( timeElapsedConverted[0] == 0 && timeElapsedConverted[1] == 0 && timeElapsedConverted[3] == 0 )
						unitRes = timeElapsedConverted[2] == 1 ? eu.dralero.kilometer.R.string.minute : eu.dralero.kilometer.R.string.minutes;
					elapsedTimeString.append(Long.toString(timeElapsedConverted[2])).append(" ").append(AppContext.getString(unitRes));
				}
				if ( timeElapsedConverted[3] != 0 ) {
					if ( timeElapsedConverted[0] != 0 || timeElapsedConverted[1] != 0 || timeElapsedConverted[2] != 0 )
						elapsedTimeString.append(" ");
					int unitRes = eu.dralero.kilometer.R.string.blank;
					if ( timeElapsedConverted[0] == 0 && timeElapsedConverted[1] == 0 && timeElapsedConverted[2] == 0 )
						unitRes = timeElapsedConverted[3] == 1 ? eu.dralero.kilometer.R.string.second : eu.dralero.kilometer.R.string.seconds;
					elapsedTimeString.append(Long.toString(timeElapsedConverted[3])).append(" ").append(AppContext.getString(unitRes));
				}

				// The elapsed text fills the notification_last_activity format, and a newline then
				// starts the activity line.
				sb.append(AppContext.getFormattedString(R.string.notification_last_activity, elapsedTimeString.toString()));
				sb.append('\n');

				String statsString = last.stats.format();

				// Appends label (duration, stats), with the label capitalized and the duration
				// taken from the segment interval.
				sb.append(TextFormatter.capitalize(ActivityLabels.getLabel(last.getName()))).append(" ").append("(").append(DurationFormatter.formatDuration(last.getInterval().durationMillis())).append(", ").append(statsString).append(")");

				TextFormatter.highlightPattern(sb, statsString, R.color.fat);
				this.views.setTextViewText(R.id.layout_remoteview_rt_activities_text, sb);
				this.views.setImageViewResource(R.id.layout_remoteview_rt_icon, ActivityLabels.getIcon(last.getName()));
			}
		}


		// Rebuilt on each call: a broadcast intent for NotificationDeleteReceiver carrying delete
		// type 1, created with request code 0 and no flags.
		Context context = AppContext.getAppContext();
		Intent intent = new Intent(context, NotificationDeleteReceiver.class);
		intent.putExtra("UtilitiesNotificationManager.NOTIFICATION_DELETE_TYPE", 1);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		this.views.setOnClickPendingIntent(R.id.layout_remoteview_rt_close_button, pendingIntent);

		return this.views;
	}

	/**
	 * Switches the separator and the total block together; it runs in both branches because the
	 * reused views keep the previous visibility.
	 */
	private void
	setSeparatorVisibility(int visibility)
	{
		this.views.setViewVisibility(R.id.layout_remoteview_rt_separator_1, visibility);
		this.views.setViewVisibility(R.id.layout_remoteview_rt_total,       visibility);
	}
}
