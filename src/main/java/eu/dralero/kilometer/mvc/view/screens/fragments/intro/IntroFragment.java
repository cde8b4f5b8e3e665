/*
 * Hosts the intro screens in a pager with its share button hidden, plus a refresh button over the
 * same content view. Every request code goes to the pager's vignettes and then to the refresh
 * button's status.
 */
package eu.dralero.kilometer.mvc.view.screens.fragments.intro;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.adapters.intro.IntroScreen;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.widget.refresh.RefreshButton;

public final class IntroFragment extends BaseTemplateFragment {

    // Vignettes
    PagerController vignettes;
    RefreshButton refreshButton;

    @Override public final void setupContent() {
        inflateContent(R.layout.fragment_intro);
        vignettes = new PagerController(contentView.findViewById(R.id.fragment_intro_vignettes));
        // The adapter receives both this fragment and the controller it is installed on.
        vignettes.<IntroScreen>setAdapter(new IntroScreen(this,vignettes));
        vignettes.hideShareButton();
        refreshButton = new RefreshButton(contentView);
    }

    @Override public final void handleAction(int request) {
        vignettes.refreshVignettes(request);
        refreshButton.updateStatus(request);
    }

    @Override public final void tearDownContent() {
        // The null check lets teardown run even when setupContent never assigned the controller.
        if (vignettes != null) vignettes.release();
    }

    @Override public final int getNavigationId() {
        return 1;
    }

}
