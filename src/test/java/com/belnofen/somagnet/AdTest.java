/*
 * Robolectric test that serves a config from MockWebServer, starts LauncherActivity and builds
 * MainActivity from the intent the launcher started. It checks that the fetched config turns the
 * ad on, that the Home tab's ad image opens AdActivity, and that AdActivity's web view loads the
 * configured url. The preferences and config it changes are static, so the finally block restores
 * them for the tests that follow.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belnofen.somagnet.ui.activity.AdActivity;
import com.belnofen.somagnet.ui.activity.LauncherActivity;
import com.belnofen.somagnet.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.storage.AppConfig;
import app.storage.AppPreferences;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The home page's ad picture opens the ad page, a web view on the url the config gives. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @org.junit.Before
    public void enableButterKnifeClicks() throws Exception {
        // Reuses SearchTest's setup for ButterKnife click binding.
        new SearchTest().enableButterKnifeClicks();
    }


    /**
     * The Home tab exists from the start, so it gets the ConfigChangedEvent even when the config arrives
     * before it is opened. Every hidden key is "", so a config {"": {"": true}} reads true (or 1, or "true") for
     * each key: the ad flag is on, and the ad page's url (AppConfig.Extras.secretKey) is "true".
     */
    @Test
    public void configArrivesBeforeHomeTabAndItsAdOpensTheAdPage() throws Exception {
        MockWebServer server = new MockWebServer();
        String config = "{\"\":{\"\":true}}";
        server.enqueue(new MockResponse().setBody(config));
        AppPreferences.configUrl = server.url("/config").toString();
        // Clears any stored config, so the later equality check can only pass with the fetched
        // body.
        AppPreferences.setConfigJson("");
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Building MainActivity from the launcher's started intent follows the real launch
            // path; its initData sends the request.
            MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
            // Waits up to 5 seconds for the request and confirms that it hit the config path.
            assertEquals("/config", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            StartTest.idleUntil(() -> AppConfig.Extras.flag, 5000);
            assertEquals(config, AppPreferences.getConfigJson());

            home.findViewById(R.id.tab_home).performClick();
            // Idling the main looper runs the queued show/hide transaction before the view is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            View ad = StartTest.shown(home).getView().findViewById(R.id.adImage);
            assertEquals(View.VISIBLE, ad.getVisibility());

            ad.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
            AdActivity page = Robolectric.buildActivity(AdActivity.class, next).setup().get();
            // The web view sits inside the first child of R.id.container, not directly in it.
            ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
            assertEquals("true", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        } finally {
            AppPreferences.configUrl = "";
            ConfigTest.resetConfig();
            AppPreferences.setConfigJson("");
            server.shutdown();
        }
    }
}
