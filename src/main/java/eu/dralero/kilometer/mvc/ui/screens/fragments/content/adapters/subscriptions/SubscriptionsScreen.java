/*
 * Builds the subscription pages once, in the constructor, and picks their order from
 * AdsManager.canShowAd(). When it returns false, the advantages vignette comes first, then the
 * prices vignette. When it returns true, a thanks vignette leads, followed by prices and then
 * advantages.
 */
package eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.subscriptions;

import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.vignette.pager.VignettePagerAdapter;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.vignettes.promo.SubscriptionsAdvantagesVignette;
import eu.dralero.kilometer.mvc.vignettes.promo.SubscriptionsPricesVignette;
import eu.dralero.kilometer.mvc.vignettes.promo.ThanksVignette;

public final class SubscriptionsScreen extends VignettePagerAdapter {

    //region CTOR
    public SubscriptionsScreen(PagerController _presenter) {
        super(_presenter);

        // disableAds and premium are read from the same call and are always opposite. The
        // advantages vignette therefore gets true in the first branch and false in the else
        // branch.
        boolean disableAds = !AdsManager.canShowAd();

        boolean premium = AdsManager.canShowAd();

        if (!premium) {
            //region Advantages
            SubscriptionsAdvantagesVignette subscriptionsAdvantagesVignette = new SubscriptionsAdvantagesVignette(disableAds);
            addVignette(subscriptionsAdvantagesVignette);
            //endregion

            //region Subscriptions
            SubscriptionsPricesVignette subscriptionsPricesVignette = new SubscriptionsPricesVignette();
            addVignette(subscriptionsPricesVignette);
            //endregion
        } else {

            // In this branch the same two vignettes appear in reverse order, after the thanks
            // vignette.
            ThanksVignette thanksVignette = new ThanksVignette();
            addVignette(thanksVignette);

            //region Subscriptions
            SubscriptionsPricesVignette subscriptionsPricesVignette = new SubscriptionsPricesVignette();
            addVignette(subscriptionsPricesVignette);
            //endregion

            //region Advantages
            SubscriptionsAdvantagesVignette subscriptionsAdvantagesVignette = new SubscriptionsAdvantagesVignette(disableAds);
            addVignette(subscriptionsAdvantagesVignette);
            //endregion

        }
    }
    //endregion

    //region ACCESSORS
    @Override
    protected final String getIdPrefix() {
        return "Subscriptions";
    }
    //endregion

}
