/*
 * Robolectric tests of the remote config path: MainActivity fetches the config from
 * AppPreferences.configUrl at start-up, AppPreferences stores it, and
 * UpdateHelper.applyUpdateConfig then stops before it changes AppConfig or posts a
 * ConfigChangedEvent. A MockWebServer plays the config host. The test instance registers on the
 * default EventBus, so onConfigChanged counts any event that gets through. The preference URLs,
 * the EventBus registration and the server are static or outlive a test, so tearDown puts them
 * back after every test.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belnofen.somagnet.helper.UpdateHelper;
import com.belnofen.somagnet.http.HttpRequester;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.fragment.SearchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.storage.AppConfig;
import app.storage.AppPreferences;
import callback.ResultCallback;
import event.ConfigChangedEvent;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Remote config: fetched at start-up from AppPreferences.configUrl and handed to UpdateHelper.applyUpdateConfig. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server and tearDown
     * shuts that same server down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Counts ConfigChangedEvent posts while this instance is registered; both tests expect it to
     * stay 0.
     */
    private int configEvents;

    /**
     * Runs only while the instance is registered, which each test does just before the step it
     * checks.
     */
    @Subscribe
    public void onConfigChanged(ConfigChangedEvent event) {
        configEvents++;
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps events from later tests out of this instance's count.
        EventBus.getDefault().unregister(this);
        // The preferences are static, so clearing them stops the next test from sending requests
        // to this server after it is shut down.
        AppPreferences.configUrl = "";
        AppPreferences.endpoint = "";
        server.shutdown();
    }

    @Test
    public void startupFetchesConfigAndStopsAtHiddenKeys() throws Exception {
        // Started first, so the port is fixed before server.url builds the ad image and apk
        // addresses inside the JSON.
        server.start();
        // Three parts: data (share "hi", mode 2), ad (show true, image on this server) and update
        // (versionCode 999, type 1, apk on this server); if any of it were applied, the checks
        // below would see it.
        final String json = "{\"data\":{\"share\":\"hi\",\"mode\":2},\"ad\":{\"show\":true,\"image\":\"" + server.url("/ad.png")
                + "\"},\"update\":{\"versionCode\":999,\"type\":1,\"url\":\"" + server.url("/app.apk") + "\"}}";
        server.setDispatcher(StartTest.answering(json));
        AppPreferences.configUrl = server.url("/").toString();
        // Registered before the activity is built, so an event posted during start-up would be
        // counted.
        EventBus.getDefault().register(this);

        // setup() takes the activity through create, start and resume, and that is what starts the
        // config fetch.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.tab_home).performClick();
        // Drains the main looper, so the tab switch and its fragment transaction finish before the
        // shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment fragment = (SearchFragment) StartTest.shown(home);

        // the start-up fetch reaches the local server at AppPreferences.configUrl
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // A path of "/" shows the request went to the root of configUrl.
        assertEquals("/", request.getPath());
        // applyUpdateConfig runs on the main thread and stores the config ...
        StartTest.idleUntil(() -> json.equals(AppPreferences.getConfigJson()), 5000);
        assertEquals(json, AppPreferences.getConfigJson());
        // ... then ends at the hidden "data" key (UpdateHelper:96, NPE caught): nothing applied, no event,
        // so the Home tab's ad image stays hidden and no update prompt opens
        assertEquals("", AppConfig.apiHost);
        // Each of these checks that one visible result of an applied config (host, flag, event, ad
        // image, dialog, started screen) is absent.
        assertFalse(AppConfig.Extras.flag);
        assertEquals(0, configEvents);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.adImage).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Puts back AppConfig's start values, which a config applied in a test leaves for the tests after it. */
    static void resetConfig() {
        // A chained assignment sets all six strings to "" in one statement.
        AppConfig.apiHost = AppConfig.apiPath = AppConfig.updateUrl = AppConfig.session = AppConfig.appId = AppConfig.channel = "";
        AppConfig.signKey = AppConfig.Extras.label = AppConfig.Extras.secretKey = "";
        // The start values that are not strings are not zero: envCode is 1 and mustUpdate is true.
        AppConfig.envCode = 1;
        AppConfig.retryCount = 0;
        AppConfig.mustUpdate = true;
        AppConfig.mockEnabled = AppConfig.Extras.flag = false;
    }

    @Test
    public void configErrorsAreCaught() throws Exception {
        // The only queued reply is a 500; fetchConfigAsync reads AppPreferences.endpoint, which is
        // set below, and not configUrl.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        AppPreferences.endpoint = server.url("/").toString();
        // A one-element array lets the anonymous callback write a result that the test thread
        // reads afterwards.
        final String[] result = new String[1];
        // A count of 1 lets the test thread wait for whichever callback fires first.
        final CountDownLatch done = new CountDownLatch(1);
        HttpRequester.fetchConfigAsync(new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                result[0] = "success " + json;
                done.countDown();
            }

            @Override
            public void onFailure(String msg) {
                result[0] = msg;
                done.countDown();
            }
        });
        // await returns false after 5 seconds with no callback, so the test fails instead of
        // hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The failure message must carry the status, for example "code=500"; a success would show
        // up in the assert message as "success ..." and the JSON.
        assertTrue(result[0], result[0].contains("code=500"));

        // an empty config is ignored; broken or non-object JSON is caught with nothing applied
        EventBus.getDefault().register(this);
        // Seeds a stored value, so the next call can show that an empty config leaves storage
        // untouched.
        AppPreferences.setConfigJson("kept");
        UpdateHelper.applyUpdateConfig(RuntimeEnvironment.getApplication(), "", true);
        assertEquals("kept", AppPreferences.getConfigJson());
        // A truncated object and a top-level array both take the parse-failure path.
        UpdateHelper.applyUpdateConfig(RuntimeEnvironment.getApplication(), "{\"data\":", true);
        UpdateHelper.applyUpdateConfig(RuntimeEnvironment.getApplication(), "[1]", true);
        // Drains the main looper, so any event or toast those calls posted exists before the
        // checks run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, configEvents);
        assertEquals("", AppConfig.apiHost);
        // No toast either: the errors are caught without telling the user.
        assertNull(ShadowToast.getLatestToast());
    }
}
