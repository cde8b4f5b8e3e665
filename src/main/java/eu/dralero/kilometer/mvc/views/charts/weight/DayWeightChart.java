/*
 * Drives one column of a per-day chart: a bar sized against the tallest day, the day's rounded
 * total, a day name, and a tap that opens that day's report. bind() must run first because it
 * stores the day that updateWeights() reads. updateWeights() then sizes the bar and the column and
 * plays the enter animation when the bar's ratio changes. The stored weightRatio carries the
 * previous size between calls, so a rebind with the same numbers does not replay the animation. A
 * null record gives an empty column with no tap action.
 */
package eu.dralero.kilometer.mvc.views.charts.weight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.ranking.entry.DayTracker;
import eu.dralero.kilometer.mvc.screens.FragmentNavigator;
import eu.dralero.kilometer.mvc.screens.fragments.ReportFragment;
import eu.dralero.kilometer.mvc.views.pages.items.components.base.Component;
import eu.dralero.utilities.ResourceIds;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.animation.ViewUtil;
import eu.dralero.utilities.text.TextFormatter;
import eu.dralero.utilities.time.DateUtils;

import java.util.Calendar;

public final class DayWeightChart extends Component
{
    /**
     * Tracker of the bound record, or null when the column has no record; updateWeights and the
     * labels all read the day from here.
     */
    DayTracker day;

    TextView weightText;

    TextView dayNameText;

    FrameLayout chartFrame;

    /**
     * Bar ratio from the last updateWeights call, compared on the next call to decide whether the
     * enter animation plays.
     */
    float weightRatio = 0;

    View itemView;

    public DayWeightChart(View itemView) {
        this.itemView = itemView;

        weightText = (TextView) itemView.findViewById(R.id.layout_day_weight_chart_weight);
        dayNameText = (TextView) itemView.findViewById(R.id.layout_day_weight_chart_dayname);
        chartFrame = (FrameLayout) itemView.findViewById(R.id.layout_day_weight_chart_chart);
    }

    public final void bind(final DayRecord record, int totalDays, long maxWeight)
    {
        // The day is stored before updateWeights runs because that method reads it; a null record
        // yields a zero bar and blank labels.
        day = (record != null) ? record.tracker : null;

        updateWeights(totalDays, maxWeight);

        String weightLegendString = (day != null) ? String.valueOf(day.getTotalRoundedValue()) : "";
        weightText.setText(weightLegendString);

        String dayName = "";

        if(day != null) {
            long dayTimestamp = day.getDate().startMillis;

            final long now = Calendar.getInstance().getTimeInMillis();
            final long dayDifference = now - dayTimestamp;

            // 86,400,000 ms is 24 hours, so a day whose start is less than a day ago reads as
            // today; for example a day that began 10 hours ago is today.
            if(dayDifference < 86400000) {
                dayName = TextFormatter.capitalize(AppContext.getString(R.string.ab_today));
            } else {
                int dayOfWeek = DateUtils.getDayOfWeek(dayTimestamp);

                switch(dayOfWeek) {
                    case Calendar.MONDAY:
                    // Any value outside the seven Calendar constants falls through to the Monday
                    // label.
                    default:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_monday);
                        break;
                    case Calendar.TUESDAY:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_tuesday);
                        break;
                    case Calendar.WEDNESDAY:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_wednesday);
                        break;
                    case Calendar.THURSDAY:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_thursday);
                        break;
                    case Calendar.FRIDAY:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_friday);
                        break;
                    case Calendar.SATURDAY:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_saturday);
                        break;
                    case Calendar.SUNDAY:
                        dayName = AppContext.getString(ResourceIds.StringResIds.ab_sunday);
                        break;
                }
            }
        }

        dayNameText.setText(dayName);

        // Only a real record opens the report; a null binding removes an earlier listener, so a
        // reused column cannot open a day it no longer shows.
        if(record != null) {
            chartFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentNavigator navigator = ((MainActivity) AppContext.getCallback()).navigator;

                    ReportFragment report = new ReportFragment();
                    report.dayRecord = record;

                    navigator.showFragment(report);
                }
            });
        } else {
            if(chartFrame.hasOnClickListeners()) {
                chartFrame.setOnClickListener(null);
            }
        }
    }

    /**
     * Sizes the chart bar relative to the maximum and the item relative to the row.
     */
    protected final void updateWeights(int totalDays, long maxWeight)
    {
        final float prevWeightRatio = weightRatio;

        weightRatio = 0;

        if(day != null)
        {
            // The bar is a share of the tallest day: a total of 30 against a maximum of 60 gives
            // 0.5, and the tallest day gives 1.
            weightRatio = day.getTotalRoundedValue() / (float)maxWeight;

        }

        // layout weight for the chart
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chartFrame.getLayoutParams();
        params.weight = weightRatio;

        chartFrame.setLayoutParams(params);

        // An unchanged ratio skips the animation, so binding the same data again does not replay
        // it; an empty bar with ratio 0 never animates.
        if(weightRatio > 0 && weightRatio != prevWeightRatio) // has chart !
        {
            onInit(); // animate !
        }

        // layout weight for the wrapper of the item
        float itemWeight = 1.0F / totalDays;

        // Every column gets an equal share of the row, so with 8 days each column's weight is
        // 0.125.
        params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        params.weight = itemWeight;

        itemView.setLayoutParams(params);
    }

    @Override
    protected final void onInit() {

        final View animatedLayout = chartFrame;

        final Animation enterAnimation = AnimationUtils.loadAnimation(animatedLayout.getContext(),
                ResourceIds.AnimResIds.enter_from_bottom);
        // The duration is set after loading, so 600 ms takes the place of the duration in the
        // animation resource.
        enterAnimation.setDuration(600);

        animatedLayout.startAnimation(enterAnimation);
    }

    @Override
    protected final void onActivate() {
        ViewUtil.clearAnimation(chartFrame);
    }
}
