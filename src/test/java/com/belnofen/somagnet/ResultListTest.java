/*
 * Exercises one site's result page, SearchResultListFragment, and holds fixtures that MagnetTest
 * and SearchTest reuse. site builds a TaskInfo from JSON, items builds rows tied to that site, and
 * show attaches a fragment to a fresh host activity. The page tests click rows, drag the
 * RefreshContainer down and scroll to the end, stepping the main looper's clock so timed work can
 * finish. A MockWebServer counts requests, so a test can prove nothing was sent. The last test
 * calls SearchResultAdapter.convert directly on a row built by hand.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.ui.fragment.SearchResultListFragment;
import com.belnofen.somagnet.ui.adapter.SearchResultAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.SearchItem;
import app.model.TaskInfo;
import app.refresh.RefreshContainer;
import okhttp3.mockwebserver.MockWebServer;

/** One site's result page - rows, detail, pull to refresh, load more. */
@RunWith(RobolectricTestRunner.class)
public class ResultListTest {

    static TaskInfo site(String url, String method) {
        // Builds site id 3 named C. The url and method are pasted into the JSON text unescaped, so
        // they must not contain quotes. The group expression selects each table row.
        return new Gson().fromJson("{\"id\":3,\"name\":\"C\",\"request\":{\"searchUrl\":\"" + url + "\",\"method\":\"" + method
                + "\"},\"expressionModel\":{\"group\":\"//tr\"}}", TaskInfo.class);
    }

    /** The site's page as SearchActivity.addTab makes it. */
    static AppCompatActivity show(Fragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists when show returns. The idle
        // then runs anything the fragment posted while starting.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Rows as XPathScraper makes them: each knows its site. */
    static List<SearchItem> items(int n, TaskInfo site, String url, String magnet) {
        List<SearchItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Every row gets the same url and magnet, and a null magnet gives rows that load a
            // detail page when clicked. Titles run t0, t1 and so on, which MagnetTest checks.
            list.add(new SearchItem("t" + i, "", "", url, magnet));
            // The site is set after construction because the row constructor takes no task.
            list.get(i).setTask(site);
        }
        return list;
    }

    private static void pull(RefreshContainer view) {
        long t = SystemClock.uptimeMillis();
        // A down at y 10, moves to 60 and 500, then an up at 500: a 490-pixel drag at x 100, all
        // with one event time. This is far enough that the tests see the container refreshing
        // afterwards.
        float[] ys = {10, 60, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
    }

    @Test
    public void pageShowsRowsDetailAndRefresh() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String url = server.url("/s").toString();
        TaskInfo site = site(url, "GET");
        // Thirty rows without magnets, each pointing at the mock server.
        SearchResultListFragment page = SearchResultListFragment.newInstance(site, "ubuntu", items(30, site, url, null));
        show(page);
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        assertEquals(30, list.getAdapter().getItemCount());

        // A row without a magnet loads its detail page: the method compare is hidden, so the loading popup stays.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // Pull to refresh: the rows are cleared and page 1 is asked for, but no request goes out and it never ends.
        RefreshContainer refresh = page.getView().findViewById(R.id.refreshLayout);
        pull(refresh);
        // One second of looper time lets any delayed work run, so the refreshing state seen next
        // is lasting and not a timing gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.isRefreshing());
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(loading.isShowing());
        assertEquals(0, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void failedSiteEndsRefreshAndLoadMore() {
        // With an empty url and method every request for this site fails, and each failure ends
        // the refresh or load-more state.
        TaskInfo site = site("", "");
        SearchResultListFragment page = SearchResultListFragment.newInstance(site, "ubuntu", items(30, site, "u", null));
        show(page);
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        RefreshContainer refresh = page.getView().findViewById(R.id.refreshLayout);

        // Scrolling far past the end reaches the last row and starts load more.
        list.scrollBy(0, 100000);
        assertTrue(refresh.isLoading());
        // 150 ms of looper time lets the failure end loading. The count staying at 30 shows no
        // rows were added or cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(refresh.isLoading());
        assertEquals(30, list.getAdapter().getItemCount());

        // A pull starts a refresh only when the list is back at its top.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(refresh.isRefreshing());
    }

    /** SearchResultAdapter: a row bound again to a result without size and date shows neither. */
    @Test
    public void reboundRowHidesEmptySizeAndDate() {
        // A row with only the four ids that convert touches, so no layout is inflated. The
        // adapter's layout id of 0 is never used because convert is called directly.
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        for (int id : new int[]{R.id.title, R.id.info, R.id.info_time, R.id.offer}) {
            row.addView(new TextView(row.getContext()));
            row.getChildAt(row.getChildCount() - 1).setId(id);
        }
        BaseViewHolder holder = new BaseViewHolder(row);
        SearchResultAdapter adapter = new SearchResultAdapter(0);
        adapter.convert(holder, new SearchItem("a", "2024-01-01", "1 GB", "u", null));
        assertEquals(View.VISIBLE, row.findViewById(R.id.info).getVisibility());
        // Binding the same holder a second time shows that convert hides empty fields again,
        // instead of only showing filled ones.
        adapter.convert(holder, new SearchItem("b", "", "", "u", null));
        assertTrue(row.findViewById(R.id.info).getVisibility() != View.VISIBLE);
        assertTrue(row.findViewById(R.id.info_time).getVisibility() != View.VISIBLE);
    }
}
