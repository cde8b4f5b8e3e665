/*
 * Intent service that does the sync work off the main thread. Activity-recognition deliveries,
 * marked by a boolean extra, go to ServiceController.handleIntent. Any other start runs the
 * pending syncs, then starts the service again while a Fit or session sync is still due.
 */
package eu.dralero.kilometer.mvc.controllers.services;

import android.app.IntentService;
import android.content.Intent;

import eu.dralero.kilometer.mvc.controllers.services.activity.ActivityRecognitionController;
import eu.dralero.utilities.app.AppContext;

public class AppIntentServices extends IntentService
{
	public AppIntentServices()
	{
		super(AppIntentServices.class.getSimpleName());
	}

	public static void scheduleRestart()
	{
		// Activity recognition is not part of needsUpdate, so it alone never starts the service.
		if (ServiceController.needsUpdate())
		{
			Intent intent = new Intent(AppContext.getAppContext(), AppIntentServices.class);
			AppContext.getAppContext().startService(intent);
		}
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if (ActivityRecognitionController.hasActivityExtra(intent))
		{
			ServiceController.handleIntent(intent);
			return;
		}

		ServiceController.processPending();
		// A sync clears its refreshNeeded flag, so this loop ends unless a callback marked
		// something stale during the pass.
		AppIntentServices.scheduleRestart();
	}

}
