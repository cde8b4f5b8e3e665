/*
 * Draws a row of per-day charts for the recent days, with a title that carries their summed total.
 * refresh() reads the recent days from DayRepository and compares them with the totals last drawn,
 * returning early when nothing changed. On the first real refresh it inflates one DayWeightChart
 * per day with separators between them. Every refresh then finds the largest total and rebinds
 * each item with it, so all bars share one scale. The title is formatted from a string resource
 * and the total inside it is highlighted.
 */
package eu.dralero.kilometer.mvc.views.charts.weight;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.weight.WeightFormatter;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.collections.ListUtils;
import eu.dralero.utilities.text.TextFormatter;

import java.util.ArrayList;

public final class LastEightDaysChart extends Component
{
    LinearLayout container; // contains DayWeightChart s

    TextView titleText;
    ArrayList<DayRecord> days = null;
    long[] totals = null; // each day's total when last drawn: today's record is updated in place
    long totalWeight;

    public LastEightDaysChart(View root) {
        titleText = (TextView) root.findViewById(R.id.layout_lasteightdays_charts_title);
        container = (LinearLayout) root.findViewById(R.id.layout_lasteightdays_charts_layout);

        addRefreshId(3);
    }

    @Override
    protected final void refresh()
    {
        ArrayList<DayRecord> recentDays = DayRepository.getRecentDays();
        // Stays true when there are no built items, no earlier days or no recent days, so those
        // cases always redraw.
        boolean isOutdated = true;

        // with items already built, skip the refresh when the recent days did not change
        if(!ListUtils.isEmpty(children) && ListUtils.isNotEmpty(days) && ListUtils.isNotEmpty(recentDays))
        {
            // Only the day count and the total durations are compared, index by index against those
            // last drawn. Days with equal durations but other dates count as unchanged.
            boolean identicalDays = days.size() == recentDays.size();

            for(int idx = 0; identicalDays && idx < days.size(); ++idx) {
                if(totals[idx] != recentDays.get(idx).tracker.getTotalRoundedValue()) {
                    identicalDays = false;
                    break;
                }
            }

            isOutdated = !identicalDays;
        }

        if(!isOutdated) {
            return;
        } else {
            days = recentDays;
        }

        boolean rebuildContainer = false;

        // Items are built only on a refresh that finds no children; later refreshes reuse them and
        // only rebind.
        if(ListUtils.isEmpty(children)) {
            children = new ArrayList<>(days.size());
            rebuildContainer = true;
        }

        // Starting below zero lets a day whose total is 0 still become the maximum; with no days
        // it stays -1.
        long maxWeight = -1;
        totalWeight = 0;
        totals = new long[days.size()];

        for(int idx = 0; idx < days.size(); ++idx)
        {
            final DayRecord day = days.get(idx);
            final long dayWeight = day.tracker.getTotalRoundedValue();

            maxWeight = Math.max(maxWeight, dayWeight);;
            totalWeight += dayWeight;
            totals[idx] = dayWeight;

            if(rebuildContainer)
            {
                View itemRoot = LayoutInflater.from(container.getContext()).
                        inflate(R.layout.layout_day_weight_chart, container, false);

                final DayWeightChart item = new DayWeightChart(itemRoot);

                container.addView(itemRoot);

                // Separators go only between items, so 8 days give 8 columns and 7 separators.
                if (idx != days.size() - 1) // if not last, show separator
                {
                    final View separator = LayoutInflater.from(container.getContext()).
                            inflate(R.layout.layout_classic_separator, container, false);

                    container.addView(separator);
                }

                children.add(item);

            }
        }

        int totalItems = days.size();

        // The loop runs over the built items, not the days. When fewer days arrive than items were
        // built, the extra items are bound to null and drawn empty. Days past the built count get
        // no item, while each column's weight still uses the current day count.
        for(int i = 0; i < children.size(); ++i)
        {
            final DayWeightChart item = (DayWeightChart) children.get(i);

            item.updateWeights(totalItems, maxWeight);
            // bind stores the item's day from the record and recomputes the weights for it, so the
            // final bar size comes from this call.
            item.bind(days.size() > i ? days.get(i) : null, totalItems, maxWeight);
        }

        // The total is written as number, space and unit label. That same text is then found
        // inside the formatted title and highlighted, so a total of 120 is coloured wherever it
        // appears.
        final String totalText = totalWeight + " " + WeightFormatter.unitLabel();
        final String fmtStr = AppContext.getFormattedString(
                R.string.last_eight_days_chart_title, totalText);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(fmtStr);

        TextFormatter.highlightPattern(strBuilder, totalText, R.color.fat);

        titleText.setText(strBuilder);
    }
}
