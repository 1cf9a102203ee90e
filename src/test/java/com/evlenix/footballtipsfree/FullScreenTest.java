/*
 * Tests the full-screen pages that MainActivity starts for result with request code 198:
 * PrintStuff lists, an info page and ShowSomeHelpfulWeb. Each test builds the started activity
 * from its recorded intent, acts on it, then passes its result code back through onActivityResult
 * and checks what MainActivity shows or starts next. As asserted, codes 1 and 6 reopen Past, 4, 5
 * and 7 open Partner, 2 finishes, 3 shows the About text, 8 shows the info menu, and
 * RESULT_CANCELED shows the Today page.
 */
package com.evlenix.footballtipsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
    MainActivity activity;

    /**
     * Each test gets a served feed and a freshly started MainActivity.
     */
    @Before
    public void start() throws Exception {
        App.serveFeed();
        activity = App.start();
    }

    /** Opens the PrintStuff that MainActivity started last, as the system would. */
    private PrintStuff nextList(String title) {
        // Each call takes the next recorded start, so successive calls check the starts in order;
        // MENU_NUMBER names the list.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(198, started.requestCode);
        assertEquals(title, started.intent.getStringExtra("com.android.footballtipsfree.MENU_NUMBER"));
        return Robolectric.buildActivity(PrintStuff.class, started.intent).setup().get();
    }

    /**
     * Delivers the page's result code and intent to MainActivity directly, as returning from the
     * page would.
     */
    private void returnResult(Activity list) {
        activity.onActivityResult(198, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void partnerListOpensATipsPageAndReturnsToPartners() {
        // This button's menu holds the full-screen entries clicked next.
        activity.findViewById(R.id.imageButton44).performClick();
        App.click(activity, "Partners' tips, full screen");
        PrintStuff list = nextList("Partner");
        assertNotNull(App.view(list, "Partners' tips"));
        assertNotNull(App.view(list, "newtips ( new partner, under verification )\nLille - Lyon"));

        App.click(list, "GoalGuru\nValencia - Sevilla");
        // The tip page replaces the content view with a WebView, so it is the content's first
        // child.
        WebView page = (WebView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The html is the failure message, so a failed check prints the page.
        assertTrue(html, html.contains("http://goalguru.example") && html.contains("maxtip.png") && html.contains("Valencia - Sevilla"));

        // Back from the tip page reports 5, which is expected to start the Partner list again.
        list.onBackPressed();
        assertEquals(5, shadowOf(list).getResultCode());
        returnResult(list);
        nextList("Partner");
    }

    @Test
    public void pastListOpensAMonthAndReturnsToTheInfoMenu() {
        activity.findViewById(R.id.imageButton44).performClick();
        App.click(activity, "Past tips, full screen");
        PrintStuff list = nextList("Past");
        assertNotNull(App.view(list, "Balance for past tips: 225 units"));
        // Month buttons read "month year : units", with the units scaled by 100.
        assertNotNull(App.view(list, "November 2026 : 50units"));

        App.click(list, "December 2026 : 75units");
        assertNotNull(App.view(list, "December 2026 75units"));
        // Rows of the month page read "day month year", then the match, prediction and odd.
        assertNotNull(App.view(list, "3 December 2026\nCeltic - Rangers: 1 (1.75)"));

        list.onBackPressed();
        assertEquals(8, shadowOf(list).getResultCode());
        returnResult(list);
        assertNotNull(App.view(activity, "Privacy Policy"));
    }

    @Test
    public void infoPageReturnsToAbout() {
        // Opens the info page by hand, with the feed text from mainSite and "info" as the menu.
        Intent intent = new Intent(activity, PrintStuff.class)
            .putExtra("com.android.footballtipsfree.DATA_MESSAGE", activity.mainSite)
            .putExtra("com.android.footballtipsfree.MENU_NUMBER", "info");
        PrintStuff page = Robolectric.buildActivity(PrintStuff.class, intent).setup().get();
        assertNotNull(App.view(page, "Football tips of the day"));

        // App.click matches by prefix, so "Return" finds the page's return button.
        App.click(page, "Return");
        assertEquals(3, shadowOf(page).getResultCode());
        returnResult(page);
        assertNotNull(App.view(activity, "Football tips of the day"));
    }

    @Test
    public void listButtonsAndOtherResultCodes() {
        activity.findViewById(R.id.imageButton9).performClick();
        App.click(activity, "Past tips, full screen");
        PrintStuff list = nextList("Past");

        // refresh: the feed again, then the same list reopens
        App.click(list, "Refresh");
        assertEquals(1, shadowOf(list).getResultCode());
        // Clearing mainSite lets waitFor prove that the feed was downloaded again before the same
        // list reopens.
        activity.mainSite = null;
        returnResult(list);
        App.waitFor(() -> activity.mainSite != null);
        nextList("Past");

        // These codes need no page, so a null intent is enough.
        activity.onActivityResult(198, 4, null);
        nextList("Partner");
        activity.onActivityResult(198, 6, null);
        nextList("Past");
        activity.onActivityResult(198, 7, null);
        nextList("Partner");
        activity.onActivityResult(198, Activity.RESULT_CANCELED, null);
        // The Today title carries the date after "Today, ", so only the prefix is matched.
        App.waitFor(() -> App.view(activity, "Today, ") != null);

        activity.findViewById(R.id.imageButton44).performClick();
        App.click(activity, "Past tips, full screen");
        list = nextList("Past");
        // Exit reports 2, and MainActivity is expected to finish.
        App.click(list, "Exit");
        assertEquals(2, shadowOf(list).getResultCode());
        returnResult(list);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void partnerSiteShowsThePageAndBackReportsSeven() {
        // This button's menu holds the link to the partner's site.
        activity.findViewById(R.id.imageButton9).performClick();
        App.click(activity, "GoalGuru's site");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(198, started.requestCode);
        assertEquals(ShowSomeHelpfulWeb.class.getName(), started.intent.getComponent().getClassName());
        ShowSomeHelpfulWeb web = Robolectric.buildActivity(ShowSomeHelpfulWeb.class, started.intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.goalguru.example", shadowOf(view).getLastLoadedUrl());

        // Back from the site reports 7, which is expected to start the Partner list.
        web.onBackPressed();
        assertEquals(7, shadowOf(web).getResultCode());
        returnResult(web);
        nextList("Partner");
    }
}
