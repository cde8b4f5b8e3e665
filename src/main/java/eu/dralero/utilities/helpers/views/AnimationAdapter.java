/*
 * Gives empty implementations of all three animation callbacks. ViewUtil subclasses it anonymously
 * to react only to the start of a fade-in or the end of a fade-out.
 */
package eu.dralero.utilities.helpers.views;

import android.view.animation.Animation;

/**
 * An {@link Animation.AnimationListener} that does nothing, so that users override only the
 * callbacks they need.
 */
public class AnimationAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
