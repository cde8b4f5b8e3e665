package eu.dralero.kilometer.mvc.vignettes;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.CardsHost;

/** Advice and stats (31): burn rows, the coaching rank, the correlation cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatsCardsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void statsShowBurnRowsRankAndCorrelations() throws Exception {
        MainActivity activity = CardsHost.startWithSegments(tmp.getRoot());
        String text = CardsHost.openAndSwipe(activity, 31);

        assertTrue(text, text.contains(activity.getString(R.string.burn_title)));
        assertTrue(text, text.contains("Today\n"));
        assertTrue(text, text.contains(activity.getString(R.string.last_seven_days)));
        assertTrue(text, text.contains(activity.getString(R.string.last_30_days)));
        // Today beats yesterday's walk: first of the week's days, not second.
        String first = activity.getResources().getStringArray(R.array.ordinal_to_tenth)[0];
        assertTrue(text, text.contains(activity.getString(R.string.coaching_today_rank, first)));
        assertTrue(text, text.contains(activity.getString(R.string.correlation_eat_title)));
    }
}
