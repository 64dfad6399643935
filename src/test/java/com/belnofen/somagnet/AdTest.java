package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belnofen.somagnet.ui.activity.AdActivity;
import com.belnofen.somagnet.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.storage.AppPreferences;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 12: the home page's ad picture opens the ad page, a web view on the url the config gives. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @org.junit.Before
    public void enableButterKnifeClicks() throws Exception {
        new SearchTest().enableButterKnifeClicks();
    }


    @Test
    public void configGivesNoAdAndTheAdPageLoadsAnEmptyUrl() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        String config = "{\"extras\":{\"flag\":true,\"secretKey\":\"" + server.url("/ad") + "\"}}";
        // the same address serves the config (MainActivity) and the hot keywords (search page)
        server.enqueue(new MockResponse().setBody(config));
        server.enqueue(new MockResponse().setBody(config));
        AppPreferences.endpoint = server.url("/config").toString();
        AppPreferences.setStringValue("");
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(R.id.tab_home).performClick();
            assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            long deadline = System.currentTimeMillis() + 5000;
            while (!config.equals(AppPreferences.getStringValue()) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(config, AppPreferences.getStringValue());
            shadowOf(Looper.getMainLooper()).idle();

            // the config's keys are hidden: no ConfigChangedEvent, the ad stays hidden
            View ad = home.findViewById(R.id.adImage);
            assertEquals(View.GONE, ad.getVisibility());

            // its click is what starts the ad page; the page's url (AppConfig.Extras.secretKey) stays empty
            ad.performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
            AdActivity page = Robolectric.buildActivity(AdActivity.class, next).setup().get();
            ViewGroup frame = (ViewGroup) ((ViewGroup) page.findViewById(R.id.container)).getChildAt(0);
            assertEquals("", shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        } finally {
            AppPreferences.endpoint = "";
            AppPreferences.setBooleanValue(false);
            server.shutdown();
        }
    }
}
