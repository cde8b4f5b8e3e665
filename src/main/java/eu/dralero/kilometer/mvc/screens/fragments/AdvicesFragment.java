/*
 * Fills the content view with a PagerController paged by StatsPageAdapter. Tapping goes back
 * through NavigationBroadcaster, and the navigation ID ties the screen to the navigator.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.vignette.base.VignetteContainerFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.stats.StatsPageAdapter;

/**
 * Fragment associated to {@link eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.stats.StatsPageAdapter}
 */
public final class AdvicesFragment extends VignetteContainerFragment {

    @Override
    protected final void setupPager() {
        // The pager spans the whole content view and pages through StatsPageAdapter.
        presenter = new PagerController(contentView);

        // The adapter is built with the controller it is set on, so presenter must be assigned
        // before this line.
        presenter.setAdapter(new StatsPageAdapter(presenter));
    }

    @Override
    public final void onTap() {
        NavigationBroadcaster.sendBackToLastFragment();
    }

    /**
     * Must equal case 31 in navigateTo, because the navigator compares and stacks this value.
     */
    @Override
    public final int getNavigationId() {
        return 31;
    }
}
