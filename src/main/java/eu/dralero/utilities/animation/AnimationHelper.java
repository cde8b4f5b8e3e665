/*
 * Reveals an array of text views one by one. Each view's animation starts only from the previous
 * view's onAnimationEnd, so the animations play strictly in sequence.
 */
package eu.dralero.utilities.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import eu.dralero.utilities.helpers.views.AnimationAdapter;

public final class AnimationHelper {

	/** Animates the views one after another, starting at the given index, making each visible when its animation starts. */
	public static void showViewsInSequence(final int index, final TextView[] views, final int count, final int animResId, final int duration) {
		
		final TextView view = views[index];
		
		final Animation animation = AnimationUtils.loadAnimation(view.getContext(), animResId);
		animation.setDuration(duration);
		
		// Only the first view waits 650 ms before animating; each later view starts as soon as its
		// predecessor ends.
		if(index == 0)
			animation.setStartOffset(650L);
		
		animation.setAnimationListener(new AnimationAdapter() {
			
			@Override
			public final void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}
			
			@Override
			public final void onAnimationEnd(Animation animation) {
				
				// With count 3, the chain runs indices 0, 1 and 2 and stops because 2 < 2 fails.
				// If count exceeds views.length, views[index] throws.
				if(index < count - 1)
					showViewsInSequence(index + 1, views, count, animResId, duration);
			}
		});
		
		view.startAnimation(animation);
	}
}
