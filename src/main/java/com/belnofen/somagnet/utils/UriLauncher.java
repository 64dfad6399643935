/*
 * Starts an activity for url with a decoded intent action; on any failure it prints the exception
 * and shows a decoded toast message instead of throwing.
 */
package com.belnofen.somagnet.utils;

import app.config.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.Toaster;

public class UriLauncher {
    public static void openUri(Context context, String url) {
        try {
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
