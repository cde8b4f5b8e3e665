/*
 * Checks that background triggers start a Fit sync: activity recognition results passed through
 * detect, the periodic alarm, and a pass after a restart. setUp leaves one walk from yesterday in
 * Fit and a connection that has read nothing. A sync is proven when lastDataFitUpdateMs moves off
 * -1 and the walk shows up in DayRepository. Each trigger is followed by runServices, which runs
 * the work it queued.
 */
package eu.dralero.kilometer.mvc.controllers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static eu.dralero.kilometer.AppHost.*;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import eu.dralero.kilometer.mvc.activity.day.DayRepository;
import eu.dralero.kilometer.mvc.ranking.entry.DayRecord;
import eu.dralero.kilometer.mvc.session.AppSession;

import java.util.Arrays;

/** Job 14: activity recognition results and the periodic alarm start syncs in the background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Before
    public void setUp() {
        fit("walking", at(1, 9, 0), at(1, 9, 45));
        // connects Fit and activity recognition; no data is read yet
        connect();
        // -1 means no Fit data has been read yet; assertWalkingSynced checks that it has moved.
        assertEquals(-1L, AppSession.tracker.lastDataFitUpdateMs);
    }

    /**
     * Arguments come in pairs, activity type then confidence; a trailing odd value is dropped by
     * the halving.
     */
    private static void detect(int... typeAndConfidence) {
        DetectedActivity[] detected = new DetectedActivity[typeAndConfidence.length / 2];
        for (int i = 0; i < detected.length; i++)
            detected[i] = new DetectedActivity(typeAndConfidence[2 * i], typeAndConfidence[2 * i + 1]);
        assertTrue(ActivityRecognition.deliver(RuntimeEnvironment.getApplication(), new ActivityRecognitionResult(
                Arrays.asList(detected), System.currentTimeMillis(), SystemClock.elapsedRealtime())));
        runServices();
    }

    private static void assertWalkingSynced() {
        assertNotEquals(-1L, AppSession.tracker.lastDataFitUpdateMs);
        DayRecord yesterday = null;
        for (DayRecord day : DayRepository.getDays())
            if (day.getDate().startMillis == at(1, 0, 0)) yesterday = day;
        assertNotNull(yesterday);
        // 9:00 to 9:45 is 45 minutes, which is 2 700 000 ms.
        assertEquals(2700000L, yesterday.tracker.getDuration("walking"));
    }

    @Test
    public void movingSamplesCountAndTriggerASync() {
        detect(DetectedActivity.WALKING, 75, DetectedActivity.STILL, 25);
        assertWalkingSynced();

        // Together with the first walking sample these make nine moving samples, one short of
        // confirmation.
        for (int i = 0; i < 8; i++)
            detect(DetectedActivity.RUNNING, 90, DetectedActivity.STILL, 10);
        assertFalse(ServiceController.isActivityConfirmed());
        // 60 % moving does not count
        detect(DetectedActivity.IN_VEHICLE, 60, DetectedActivity.STILL, 30, DetectedActivity.UNKNOWN, 10);
        assertFalse(ServiceController.isActivityConfirmed());
        // 70 % does: the tenth sample of the day
        detect(DetectedActivity.ON_BICYCLE, 70, DetectedActivity.TILTING, 30);
        // At 70 % the sample counts, and with the 60 % one left out it is the tenth, so 70 is the
        // lowest confidence shown to count.
        assertTrue(ServiceController.isActivityConfirmed());
    }

    @Test
    public void aPassThatOnlyConnectsIsRetriedAtTheNextAlarm() {
        fireAlarm();
        assertWalkingSynced();
        // The last read time after the alarm's sync, kept to compare after the restart.
        long read = AppSession.tracker.lastDataFitUpdateMs;

        // The process restarts: its first pass finds no connection and connects.
        RuntimeEnvironment.getApplication().onCreate();
        runServices();
        // Unchanged: this pass only connects and reads nothing.
        assertEquals(read, AppSession.tracker.lastDataFitUpdateMs);
        fireAlarm();
        // The next alarm finds the connection and reads again.
        assertTrue(AppSession.tracker.lastDataFitUpdateMs > read);
    }

    @Test
    public void periodicAlarmSyncs() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The alarm the app scheduled while connecting; sending its PendingIntent does what the
        // system does when the alarm fires.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        runServices();
        assertWalkingSynced();
    }
}
