/*
 * Builds the menu from the shared vignette-with-bottom-bar layout: a MenuVignette is bound to the
 * upper view, and a TextLabel below shows the back title. Tapping the label asks the navigator to
 * go back, actions go to the vignette, and teardown destroys the vignette.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.kilometer.mvc.vignette.alerts.MenuVignette;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.utilities.app.AppContext;

/**
 * Menu screen: a vignette above a bottom bar
 */
public final class MenuFragment extends BaseTemplateFragment implements TapListener {
	/**
	 * Created in setupContent and destroyed in tearDownContent. It stays null until setup runs.
	 */
	MenuVignette vignettePresenter;
	TextLabel bottomBar;

	@Override
	public final void setupContent() {
		// Both views are looked up inside the inflated layout, so inflation must come first.
		inflateContent(R.layout.layout_vignette_with_bottombar);

		vignettePresenter = new MenuVignette();
		vignettePresenter.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));

		// getBackTitleRes reads the entry below the top. It relies on showFragment having pushed
		// this screen before the view is built.
		bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar))
				.showText(((MainActivity) AppContext.getCallback()).navigator.getBackTitleRes());
		// Registers this screen as the tap target, so onTap runs when the bar is tapped.
		bottomBar.listener = this;
	}

	@Override
	public final void handleAction(int metadata) {
		// Action codes are passed to the vignette unchanged.
		vignettePresenter.refreshMatching(metadata);
	}

	@Override
	public final void tearDownContent() {
		// The null check covers teardown after an incomplete setup.
		if (vignettePresenter != null) {
			vignettePresenter.destroy();
		}
	}

	@Override
	public final void onTap() {
		NavigationBroadcaster.sendBackToLastFragment();
	}

	@Override
	public final int getNavigationId() {
		// HomeFragment opens this ID. Screens opened above it get the menu title on their back
		// bar.
		return 20;
	}
}
