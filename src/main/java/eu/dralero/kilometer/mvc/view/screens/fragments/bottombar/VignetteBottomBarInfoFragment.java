/*
 * Shows a fixed informational text vignette above a bottom bar that navigates back on tap, and the
 * vignette can carry a title supplied by the caller. setupContent configures, binds and starts the
 * vignette once. Request codes and teardown are both ignored, so nothing refreshes or stops the
 * vignette afterwards.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.bottombar;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.utilities.app.AppContext;

public final class VignetteBottomBarInfoFragment extends BaseTemplateFragment implements  TapListener{

    // Content
    public String title = "";

    // Vignettes
    TextVignette vignette;
    TextLabel bottomBar;

    @Override public final void setupContent() {
        inflateContent(R.layout.layout_vignette_with_bottombar);
        setSpecialBackground();
        vignette = new TextVignette()
                .setIconRes(R.drawable.googlefiticon512)
                .setIconAnimation(4)
                .setTextsFromArray(R.array.fit_pb_play_nominal);
        vignette.setBackgroundRes(R.drawable.special_gradient_background);
        // The title goes into text slot 2 only after the array texts have been loaded, so the
        // array is applied first.
        if (title != null && title.length() != 0) vignette.addTextString(2, title);
        vignette.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));
        bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar)).showText(((MainActivity)AppContext.getCallback()).navigator.getBackTitleRes());
        bottomBar.listener = this;
        // Started last, once the bottom bar is wired, as handleAction ignores every code.
        vignette.start();
    }

    @Override public final void handleAction(int request) {
    }

    @Override public final void tearDownContent() {
    }

    @Override public final int getNavigationId() {
        return 201;
    }

    @Override public final void onTap() {
        NavigationBroadcaster.sendBackToLastFragment();
    }

}
