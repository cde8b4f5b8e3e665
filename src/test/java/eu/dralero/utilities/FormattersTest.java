/*
 * Checks the exact text of the duration, weight and time formatters, the caller name in log lines
 * and the font a FontTextView loads, all in a Robolectric-started app. Each test calls a static
 * helper and compares its output with a fixed string. The weight and time tests change static
 * settings objects and read them back through the formatters, so each one sets the value it needs
 * before asserting and does not rely on what an earlier test left.
 */
package eu.dralero.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.Logger;
import eu.dralero.utilities.settings.SettingsManager;
import eu.dralero.utilities.time.DateUtils;
import eu.dralero.utilities.time.DurationFormatter;
import eu.dralero.utilities.views.font.FontTextView;
import eu.dralero.weight.WeightFormatter;

/** The texts built from the resources that ResourceIds names by number, with the app started as usual. */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {

    @Test
    public void durationsReadTheirUnitsThroughTheFixedIds() {
        // 90000 ms is 60000 + 30000, so one minute and thirty seconds.
        assertEquals("1 min 30 s", DurationFormatter.formatDuration(90000));
        // 90061001 ms is 86400000 + 3600000 + 60000 + 1000 + 1, so 1 d 1 h 1 min 1 s 1 ms; the
        // expected text stops at minutes, so the seconds and milliseconds are not shown.
        assertEquals("1 d 1 h 1 min", DurationFormatter.formatDuration(90061001));
        // 30000 ms is under a minute, so the short form gives a bound instead of a count.
        assertEquals("< 1 min", DurationFormatter.formatShortDuration(30000));
        // Zero gives a dash placeholder, not "0 s".
        assertEquals("--", DurationFormatter.formatDuration(0));
    }

    @Test
    public void weightsFollowTheUnitSetting() {
        // The call toggles instead of setting a value, so it runs only when the system is not
        // metric; either way the asserts below start from metric.
        if (!SettingsHolder.userSettings.isMetric())
            SettingsHolder.userSettings.toggleMeasurementSystem();
        // 3456 shows as "3 kg 400", so the remainder 456 is cut to hundreds rather than rounded to
        // 500.
        assertEquals("3 kg 400", WeightFormatter.format(3456));
        assertEquals("~ 1 g", WeightFormatter.format(0));

        // A second toggle switches from metric to the other system; the asserts below pin its
        // pound and ounce texts.
        SettingsHolder.userSettings.toggleMeasurementSystem();
        assertEquals("2.5 lbs", WeightFormatter.format(4000));
        assertEquals("12.34 oz", WeightFormatter.format(1234));
    }

    @Test
    public void timesFollowTheSavedClockSetting() {
        Calendar fiveAfterMidnight = Calendar.getInstance();
        // The seconds and milliseconds keep their current values, which do not matter because the
        // asserted time shows only hours and minutes.
        fiveAfterMidnight.set(2020, Calendar.MARCH, 3, 0, 5);
        long time = fiveAfterMidnight.getTimeInMillis();

        // Saving 1 and then setting 2 only in memory shows that refresh reloads the saved value:
        // the time comes out in the 12-hour form.
        SettingsManager.settings.timeFormat = 1;
        SettingsManager.settings.save();
        SettingsManager.settings.timeFormat = 2;
        SettingsManager.refresh();
        assertEquals("12:05 AM", DateUtils.formatTime(time));

        // No refresh follows, so formatTime reads the field each time it runs: 2 gives the 24-hour
        // form.
        SettingsManager.settings.timeFormat = 2;
        assertEquals("00:05", DateUtils.formatTime(time));
    }

    @Test
    public void logLinesNameTheCallingMethod() {
        Logger.log("hello");
        // The line ends with this test's method name, so Logger.log has to be called directly from
        // the method it should name.
        assertTrue(AppContext.logBuffer.toString().endsWith("logLinesNameTheCallingMethod : hello\n"));
    }

    @Test
    public void fontViewsLoadTheFontNamedByCurrentFont() {
        FontTextView view = new FontTextView(RuntimeEnvironment.getApplication());
        assertNotNull(view.getTypeface());
        // assertNotSame compares identity, so the font view has to hold a Typeface object other
        // than the plain TextView's default.
        assertNotSame(new TextView(RuntimeEnvironment.getApplication()).getTypeface(), view.getTypeface());
    }
}
