/*
 * Receives the bind callbacks for the billing service that BillingHelper.connect requests and
 * forwards the binder or the loss of it back to BillingHelper, logging each event.
 */
package eu.dralero.billing.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import eu.dralero.billing.BillingHelper;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

public final class BillingServiceConnection implements ServiceConnection
{

    /**
     * Left true unless connect finds no service to bind, in which case connect sets it false.
     */
    public boolean available = true;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        AppLog.log("Billing service connected.", AppContext.infoEnabled);
        BillingHelper.attachService(service);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        AppLog.log("Billing service disconnected.", AppContext.infoEnabled);
        BillingHelper.detachService();
    }
}
