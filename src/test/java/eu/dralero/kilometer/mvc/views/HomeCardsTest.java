package eu.dralero.kilometer.mvc.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import eu.dralero.kilometer.AppHost;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.CardsHost;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;

/** Home (10): today's digest pages and the eight-day chart, whose bar opens that day's report (33). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeCardsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void homeShowsDigestPagesAndTheChartBarOpensTheDayReport() throws Exception {
        MainActivity activity = CardsHost.startWithSegments(tmp.getRoot());
        assertEquals(10, activity.navigator.getCurrentId());
        String home = AppHost.visibleText(CardsHost.content(activity));
        // Five sufficient segments make two digest pages of four and one.
        String title = activity.getString(R.string.activities_digest_title);
        assertTrue(home, home.contains(title + " 1/2"));
        assertTrue(home, home.contains(title + " 2/2"));
        TextView chartTitle = (TextView) activity.findViewById(R.id.layout_lasteightdays_charts_title);
        String before = chartTitle.getText().toString();
        assertTrue(before, before.startsWith(activity.getString(R.string.last_eight_days_chart_title, "")));
        // A sync that adds to today's record redraws the chart.
        CardsHost.addAndSync(activity, tmp.getRoot(), "running", 30);
        assertNotEquals(before, chartTitle.getText().toString());

        // One bar a day, oldest first: today's is the last.
        ArrayList<View> bars = CardsHost.all(CardsHost.content(activity), R.id.layout_day_weight_chart_chart, new ArrayList<View>());
        assertEquals(DayRepository.getRecentDays().size(), bars.size());
        assertTrue(bars.size() >= 2);
        AppHost.tap(bars.get(bars.size() - 1));

        assertEquals(33, activity.navigator.getCurrentId());
        String report = AppHost.visibleText(CardsHost.content(activity));
        assertTrue(report, report.contains(title + " 2/2"));
    }
}
