/*
 * Connects to Play services activity recognition and routes its updates to AppIntentServices
 * through a PendingIntent marked with a boolean extra. Each update becomes a moving or not-moving
 * decision. When the strongest vehicle, bicycle, walking or running confidence reaches 70 percent
 * of all summed confidences, a counter in ActivityState rises and the Fit controller is marked
 * stale. Switching back to not moving also marks it stale. A Backoff built with 86400000 ms (one
 * day) advances on suspension or failure and resets on connect, and its delay feeds the shared
 * alarm interval.
 */
package eu.dralero.kilometer.mvc.controllers.services.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import eu.dralero.kilometer.mvc.controllers.services.AppIntentServices;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.backoff.Backoff;
import eu.dralero.utilities.time.DateUtils;

import java.util.Calendar;
import java.util.List;

public class ActivityRecognitionController implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	protected ActivityState state = new ActivityState();
	protected Backoff throttle = new Backoff(86400000L);
	protected GoogleApiClient apiClient;

	// #activity-rule

	public final boolean hasEnoughSamples()
	{
		// count is the number of moving samples since the first one on the day of the latest
		// moving sample. It restarts only when a moving sample arrives on another day, so the
		// previous day's count stands until then.
		return state.count >= 10;
	}

	// current activity

	@Override
	public final void onConnected(Bundle connectionHint)
	{
		// A successful connection resets the Backoff, so the next failure starts over from its
		// first step.
		throttle.reset();
		Intent intent = new Intent(AppContext.getAppContext(), AppIntentServices.class);
		intent.putExtra(ActivityRecognitionController.extraKey(), true);
		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent across reconnects.
		PendingIntent pendingIntent = PendingIntent.getService(AppContext.getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient, pendingIntent);
	}

	@Override
	public final void onConnectionSuspended(int cause)
	{
		throttle.next();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result)
	{
		throttle.next();
	}

	// #activityrecognition-controller

	public final boolean needsConnection()
	{
		if (apiClient != null && apiClient.isConnected())
			return false;

		// When disconnected, a connection is wanted only if the Fit status is recorded.
		return AppSession.tracker.hasGoogleFitStatus();
	}

	public final void connect()
	{
		// The client is built once and reused, so later calls only reconnect it.
		if (apiClient == null)
		{
			GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(AppContext.getAppContext());
			apiClientBuilder = apiClientBuilder.addApi(ActivityRecognition.API);
			apiClientBuilder = apiClientBuilder.addConnectionCallbacks(this);
			apiClientBuilder = apiClientBuilder.addOnConnectionFailedListener(this);
			apiClient = apiClientBuilder.build();
		}

		apiClient.connect();
	}

	public final long getElapsed()
	{
		return throttle.getDelay();
	}

	// #activity handling

	public static boolean hasActivityExtra(Intent intent)
	{
		return intent.getBooleanExtra(extraKey(), false);
	}

	public final void handleActivityIntent(Intent intent)
	{
		ActivityState act = this.state;

		if (ActivityRecognitionResult.hasResult(intent))
		{
			ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
			List<DetectedActivity> probableActivities = result.getProbableActivities();

			// moving holds the highest confidence among vehicle, bicycle, walking and running.
			// total sums those types plus on-foot, still, unknown and tilting, and any other type
			// is ignored.
			int total = 0, moving = 0;

			for (DetectedActivity detected : probableActivities)
			{
				int type = detected.getType();
				int confidence = detected.getConfidence();

				switch (type)
				{
					case DetectedActivity.IN_VEHICLE:
						if (confidence > moving)
							moving = confidence;
						total += confidence;
					break;
					case DetectedActivity.ON_BICYCLE:
						if (confidence > moving)
							moving = confidence;
						total += confidence;
					break;
					case DetectedActivity.ON_FOOT:
						total += confidence;
					break;
					case DetectedActivity.STILL:
						total += confidence;
					break;
					case DetectedActivity.UNKNOWN:
						total += confidence;
					break;
					case DetectedActivity.TILTING:
						total += confidence;
					break;
					case DetectedActivity.WALKING:
						if (confidence > moving)
							moving = confidence;
						total += confidence;
					break;
					case DetectedActivity.RUNNING:
						if (confidence > moving)
							moving = confidence;
						total += confidence;
					break;
				}
			}

			// percentage of the strongest moving activity among all reported confidences
			int percent = (moving * 100) / total;

			// Vehicle 80, still 10 and unknown 10 give moving 80, total 100 and percent 80, which
			// counts as moving. Vehicle 60 and still 40 give 60, which does not.
			if (percent >= 70)
			{
				long time = Calendar.getInstance().getTimeInMillis();

				boolean sameday = DateUtils.isSameDay(time, act.lastTime);

				// A moving sample on a day other than the previous one restarts the count, so it
				// becomes 1 after the increment.
				if (sameday == false)
					act.count = 0;

				act.lastTime = time;
				act.count++;

				ServiceController.onFitUpdate();
				act.active = true;
			}
			else
			{
				// Only the change from active to inactive marks Fit stale, so a run of still
				// samples triggers one refresh.
				if (act.active == true)
				{
					ServiceController.onFitUpdate();
				}

				act.active = false;
			}

		}
	}

	private static String extraKey()
	{
		// The same method builds the key for both writing the extra and reading it back, so the
		// two always match.
		return ActivityRecognitionController.class.getClass().getCanonicalName();
	}

}
