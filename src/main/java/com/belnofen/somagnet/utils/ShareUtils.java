/*
 * Wraps a text/plain ACTION_SEND in a chooser; without FLAG_ACTIVITY_NEW_TASK the context should
 * be an Activity.
 */
package com.belnofen.somagnet.utils;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    /** 用系统分享面板分享一段文字 */
    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
