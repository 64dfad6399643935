/*
 * Checks the privacy agreement that a home-page search raises while AppPreferences says it is not
 * agreed. Each test clears the stored flag, types a keyword, clicks search and takes the newest
 * dialog as the agreement. Disagreeing opens a second dialog: its confirm button returns to the
 * agreement and its exit button ends the app. Agreeing stores the flag, after which
 * PrivacyHelper.checkAgreement passes without showing anything.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.belnofen.somagnet.helper.PrivacyHelper;
import com.belnofen.somagnet.ui.activity.MainActivity;
import com.belnofen.somagnet.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import app.storage.AppPreferences;

/** The privacy agreement asked before the first search (agree, disagree, exit). */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    /**
     * Types a keyword so the empty-text check does not stop the click. It then idles the looper so
     * any posted dialog is showing before it is read.
     */
    private static Dialog search(MainActivity home) {
        ((EditText) home.findViewById(R.id.edit)).setText("ubuntu");
        home.findViewById(R.id.search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void disagreeGoBackThenAgreeLetsSearchGoOn() {
        // The flag is a stored preference, so each test sets it itself instead of relying on run
        // order.
        AppPreferences.setPrivacyAgreed(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        Dialog agreement = search(home);
        assertTrue(agreement.isShowing());
        agreement.onBackPressed();
        assertTrue("the user must choose", agreement.isShowing());

        agreement.findViewById(R.id.disagree).performClick();
        Dialog disagree = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, disagree);
        disagree.findViewById(R.id.confirm).performClick();
        assertFalse(disagree.isShowing());
        assertTrue(agreement.isShowing());
        assertFalse(AppPreferences.isPrivacyAgreed());

        agreement.findViewById(R.id.agree).performClick();
        assertFalse(agreement.isShowing());
        assertTrue(AppPreferences.isPrivacyAgreed());

        // agreed: the check before the next search passes and shows nothing
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(PrivacyHelper.checkAgreement(home));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void exitFinishesEveryActivityAndKillsTheProcess() {
        AppPreferences.setPrivacyAgreed(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second live activity shows that exit finishes every open activity, not only the one
        // that showed the dialog.
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();

        search(home).findViewById(R.id.disagree).performClick();
        Dialog disagree = ShadowDialog.getLatestDialog();
        disagree.findViewById(R.id.exit).performClick();

        assertFalse(disagree.isShowing());
        assertTrue(home.isFinishing());
        assertTrue(other.isFinishing());
        // Robolectric records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(AppPreferences.isPrivacyAgreed());
    }
}
