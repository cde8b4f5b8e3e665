/*
 * Splits a day's activity segments into pages of up to four. The constructor keeps only segments
 * whose stats are sufficient, records the largest rounded value among them, and slices them in
 * order into pages. refresh then calls rebuild, which wraps each page in an ActivityDigestVignette
 * along with the shared largest value, its page number and the page count. A null day or null
 * segment list gives no pages and so no items.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests;

import eu.dralero.kilometer.mvc.activity.measurement.Measurement;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.DigestSequence;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.vignette.activity.ActivityDigestVignette;

import java.util.ArrayList;

public final class DailyDigest extends DigestSequence {

    //region ATTRIBUTES
    ArrayList<ArrayList<FitActivity>> pages = null;
    /**
     * One value shared by every page vignette of the day. collectActive sets it before refresh
     * triggers rebuild, which reads it.
     */
    long largestValue = 0;
    //endregion

    //region CTOR
    public DailyDigest(DayRecord _day, int _index) {

        pages = new ArrayList<>();
        if (_day != null && _day.getSegments() != null) {

            ArrayList<FitActivity> activeSegments = collectActive(_day);

            // i advances by each page's size. For example, 10 kept segments give pages of 4, 4 and
            // 2, with i taking 0, 4 and 8 and stopping at 10. The empty-page break ends the loop
            // if a slice returns nothing.
            for(int i = 0; i < activeSegments.size(); )  {
                ArrayList<FitActivity> page = sliceChunk(activeSegments, i);
                if (page.size() == 0) {
                    break;
                }

                i+= page.size();
                pages.add(page);
            }
        }

        // This must come after pages and largestValue are filled, because refresh calls rebuild,
        // which reads both.
        refresh(_index);
    }
    //endregion

    //region METHODS
    private ArrayList<FitActivity> collectActive(DayRecord _day) {

        // Reset for this day. The result is the largest rounded value among the kept segments,
        // or 0 if none are kept.
        largestValue = 0;
        ArrayList<FitActivity> activeSegments = new ArrayList<>();
        for (FitActivity seg : _day.getSegments()) {
            Measurement stats = seg.stats;
            if (stats.isSufficient()) {
                largestValue = Math.max(largestValue, stats.getRoundedValue());
                activeSegments.add(seg);
            }
        }
        return activeSegments;
    }

    // Takes at most 4 activities starting at _start
    private static ArrayList<FitActivity> sliceChunk(ArrayList<FitActivity> _activeSegments, int _start) {
        ArrayList<FitActivity> page = new ArrayList<>(4);
        for (int j = _start; j < _activeSegments.size(); j++) {
            // The size is checked before each add, so a page never holds more than 4 activities.
            if (page.size() >= 4) {
                break;
            }
            page.add(_activeSegments.get(j));
        }
        return page;
    }
    //endregion

    //region ACCESSORS
    @Override
    protected final void rebuild() {

        // One vignette per page; with no pages the list stays empty.
        items = new ArrayList<>(pages.size());

        for(int i = 0; i < pages.size(); i++) {

            ArrayList<FitActivity> page = pages.get(i);
            // Page numbers are 1-based and pageCount is the same for every page. For example, the
            // second of three pages gets 2 of 3.
            int pageNumber = i + 1;
            int pageCount = pages.size();

            ActivityDigestVignette activityDigestVignette = new ActivityDigestVignette();
            activityDigestVignette.activities = page;
            activityDigestVignette.largestValue = largestValue;
            activityDigestVignette.pageNumber = pageNumber;
            activityDigestVignette.pageCount = pageCount;

            items.add(activityDigestVignette);
        }

    }

    @Override
    protected final String getKey() {
        return "DailyDigest";
    }
    //endregion

}
