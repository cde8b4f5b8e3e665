/*
 * Static helpers that act directly on views: some clear or start animations, and one changes paint
 * flags. The fades pair a resource animation with a listener that sets visibility at the right
 * moment. fadeIn makes the view visible as its animation starts, and fadeOut sets it GONE only
 * when its animation ends, so the view takes no space after it has faded.
 */
package eu.dralero.utilities.animation;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import eu.dralero.utilities.ResourceIds.AnimResIds;
import eu.dralero.utilities.helpers.views.AnimationAdapter;

/** View states and effects used when components are shown, hidden and animated. */
public final class ViewUtil {

	/** Stops any animation left on the view and shows it. */
	public static void prepare(View view) {
		// Clearing first drops the fill-after state left by hide, which would otherwise keep the
		// view transparent even though it is VISIBLE.
		view.clearAnimation();
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike resetAnimation, this one needs a non-null view.
	 */
	public static void clearAnimation(View view) {
		view.clearAnimation();
	}

	/** Clears the animation of a view that may be absent from its layout. */
	public static void resetAnimation(View view) {
		if (view != null)
			view.clearAnimation();
	}

	/**
	 * Keeps the view in place but fully transparent until its next animation starts, which then
	 * replaces this one.
	 */
	public static void hide(View view) {
		final Animation animation = new AlphaAnimation(0f, 0f);
		animation.setDuration(0);
		// The zero duration applies an alpha of 0 at once, and fill-after holds that alpha after
		// the animation finishes.
		animation.setFillAfter(true);
		view.startAnimation(animation);
	}

	/** Underlines the text. */
	public static void applyEffect(TextView textView) {
		// OR keeps the existing paint flags, so a second call changes nothing more.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/** Makes the icon pulse, growing by a tenth and back, until its animation is cleared. */
	public static void applyEffect(ImageView icon) {
		// The pivot is half of the view's own width and height, so the icon grows from its centre.
		final Animation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pulse.setDuration(600);
		// REVERSE with infinite repeats plays 1 to 1.1 in 600 ms and back again in another 600 ms,
		// a 1.2 s cycle.
		pulse.setRepeatMode(Animation.REVERSE);
		pulse.setRepeatCount(Animation.INFINITE);
		icon.startAnimation(pulse);
	}

	public static void fadeIn(final View view) {
		final Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimResIds.fade_in);
		animation.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
		});
		view.startAnimation(animation);
	}

	public static void fadeOut(final View view) {
		final Animation animation = AnimationUtils.loadAnimation(view.getContext(), AnimResIds.fade_out);
		animation.setAnimationListener(new AnimationAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		view.startAnimation(animation);
	}
}
