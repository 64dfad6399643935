/*
 * Tests keyword search from the home page and from SearchActivity. Sites are supplied as JSON
 * through AppPreferences and subscribed by saving SubscribeSiteModel rows. MockWebServer instances
 * receive whatever requests go out, and their request counts show when none do. Before each test a
 * reflective write turns ButterKnife clicks back on; the tests then read the newest dialog after
 * each click and idle the main looper wherever a click depends on posted work.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.model.SubscribeSiteModel;
import com.belnofen.somagnet.search.request.SearchRequestManager;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.activity.SearchActivity;
import com.belnofen.somagnet.utils.HttpRequestUtils;
import com.lzy.okgo.model.HttpHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callback.ListCallback;
import app.model.RequestConfig;
import app.model.SearchItem;
import app.model.TaskInfo;
import app.storage.AppPreferences;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** Keyword search from the search pages, per-site results, statistics and re-search in SearchActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * ButterKnife's click listener drops clicks until a main-looper message turns it on again; a test that ends
     * before that message runs leaves it off for the next test (its handler outlives each test's looper).
     */
    @org.junit.Before
    public void enableButterKnifeClicks() throws Exception {
        // The field is static, so setting it on null affects every ButterKnife listener in the
        // process.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static void idle() {
        // Runs everything already posted to the main looper, including the message that turns
        // clicks back on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchPagesRefuseEmptyThenAskAgreementThenASite() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText edit = home.findViewById(R.id.edit);
        View search = home.findViewById(R.id.search);

        // With an empty field the click shows a toast and no dialog.
        search.performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // Spaces alone count as empty, giving a second toast.
        edit.setText("  ");
        search.performClick();
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        edit.setText("ubuntu");
        search.performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Agreeing stores the flag and closes the dialog, so the next click gets past the
        // agreement.
        agreement.findViewById(R.id.agree).performClick();
        assertTrue(AppPreferences.isPrivacyAgreed());
        assertTrue(!agreement.isShowing());

        // No site is subscribed (SubscribeSiteManager.saveSite's condition is hidden), so the subscribe popup opens; it
        // reads the site list under the same hidden preference key that now holds the agreement's boolean: no sites.
        search.performClick();
        Dialog subscribe = ShadowDialog.getLatestDialog();
        assertEquals(0, ((RecyclerView) subscribe.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        subscribe.dismiss();
        // No SearchActivity starts while the subscribe popup is in the way.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Home tab: the go button takes the same path; the keyboard's Enter asks for a hidden system service.
        home.findViewById(R.id.tab_home).performClick();
        idle();
        EditText homeEdit = home.findViewById(R.id.searchEdit);
        homeEdit.setText("ubuntu");
        homeEdit.requestFocus();
        // A new dialog opens from the home tab's go button, so it takes the same path as the
        // search button.
        home.findViewById(R.id.goImage).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != subscribe);
        ShadowDialog.getLatestDialog().dismiss();
        assertThrows(NullPointerException.class,
                () -> homeEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void searchActivityAsksEachSiteAndSearchesAgain() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String site = "{\"id\":%d,\"name\":\"%s\",\"request\":{\"searchUrl\":\"" + server.url("/s")
                + "\",\"method\":\"%s\"},\"expressionModel\":{\"group\":\"//tr\"}}";
        // Site A has an empty method and site B has GET. Both search the same mock server path.
        AppPreferences.setSiteListJson("[" + String.format(site, 1, "A", "") + "," + String.format(site, 2, "B", "GET") + "]");
        new SubscribeSiteModel(1, true).save();
        new SubscribeSiteModel(2, true).save();

        // a result's detail page is still loading, untagged: the first search cancels the not yet set keyword (null)
        MockWebServer slow = new MockWebServer();
        // NO_RESPONSE keeps the request open, so it is still in flight when the first search
        // cancels requests.
        slow.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        SearchRequestManager.getInstance().fetchData(
                ResultListTest.items(1, ResultListTest.site("", ""), slow.url("/detail").toString(), "").get(0), null);
        // takeRequest waits up to five seconds for the request, proving it went out before the
        // search starts.
        assertEquals("/detail", slow.takeRequest(5, TimeUnit.SECONDS).getPath());

        Application app = RuntimeEnvironment.getApplication();
        // start only sends the intent. The activity is then built from that intent, because
        // Robolectric does not launch it.
        SearchActivity.start(app, "ubuntu");
        Intent intent = shadowOf(app).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.title);
        assertEquals("ubuntu", title.getText().toString());

        // Site A has no method: it fails at once. Site B's "GET" matches neither hidden method name: nothing is sent.
        assertEquals(0, server.getRequestCount());
        // The loading view stays visible and the empty view stays hidden because site B's search
        // never finishes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchLoading).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchEmpty).getVisibility());

        idle(); // ButterKnife takes a click once the main looper has run since the last one
        activity.findViewById(R.id.statistics).performClick();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // One statistics row after the first search; the second search below brings it to two.
        assertEquals(1, rows.getAdapter().getItemCount());

        // Tapping the title opens SearchPopup; Enter there searches again and feeds the open statistics popup.
        title.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText popupEdit = popup.findViewById(R.id.searchEdit);
        popupEdit.setText("debian");
        // Enter in the popup's field searches again, closes the popup and copies the keyword into
        // both the title and the activity's field.
        popupEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertTrue(!popup.isShowing());
        assertEquals("debian", title.getText().toString());
        assertEquals("debian", activity.mEdit.getText().toString());
        assertEquals(2, rows.getAdapter().getItemCount());

        // The search field: empty is refused, a keyword searches again.
        activity.mEdit.setText("");
        // An empty field leaves the title unchanged, so no new search starts.
        activity.findViewById(R.id.search2).performClick();
        assertEquals("debian", title.getText().toString());
        activity.mEdit.setText("arch");
        activity.findViewById(R.id.search2).performClick();
        assertEquals("arch", title.getText().toString());
        // After three searches still no request has reached the server.
        assertEquals(0, server.getRequestCount());
        server.shutdown();
        slow.shutdown();
    }

    /**
     * Sites asked through HttpRequestUtils: the answer lacks the hidden header, and the post then ends at its hidden
     * header name; each failure reaches the site's callback, as does a post in postForm that fails.
     */
    @Test
    public void headerRequestFailuresReachTheSiteCallback() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two empty answers are queued, one for doRequest and one for requestWithCache.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        String url = server.url("/").toString();
        // Site 10001 uses the server's root url in both request slots, with GET.
        TaskInfo site = new TaskInfo(10001, "H", "", new RequestConfig(url, url, "GET"), null);
        List<String> failed = new ArrayList<>();
        ListCallback callback = new ListCallback() {
            public void onSuccess(String keyword, TaskInfo task, List<SearchItem> items) {
            }

            public void onFailure(String keyword, TaskInfo task, String msg) {
                failed.add(msg);
            }
        };
        SearchRequestManager.getInstance().doRequest("h", site, "ubuntu", 1, callback);
        HttpRequestUtils.requestWithCache(new HttpHeaders(), site, "c", callback, new ArrayList<>(), "ubuntu", 1, url);
        // Both failures arrive on other threads, so the test waits up to five seconds for them.
        StartTest.idleUntil(() -> failed.size() == 2, 5000);
        // Both requests were really sent, so the failures come from checking the answers.
        assertEquals(2, server.getRequestCount());
        for (String msg : failed) assertTrue(msg, msg.endsWith("name is empty"));
        assertEquals(2, failed.size());

        // postForm's failure is recorded at once: the size is checked right after the call,
        // without waiting.
        HttpRequestUtils.postForm(url, "", "ubuntu", site, new HttpRequestUtils.ResponseListener() {
            public void onSuccess(String value, String location) {
            }

            public void onFailure(String msg) {
                failed.add(msg);
            }
        });
        assertEquals(3, failed.size());
        server.shutdown();
    }

    /** Opened without a keyword nothing is searched; a blank field is refused; a search whose only site fails ends. */
    @Test
    public void searchActivityWithoutKeywordThenAFailedSite() {
        // Gson writes the ResultListTest site (id 3, empty url and method) back to JSON, and id 3
        // is then subscribed.
        AppPreferences.setSiteListJson("[" + new com.google.gson.Gson().toJson(ResultListTest.site("", "")) + "]");
        new SubscribeSiteModel(3, true).save();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // SearchActivity opens with nothing to search, so nothing runs until the field is used.
        SearchActivity.startWithoutKeyword(host);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        activity.mEdit.setText("  ");
        // A blank field is refused, so the empty-result view stays hidden.
        activity.findViewById(R.id.search2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.searchEmpty).getVisibility());

        activity.mEdit.setText("ubuntu");
        activity.findViewById(R.id.search2).performClick();
        // Its only site failing, the search ends: the empty view shows and the progress bar is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchEmpty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
