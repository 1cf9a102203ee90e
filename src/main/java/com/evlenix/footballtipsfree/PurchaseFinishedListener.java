/*
 * Handles the end of a purchase flow. A failed result, or a purchase that checkIabResult rejects,
 * shows an error dialog and clears busy. An accepted gas purchase is consumed asynchronously with
 * consumeListener. Premium sets the activity's ready flag, and monthlyone sets active and a
 * tankLevel of 4; each of these then thanks the user, reloads data and clears busy.
 */
package com.evlenix.footballtipsfree;

import android.util.Log;

import com.evlenix.footballtipsfree.billing.IabHelper;
import com.evlenix.footballtipsfree.billing.IabResult;
import com.evlenix.footballtipsfree.billing.Purchase;

class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final MainActivity activity;

    PurchaseFinishedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(this.activity.logTag, "Purchase finished: " + result + ", purchase: " + purchase);
        // Failure is checked before checkIabResult, so a failed result never has its purchase
        // inspected.
        if (result.isFailure()) {
            this.activity.showErrorDialog("Error purchasing: " + result);
        } else if (this.activity.checkIabResult(purchase)) {
            Log.d(this.activity.logTag, "Purchase successful.");
            if (purchase.getSku().equals("gas")) {
                Log.d(this.activity.logTag, "Purchase is gas. Starting gas consumption.");
                try {
                    this.activity.iabHelper.consumeAsync(purchase, this.activity.consumeListener);
                    // Busy is not cleared when consumption starts; it is cleared here only if
                    // starting the consume throws.
                    return;
                } catch (IabHelper.IabException e) {
                    this.activity.showErrorDialog("Error consuming gas. Another async operation in progress.");
                    this.activity.setBusy(false);
                    return;
                }
            } else if (purchase.getSku().equals("premium")) {
                Log.d(this.activity.logTag, "Purchase is premium upgrade. Congratulating user.");
                this.activity.showAlert("Thank you for upgrading to premium!");
                this.activity.ready = true;
                this.activity.reloadData();
                this.activity.setBusy(false);
                return;
            } else if (purchase.getSku().equals("monthlyone")) {
                Log.d(this.activity.logTag, "Infinite gas subscription purchased.");
                this.activity.showAlert("Thank you for getting monthly subscribtion!");
                this.activity.active = true;
                this.activity.tankLevel = 4;
                this.activity.reloadData();
                this.activity.setBusy(false);
                return;
            } else {
                // An accepted purchase of any other SKU returns without clearing busy or changing
                // any state.
                return;
            }
        } else {
            this.activity.showErrorDialog("Error purchasing. Authenticity verification failed.");
        }
        this.activity.setBusy(false);
    }
}
