/*
 * Robolectric tests that start MainActivity on the intro screen, run refresh, and then check which
 * screen the navigator shows. The device status set on GoogleApiAvailability before start picks
 * the path. Success reaches Home (10) and stores status 2. SERVICE_MISSING leads to 202, and
 * SERVICE_INVALID leads to 201 with the error text as its title. Another test calls the connection
 * callbacks with no activity set and passes as long as none of them throws. The last test edits
 * height and weight, then reads both back from the Fit history.
 */
package eu.dralero.fit.integration.settings.store.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static eu.dralero.kilometer.AppHost.*;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.fit.integration.userdata.SetUserDataService;
import eu.dralero.kilometer.MainActivity;
import eu.dralero.kilometer.R;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.kilometer.mvc.view.screens.fragments.bottombar.VignetteBottomBarInfoFragment;
import eu.dralero.utilities.app.AppContext;

import java.util.concurrent.TimeUnit;

/** Jobs 2 and 17, and the Fit side of job 8: connecting, failing to, and writing the profile. */
@RunWith(RobolectricTestRunner.class)
public class FitConnectionTest {

    /**
     * Asserting the intro (ID 1) first means every caller starts from the same screen. The refresh
     * after it leads to the connection results the callers assert.
     */
    private static MainActivity startAndTapConnect() {
        MainActivity activity = start().get();
        assertEquals(1, activity.navigator.getCurrentId());
        refresh();
        return activity;
    }

    @Test
    public void connectingMovesTheIntroToHomeAndIsRemembered() {
        MainActivity activity = startAndTapConnect();
        assertTrue(FitClientManager.isConnected());
        assertEquals(10, activity.navigator.getCurrentId());
        // status 2 is what makes the next start open Home
        assertEquals(2, AppSession.tracker.googleFitStatus);
    }

    @Test
    public void playServicesMissingOpensScreen202() {
        // Set before start, so the very first connection attempt already sees the missing
        // services.
        GoogleApiAvailability.getInstance().setDeviceStatus(ConnectionResult.SERVICE_MISSING);
        MainActivity activity = startAndTapConnect();
        assertFalse(FitClientManager.isConnected());
        assertEquals(202, activity.navigator.getCurrentId());
    }

    @Test
    public void otherFailureOpensScreen201WithTheError() {
        GoogleApiAvailability.getInstance().setDeviceStatus(ConnectionResult.SERVICE_INVALID);
        MainActivity activity = startAndTapConnect();
        assertEquals(201, activity.navigator.getCurrentId());
        VignetteBottomBarInfoFragment shown = (VignetteBottomBarInfoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_fragment_container);
        // The title is compared with the library's own error string for the same code, so the test
        // does not depend on the wording.
        assertEquals(GoogleApiAvailability.getInstance().getErrorString(ConnectionResult.SERVICE_INVALID), shown.title);
    }

    @Test
    public void callbacksBeforeAnyListenerOnlyLog() {
        eu.dralero.fit.integration.core.connection.callbacks.FitConnectionCallbacks callbacks =
                new eu.dralero.fit.integration.core.connection.callbacks.FitConnectionCallbacks();
        // With no callback set there is no activity to open a screen or resolve the error. The
        // test has no assertions and fails only if one of these calls throws.
        AppContext.setCallback(null);
        callbacks.onConnectionSuspended(2);
        // a transient failure, then one that needs the user (RESOLUTION_REQUIRED) with no activity
        callbacks.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
        callbacks.onConnectionFailed(new ConnectionResult(6));
    }

    @Test
    public void heightAndWeightEditsReachFit() {
        startAndTapConnect();
        // a profile kept in sync with Fit (first runs turn this off)
        SettingsHolder.userSettings.syncWithGoogleFit = true;
        // both submitted before the service handles the first
        SettingsHolder.userSettings.setHeightCm(180f);
        SettingsHolder.userSettings.setWeight(70f);

        // peek leaves the intent in the queue, so runServices still handles it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(SetUserDataService.class.getName(), started.getComponent().getClassName());
        runServices();

        // A client of its own, with only the history API, reads back what the service wrote.
        GoogleApiClient reader = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Fitness.HISTORY_API).build();
        reader.blockingConnect();
        long now = System.currentTimeMillis();
        // The read window is the last 7,200,000 ms, two hours up to now.
        DataSet heights = Fitness.HistoryApi.readData(reader, new DataReadRequest.Builder()
                .read(DataType.TYPE_HEIGHT).setTimeRange(now - 7200000L, now, TimeUnit.MILLISECONDS).build())
                .await().getDataSet(DataType.TYPE_HEIGHT);
        assertNotNull(heights);
        // Exactly one point shows the height was written once, not repeated.
        assertEquals(1, heights.getDataPoints().size());
        // Fit holds height in metres, so 180 cm must arrive as 1.8. The tolerance absorbs float
        // rounding.
        assertEquals(1.8f, heights.getDataPoints().get(0).getValue(Field.FIELD_HEIGHT).asFloat(), 0.0001f);
        DataSet weights = Fitness.HistoryApi.readData(reader, new DataReadRequest.Builder()
                .read(DataType.TYPE_WEIGHT).setTimeRange(now - 7200000L, now, TimeUnit.MILLISECONDS).build())
                .await().getDataSet(DataType.TYPE_WEIGHT);
        assertEquals(1, weights.getDataPoints().size());
        // Weight arrives unchanged, as 70 kg.
        assertEquals(70f, weights.getDataPoints().get(0).getValue(Field.FIELD_WEIGHT).asFloat(), 0.0001f);
    }
}
