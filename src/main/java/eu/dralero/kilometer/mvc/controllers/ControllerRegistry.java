/*
 * Keeps the app-wide listener, the three receivers that report to it and the navigation
 * broadcaster in static fields, all built by initialize. Every field is null until initialize
 * runs, so isConnected throws NullPointerException if called before it.
 */
package eu.dralero.kilometer.mvc.controllers;

import eu.dralero.fit.integration.sessions.SessionReceivers;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.receivers.application.ApplicationListener;
import eu.dralero.utilities.network.connectivity.ConnectivityReceiver;
import eu.dralero.utilities.network.screen.ScreenStateMonitor;

/**
 *
 * Static registry for the application controllers and broadcast receivers.
 * Also holds the {@link NavigationBroadcaster} instance.
 *
 */
public final class ControllerRegistry {

    protected static ConnectivityReceiver connectivityReceiver;
    protected static ScreenStateMonitor screenMonitor;
    protected static ApplicationListener applicationListener;
    protected static SessionReceivers sessionReceivers;
    public static NavigationBroadcaster navigation;

    /**
     * The listener is built first because each receiver takes it, and navigation is set last;
     * ApplicationListener skips refresh broadcasts until navigation is non-null. Calling
     * initialize again replaces every instance with a new one.
     */
    public static void initialize() {
        applicationListener = new ApplicationListener();
        connectivityReceiver = new ConnectivityReceiver(applicationListener);
        screenMonitor = new ScreenStateMonitor(applicationListener);
        sessionReceivers = new SessionReceivers(applicationListener);
        navigation = new NavigationBroadcaster();
    }

    public static boolean isConnected() {
        return connectivityReceiver.isConnected();
    }
}
