package eu.dralero.utilities.backoff;

public final class Backoff {

    /** minimum delay in milliseconds */
    protected long minDelay = 0;

    /** maximum delay in milliseconds */
    protected long maxDelay = 0;

    /** current delay in milliseconds */
    protected long delay = 0;

    /** true if back-off was started */
    protected boolean started = false;

    /** create a new Backoff with the given max delay in milliseconds, the min delay is one minute */
    public Backoff(long aMaxDelay) {
        this.minDelay = 1 * 60 * 1000;
        this.maxDelay = aMaxDelay;
        // Before the first next(), getDelay() returns the max delay.
        this.delay = this.maxDelay;
        this.started = false;
    }

    /** return the current delay in milliseconds */
    public final long getDelay() {
        return this.delay;
    }

    /** call next to compute the next delay in milliseconds */
    public final void next() {
        if (!this.started) {
            this.started = true;
            // The first next() gives the min delay of 60000 ms.
            this.delay = this.minDelay;
        } else {
            // The delay doubles and is capped at maxDelay. With a max of 600000 the delays are
            // 60000, 120000, 240000, 480000, then 600000.
            this.delay *= 2;
            if (this.delay < this.minDelay) {
                this.delay = this.minDelay;
            }
            // If maxDelay is below minDelay, this cap wins from the second next() on.
            if (this.delay > this.maxDelay) {
                this.delay = this.maxDelay;
            }
        }
    }

    /** reset backoff */
    public final void reset() {
        this.started = false;
        // The delay goes back to its value before start.
        this.delay = this.maxDelay;
    }

    /** return true if started */
    public final boolean isStarted() {
        return this.started;
    }

}
