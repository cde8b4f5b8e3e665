package eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.user;

import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.vignette.measurements.BMIVignette;
import eu.dralero.kilometer.mvc.vignette.measurements.UserMeasurementsVignette;
import eu.dralero.kilometer.mvc.vignette.measurements.UserNameVignette;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.vignettes.promo.AdDataPolicyVignette;

/**
 * Profile screen with BMI, measurements and name vignettes. updateDataPolicyVignette adds or removes the data
 * policy vignette.
 */
public final class UserScreen extends VignettePagerAdapter {

    //region ATTRIBUTES
    protected final int mode = 1;
    //endregion

    //region CTOR
    public UserScreen(PagerController _presenter) {
        super(_presenter);

        //region Measurements
        BMIVignette bmiVignette = new BMIVignette();
        addVignette(bmiVignette);

        UserMeasurementsVignette userMeasurementsVignette = new UserMeasurementsVignette();
        addVignette(userMeasurementsVignette);
        //endregion

        //region Profile
        UserNameVignette userNameVignette = new UserNameVignette();
        addVignette(userNameVignette);
        //endregion



        updateDataPolicyVignette();
    }
    //endregion

    //region ACCESSORS
    @Override
    protected final String getIdPrefix() {
        return "USER";
    }

    @Override
    public final void refreshVignettes(int _refreshId) {
        // On refresh id 8 the premium state is checked again. The data policy vignette is added or
        // removed before the base class applies visibility.
        if (_refreshId == 8) {
            updateDataPolicyVignette();
        }

        super.refreshVignettes(_refreshId);
    }
    //endregion

    // Shows the data policy vignette only to non-premium users
    private void updateDataPolicyVignette() {
        if (!AdsManager.canShowAd()) {
            // -1 means no vignette with id 1 exists yet. This check stops repeated calls from
            // adding a duplicate.
            int idx = findPositionById(1);
            if (idx == -1) {
                addVignette(new AdDataPolicyVignette().setIndex(1));
            }
        } else {
            // Premium users lose every vignette with id 1, including one added while they were not
            // premium.
            removeVignettesById(1);
        }
    }

}
