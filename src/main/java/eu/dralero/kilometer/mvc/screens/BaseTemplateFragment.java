package eu.dralero.kilometer.mvc.screens;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import eu.dralero.kilometer.R;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.common.display.ScreenUtils;
import eu.dralero.utilities.sdk.VersionUtils;

/**
 * Base for every screen. It inflates the shared template, lets the subclass fill the content stub
 * and sizes the system-bar spacers. Subclasses supply setup, teardown, navigation ID and action
 * handling.
 */
public abstract class BaseTemplateFragment extends Fragment {
	protected View rootView = null;
	protected View contentView = null;

	/**
	 * Read only when the template is inflated, so changing it later has no effect until
	 * setSpecialBackground also applies it to rootView.
	 */
	protected int backgroundResId = R.drawable.primary_gradient_background;


	/**
	 * Final so every screen keeps the same order: inflate, background, subclass content, then
	 * spacers. rootView must exist before setupContent, because inflateContent looks up the stub
	 * in it.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_template, container, false);

		rootView.setBackgroundResource(backgroundResId);

		// Set the content widget stub
		setupContent();

		/*
		 * Size the status and navigation bar spacers on API 21+
		 */
		if (VersionUtils.isApiAtLeast(21)) {
			// Status bar
			FrameLayout spaceView = (FrameLayout) rootView.findViewById(R.id.fragment_template_androidStatusBarAvoider);
			ViewGroup.LayoutParams lp = spaceView.getLayoutParams();
			int resId = AppContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
			// If the platform exposes no status_bar_height resource, the status spacer collapses
			// to 0.
			lp.height = (resId > 0) ? (AppContext.getResources().getDimensionPixelSize(resId)) : 0;

			// Navigation bar
			spaceView = (FrameLayout) rootView.findViewById(R.id.fragment_template_androidNavigationBarAvoider);
			Display display = ((WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point recommended, real = new Point();
			if (VersionUtils.isApiAtLeast(13)) {
				display.getSize(real); // getSize is not available below API 13
			} else {
				real.set(display.getHeight(), display.getWidth());
			};
			Point refSize = ScreenUtils.getReferenceSize();
			recommended = new Point();
			if (real.x < refSize.x) {
				// current display is narrower than the reference size: the navigation bar is at the
				// side, so no bottom spacer height is taken from it
				recommended.set(refSize.x-real.x, 0);

			} else if (real.y < refSize.y) {
				// current display is shorter than the reference size
				recommended.set(real.x, refSize.y-real.y);

			};
			// A y of 0 falls back to global_layout_padding. Example: reference 1080x1920 and a
			// 1080x1800 display give a 120-pixel navigation spacer.
			int navPadH = (recommended.y != 0) ? recommended.y : rootView.getResources().getDimensionPixelSize(R.dimen.global_layout_padding);
			spaceView.getLayoutParams().height = navPadH;
		}

		return rootView;
	}

	// The following functions must be implemented by subclasses

	/**
	 * Inflate the UI and attach a presenter/controller if
	 * necessary
	 *
	 * Any work on the UI : Stylization, etc... must also be handled here
	 */
	public abstract void setupContent();

	/**
	 * Define how to destroy the presenter, and how items related to the
	 * fragment should be manually removed
	 *
	 * If any unbinding needed for subviews not related to the presenter, it
	 * should explicitly be handled in this function
	 */
	public abstract void tearDownContent();

	/**
	 * @return the ID this fragment can be reached through
	 */
	public abstract int getNavigationId();

	/**
	 * Called when an external action has occurred
	 *
	 * The whole control flow is managed by the fragment itself.
	 * This way it can react as it needs.
	 *
	 * @param metadata is the computed data in order to describe total or partial action
	 */
	public abstract void handleAction(int metadata);


	/**
	 * After the superclass step, every screen receives action 1. AnalysisFragment and QuitFragment
	 * rely on this code.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		handleAction(1);
	}
	/**
	 * Views are released before the superclass step. Both this and onDestroy call releaseViews, so it can
	 * run twice; the second recycleViews sees a null rootView and does nothing.
	 */
	@Override
	public final void onDestroyView() {
		releaseViews();
		super.onDestroyView();
	}
	@Override
	public final void onDestroy() {
		releaseViews();
		super.onDestroy();
	}

	// Used by subclasses that need the special background
	protected final void setSpecialBackground() {
		// Needs rootView, so call it from setupContent or later. The field is stored too, so a
		// re-inflation keeps the special background.
		backgroundResId = R.drawable.special_gradient_background;
		rootView.setBackgroundResource(R.drawable.special_gradient_background);
	}

	/**
	 * Works once per inflation. The stub replaces itself with the layout, so a second call finds
	 * no stub.
	 */
	protected final void inflateContent(int contentLayout) {
		final ViewStub stub = (ViewStub) rootView.findViewById(R.id.fragment_template_content_layout);
		stub.setLayoutResource(contentLayout);
		contentView = stub.inflate();
	}

	/*
	 * Unbinding the view hierarchy from this fragment may eventually be useful
	 * for huge rooted subviews
	 */
	private void recycleViews(View v) {
		// Depth-first: each background drops its callback to the view, and each group is emptied
		// only after its children are visited.
		if (v != null) {
			if (v.getBackground() != null) {
				v.getBackground().setCallback(null);
			};

			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					recycleViews(((ViewGroup) v).getChildAt(i));
				};
				((ViewGroup) v).removeAllViews();
			};
		};
	}

	/**
	 * Subclass teardown runs first, while its views are still attached. Then the tree is recycled
	 * and the root reference dropped.
	 */
	private void releaseViews() {
		tearDownContent();
		recycleViews(rootView);
		rootView = null;
	}
}
