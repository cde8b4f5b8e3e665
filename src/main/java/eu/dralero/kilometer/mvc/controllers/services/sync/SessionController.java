/*
 * Refreshes in-app purchase and ad state. sync connects billing on first use, loads owned SKUs and
 * the inventory, checks the ad settings, and broadcasts UI refreshes when the ad filter matches
 * the inventory. Success resets a Backoff built with 1800000 ms (30 minutes), and any failure
 * advances it. Either way, the shared alarm is re-armed from the smallest delay. Billing callbacks
 * either mark the controller stale and restart the service, or count as failures.
 */
package eu.dralero.kilometer.mvc.controllers.services.sync;

import eu.dralero.billing.BillingHelper;
import eu.dralero.billing.BillingListener;
import eu.dralero.kilometer.mvc.controllers.ads.AdsManager;
import eu.dralero.kilometer.mvc.controllers.navigation.NavigationBroadcaster;
import eu.dralero.kilometer.mvc.controllers.services.ServiceController;
import eu.dralero.kilometer.mvc.session.AppSession;
import eu.dralero.utilities.backoff.Backoff;

import java.util.Calendar;

public final class SessionController implements BillingListener
{
    protected Backoff timer = new Backoff(1800000L);
    protected boolean initialized = false;

    protected boolean refreshNeeded = true;
    protected boolean busy = false;

    public final void refreshIfStale()
    {
        long now = Calendar.getInstance().getTimeInMillis();
        long lastUpdate = AppSession.tracker.lastDataFitUpdateMs;
        long sinceLastUpd = now - lastUpdate;

        // 1500000 ms is 25 minutes, measured against the last Fit download. Data 30 minutes old
        // forces a pass.
        if (sinceLastUpd > 1500000L)
            refreshNeeded = true; // force if Google Fit download is too old
        else
            refreshNeeded = timer.isStarted(); // check if inApp purchase should be retried
    }

    public final void markStale()
    {
        refreshNeeded = true;
    }

    public final boolean needsSync()
    {
        // Unlike Fit, this flag alone decides, with no Fit-status requirement.
        return refreshNeeded;
    }

    public final boolean isBusy()
    {
        return busy;
    }

    public final void sync()
    {
        if (busy)
            return;

        boolean error = false;
        busy = true;

        if (initialized == false)
        {
            AdsManager.setup();
            // initialized is set even when connect reports an error, so later passes skip connect
            // and go straight to loadOwnedSkus.
            error = BillingHelper.connect(this);
            initialized = true;
        }

        // Each step runs only while the previous ones reported no error, and a true result means
        // failure.
        if (!error)
            error = BillingHelper.loadOwnedSkus();

        if (!error)
        {
            // Any inventory state other than 2 counts as a failure.
            error = BillingHelper.getInventory().getState() != 2;
        }

        if (!error)
        {
            error = AdsManager.getAdSettings().isListLoaded();
        }

        if (!error)
        {
            // Captured before matchesFilter so a switch from unrestricted to restricted can be
            // detected.
            boolean restricted = AdsManager.canShowAd();

            if (AdsManager.getAdSettings().matchesFilter(BillingHelper.getInventory()))
            {
                NavigationBroadcaster.sendRefresh(7);

                if (AppSession.tracker.hasGoogleFitStatus() == true)
                {

                    // sendSetFragment(101) fires only when canShowAd was false before
                    // matchesFilter and true after it.
                    if (restricted == false)
                    {
                        boolean nowIsRestricted = AdsManager.canShowAd();
                        if (nowIsRestricted != restricted)
                            NavigationBroadcaster.sendSetFragment(101);
                    }

                }

            }
        }

        // The flag is cleared before the outcome is handled, so failures rely on the
        // Backoff-driven alarm to retry.
        refreshNeeded = false;
        busy = false;

        if (error)
        {
            onBillingFailed();
        }
        else
        {
            refreshNeeded = false;
            // The Backoff is reset before rescheduling, so the shared interval can drop back to
            // this controller's base delay.
            timer.reset();
            ServiceController.scheduleAlarm();
        }

    }

    public final long getElapsed()
    {
        return timer.getDelay();
    }

    // #sessioncontroller

    @Override
    public final void onBillingConnected()
    {
        // Billing connects asynchronously, so this callback marks the controller stale and
        // restarts the service to run the loading steps.
        refreshNeeded = true;
        ServiceController.ensureServiceRunning();
    }

    @Override
    public final void onBillingDisconnected()
    {
        onBillingFailed();
    }

    @Override
    public final void onBillingFailed()
    {
        timer.next();
        ServiceController.scheduleAlarm();
        // Refresh 7 is also broadcast on failure, so the screen reflects the failed billing state.
        NavigationBroadcaster.sendRefresh(7);
    }

    @Override
    public final void onPurchaseSucceeded()
    {
        // A purchase makes the loaded inventory outdated, so the next pass reloads it.
        refreshNeeded = true;
        ServiceController.ensureServiceRunning();
        NavigationBroadcaster.sendRefresh(7);
    }

}
