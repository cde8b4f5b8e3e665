// Stand-in for the Play Store's buy screen: nobody pays here, so every purchase ends unpaid (user canceled).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", BillingStandIn.RESULT_USER_CANCELED));
        finish();
    }
}
