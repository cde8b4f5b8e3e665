/*
 * Wraps one float and renders it in the unit system chosen in the user settings: the metric branch
 * goes through UnitConverter.rawToGrams and rounding, the other through
 * MeasurementConverter.toScaledLong, and format, isSufficient and getRoundedValue all branch on
 * the same isMetric flag, so they always agree on the number used.
 */
package eu.dralero.kilometer.mvc.activity.measurement;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.units.UnitConverter;
import eu.dralero.utilities.rounding.NumberRounding;
import eu.dralero.weight.WeightFormatter;

public final class Measurement {
    public float value;

    public Measurement(float value) {
        this.value = value;
    }

    /**
     * The value comes from the user settings' calculateCalories for this activity and duration,
     * read at construction.
     */
    public Measurement(String activityName, long durationInMs) {
        this(SettingsHolder.userSettings.calculateCalories(activityName, durationInMs));
    }

    public final String format() {
        return SettingsHolder.userSettings.isMetric() ? WeightFormatter.formatMetric(NumberRounding.roundToLong(UnitConverter.rawToGrams(this.value))) : WeightFormatter.formatImperial(MeasurementConverter.toScaledLong(this.value));
    }

    public final boolean isSufficient() {
        if (SettingsHolder.userSettings.isMetric()) {
            return NumberRounding.roundToLong(UnitConverter.rawToGrams(this.value)) >= 1;
        } else {
            // The scaled value is in hundredths, so 5 means the rawToOunces result must reach
            // about 0.05.
            return MeasurementConverter.toScaledLong(this.value) >= 5;
        }
    }

    public final long getRoundedValue() {
        if (SettingsHolder.userSettings.isMetric()) {
            return NumberRounding.roundToLong(UnitConverter.rawToGrams(this.value));
        }
        return MeasurementConverter.toScaledLong(this.value);
    }
}
