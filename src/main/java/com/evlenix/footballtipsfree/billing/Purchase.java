package com.evlenix.footballtipsfree.billing;

/**
 * An item the store reports as bought; purchaseState 0 is the purchased state.
 */
public class Purchase {
    String itemType;
    String sku;
    int purchaseState;

    Purchase(String itemType, String sku, int purchaseState) {
        this.itemType = itemType;
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    public String getSku() {
        return sku;
    }

    public boolean isFailure() {
        // Every state but 0 counts as failure; IabHelper always builds purchases with state 0.
        return purchaseState != 0;
    }

    @Override
    public String toString() {
        return "Purchase(type:" + itemType + "): " + sku;
    }
}
