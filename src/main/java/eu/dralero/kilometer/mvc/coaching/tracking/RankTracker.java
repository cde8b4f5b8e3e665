/*
 * Counts, for one window of days, how many records fall below a reference value, and remembers the
 * smallest record above it. start resets the tally and the near miss for a day, consider is called
 * once per record, and finish derives the percent and the rank. The tally is meaningful only after
 * finish.
 */
package eu.dralero.kilometer.mvc.coaching.tracking;

import eu.dralero.utilities.time.DateUtils;

import lombok.Getter;

public final class RankTracker {

    Window window;
    @Getter
    protected Tally tally;
    protected NearMiss nearMiss;
    boolean finished = false;
    protected long startTime;

    public RankTracker(int length, int scope) {
        window = new Window(length, scope);
        tally = new Tally(window);
    }

    public final void start(long day0) {
        // Windows are measured back from the start of the chosen day.
        startTime = DateUtils.startOfDay(day0);
        tally.reset();
        nearMiss = null;
    }

    public final void consider(long time, float value, float reference) {

        boolean inWindow = true;

        // > if every day counts ....
        if (this.window.getScope() == 1) {
            if (this.window.getLength() == 3) {
                // >> all Record
                inWindow = true;
            } else {
                // Length 1 looks back 7 days and length 2 looks back 30 days. For example, 7 gives
                // a bound of startTime minus 604800000 ms, and a record exactly at that bound is
                // excluded.
                int last = this.window.getLength() == 1 ? 7 : 30;
                // one day is 86400000 ms
                inWindow = time > startTime - (last * 86400000L);
            }
        } else {

            // > ... on Same Week Day only
            inWindow = (DateUtils.getDayOfWeek(time) == DateUtils.getDayOfWeek(startTime));
        }

        // > Update Tally if this Day in Window
        if (inWindow) {

            tally.addTotal();
            // Only strictly lower values count as hits, so a record equal to the reference counts
            // against the rank.
            if (value < reference) {
                tally.addHit();
            } else {
                // > else handle Near misses...
                if (value > reference
                        && (nearMiss == null || value <= nearMiss.value)) {
                    if (nearMiss == null) {
                        nearMiss = new NearMiss(this.window);
                    }
                    nearMiss.time = time;
                    nearMiss.value = value;
                }
            }
        }
    }

    public final void finish() {
        tally.finish();
        finished = true;
    }

    public final NearMiss getNearMiss() {
        return nearMiss;
    }

}
