/*
 * Binds an AboutVersionVignette and a TextLabel bottom bar in the shared vignette-with-bottom-bar
 * layout. The vignette is started after the bar is wired and destroyed on teardown. Tapping the
 * bar sends the user back, and action codes are ignored.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.kilometer.mvc.vignette.about.AboutVersionVignette;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.utilities.app.AppContext;

public final class VersionFragment extends BaseTemplateFragment implements TapListener {

    /**
     * Null until setupContent runs, which the teardown check relies on.
     */
    AboutVersionVignette versionPresenter;
    TextLabel bottomBar;

    @Override
    public final void setupContent() {
        // Both views are found inside this layout, so it must be inflated before they are looked
        // up.
        inflateContent(R.layout.layout_vignette_with_bottombar);

        versionPresenter = new AboutVersionVignette();
        versionPresenter.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));

        // The title comes from the navigator of the activity held by AppContext, and the cast
        // assumes that activity is a MainActivity.
        bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar))
                .showText(((MainActivity) AppContext.getCallback()).navigator.getBackTitleRes());
        bottomBar.listener = this;
        // Started last, once the bottom bar is wired. This is the only start, because handleAction
        // ignores every code.
        versionPresenter.start();
    }

    /**
     * Left empty, so no action code refreshes the vignette after it starts.
     */
    @Override
    public final void handleAction(int metadata) {
    }

    @Override
    public final void tearDownContent() {
        // The null check covers teardown after an incomplete setup.
        if (versionPresenter != null) {
            versionPresenter.destroy();
        }
    }

    @Override
    public final void onTap() {
        NavigationBroadcaster.sendBackToLastFragment();
    }

	@Override
	public final int getNavigationId() {
		// Must equal case 102 in navigateTo, because the navigator compares and stacks this value.
		return 102;
	}
}
