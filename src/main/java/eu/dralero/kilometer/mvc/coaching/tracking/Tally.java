package eu.dralero.kilometer.mvc.coaching.tracking;

import lombok.Getter;

/**
 * Counters for one window: records counted, records beaten, the percent beaten and the derived
 * rank.
 */
public final class Tally {

    public Window window;

    @Getter
    protected long total;
    protected long hits;
    @Getter
    protected long percent;
    protected long rank;

    public Tally(Window window) {
        this.window = window;
    }

    public final void reset() {
        total = 0;
        hits = 0;
        percent = 0;
        rank = 0;
    }

    public final void addTotal() {
        total++;
    }

    public final void addHit() {
        hits++;
    }

    // > share of hits in percent, and the rank behind the days that were not hits
    public final void finish() {
        if (total != 0) {
            // Integer division, so the result is rounded down: 3 hits of 7 gives 42.
            percent = 100 * hits / total;
            if (hits != 0) {
                // The reference day is one of the records, so 7 records and 5 hits give rank 2.
                // With no hits the rank stays 0, which CoachingMessage treats as no rank.
                rank = total - hits;
            }
        }
    }

    public final long getRank() {
        return rank;
    }

}
