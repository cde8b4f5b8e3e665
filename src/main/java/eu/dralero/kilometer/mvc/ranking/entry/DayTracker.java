/*
 * Sums a day's activity by name. recordSegment merges each incoming segment into one FitActivity
 * per name, adds its calories from the user settings to stats.value, and adds its duration to
 * total. For example, recording "run" for 10 minutes and then 5 minutes leaves a single "run"
 * entry extended by 5 minutes, with total at 15 minutes. getDuration reads total for the name
 * "all_activities" and otherwise reads the matching entry.
 */
package eu.dralero.kilometer.mvc.ranking.entry;

import java.util.ArrayList;

import eu.dralero.timerange.TimeRange;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.kilometer.mvc.activity.measurement.Measurement;
import eu.dralero.utilities.collections.ListUtils;

public final class DayTracker implements DayTracked {

	public DayTracker() {
		reset();
	}
	
	public DayTracker(TimeRange date) {
		this.date = date;
		reset();
	}

	@Override
	public final DayTracker getTracker() { return this; }

	public final TimeRange getDate() { return date; }
	public final ArrayList<FitActivity> getSegments() { return segments; }

	/**
	 * Returns 0 whenever nothing has been recorded, even for "all_activities". For any other name,
	 * it returns the interval duration of the first entry with that name, or 0 if none matches.
	 */
	public final long getDuration(final String sActivityName) {
		if (segments != null) {
			if (sActivityName.equals("all_activities")) {
				return total;
			}
			for (FitActivity fitActivity : segments) {
				if (fitActivity.getName().equals(sActivityName)) {
					return fitActivity.getInterval().durationMillis();
				}
			}
		}
		return 0;
	}
	
	public final void recordSegment(FitActivity fitActivitySegment) {
		final String sActivityName = fitActivitySegment.getName();
		final long duration = fitActivitySegment.getInterval().durationMillis();
		FitActivity found = null;
		if (ListUtils.isNotEmpty(segments)) {
			for (FitActivity fitActivity : segments) {
				if (sActivityName.equals(fitActivity.getName())) {
					found = fitActivity;
					break;
				}
			}
		}
		if (found != null) {
			found.extendDuration(duration);
		} else {
			FitActivity pFitActivity = new FitActivity(sActivityName);
			pFitActivity.setDuration(duration);
			if (segments == null) {
				segments = new ArrayList< FitActivity >();
			}
			segments.add(pFitActivity);
		}
		stats.value =
				SettingsHolder.userSettings.calculateCalories(sActivityName,duration) +
				stats.value;
		total += duration;
	}
	
	/**
	 * Sums each entry's own rounded stats, not this tracker's stats field.
	 */
	public final long getTotalRoundedValue() {
		long totalValue = 0;
		if (ListUtils.isNotEmpty(segments)) {
			for (FitActivity segment : segments) {
				totalValue += segment.stats.getRoundedValue();
			}
		}
		return totalValue;
	}
	
	

	/**
	 * Called only from the constructors. It zeroes the total and calories but leaves the segment
	 * list as it is.
	 */
	private void reset() {
		total = 0;
		stats = new Measurement(0);
	}
	
	protected TimeRange date = null;
	protected ArrayList<FitActivity> segments = null;
	long total;
	public Measurement stats;
}
