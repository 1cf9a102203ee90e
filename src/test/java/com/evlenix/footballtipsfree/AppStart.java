package com.evlenix.footballtipsfree;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app against the feed's stand-in server and prints what its screen shows
 * (README: mvn test -Dtest=AppStart; -Dfeed=off starts it with the server stopped).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Any value of feed other than "off", or none at all, serves the feed.
        if (!"off".equals(System.getProperty("feed"))) {
            App.serveFeed();
        }
        MainActivity activity = App.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Only a dialog still showing is printed, and its message comes before the screen
            // texts.
            System.out.println("Dialog: " + ((ShadowAlertDialog) org.robolectric.Shadows.shadowOf(dialog)).getMessage());
        }
        for (String text : App.texts(activity)) {
            System.out.println(text);
        }
        App.stopFeed();
    }
}
