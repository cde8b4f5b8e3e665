/*
 * Callers set target and duration, then call start. Each call builds a new 0-to-360 rotation in a
 * fresh AnimatorSet, replacing the stored animator and set.
 */
package eu.dralero.utilities.animation2;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/** Spins the target view endlessly: each finished turn starts the next one */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class SpinAnimator extends android.animation.AnimatorListenerAdapter {

    public int duration;
    public View target = null;
    ObjectAnimator animator;
    public android.animation.AnimatorSet animatorSet;

    @Override
    public final void onAnimationEnd(android.animation.Animator aOutAnimation) {
        start();
    }

    public final void start() {
        animator = AnimatorFactory.rotateTo(target, 360, duration);
        animatorSet = new android.animation.AnimatorSet();
        animatorSet.play(animator);
        // Registering this object means onAnimationEnd restarts the spin, even after the set is
        // cancelled.
        animatorSet.addListener(this);
        animatorSet.start();
    }

}
