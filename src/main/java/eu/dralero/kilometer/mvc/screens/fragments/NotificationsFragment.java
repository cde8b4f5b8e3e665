/*
 * Binds a NotificationManagerVignette and a TextLabel bottom bar in the shared
 * vignette-with-bottom-bar layout. The bar shows the navigator's back title and sends the user
 * back when tapped. Every action code goes to the vignette, which is destroyed on teardown.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.kilometer.mvc.vignette.alerts.NotificationManagerVignette;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.utilities.app.AppContext;

/**
 * A vignette above a bottom bar
 */
public final class NotificationsFragment extends BaseTemplateFragment implements TapListener {
	/**
	 * Set in setupContent and destroyed in tearDownContent. It stays null until setup runs.
	 */
	NotificationManagerVignette vignettePresenter;
	TextLabel bottomBar;

	@Override
	public final void setupContent() {
		// Both views are found inside this layout, so it must be inflated before they are looked
		// up.
		inflateContent(R.layout.layout_vignette_with_bottombar);

		vignettePresenter = new NotificationManagerVignette();
		vignettePresenter.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));

		// getBackTitleRes reads the entry below the top. It relies on showFragment having pushed
		// this screen before the view is built.
		bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar))
				.showText(((MainActivity) AppContext.getCallback()).navigator.getBackTitleRes());
		// Without this assignment a tap on the bar would not reach onTap.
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
		// Must equal case 35 in navigateTo, because the navigator compares and stacks this value.
		return 35;
	}
}
