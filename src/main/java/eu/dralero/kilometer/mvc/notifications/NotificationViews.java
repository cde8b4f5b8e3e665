/*
 * Hands out notification RemoteViews through static getters. Each getter creates one shared
 * instance of its views class on first call and reuses it afterwards. The three fixed-text views
 * are built once, while the real-time views are refreshed on every call from today's DayRecord.
 */
package eu.dralero.kilometer.mvc.notifications;

import android.widget.RemoteViews;

import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;

import java.util.Calendar;

public final class NotificationViews
{
	protected static RealTimeViews       realTimeViews = null;
	protected static FirstActivityViews  firstActivityViews = null;
	protected static NewVersionViews     newVersionViews = null;
	protected static YesterdayViews      yesterdayViews = null;


	public static RemoteViews
	getRealTimeViews()
	{
		// The day record is looked up from the current time on each call, even when the builder is
		// cached, so the shown content follows the moment of the call.
		DayRecord dayRecord = DayRepository.findDay(Calendar.getInstance().getTimeInMillis());

		if ( NotificationViews.realTimeViews == null ) {
			NotificationViews.realTimeViews = new RealTimeViews();

		}
		return realTimeViews.buildViews(dayRecord);
	}

	public static RemoteViews
	getFirstActivityViews()
	{
		if ( NotificationViews.firstActivityViews == null ) {
			NotificationViews.firstActivityViews = new FirstActivityViews();

		}
		return firstActivityViews.getViews();
	}

	public static RemoteViews
	getNewVersionViews()
	{
		if ( NotificationViews.newVersionViews == null ) {
			NotificationViews.newVersionViews = new NewVersionViews();

		}
		return newVersionViews.getViews();
	}

	public static RemoteViews
	getYesterdayViews()
	{
		if ( NotificationViews.yesterdayViews == null ) {
			NotificationViews.yesterdayViews = new YesterdayViews();
		}
		return yesterdayViews.getViews();
	}


}
