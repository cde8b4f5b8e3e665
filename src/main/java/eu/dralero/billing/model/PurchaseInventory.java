/*
 * Holds the owned-purchase lists copied from a getPurchases response, plus a load state: 0 before
 * any load, 1 after a failure, 2 after a successful response. hasSku answers ownership from the
 * item list.
 */
package eu.dralero.billing.model;

import android.os.Bundle;

import java.util.ArrayList;

public final class PurchaseInventory
{
    protected int state;
    protected ArrayList<String> items = null;
    protected ArrayList<String> data = null;
    protected ArrayList<String> signatures = null;


    public PurchaseInventory()
    {
        state = 0;
    }

    public final int getState()
    {
        return state;
    }

    public final void markSuccess()
    {
        state = 2;
    }

    public final void markFailed()
    {
        state = 1;
    }

    public final void loadPurchases(Bundle ownedItems)
    {
         // The three lists are taken from the bundle as-is; any key the bundle lacks leaves that
         // list null.
         items = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
         data  = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
         signatures = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
    }

    /**
     * False both when the sku is not owned and when no purchases have been loaded yet, so callers
     * cannot tell the two cases apart.
     */
    public final boolean hasSku(String sku)
    {
        if(items != null)
        {
            for (String item : items)
            {
                if (item.equals(sku))
                {
                    return true;
                }
            }
        }

        return false;
    }
}
