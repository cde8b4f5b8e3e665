/*
 * Builds time ranges relative to the current clock.
 */
package eu.dralero.timerange;

import java.util.Calendar;
import java.util.Date;

public final class RangeFactory {

    public static TimeRange lastHour() {
        final Calendar cal = Calendar.getInstance();
        final Date now = new Date();
        cal.setTime(now);
        final long endTime = cal.getTimeInMillis();
        // Start is exactly 60 minutes before end, so an end of 7200000 gives a start of 3600000.
        cal.add(Calendar.MINUTE, -60);
        final long startTime = cal.getTimeInMillis();
        return new TimeRange(startTime, endTime);
    }

}
