/*
 * Builds one ActivitySummary for each distinct activity name found in the days' segments, plus one
 * named "all_activities"; each is computed over the full day list, and getSummary later finds them
 * by name. build must run before getSummary, and it replaces earlier results and returns this for
 * chaining.
 */
package eu.dralero.kilometer.mvc.activity.summary;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.ranking.entry.DayTracked;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.utilities.app.AppContext;

import java.util.ArrayList;
import java.util.Iterator;

public final class ActivitySummaryList {
    public ArrayList<ActivitySummary> summaries = null;
    ActivitySummary allActivitiesSummary = null;
    /**
     * Read once from the app's string resources when the object is created, then passed to every
     * summary that build makes.
     */
    String periodLabel = AppContext.getString(R.string.day);
    
    public final ActivitySummaryList build(ArrayList<? extends DayTracked> days) {
        this.summaries = null;
        Iterator<? extends DayTracked> it = days.iterator();
        while (it.hasNext()) {
            DayTracked d = it.next();
            if (d.getTracker().getSegments() != null) {
                Iterator<FitActivity> it2 = d.getTracker().getSegments().iterator();
                while (it2.hasNext()) {
                    String name = it2.next().getName();
                    // The list is created only when the first segment name turns up, so it stays
                    // null if no day has segments; getSummary checks for that.
                    if (this.summaries == null) {
                        this.summaries = new ArrayList();
                    }
                    // An activity that appears on several days gets only one summary; hasSummary
                    // relies on the list created just above.
                    if (!hasSummary(name)) {
                        ActivitySummary as = new ActivitySummary(name, this.periodLabel);
                        as.computeStatistics(days);
                        this.summaries.add(as);
                    }
                }
            }
        }
        this.allActivitiesSummary = new ActivitySummary("all_activities", this.periodLabel);
        this.allActivitiesSummary.computeStatistics(days);
        return this;
    }
    public final ActivitySummary getSummary(String name) {
        // name must be non-null, since equals is called on it.
        if (name.equals("all_activities")) {
            return this.allActivitiesSummary;
        }
        if (this.summaries != null) {
        Iterator<ActivitySummary> it = this.summaries.iterator();
        while (it.hasNext()) {
            ActivitySummary as = it.next();
            if (as.name.equals(name)) {
                return as;
            }
        }
        }
        return null;
    }

    private boolean hasSummary(String name) {
        Iterator<ActivitySummary> it = this.summaries.iterator();
        while (it.hasNext()) {
            if (it.next().getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
