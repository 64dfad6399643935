/*
 * Starts an implicit intent with no action, whose data URI places scheme between two decoded
 * strings. It returns false if startActivity throws, for example with ActivityNotFoundException
 * when no app handles the URI.
 */
package com.belnofen.somagnet.utils;

import app.config.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SchemeLauncher {
    public static boolean openScheme(Context context, String scheme) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + scheme + StringDecoder.decode(new byte[]{}, new byte[]{})));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
