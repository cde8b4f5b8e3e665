/*
 * Fills the content view with a PagerController paged by UserScreen, and goes back when tapped.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.vignette.base.VignetteContainerFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.user.UserScreen;

/**
 * Fragment associated to {@link eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.user.UserScreen}
 */
public final class UserFragment extends VignetteContainerFragment {

    @Override
    protected final void setupPager() {
        // Content
        presenter = new PagerController(contentView);

        // The pager spans the whole content view and pages through UserScreen.
        presenter.setAdapter(new UserScreen(presenter));
    }

    @Override
    public final void onTap() {
        // Asks NavigationBroadcaster to go back instead of naming a target ID, unlike
        // ThanksFragment.
        NavigationBroadcaster.sendBackToLastFragment();
    }

    @Override
    public final int getNavigationId() {
        // Must equal case 32 in navigateTo, because the navigator compares and stacks this value.
        return 32;
    }
}
