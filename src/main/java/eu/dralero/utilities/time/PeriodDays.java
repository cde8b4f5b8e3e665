package eu.dralero.utilities.time;

/**
 * The current class provides static functions in order to get number of daily periods and day in
 * these periods
 */
public final class PeriodDays {

    /**
     * This returns the days in a given period (1: day, 2: week, 3: month, 4: year), -1 otherwise
     */
    public static int daysInPeriod(int period){

        // A month counts as 30 days and a year as 365. Callers must handle -1 for any other
        // period.
        if(period == 1)
            return 1;
        else if(period == 2)
            return 7;
        else if(period == 3)
            return 30;
        else if(period == 4)
            return 365;
        else
            return -1;
    }
}
