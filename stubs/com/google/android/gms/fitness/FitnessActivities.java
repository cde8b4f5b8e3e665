// Stand-in for Google Fit's FitnessActivities: activity names, and the int codes under which activity values are kept.
package com.google.android.gms.fitness;

import java.util.ArrayList;
import java.util.List;

public final class FitnessActivities {

    public static final String IN_VEHICLE = "in_vehicle";
    public static final String BIKING = "biking";
    public static final String ON_FOOT = "on_foot";
    public static final String STILL = "still";
    public static final String UNKNOWN = "unknown";
    public static final String TILTING = "tilting";
    public static final String WALKING = "walking";
    public static final String RUNNING = "running";

    /** A name's code is its index here; names met for the first time are added at the end. */
    private static final List<String> NAMES = new ArrayList<>();

    static {
        NAMES.add(IN_VEHICLE);
        NAMES.add(BIKING);
        NAMES.add(ON_FOOT);
        NAMES.add(STILL);
        NAMES.add(UNKNOWN);
        NAMES.add(TILTING);
        // Codes are list positions, so walking is 6 and running 7 here, unlike Google Fit, where
        // they are 7 and 8.
        NAMES.add(WALKING);
        NAMES.add(RUNNING);
    }

    private FitnessActivities() {
    }

    public static synchronized int getCode(String activity) {
        int code = NAMES.indexOf(activity);
        if (code < 0) {
            NAMES.add(activity);
            code = NAMES.size() - 1;
        }
        return code;
    }

    public static synchronized String getName(int code) {
        return code >= 0 && code < NAMES.size() ? NAMES.get(code) : UNKNOWN;
    }
}
