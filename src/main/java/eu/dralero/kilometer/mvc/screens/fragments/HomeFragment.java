/*
 * Builds the home screen from fragment_home: a refresh button, a menu button that navigates to
 * screen 20, and a pager of vignettes fed by HomePageAdapter. Each action code, from onResume or
 * dispatchCurrentEvent, goes to both the pager and the refresh button. Teardown releases the
 * pager.
 */
package eu.dralero.kilometer.mvc.screens.fragments;

import android.view.View;
import android.widget.TextView;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.widget.refresh.RefreshButton;
import eu.dralero.kilometer.mvc.vignette.pagercontroller.PagerController;
import eu.dralero.kilometer.mvc.screens.BaseTemplateFragment;
import eu.dralero.kilometer.mvc.view.screens.fragments.pages.adapters.home.HomePageAdapter;

/**
 * The home fragment displays the whole container adapter
 * with a restricted view of the whole amount of views
 * managed by the pager controller
 */
public final class HomeFragment extends BaseTemplateFragment {
	PagerController presenter;
	TextView menuButton;
	RefreshButton refreshButton;


	@Override
	public final void setupContent() {
		inflateContent(R.layout.fragment_home);

		//Add the first board element (refresh button)
		refreshButton = new RefreshButton(contentView);

		menuButton = (TextView) contentView.findViewById(R.id.fragment_home_menu_button);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the navigator through the host activity at click time, so the listener
				// holds no navigator of its own.
				MainActivity activity = (MainActivity) getActivity();
				activity.navigator.navigateTo(20);
			}
		});

		// Content
		presenter = new PagerController(contentView.findViewById(R.id.fragment_home_vignettes));
		presenter.setAdapter(new HomePageAdapter(this, presenter));
	}

	@Override
	public final void handleAction(int metadata) {
		presenter.refreshVignettes(metadata);
		refreshButton.updateStatus(metadata);
	}

	@Override
	public final void tearDownContent() {
        // Guards a teardown that runs before setupContent has created the pager.
        if (presenter != null) {
            presenter.release();
        }
	}

	@Override
	public final int getNavigationId() {
		// Home ID: showing this screen makes the navigator clear its back stack before pushing 10.
		return 10;
	}
}
