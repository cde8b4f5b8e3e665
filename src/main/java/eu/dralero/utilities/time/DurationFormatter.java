/*
 * Turns millisecond durations into text by splitting them into days, hours, minutes, seconds and
 * milliseconds, then joining the non-zero parts with localized unit strings. A precision of 1
 * stops at minutes, 2 adds seconds and 3 adds milliseconds. The rounding helpers snap one minute
 * slot of an array and carry overflow into the slot before it.
 */
package eu.dralero.utilities.time;

import eu.dralero.utilities.ResourceIds.StringResIds;
import eu.dralero.utilities.app.AppContext;

/**
 * This class provides static functions to format a duration in milliseconds to a readable {@link String}
 */
public final class DurationFormatter {

    /**
     * This formats the duration, showing the seconds as well below two minutes
     */
    public static String formatDuration(long timeInMillis){

        // Below 120000 ms, seconds are shown. For example, 90000 ms gives 1 minute and 30 seconds.
        return timeInMillis < 60000 * 2 ? buildDurationText(timeInMillis, 2, StringResIds.dashes)
                : buildDurationText(timeInMillis, 1, StringResIds.dashes);
    }

    /**
     * This function will round the value to a 30 minutes rounded value
     */
    public static long[] roundToHalfHour(long[] chunks, int index){

        // Integer thresholds work like this: 0–19 becomes 0, 20–41 (60*7/10 = 42) becomes 30, and
        // 42 or more becomes 0 with one added to chunks[index - 1]. That carry needs index ≥ 1 and
        // goes no further back.
        if(chunks[index] < 2 * 10)
            chunks[index] = 0;
        else if(chunks[index] < 60 * 7 / 10)
            chunks[index] = 2 * 15;
        else{

            chunks[index] = 0;
            chunks[index - 1] += 1;
        }

        return chunks;

    }

    /**
     * This function will round the value to a 15 minutes rounded value
     */
    public static long[] roundToQuarterHour(long[] chunks, int index){

        // The limits are 15*3/2 = 22 and 15*7/2 = 52. So 0–8 becomes 0, 9–21 becomes 15, 22–37
        // becomes 30, 38–51 becomes 45, and 52 or more becomes 0 with a carry. The array is
        // changed in place.
        if(chunks[index] < 9)
            chunks[index] = 0;
        else if(chunks[index] < 15 * 3 / 2)
            chunks[index] = 15;
        else if(chunks[index] < 38)
            chunks[index] = 30;
        else if(chunks[index] < 15 * 7 / 2)
            chunks[index] = 45;
        else{

            chunks[index] = 0;
            chunks[index - 1] += 1;
        }

        return chunks;
    }

    public static String formatShortDuration(long timeInMillis){

        return buildDurationText(timeInMillis, 1, StringResIds.dashes);
    }

    private static String buildDurationText(long timeInMillis, int precMinOrSec, int duration0ResId){

        StringBuilder timeText = new StringBuilder();

        // A zero duration shows only the given resource string.
        if(timeInMillis == 0)
            timeText.append(AppContext.getString(duration0ResId));
        else{

            // For example, 90061001 ms splits into 1 day (86400000), then 3661001 leaves 1 hour,
            // 61001 leaves 1 minute, and 1001 leaves 1 second and 1 millisecond.
            long remainingTime = timeInMillis;
            long days = remainingTime / (1000 * 60 * 60 * 24);
            remainingTime -= (days * 1000 * 60 * 60 * 24);
            long hours = remainingTime / (1000 * 60 * 60);
            remainingTime -= (hours * 1000 * 60 * 60);
            long minutes = remainingTime / (1000 * 60);
            remainingTime -= (minutes * 1000 * 60);
            long seconds = remainingTime / (1000);
            remainingTime -= (seconds * 1000);
            long milliseconds = remainingTime;

            if(days != 0)
                timeText.append(Long.toString(days)).append(" ").append(AppContext
                        .getString(StringResIds.day_little));
            if(hours != 0){

                if(days != 0)
                    timeText.append(" ");

                timeText.append(Long.toString(hours)).append(" ").append(AppContext
                        .getString(StringResIds.hour_little));
            }
            if(minutes != 0){

                if(days != 0 || hours != 0)
                    timeText.append(" ");

                timeText.append(Long.toString(minutes)).append(" ").append(AppContext
                        .getString(StringResIds.minute_little));
            }

            if((precMinOrSec == 2 || precMinOrSec == 3)){

                // Under one second at precision 2, the text shows "1 second", so the result is not
                // empty.
                if(precMinOrSec == 2 && timeInMillis < 1000)
                    seconds = 1;

                if(seconds != 0){

                    if(minutes != 0)
                        timeText.append(" ");

                    timeText.append(Long.toString(seconds)).append(" ").append(AppContext
                            .getString(StringResIds.seconds_little));
                }
            }

            if(precMinOrSec == 3){

                // At precision 3, milliseconds are appended even when they are 0.
                if(seconds != 0)
                    timeText.append(" ");

                timeText.append(Long.toString(milliseconds)).append(" ").append(AppContext
                        .getString(StringResIds.milliseconds_little));
            }

            // At precision 1 and under 60000 ms, no unit is printed, so the text is only this
            // string. formatShortDuration reaches this case; formatDuration does not.
            if(timeInMillis < 60000 && precMinOrSec == 1)
                timeText.append(AppContext.getString(StringResIds.inf_to_1_min));
        }

        return timeText.toString();
    }
}
