// Stand-in for the Play Store's billing service (action com.android.vending.billing.InAppBillingService.BIND): binds a BillingStandIn.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InAppBillingService extends Service
{
    protected BillingStandIn binder;

    @Override
    public void onCreate()
    {
        super.onCreate();
        binder = new BillingStandIn(this);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
}
