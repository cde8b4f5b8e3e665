/*
 * Variant of the base chain that tilts the view about a scaled pivot, slides it out, straightens
 * it and slides it back in, with itself registered as the set's listener. The slide durations are
 * fixed here, so values given to setDurations are not used.
 */
package eu.dralero.kilometer.mvc.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewTreeObserver;

import eu.dralero.utilities.animation2.AnimatorFactory;

@TargetApi(11)
public final class EntryAnimator extends BaseAnimator
{
	ObjectAnimator	tiltAnimator		= null;
	ObjectAnimator	straightenAnimator	= null;

	@Override
	public final void attach(final View view)
	{
		this.target = view;
		// Waiting for layout gives the view its real height, which the pivot scaling below needs.
		this.target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public final void onGlobalLayout()
			{
				EntryAnimator.this.target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				EntryAnimator.this.startAnimation();
			}
		});
	}

	@Override
	protected final void startAnimation()
	{
		if (this.target != null)
		{
			// Pivot is given for a reference height of 800 and scaled to the actual height
			float ratio = this.target.getHeight() / 800.0f;
			// Example: a height of 400 gives a ratio of 0.5 and a pivot of (77.5, 253); a height
			// of 0 puts the pivot at the origin.
			this.target.setPivotX(155 * ratio);
			this.target.setPivotY(506 * ratio);
			AnimatorSet animatorSet = new AnimatorSet();
			this.tiltAnimator = AnimatorFactory.rotateTo(this.target, -40, this.firstRotationDuration);
			this.straightenAnimator = AnimatorFactory.rotateTo(this.target, 0, this.secondRotationDuration);

			this.slideOutAnimator = AnimatorFactory.slideOutToRight(this.target, 500);

			this.slideInAnimator = AnimatorFactory.slideInFromLeft(this.target, 1000);

			animatorSet.play(this.tiltAnimator);
			animatorSet.play(this.slideOutAnimator).after(this.tiltAnimator);
			animatorSet.play(this.straightenAnimator).after(this.slideOutAnimator);
			animatorSet.play(this.slideInAnimator).after(this.straightenAnimator);
			// Animator callbacks go to this object; the inherited adapter methods do nothing
			// unless overridden.
			animatorSet.addListener(this);
			animatorSet.start();

		}
	}
}
