/*
 * Holds process-wide static session state: the loaded preferences tracker, a selected index, and
 * restriction, purchase and debug flags. start must run first: it initializes the app context,
 * loads the preferences and records an install time once. loadFlags then copies the flags from the
 * user settings and from the tracker, so it needs both UserSettingsLoader.userPreferences and
 * tracker to be non-null.
 */
package eu.dralero.kilometer.mvc.session;

import eu.dralero.billing.BillingHelper;
import eu.dralero.kilometer.ThisApplication;
import eu.dralero.kilometer.mvc.storage.FitPreferences;
import eu.dralero.kilometer.mvc.user.UserSettingsLoader;
import eu.dralero.utilities.app.AppContext;

import java.util.Calendar;

public final class AppSession
{
	/**
	 * Null until start runs.
	 */
	public static FitPreferences tracker = null;

	protected static int selectedIndex = 0;

	protected static BillingHelper helper = null;
	protected static boolean restricted = false;
	protected static boolean purchased = false;

	protected static boolean debugMode = false;

	public static int getSelectedIndex()
	{
		return selectedIndex;
	}
	public static void setSelectedIndex(int p_sel)
	{
		selectedIndex = p_sel;
	}

	public static boolean isReady()
	{
		// Ready only when billing is bound and an activity is current.
		return BillingHelper.isBound() && AppContext.getCallback() != null;
	}
	public static boolean isRestricted()
	{
		return restricted;
	}
	public static boolean isPurchased()
	{
		return purchased;
	}
	public static void loadFlags()
	{
		restricted = UserSettingsLoader.userPreferences.isAnyMeasurementModified();
		purchased = UserSettingsLoader.userPreferences.isUserNameModified();

		debugMode = tracker.userHasSharedSomething;
	}
	public static void start(final ThisApplication applicationContext)
	{		
		AppContext.initialize(applicationContext);

		(tracker = new FitPreferences()).load();

		FitPreferences preferences = tracker;
		// -1 marks an install time never recorded; the time is saved at once so later starts keep
		// the first value.
		if (preferences.installTimeInMs == -1)
		{
			//track the time of install
			preferences.installTimeInMs = Calendar.getInstance().getTimeInMillis();
			preferences.save();
		}
	}
}
