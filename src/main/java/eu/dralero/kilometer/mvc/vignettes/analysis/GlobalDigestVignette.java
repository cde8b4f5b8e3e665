/*
 * Builds a text card summarising all recorded activity, assembled once in the constructor. With at
 * most one stored day it shows a not-enough-data message. Otherwise it puts a heading dated from
 * the first stored day before a brief summary of the all_activities analysis. From that one
 * summary it builds a plain version for display and a user version for sharing.
 */
package eu.dralero.kilometer.mvc.vignettes.analysis;

import android.text.SpannableStringBuilder;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.analysis.AnalysisHelper;
import eu.dralero.kilometer.mvc.session.analysis.RecurrenceSummary;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.TextVignette;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.app.AppContext;

public final class GlobalDigestVignette extends TextVignette {

    public GlobalDigestVignette() {
        super();
        SpannableStringBuilder plainText = new SpannableStringBuilder();
        SpannableStringBuilder shareableText = new SpannableStringBuilder();
        // Zero or one stored day lands here, so the summary branch always has at least two days to
        // work with.
        if (DayRepository.getDays().size() <= 1) {
            plainText.append(AppContext.getString(R.string.not_enough_data));
            shareableText.append(AppContext.getString(R.string.not_enough_data));
        } else {
            // The heading is dated from element 0 of the day list and ends with a blank line that
            // separates it from the summary.
            String heading = AppContext.getFormattedString(R.string.complete_global_analysis,
                    DateUtils.formatDate(DayRepository.getDays().get(0).getDate().startMillis)) + "\n\n";
            RecurrenceSummary summary = new RecurrenceSummary(AnalysisHelper.getAnalysis()
                    .getSummary("all_activities")).buildBriefSummaries();
            plainText.append(heading);
            plainText.append(summary.getPlainSummary());
            shareableText.append(heading);
            shareableText.append(summary.getUserSummary());
        }
        setLabel("globalDigestVignette");
        personalized = true;
        VignetteTextBuilder contentBuilder = getContent().getBuilder();
        contentBuilder.iconRes = R.drawable.act_generic_fitness;
        contentBuilder.mode = 2;
        // The title is the same for display and sharing; only slot 2 differs between the plain and
        // shareable texts.
        contentBuilder.setText(1, AppContext.getString(R.string.complete_analysis_title)).setTextColor(1, R.color.fat).
                setText(2, plainText).
                setShareableText(2, shareableText).
                setTextSize(2, 4).setLeftGravity(2);
    }
}
