/*
 * Runs a four-step animation chain on one view once that view has been laid out. attach stores the
 * view and hooks a one-shot layout listener, and that listener calls startAnimation.
 * startAnimation builds fresh animators from the duration fields and plays them in sequence.
 * setDurations changes only the two slide fields, so it affects only chains started after the
 * call.
 */
package eu.dralero.kilometer.mvc.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewTreeObserver;

import eu.dralero.utilities.animation2.AnimatorFactory;

@TargetApi(11)
public class BaseAnimator extends AnimatorListenerAdapter implements AnimationConfig
{
	protected ObjectAnimator	slideOutAnimator		= null;
	protected ObjectAnimator	slideInAnimator			= null;
	protected ObjectAnimator	firstRotationAnimator	= null;
	protected ObjectAnimator	secondRotationAnimator	= null;
	protected View				target				= null;
	protected int				slideOutDuration		= 1000;
	protected int				slideInDuration			= 500;
	protected int				firstRotationDuration	= 250;
	protected int				secondRotationDuration	= 750;

	@Override
	public void attach(final View view)
	{
		this.target = view;
		// Starting on the first global layout means the view already has its size; the listener
		// removes itself first so later relayouts do not restart the chain.
		this.target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public final void onGlobalLayout()
			{
				BaseAnimator.this.target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				BaseAnimator.this.startAnimation();
			}
		});
	}

	/**
	 * slideOutDuration sets the slide-out-to-right time and slideInDuration sets the
	 * slide-in-from-left time.
	 */
	@Override
	public final void setDurations(int slideOutDuration, int slideInDuration)
	{
		this.slideOutDuration = slideOutDuration;
		this.slideInDuration = slideInDuration;
	}

	protected void startAnimation()
	{
		// target stays null until attach runs.
		if (this.target != null)
		{
			AnimatorSet animatorSet = new AnimatorSet();
			this.slideOutAnimator = AnimatorFactory.slideOutToRight(this.target, this.slideOutDuration);
			this.slideInAnimator = AnimatorFactory.slideInFromLeft(this.target, this.slideInDuration);

			this.firstRotationAnimator = AnimatorFactory.resetRotation(this.target, this.firstRotationDuration);
			this.secondRotationAnimator = AnimatorFactory.resetRotation(this.target, this.secondRotationDuration);

			animatorSet.play(this.slideOutAnimator);
			// Resulting order: first rotation, slide out, second rotation, slide in; with the
			// default durations passed in, that is 250 + 1000 + 750 + 500 = 2500 ms.
			animatorSet.play(this.slideOutAnimator).after(this.firstRotationAnimator);
			animatorSet.play(this.secondRotationAnimator).after(this.slideOutAnimator);
			animatorSet.play(this.slideInAnimator).after(this.secondRotationAnimator);
			animatorSet.start();

		}
	}
}
