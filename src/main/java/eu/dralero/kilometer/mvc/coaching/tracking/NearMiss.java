/*
 * Holds the smallest record value above the reference and its time.
 */
package eu.dralero.kilometer.mvc.coaching.tracking;

public final class NearMiss {

    Window window;
    public float value;
    public long time;

    public NearMiss(Window window) {
        this.window = window;
    }

}
