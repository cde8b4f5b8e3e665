/*
 * Fills the global analysis pager on refresh codes 1 and 3. It adds a no-data vignette when the
 * base adapter finds no active days, and otherwise the shared analysis presenter's sequence. Two
 * informational vignettes are then added in every case. Other codes change nothing, and the base
 * refreshVignettes is never called. The constructor adds no pages, so all pages come from
 * refreshes.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.analysis;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.session.analysis.AnalysisHelper;
import eu.dralero.kilometer.mvc.vignette.alerts.NoDataVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.vignettes.analysis.AnalysisGetFreemiumVignette;
import eu.dralero.kilometer.mvc.vignettes.info.InThePocketVignette;
import eu.dralero.kilometer.mvc.vignettes.info.HowItWorksVignette;

public final class GlobalAnalysisPageAdapter extends VignettePagerAdapter {

    public GlobalAnalysisPageAdapter(PagerController pagerController) {
        super(pagerController);
    }

    @Override public final void refreshVignettes(int refreshId) {
        if (refreshId == 1 || refreshId == 3) {
            if (!hasActiveDays(DayRepository.getDays()))
                appendVignette(new NoDataVignette(R.string.analysis_fragment_title));
            else {
                // With a plan, the shared presenter's digests are shown alone. Without one, the
                // freemium vignette follows them.
                if (AdsManager.canShowAd()){
                    appendSequence(AnalysisHelper.presenter);
                } else {
                    appendSequence(AnalysisHelper.presenter);
                    appendVignette(new AnalysisGetFreemiumVignette());
                }
            }
         // These two are appended on every qualifying refresh, after the no-data or analysis
         // pages, and no code here removes earlier copies.
         appendVignette(new HowItWorksVignette());
         appendVignette(new InThePocketVignette());
        }
    }

    @Override protected final  String getIdPrefix() {
        return "GlobalAnalysis";
    }

}
