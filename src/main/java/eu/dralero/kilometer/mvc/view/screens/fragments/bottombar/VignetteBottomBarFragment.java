/*
 * Shows a distant-services problem vignette above a tappable bottom bar, and a tap on the bar
 * sends navigation back to the previous fragment. setupContent must run first, because it creates
 * the vignette that handleAction refreshes and tearDownContent destroys.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.bottombar;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.kilometer.mvc.vignette.alerts.DistantServicesProblemVignette;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.utilities.app.AppContext;

public final class VignetteBottomBarFragment extends BaseTemplateFragment implements  TapListener{

    // Vignettes
    DistantServicesProblemVignette vignette;
    TextLabel bottomBar;

    @Override public final void setupContent() {
        inflateContent(R.layout.layout_vignette_with_bottombar);
        setSpecialBackground();
        vignette = new DistantServicesProblemVignette();
        vignette.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));
        // The cast assumes the app callback is a MainActivity. The label text is the back title
        // resource from its navigator.
        bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar)).showText(((MainActivity)AppContext.getCallback()).navigator.getBackTitleRes());
        bottomBar.listener = this;
    }

    @Override public final void handleAction(int request) {
        // Each request code is passed through unchanged, and refreshMatching decides which codes
        // have an effect.
        vignette.refreshMatching(request);
    }

    @Override public final void tearDownContent() {
        vignette.destroy();
    }

    @Override public final int getNavigationId() {
        return 202;
    }

    @Override public final void onTap() {
        NavigationBroadcaster.sendBackToLastFragment();
    }

}
