/*
 * Multiplies the rawToOunces result by 100 before roundToLong to keep two decimals as a long, so
 * 0.123 becomes 12.3 before rounding.
 */
package eu.dralero.kilometer.mvc.activity.measurement;

import eu.dralero.units.UnitConverter;
import eu.dralero.utilities.rounding.NumberRounding;

public final class MeasurementConverter {
    public static long toScaledLong(float value) {
        return NumberRounding.roundToLong(UnitConverter.rawToOunces(value) * 100.0f);
    }
}
