/*
 * Four callbacks report the state of the Fit client connection: connected, suspended, failed with
 * its ConnectionResult, and disconnected.
 */
package eu.dralero.fit.integration.core.connection;

import com.google.android.gms.common.ConnectionResult;

/**
 * Implementations are installed with FitClientManager.setCallbacks and called through its
 * listener.
 */
public interface FitConnectionListener {

    void onConnected();

    void onConnectionSuspended();

    void onConnectionFailed(ConnectionResult result);

    void onDisconnected();

}
