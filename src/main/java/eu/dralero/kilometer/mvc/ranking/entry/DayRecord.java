/*
 * Holds one day's recorded FitActivity segments along with a DayTracker that sums their durations
 * and calories per activity name. Segments arrive through addSegment or load, and each is passed
 * to the tracker as it is added. save and clearPrefs write and remove the segments in
 * SharedPreferences under a key built from the day of year and year of the date's start.
 */
package eu.dralero.kilometer.mvc.ranking.entry;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Calendar;

import eu.dralero.timerange.TimeRange;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.time.DateUtils;

public final class DayRecord implements DayTracked {
	
	public DayRecord(TimeRange date) {
		this.date = date;
		tracker = new DayTracker(date);
	}
	
	/**
	 * Keeps the date but drops every segment and replaces the tracker with an empty one for the
	 * same day.
	 */
	public final void reset() {
		segments = null;
		tracker = new DayTracker(date);
	}

	@Override
	public final DayTracker getTracker() { return tracker; }
//----------- Persistence in app preferences

	/**
	 * Delete the recordings prefs
	 * @param editor the editor for the app prefs
	 */
	public final void clearPrefs(SharedPreferences.Editor editor) {
		String prefsKey = buildKey();
		editor.remove(prefsKey + "_DurationInMs_startTime");
		editor.remove(prefsKey + "_DurationInMs_endTime");
		// Only as many segment keys are removed as there are segments in memory now.
		int segNumber = segments == null ? 0 : segments.size();
		editor.remove(prefsKey + "_numberOfSegments");
		if ( segNumber != 0) {
			int	seg_i = 0;
			FitActivity fitActivitySegment;
			while ( seg_i < segments.size()) {
				fitActivitySegment = segments.get(seg_i);
				// The segment key has no separator after the day key, for example "45_" followed
				// by the year, then "segment_0".
				String segmentKey = prefsKey + "segment_" + seg_i;
				editor.remove(segmentKey + "_FitActivity_sActivityName");
				editor.remove(segmentKey + "_FitActivity_start");
				editor.remove(segmentKey + "_FitActivity_end");
				seg_i++;
			}
		}
	}	
	
	/**
	 * Save the recordings that must be saved
	 * @param editor the editor for the app prefs
	 */
	public final void save(SharedPreferences.Editor editor) {
		// Existing keys are removed first, then the count and each segment are written through
		// FitActivity.saveTo with the same key scheme that load reads.
		clearPrefs(editor);
		String prefsKey = buildKey();
		int segNumber = segments == null ? 0 : segments.size();
		editor.putInt(prefsKey + "_numberOfSegments", segNumber);
		if ( segNumber != 0) {
			int	seg_i = 0;
			FitActivity fitActivitySegment;
			while ( seg_i < segNumber) {
				fitActivitySegment = segments.get(seg_i);
				String segmentKey = prefsKey + "segment_" + seg_i;
				fitActivitySegment.saveTo(segmentKey,editor);
				seg_i++;
			}
		}
	}
	
	/**
	 * Replaces the segment list but keeps the current tracker, so every segment loaded is added to
	 * whatever totals the tracker already holds. A missing count loads nothing. A missing name or
	 * time falls back to "" or -1.
	 */
	public final void load(SharedPreferences prefs) {
		String prefsKey = buildKey();
		int nbSegments = prefs.getInt(prefsKey + "_numberOfSegments", 0);
		segments = new ArrayList< FitActivity >();
		FitActivity fitActivitySegment;
		for (int seg_i = 0; seg_i < nbSegments; seg_i++ ) {
			String segmentKey = prefsKey + "segment_" + seg_i;
			String sActivityName = prefs.getString(segmentKey + "_FitActivity_sActivityName", "");
			long activityStart = prefs.getLong(segmentKey + "_FitActivity_start", -1);
			long activityEnd   = prefs.getLong(segmentKey + "_FitActivity_end", -1);
			fitActivitySegment = new FitActivity(sActivityName,activityStart,activityEnd);
			segments.add(fitActivitySegment);
			tracker.recordSegment(fitActivitySegment);
		}
	}
	
	private String buildKey() {
		long millis = date.startMillis;
		String prefsKey;
		// Uses the default time zone, so the day-of-year part depends on the device's zone.
		Calendar aCalendar = Calendar.getInstance();
		aCalendar.setTimeInMillis(millis);
		prefsKey = String.valueOf( aCalendar.get(Calendar.DAY_OF_YEAR) ) + "_" +
				String.valueOf(DateUtils.getYear(millis));
		return prefsKey;
	}

//----------- Persistence in app preferences ----------------------------------------------
	
	public final boolean isSameAs(DayRecord aDayRecord) {
		// Compares only the segment lists, not the dates. Two null lists match. One null list does
		// not. Otherwise, sizes and each pair in order must match under FitActivity.sameAs.
		if (aDayRecord == null) return false;
		boolean segmentsEqual = (segments == null) == (aDayRecord.segments == null);
		if (segmentsEqual && segments != null) {
			segmentsEqual = (segments.size() == aDayRecord.segments.size());
			for (int i = 0; segmentsEqual && i < segments.size(); ++i) {
				segmentsEqual = segments.get(i).sameAs(aDayRecord.segments.get(i));
			}
		}
		return segmentsEqual;
	}
	
	
	public final boolean hasSegments() {
		return ListUtils.isNotEmpty(segments);
	}
	
	public final boolean hasActiveSegment() {
		boolean hasJustActive = false;
		if (ListUtils.isNotEmpty(segments)) {
			for (int i = 0; i < segments.size(); ++i) {
				// Stops at the first segment whose stats report sufficient.
				if (segments.get(i).stats.isSufficient()) {
					hasJustActive = true;
					break;
				}
			}
		}
		return hasJustActive;
	}
	
	public final ArrayList<FitActivity> getSegments() { return segments; }
	public final TimeRange getDate() { return date; }

	
	/**
	 * Creates the list on first use and records the segment in the tracker as well, keeping the
	 * tracker and the list in step.
	 */
	public final void addSegment(FitActivity fitActivitySegment) {
		if (segments == null) {
			segments = new ArrayList<>();
		}
		segments.add(fitActivitySegment);
		tracker.recordSegment(fitActivitySegment);
	}
	
	protected TimeRange date = null;
	protected ArrayList<FitActivity> segments = null;
	public DayTracker tracker = null;
}
