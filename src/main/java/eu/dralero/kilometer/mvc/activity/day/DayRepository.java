/*
 * Holds the day records in a static list and fills them with activity segments, either from stored
 * copies or by reading through ActivityReader. loadRange builds the records at startup and loads
 * stored segments in three phase steps: today, the thirty-day window, and older days. refreshDay
 * rereads today and, on first run or after a date change, rereads the window, the older days and
 * the history back to the reference date, swapping in the new list only if every read succeeded.
 * The ActivityPhases flags are begun, paused and locked around each step.
 */
package eu.dralero.kilometer.mvc.activity.day;

import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.phases.ActivityPhases;
import eu.dralero.kilometer.mvc.phases.FlagSet;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.storage.DayStoragePreferences;
import eu.dralero.timerange.TimeRange;
import eu.dralero.fit.integration.model.ReferenceDates;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.time.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class DayRepository
{
    protected static ActivityPhases phases;
    /**
     * Records are kept in ascending start order, oldest first; findDay only looks at the last one,
     * and ActivityReader.placeSegment relies on the order.
     */
    protected static ArrayList<DayRecord> days;


    /**
     * Must run before loadRange or refreshDay, which both use phases and days.
     */
    public static void init() {
        phases = new ActivityPhases();
        days = new ArrayList<>();
    }

    /* Initial computation of activity data */

    /**
     * Builds the day records from the oldest saved day up to now and processes each phase range.
     */
    public static void loadRange(long now) {
        phases.activate();
        long today = DateUtils.startOfDay(now);

        // Example: at 15:00 on day D the window starts at midnight of day D-30; the range starts
        // earlier only when older days were saved before.
        long firstCompleteDay = DayRepository.startOfWindow(now);
        long oldest = DayStoragePreferences.getSavedStartOfDay();
        long rangeStart = Math.min(firstCompleteDay, oldest);


        // The records run from rangeStart up to now, and the last one ends at now, so it lies
        // wholly inside the today-to-now range below.
        ArrayList<DayRecord> built = DayRepository.buildDays(new TimeRange(rangeStart, now));

        phases.pauseStart();
        DayRepository.applySegments(built, phases.getStartPhase(), today, now);
        phases.resumeStart();

        // This runs after the first applySegments call, which has already set days to built, so
        // findDay can see today's record.
        markUpdated(now);

        phases.pausePause();
        applySegments(built, phases.getPausePhase(), firstCompleteDay, today - 1);
        phases.resumePause();

        // The stop phase is left paused; ActivityManager.init resumes it.
        phases.pauseStop();
        applySegments(built, phases.getStopPhase(), oldest, firstCompleteDay -1);

        days=built;

    }

    /* Refreshes the current day, and all older days once the date has changed
       since the last full update. Returns true when reading the data failed.
    */
    public static boolean refreshDay(long currentTime) {

        if(!phases.isActive())phases.activate();
        phases.beginStart();

        // The work is done on a copy of the list, and days is replaced by it only at the end of a
        // fully successful update. An existing current-day record is the same object in both lists
        // and is changed in place.
        ArrayList<DayRecord> newDays = new ArrayList<>(DayRepository.days);

        DayRecord lastDay = DayRepository.findDay(currentTime);
        if (lastDay == null) {
            // new day

            // --> generate a new dayrecord for the current day
            long start = DateUtils.startOfDay(currentTime);
            Calendar localeCal = Calendar.getInstance();
            // Moving one day ahead and setting the time to midnight gives the next day's start;
            // minus one gives the last millisecond of today. The end is then replaced with
            // currentTime below.
            localeCal.setTimeInMillis(currentTime + 86400000L);
            localeCal.set(Calendar.HOUR_OF_DAY, 0);
            localeCal.set(Calendar.MINUTE, 0);
            localeCal.set(Calendar.SECOND, 0);
            localeCal.set(Calendar.MILLISECOND, 0);
            long timeInMillis = localeCal.getTimeInMillis() - 1;

            TimeRange dr = new TimeRange(start, timeInMillis);
            lastDay = new DayRecord(dr);

            newDays.add(lastDay);

        }

        lastDay.getDate().endMillis = currentTime;

        // readDay returns true on a failed read, so every !result block below runs only on
        // success.
        boolean result = ActivityReader.readDay(lastDay);
        if (!result) {
            if (lastDay.hasActiveSegment()) phases.getStartPhase().setLocked(true);
            else phases.getStartPhase().setLocked(false);


            DayStoragePreferences.saveRecord(lastDay);
            DayStoragePreferences.commitAll();
        }

        if (!result) {
            markUpdated(currentTime);
            AppSession.tracker.lastDataFitUpdateMs = currentTime;
            AppSession.tracker.save();
        }

        phases.endStart();

        if (!result) {
            long lastAllDataFitUpdate = AppSession.tracker.lastAllDataFitUpdateMs;

            // now lets refresh all older days if never done or if we change the date
            if (lastAllDataFitUpdate == -1
                    || DateUtils.startOfDay(currentTime) != DateUtils.startOfDay(lastAllDataFitUpdate)) {
                long today = DateUtils.startOfDay(currentTime);

                // we refresh new days
                long startDateToUpdate = DayRepository.startOfWindow(currentTime);
                phases.beginPause();
                result = fillRange(newDays, phases.getPausePhase(),startDateToUpdate, today - 1);


                if (!result) {

                    int nb = 30;
                    // Copies the refreshed window back, aligned at the end of newDays. Both
                    // lists must hold at least nb records.
                    DayRepository.replaceDays(nb, newDays);
                }
                phases.endPause();

                if (!result) {

                    // The older days run from the first record up to just before the window;
                    // fillFromHistory then adds days before that, back to the reference date.
                    long firstDate = newDays.get(0).getDate().startMillis;
                    phases.beginStop();
                    result = fillRange(newDays, phases.getStopPhase(), firstDate, startDateToUpdate - 1);
                    phases.endStop();
                    if (!result)
                        result = fillFromHistory(newDays);

                    if (!result) {
                        // today getting all data from google fit
                        days = newDays;
                        AppSession.tracker.lastAllDataFitUpdateMs = currentTime;
                        AppSession.tracker.save();

                    }
                }
            }
        }

        return result;
    }

    public static ActivityPhases getPhases() {
        return phases;
    }

    public static ArrayList<DayRecord> getDays() {
        return days;
    }

    /**
     * Get DayRecord from activity repository corresponding to a predefined timestamp.
     */
    public static DayRecord findDay(long time) {
        DayRecord result = null;
        // Only the last record is checked, matched by the day of its end, so a time on an older
        // day gives null.
        if (ListUtils.size(days) != 0) {
            result = ListUtils.last(days);
            if (!DateUtils.isSameDay(result.getDate().endMillis, time))
                result = null;
        }
        return result;
    }


    /**
     * Get the ArrayList<DayRecord> of the last 8 days.
     */
    public static ArrayList<DayRecord> getRecentDays() {
        return DayRepository.getLastDays(8);
    }

    /**
     * Get the ArrayList<DayRecord> of the last days.
     *
     * @param number the number of requested days.
     */

    public static ArrayList<DayRecord> getLastDays(int number) {
        ArrayList<DayRecord> result;
        int nb = ListUtils.size(days);
        // When the list holds number records or fewer, the shared days list itself is returned,
        // not a copy. Example: 40 records with number 30 give a new list of indices 10 to 39.
        if (nb <= number) {
            result = days;
        } else {
            result = new ArrayList<>();
            int start = Math.max(0, nb - number);

            for (int index = start; index < nb; index++) {
                result.add(DayRepository.days.get(index));
            }
        }
        return result;
    }


    /**
     * Sets userHasMadeActivity when today's last segment ended after install time and its stats
     * are sufficient; the flag is only ever set here, never cleared.
     */
    private static void markUpdated(long now) {
        DayRecord lastDay = DayRepository.findDay(now);
        FitActivity lastSegment = lastDay != null ? ListUtils.last(lastDay.getSegments()) : null;

        long time = -1L;
        final long installTimeInMs = AppSession.tracker.installTimeInMs;
        if ((lastSegment != null)
                && (lastSegment.getInterval().endMillis > installTimeInMs)
                && lastSegment.stats.isSufficient())
            time = lastSegment.getInterval().endMillis;

        boolean lastDayCompleteSegmentDefined = time > installTimeInMs;
        if (lastDayCompleteSegmentDefined) {
            AppSession.tracker.userHasMadeActivity = true;
            AppSession.tracker.save();
        }
    }

    /**
     * Replaces entries from nombreDeJour back to 2 positions from the end of newDays, at the same
     * positions in days, which newDays extends by today's record after a date change.
     */
    private static void replaceDays(int nombreDeJour, ArrayList<DayRecord> newDays) {
        int size = newDays.size();
        int i = nombreDeJour;
        // Example: after a date change, a newDays of 41 records with nombreDeJour 30 writes
        // positions 11 to 39, which are the last 29 entries of a 40-record days.
        while (i != 1) {
            DayRepository.days.set(size - i, newDays.get(size - i));
            i--;
        }
    }

    /**
     * Loads the stored copy of each record lying wholly inside the range. The first record with
     * an active segment locks the flags; nothing here unlocks them.
     */
    private static void applySegments(ArrayList<DayRecord> built, FlagSet flags, long startTime, long endTime) {
        boolean activityLocked = false;
        for (int i = 0; i < built.size(); i++) {
            DayRecord record = built.get(i);
            if (record.getDate().startMillis >= startTime && record.getDate().endMillis <= endTime) {
                DayStoragePreferences.loadRecord(record);
                // test if there is a activity in progress
                if (!activityLocked && record.hasActiveSegment()) {
                    flags.setLocked(true);
                    activityLocked = true;
                }
            }
        }
        // Setting days here makes built visible to findDay and markUpdated before loadRange
        // finishes.
        days = built;
    }

    private static boolean fillFromHistory(ArrayList<DayRecord> newDays) {
        boolean resultFill = false;
        Long startMillis = DateUtils.startOfDay(newDays.get(0).getDate().startMillis);
        // Days before the first record are read only when that record does not already start on
        // the reference date.
        if (startMillis != ReferenceDates.getReferenceTimeMillis()) {

            TimeRange dr = new TimeRange(ReferenceDates.getReferenceTimeMillis(), startMillis - 1);

            ArrayList<DayRecord> dayRecords = buildDays(dr);

            boolean readFailed = ActivityReader.readInto(dr, dayRecords);
            // An empty range returns false here and skips the trimming and the saved start of day
            // below.
            if (readFailed || dayRecords.size() == 0)
                return readFailed;


            DayRepository.closeDays(dayRecords, false);

            // Going backwards while inserting at index 0 keeps the prepended records in ascending
            // order.
            for (int i = dayRecords.size() - 1; i >= 0; i--) {
                DayRecord dayRecord = dayRecords.get(i);
                DayStoragePreferences.saveRecord(dayRecord);
                newDays.add(0, dayRecord);
            }
        }

        // Trims the leading empty days of the whole list. The last record is always kept, so a
        // non-empty newDays stays non-empty and get(0) below works.
        DayRepository.closeDays(newDays, true);

        DayStoragePreferences.setSavedStartOfDay(newDays.get(0).getDate().startMillis);


        return resultFill;

    }

    /**
     * Removes records without segments from the front, stopping at the first record that has some,
     * and clears their stored copies. Example: empty, empty, active, empty loses its first two.
     * With setStart the last record is never removed.
     */
    private static void closeDays(ArrayList<DayRecord> dayRecords, boolean setStart) {
        if (ListUtils.isNotEmpty(dayRecords)) {

            ArrayList<DayRecord> deletedDay = new ArrayList<>();
            int maxValue = dayRecords.size();
            if (setStart)
                maxValue--;
            for (int i = 0; i < maxValue; i++) {
                DayRecord dayRecord = dayRecords.get(i);
                if (dayRecord.hasSegments())
                    break;
                deletedDay.add(dayRecord);
                DayStoragePreferences.clearRecord(dayRecord);
            }
            if (ListUtils.isNotEmpty(deletedDay))
                dayRecords.removeAll(deletedDay);
        }
    }

    private static ArrayList<DayRecord> buildDays(TimeRange dr) {
        ArrayList<DayRecord> dayRecords = new ArrayList<>();
        // The first record starts at midnight even when the range starts later. Example: 10:00 on
        // day 1 to 15:00 on day 3 gives a full day 1, a full day 2, and day 3 up to 15:00.
        long startBuild = DateUtils.startOfDay(dr.startMillis);
        while (startBuild < dr.endMillis) {
            long endTime = DateUtils.endOfDay(startBuild);
            if (endTime > dr.endMillis)
                endTime = dr.endMillis;

            TimeRange newDay = new TimeRange(startBuild, endTime);
            dayRecords.add(new DayRecord(newDay));
            startBuild = newDay.endMillis + 1;
        }
        return dayRecords;
    }

    private static boolean fillRange(ArrayList<DayRecord> newDays, FlagSet pause, long startDate, long endDate) {
        boolean fillResult;


        TimeRange dr = new TimeRange(startDate, endDate);

        ArrayList<DayRecord> dayRecords = buildDays(dr);

        fillResult = ActivityReader.readInto(dr, dayRecords);

        if (!fillResult) {
            // search for first element
            int indexStart = -1;
            // Relies on newDays holding a record that starts exactly at startDate, followed by the
            // records of the range in day order. The last element is never matched.
            for (int i = 0; i < newDays.size() - 1; i++) {
                DayRecord currentDay = newDays.get(i);
                if (currentDay.getDate().startMillis == dr.startMillis) {
                    indexStart = i;
                    break;
                }
            }

            boolean setChange = false;
            boolean setActive = false;
            for (int i = dayRecords.size() - 1; i >= 0; i--) {

                DayRecord dayRecord = newDays.get(i + indexStart);
                if (dayRecord.hasActiveSegment()) {
                    setActive = true;
                }
                DayRecord record = dayRecords.get(i);
                // A read day with no segments never replaces the stored one, and an identical one
                // is not saved again.
                if (ListUtils.isNotEmpty(record.getSegments())) {

                    if (!dayRecord.isSameAs(record)) {
                        if (!setActive && record.hasActiveSegment()) {
                            setActive = true;
                        }

                        newDays.set(i + indexStart, record);
                        DayStoragePreferences.saveRecord(record);
                        setChange = true;
                    }
                }
            }
            // Unlike applySegments, this also unlocks the flags when no existing or replacing
            // record is active.
            pause.setLocked(setActive);
            if (setChange)
                DayStoragePreferences.commitAll();
        }
        return fillResult;
    }

    // start of the day 30 days before the given time
    private static long startOfWindow(long currentTime) {
        long start = DateUtils.startOfDay(currentTime);
        // 2592000000 ms is 30 days of 86400000 ms, counted back from midnight of the given day.
        long firstCompleteDay = DateUtils.startOfDay(start - 2592000000L);
        return firstCompleteDay;
    }
}
