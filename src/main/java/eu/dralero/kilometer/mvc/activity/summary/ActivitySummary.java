/*
 * Computes duration statistics for one activity name over a list of tracked days:
 * computeStatistics reads each day's duration for that name and fills maximum, minimum over
 * positive values, total, two averages and a trimmed mean kept in median, which the getters then
 * expose. Apart from the list, the name set at construction is its only input. Each call resets
 * every statistic first, so a summary can be recomputed from fresh days with nothing carried over.
 */
package eu.dralero.kilometer.mvc.activity.summary;

import eu.dralero.kilometer.mvc.ranking.entry.DayTracked;
import eu.dralero.kilometer.mvc.ranking.entry.DayTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public final class ActivitySummary {
    protected long average;
    protected long entryCount;
    long maximum;
    protected DayTracker maximumEntry;
    long minimum;
    protected DayTracker minimumEntry;
    protected String name;
    protected long nonZeroAverage;
    protected long nonZeroCount;
    protected String periodLabel;
    protected long total;
    protected long median;

    public ActivitySummary(String activityName, String periodLabel) {
        this.name = null;
        this.periodLabel = null;
        this.maximum = 0;
        this.maximumEntry = null;
        this.minimum = 0;
        this.minimumEntry = null;
        this.total = 0;
        this.average = 0;
        this.nonZeroAverage = 0;
        this.median = 0;
        this.nonZeroCount = 0;
        this.entryCount = 0;
        this.name = activityName;
        this.periodLabel = periodLabel;
    }

    /**
     * Results use integer division and truncate; for example, durations 0, 30 and 60 give total
     * 90, average 90/3 = 30 and nonZeroAverage 90/2 = 45.
     */
    public final void computeStatistics(ArrayList<? extends DayTracked> days) {
        int i;
        ArrayList<DayTracker> trackers;
        long newTotal;
        int entryCount = days.size();
        this.maximum = 0;
        this.maximumEntry = null;
        this.minimum = 0;
        this.minimumEntry = null;
        this.total = 0;
        this.average = 0;
        this.nonZeroAverage = 0;
        this.median = 0;
        this.nonZeroCount = 0;
        this.entryCount = entryCount;
        for (i = 0; i < days.size(); i++) {
            DayTracker d = days.get(i).getTracker();
            long duration = d.getDuration(this.name);
            // Maximum starts at 0, so when no duration is positive, maximumEntry stays null and
            // maximum stays 0.
            if (duration > this.maximum) {
                this.maximum = duration;
                this.maximumEntry = d;
            }
            if (duration > 0) {
                // A minimum of 0 means not yet set, which is why only positive durations compete
                // for it.
                if (this.minimum == 0 || duration < this.minimum) {
                    this.minimum = duration;
                    this.minimumEntry = d;
                }
                this.nonZeroCount++;
            }
            this.total += duration;
        }
        // Checking total first keeps an empty list, where total stays 0, from dividing by an
        // entryCount of zero.
        if (this.total != 0) {
            this.average = this.total / this.entryCount;
            this.nonZeroAverage = this.total / this.nonZeroCount;
        }
        trackers = new ArrayList();
        Iterator it = days.iterator();
        while (it.hasNext()) {
            trackers.add(((DayTracked) it.next()).getTracker());
        }
        // Sorts ascending by this summary's duration, putting the shortest first and the longest
        // last for the trimming below.
        Collections.sort(trackers, new Comparator<DayTracker>() {
            @Override
            public final int compare(DayTracker o1, DayTracker o2) {
                long duration1 = o1.getDuration(ActivitySummary.this.name);
                long duration2 = o2.getDuration(ActivitySummary.this.name);
                if (duration1 < duration2) {
                    return -1;
                }
                return duration1 > duration2 ? 1 : 0;
            }
        });
        boolean medianOK = false;
        newTotal = 0;
        // Drop the zero durations, then trim the lowest and highest tenth before averaging.
        if (trackers.size() != 0) {
            while (trackers.size() != 0 && trackers.get(0).getDuration(this.name) == 0) {
                trackers.remove(0);
            }
            int cutCount = trackers.size() / 10;
            // Trimming starts only at 20 or more remaining entries: 25 give cutCount 2, dropping
            // the two lowest and two highest and leaving 21, while 15 give cutCount 1 and nothing
            // is cut.
            if (cutCount > 1) {
                for (i = 0; i < cutCount; i++) {
                    trackers.remove(0);
                    trackers.remove(trackers.size() - 1);
                }
            }
            if (trackers.size() != 0) {
                medianOK = true;
                for (DayTracker d : trackers) {
                    newTotal = d.getDuration(this.name) + newTotal;
                }
                // The value stored as median is the mean of the entries that remain, not a middle
                // element; the branch below recomputes the same quotient.
                this.median = newTotal / trackers.size();
            }
        }
        // An empty list, or one whose durations were all zero, leaves nothing after trimming, so
        // median falls back to 0.
        if (medianOK) {
            this.median = newTotal / trackers.size();
        } else {
            this.median = 0;
        }
    }

    public final String getName() {
        return this.name;
    }

    public final long getTotal() {
        return this.total;
    }

    public final long getNonZeroAverage() {
        return this.nonZeroAverage;
    }
    
    public final long getMedian() {
        return this.median;
    }

    public final long getNonZeroCount() {
        return this.nonZeroCount;
    }
}
