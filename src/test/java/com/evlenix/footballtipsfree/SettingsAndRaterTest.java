/*
 * Drives the settings screen and the rate-the-app dialog through the real MainActivity under
 * Robolectric, starting each test from a freshly served feed and a started activity. The settings
 * test follows a choice from a checkbox click, to the saved preferences on pause, to the next
 * start, which reads them back. The rater tests call AppRater.onLaunch once per simulated launch
 * and inspect the dialog it leaves behind, the intent it fires and the counters it keeps in the
 * "apprater" preferences.
 */
package com.evlenix.footballtipsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRaterTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        App.serveFeed();
        activity = App.start();
    }

    /**
     * True once any message under the "qwerty" log tag starts with the given prefix; earlier
     * tests' logs are not filtered out here.
     */
    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("qwerty").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    @Test
    public void refreshSettingIsSavedAndDecidesTheSubscriptionAtTheNextStart() {
        // Keeping the controller lets the test pause this exact activity, which is when the
        // setting is expected to reach the preferences.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        activity = App.start(controller);
        activity.findViewById(R.id.imageButton44).performClick();
        CheckBox refresh = (CheckBox) activity.findViewById(R.id.checkBox1);
        assertTrue(refresh.isChecked());
        refresh.performClick();
        assertFalse(activity.refreshSetting);
        // Unchecking only changes the field; the unsubscription is not logged until the next
        // start.
        assertFalse(logged("qwerty unsubscribing"));

        controller.pause();
        assertFalse(activity.getSharedPreferences("gdfwSettings", 0).getBoolean("settingRefresh", true));

        // A second activity reads the saved false value, logs the unsubscription and shows the
        // checkbox unchecked.
        MainActivity next = App.start();
        assertTrue(logged("qwerty unsubscribing"));
        next.findViewById(R.id.imageButton44).performClick();
        assertFalse(((CheckBox) next.findViewById(R.id.checkBox1)).isChecked());
    }

    private Dialog launch() {
        // Resetting first makes getLatestDialog return null when this launch showed no dialog.
        ShadowDialog.reset();
        AppRater.onLaunch(activity);
        return ShadowDialog.getLatestDialog();
    }

    private void press(Dialog dialog, String button) {
        App.find(dialog.findViewById(android.R.id.content), button).performClick();
        // Idling the main looper lets the click's dismissal run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateDialogFromTheThirdLaunchThenEveryThirtieth() {
        // the start was launch 1
        assertNull(launch());
        Dialog third = launch();
        assertTrue(third.isShowing());
        press(third, "Remind me later");
        // Launch 4 shows the dialog again after "Remind me later", and rating opens the store
        // page.
        press(launch(), "Rate FT Free");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.evlenix.footballtipsfree", store.getDataString());

        // Launches 5 to 29 show nothing; launch 30 shows the dialog again, and launch 31 does not.
        for (int launch = 5; launch < 30; launch++) {
            assertNull("launch " + launch, launch());
        }
        press(launch(), "No, thanks");
        assertNull(launch());
        assertEquals(31, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
    }

    @Test
    public void rateNowWithoutAStoreAppStillClosesAndSaves() {
        // With activity checking on, starting the store intent finds no matching activity, so this
        // covers the path where no store app can handle it.
        shadowOf(activity.getApplication()).checkActivities(true);
        launch();
        press(launch(), "Rate FT Free");
        assertTrue(activity.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
    }
}
