/*
 * Checks that AmountFormatter shows a raw fat amount in the largest kitchen measure it reaches,
 * with a half written as a fraction, and that zero counts as no amount.
 */
package eu.dralero.kilometer.mvc.amount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fat as kitchen measures: 100 ml of fat (91.8 g, 15 raw units a gram) is 0.4 cup. */
@RunWith(RobolectricTestRunner.class)
public class AmountTest {

    @Test
    public void fatIsShownInTheLargestMeasureReached() {
        // 250 ml x 2.5 of fat.
        assertEquals("2 cups ½", new AmountFormatter(6.25f * 91.8f * 15f).format().toString());
        // 100 ml: 0.4 cup, so 5 tablespoons, a whole amount.
        assertEquals("5 tablespoons", new AmountFormatter(1.0001f * 91.8f * 15f).format().toString());
        // Zero raw units reach no measure, so there is nothing to show.
        assertFalse(new AmountFormatter(0f).hasAmount());
    }
}
