/*
 * Turns one ActivitySummary into the readable analysis paragraph used by RecurrenceSummary.
 * buildText picks one of two layouts from how often the activity occurs across the stored days: a
 * rate-based paragraph for frequent activities, or a count-and-average paragraph for rare or
 * absent ones. Both layouts share appendLostTotal and appendAmount, which format Measurement
 * values and color them. p_forUser picks the user-addressed wording and p_displayAll picks the
 * full or the brief verb.
 */
package eu.dralero.kilometer.mvc.session.analysis;

import android.text.SpannableStringBuilder;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.activity.measurement.Measurement;
import eu.dralero.kilometer.mvc.activity.summary.ActivitySummary;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DurationFormatter;
import eu.dralero.utilities.time.PeriodDays;
import eu.dralero.utilities.app.AppContext;

public final class RecurrenceTextBuilder
{
	/**
	 * The count is clamped to at least 1 only to keep the ratio finite; a zero count still takes
	 * the count layout. Example: 40 days with 10 active days give a ratio of 4, which takes the
	 * rate layout unless 4 exceeds PeriodDays.daysInPeriod(3).
	 */
	static SpannableStringBuilder buildText(final ActivitySummary currentRecurrence, boolean p_forUser,boolean p_displayAll)
	{
		SpannableStringBuilder plainText = null;
		
		//ensure we have a result for the current recurrence
		long count = Math.max(1, currentRecurrence.getNonZeroCount());

		//count days
		int totalDaysWithData = ListUtils.size(DayRepository.getDays());
		
		//rare or absent activities get a total, frequent ones get a rate
		if (currentRecurrence.getNonZeroCount() == 0 || (float) totalDaysWithData / count > PeriodDays.daysInPeriod(3))
			plainText = buildEventuallyRecurrentResult(currentRecurrence, currentRecurrence.getNonZeroCount(), p_forUser,p_displayAll);
		else
			plainText = buildRecurrentResult(currentRecurrence, totalDaysWithData, currentRecurrence.getNonZeroCount(),p_forUser,p_displayAll);
		return plainText;
	}


	/**
	 * daysDiv is the average gap in days between active days, total days over active days; note
	 * periodDays holds the active-day count. The gap picks the phrase: up to 1 every day, below
	 * 1.5 almost every day, below 2.5 alternate days, below 7 a weekly count, below 30 a monthly
	 * count, else a yearly count.
	 */
	private static SpannableStringBuilder buildRecurrentResult(final ActivitySummary p_summary,int p_totalDays,long p_actualCount,boolean p_forUser,boolean p_displayAll)
	{
		SpannableStringBuilder plainText;
		plainText = new SpannableStringBuilder();
		
		float periodDays = (float)p_actualCount;
		float numDays = (float)p_totalDays;
		float daysDiv = numDays / periodDays;
		
		//period used for the average: 2 by week, 3 by month
		int periodUnit = 2;

		if (!p_forUser)
		{
			if (p_displayAll)
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_do));
			else
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_is_active));
		}
		else
		{
			if (p_displayAll)
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_do_user));
			else
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_is_active_user));
		}
		
		plainText.append(" ");

		plainText
		.append(AppContext.getString(R.string.sFor))
		.append(" ")
		.append(DurationFormatter.formatDuration(p_summary.getMedian()))
		.append(" ");

		if (daysDiv <= 1)
		{
			plainText.append(AppContext.getString(R.string.analysishelper_recurrence_every_day));
		}
		else if (daysDiv < 1.5f)
		{
			plainText.append(AppContext.getString(R.string.analysishelper_recurrence_almost_every_day));
		}
		else if (daysDiv < 2.5f)
		{
			plainText.append(AppContext.getString(R.string.analysishelper_recurrence_on_alternate_days));
		}
		else if (daysDiv < 7)
		{
			// The gap is truncated before dividing, e.g. daysDiv 3.4 gives 7 / 3 = 2 times a week.
			int nRecurrencyPerWeek = 7 / (int) daysDiv;
		
			String displayedCount = String.valueOf(nRecurrencyPerWeek);
			plainText
			.append(displayedCount)
			.append(" ");
			
			if (nRecurrencyPerWeek == 1)
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_time));
			else
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_times));
			plainText.append(" ");

			plainText
			.append(AppContext.getString(R.string.analysishelper_recurrence_a_week));
		}
		else if (daysDiv < 30)
		{
			// Monthly and yearly phrasing switch the average below to a per-month period.
			periodUnit = 3;
			
			// E.g. daysDiv 12.8 gives 30 / 12 = 2 times a month.
			int nRecurrencyPerMonth = 30 / (int) daysDiv;

			String valueFormatted = String.valueOf(nRecurrencyPerMonth);
			plainText
			.append(valueFormatted)
			.append(" ");
			
			if (nRecurrencyPerMonth == 1)
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_time));
			else
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_times));
			plainText.append(" ");

			plainText
			.append(AppContext.getString(R.string.analysishelper_recurrence_a_month));

		}
		else
		{
			periodUnit = 3;
			
			// E.g. daysDiv 40 gives 365 / 40 = 9 times a year.
			int nRecurrencyPerYear = 365 / (int) daysDiv;

			String s = String.valueOf(nRecurrencyPerYear);
			plainText
			.append(s)
			.append(" ");
			
			if (nRecurrencyPerYear == 1)
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_time));
			else
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_times));
			plainText.append(" ");

			plainText
			.append(AppContext.getString(R.string.analysishelper_recurrence_a_year));
		}
		plainText.append(".\n\n");
		
		// The total follows the frequency sentence, before the average line.
		appendLostTotal(plainText, p_summary, p_forUser);
		
		//output recurrence rate
		String name = p_summary.getName();
		
		// Median amount spread over the gap and scaled to the period length, truncated to a long;
		// e.g. median 1800000 with daysDiv 2 gives 900000 times daysInPeriod(periodUnit).
		long resultRateMean = (long) (p_summary.getMedian() / daysDiv * PeriodDays.daysInPeriod(periodUnit));

		plainText.append("\n\n")
		.append(TextFormatter.capitalize(AppContext.getString(R.string.analysishelper_on_average)));
		
		appendAmount(plainText, name, resultRateMean);
		
		// The label must match the periodUnit used in the average above.
		if (periodUnit == 2)
			plainText.append(" ")
			.append(AppContext.getString(R.string.analysishelper_recurrence_by_week));
		else if (periodUnit == 3)
			plainText.append(" ")
			.append(AppContext.getString(R.string.analysishelper_recurrence_by_month));
		
		return plainText;
	}


	/**
	 * With zero occurrences only the not-active text is written; otherwise it states the count,
	 * the total, and the average amount and duration per occurrence.
	 */
	private static SpannableStringBuilder buildEventuallyRecurrentResult(final ActivitySummary p_summary,long p_actualCount,boolean p_forUser,boolean p_displayAll)
	{
		SpannableStringBuilder plainText;
		
		plainText = new SpannableStringBuilder();
		
		if (p_actualCount == 0)
		{
			plainText.append(AppContext.getString(R.string.analysishelper_not_active));
		}
		else
		{
			if (!p_forUser)
			{
				if (p_displayAll)
					plainText.append(AppContext.getString(R.string.analysishelper_recurrence_did));
				else
					plainText.append(AppContext.getString(R.string.analysishelper_recurrence_was_active));
			}
			else
			{
				if (p_displayAll)
					plainText.append(AppContext.getString(R.string.analysishelper_recurrence_did_user));
				else
					plainText.append(AppContext.getString(R.string.analysishelper_recurrence_was_active_user));
			}

			plainText.append(" ").append(String.valueOf(p_actualCount)).append(" ");
			
			// Singular wording only for exactly one occurrence.
			if (p_actualCount == 1)
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_time));
			else
				plainText.append(AppContext.getString(R.string.analysishelper_recurrence_times));
			plainText.append(".\n\n");
			
			appendLostTotal(plainText, p_summary, p_forUser);
			
			// Average over active days only, truncated, and used both as a Measurement amount and
			// as a formatted duration.
			long singularRecurrenceMean = (long) (p_summary.getNonZeroAverage());
			
			plainText.append(" ").append(AppContext.getString(R.string.and)).append(" ");
			
			appendAmount(plainText, p_summary.getName(), singularRecurrenceMean);
			
			plainText.append(" ").append(AppContext.getString(R.string.analysishelper_each_time));
			
			plainText.append(" (")
				.append(DurationFormatter.formatDuration(singularRecurrenceMean))
				.append(" ")
				.append(AppContext.getString(R.string.analysishelper_on_average))
				.append(").");
		}
		
		return plainText;
	}
	
	/**
	 * Builds a Measurement for the activity from the quantity, appends it after a space and colors
	 * that text in the buffer.
	 */
	private static void appendAmount(SpannableStringBuilder p_buffer, String p_activityName,long p_quantityMs)
	{
		Measurement m= new Measurement(p_activityName, p_quantityMs);
		String mFormatted = m.format();
		p_buffer.append(" ").append(mFormatted);
		TextFormatter.highlightPattern(p_buffer, mFormatted, R.color.fat);
	}
	/**
	 * Appends the total label, in user or general wording, then the formatted total for the
	 * activity, colored the same way as other amounts.
	 */
	private static void appendLostTotal(SpannableStringBuilder p_buffer,final ActivitySummary p_recurrence,boolean p_forUser)
	{
		long total = p_recurrence.getTotal();

		Measurement m = new Measurement(p_recurrence.getName(),total);
		String mFormatted = m.format();

		String globalFormat = AppContext.getString(R.string.analysishelper_recurrence_lost_total);

		p_buffer.append(p_forUser ? AppContext.getString(R.string.analysishelper_recurrence_lost_total_user) : globalFormat)
		.append(" ").append(mFormatted);
		
		TextFormatter.highlightPattern(p_buffer,mFormatted, R.color.fat);
	}

}
