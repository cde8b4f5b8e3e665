/*
 * Contract for animators: set two slide durations, then attach to a view.
 */
package eu.dralero.kilometer.mvc.animation;

import android.view.View;

public interface AnimationConfig
{
	public abstract void setDurations(int slideOutDuration, int slideInDuration);

	public void attach(View view);
}
