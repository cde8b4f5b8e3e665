/*
 * Models one named activity over a time range and keeps a Measurement derived from the name and
 * the range's duration. Every replacement of the range goes through setInterval, which rebuilds
 * stats, so stats stays in step with interval. A duration-only activity uses a range that starts
 * at 0, and extendDuration moves its end. The activity can be written to SharedPreferences under
 * keys prefixed by a caller-given name, compared with another activity, and rendered as a
 * highlighted one-line summary.
 */
package eu.dralero.kilometer.mvc.session.activity;

import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import eu.dralero.fit.labels.activity.ActivityLabels;
import eu.dralero.timerange.TimeRange;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.measurement.Measurement;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DurationFormatter;

public final class FitActivity
{
	protected TimeRange interval = null;
	
	protected String activityName = null;

	public Measurement stats = null;
	
	/**
	 * interval stays null here until setDuration or extendDuration is called, while saveTo, sameAs
	 * and buildSummary all read it.
	 */
	public FitActivity(String p_activityName)
	{
		activityName = p_activityName;
		
		//allocate a measurement container
		stats = new Measurement(0f);
	}
	/**
	 * With no range yet the duration becomes the range 0..duration; otherwise only the end moves,
	 * e.g. 0..60000 extended by 30000 becomes 0..90000.
	 */
	public final void extendDuration(long p_durationInMs)
	{
		if (interval == null)
			setDuration(p_durationInMs);
		else
		{
			interval.endMillis += p_durationInMs;
			// The end was changed in place, bypassing setInterval, so stats must be rebuilt here.
			refreshStats();
		}
	}
	public FitActivity(
			String p_activityName,
			long p_startTimeInMs,long p_endTimeInMs)
	{
		activityName = p_activityName;
		
		setInterval(new TimeRange(p_startTimeInMs,p_endTimeInMs));
	}
	public final void setDuration(long p_durationInMs)
	{
		//update the interval
		setInterval(new TimeRange(0,p_durationInMs));
	}


	/**
	 * Writes three keys prefixed by p_fileName; the editor is not committed here.
	 */
	public final void saveTo(
			String p_fileName,
			SharedPreferences.Editor p_editor)
	{
		//save the current activity
		p_editor.putString(p_fileName+"_FitActivity_sActivityName",activityName);
		p_editor.putLong(p_fileName+"_FitActivity_start",interval.startMillis);
		p_editor.putLong(p_fileName+"_FitActivity_end",interval.endMillis);
	}
	/**
	 * Equal only when name, start and end all match; each later check runs only if the earlier one
	 * passed, and both activities need an interval.
	 */
	public final boolean sameAs(FitActivity p_activity)
	{
		boolean same = false;

		boolean sameName = activityName.equals(p_activity.activityName);
		if (sameName)
			same = interval.startMillis == p_activity.getInterval().startMillis;
		
		if (same)
			same = interval.endMillis == p_activity.getInterval().endMillis;
		
		return same;
	}

	public final TimeRange getInterval()
	{
		return interval;
	}
	
	public final String getName()
	{
		return activityName;
	}

	public final SpannableStringBuilder buildSummary()
	{
		//format the current measurement
		String m = stats.format();
		
		SpannableStringBuilder newSummary = new SpannableStringBuilder();
		newSummary.append(m)
				.append(" ")
				.append(ActivityLabels.iconFor(activityName))
				.append(" (")
				.append(DurationFormatter.formatDuration(interval.durationMillis()))
				.append(")\n");
		
		// Colors the measurement text inside the summary.
		TextFormatter.highlightPattern(newSummary,m, R.color.fat);
		return newSummary;
	}
	
	private void setInterval(TimeRange p_interval)
	{
		//update the stored interval
		interval = p_interval;
		
		//update measures
		refreshStats();
	}
	private void refreshStats()
	{
		//update measures
		stats = new Measurement(activityName, interval.durationMillis());
	}

}
