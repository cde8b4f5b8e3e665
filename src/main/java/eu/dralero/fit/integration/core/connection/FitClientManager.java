/*
 * Holds one shared Google Fit client in static state and drives its connection lifecycle.
 * setCallbacks must run before the first connect, because connect builds the client only once and
 * registers whatever callbacks object listener holds at that moment. connect then starts
 * connecting unless the client is already connected or connecting. When a connection fails,
 * resolveConnectionFailure launches the resolution activity with request code 1975, and the host
 * activity forwards the result to onActivityResult, which either reconnects or reports to the
 * listener. disconnect drops the client so the next connect builds a fresh one, while getClient
 * and isConnected expose it to readers and subscribers.
 */
package eu.dralero.fit.integration.core.connection;

import android.app.Activity;
import android.content.IntentSender;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import eu.dralero.fit.integration.core.connection.callbacks.FitConnectionCallbacks;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

/**
 * Static class that make the interaction with FIT SDK easy.
 */
public final class FitClientManager {

    /**
     * Wraps the app-level listener; the same object is registered as both the connection callbacks
     * and the failure listener, and its inner listener field receives the outcomes reported from
     * this class.
     */
    static FitConnectionCallbacks listener;
    /**
     * Null until the first connect and again after disconnect; getClient returns null in those
     * states.
     */
    static GoogleApiClient client = null;

    /**
     * Replaces listener with a new wrapper on each call; a client that is already built keeps the
     * wrapper it was registered with.
     */
    public static void setCallbacks(final FitConnectionListener connectionCallbacks) {
        listener = new FitConnectionCallbacks();
        listener.listener = connectionCallbacks;
    }

    public static void connect() {

        // Builds the client only once; later calls reuse it and its registered callbacks, so API
        // and scope changes take effect only after disconnect.
        if (client == null) {

            client = new GoogleApiClient.Builder(AppContext.getAppContext())
                    .addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.RECORDING_API)
                    .addApi(Fitness.SESSIONS_API)
                    .addApi(Fitness.CONFIG_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                    .addConnectionCallbacks(listener)
                    .addOnConnectionFailedListener(listener)
                    .build();
        }

        // Skips connect while a connection is already in progress or established.
        if (!client.isConnected() && !client.isConnecting()) {
            AppLog.log("connecting FIT client", AppContext.warnEnabled);
            client.connect();
        } else if (client.isConnected()) {
            AppLog.log("No need to manage connection : client connected", AppContext.warnEnabled);
        } else if (client.isConnecting()) {
            AppLog.log("No need to manage connection : client connecting", AppContext.warnEnabled);
        } else {
            AppLog.log("pb in tryToConnect : unknown case", AppContext.warnEnabled);
        }
    }

    /**
     * Meant to be forwarded from the host activity's onActivityResult; other request codes are
     * ignored.
     */
    public static void onActivityResult(final int requestCode, final int resultCode) {

        // request code used by resolveConnectionFailure
        if (requestCode == 1975) {
            switch (resultCode) {
                // The user resolved the problem, so connect ensures a client exists and the
                // connection is then attempted again.
                case Activity.RESULT_OK:
                    AppLog.log("Create client object", AppContext.warnEnabled);
                    connect();
                    client.connect();
                    break;
                // A cancellation is forwarded to the listener through onConnected.
                case Activity.RESULT_CANCELED:
                    AppLog.log("user canceled connection", AppContext.warnEnabled);
                    listener.listener.onConnected();
                    break;
                default:
                    AppLog.log("onActivityResult -> waitAndSetConnection();", AppContext.warnEnabled);
                    break;
            }
        }

    }

    /**
     * Subscribes the shared client to activity segment recording and needs a client built by
     * connect first; the result arrives asynchronously and is only logged.
     */
    public static void subscribeRecording() {
        Fitness.RecordingApi.subscribe(client, DataType.TYPE_ACTIVITY_SEGMENT)
                .setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(Result status) {
                        // The callback is raw-typed, so the result is cast back to Status.
                        final Status sStatus = (Status) status;
                        if (sStatus.isSuccess()) {
                            AppLog.log("App is succesful connected to Fitness.RecordingApi", AppContext.warnEnabled);
                        }

                        if (!sStatus.isSuccess()) {
                            AppLog.log("There was a problem subscribing: " + sStatus.getStatusMessage());
                        }
                    }
                });
    }

    /**
     * Resetting to null makes isConnected report false and forces connect to build a new client.
     */
    public static void disconnect() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    public static GoogleApiClient getClient() {
        return client;
    }

    public static Boolean isConnected() {
        return (client != null) && client.isConnected();
    }

    /**
     * Results without a resolution are left unhandled here; if the resolution intent cannot be
     * started, the listener gets onDisconnected.
     */
    public static void resolveConnectionFailure(AppCompatActivity activity, final ConnectionResult result) {
        try {
            if (result.hasResolution()) {
                activity.startIntentSenderForResult(result.getResolution().getIntentSender(),
                        1975, null, 0, 0, 0);
            }
        } catch (IntentSender.SendIntentException ee) {
            AppLog.log("Exception while starting resolution activity", AppContext.warnEnabled);
            listener.listener.onDisconnected();
        }
    }

}
