/*
 * Creating one instance constructs, and so registers, both the start and the end receiver for the
 * same listener.
 */
package eu.dralero.fit.integration.sessions;

public final class SessionReceivers {

    SessionStartReceiver startReceiver;
    SessionEndReceiver endReceiver;

    public SessionReceivers(SessionListener listener) {
        startReceiver = new SessionStartReceiver(listener);
        endReceiver = new SessionEndReceiver(listener);
    }
}
