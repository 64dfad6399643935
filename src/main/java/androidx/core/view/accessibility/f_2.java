package androidx.core.view.accessibility;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Parent interface for accessibility view commands.
 */
public interface f_2 {
    /**
     * Arguments for the accessibility commands.
     */
    abstract class a_2 {
        public Bundle a;

        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void a(Bundle args) {
            a = args;
        }
    }

    /**
     * Perform this command on {@code view} with additional {@code arguments}.
     *
     * @param view The {@link View} to perform this command on.
     * @param arguments Optional arguments describing how the command should be performed,
     *                  or {@code null}. Can be any subclass of {@link a_2}.
     * @return {@code true} if the action was performed.
     */
    boolean perform(@NonNull View view, @Nullable a_2 arguments);

    /**
     * Arguments for grid related commands.
     */
    final class e_2 extends a_2 {
        public int b() {
            return a.getInt(
                    "android.view.accessibility.action.ARGUMENT_COLUMN_INT");
        }

        public int c() {
            return a.getInt("android.view.accessibility.action.ARGUMENT_ROW_INT");
        }
    }

    /**
     * Arguments for move window command.
     */
    final class d_2 extends a_2 {
        public int b() {
            return a.getInt("ACTION_ARGUMENT_MOVE_WINDOW_X");
        }

        public int c() {
            return a.getInt("ACTION_ARGUMENT_MOVE_WINDOW_Y");
        }
    }

    /**
     * Arguments for progress command.
     */
    final class f_3 extends a_2 {
        public float b() {
            return a.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE");
        }
    }

    /**
     * Arguments for setting text command.
     */
    final class h_2 extends a_2 {
        public CharSequence b() {
            return a.getCharSequence("ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE");
        }
    }

    /**
     * Arguments for selection command.
     */
    final class g_2 extends a_2 {
        public int c() {
            return a.getInt("ACTION_ARGUMENT_SELECTION_START_INT");
        }

        public int b() {
            return a.getInt("ACTION_ARGUMENT_SELECTION_END_INT");
        }
    }

    /**
     * Arguments for html element command.
     */
    final class c_2 extends a_2 {
        public String b() {
            return a.getString("ACTION_ARGUMENT_HTML_ELEMENT_STRING");
        }
    }

    /**
     * Arguments for movement command.
     */
    final class b_2 extends a_2 {
        public int c() {
            return a.getInt(
                    "ACTION_ARGUMENT_MOVEMENT_GRANULARITY_INT");
        }

        public boolean b() {
            return a.getBoolean(
                    "ACTION_ARGUMENT_EXTEND_SELECTION_BOOLEAN");
        }
    }
}
