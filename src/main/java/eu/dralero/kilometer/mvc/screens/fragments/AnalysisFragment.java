/*
 * Fills the content view with a PagerController paged by GlobalAnalysisPageAdapter. It differs
 * from the sibling pager screens only in filtering actions: every code except 1 is dropped before
 * it reaches the parent handling.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.vignette.base.VignetteContainerFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.analysis.GlobalAnalysisPageAdapter;

/**
 * Fragment associated to {@link eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.analysis.GlobalAnalysisPageAdapter}
 */
public final class AnalysisFragment extends VignetteContainerFragment {

	@Override
	protected final void setupPager() {
		presenter = new PagerController(contentView);

		// The adapter receives the controller it is installed on, so the controller has to be
		// created first.
		presenter.setAdapter(new GlobalAnalysisPageAdapter(presenter));
	}

	// Only the full rebuild action is forwarded
	@Override
	public final void handleAction(int metadata) {
		// Action 1 is the code BaseTemplateFragment sends itself. Codes dispatched from elsewhere
		// never reach this screen.
		if (metadata == 1) {
			super.handleAction(metadata);
		}
	}

	@Override
	public final void onTap() {
		// Asks the navigator to go back rather than naming a target ID.
		NavigationBroadcaster.sendBackToLastFragment();
	}

	/**
	 * Must equal case 30 in navigateTo, because the navigator compares and stacks this value.
	 */
	@Override
	public final int getNavigationId() {
		return 30;
	}
}
