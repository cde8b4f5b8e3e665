/*
 * Shows the about pages in a pager built on the content view, and returns to the previous screen
 * when tapped.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.vignette.base.VignetteContainerFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.about.AboutPageAdapter;

/**
 * Fragment associated to {@link eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.about.AboutPageAdapter}
 */
public final class AboutFragment extends VignetteContainerFragment {

	@Override
	protected final void setupPager() {
		presenter = new PagerController(contentView);

		// Content
		presenter.setAdapter(new AboutPageAdapter(presenter));
	}

	@Override
	public final void onTap() {
		NavigationBroadcaster.sendBackToLastFragment();
	}

	@Override
	public final int getNavigationId() {
		// Matches case 36 in FragmentNavigator.navigateTo, and is the ID pushed onto its back
		// stack.
		return 36;
	}
}
