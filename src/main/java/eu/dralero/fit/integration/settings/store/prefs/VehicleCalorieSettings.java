/*
 * Persists a single flag, whether in-vehicle calories are counted, in its own preferences file; a
 * missing key reads as true.
 */
package eu.dralero.fit.integration.settings.store.prefs;

import android.content.SharedPreferences;

import eu.dralero.utilities.preferences.PreferencesStore;

/**
 * Handles the "In vehicle" calorie setting management.
 */
public final class VehicleCalorieSettings extends PreferencesStore {

    public boolean takeVehicleCalories;

    @Override
    public final void readValues(SharedPreferences file) {
        takeVehicleCalories = file.getBoolean("takingVehicleCalorieIntoAccount", true);
    }

    @Override
    public final void writeValues(SharedPreferences.Editor editor) {
        editor.putBoolean("takingVehicleCalorieIntoAccount", takeVehicleCalories);
    }

    @Override
    protected final String getPreferencesName() {
        // The canonical class name becomes the file name, so relocating or renaming the class
        // starts again from the default.
        return getClass().getCanonicalName();
    }
}
