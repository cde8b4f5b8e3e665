/*
 * Shows body-fat loss totals for today, the last seven days and the last thirty days as three rows
 * under a header with a highlighted explanation. onViewBound builds the header and the rows once
 * and keeps the rows in fields. refresh reads up to thirty day records from DayRepository and sums
 * each record's tracked value into the three windows. Each total then goes to bindTotal, which
 * shows or hides its row. refresh writes through the row fields, so it needs the view bound first.
 */
package eu.dralero.kilometer.mvc.vignettes.analysis;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.amount.AmountFormatter;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Vignette;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.text.VignetteTextBuilder;
import eu.dralero.kilometer.mvc.vignette.item.IconAndTextVignette;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.view.ViewUtils;
import eu.dralero.utilities.app.AppContext;

import java.util.ArrayList;

public final class BurnVignette extends Vignette {

    /**
     * Value rows are kept so refresh can fill or hide them; they stay null until onViewBound
     * creates them.
     */
    IconAndTextVignette todayRow;
    IconAndTextVignette lastSevenDaysRow;
    IconAndTextVignette lastThirtyDaysRow;

    public BurnVignette() {
        super();
        setLabel("BurnVignette");
        addRefreshId(3);
        personalized = true;
    }

    @Override
    protected final void selectLayout() {
        this.layoutRes = R.layout.layout_vignette_empty_layout;
    }

    @Override
    protected final void onViewBound() {
        // The header, separators and rows are appended to this LinearLayout in call order, which
        // fixes their order on screen.
        LinearLayout layout = (LinearLayout) this.contentView.findViewById(R.id.layout_empty_vignette_layout_linearlayout);
        // The row is inflated without attaching it to the parent, so the explicit addView below
        // adds it exactly once.
        IconAndTextVignette header = new IconAndTextVignette(LayoutInflater.from(layout.getContext()).
                inflate(R.layout.layout_icon_and_text, layout, false));
        VignetteTextBuilder headerBuilder = header.getBuilder();
        headerBuilder.setTextColor(1, R.color.fat);
        headerBuilder.setTextFromResource(1, R.string.burn_title).
                setTextSize(1, 2);
        // The nominal and shareable explanations get the same body-fat highlight; the nominal one
        // becomes the visible text of slot 2 and the other its shareable text.
        SpannableStringBuilder explanation = new SpannableStringBuilder(AppContext.getString(R.string.burn_explanation_nominal));
        TextFormatter.highlightResource(explanation, R.string.burn_body_fat);
        SpannableStringBuilder explanationShareable = new SpannableStringBuilder(AppContext.getString(R.string.burn_explanation_shareable));
        TextFormatter.highlightResource(explanationShareable, R.string.burn_body_fat);
        headerBuilder.setText(2, explanation).
                setShareableText(2, explanationShareable).
                setTextSize(2, 4);
        layout.addView(header.getItemView());
        this.addChild(header);

        ViewUtils.addSeparator(layout);
        // Only the title and text size are set here; slot 2 of each value row is filled by
        // bindTotal during refresh.
        this.todayRow = new IconAndTextVignette(LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_icon_and_text, layout, false));
        VignetteTextBuilder todayBuilder = this.todayRow.getBuilder();
        todayBuilder.setText(1, TextFormatter.capitalize(AppContext.getString(R.string.today))).
                setTextColor(1, R.color.fat);
        todayBuilder.setTextSize(2, 4);
        layout.addView(this.todayRow.getItemView());
        this.addChild(this.todayRow);

        ViewUtils.addSeparator(layout);
        this.lastSevenDaysRow = new IconAndTextVignette(LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_icon_and_text, layout, false));
        VignetteTextBuilder lastSevenDaysBuilder = this.lastSevenDaysRow.getBuilder();
        lastSevenDaysBuilder.setTextFromResource(1, R.string.last_seven_days).
                setTextColor(1, R.color.fat);
        lastSevenDaysBuilder.setTextSize(2, 4);
        layout.addView(this.lastSevenDaysRow.getItemView());
        this.addChild(this.lastSevenDaysRow);

        ViewUtils.addSeparator(layout);
        this.lastThirtyDaysRow = new IconAndTextVignette(LayoutInflater.from(layout.getContext()).inflate(R.layout.layout_icon_and_text, layout, false));
        VignetteTextBuilder lastThirtyDaysBuilder = this.lastThirtyDaysRow.getBuilder();
        lastThirtyDaysBuilder.setTextFromResource(1, R.string.last_30_days).
                setTextColor(1, R.color.fat);
        lastThirtyDaysBuilder.setTextSize(2, 4);
        layout.addView(this.lastThirtyDaysRow.getItemView());
        this.addChild(this.lastThirtyDaysRow);
    }

    @Override
    protected final void refresh() {
        super.refresh();

        float today = 0;
        float lastSevenDays = 0;
        float lastThirtyDays = 0;

        // The loop counts the last element as today and the last seven as the week, so the list is
        // read as ordered with the latest day last.
        ArrayList<DayRecord> lastDays = DayRepository.getLastDays(30);

        // Sums the fat loss over the whole period, the last seven days and the last day
        int daysCount = ListUtils.size(lastDays);
        for (int i = 0; i < daysCount; i++) {
            DayRecord current = lastDays.get(i);
            float currentDayFatLoss = current.tracker.stats.value;
            lastThirtyDays += currentDayFatLoss;
            // With 30 records, indices 23 to 29 go into the seven-day sum and only 29 into today;
            // with 5 records the bound is -2, so all five count.
            if (i >= daysCount - 7) lastSevenDays += currentDayFatLoss;
            if (i == daysCount - 1) today += currentDayFatLoss;
        }

        bindTotal(this.todayRow, today);
        bindTotal(this.lastSevenDaysRow, lastSevenDays);
        bindTotal(this.lastThirtyDaysRow, lastThirtyDays);
    }

    /**
     * When the formatter reports no amount for the total, the row is hidden with GONE so it takes
     * no space; otherwise the row is shown and slot 2 gets the formatted value.
     */
    private static void bindTotal(IconAndTextVignette item, float value) {
        AmountFormatter amount = new AmountFormatter(value);
        if (amount.hasAmount()) {
            // This is needed because an earlier refresh may have hidden this row.
            item.setRootVisibility(View.VISIBLE);
            item.getBuilder().setText(2, amount.format());
        } else item.setRootVisibility(View.GONE);
    }
}
