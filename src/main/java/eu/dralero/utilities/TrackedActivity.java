/*
 * Keeps the AppContext callback pointing at the tracked activity that was created, resumed or
 * restarted most recently, and overwrites the shared static AppContext.activityStage on each
 * lifecycle step.
 */
package eu.dralero.utilities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import eu.dralero.utilities.app.AppContext;

/** Registers itself as the current activity and records its lifecycle stage (1 created ... 6 destroyed). */
public class TrackedActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.setCallback(this);
		AppContext.activityStage = 1;
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppContext.activityStage = 2;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering again here makes this activity current after another tracked activity has
		// taken over the callback.
		AppContext.setCallback(this);
		AppContext.activityStage = 3;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppContext.activityStage = 4;
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppContext.activityStage = 5;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppContext.setCallback(this);
		// onStart runs right after this and writes 2 again, so a restart looks the same as a first
		// start.
		AppContext.activityStage = 2;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Another activity that registered since stays current.
		if (AppContext.getCallback() == this)
			AppContext.setCallback(null);
		// This is written even when another activity holds the callback, so the stage reflects the
		// latest event of any tracked activity.
		AppContext.activityStage = 6;
	}
}
