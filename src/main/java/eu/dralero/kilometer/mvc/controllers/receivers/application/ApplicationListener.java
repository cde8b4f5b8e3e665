/*
 * Turns connectivity, screen and session callbacks into app actions. A connectivity change
 * broadcasts refresh reason 2, and a reconnect also calls ServiceController.resetAndRefresh.
 * Screen-on refreshes the notification state and triggers a fit update, and session start and end
 * are only logged.
 */
package eu.dralero.kilometer.mvc.controllers.receivers.application;

import eu.dralero.fit.integration.sessions.SessionListener;
import eu.dralero.kilometer.mvc.controllers.ControllerRegistry;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.notification.ActivityNotificationManager;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.network.connectivity.ConnectivityListener;
import eu.dralero.utilities.network.screen.ScreenListener;
import eu.dralero.utilities.logging.AppLog;

/**
 *
 * Receives session, connectivity and screen events and forwards them.
 *
 *
 */
public final class ApplicationListener implements SessionListener, ConnectivityListener, ScreenListener {

    @Override
    public final void onConnected() {
        // navigation is the last field ControllerRegistry.initialize sets, so events that arrive
        // before initialize finishes skip the broadcast.
        if (ControllerRegistry.navigation != null) {
            NavigationBroadcaster.sendRefresh(2);
        }
        // Runs whether or not the broadcast was sent.
        ServiceController.resetAndRefresh();
    }

    @Override
    public final void onDisconnected() {
        if (ControllerRegistry.navigation != null) {
            NavigationBroadcaster.sendRefresh(2);
        }
    }

    @Override
    public final void onScreenOn() {
        ActivityNotificationManager.refreshPendingState();
        ServiceController.onFitUpdate();
    }

    @Override
    public final void onSessionStart() {
        // Logged with AppContext.warnEnabled passed as the flag.
        AppLog.log("session started", AppContext.warnEnabled);
    }

    @Override
    public final void onSessionEnd() {
        AppLog.log("session ended", AppContext.warnEnabled);
    }
}
