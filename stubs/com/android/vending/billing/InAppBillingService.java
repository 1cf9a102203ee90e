package com.android.vending.billing;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play's in-app billing service, which can't be had here: the app's billing
 * helper calls it in-process. Billing is available for "inapp" and "subs" items. It answers
 * unpaid: nothing is owned and a purchase ends without payment, unless a test records an owned
 * item (recordOwned) or lets the next purchase go through (payNextPurchase).
 */
public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_SKU = "PURCHASE_SKU";

    // owned items: sku to item type
    private static final Map<String, String> owned = new LinkedHashMap<>();
    private static boolean payNext = false;

    public static boolean isBillingSupported(String itemType) {
        return itemType.equals("inapp") || itemType.equals("subs");
    }

    public static Map<String, String> getPurchases() {
        return new LinkedHashMap<>(owned);
    }

    /**
     * What the store's purchase screen hands back: the response code and, when paid, the sku.
     */
    public static Intent purchase(String sku, String itemType) {
        if (!payNext) {
            return new Intent().putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        }
        payNext = false;
        owned.put(sku, itemType);
        return new Intent().putExtra(RESPONSE_CODE, RESULT_OK).putExtra(PURCHASE_SKU, sku);
    }

    public static int consumePurchase(String sku) {
        return owned.remove(sku) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    public static void recordOwned(String sku, String itemType) {
        owned.put(sku, itemType);
    }

    public static void payNextPurchase() {
        payNext = true;
    }
}
