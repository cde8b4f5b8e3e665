package eu.dralero.kilometer.mvc.ui;

import static org.junit.Assert.assertEquals;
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

/** Global analysis (30), user (32) and subscriptions (34) as their pager adapters build them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnalysisAndPlansTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void analysisShowsTheGlobalDigestAndOneCardPerActivity() throws Exception {
        MainActivity activity = CardsHost.startWithSegments(tmp.getRoot());
        String text = CardsHost.openAndSwipe(activity, 30);
        assertTrue(text, text.contains(activity.getString(R.string.complete_analysis_title)));
        assertTrue(text, text.contains("Walking\n"));
        assertTrue(text, text.contains("Running\n"));
        assertTrue(text, text.contains("Biking\n"));
    }

    @Test
    public void userScreenHasTheAdDataCardWithoutAPlan() throws Exception {
        MainActivity activity = CardsHost.startWithSegments(tmp.getRoot());
        // BMI, measurements, name, and the ad data choice of a user with no plan.
        assertEquals(4, CardsHost.pager(CardsHost.open(activity, 32)).getAdapter().getCount());
    }

    @Test
    public void plansShowTheStorePrices() throws Exception {
        MainActivity activity = CardsHost.startWithSegments(tmp.getRoot(), "0,99 €", "1,99 €", "2,99 €");
        String text = CardsHost.openAndSwipe(activity, 34);
        String month = "/" + activity.getString(R.string.month);
        assertTrue(text, text.contains(activity.getString(R.string.monetize_subscription_low_title) + "\n"));
        assertTrue(text, text.contains("0,99 €" + month));
        assertTrue(text, text.contains("1,99 €" + month));
        assertTrue(text, text.contains("2,99 €" + month));
        assertTrue(text, text.contains(activity.getString(R.string.monetize_subscription_recommended)));
    }
}
