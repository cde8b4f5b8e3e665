/*
 * Represents one subscription product whose price and purchased flag persist in a preferences
 * store named after its id. The fields are filled from that store when the object is built. Any
 * change from setPrice or updatePurchased is saved at once, so the values survive restarts until
 * billing data refreshes them.
 */
package eu.dralero.billing.model;

import android.content.SharedPreferences;

import eu.dralero.utilities.preferences.PreferencesStore;

public final class Sku extends PreferencesStore
{
    protected String sku;
    protected String price;
    protected boolean purchased = false;

    public Sku(String sku)
    {
        // Assigned before load() because getPreferencesName builds the store name from sku.
        this.sku = sku;
        load();
    }

    @Override
    public final void readValues(SharedPreferences prefs)
    {
        price = prefs.getString("price","");
        purchased = prefs.getBoolean("isPurchased",false);
    }

    @Override
    public final void writeValues(SharedPreferences.Editor editor)
    {
        editor.putString("price", price);
        editor.putBoolean("isPurchased", purchased);
    }

    @Override
    protected final String getPreferencesName()
    {
        // Gives each product its own store, for example "eu.dralero.billing.model.Sku_gold" for
        // the id gold.
        return this.getClass().getCanonicalName() + '_' + sku;
    }

    public final String getSku() { return sku; }

    public final String getPrice() { return price; }

    public final void setPrice(String price)
    {
        this.price = price;
        save();
    }

    public final boolean isPurchased()
    {
        return purchased;
    }

    /**
     * Sets the purchased flag from the inventory's item list and saves only when the flag changes;
     * the return value tells the caller whether it changed.
     */
    public final boolean updatePurchased(PurchaseInventory purchaseInventory)
    {

        boolean changed = false;
        boolean updatedPurchaseState = purchaseInventory.hasSku(sku);

        if(updatedPurchaseState != purchased)
        {
            purchased = updatedPurchaseState;
            changed = true;
            save();
        }

        return changed
                ;
    }

}
