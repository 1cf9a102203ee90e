/*
 * Takes the result of an inventory query and sets the activity's purchase state from it. The
 * premium SKU decides the ready flag and the monthlyone subscription decides the active flag. A
 * purchase counts only if it is present and checkIabResult accepts it. An owned subscription also
 * sets tankLevel to 4. An accepted gas purchase is consumed asynchronously with the activity's
 * consumeListener; otherwise the data is reloaded and busy is cleared here.
 */
package com.evlenix.footballtipsfree;

import android.util.Log;

import com.evlenix.footballtipsfree.billing.IabHelper;
import com.evlenix.footballtipsfree.billing.IabResult;
import com.evlenix.footballtipsfree.billing.Inventory;
import com.evlenix.footballtipsfree.billing.Purchase;

class InventoryQueryListener implements IabHelper.OnIabSetupFinishedListener {
    final MainActivity activity;

    InventoryQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        String premiumState = "NOT PREMIUM";
        Log.d(this.activity.logTag, "Query inventory finished.");
        // On failure the inventory is never read, and setBusy is not called on this path.
        if (result.isFailure()) {
            this.activity.showErrorDialog("Failed to query inventory: " + result);
            return;
        }
        Log.d(this.activity.logTag, "Query inventory was successful.");
        Purchase premiumPurchase = inventory.getPurchase("premium");
        // The null check comes first, so checkIabResult is never called with a missing purchase.
        boolean owned = premiumPurchase != null && this.activity.checkIabResult(premiumPurchase);
        this.activity.ready = owned;
        String tag = this.activity.logTag;
        StringBuilder builder = new StringBuilder().append("User is ");
        if (this.activity.ready) {
            premiumState = "PREMIUM";
        }
        Log.d(tag, builder.append(premiumState).toString());
        Purchase subscriptionPurchase = inventory.getPurchase("monthlyone");
        owned = subscriptionPurchase != null && this.activity.checkIabResult(subscriptionPurchase);
        this.activity.active = owned;
        Log.d(this.activity.logTag, "User " + (this.activity.active ? "HAS" : "DOES NOT HAVE") + " infinite gas subscription.");
        if (this.activity.active) {
            this.activity.tankLevel = 4;
        }
        Purchase gasPurchase = inventory.getPurchase("gas");
        // With no accepted gas purchase there is nothing to consume, so the main UI is enabled at
        // once. When consumption does start, this method clears busy only if starting it throws.
        if (gasPurchase == null || !this.activity.checkIabResult(gasPurchase)) {
            this.activity.reloadData();
            this.activity.setBusy(false);
            Log.d(this.activity.logTag, "Initial inventory query finished; enabling main UI.");
            return;
        }
        Log.d(this.activity.logTag, "We have gas. Consuming it.");
        try {
            this.activity.iabHelper.consumeAsync(gasPurchase, this.activity.consumeListener);
        } catch (IabHelper.IabException e) {
            this.activity.showErrorDialog("Error consuming gas. Another async operation in progress.");
            this.activity.setBusy(false);
        }
    }
}
