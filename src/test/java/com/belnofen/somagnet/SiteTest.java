/*
 * Drives the site-subscription screens under Robolectric against a MockWebServer that returns a
 * three-site list as the config the home screen fetches. The first test opens SiteActivity from
 * the home screen's sites button, then toggles, subscribes through the popup, edits and
 * unsubscribes, checking LitePal rows and adapter counts after each step. The second test saves
 * SubscribeSiteModel rows directly and checks how SubscribeSiteManager's counts combine those rows
 * with the stored site list. The tests share static state, AppPreferences.configUrl among it,
 * which is cleared after each test.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.helper.SubscribeSiteManager;
import com.belnofen.somagnet.model.SubscribeSiteModel;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.activity.SiteActivity;
import com.belnofen.somagnet.ui.adapter.SiteAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.model.TaskInfo;
import app.storage.AppPreferences;
import okhttp3.mockwebserver.MockWebServer;

/** Site subscriptions (SubscribeSitePopup, SiteFragment) and SubscribeSiteManager's counts. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    @org.junit.Before
    public void enableButterKnifeClicks() throws Exception {
        // Calls SearchTest's setup on a throwaway instance, so it only carries over here if what
        // it sets is static or global.
        new SearchTest().enableButterKnifeClicks();
    }

    /**
     * Three sites with ids 1 to 3. The count of 3 and the popup's three rows come from this list's
     * length, and id 9, saved in the second test, is not in it.
     */
    private static final String SITES = "[{'id':1,'name':'SiteA','request':{'mainUrl':'a.org'}},"
            + "{'id':2,'name':'SiteB','request':{'mainUrl':'b.org'}},{'id':3,'name':'SiteC','request':{'mainUrl':'c.org'}}]";

    @After
    public void noEndpoint() {
        // configUrl is static, so without this reset a later test in the same JVM would point at a
        // server that has already been shut down.
        AppPreferences.configUrl = "";
    }

    /**
     * The site list arrives with the config the home screen fetches from AppPreferences.configUrl (every MMKV key
     * is hidden "", so the stored config is what getSiteListJson reads). Subscribing, switching and removing end
     * at their hidden SQL conditions.
     */
    @Test
    public void subscribeSwitchEditUnsubscribe() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(StartTest.answering(SITES));
        server.start();
        // The URL is set before MainActivity is built, because the home screen fetches the config
        // while it starts.
        AppPreferences.configUrl = server.url("/").toString();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The answer is parsed off the main thread, so this waits up to 10 s for both the request
        // and the stored three-site list. The server is shut down only afterwards so the fetch
        // cannot fail midway.
        StartTest.idleUntil(() -> server.getRequestCount() >= 1 && SubscribeSiteManager.getSiteCount() >= 3, 10000);
        server.shutdown();
        assertEquals(3, SubscribeSiteManager.getSiteCount());
        // A subscription to site 1, switched on, saved straight to LitePal; it is why the site
        // list below holds one row and not three.
        new SubscribeSiteModel(1, true).save();

        home.findViewById(R.id.sites).performClick();
        // Robolectric records the started intent without launching anything, so SiteActivity is
        // built from that same intent to keep any extras.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), next.getComponent().getClassName());
        SiteActivity sites = Robolectric.buildActivity(SiteActivity.class, next).setup().get();
        RecyclerView list = sites.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // switch: SiteFragment:68 hidden WHERE, the stored switch stays on
        HistoryTest.row(list, 0).performClick();
        assertTrue(LitePal.findAll(SubscribeSiteModel.class).get(0).isSwitch());

        // the popup lists the fetched sites; subscribing ends at SubscribeSiteManager:155/206
        shadowOf(Looper.getMainLooper()).idle();
        click(sites.findViewById(R.id.subscribe));
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView all = popup.findViewById(R.id.recyclerView);
        assertEquals(3, all.getAdapter().getItemCount());
        HistoryTest.row(all, 1).performClick();
        // The control named subsctibeCount confirms the popup's selection; the popup is then
        // dismissed by hand before the next click.
        popup.findViewById(R.id.subsctibeCount).performClick();
        popup.dismiss();
        click(sites.findViewById(R.id.subscribeAll));
        // Neither the popup selection nor subscribeAll adds a row: the database and the list both
        // still hold the single subscription.
        assertEquals(1, LitePal.findAll(SubscribeSiteModel.class).size());
        assertEquals(1, list.getAdapter().getItemCount());

        click(sites.findViewById(R.id.edit));
        assertEquals(View.VISIBLE, sites.findViewById(R.id.editLayout).getVisibility());
        assertEquals(View.GONE, sites.findViewById(R.id.subscribeLayout).getVisibility());
        // The adapter's own data list, kept as a reference, so later selection changes can be read
        // through it without fetching it again; in edit mode isFinished serves as the row's
        // selected flag.
        List<TaskInfo> shown = ((SiteAdapter) list.getAdapter()).getData();
        HistoryTest.row(list, 0).performClick();
        assertTrue(shown.get(0).isFinished());
        // select-all compares the label with hidden text (SiteFragment:145): it clears the selection
        click(sites.findViewById(R.id.select));
        assertFalse(shown.get(0).isFinished());
        // The row is selected again so that unsubscribe has something to act on, and the click
        // also leaves edit mode.
        HistoryTest.row(list, 0).performClick();
        click(sites.findViewById(R.id.unsubscribe));
        assertEquals(View.GONE, sites.findViewById(R.id.editLayout).getVisibility());
        // SubscribeSiteManager:253 hidden WHERE: the site stays subscribed
        assertEquals(1, LitePal.findAll(SubscribeSiteModel.class).size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void countsJoinStoredSubscriptionsWithSiteList() {
        // Ids 1 (on) and 2 (off) are in SITES; id 9 (on) is not, so it tests the join with the
        // site list.
        new SubscribeSiteModel(1, true).save();
        new SubscribeSiteModel(2, false).save();
        new SubscribeSiteModel(9, true).save();
        // With the switch state true, the limit reports reached for these three rows; the state is
        // set back to false so it does not carry into the checks below.
        SubscribeSiteManager.setSwitchState(true);
        assertTrue(SubscribeSiteManager.isSubscribeLimitReached());
        SubscribeSiteManager.setSwitchState(false);

        // every MMKV key is hidden "": the site list is whatever string was stored last
        AppPreferences.setConfigJson("");
        // Three rows are stored, yet the count is 0: it counts only rows whose site is in the
        // stored list, and that list is now empty.
        assertEquals(0, SubscribeSiteManager.getSubscribedSiteCount());
        AppPreferences.setConfigJson(SITES);
        assertEquals(3, SubscribeSiteManager.getSiteCount());
        // Of ids 1, 2 and 9, only 1 and 2 are in SITES, giving 2. Of those only id 1 is switched
        // on, giving 1 enabled site, SiteA.
        assertEquals(2, SubscribeSiteManager.getSubscribedSiteCount());
        assertEquals(1, SubscribeSiteManager.getEnabledSiteCount());
        assertEquals("SiteA", SubscribeSiteManager.refreshEnabledSites().get(0).getName());
        assertFalse(SubscribeSiteManager.isSubscribed(SubscribeSiteManager.getSiteList().get(0)));
    }

    /** ButterKnife's click listeners ignore a click until the main looper has run since the last one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
