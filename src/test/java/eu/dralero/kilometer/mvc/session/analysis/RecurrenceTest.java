/*
 * Checks the recurrence text RecurrenceTextBuilder gives an activity that never occurs: one synced
 * walk fills DayRepository, and yoga's statistics over those days find nothing.
 */
package eu.dralero.kilometer.mvc.session.analysis;

import static org.junit.Assert.assertEquals;
import static eu.dralero.kilometer.AppHost.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.activity.summary.ActivitySummary;

/** The recurrence text of the global analysis (30). */
@RunWith(RobolectricTestRunner.class)
public class RecurrenceTest {

    @Test
    public void anActivityWithNoOccurrenceIsNotActive() {
        fit("walking", at(1, 9, 0), at(1, 9, 30));
        connect();
        refresh();
        // Yoga was never added to Fit, so its statistics over every saved day count zero
        // occurrences.
        ActivitySummary yoga = new ActivitySummary("yoga", "");
        yoga.computeStatistics(DayRepository.getDays());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.analysishelper_not_active),
                RecurrenceTextBuilder.buildText(yoga, false, true).toString());
    }
}
