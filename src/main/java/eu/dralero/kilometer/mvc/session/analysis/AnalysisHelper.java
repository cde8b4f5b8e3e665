/*
 * Builds the cross-day activity analysis held in static fields: an ActivitySummaryList over all
 * stored days, one fully built RecurrenceSummary per activity summary, and a GlobalAnalysisDigest
 * presenter. load does nothing unless more than one day is stored, so the getters return null
 * until a load sees at least two days, and otherwise keep the results of the last such load.
 */
package eu.dralero.kilometer.mvc.session.analysis;

import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.activity.summary.ActivitySummary;
import eu.dralero.kilometer.mvc.activity.summary.ActivitySummaryList;
import eu.dralero.kilometer.mvc.ui.screens.fragments.content.digest.digests.GlobalAnalysisDigest;
import eu.dralero.utilities.collections.ListUtils;

import java.util.ArrayList;

public final class AnalysisHelper
{
	protected static ArrayList<RecurrenceSummary> summaries = null;
	
	public static GlobalAnalysisDigest presenter = null;
	protected static ActivitySummaryList analysis = null;

	public static void load()
	{
		if (DayRepository.getDays().size() > 1)
		{
			summaries = new ArrayList<>();

			analysis = new ActivitySummaryList()
					.build(DayRepository.getDays());

			ArrayList<ActivitySummary> summariesForCurrentDay = analysis.summaries;
			if (ListUtils.isNotEmpty(summariesForCurrentDay))
			{
				for (ActivitySummary recurrenceSummary : summariesForCurrentDay)
				{
					//build the result text
					RecurrenceSummary s = new RecurrenceSummary(recurrenceSummary).buildSummaries();
					
					summaries.add(s);
				}
			}
			
			presenter = new GlobalAnalysisDigest();
		}
	}

	public static ArrayList<RecurrenceSummary> getSummaries()
	{
		return summaries;
	}

	public static ActivitySummaryList getAnalysis()
	{
		return analysis;
	}
}
