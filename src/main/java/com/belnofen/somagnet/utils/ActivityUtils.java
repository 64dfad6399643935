package com.belnofen.somagnet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /**
     * It is to determine if the context, passed in as parameter, is still usable.
     * For a context that is not an Activity and does not wrap one, we return true.
     * If the context is Activity Context, we check if its activity is finishing or destroyed
     *
     * @param context the context passed in to be tested
     * @return true if the context is not an activity context, or its activity is neither finishing nor destroyed
     */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }

        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityDestroyed((Activity) contextWrapper.getBaseContext());
            }
        }

        return true;
    }

    private static boolean isActivityDestroyed(Activity activity) {

        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
