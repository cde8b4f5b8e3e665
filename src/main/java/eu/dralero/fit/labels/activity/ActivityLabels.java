/*
 * Works from the activity string alone, with no state. getLabel rebuilds the label on every call,
 * and getIcon picks the icon by prefix or exact match. The other public methods only forward to
 * these two, so a change to either of them reaches every caller.
 */
package eu.dralero.fit.labels.activity;

import eu.dralero.kilometer.R;

/**
 * Maps a Fit activity name (e.g. "walking", "biking.mountain", "in_vehicle") to a readable label
 * and to the icon drawn for it.
 */
public final class ActivityLabels {

    private ActivityLabels() {
    }

    /**
     * "biking.mountain" gives "biking (mountain)", "in_vehicle" gives "in vehicle".
     */
    public static String getLabel(String activity) {
        // A null activity gives an empty label rather than an exception.
        if (activity == null)
            return "";
        String label = activity.replace('_', ' ');
        // Underscores are already spaces when the dot is searched for. Only the first dot splits
        // the name, and later dots in the rest become spaces, so "a.b.c" gives "a (b c)".
        int dot = label.indexOf('.');
        // No dot at all, or a dot at index 0, leaves the label as it is, so ".x" stays ".x".
        if (dot > 0)
            label = label.substring(0, dot) + " (" + label.substring(dot + 1).replace('.', ' ') + ")";
        return label;
    }

    /**
     * The label used after a duration in a sentence ("20 min of walking").
     */
    public static String getUnitLabel(String activity) {
        return getLabel(activity);
    }

    /**
     * The code an activity takes inside a message text.
     */
    public static String iconFor(String activity) {
        return getLabel(activity);
    }

    public static int getIcon(String activity) {
        if (activity == null)
            return R.drawable.act_generic_fitness;
        // Names such as "walking.treadmill" are caught by the prefix test, while "on_foot" and
        // "hiking" must match exactly.
        if (activity.startsWith("walking") || activity.equals("on_foot") || activity.equals("hiking"))
            return R.drawable.act_walking;
        if (activity.startsWith("running"))
            return R.drawable.act_running;
        if (activity.startsWith("biking"))
            return R.drawable.act_on_bicycle;
        if (activity.equals("in_vehicle"))
            return R.drawable.act_car;
        // Any name not matched above, the empty string included, gets the generic fitness icon.
        return R.drawable.act_generic_fitness;
    }

    public static int getIconRes(String activity) {
        return getIcon(activity);
    }

    /**
     * The icon set on a text vignette through its size setter.
     */
    public static int getSize(String activity) {
        return getIcon(activity);
    }
}
