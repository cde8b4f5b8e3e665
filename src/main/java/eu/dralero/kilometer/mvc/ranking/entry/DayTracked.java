/*
 * Exposes the DayTracker behind a day record or a tracker itself.
 */
package eu.dralero.kilometer.mvc.ranking.entry;

public interface DayTracked {

	public abstract DayTracker getTracker();

}
