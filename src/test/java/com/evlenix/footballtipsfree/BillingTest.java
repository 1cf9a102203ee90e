/*
 * Drives MainActivity's billing through its iabHelper and the static InAppBillingService calls
 * after App.start, with the feed served before each test. Each test checks the latest alert
 * dialog, the activity's active, ready and tankLevel fields, and the service's purchase map;
 * forgetPurchases consumes whatever stays owned.
 */
package com.evlenix.footballtipsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.evlenix.footballtipsfree.billing.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Before
    public void serve() throws Exception {
        App.serveFeed();
    }

    /**
     * Consumes every sku still owned, so the next test does not start with it.
     */
    @After
    public void forgetPurchases() {
        for (String sku : InAppBillingService.getPurchases().keySet()) {
            InAppBillingService.consumePurchase(sku);
        }
    }

    /**
     * The message of the most recent alert dialog, as text.
     */
    private static String lastDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * With no payNextPurchase first, the flow is expected to fail; the dialog text ends with
     * IabResult.toString's " (response: 1)".
     */
    @Test
    public void monthlySubscriptionIsUnpaidAtTheStoresStandIn() throws Exception {
        MainActivity activity = App.start();
        App.view(activity, "Sign up for a month").performClick();
        // the purchase flow runs until the store answers: no second operation may start
        try {
            activity.iabHelper.queryInventoryAsync(activity.setupListener);
            fail("a second operation started");
        } catch (IabHelper.IabException expected) {
        }
        // Runs the posted handleActivityResult, which ends the flow.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Error purchasing: Problem purchasing item. (response: 1)", lastDialog());
        assertFalse(activity.active);
        assertTrue(InAppBillingService.getPurchases().isEmpty());
    }

    @Test
    public void paidPurchasesAreHandledBySku() throws Exception {
        MainActivity activity = App.start();
        // Called before the click, this is expected to make the subscription succeed: active is
        // set and the tank goes to 4.
        InAppBillingService.payNextPurchase();
        App.click(activity, "Sign up for a month");
        assertEquals("Thank you for getting monthly subscribtion!", lastDialog());
        assertTrue(activity.active);
        assertEquals(4, activity.tankLevel);

        // From a tank of 2, one gas purchase is expected to give 3, and the gas item is consumed
        // rather than kept.
        activity.tankLevel = 2;
        InAppBillingService.payNextPurchase();
        // Launched directly on the helper with the activity's own listener and request code 10001.
        activity.iabHelper.launchPurchaseFlow(activity, "gas", "inapp", null, 10001, activity.purchaseListener, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You filled 1/4 tank. Your tank is now 3/4 full!", lastDialog());
        assertFalse(InAppBillingService.getPurchases().containsKey("gas"));

        InAppBillingService.payNextPurchase();
        activity.iabHelper.launchPurchaseFlow(activity, "premium", "inapp", null, 10001, activity.purchaseListener, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank you for upgrading to premium!", lastDialog());
        assertTrue(activity.ready);
    }

    @Test
    public void ownedItemsAreTakenAtStart() {
        // Recorded before start, so the start's inventory query finds it; the tank is expected at
        // 3 both in the field and in the "tank" preference.
        InAppBillingService.recordOwned("gas", "inapp");
        MainActivity activity = App.start();
        assertEquals(3, activity.tankLevel);
        assertEquals(3, activity.getPreferences(0).getInt("tank", 0));
        assertFalse(InAppBillingService.getPurchases().containsKey("gas"));
        assertFalse(activity.active || activity.ready);

        // A fresh start with the subscription and premium owned is expected to set both flags and
        // fill the tank to 4.
        InAppBillingService.recordOwned("monthlyone", "subs");
        InAppBillingService.recordOwned("premium", "inapp");
        activity = App.start();
        assertTrue(activity.active && activity.ready);
        assertEquals(4, activity.tankLevel);
    }
}
