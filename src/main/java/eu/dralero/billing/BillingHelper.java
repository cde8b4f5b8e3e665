/*
 * Wraps the Play Store in-app billing service for subscriptions, keeping the binder, the caller's
 * listener and the last purchase inventory in static fields shared by every caller. connect must
 * run first: it binds the service, and the bound connection later calls attachService, which
 * stores the interface and fires onBillingConnected. Only then can loadOwnedSkus, querySkuDetails
 * and launchPurchase reach the service. A purchase started by launchPurchase returns through the
 * activity's onActivityResult with request code 1976, which hands it to handleActivityResult.
 * Every outcome is reported back through the single BillingListener.
 */
package eu.dralero.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import eu.dralero.billing.connection.BillingServiceConnection;
import eu.dralero.billing.model.PurchaseInventory;
import eu.dralero.billing.model.Sku;
import eu.dralero.utilities.app.AppContext;
import eu.dralero.utilities.logging.AppLog;

public final class BillingHelper
{
    /**
     * Stays null until attachService runs after the asynchronous bind completes; isBound reports
     * exactly this.
     */
    static IInAppBillingService     service            = null;
    static BillingServiceConnection connection;
    static BillingListener          listener;
    /**
     * Replaced by a fresh inventory on every connect call, so any earlier success or failure state
     * is dropped.
     */
    static PurchaseInventory        inventory;

    public static boolean isBound()
    {
        return service != null;
    }

    /**
     * Returns whether a billing service was found, not whether it is bound yet: binding finishes
     * later and is signalled by onBillingConnected.
     */
    public static boolean connect(BillingListener BillingListener)
    {
        listener = BillingListener;
        connection = new BillingServiceConnection();
        inventory = new PurchaseInventory();
        BillingServiceConnection connection =  BillingHelper.connection;

        // The bind action is limited to the Play Store package, so another app cannot answer this
        // intent.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        final List<ResolveInfo> intentServices = AppContext.getAppContext().getPackageManager().queryIntentServices(intent, 0);
        if(intentServices == null || intentServices.isEmpty())
        {
            AppLog.print("Init finished failure : IAB UNSupported !");
            // No service resolves, so binding is skipped and the method returns false; otherwise
            // available keeps its default true.
            connection.available = false;
        }
        else
        {
            AppContext.getAppContext().bindService(intent, connection,Context.BIND_AUTO_CREATE);
            AppLog.print("Init finished success : IAB Supported !");
        }
        return connection.available;
    }

    public static void attachService(IBinder binder)
    {
        // Turns the raw binder into the billing interface; listener must already be set by
        // connect, or the next line fails.
        service = IInAppBillingService.Stub.asInterface(binder);
        listener.onBillingConnected();
    }

    public static void detachService()
    {
        listener.onBillingDisconnected();
    }

    /**
     * Returns true on failure, not on success. If the service is not bound it returns false and
     * leaves the inventory state as it was.
     */
    public static boolean loadOwnedSkus()
    {
        boolean error = false;
        Bundle        ownedItems = null;
        if(service != null)
        {
            try
            {
                // A null continuation token asks for the first page of owned subscriptions only.
                ownedItems = service.getPurchases(5, AppContext.getAppContext().getPackageName(), "subs", null);
            }
            catch (RemoteException e)
            {
                AppLog.print("remote Exception in getOwnedSkuList: " + e.toString());
                error = true;
                inventory.markFailed();
            }
            if(!error)
            {
                int response = ownedItems.getInt("RESPONSE_CODE");
                if (response == 0)
                {
                    inventory.markSuccess();
                    inventory.loadPurchases(ownedItems);
                    // A non-null token means more pages exist; they are only logged, so the
                    // inventory holds just the first page.
                    String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                    if (continuationToken != null)
                    {
                        AppLog.print("there is other owned skus that haven't been downloaded");
                    }
                }
                else
                {
                    AppLog.print("pb while getting owned skus: " + response);
                    error = true;
                    inventory.markFailed();
                }
            }
        }
        return error;
    }

    /**
     * Buys sku as a subscription. If any entry of skus is marked purchased, the buy intent
     * replaces those owned ids instead of adding a new subscription; for example A purchased and B
     * not, buying B sends [A] as the ids to replace. Any failure also calls onBillingFailed before
     * returning false.
     */
    public static boolean launchPurchase(Sku sku,ArrayList<Sku> skus,Activity launchingActivity)
    {
        boolean success = true;
        Bundle buyIntentBundle = null;
        ArrayList<String> skuList = new ArrayList<>();
        Sku currentInventorySku;
        // This request code must match the 1976 branch in MainActivity.onActivityResult, or the
        // purchase result is never handed back here.
        int fitRequest = 1976;

        for(int i = 0; i < skus.size(); i++)
        {
            currentInventorySku = skus.get(i);
            if(currentInventorySku.isPurchased())
            {
                skuList.add(currentInventorySku.getSku());
            }
        }

        try
        {
            if(skuList.size() == 0)
            {
                buyIntentBundle = service.getBuyIntent(5, AppContext.getAppContext().getPackageName(), sku.getSku(), "subs", "291976");
            }
            else
            {
                buyIntentBundle = service.getBuyIntentToReplaceSkus(5, AppContext.getAppContext().getPackageName(), skuList, sku.getSku(), "subs", "291976");
            }
        }
        catch(RemoteException e)
        {
            AppLog.print("RemoteException while getting buying intent: " + e.toString());
            success = false;
        }

        if(success)
        {
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            if (pendingIntent == null)
            {
                AppLog.print("launchSubscriptionPurchase pending intent is null");
                success = false;
            }
            else
            {
                try
                {
                    // The buy flow runs in the Play Store UI, and its result arrives later in the
                    // launching activity's onActivityResult.
                    launchingActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), fitRequest, new Intent(), 0, 0, 0);
                }
                catch (IntentSender.SendIntentException e)
                {
                    AppLog.print("IntentSender.SendIntentException while trying to launch buying attent: " + e.toString());
                    success = false;
                }
            }
        }

        if(!success)
        {
            listener.onBillingFailed();
        }
        return success;
    }

    /**
     * Only a result code of -1 (Activity.RESULT_OK) is handled. Cancellations and other codes
     * return without any listener callback.
     */
    public static void handleActivityResult(int resultCode, Intent data)
    {
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        if (resultCode == -1)
        {
            try
            {
                // The product id is parsed only for the log line; malformed purchase JSON turns
                // the success into onBillingFailed.
                JSONObject jo = new JSONObject(purchaseData);
                String sku = jo.getString("productId");
                String success = "Success to buy " + sku;
                AppLog.print(success);

                listener.onPurchaseSucceeded();
            }
            catch (JSONException e)
            {
                AppLog.print("JSONException while getting json" + e.toString());
                listener.onBillingFailed();
            }
        }
    }

    public static PurchaseInventory getInventory()
    {
        return inventory;
    }

    /**
     * Queries details for every sku passed in and stores each returned price on the matching Sku.
     * Returns true on error.
     */
    public static boolean querySkuDetails(ArrayList<Sku> skus)
    {
        Bundle        skuDetails;
        boolean error = false;
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST",toSkuIds(skus));

        try
        {
            skuDetails = service.getSkuDetails(5, AppContext.getAppContext().getPackageName(), "subs", querySkus);
        }
        catch (RemoteException e)
        {
            AppLog.print("RemoteException while getting skusDetails: " + e.toString());
            error = true;
            inventory.markFailed();
            skuDetails = null;
        }

        if(!error)
        {
            int response = skuDetails.getInt("RESPONSE_CODE");
            if (response == 0)
            {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                for(String thisResponse : responseList)
                {
                    try
                    {
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        String price = object.getString("price");
                        applyPrice(sku,price,skus);
                    }
                    catch (JSONException e)
                    {
                        AppLog.print("JSONException while getting skusDetails: " + e.toString());
                        inventory.markFailed();
                        // Stops at the first malformed entry. Prices already applied to earlier
                        // entries stay saved.
                        return true;
                    }
                }
            }
            else
            {
                // A non-zero response code reports an error but does not change the inventory
                // state.
                AppLog.print("pb in skusDetails response : " + response);
                error = true;
            }
        }

        return error;
    }

    /**
     * Keeps the order of skus. The list is sized up front because its final length is known.
     */
    private static ArrayList<String> toSkuIds(ArrayList<Sku> skus)
    {
        ArrayList<String> skuIds = new ArrayList<>(skus.size());

        for(int i = 0;i < skus.size();i++)
        {
            skuIds.add(skus.get(i).getSku());
        }

        return skuIds;
    }

    /**
     * Only the first Sku whose id matches gets the price. Ids not in the list are ignored, and
     * setPrice saves the price at once.
     */
    private static void applyPrice(String sku,String pricePiece,ArrayList<Sku> skus)
    {
        for(int i = 0; i < skus.size(); i++)
        {
            Sku currentSku = skus.get(i);
            if(currentSku.getSku().equals(sku))
            {
                currentSku.setPrice(pricePiece);
                break;
            }
        }
    }
}
