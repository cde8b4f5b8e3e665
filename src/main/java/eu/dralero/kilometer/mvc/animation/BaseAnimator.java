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
	protected ObjectAnimator	scaleAnimator		= null;
	protected ObjectAnimator	alphaAnimator		= null;
	protected ObjectAnimator	slideInAnimator		= null;
	protected ObjectAnimator	slideOutAnimator	= null;
	protected View				target				= null;
	protected int				scaleDuration		= 1000;
	protected int				alphaDuration		= 500;
	protected int				slideInDuration		= 250;
	protected int				slideOutDuration	= 750;

	/**
	 * Waits for the first layout, then animates once. The listener removes itself so the animation
	 * does not run again on relayout.
	 */
	@Override
	public void attach(final View view)
	{
		this.target = view;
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
	 * appearInDuration sets the slide-out-to-right time and appearOutDuration sets the
	 * slide-in-from-left time.
	 */
	@Override
	public final void setDurations(int appearInDuration, int appearOutDuration)
	{
		this.scaleDuration = appearInDuration;
		this.alphaDuration = appearOutDuration;
	}

	protected void startAnimation()
	{
		// Guards against a call made before a view has been attached.
		if (this.target != null)
		{
			AnimatorSet animatorSet = new AnimatorSet();
			this.scaleAnimator = AnimatorFactory.slideOutToRight(this.target, this.scaleDuration);
			this.alphaAnimator = AnimatorFactory.slideInFromLeft(this.target, this.alphaDuration);

			this.slideInAnimator = AnimatorFactory.resetRotation(this.target, this.slideInDuration);
			this.slideOutAnimator = AnimatorFactory.resetRotation(this.target, this.slideOutDuration);

			// Order: reset rotation (250 ms), slide out right, reset rotation (750 ms), slide in
			// from left. With the defaults this totals 2500 ms.
			animatorSet.play(this.scaleAnimator);
			animatorSet.play(this.scaleAnimator).after(this.slideInAnimator);
			animatorSet.play(this.slideOutAnimator).after(this.scaleAnimator);
			animatorSet.play(this.alphaAnimator).after(this.slideOutAnimator);
			animatorSet.start();

		}
	}
}
