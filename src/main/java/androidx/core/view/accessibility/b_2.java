package androidx.core.view.accessibility;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * {@link AccessibilityManager} compatibility utilities.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Listener for the system accessibility state.
     */
    @Deprecated
    public interface a_2 {
        /**
         * Called when the system's accessibility state changes.
         *
         * @param enabled Whether accessibility is enabled.
         */
        @Deprecated
        void onAccessibilityStateChanged(boolean enabled);
    }

    /**
     * Abstract base for {@link a_2} listeners.
     */
    @Deprecated
    public abstract static class b_3
            implements a_2 {
    }

    /**
     * Wraps an {@link a_2} as an {@link AccessibilityManager.AccessibilityStateChangeListener}.
     */
    public static class c_2 implements AccessibilityManager.AccessibilityStateChangeListener {
        public a_2 a;

        public c_2(@NonNull a_2 listener) {
            this.a = listener;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof c_2)) {
                return false;
            }

            c_2 wrapper = (c_2) other;
            return a.equals(wrapper.a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public void onAccessibilityStateChanged(boolean enabled) {
            a.onAccessibilityStateChanged(enabled);
        }
    }

    /**
     * Listener for the system touch exploration state.
     */
    public interface d_2 {
        /**
         * Called when the touch exploration enabled state changes.
         *
         * @param enabled Whether touch exploration is enabled.
         */
        void onTouchExplorationStateChanged(boolean enabled);
    }

    /**
     * Wraps a {@link d_2} as an {@link AccessibilityManager.TouchExplorationStateChangeListener}.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public static final class e_2
            implements AccessibilityManager.TouchExplorationStateChangeListener {
        public final d_2 a;

        public e_2(
                @NonNull d_2 listener) {
            this.a = listener;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof e_2)) {
                return false;
            }

            e_2 wrapper =
                    (e_2) other;
            return a.equals(wrapper.a);
        }

        @Override
        public int hashCode() {
            return a.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            a.onTouchExplorationStateChanged(enabled);
        }
    }

    /**
     * Adds an accessibility state listener.
     *
     * @param accessibilityManager The {@link AccessibilityManager} to add to.
     * @param listener The listener.
     * @return True if successfully added.
     */
    @Deprecated
    public static boolean a(AccessibilityManager accessibilityManager,
                            a_2 listener) {
        if (listener == null) {
            return false;
        }
        return accessibilityManager.addAccessibilityStateChangeListener(
                new c_2(listener));
    }

    /**
     * Adds a touch exploration state listener.
     *
     * @param listener The listener.
     * @return True if successfully added.
     */
    public static boolean b(AccessibilityManager accessibilityManager,
                            d_2 listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (listener == null) {
                return false;
            }
            return accessibilityManager.addTouchExplorationStateChangeListener(
                    new e_2(listener));
        } else {
            return false;
        }
    }

    /**
     * @param feedbackTypeFlags The feedback type flags.
     * @return The {@link AccessibilityServiceInfo}s that are enabled
     * for the given feedback type(s).
     */
    @Deprecated
    public static List<AccessibilityServiceInfo> c(
            AccessibilityManager accessibilityManager,
            int feedbackTypeFlags) {
        return accessibilityManager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
    }

    /**
     * @return The installed {@link AccessibilityServiceInfo}s.
     */
    @Deprecated
    public static List<AccessibilityServiceInfo> d(
            AccessibilityManager accessibilityManager) {
        return accessibilityManager.getInstalledAccessibilityServiceList();
    }

    /**
     * Gets whether touch exploration is enabled.
     *
     * @return Whether touch exploration is enabled.
     */
    @Deprecated
    public static boolean e(AccessibilityManager accessibilityManager) {
        return accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * Removes an accessibility state listener.
     *
     * @param accessibilityManager The {@link AccessibilityManager} to remove from.
     * @param listener The listener.
     * @return True if listener is removed.
     */
    @Deprecated
    public static boolean f(AccessibilityManager accessibilityManager,
                            a_2 listener) {
        if (listener == null) {
            return false;
        }
        return accessibilityManager.removeAccessibilityStateChangeListener(
                new c_2(listener));
    }

    /**
     * Removes the touch exploration state listener.
     *
     * @param accessibilityManager The {@link AccessibilityManager} to remove from.
     * @param listener The listener.
     * @return True if listener is removed.
     */
    public static boolean g(AccessibilityManager accessibilityManager,
                            d_2 listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (listener == null) {
                return false;
            }
            return accessibilityManager.removeTouchExplorationStateChangeListener(
                    new e_2(listener));
        } else {
            return false;
        }
    }
}
