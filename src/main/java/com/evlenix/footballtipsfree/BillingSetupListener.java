/*
 * Handles the end of in-app billing setup. A failed result is shown in the activity's error
 * dialog. A successful one starts an asynchronous inventory query on the activity's iabHelper,
 * with the activity's setupListener as the callback.
 */
package com.evlenix.footballtipsfree;

import android.util.Log;

import com.evlenix.footballtipsfree.billing.IabHelper;
import com.evlenix.footballtipsfree.billing.IabResult;

class BillingSetupListener implements IabHelper.OnIabSetupListener {
    final MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.d(this.activity.logTag, "Setup finished.");
        if (!result.isSuccess()) {
            this.activity.showErrorDialog("Problem setting up in-app billing: " + result);
        } else {
            Log.d(this.activity.logTag, "Setup successful. Querying inventory.");
            try {
                this.activity.iabHelper.queryInventoryAsync(this.activity.setupListener);
            } catch (IabHelper.IabException e) {
                this.activity.showErrorDialog("Error querying inventory. Another async operation in progress.");
            }
        }
    }
}
