package eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.analysis;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.controllers.a.ActivityController;
import eu.dralero.kilometer.mvc.session.analysis.AnalysisHelper;
import eu.dralero.kilometer.mvc.vignette.alerts.NoDataVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.vignettes.analysis.AnalysisGetFreemiumVignette;
import eu.dralero.kilometer.mvc.vignettes.info.InThePocketVignette;
import eu.dralero.kilometer.mvc.view.widgets.vignette.items.info.InfoVignette;

/**
 * Global analysis pager. Its content depends on whether any active day has activity and whether
 * activities are still loading.
 */
public final class GlobalAnalysisPageAdapter extends VignettePagerAdapter {

    public GlobalAnalysisPageAdapter(PagerController opener) {
        super(opener);
    }

    @Override public final void setVignettesVisibility(int diff) {
        if (diff == 1 || diff == 3) {
            if (!DayRepository.getIndex().getActiveDays().hasActivity())
                appendVignette(new NoDataVignette(R.string.analysis_fragment_title));
            else {
                // While loading, the shared presenter itself is shown as a vignette. Once loaded,
                // its summaries and the freemium vignette are appended instead.
                if (ActivityController.isLoading()){
                    addVignette(AnalysisHelper.presenter);
                } else {
                    appendVignette(AnalysisHelper.presenter.getSummaries());
                    appendVignette(new AnalysisGetFreemiumVignette());
                }
            }
         // The info and in-the-pocket vignettes always close the list, whatever the data state.
         appendVignette(new InfoVignette());
         appendVignette(new InThePocketVignette());
        }
    }

    @Override protected final  String getIdPrefix() {
        return "GlobalAnalysis";
    }

}
