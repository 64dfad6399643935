/*
 * Wraps the system clipboard service to copy plain text and to read or test for text. It uses the
 * ClipData API from Honeycomb on and the older text calls below it. The service name and the MIME
 * type checked come from StringDecoder.
 */
package com.belnofen.somagnet.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import app.config.StringDecoder;

public class ClipboardUtils {

    /**
     * 工具类私有构造方法
     *
     */
    private ClipboardUtils() {

    }

    /**
     * 方法描述：copyText方法
     *
     * @param context context
     * @param text    text
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyText(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Replaces the current primary clip with a single plain-text item.
            cmb.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            cmb.setText(text);
        }
    }

    /**
     * 方法描述：getText2方法
     * 如果剪贴板为空或者内容类型不符，则会返回空字符串
     *
     * @param context context
     * @return CharSequence CharSequence
     */
    public static CharSequence getText2(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return cmb.getText();
        }

        ClipDescription clipDescription;

        clipDescription = cmb.getPrimaryClipDescription();
        ClipData cd = cmb.getPrimaryClip();

        // An empty clipboard gives a null clip or description, and content whose description lacks
        // the MIME type also yields an empty string rather than null.
        if (cd == null || clipDescription == null || !clipDescription.hasMimeType(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return "";
        }

        // Only the first item is read; any further items in the clip are ignored.
        return cd.getItemAt(0).getText();
    }

    /**
     * 方法描述：hasText方法
     *
     * @param context context
     * @return boolean boolean
     */
    public static boolean hasText(Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return cmb.hasText();
        }

        ClipDescription clipDescription;

        clipDescription = cmb.getPrimaryClipDescription();
        ClipData cd = cmb.getPrimaryClip();

        // Applies the same test as getText2, so true here means getText2 would read the first item
        // instead of returning an empty string.
        return !(cd == null || clipDescription == null || !clipDescription.hasMimeType(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

}
