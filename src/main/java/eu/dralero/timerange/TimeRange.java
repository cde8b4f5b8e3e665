/*
 * Mutable pair of millisecond bounds with a duration helper.
 */
package eu.dralero.timerange;

/**
 * In milliseconds
 */
public final class TimeRange {

    public long startMillis = 0;
    public long endMillis = 0;

    public TimeRange() {
    }

    public TimeRange(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /**
     * Negative when end precedes start, and 0 for the default range.
     */
    public final long durationMillis() {
        return endMillis - startMillis;
    }
}
