/*
 * Receives GoogleApiClient connection callbacks and relays them to one optional
 * FitConnectionListener. A connect asks FitClientManager to subscribe to recording before telling
 * the listener, and a suspension is logged by cause and reported as a disconnect. A failure is
 * first reported to the listener when it has no resolution, then mapped by FitErrorMapper to
 * choose between a disconnect and a resolution through the registered activity callback.
 */
package eu.dralero.fit.integration.core.connection.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import eu.dralero.fit.integration.core.connection.FitClientManager;
import eu.dralero.fit.integration.core.connection.FitConnectionListener;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

/**
 * Google Fit API implementation of the ConnectionCallbacks and OnConnectionFailedListener interfaces.
 */
public final class FitConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Assigned by the owner after construction. Every callback checks it for null, so events
     * arriving with no listener are only logged.
     */
    public FitConnectionListener listener = null;

    @Override
    public final void onConnected(final Bundle bundle) {
        AppLog.log("Connected to Google Play Services", AppContext.warnEnabled);
        FitClientManager.subscribeRecording();

        if (null != listener) {
            listener.onConnected();
        }
    }

    @Override
    public final void onConnectionSuspended(final int cause) {
        AppLog.log("Google Play Services connection suspended", AppContext.warnEnabled);

        // Depending on the cause of the disconnection, log an error.
        if (cause == 2) {
            AppLog.log("Connection lost.  Cause: Network Lost.", AppContext.warnEnabled);
        } else if (cause == 1) {
            AppLog.log("Connection lost.  Reason: Service Disconnected", AppContext.warnEnabled);
        }
        if (listener != null) {
            listener.onDisconnected();
        }
    }

    @Override
    public final void onConnectionFailed(final ConnectionResult result) {
        AppLog.log("Fit Connection failed. Cause: " + result.getErrorMessage());
        if (!result.hasResolution()) {
            AppLog.log("can't resolve pb: " + GoogleApiAvailability.getInstance().getErrorString(result.getErrorCode()));

            if (listener != null) {
                listener.onConnectionFailed(result);
            }

        } else {
            AppLog.log("try to resolve pb: " + GoogleApiAvailability.getInstance().getErrorString(result.getErrorCode()));
        }
        // The mapping runs whether or not a resolution exists, so one result can reach the
        // listener twice. For example, a NETWORK_ERROR without a resolution calls
        // onConnectionFailed, maps to 6 and then calls onDisconnected. Mapped codes other than 2,
        // 5, 6 and 7 get only the logging above.
        int fitErrorCode = FitErrorMapper.toFitErrorCode(result);
        switch (fitErrorCode) {

            case 2:
            case 6:
                AppLog.log("Google Fit connection need reboot or retry.");
                if (listener != null) {
                    listener.onDisconnected();
                }
                break;

            case 5:
            case 7:
                // Start an Activity that tries to resolve the error
                if (AppContext.getCallback() != null) {
                    AppLog.log("using mainActivity to resolve fit connection pb");
                    FitClientManager.resolveConnectionFailure(AppContext.getCallback(), result);
                } else {
                    AppLog.log("mainActivity not available for user resolution");
                    if (listener != null) {
                        listener.onDisconnected();
                    }
                }
                break;
        }
    }
}
