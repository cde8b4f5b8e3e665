/*
 * Holds two settings, fixed at construction and exposed through Lombok getters. length picks the
 * time window, and scope picks which days inside it count.
 */
package eu.dralero.kilometer.mvc.coaching.tracking;

import lombok.Getter;

/**
 * In consider, length 3 ignores dates, and scope 2 filters by weekday only, without using length.
 */
public final class Window {

    @Getter
    protected int length;      // window 1 WEEK  , 2 MONTH, 3 ALL
    @Getter
    protected int scope;       // 1 every day, 2 same weekday

    public Window(int length, int scope) {
        this.length = length;
        this.scope = scope;
    }

}
