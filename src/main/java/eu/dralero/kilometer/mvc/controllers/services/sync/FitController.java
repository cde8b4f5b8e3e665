/*
 * Drives the Google Fit refresh. Flags decide when a pass is due. sync reads activity data through
 * ActivityManager when the Fit client is connected, or starts a connection otherwise. The outcome
 * steps a Backoff built with 3600000 ms (one hour) that feeds the shared alarm interval.
 * FitClientManager callbacks mark the controller stale, record the Fit status, or on the first
 * failure show a bottom-bar fragment. busy makes any nested sync call return at once.
 */
package eu.dralero.kilometer.mvc.controllers.services.sync;

import com.google.android.gms.common.ConnectionResult;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.fit.integration.core.connection.FitConnectionListener;
import eu.dralero.fit.integration.core.connection.callbacks.FitErrorMapper;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.storage.FitPreferences;
import eu.dralero.kilometer.mvc.activity.ActivityManager;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.kilometer.mvc.view.screens.fragments.bottombar.VignetteBottomBarFragment;
import eu.dralero.kilometer.mvc.view.screens.fragments.bottombar.VignetteBottomBarInfoFragment;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.backoff.Backoff;
import eu.dralero.utilities.logging.Logger;

import java.util.Calendar;

public final class FitController implements FitConnectionListener
{
	protected Backoff timer;
	protected boolean initialized = false;
	protected boolean refreshNeeded = false;
	protected boolean busy = false;
	protected boolean firstFailure = true;

	public FitController()
	{
		// The controller starts stale, so the first processPending pass syncs as soon as a Fit
		// status exists.
		refreshNeeded = true;
		FitClientManager.setCallbacks(this);
		timer = new Backoff(3600000L);
	}

	public final void refreshIfStale()
	{
		long now = Calendar.getInstance().getTimeInMillis();
		long lastUpdate = AppSession.tracker.lastDataFitUpdateMs;
		long sinceLastUpd = now - lastUpdate;

		// 3300000 ms is 55 minutes. Data 60 minutes old forces a pass, while data 10 minutes old
		// is refreshed only if the Backoff reports it has started.
		if (sinceLastUpd > 3300000L)
			refreshNeeded = true; // force if Google Fit download is too old
		else
			refreshNeeded = timer.isStarted(); // check if Google Fit should be retried
	}

	public final void markStale()
	{
		refreshNeeded = true;
	}

	public final boolean needsSync()
	{
		// A pass also requires a recorded Fit status, so a stale flag alone does not sync.
		return refreshNeeded && AppSession.tracker.hasGoogleFitStatus();
	}

	public final boolean isBusy()
	{
		return busy;
	}

	public final void sync()
	{
		if (busy)
			return;

		busy = true;
		boolean error = false;

		// ActivityManager is initialised lazily, once, on the first pass.
		if (initialized == false)
		{
			ActivityManager.init();
			initialized = true;
		}

		boolean connected = FitClientManager.isConnected();
		if (connected == true)
		{
			boolean refreshFailed = ActivityManager.refresh();

			// refreshFailed is true when the read failed, so error is set by a read that succeeded,
			// unless today already has segments and activity is confirmed; error then stays false.
			if (refreshFailed || !DayRepository.findDay(Calendar.getInstance().getTimeInMillis()).hasSegments() || !ServiceController.isActivityConfirmed())
				error = !refreshFailed;

			// The client stays connected after an error, so the next pass can read without
			// reconnecting.
			if (!error)
				FitClientManager.disconnect();
		}
		else
		{
			Logger.log("FitAPIController.isConnected == false");
			error = true;
			// The result arrives later through onConnected or onConnectionFailed, so this pass
			// counts as an error.
			FitClientManager.connect();
		}

		// The flag is cleared on every path, including failures. Retries come from the alarm and
		// refreshIfStale.
		refreshNeeded = false;
		busy = false;

		// error after a read resets the Backoff before rescheduling. Otherwise it advances through
		// onDisconnected, so the pass is retried; a pass that found no connection is retried the
		// same way once connect() has run.
		if (error && connected)
		{
			timer.reset();
			ServiceController.scheduleAlarm();
		}
		else
		{
			onDisconnected();
		}

	}

	public final long getElapsed()
	{
		return timer.getDelay();
	}

	// #fitapi-controller

	@Override
	public final void onDisconnected()
	{
		timer.next();
		ServiceController.scheduleAlarm();
	}

	@Override
	public final void onConnectionSuspended()
	{
		refreshNeeded = true;
		FitPreferences tracker = AppSession.tracker;
		// The preferences are written only when the stored status actually changes.
		if (tracker.googleFitStatus != 2)
		{
			tracker.googleFitStatus = 2;
			tracker.save();
		}
		ServiceController.ensureServiceRunning();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result)
	{
		// No fragment is shown without an activity callback, but the Backoff still advances below.
		MainActivity main = (MainActivity) AppContext.getCallback();

		if (main != null)
		{
			int code = FitErrorMapper.toFitErrorCode(result);

			// firstFailure is never set back to true, so at most one fragment is shown per
			// controller instance.
			if (firstFailure == true)
			{
				firstFailure = false;
				BaseTemplateFragment fragment = null;

				// Mapped code 3 gets the plain vignette. Any other code gets the info variant
				// titled with the Play services error message.
				if (code == 3)
				{
					fragment = new VignetteBottomBarFragment();
				}
				else
				{
					VignetteBottomBarInfoFragment infoFragment = new VignetteBottomBarInfoFragment();
					infoFragment.title = result.getErrorMessage();
					fragment = infoFragment;
				}

				main.navigator.showFragment(fragment);
			}
		}

		onDisconnected();
	}

	@Override
	public final void onConnected()
	{
		FitPreferences tracker = AppSession.tracker;
		// The status is saved on every connect, then refresh 3 is broadcast so the screen reloads.
		tracker.googleFitStatus = 2;
		tracker.save();
		NavigationBroadcaster.sendRefresh(3);
	}
}
