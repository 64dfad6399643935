/*
 * Walks the settings tab, SettingActivity, the drawer menu and AboutUsActivity, pressing rows and
 * checking the dialog, toast or intent each one produces. Values read from the config come out as
 * empty strings here, so the share text, links and about title are all checked as "". The next
 * helper takes the most recent started intent and gives null when none was started, which is how a
 * test proves a click launched nothing. The last test ties the loading dialog's life to its
 * activity being destroyed.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.ui.activity.AboutUsActivity;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The settings page, the drawer menu and the share popup. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static Intent next(Activity activity) {
        // Each call removes the intent it returns, so a later call sees only starts made after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The share sheet on the text the config would give (AppConfig.apiHost: its key is hidden, so ""). */
    private static void assertShareSheet(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsTabAndShareButton() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // the search page's share button asks first, then opens the share sheet
        home.findViewById(R.id.btnShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Nothing starts until the confirm button of the asking dialog is pressed.
        assertNull(next(home));
        share.findViewById(R.id.confirm).performClick();
        assertShareSheet(next(home));
        assertFalse(share.isShowing());

        home.findViewById(R.id.tab_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the rows scroll: About, the last, comes into view above the bottom tabs
        View aboutRow = home.findViewById(R.id.about_us);
        ScrollView rows = (ScrollView) ((View) aboutRow.getParent()).getParent();
        // Scrolling to Integer.MAX_VALUE stops at the bottom of the content. The check then
        // requires About's bottom edge to lie within the visible height.
        rows.scrollTo(0, Integer.MAX_VALUE);
        assertTrue(aboutRow.getBottom() - rows.getScrollY() <= rows.getHeight());
        home.findViewById(R.id.share).performClick();
        assertShareSheet(next(home));

        // discussion group and update link: hidden scheme/action around config values that stay ""
        home.findViewById(R.id.add_discussinn).performClick();
        Intent scheme = next(home);
        // The discussion row's intent carries data but no action.
        assertNull(scheme.getAction());
        assertEquals("", scheme.getDataString());
        home.findViewById(R.id.updata).performClick();
        Intent link = next(home);
        assertEquals("", link.getAction());
        assertEquals("", link.getDataString());

        home.findViewById(R.id.duty).performClick();
        // The duty row opens the agreement dialog again, recognised by its agree button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.agree));

        home.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(home)).setup().get();
        assertEquals("", ((TextView) about.findViewById(R.id.text_tilte)).getText().toString());
        // version check: versionCode 1 differs from the config's (none applied here, 0), so it says nothing
        about.findViewById(R.id.check_updata).performClick();
        assertNull(ShadowToast.getLatestToast());
        // The back button finishes AboutUsActivity.
        about.findViewById(R.id.setting_back).performClick();
        assertTrue(about.isFinishing());

        home.findViewById(R.id.relative_layout).performClick();
        // This row finishes the home activity itself.
        assertTrue(home.isFinishing());
    }

    @Test
    public void linksNothingHandlesEndInAToastOrNothing() {
        // checkActivities makes starting an activity fail when nothing resolves the intent, so the
        // links below cannot start anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.settings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(home)).setup().get();

        settings.findViewById(R.id.add_discussinn).performClick();
        // The discussion link is dropped with neither an intent nor a toast.
        assertNull(next(settings));
        assertNull(ShadowToast.getLatestToast());

        settings.findViewById(R.id.updata).performClick();
        // The update link's toast is posted, so the looper runs before the toast is read. Its text
        // is the empty string.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(settings));
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRowsAllTakeTheFirstBranch() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.menu).performClick();
        Dialog drawer = ShadowDialog.getLatestDialog();
        // The drawer shows the version name 1.0.
        assertEquals("1.0", ((TextView) drawer.findViewById(R.id.versionCode)).getText().toString());

        RecyclerView rows = drawer.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        // A layout 2000 pixels tall makes all seven rows exist as views, so position 3 has a
        // holder.
        rows.layout(0, 0, 1000, 2000);
        assertEquals(7, rows.getAdapter().getItemCount());
        // the row titles are hidden, all "": the share row (4th) matches the first test, the discussion scheme
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = next(home);
        assertNull(started.getAction());
        assertEquals("", started.getDataString());
    }

    @Test
    public void loadingDialogClosesWithItsScreen() {
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        about.get().beginLoading();
        // 300 ms of looper time lets the loading dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        about.get().finish();
        // Destroying the activity through its controller closes the loading dialog that belongs to
        // it.
        about.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
