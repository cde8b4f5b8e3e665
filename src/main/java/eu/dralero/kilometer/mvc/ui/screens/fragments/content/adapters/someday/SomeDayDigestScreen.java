/*
 * Builds the page list for one day's record once, in the constructor. A weight loss vignette comes
 * first. An ad vignette follows only when AdsManager.canShowAd() returns false. The day's activity
 * pages are appended last as a DailyDigest sequence.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.someday;

import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests.DailyDigest;
import eu.dralero.kilometer.mvc.vignette.activity.AdVignette;
import eu.dralero.kilometer.mvc.vignette.activity.WeightLossVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;

public final class SomeDayDigestScreen extends VignettePagerAdapter {

    //region CTOR
    public SomeDayDigestScreen(DayRecord _record, PagerController _presenter) {
        super(_presenter);

        //region Weight Loss
        WeightLossVignette weightLossVignette = new WeightLossVignette(_record);
        addVignette(weightLossVignette);
        //endregion

        //region Ad Vignette
        if (!AdsManager.canShowAd()) {
            AdVignette adVignette = new AdVignette();
            addVignette(adVignette);
        }
        //endregion

        DailyDigest dailyDigest = new DailyDigest(_record, 0);
        appendSequence(dailyDigest);
    }
    //endregion

    //region ACCESSORS
    @Override
    protected final String getIdPrefix() {
        return "SomeDayDigest";
    }
    //endregion

}
