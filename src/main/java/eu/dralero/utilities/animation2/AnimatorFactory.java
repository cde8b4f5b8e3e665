package eu.dralero.utilities.animation2;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AnimatorFactory {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator rotateTo(View aTarget, int aPivot, int aDuration) {
        // The rotation always starts from 0 degrees, not from the view's current angle, and ends
        // at aPivot degrees.
        ObjectAnimator theObjectAnimator = new ObjectAnimator();
        theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "rotation", 0, aPivot);
        theObjectAnimator.setDuration(aDuration);
        return theObjectAnimator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator resetRotation(View aTarget, int aDuration) {
        ObjectAnimator theObjectAnimator = new ObjectAnimator();
        // Both ends are 0, so the view goes to 0 degrees at once and stays there for aDuration.
        theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "rotation", 0, 0);
        theObjectAnimator.setDuration(aDuration);
        return theObjectAnimator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator slideInFromLeft(View aTarget, int aDuration) {
        ObjectAnimator theObjectAnimator = new ObjectAnimator();
        // The parent must be a View and already laid out. The slide starts one parent width to the
        // left, fully off screen; a width of 0 gives no movement.
        theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "translationX", -((View) aTarget.getParent()).getWidth(), 0);
        theObjectAnimator.setDuration(aDuration);
        theObjectAnimator.setInterpolator(new DecelerateInterpolator());
        return theObjectAnimator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator slideOutToRight(View aTarget, int aDuration) {
        ObjectAnimator theObjectAnimator = new ObjectAnimator();
        // With a single value the slide runs from the current translationX. For example, with a
        // parent 1080 px wide it ends at translationX 1080.
        theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "translationX", ((View) aTarget.getParent()).getWidth());
        theObjectAnimator.setDuration(aDuration);
        theObjectAnimator.setInterpolator(new AccelerateInterpolator());
        return theObjectAnimator;
    }

}
