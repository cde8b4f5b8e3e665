/*
 * Keeps three purchasable ad size products, built from fixed ids in the constructor, and answers
 * whether any of them, or a wide one, is purchased. matchesFilter copies purchase state from a
 * billing inventory into each product, and isListLoaded asks the billing helper for their details;
 * the two checks read the state each product holds.
 */
package eu.dralero.kilometer.mvc.controllers.ads.settings;

import eu.dralero.billing.model.PurchaseInventory;
import eu.dralero.billing.model.Sku;
import eu.dralero.billing.BillingHelper;

import java.util.ArrayList;

/**
 *
 * Holds the ad size products as a list of {@link Sku} and tells which of them
 * are purchased.
 *
 */
public final class AdSizeSettings {

    protected final String smallestSize = "smallest_1";
    protected final String mediumSize = "medium_1";
    protected final String highSize = "high_1";
    protected ArrayList<Sku> adSizes = null;

    public AdSizeSettings() {
        adSizes = new ArrayList<>(3);
        adSizes.add(new Sku(smallestSize));
        adSizes.add(new Sku(mediumSize));
        adSizes.add(new Sku(highSize));
    }

    public ArrayList<Sku> getAdSizes() {
        return adSizes;
    }

    /**
     * Stops at the first purchased product; an empty or null list gives false.
     */
    public boolean hasAnyLoaded() {
        boolean hasAnyLoaded = false;
        if (adSizes != null) {
            for (int i = 0; i < adSizes.size(); i++) {
                if (adSizes.get(i).isPurchased()) {
                    return true;
                }
            }
        }
        return hasAnyLoaded;
    }

    /**
     * A purchased smallest size on its own gives false.
     */
    public boolean hasLargerLoaded() {
        boolean hasLargeLoaded = false;
        if (adSizes != null) {
            for (int i = 0; i < adSizes.size(); i++) {
                Sku obj = adSizes.get(i);
                // Sizes are matched by comparing the sku id with the size id strings.
                boolean hasEnoughWidth = obj.getSku().equals(mediumSize) || obj.getSku().equals(highSize);
                if (hasEnoughWidth) {
                    if (obj.isPurchased()) {
                        return true;
                    }
                }
            }
        }
        return hasLargeLoaded;
    }

    public boolean matchesFilter(PurchaseInventory inventory) {
        boolean isAdSettingsLoaded = false;
        // Every product is updated with no early exit, so all three take the inventory's state;
        // the result is true when at least one update returned true.
        for (int i = 0; i < adSizes.size(); i++) {
            Sku sku = adSizes.get(i);
            if (sku.updatePurchased(inventory)) {
                isAdSettingsLoaded = true;
            }
        }
        return isAdSettingsLoaded;
    }

    /**
     * Passes the whole list to the billing helper and returns its result unchanged.
     */
    public boolean isListLoaded() {
        return BillingHelper.querySkuDetails(adSizes);
    }
}
