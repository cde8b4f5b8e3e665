package eu.dralero.utilities.animation2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * A listener to set the layer to hardware during an animation that requires it and then set it
 * back to none at the end of the animation
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class LayerTypeListener extends AnimatorListenerAdapter {

    /**
     * @inheritDoc
     */
    @Override
    public final void onAnimationStart(Animator aOutAnimation) {
        View theView = targetView(aOutAnimation);
        if (theView != null) {
            // The hardware layer is kept only while the animation runs.
            theView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public final void onAnimationEnd(Animator aOutAnimation) {
        View theView = targetView(aOutAnimation);
        if (theView != null) {
            // Android also calls onAnimationEnd after a cancel, so the layer is dropped in both
            // cases.
            theView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    /**
     * @param aOutAnimation current animation
     * @return the target animated view
     */
    private static View targetView(Animator aOutAnimation) {
        // The animation must be an AnimatorSet whose first child is an ObjectAnimator, or the
        // casts throw. An empty set throws on get(0).
        return (View) ((ObjectAnimator) ((AnimatorSet) aOutAnimation).getChildAnimations().get(0)).getTarget();
    }

}
