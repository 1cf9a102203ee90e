package com.evlenix.footballtipsfree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tipsfeed.FeedServer;

/**
 * Starts the app as a user does, against the feed's stand-in server, and reads its screen.
 */
final class App {
    /**
     * Shared by all tests in the JVM. serveFeed starts it once, and stopFeed clears it so the next
     * call starts a fresh one.
     */
    static FeedServer server;

    static void serveFeed() throws Exception {
        if (server == null) {
            // Serves the stub files on port 443.
            server = new FeedServer("stubs/tipsfeed/www", 443);
        }
    }

    static void stopFeed() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Starts MainActivity and lets the start run to its end. */
    static MainActivity start() {
        return start(Robolectric.buildActivity(MainActivity.class));
    }

    static MainActivity start(ActivityController<MainActivity> controller) {
        // the host's part: on a device Android creates BillingService and hands its binder on
        Application application = RuntimeEnvironment.getApplication();
        // Registered before setup(), so a bind made while the activity starts finds the service.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, BillingService.class),
                Robolectric.setupService(BillingService.class).onBind(null));
        MainActivity activity = controller.setup().get();
        // Either the feed arrived or a dialog is up instead.
        waitFor(() -> activity.mainSite != null || ShadowDialog.getLatestDialog() != null);
        return activity;
    }

    /** Runs the main looper until the condition holds (the feed downloads in the background). */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds and then fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep lets the background download progress between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last run, so work posted by the step that met the condition is done before the test
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts on the screen, in order: the menu bar's words, the title, the buttons. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Buttons are TextViews, so their labels count. Depth-first order gives the page's
        // top-to-bottom order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the shown view whose text starts with the given text, and runs what it posts. */
    static void click(Activity activity, String text) {
        // Throws NullPointerException when no view matches.
        view(activity, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view whose text starts with the given text. */
    static TextView view(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    static TextView find(View view, String text) {
        // The first match in depth-first order wins, so when two views share a prefix the upper
        // one is picked.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
