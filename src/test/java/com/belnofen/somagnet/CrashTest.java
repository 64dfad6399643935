/*
 * Drives the app's default uncaught-exception handler directly. The handler builds a one-shot
 * restart PendingIntent for DebugActivity that carries the crash, then throws at the alarm step
 * before it can kill the process. Robolectric shadows let the test read the intent saved in that
 * PendingIntent and check that the process was not killed. The saved intent then starts a new
 * DebugActivity, and the test checks the stack trace text it shows.
 */
package com.belnofen.somagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.belnofen.somagnet.ui.activity.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.config.StringDecoder;

/** A crash is written into the intent of the crash screen (DebugActivity), which shows it. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    @Test
    public void crashHandlerStopsAtTheHiddenAlarmServiceAndTheScreenShowsTheTrace() {
        Application app = RuntimeEnvironment.getApplication();
        // guard: the alarm service's name is hidden, so the handler cannot get past it to killProcess/System.exit
        assertNull(app.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // The crash has a cause, so the screen must show a "Caused by:" line as well as the top
        // exception.
        Throwable crash = new IllegalStateException("boom", new RuntimeException("root cause"));
        try {
            // Calls the handler on the test thread instead of throwing, so the test keeps control
            // after the crash.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Reached only if the handler returns normally instead of throwing.
            fail("the handler ends at mgr.set on a null AlarmManager");
        } catch (NullPointerException expected) {
            // AppApplication.handleCrash: getSystemService(hidden) gives null
        }
        // The NullPointerException stops the handler before it kills the process, so Robolectric
        // records no kill.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // the restart intent the handler made for the alarm
        PendingIntent restart = PendingIntent.getActivity(app, 11111, new Intent(app, DebugActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        // The lookup above used FLAG_NO_CREATE, so it only finds a PendingIntent that already
        // exists for request code 11111 and this intent; if the handler had not made one, restart
        // would be null and this line would throw.
        Intent intent = shadowOf(restart).getSavedIntent();
        // assertEquals compares all the flags, so any flag besides CLEAR_TASK fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        // Built with the saved intent, so the screen reads the crash the handler put into it.
        DebugActivity screen = Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
        String shown = screen.messageView.getText().toString();
        // The text starts with the exception's toString, which is the class name followed by the
        // message.
        assertTrue(shown.startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(shown.contains("Caused by: java.lang.RuntimeException: root cause"));
    }
}
