/*
 * Checks what the activity draws from the served feed: the colours of today's tips, the past-tips
 * balance page and its monthly pages, the info menu and its text pages, the about page, and how
 * back behaves on each. Views are found through App by their shown text, so the assertions depend
 * on the exact strings the activity builds. The last test feeds a hand-made feed string straight
 * into the activity's handler, which shows that rows are parsed and drawn from that message.
 */
package com.evlenix.footballtipsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TipsPagesTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        App.serveFeed();
        activity = App.start();
    }

    private int background(String text) {
        // Returns the drawable resource id that the view's background was created from, so tests
        // can compare it with R.drawable constants.
        return shadowOf(App.view(activity, text).getBackground()).getCreatedFromResId();
    }

    @Test
    public void todayColoursEachTipByItsOutcome() {
        // Each of the three served tips gets a different one of the three gradients.
        assertEquals(R.drawable.blue_gradient, background("Arsenal - Chelsea: 1 (1.75)"));
        assertEquals(R.drawable.green_gradient, background("Roma - Lazio: X (3.25)"));
        assertEquals(R.drawable.red_gradient, background("Ajax - PSV: 2 (2.5)"));
    }

    @Test
    public void pastShowsBalancesAndAMonthOpensItsGames() {
        activity.findViewById(R.id.imageButton2).performClick();
        // 2.5 + 1.75 won, less half a unit for each of the 4 listed tips
        assertNotNull(App.view(activity, "Balance for past tips: 225 units"));
        // November: 2.5 won, one lost; December: 1.75 won, one unfinished left out
        assertNotNull(App.view(activity, "November 2026 : 50units"));
        // Clicking a month replaces the summary with that month's heading and its games, each line
        // starting with the game's date.
        App.click(activity, "December 2026 : 75units");

        assertNotNull(App.view(activity, "December 2026 75units"));
        assertNotNull(App.view(activity, "3 December 2026\nCeltic - Rangers: 1 (1.75)"));
        assertNotNull(App.view(activity, "10 December 2026\nMilan - Inter: 2 (2.75)"));
        // Only the chosen month's games are listed, so nothing from November appears.
        assertNull(App.view(activity, "5 November"));

        activity.onBackPressed();
        assertNotNull(App.view(activity, "Balance for past tips: 225 units"));
    }

    @Test
    public void infoPagesShowTheirTextAndReturn() {
        String[][] pages = {{"Help", "FT Free shows"}, {"About Us", "FT Free is"}, {"Copyright Notice", "Copyright (c)"},
            {"F.A.Q.", "Q: How"}, {"Terms and Conditions", "The tips are"}, {"Privacy Policy", "FT Free stores"}};
        for (String[] page : pages) {
            activity.findViewById(R.id.imageButton9).performClick();
            App.click(activity, page[0]);
            // The texts list begins with the four tab labels (compare the final test), so index 4
            // is the page title.
            assertEquals(page[0], App.texts(activity).get(4));
            assertNotNull(page[0], App.view(activity, page[1]));
            activity.onBackPressed();
            // Back from a page returns to the info menu, which lists "Privacy Policy".
            assertNotNull(App.view(activity, "Privacy Policy"));
        }
        App.click(activity, "Back to today's tips");
        assertNotNull(App.view(activity, "Today, "));

        activity.findViewById(R.id.imageButton9).performClick();
        App.click(activity, "Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheFeedsInfoAndReturnsToToday() {
        activity.findViewById(R.id.imageButton9).performClick();
        App.click(activity, "About");
        assertNotNull(App.view(activity, "Football tips of the day"));

        App.click(activity, "Return to tips");
        assertNotNull(App.view(activity, "Today, "));
    }

    @Test
    public void backLeavesAPageForItsMenuAndAMenuForGood() {
        activity.findViewById(R.id.imageButton9).performClick();
        App.click(activity, "F.A.Q.");
        activity.onBackPressed();
        assertNotNull(App.view(activity, "Privacy Policy"));

        activity.findViewById(R.id.imageButton44).performClick();
        // "Back" on the settings menu leaves the activity instead of going to another page.
        App.click(activity, "Back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMalformedRowAndAMissingEntryAreLeftOut() {
        // What 1 carries a raw feed string; "Bad" has only three slash-separated fields against
        // the seven of "Good", and the feed has no past section.
        activity.handler.obtainMessage(1, "Today=Good/1/1/0/2.5/20261212/20:00,Bad/1/1;info=x").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(App.view(activity, "Good: 1 (2.5)"));
        assertNull(App.view(activity, "Bad"));

        activity.findViewById(R.id.imageButton2).performClick();
        // With no past entries, the past page shows a zero balance and no month rows, only the
        // tabs, the sign-up entry and the footer text.
        assertEquals(Arrays.asList("Today", "Past", "Info", "Settings", "Balance for past tips: 0 units",
            "Sign up for a month", "FT Free"), App.texts(activity));
    }
}
