/*
 * Checks how RankTracker ranks a reference day against the other days of its window. start opens a
 * ranking, consider feeds in one day's values, and finish settles the rank and the near miss.
 */
package eu.dralero.kilometer.mvc.coaching;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import eu.dralero.kilometer.mvc.coaching.tracking.RankTracker;
import eu.dralero.utilities.time.DateUtils;

/** The rank a day gets among the days of a window, the reference day being one of them. */
public class RankTest {

    private static final long DAY = 86400000L;

    @Test
    public void theBestDayOfTheWeekRanksFirstAndDaysOutOfTheWindowDoNotCount() {
        // Noon today, so its start of day is today's midnight whatever time the test runs.
        long today = DateUtils.startOfDay(System.currentTimeMillis()) + 12 * 3600000L;
        long start = DateUtils.startOfDay(today);
        RankTracker week = new RankTracker(1, 1);
        week.start(today);
        week.consider(start, 5f, 5f);            // today, the reference
        week.consider(start - DAY, 3f, 5f);      // beaten
        week.consider(start - 2 * DAY, 4f, 5f);  // beaten
        week.consider(start - 10 * DAY, 9f, 5f); // better, but out of the week
        week.finish();
        // Only the 9 beats the reference's 5, and it lies ten days back, so no day ranks above
        // today and no day is a near miss.
        assertEquals(1, week.getTally().getRank());
        assertEquals(null, week.getNearMiss());

        week.start(today);
        week.consider(start, 5f, 5f);
        week.consider(start - DAY, 6f, 5f);
        week.consider(start - 2 * DAY, 8f, 5f);
        week.consider(start - 3 * DAY, 3f, 5f);
        week.finish();
        // Two better days: third; the nearest better one is the near miss.
        assertEquals(3, week.getTally().getRank());
        assertEquals(start - DAY, week.getNearMiss().time);
    }
}
