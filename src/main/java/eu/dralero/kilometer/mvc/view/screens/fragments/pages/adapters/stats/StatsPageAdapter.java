/*
 * Fills the stats pager on refresh codes 1 and 3. A burn vignette is added when recent days show
 * activity. A coaching vignette is added when active days exist and the last 30 days show
 * activity. Two correlation digest items are added each time. A no-data vignette appears only
 * while no refresh has yet added a burn or coaching vignette.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.stats;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests.CorrelationDigest;
import eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.home.HomePageAdapter;
import eu.dralero.kilometer.mvc.vignette.alerts.NoDataVignette;
import eu.dralero.kilometer.mvc.vignette.activity.CoachingVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.vignettes.analysis.BurnVignette;

/**
 * Statistics pager. Its vignettes are appended in refreshVignettes rather than in the
 * constructor.
 */
public final class StatsPageAdapter extends VignettePagerAdapter {

    /**
     * Only ever cleared, never reset. Once any refresh adds a burn or coaching vignette, later
     * refreshes skip the no-data vignette even if activity disappears.
     */
    boolean firstLoad = true;

    public StatsPageAdapter(PagerController pagerController) {
        super(pagerController);
    }

    /**
     * Only refreshId values 1 and 3 append vignettes. Each such call appends again, and nothing here
     * removes vignettes.
     */
    @Override public final void refreshVignettes(int refreshId) {
        if (refreshId == 1 || refreshId == 3){
            if (HomePageAdapter.hasRecentActivity(DayRepository.getRecentDays())) {
                appendVignette(new BurnVignette());
                firstLoad = false;
            }
            if (hasActiveDays(DayRepository.getDays())
                    && HomePageAdapter.hasRecentActivity(DayRepository.getLastDays(30))) {
                appendVignette(new CoachingVignette());
                firstLoad = false;
            }
            if (firstLoad)
                appendVignette(new NoDataVignette(R.string.advices_fragment_title));
            // Only the digest's first two items are appended, and a new digest is created on each
            // qualifying refresh.
            CorrelationDigest recap = new CorrelationDigest();
            appendVignette(recap.getItem(0));
            appendVignette(recap.getItem(1));
        }
    }

    @Override protected final  String getIdPrefix() {
        return "STATS";
    }

}
