/*
 * Launches the app from LauncherActivity as a user would, against one MockWebServer that answers
 * "/config" with "{}" and every other path with "[]". It follows the started intent to
 * MainActivity and checks that the search tab is showing. It then waits for both requests and for
 * the stored config, prints the visible text and writes a PNG of the window. NATIVE graphics mode
 * makes draw() produce real pixels. The class also holds helpers that SiteTest and UpdateTest
 * call: idleUntil to wait for answers that arrive on other threads, shown to find the visible tab,
 * and answering for a server with a single fixed body.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belnofen.somagnet.ui.activity.LauncherActivity;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.fragment.SearchV2Fragment;

import app.storage.AppPreferences;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The start: opens the app from LauncherActivity as a user does, follows it to the home screen,
 * prints what that screen shows and writes target/screenshot.png.
 * README: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensHome() throws Exception {
        // the config and hot-keyword servers the home screen asks at start: this machine, each at its own address
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The config path gets an empty JSON object and any other path, the keyword
                // request, gets an empty array.
                return new MockResponse().setBody(request.getPath().equals("/config") ? "{}" : "[]");
            }
        });
        // Both URLs point at the same server and differ only in path, which is how the two
        // requests are told apart below.
        AppPreferences.configUrl = server.url("/config").toString();
        AppPreferences.endpoint = server.url("/keywords").toString();
        // Clears the stored config, so the later check for "{}" can only pass through this run's
        // answer.
        AppPreferences.setConfigJson("");

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // During setup the launcher starts MainActivity right away and finishes itself.
        assertTrue(launcher.isFinishing());

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(home) instanceof SearchV2Fragment);

        // both answers arrive: the config is stored, the keyword list is asked for on its own
        Set<String> paths = new HashSet<>();
        // Each takeRequest waits up to 5 s; a request that does not come in time yields null, and
        // getPath then fails the test. The arrival order is not fixed, so the paths are compared
        // as a set.
        paths.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        paths.add(server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals(new HashSet<>(Arrays.asList("/config", "/keywords")), paths);
        // The answer is stored by work that reaches the main looper, so the looper is run until
        // the value appears or 5 s pass.
        idleUntil(() -> "{}".equals(AppPreferences.getConfigJson()), 5000);
        assertEquals("{}", AppPreferences.getConfigJson());
        System.out.println("Config received and stored: " + AppPreferences.getConfigJson());

        View root = home.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        System.out.println("Home screen shows:" + shown);

        // The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, so the target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100; compress returns false
            // if it could not write.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.shutdown();
        // Resets the static URLs so later tests do not reach this server after it has shut down.
        AppPreferences.configUrl = "";
        AppPreferences.endpoint = "";
    }

    /** Runs the main looper until done holds (answers arrive on other threads), for up to timeout ms. */
    static void idleUntil(BooleanSupplier done, long timeout) throws InterruptedException {
        // The condition is checked before any sleep, so one that already holds returns at once. At
        // the deadline the method returns without failing, so each caller asserts the condition
        // itself afterwards.
        long deadline = System.currentTimeMillis() + timeout;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            // Each round sleeps 5 ms and then runs whatever the background threads have posted to
            // the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The tab MainActivity shows; the others are hidden. */
    static Fragment shown(MainActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Only fragments in the R.id.fragment container count; if none is visible the result
            // is null, and an instanceof check on it is false.
            if (fragment.getId() == R.id.fragment && !fragment.isHidden()) return fragment;
        }
        return null;
    }

    private static void collectText(View view, StringBuilder out) {
        // GONE and INVISIBLE both stop the walk, so the whole subtree of a hidden view is left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass with non-empty text, buttons included, is appended as " [text]",
        // depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A server answer: the same body for every request. */
    static Dispatcher answering(String body) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The same body with the default 200 status for any number of requests, whatever
                // their path.
                return new MockResponse().setBody(body);
            }
        };
    }
}
