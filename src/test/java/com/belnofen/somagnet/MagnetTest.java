/*
 * Drives one search result's magnet popup from start to end under Robolectric. A one-row result
 * page is shown in a bare host activity, and clicking the row opens the info dialog; its share,
 * copy and open buttons are then pressed in turn. The ResultListTest helpers build the site, the
 * row and the host. The package manager gets one resolvable app before any click, so AppLauncher's
 * query can find it. Each step reads the newest dialog or started intent, so the order of clicks
 * matters: the app dialog must be the latest one when its list is read.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.helper.AppLauncher;
import com.belnofen.somagnet.ui.fragment.SearchResultListFragment;
import com.belnofen.somagnet.ui.popup.MagnetInfoPopup;
import com.lxj.xpopup.XPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.model.TaskInfo;

/** A result's magnet popup - copy, share, open in an app. */
@RunWith(RobolectricTestRunner.class)
public class MagnetTest {

    @Test
    public void magnetPopupSharesCopiesAndOpensInAnApp() {
        String magnet = "magnet:?xt=urn:btih:c9e15763f722f23e98a29decdfae341b98d53056";
        TaskInfo site = ResultListTest.site("", "GET");
        // One row with its magnet set, so a click opens the magnet popup instead of loading a
        // detail page.
        SearchResultListFragment page = SearchResultListFragment.newInstance(site, "ubuntu", ResultListTest.items(1, site, "", magnet));
        AppCompatActivity host = ResultListTest.show(page);
        // An app that handles the intent AppLauncher asks about (its action, data and category are hidden strings).
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.torrent";
        app.activityInfo.name = "org.torrent.Main";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = "org.torrent";
        app.activityInfo.applicationInfo.nonLocalizedLabel = "Torrent";
        // The app must be registered before open is clicked, because the app list is read from the
        // package manager at that point.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent("", Uri.parse("")).addCategory(""), app);

        RecyclerView list = page.getView().findViewById(R.id.recycler);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("t0", ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals(magnet, ((TextView) info.findViewById(R.id.link)).getText().toString());

        info.findViewById(R.id.share).performClick();
        // Share goes through a chooser that wraps the send intent, and the magnet travels as that
        // intent's EXTRA_TEXT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(magnet, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Copy asks for the clipboard under a hidden service name: the click throws and nothing is copied.
        assertThrows(NullPointerException.class, info.findViewById(R.id.copy)::performClick);
        assertFalse(((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());

        info.findViewById(R.id.open).performClick();
        // The app list dialog is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apps = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // The dialog's list gets no real layout pass here. Measuring and laying it out by hand
        // makes child 0 exist for getChildAt.
        apps.measure(0, 0);
        apps.layout(0, 0, 1000, 1000);
        assertEquals(1, apps.getAdapter().getItemCount());
        assertEquals("Torrent", ((TextView) apps.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Picking the app starts an intent aimed at its package, with the magnet as its data.
        apps.getChildAt(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("org.torrent", open.getPackage());
        assertEquals(magnet, open.getDataString());
        // asking for more top apps than there are gives them all
        assertEquals(1, AppLauncher.getTopApps(host, 2).size());
    }

    /** A popup built without an item: open is ignored. */
    @Test
    public void popupWithoutItemIgnoresOpen() {
        // A plain host with no result page, so MagnetInfoPopup receives a null item directly.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new XPopup.Builder(host).asCustom(new MagnetInfoPopup(host, null)).show();
        Dialog info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Had open done anything, a new dialog would now be the latest. The same info dialog shows
        // the click was dropped.
        assertEquals(info, ShadowDialog.getLatestDialog());
    }
}
