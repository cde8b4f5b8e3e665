package eu.dralero.fit.integration.sessions;

/**
 * Listen to the session start and/or stop.
 */
public interface SessionListener {

    void onSessionStart();

    /**
     * Both callbacks come from BroadcastReceiver.onReceive, so they run on the main thread.
     */
    void onSessionEnd();
}
