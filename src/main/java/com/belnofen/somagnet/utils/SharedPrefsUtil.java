/*
 * Opens the default SharedPreferences on each call; a non-string value stored under key throws
 * ClassCastException.
 */
package com.belnofen.somagnet.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPrefsUtil {

    /** 读取默认 SharedPreferences 中的字符串，没有时为空串 */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
