/*
 * Broadcast receiver behind the periodic wake-up. scheduleRepeating arms a repeating
 * elapsed-realtime alarm that broadcasts a private action. Each delivery first runs
 * ServiceController's stale checks and then asks it to start the intent service if a sync is due.
 */
package eu.dralero.kilometer.mvc.controllers.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import eu.dralero.utilities.app.AppContext;

public final class AlarmReceiver extends BroadcastReceiver
{
	private final static String ACTION_ALARM_MANAGER = "eu.dralero.kilometer.mvc.controllers.services.AppAlarmManager";

	public AlarmReceiver()
	{
		IntentFilter filter = new IntentFilter(ACTION_ALARM_MANAGER);
		// Registration happens at runtime, so the action reaches this instance once
		// ServiceController.init has created it.
		AppContext.getAppContext().registerReceiver(this, filter);
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// The checks set each controller's refreshNeeded flag, and ensureServiceRunning then reads
		// those flags through needsUpdate, so this order matters.
		ServiceController.onPeriodicCheck();
		ServiceController.ensureServiceRunning();
	}

	public static void scheduleRepeating(long delay)
	{
		AlarmManager alarmManager = (AlarmManager) AppContext.getAppContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(ACTION_ALARM_MANAGER);
		// The action and request code 0 never change, so cancelling and re-setting replaces the
		// earlier alarm instead of adding a second one.
		PendingIntent pending = PendingIntent.getBroadcast(AppContext.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		long triggerAt = SystemClock.elapsedRealtime() + delay;

		// cancel old occurrences :
		alarmManager.cancel(pending);
		int type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
		// delay serves as both the first offset and the interval: 1800000 fires 30 minutes from
		// now, then every 30 minutes.
		alarmManager.setRepeating(type, triggerAt, delay, pending);
	}

}
