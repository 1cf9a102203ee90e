package com.evlenix.footballtipsfree.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the store reports as owned, by sku.
 */
public class Inventory {
    /**
     * Keyed by sku; a second purchase of the same sku replaces the first.
     */
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** Returns the purchase of the sku, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
