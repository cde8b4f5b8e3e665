package eu.dralero.fit.integration.settings.store.prefs;

/**
 * Holds the settings stores.
 */
public final class SettingsHolder {

    /**
     * Created when the class loads but holding only field defaults until refreshAll loads them
     * from preferences.
     */
    public static VehicleCalorieSettings vehicleSettings = new VehicleCalorieSettings();
    public static UserSettings userSettings = new UserSettings();

    /**
     * Refresh all the settings from preferences.
     */

    public static void refreshAll() {
        vehicleSettings.load();
        userSettings.load();
    }
}
