/*
 * Shows subscription plans in a PagerController over the content view, paged by
 * SubscriptionsScreen. hideShareButton is called before the adapter is set, and tapping goes back
 * through NavigationBroadcaster.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.vignette.base.VignetteContainerFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.subscriptions.SubscriptionsScreen;

/**
 * Fragment associated to {@link SubscriptionsScreen}
 */
public final class SubscriptionsFragment extends VignetteContainerFragment {

    @Override
    protected final void setupPager() {
        presenter = new PagerController(contentView);
        // Cleared before the adapter is set, so this screen has no page indicator.
        presenter.hideShareButton();

        // SubscriptionsScreen gets the controller it pages in, so the controller must already
        // exist.
        presenter.setAdapter(new SubscriptionsScreen(presenter));
    }

    @Override
    public final void onTap() {
        // Returns through the navigator rather than naming a target ID.
        NavigationBroadcaster.sendBackToLastFragment();
    }

    @Override
    public final int getNavigationId() {
        // The navigator shows VignetteBottomBarFragment for ID 34 while the session is not ready.
        return 34;
    }
}
