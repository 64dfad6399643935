/*
 * Covers hot keyword fetching through HttpRequester.fetchConfigAsync against
 * AppPreferences.endpoint. The first test serves three keywords and expects start-up to throw from
 * Color.parseColor while it builds tags, so each step goes through run, which catches the
 * RuntimeException and keeps the first one while the test polls the main looper. The second test
 * points the endpoint at a server that has been shut down, to reach the failure callback.
 * noEndpoint clears the static endpoint after each test.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belnofen.somagnet.http.HttpRequester;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.fragment.SearchV2Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.storage.AppPreferences;
import callback.ResultCallback;
import okhttp3.mockwebserver.MockWebServer;

/** Hot keywords fetched from AppPreferences.endpoint and the fixed tags on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HotKeywordTest {

    @After
    public void noEndpoint() {
        AppPreferences.endpoint = "";
    }

    /**
     * Three keywords (fewer than the six shown) reach updateHotKeyViews, which stops at the first tag's
     * hidden colour (Color.parseColor(""), SearchV2Fragment:295). The fixed tag names are hidden: no fixed tags.
     */
    @Test
    public void hotKeywordsReachTheirHiddenColour() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(StartTest.answering("[\"ubuntu\",\"debian\",\"arch\"]"));
        server.start();
        AppPreferences.endpoint = server.url("/").toString();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);
        // The exception can come during setup or on a later drain, depending on when the response
        // is posted, so both places are caught.
        RuntimeException thrown = run(home::setup);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls until an exception has been seen and the server has logged a request, or until the
        // 10-second deadline.
        while ((thrown == null || server.getRequestCount() < 1) && System.currentTimeMillis() < deadline) {
            // A short sleep gives the network thread time to deliver the response before the next
            // drain.
            Thread.sleep(5);
            RuntimeException e = run(shadowOf(Looper.getMainLooper())::idle);
            // Keeps the first exception and ignores any that follow.
            thrown = thrown == null ? e : thrown;
        }
        SearchV2Fragment search = (SearchV2Fragment) StartTest.shown(home.get());
        // The first tag fails before it is added, so the hot keyword layout has no children.
        assertEquals(0, search.mFlowLayout1.getChildCount());
        // A path of "/" shows the fetch went to the endpoint root.
        assertEquals("/", server.takeRequest().getPath());
        server.shutdown();
        // The assert message shows what was actually thrown, or null.
        assertTrue(String.valueOf(thrown), thrown instanceof StringIndexOutOfBoundsException);
        // The stack trace check ties the exception to the colour parse and not to some other
        // string index error.
        assertTrue(Arrays.toString(thrown.getStackTrace()).contains("android.graphics.Color.parseColor"));
        assertEquals(0, search.mFlowLayout2.getChildCount());
    }

    /** The keyword server is down: the fetch answers with a failure. */
    @Test
    public void unreachableServerAnswersWithFailure() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        AppPreferences.endpoint = server.url("/").toString();
        // Shutting down after reading the URL leaves an address with nothing listening, so the
        // connection fails.
        server.shutdown();
        CountDownLatch failed = new CountDownLatch(1);
        // Only onFailure counts down, so a success leaves the latch at 1 and the await below times
        // out after 5 seconds.
        HttpRequester.fetchConfigAsync(new ResultCallback<String>() {
            public void onSuccess(String json) {
            }

            public void onFailure(String msg) {
                failed.countDown();
            }
        });
        assertTrue(failed.await(5, TimeUnit.SECONDS));
    }

    /**
     * Returns null when the step finishes normally and the RuntimeException when it throws; an
     * Error still propagates.
     */
    private static RuntimeException run(Runnable step) {
        try {
            step.run();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }
}
