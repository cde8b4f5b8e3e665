/*
 * Builds unstarted ObjectAnimators for a view: a rotation from zero, a rotation held at zero, and
 * horizontal slides in from and out to one parent width. Each method sets the duration and returns
 * the animator for the caller to start or put in a set.
 */
package eu.dralero.utilities.animation2;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AnimatorFactory {

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator rotateTo(View aTarget, int aDegrees, int aDuration) {
        // The rotation always starts from 0 degrees, not from the view's current angle, and ends
        // at aDegrees.
        ObjectAnimator theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "rotation", 0, aDegrees);
        theObjectAnimator.setDuration(aDuration);
        return theObjectAnimator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator resetRotation(View aTarget, int aDuration) {
        // Both values are 0, so the view's rotation is set to 0 at the start and stays there for
        // the whole duration.
        ObjectAnimator theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "rotation", 0, 0);
        theObjectAnimator.setDuration(aDuration);
        return theObjectAnimator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator slideInFromLeft(View aTarget, int aDuration) {
        // Starts one parent width to the left and ends at the laid-out position. For example, a
        // 1080 px parent gives -1080 to 0. The parent must be a View and already measured.
        ObjectAnimator theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "translationX", -((View) aTarget.getParent()).getWidth(), 0);
        theObjectAnimator.setDuration(aDuration);
        // Decelerating on the way in and accelerating on the way out lets the view ease into place
        // and ease off screen.
        theObjectAnimator.setInterpolator(new DecelerateInterpolator());
        return theObjectAnimator;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ObjectAnimator slideOutToRight(View aTarget, int aDuration) {
        // With a single value, the slide starts from the current translationX and ends one parent
        // width to the right.
        ObjectAnimator theObjectAnimator = ObjectAnimator.ofFloat(aTarget, "translationX", ((View) aTarget.getParent()).getWidth());
        theObjectAnimator.setDuration(aDuration);
        theObjectAnimator.setInterpolator(new AccelerateInterpolator());
        return theObjectAnimator;
    }

}
