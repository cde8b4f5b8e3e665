// Stand-in for the Play Store's billing binder: answers unpaid; prices come from a catalogue its caller sets; only markBought (a test's own call) owns a product.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingStandIn extends IInAppBillingService.Stub
{
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;

    protected final Context context;
    protected final Map<String, String> prices = new LinkedHashMap<>();
    protected final Map<String, String> types = new LinkedHashMap<>();
    protected final Set<String> owned = new LinkedHashSet<>();

    public BillingStandIn(Context context)
    {
        this.context = context.getApplicationContext();
    }

    /** Catalogue: a product the store sells, with its type ("subs" or "inapp") and its shown price. */
    public synchronized void setProduct(String sku, String type, String price)
    {
        prices.put(sku, price);
        types.put(sku, type);
    }

    /** Test-only: the account owns the product from now on, as if it had been paid for. */
    public synchronized void markBought(String sku)
    {
        owned.add(sku);
    }

    protected boolean sells(String sku, String type)
    {
        return prices.containsKey(sku) && types.get(sku).equals(type);
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
    {
        Bundle answer = new Bundle();
        ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (asked == null)
        {
            answer.putInt("RESPONSE_CODE", 5);
            return answer;
        }
        ArrayList<String> details = new ArrayList<>();
        for (String sku : asked)
        {
            if (!sells(sku, type))
                continue;
            try
            {
                details.add(new JSONObject().put("productId", sku).put("type", type)
                        .put("price", prices.get(sku)).toString());
            }
            catch (JSONException e)
            {
                answer.putInt("RESPONSE_CODE", 6);
                return answer;
            }
        }
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
    {
        Bundle answer = new Bundle();
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // The continuation token is ignored and every owned product comes in one answer with no
        // INAPP_CONTINUATION_TOKEN, while the real billing service splits long purchase lists into
        // pages.
        for (String sku : owned)
        {
            if (types.containsKey(sku) && !types.get(sku).equals(type))
                continue;
            try
            {
                // The purchase JSON holds only packageName, productId and purchaseState; real
                // purchase data also carries fields such as purchaseToken and purchaseTime, which
                // no caller gets here.
                data.add(new JSONObject().put("packageName", packageName).put("productId", sku)
                        .put("purchaseState", 0).toString());
            }
            catch (JSONException e)
            {
                answer.putInt("RESPONSE_CODE", 6);
                return answer;
            }
            items.add(sku);
            // no signing key here: purchases carry an empty signature
            signatures.add("");
        }
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
    {
        Bundle answer = new Bundle();
        if (!sells(sku, type))
        {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        }
        else if (owned.contains(sku))
        {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        }
        else
        {
            Intent purchase = new Intent(context, PurchaseActivity.class)
                    .putExtra("productId", sku)
                    .putExtra("developerPayload", developerPayload);
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, sku.hashCode(), purchase,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload)
    {
        if (apiVersion < 5 || !"subs".equals(type))
        {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return answer;
        }
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }
}
