package eu.dralero.utilities.time;

import android.text.format.DateFormat;

import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.settings.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * This class provides static methods to help managing and formatting date
 */
public final class DateUtils {

    /**
     * Get the year component of the given millis input
     */
    public static int getYear(long millis){

        // All these helpers use the default time zone and locale.
        Calendar cal =  Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.YEAR);
    }

    /**
     * Get the month component of the given millis input
     */
    public static int getMonth(long millis){

        Calendar cal =  Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Months are zero-based, so January is 0.
        return cal.get(Calendar.MONTH);
    }

    /**
     * Get the day of week component of the given milli input (from {@link Calendar#DAY_OF_WEEK})
     */
    public static int getDayOfWeek(long millis){

        Calendar cal =  Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // Sunday is 1 and Saturday is 7.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Get the day of month component of the given millis input
     */
    public static int getDayOfMonth(long millis){

        Calendar cal =  Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Check if the dates are the same on the day scale
     */
    public static boolean isSameDay(long date1, long date2){

        // Both values are cut to local midnight, so the answer depends on the default time zone.
        return startOfDay(date1) == startOfDay(date2);
    }

    /**
     * This makes the end of day calculation, meaning it will return the last millisecond of the
     * given day
     */
    public static long endOfDay(long today) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(today);

        // The maxima are 23, 59, 59 and 999, so the result is 23:59:59.999 local time.
        int maxHour = cal.getMaximum(Calendar.HOUR_OF_DAY);
        cal.set(Calendar.HOUR_OF_DAY, maxHour); // last hour of the day
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE)); // last minute of the day
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND)); // last second of the day
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND)); // last millisecond of the day

        return cal.getTimeInMillis();
    }

    /**
     * Get the age from the given date
     */
    public static int getAge(long birthDate){

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        // This is only the year difference. It is one too high until this year's birthday has
        // passed.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // Moving the birth date forward by the difference gives this year's birthday. If today is
        // still before it, one year is taken off.
        birthCal.add(Calendar.YEAR, age);
        if (today.before(birthCal))
            age--;

        return age;
    }

    /**
     * Call to toMillis in order to get the milliseconds from a numeric date definition
     */
    public static long toMillis(final int dayOfmonth, final int month, final int year){

        // Hour, minute, second and millisecond stay those of the current moment. Month is
        // zero-based. Calendar is lenient and resolves fields only on read, so day 31 with month 1
        // rolls over into March.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, dayOfmonth);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);

        return calendar.getTimeInMillis();
    }

    /**
     * This method makes the calculation from the given date to determine the beginning of this particular day
     */
    public static long startOfDay(final long today){

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(today);

        cal.set(Calendar.HOUR_OF_DAY, 0); // first hour of the day
        cal.set(Calendar.MINUTE, 0); // first minute of the day
        cal.set(Calendar.SECOND, 0); // first second of the day
        cal.set(Calendar.MILLISECOND, 0); // first millisecond of the day

        return cal.getTimeInMillis();
    }

    /**
     * This method gives a formatted date, traditional DateFormat, using calendar formatter from OS
     * preference
     */
    public static String formatDate(final long time){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The date pattern follows the system's locale and date settings.
        java.text.DateFormat formatter = DateFormat.getDateFormat(AppContext.getAppContext());

        return formatter.format(calendar.getTime());
    }

    /**
     * This method gives a formatted time, in 24 hours or 12 hours format depending on the clock
     * settings
     */
    public static String formatTime(final long time){

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        StringBuilder builder = new StringBuilder();

        if(SettingsManager.settings.timeFormat == 2){

            // "kk" prints hours 1 to 24, which would show midnight as 24, so hour 0 is written as
            // "00:" by hand.
            if(calendar.get(Calendar.HOUR_OF_DAY) == 0){

                SimpleDateFormat format = new SimpleDateFormat("mm");
                builder.append("00:").append(format.format(calendar.getTime()));
            }
            else{

                SimpleDateFormat format = new SimpleDateFormat("kk:mm");
                builder.append(format.format(calendar.getTime()));
            }
        }
        else{

            // "hh" runs 01 to 12 and "aa" adds the AM/PM marker in the default locale.
            SimpleDateFormat format = new SimpleDateFormat("hh:mm" + " " + "aa");
            builder.append(format.format(calendar.getTime()));
        }

        return builder.toString();
    }
}
