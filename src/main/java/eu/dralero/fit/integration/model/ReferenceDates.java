/*
 * Replaces only day, month and year on a Calendar taken at the current time in the default time
 * zone, then hands the value to DateUtils.startOfDay, so the result depends on the device time
 * zone.
 */
package eu.dralero.fit.integration.model;

import eu.dralero.utilities.time.DateUtils;

import java.util.Calendar;

public final class ReferenceDates {

    /**
     * @return beginning of day for 2014.10.27 reference date
     */
    public static long getReferenceTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 27);
        calendar.set(Calendar.MONTH, Calendar.OCTOBER);
        calendar.set(Calendar.YEAR, 2014);
        return DateUtils.startOfDay(calendar.getTimeInMillis());
    }
}
