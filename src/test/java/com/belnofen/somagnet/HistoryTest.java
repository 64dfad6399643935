/*
 * Robolectric tests for saving search history and for the magnet, browse and copy history screens,
 * all stored in LitePal tables. Rows are inserted with model.save() and read back with
 * LitePal.findAll, outside HistoryRepository, so each test can tell what the screen shows apart
 * from what is stored. The helpers row, longPress and confirm drive a RecyclerView and its
 * AlertDialogs. The main looper must be idled after each UI step so that posted work has run
 * before the checks.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.somagnet.model.BrowseHistoryModel;
import com.belnofen.somagnet.model.CopyHistoryModel;
import com.belnofen.somagnet.model.MagnetHistoryModel;
import com.belnofen.somagnet.model.SearchHistoryModel;
import com.belnofen.somagnet.app.AppActivity;
import com.belnofen.somagnet.ui.activity.BrowseHistroyActivity;
import com.belnofen.somagnet.ui.activity.CopyHistroyActivity;
import com.belnofen.somagnet.ui.activity.HistroyActivity;
import com.belnofen.somagnet.ui.activity.SettingActivity;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.utils.HistoryRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.storage.AppPreferences;

/** Search history and the magnet/browse/copy history screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void searchThenHistoryScreenOpenDeleteClear() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit)).setText("ubuntu");
        // The search click runs the history save, which ends at its hidden condition.
        home.findViewById(R.id.search).performClick();
        // the history save ends at its hidden WHERE (HistoryRepository:159): no tag appears
        assertTrue(LitePal.findAll(SearchHistoryModel.class).isEmpty());
        // With no search row stored, the history tag area stays GONE.
        assertEquals(View.GONE, home.findViewById(R.id.linear_history).getVisibility());

        // Saved directly through LitePal, so the screen has two rows to list.
        new MagnetHistoryModel("first", "magnet:?xt=urn:btih:1").save();
        new MagnetHistoryModel("second", "magnet:?xt=urn:btih:2").save();
        // The history button opens a dialog whose open_history entry starts HistroyActivity.
        home.findViewById(R.id.history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.open_history).performClick();
        // Robolectric records the started intent but does not launch the screen, so the test
        // builds it from that same intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HistroyActivity.class.getName(), next.getComponent().getClassName());
        HistroyActivity screen = Robolectric.buildActivity(HistroyActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());

        // Kept so the next check proves a new dialog opened, not just the history dialog still
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        row(list, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        // delete one: the row leaves the list, but the hidden WHERE (HistoryRepository:57) keeps it stored
        row(list, 0).performLongClick();
        // confirm presses the positive button of the delete prompt that the long click opened.
        confirm();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, LitePal.findAll(MagnetHistoryModel.class).size());

        // Clearing all rows, unlike a single delete, empties the table.
        screen.findViewById(R.id.delete).performClick();
        confirm();
        assertTrue(LitePal.findAll(MagnetHistoryModel.class).isEmpty());
        // With no rows left, the empty view shows and the list hides.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchEmpty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The browse and copy history screens, opened from SettingActivity: list, open one, clear. */
    @Test
    public void browseAndCopyScreensListOpenClear() {
        // One row in each table, so each screen lists exactly one item.
        new BrowseHistoryModel("browsed", "magnet:?xt=urn:btih:1").save();
        new CopyHistoryModel("copied", "magnet:?xt=urn:btih:2").save();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Parallel arrays: index i pairs a screen class with the settings button that opens it.
        Class<?>[] screens = {BrowseHistroyActivity.class, CopyHistroyActivity.class};
        int[] buttons = {R.id.browse, R.id.copy_history};
        for (int i = 0; i < 2; i++) {
            settings.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // asSubclass lets one buildActivity call serve both screens, typed as AppActivity for
            // findViewById.
            AppActivity screen = Robolectric.buildActivity(screens[i].asSubclass(AppActivity.class), next).setup().get();
            RecyclerView list = screen.findViewById(R.id.recycler);
            assertEquals(1, list.getAdapter().getItemCount());
            row(list, 0).performClick();
            // Tapping a row opens a dialog that has a link view.
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.link) != null);
            // a held row asks to delete it, and opens no info popup on release
            longPress(row(list, 0));
            assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // Clearing through the confirmed prompt must show the empty view before the loop moves
            // to the next screen.
            screen.findViewById(R.id.delete).performClick();
            confirm();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.searchEmpty).getVisibility());
        }
        // Both tables are empty afterwards, so the clear path writes to storage.
        assertTrue(LitePal.findAll(BrowseHistoryModel.class).isEmpty());
        assertTrue(LitePal.findAll(CopyHistoryModel.class).isEmpty());
    }

    @Test
    public void listsAreTrimmedTo150FromTheEnd() {
        // 152 rows in each table, two over the limit of 150.
        for (int i = 0; i < 152; i++) {
            new BrowseHistoryModel("k" + i, "m").save();
            new CopyHistoryModel("k" + i, "m").save();
            new MagnetHistoryModel("k" + i, "m").save();
        }
        List<BrowseHistoryModel> browse = HistoryRepository.getBrowseHistory();
        assertEquals(150, browse.size());
        // Index 149 holds "k149", so the kept rows are k0 to k149 in saved order and k150 and k151
        // are dropped.
        assertEquals("k149", browse.get(149).getKeyword());
        assertEquals(150, HistoryRepository.getCopyHistory().size());
        assertEquals(150, HistoryRepository.getMagnetHistory().size());
        // The magnet table itself now holds 150 rows, so getMagnetHistory deletes the extra rows
        // from storage as well.
        assertEquals(150, LitePal.findAll(MagnetHistoryModel.class).size());
    }

    /** Saves and single deletes end at their hidden conditions: the exception is caught, nothing changes. */
    @Test
    public void hiddenConditionsSaveAndDeleteNothing() {
        // Each save reaches its hidden condition and the exception is caught, so all four tables
        // stay empty.
        HistoryRepository.saveBrowseHistory("t", "magnet:1");
        HistoryRepository.saveCopyHistory("t", "magnet:1");
        HistoryRepository.saveMagnetHistory("t", "magnet:1");
        HistoryRepository.saveSearchHistory("t");
        assertTrue(LitePal.findAll(BrowseHistoryModel.class).isEmpty());
        assertTrue(LitePal.findAll(CopyHistoryModel.class).isEmpty());
        assertTrue(LitePal.findAll(MagnetHistoryModel.class).isEmpty());
        assertTrue(LitePal.findAll(SearchHistoryModel.class).isEmpty());

        // Inserted directly, so the single delete has a row that it fails to remove.
        new CopyHistoryModel("t", "magnet:1").save();
        HistoryRepository.deleteCopyHistory("t", "magnet:1");
        assertEquals(1, LitePal.findAll(CopyHistoryModel.class).size());
        // The clear runs without a condition and does empty the table.
        HistoryRepository.clearCopyHistory();
        assertTrue(LitePal.findAll(CopyHistoryModel.class).isEmpty());
    }

    private static void confirm() {
        // Casts the latest dialog, so it throws a ClassCastException if that dialog is not an
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a finger on a view past the long-press time, then lifts it. */
    static void longPress(View view) {
        // Both events use the same down time, so the UP ends the gesture the DOWN began.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // One second is longer than the long-press timeout, so the long-press check the view
        // posted runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and gives the row at a position. */
    static View row(RecyclerView list, int position) {
        // Idling first applies pending adapter changes before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        // Fixed 1080x1920 sizes: without measure and layout the list makes no view holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position was not laid out, for example because it is past what
        // fits on screen.
        assertNotNull(holder);
        return holder.itemView;
    }
}
