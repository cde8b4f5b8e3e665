/*
 * Static hub that holds one instance of each controller and routes between them. init builds them
 * and starts the service. Callbacks mark controllers stale and call ensureServiceRunning, and the
 * intent service calls processPending. scheduleAlarm re-arms the shared alarm with the smallest
 * delay among the three Backoffs. Every method dereferences these static fields, so init must run
 * first.
 */
package eu.dralero.kilometer.mvc.controllers.services;

import android.content.Intent;

import eu.dralero.kilometer.mvc.controllers.services.activity.ActivityRecognitionController;
import eu.dralero.kilometer.mvc.controllers.services.sync.FitController;
import eu.dralero.kilometer.mvc.controllers.services.sync.SessionController;

public final class ServiceController
{
	protected static AlarmReceiver alarmReceiver;
	protected static FitController fitController;
	protected static SessionController sessionController;
	protected static ActivityRecognitionController activityController;

	public static void init()
	{
		alarmReceiver = new AlarmReceiver();
		fitController = new FitController();
		sessionController = new SessionController();
		activityController = new ActivityRecognitionController();
		ServiceController.ensureServiceRunning();
	}

	// #alarm-controller

	public static void onPeriodicCheck()
	{
		fitController.refreshIfStale();
		sessionController.refreshIfStale();
	}

	// #access-controller

	public static void resetAndRefresh()
	{
		sessionController.markStale();
		fitController.markStale();
		ServiceController.ensureServiceRunning();
	}

	// #fitapi-controller

	public static void onFitUpdate()
	{
		fitController.markStale();
		ServiceController.ensureServiceRunning();
	}

	public static void ensureServiceRunning()
	{
		// While a sync pass is running, no restart is queued: each sync path ends by calling
		// scheduleAlarm itself.
		boolean running = fitController.isBusy() || sessionController.isBusy();

		if (running == false)
		{
			AppIntentServices.scheduleRestart();
		}

	}

	// handling

	public static void scheduleAlarm()
	{
		// If the delays were 3600000, 1800000 and 86400000 ms, the alarm would repeat every
		// 1800000 ms.
		long elapsed = fitController.getElapsed();
		elapsed = Math.min(elapsed, sessionController.getElapsed());
		elapsed = Math.min(elapsed, activityController.getElapsed());

		AlarmReceiver.scheduleRepeating(elapsed);
	}

	public static void processPending()
	{
		// Each step runs only when its own controller reports work. The activity client connects
		// only when it is disconnected and a Fit status is recorded.
		if (sessionController.needsSync())
			sessionController.sync();

		if (fitController.needsSync())
			fitController.sync();

		if (activityController.needsConnection())
			activityController.connect();
	}

	public static boolean needsUpdate()
	{
		return (fitController.needsSync() || sessionController.needsSync());
	}

	// #activityrecognition-controller

	public static void handleIntent(Intent intent)
	{
		activityController.handleActivityIntent(intent);
	}

	public static boolean isActivityConfirmed()
	{
		return activityController.hasEnoughSamples();
	}

}
