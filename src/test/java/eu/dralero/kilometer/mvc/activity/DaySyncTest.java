/*
 * Checks the path from Fit history to stored days end to end. Segments are inserted, the app
 * connects and syncs through two taps, and each resulting day record is compared, segment by
 * segment, with expected durations and calories. The same check runs again after a day is reread
 * with Fit disconnected, and after a second onCreate with Play services missing, when the records
 * can only come from storage.
 */
package eu.dralero.kilometer.mvc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static eu.dralero.kilometer.AppHost.*;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.fit.integration.settings.store.prefs.SettingsHolder;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.mvc.activity.day.ActivityReader;
import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.session.activity.FitActivity;

import java.util.ArrayList;

/** Job 3: Fit segments become day records, are saved, and load back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class DaySyncTest {

    @Test
    public void segmentsBecomeDaysSavedAndLoadedBack() {
        // The checks expect: walking for 30 minutes is 1,800,000 ms and running for 20 minutes is
        // 1,200,000 ms, and the hour of still leaves day 2 with no segment. in_vehicle from 23:30
        // gives day 4 1,799,999 ms up to its last millisecond and gives day 3 900,000 ms up to
        // 00:15.
        fit(
                "walking", at(1, 9, 0), at(1, 9, 30),
                "running", at(1, 18, 0), at(1, 18, 20),
                "still", at(2, 12, 0), at(2, 13, 0),
                "biking", at(3, 10, 0), at(3, 11, 0),
                // crosses midnight: cut at the end of its start day
                "in_vehicle", at(4, 23, 30), at(3, 0, 15));

        // first tap connects, the second syncs
        ActivityController<MainActivity> app = start();
        refresh();
        refresh();

        // leading empty days are dropped: the first record is the oldest day with data
        assertEquals(at(4, 0, 0), DayRepository.getDays().get(0).getDate().startMillis);
        checkDays();
        // after a sync that read everything the client stays connected and the phases are done
        assertTrue(FitClientManager.isConnected());
        assertNotEquals(-1L, AppSession.tracker.lastAllDataFitUpdateMs);
        assertTrue(DayRepository.getPhases().getStartPhase().getDone());

        // A day read again while Fit can't answer keeps its segments.
        FitClientManager.disconnect();
        for (DayRecord day : DayRepository.getDays())
            if (day.getDate().startMillis == at(1, 0, 0)) assertTrue(ActivityReader.readDay(day));
        checkDays();

        // The next start, with Fit out of reach: the days come from storage.
        app.pause().stop().destroy();
        // Set after the first start and kept, because AppHost sets the device status only on the
        // application's first onCreate.
        GoogleApiAvailability.getInstance().setDeviceStatus(ConnectionResult.SERVICE_MISSING);
        // onCreate on the same application clears the app's statics through AppHost, so only saved
        // data can bring the days back.
        RuntimeEnvironment.getApplication().onCreate();
        runServices();
        assertFalse(FitClientManager.isConnected());
        checkDays();
    }

    private static void checkDays() {
        checkDay(at(1, 0, 0), "walking", 1800000L, "running", 1200000L);
        checkDay(at(2, 0, 0));
        // Day 3 lists the part after midnight first, since it starts at 00:00, before the 10:00
        // ride.
        checkDay(at(3, 0, 0), "in_vehicle", 900000L, "biking", 3600000L);
        checkDay(at(4, 0, 0), "in_vehicle", 1799999L);
    }

    private static void checkDay(long start, Object... expected) {
        DayRecord day = null;
        // If several records share the start, the last one is checked.
        for (DayRecord d : DayRepository.getDays())
            if (d.getDate().startMillis == start) day = d;
        assertTrue("no record for " + start, day != null);
        ArrayList<FitActivity> segments = day.getSegments();
        // A null segment list counts as none, matching a day expected to be empty.
        assertEquals(expected.length / 2, segments == null ? 0 : segments.size());
        float fat = 0;
        long total = 0;
        for (int i = 0; i < expected.length; i += 2) {
            String name = (String) expected[i];
            long duration = (Long) expected[i + 1];
            assertEquals(name, segments.get(i / 2).getName());
            assertEquals(duration, segments.get(i / 2).getInterval().durationMillis());
            assertEquals(duration, day.tracker.getDuration(name));
            // The expected value is the sum of calculateCalories over the expected segments,
            // compared with a 0.001 tolerance for float rounding.
            fat += SettingsHolder.userSettings.calculateCalories(name, duration);
            total += duration;
        }
        assertEquals(total, day.tracker.getDuration("all_activities"));
        assertEquals(fat, day.tracker.stats.value, 0.001f);
        // A day's value is positive exactly when it has segments, so the empty day 2 must not read
        // above zero.
        assertEquals(expected.length != 0, day.tracker.stats.value > 0);
    }
}
