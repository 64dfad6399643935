/*
 * Checks UpdatePopup, the download it starts and GzhUpdateActivity under Robolectric, with queued
 * MockWebServer answers used in request order. In the popup tests the first answer goes to the
 * JSON request made when update is tapped, and the second goes to the apk download. Both requests
 * go to the URL given in UpdateInfo2. The download runs on its own thread and starts the installer
 * from the application context, so next() polls the application's started activities. apk()
 * rebuilds the cache path the file is written to. The config test calls
 * UpdateHelper.applyUpdateConfig directly and resets the stored config in a finally block.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.helper.UpdateHelper;
import com.belnofen.somagnet.ui.activity.GzhUpdateActivity;
import com.belnofen.somagnet.ui.popup.UpdatePopup;
import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.update.UpdateInfo2;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The update screens. UpdateHelper.handleUpdateInfo, which opens them, is never reached (its config ends at a hidden
 * key, see ConfigTest), so they are opened here with the values that config would carry.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own server, which
     * tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void updatePopupDownloadsFallbackUrlWithProgress() throws Exception {
        // First answer: a JSON body with code 200 and a URL pointing at /resolved.apk.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"url\":\"" + server.url("/resolved.apk") + "\"}"));
        // Second answer: 65536 zero bytes, enough to span several 8192-byte reads and so several
        // progress callbacks.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[64 * 1024])));
        String url = server.url("/app.apk").toString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new XPopup.Builder(host).asCustom(new UpdatePopup(host, new UpdateInfo2(2, "2.0", url, "2.0", "New", "What's new", false))).show();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The content view shows the sixth constructor argument.
        assertEquals("What's new", ((TextView) popup.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.close).getVisibility());
        View progress = popup.findViewById(R.id.number_progress_bar);
        // The progress bar stays hidden until a download starts.
        assertEquals(View.GONE, progress.getVisibility());

        // "update": the resolver's answer is read through hidden keys (UpdatePopup:99, code 0), so the fallback url
        // is downloaded instead of the resolved one
        TextView update = popup.findViewById(R.id.update);
        update.performClick();
        // The update label is replaced by the reported progress, so "100" marks the end of the
        // body; the wait stops there or after 5 s.
        StartTest.idleUntil(() -> "100".contentEquals(update.getText()), 5000);
        assertEquals("100", update.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Both recorded requests are for /app.apk, so /resolved.apk is never fetched.
        assertEquals("/app.apk", server.takeRequest().getPath());
        assertEquals("/app.apk", server.takeRequest().getPath());
        Intent install = next(5000);
        // The download opens an ACTION_VIEW intent with the package-archive MIME type for the file
        // it wrote.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk().exists());

        // "open link": the intent action is hidden, so nothing opens it; copying the link then fails on the hidden
        // clipboard service name (ClipboardUtils:30) and the click throws
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertThrows(NullPointerException.class, () -> popup.findViewById(R.id.update2).performClick());
    }

    @Test
    public void failedDownloadKeepsNoFileAndOpensNoInstaller() throws Exception {
        // An empty JSON object for the first request, then a 404 for the download.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("Not Found"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new XPopup.Builder(host).asCustom(new UpdatePopup(host, new UpdateInfo2(2, "2.0", server.url("/app.apk").toString(), "2.0", "New", "", false))).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.update).performClick();
        StartTest.idleUntil(() -> server.getRequestCount() >= 2, 5000); // the resolver's answer, then the download
        // Exactly two requests: the failed download is not retried.
        assertEquals(2, server.getRequestCount());
        // The download treats the 404 as a failure, deletes the file and returns before starting
        // the installer, so no intent appears within 1 s.
        assertNull(next(1000));
        assertFalse(apk().exists());
    }

    /** An update of type 2 in the config ({"": {"": 2}}: every hidden key reads 2) opens the accounts screen. */
    @Test
    public void configOpensGzhUpdateWithItsInfoLine() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            UpdateHelper.applyUpdateConfig(host, "{\"\":{\"\":2}}", false);
            Intent intent = shadowOf(host).getNextStartedActivity();
            assertEquals(GzhUpdateActivity.class.getName(), intent.getComponent().getClassName());
            GzhUpdateActivity gzh = Robolectric.buildActivity(GzhUpdateActivity.class, intent).setup().get();
            // The info line shows the value 2 read from the config.
            assertEquals("2", gzh.mInfoView.getText().toString());
        } finally {
            // In finally, so the stored config is reset even when an assertion above fails.
            ConfigTest.resetConfig();
        }
    }

    /** The next activity the app starts (the installer), waiting for the download thread up to timeout ms. */
    private static Intent next(long timeout) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeout;
        Intent intent;
        // Each call removes the intent it returns from the queue, so one started activity is seen
        // only once.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        // The result is null when nothing starts before the deadline, which the failed-download
        // test relies on.
        return intent;
    }

    private static File apk() {
        Application app = RuntimeEnvironment.getApplication();
        // The same choice the download makes: the external cache folder, or the internal cache
        // folder when there is none.
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        // The exists() check after a download passes, which shows the file is written under the
        // app's name.
        return new File(dir, AppUtils.getAppName());
    }

    @Test
    public void gzhUpdateLoadsListFromUrl() throws Exception {
        // A one-row list whose single entry is of type url.
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"title\":\"Reply 1\",\"type\":\"url\",\"url\":\"http://127.0.0.1/\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start() packs the list URL into the intent; the activity is then built from the intent
        // recorded on the host.
        GzhUpdateActivity.start(host, server.url("/gzh").toString());
        Intent intent = shadowOf(host).getNextStartedActivity();
        GzhUpdateActivity gzh = Robolectric.buildActivity(GzhUpdateActivity.class, intent).setup().get();

        assertEquals("/gzh", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Reads OkHttpUtils's private static CLIENT by reflection and waits up to 5 s until it has
        // no running calls, so the answer's callback is queued before the main looper runs.
        Field field = OkHttpUtils.class.getDeclaredField("CLIENT");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        long deadline = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // the list key is hidden (GzhUpdateActivity:133, NPE caught): no rows, no reply text
        assertTrue(GzhUpdateActivity.getAdapter(gzh).getData().isEmpty());
        assertEquals(0, ((RecyclerView) gzh.findViewById(R.id.recyclerView)).getChildCount());
        assertEquals("", gzh.mReplyView.getText().toString());
        assertEquals("", gzh.mInfoView.getText().toString());

        // tapping the reply toasts it, then copying fails on the hidden clipboard service name (ClipboardUtils:30)
        assertThrows(NullPointerException.class, () -> gzh.findViewById(R.id.replyLayout).performClick());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
