/*
 * Shows the quit screen on the special background, with a text vignette filled from quit_titles
 * and a bottom label that returns to the previous screen when tapped. The vignette starts on
 * action 1, which onResume sends, and is destroyed on teardown.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.widget.label.TapListener;
import eu.dralero.kilometer.mvc.widget.label.TextLabel;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.utilities.app.AppContext;

public final class QuitFragment extends BaseTemplateFragment implements TapListener {

	TextVignette quitPresenter;
	TextLabel bottomBar;

    @Override
    public final void setupContent() {
        inflateContent(R.layout.layout_vignette_with_bottombar);

		setSpecialBackground();

		quitPresenter = new TextVignette().setTextsFromArray(R.array.quit_titles);
		quitPresenter.bindView(contentView.findViewById(R.id.layout_vwbb_vignette));

		// By the time setupContent runs, showFragment has already pushed 103, so the title comes
		// from the screen before it. For example, [10, 20, 103] gives the menu title.
		bottomBar = new TextLabel(contentView.findViewById(R.id.layout_vwbb_bottom_bar))
				.showText(((MainActivity) AppContext.getCallback()).navigator.getBackTitleRes());
		bottomBar.textView.setTextColor(AppContext.getColor(R.color.nominal_text));
		bottomBar.listener = this;
    }

	@Override
	public final void handleAction(int metadata) {
		switch (metadata) {
			case 1:
				quitPresenter.start();
				break;
		}
	}

    @Override
    public final void tearDownContent() {
        if (quitPresenter != null) {
            quitPresenter.destroy();
        }
    }

    @Override
    public final void onTap() {
        NavigationBroadcaster.sendBackToLastFragment();
    }

    @Override
    public final int getNavigationId() {
        return 103;
    }

}
