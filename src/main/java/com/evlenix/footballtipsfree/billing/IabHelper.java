/*
 * Wraps the static calls of InAppBillingService in a callback API. startSetup stores whether
 * "inapp" billing is supported in setupDone, and checkSetupDone throws IllegalStateException for
 * every later operation while it is false. queryInventoryAsync and consumeAsync do their work on
 * the calling thread between flagStartAsync and flagEndAsync, then call their listener.
 * launchPurchaseFlow keeps its request code, item type and listener in fields and posts the
 * service's result intent to the main looper, so asyncOperation stays set until
 * handleActivityResult runs on a later loop turn.
 */
package com.evlenix.footballtipsfree.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.List;
import java.util.Map;

/**
 * Talks to the store's in-app billing service. One operation runs at a time: starting another
 * while one runs throws IabException, and all but the setup need a finished, successful setup.
 * A listener hears the result after its operation is marked finished, so it may start the next.
 */
public class IabHelper {
    /**
     * Item types passed to isBillingSupported; setup checks only "inapp", and
     * subscriptionsSupported checks "subs".
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    /**
     * Read only by logDebug; stays false until enableDebugLogging(true).
     */
    boolean debugLog = false;
    /**
     * Holds the result of the last startSetup and is cleared by dispose.
     */
    boolean setupDone = false;
    // the operation in progress, null when none runs
    String asyncOperation = null;
    Context context;
    // handed on by the app; the store's answers come in-process, so nothing is signed
    String signatureBase64;

    // the purchase flow in progress
    int requestCode;
    /**
     * Used only to build the Purchase when a flow succeeds.
     */
    String purchasingItemType;
    /**
     * Set only while a purchase result is awaited; handleActivityResult clears it, so a second
     * result with the same code returns false.
     */
    OnIabPurchaseFinishedListener purchaseListener;

    /**
     * Checked exception thrown by flagStartAsync when an operation is already running.
     */
    public static class IabException extends Exception {
        public IabException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupListener {
        void onIabSetupFinished(IabResult result);
    }

    /**
     * The callback that queryInventoryAsync hands the inventory to.
     */
    public interface OnIabSetupFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Keeps the application context of ctx rather than ctx itself.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        context = ctx.getApplicationContext();
        signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * Calls the listener before returning and never throws; a later call overwrites setupDone with
     * the new answer.
     */
    public void startSetup(OnIabSetupListener listener) {
        logDebug("Starting in-app billing setup.");
        setupDone = InAppBillingService.isBillingSupported(ITEM_TYPE_INAPP);
        listener.onIabSetupFinished(setupDone ? new IabResult(InAppBillingService.RESULT_OK, "Setup successful.")
                : new IabResult(InAppBillingService.RESULT_BILLING_UNAVAILABLE, "Billing unavailable."));
    }

    public boolean subscriptionsSupported() {
        checkSetupDone("subscriptionsSupported");
        return InAppBillingService.isBillingSupported(ITEM_TYPE_SUBS);
    }

    /**
     * Each entry of the service's map, sku to item type, becomes a Purchase in state 0. During a
     * purchase flow, flagStartAsync throws before any lookup.
     */
    public void queryInventoryAsync(OnIabSetupFinishedListener listener) throws IabException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        Inventory inventory = new Inventory();
        for (Map.Entry<String, String> owned : InAppBillingService.getPurchases().entrySet()) {
            inventory.purchases.put(owned.getKey(), new Purchase(owned.getValue(), owned.getKey(), 0));
        }
        flagEndAsync();
        listener.onQueryInventoryFinished(new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /**
     * The service's response code goes straight into the IabResult, so isSuccess holds only for 0.
     */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        int response = InAppBillingService.consumePurchase(purchase.getSku());
        flagEndAsync();
        listener.onConsumeFinished(purchase, new IabResult(response, "Consuming sku " + purchase.getSku()));
    }

    /**
     * Starts the purchase; the store's purchase screen hands its result back later, through
     * handleActivityResult with this request code, as an activity result does.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus,
            final int requestCode, OnIabPurchaseFinishedListener listener, String extraData) throws IabException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        logDebug("Launching buy intent for " + sku);
        // Stored before the post so handleActivityResult can match this request code.
        this.requestCode = requestCode;
        purchasingItemType = itemType;
        purchaseListener = listener;
        final Intent data = InAppBillingService.purchase(sku, itemType);
        // Posting rather than calling directly lets this method return with the flow still in
        // progress; the result arrives once the main looper runs, always as RESULT_OK.
        new Handler(act.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    /**
     * Ends the purchase flow whose request code this is; returns false for any other result.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any flow the listener is null, so even a matching code of 0 returns false and
        // nothing changes.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the listener runs, so a repeated result is ignored.
        purchaseListener = null;
        flagEndAsync();
        // Stays at user-cancelled unless the result is OK with data; a missing RESPONSE_CODE extra
        // also leaves it there.
        int response = InAppBillingService.RESULT_USER_CANCELED;
        if (resultCode == Activity.RESULT_OK && data != null) {
            response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, response);
        }
        logDebug("Purchase flow ended, response: " + response);
        if (response != InAppBillingService.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        } else {
            // The sku comes from the intent's PURCHASE_SKU extra, not from the sku that was
            // launched.
            listener.onIabPurchaseFinished(new IabResult(response, "Success."),
                    new Purchase(purchasingItemType, data.getStringExtra(InAppBillingService.PURCHASE_SKU), 0));
        }
        return true;
    }

    /**
     * Every checked operation then throws until startSetup runs again, and a pending purchase
     * result returns false.
     */
    public void dispose() {
        logDebug("Disposing.");
        setupDone = false;
        purchaseListener = null;
    }

    void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * The message names both operations, e.g. refresh inventory blocked by launchPurchaseFlow.
     */
    void flagStartAsync(String operation) throws IabException {
        if (asyncOperation != null) {
            throw new IabException("Can't start async operation (" + operation + ") because another async operation ("
                    + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    void flagEndAsync() {
        asyncOperation = null;
    }

    void logDebug(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }
}
