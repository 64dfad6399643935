package com.belnofen.somagnet.utils;

import app.config.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.k_2;

public class UriLauncher {
    public static void openUri(Context context, String url) {
        try {
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            k_2.u(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
