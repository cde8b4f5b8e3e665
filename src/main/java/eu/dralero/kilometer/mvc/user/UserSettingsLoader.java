/*
 * Refreshes shared settings and loads the user preferences, then applies default body measurements
 * and disables Google Fit sync on the first run only, marking this done so later calls skip it.
 */
package eu.dralero.kilometer.mvc.user;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.utilities.settings.SettingsManager;

import java.util.Calendar;

public final class UserSettingsLoader {
    public static UserPreferences userPreferences = new UserPreferences();

    public static void initialiseDefaults() {
        SettingsManager.refresh();
        SettingsHolder.refreshAll();
        // load must come before the flag check, because a field that was never loaded reads false
        // and the defaults would be applied again.
        userPreferences.load();

        if (!userPreferences.isDefaultMeasurementInitialised()) {
                Calendar birthDate = Calendar.getInstance();
                // The birth date becomes a fixed month and day thirty years before the current
                // year, keeping the current time of day.
                birthDate.set(Calendar.YEAR, birthDate.get(Calendar.YEAR) - 30);
                birthDate.set(Calendar.MONTH, Calendar.SEPTEMBER);
                birthDate.set(Calendar.DAY_OF_MONTH, 29);
                SettingsHolder.userSettings.setDateOfBirthMillis(birthDate.getTimeInMillis());
                SettingsHolder.userSettings.disableGoogleFitSync();
                SettingsHolder.userSettings.setHeightCm(173.0f);
                SettingsHolder.userSettings.setWeight(62.0f);
            userPreferences.setDefaultMeasurementInitialised();
        }
    }
}
