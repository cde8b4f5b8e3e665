/*
 * Shows a digest of one day's record in a pager and returns to the previous screen when tapped.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.vignette.base.VignetteContainerFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.someday.SomeDayDigestScreen;

/**
 * Fragment associated to {@link SomeDayDigestScreen}
 */
public final class ReportFragment extends VignetteContainerFragment {

	/**
	 * Not set by this class. The adapter receives whatever value this field holds when setupPager
	 * runs, so assign it before the view is built.
	 */
	public DayRecord dayRecord;

	@Override
	protected final void setupPager() {
		presenter = new PagerController(contentView);

		presenter.setAdapter(new SomeDayDigestScreen(dayRecord, presenter));
	}

	@Override
	public final void onTap() {
		NavigationBroadcaster.sendBackToLastFragment();
	}

	@Override
	public final int getNavigationId() {
		return 33;
	}
}
