/*
 * Wraps one ActivitySummary and caches two texts built from it, a plain one and a user-addressed
 * one. Both getters return null until buildSummaries or buildBriefSummaries runs; each of these
 * overwrites both texts, the first in full form and the second in brief form, and returns this for
 * chaining.
 */
package eu.dralero.kilometer.mvc.session.analysis;

import android.text.SpannableStringBuilder;

import eu.dralero.kilometer.mvc.activity.summary.ActivitySummary;

public final class RecurrenceSummary
{
	protected SpannableStringBuilder plainSummary = null;
	protected SpannableStringBuilder userSummary = null;
	
	protected ActivitySummary recurrence = null;
	
	
	public RecurrenceSummary(ActivitySummary p_summary)
	{
		//link the current summary
		this.recurrence = p_summary;
	}

	public final RecurrenceSummary buildSummaries()
	{
		//build the plain summary
		plainSummary = RecurrenceTextBuilder.buildText(recurrence,false,true);
		//build a user summary
		userSummary = RecurrenceTextBuilder.buildText(recurrence,true,true);
		
		return this;
	}
	public final RecurrenceSummary buildBriefSummaries()
	{
		//build the plain summary, the brief way
		plainSummary = RecurrenceTextBuilder.buildText(recurrence,false,false);
		userSummary = RecurrenceTextBuilder.buildText(recurrence,true,false);
		
		return this;		
	}

	public final String getRecurrenceName()
	{
		return recurrence.getName();
	}

	public final SpannableStringBuilder getPlainSummary()
	{
		return plainSummary;
	}

	public final SpannableStringBuilder getUserSummary()
	{
		return userSummary;
	}
}
