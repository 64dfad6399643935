package com.belnofen.somagnet.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hjq.toast.k_2;

public class UriLauncher {
    public static void openUri(Context context, String url) {
        try {
            context.startActivity(new Intent(s1.b_2.a(new byte[]{}, new byte[]{}), Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            k_2.u(s1.b_2.a(new byte[]{}, new byte[]{}));
        }
    }
}
