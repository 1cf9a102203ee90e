/*
 * Covers the activity's start-up paths: a normal start that downloads the feed from the local
 * server, a start with no active network, a start with the server stopped, a manual refresh, and a
 * tap on a notification. Each test begins with the feed served, and App.start builds the activity.
 * The offline test depends on its steps running in order: the first offline start finds no stored
 * data, and the download made once the network is back supplies the stored feed that the second
 * offline start shows.
 */
package com.evlenix.footballtipsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void serve() throws Exception {
        App.serveFeed();
    }

    @Test
    public void startDownloadsTheFeedAndShowsToday() {
        MainActivity activity = App.start();

        assertTrue(App.view(activity, "Today, ") != null);
        assertNotNull(App.view(activity, "Arsenal - Chelsea: 1 (1.75)"));
        // The downloaded feed is saved under "mainsite", and the saved value starts with its
        // "Today=" section.
        assertTrue(activity.getSharedPreferences("gdfwSettings", 0).getString("mainsite", "").startsWith("Today="));
        // Each start counts as one launch for the rater.
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        assertFalse(activity.ready || activity.active);
        assertEquals(2, activity.tankLevel);
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("qwerty").stream().anyMatch(log -> log.msg.startsWith("qwerty12 onComplete")));
    }

    @Test
    public void noConnectionOffersStoredInfoRetryAndExit() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The current network info is held so it can be restored later; a null active network
        // makes the start report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = App.start();
        assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Choosing stored info before any download has succeeded leads to the "No stored data"
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog noData = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No stored data", shadowOf(noData).getMessage());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the negative button of "No stored data" downloads again, and the
        // test waits until mainSite is set.
        noData.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.waitFor(() -> activity.mainSite != null);
        assertNotNull(App.view(activity, "Roma - Lazio"));

        // The positive button of the same dialog exits and finishes the activity.
        noData.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // with a stored feed, "Use stored info" shows it
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity again = App.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.view(again, "Ajax - PSV"));
    }

    @Test
    public void aStoppedServerEndsInNoNetworkConnection() throws Exception {
        App.stopFeed();
        // The finally block restarts the server whether or not the assertions pass.
        try {
            MainActivity activity = App.start();
            assertEquals("No network connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // A failed download leaves mainSite null, the same as having no network at all.
            assertEquals(null, activity.mainSite);
        } finally {
            App.serveFeed();
        }
    }

    @Test
    public void refreshDownloadsAgainAndRedrawsToday() {
        MainActivity activity = App.start();
        activity.findViewById(R.id.imageButton44).performClick();
        // Clearing mainSite means the wait below passes only after the refresh has downloaded the
        // feed again.
        activity.mainSite = null;

        App.click(activity, "Refresh tips");
        App.waitFor(() -> activity.mainSite != null);

        assertNotNull(App.view(activity, "Today, "));
    }

    @Test
    public void notificationTapStartsTheLauncherActivity() {
        // Setup alone is enough for this activity to start the launcher activity and finish
        // itself.
        NotificationReceiverActivity receiver = Robolectric.buildActivity(NotificationReceiverActivity.class).setup().get();
        Intent started = shadowOf(receiver).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(receiver.isFinishing());
    }
}
