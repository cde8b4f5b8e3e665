/*
 * Binds a ThanksVignette and a TextLabel bottom bar in the shared vignette-with-bottom-bar layout.
 * The vignette is started once setup is done and destroyed on teardown. A tap sends a set request
 * for ID 20 instead of going back, and every action code is ignored.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.kilometer.mvc.vignettes.promo.ThanksVignette;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.utilities.app.AppContext;

public final class ThanksFragment extends BaseTemplateFragment implements TapListener {

    /**
     * Null until setupContent runs, which the teardown check relies on.
     */
    ThanksVignette thanksPresenter;
    TextLabel bottomBar;

    @Override
    public final void setupContent() {
        inflateContent(R.layout.layout_vignette_with_bottombar);

        thanksPresenter = new ThanksVignette();
        thanksPresenter.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));

        // The bar shows the title the navigator gives for the screen below this one, read through
        // the activity held by AppContext. The cast assumes that this callback is a MainActivity.
        bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar))
                .showText(((MainActivity) AppContext.getCallback()).navigator.getBackTitleRes());
        bottomBar.listener = this;
        // Started last, once the bottom bar is wired. This is the only start, because handleAction
        // ignores every code.
        thanksPresenter.start();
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
        if (thanksPresenter != null) {
            thanksPresenter.destroy();
        }
    }

    // Tapping the bottom bar returns to the menu
    @Override
    public final void onTap() {
        // Sends a set request for ID 20, unlike the other screens, which ask to go back.
        NavigationBroadcaster.sendSetFragment(20);
    }

    @Override
    public final int getNavigationId() {
		// Must equal case 101 in navigateTo, because the navigator compares and stacks this value.
		return 101;
    }

}
