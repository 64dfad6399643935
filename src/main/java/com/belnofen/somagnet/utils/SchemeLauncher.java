package com.belnofen.somagnet.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SchemeLauncher {
    public static boolean openScheme(Context context, String scheme) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(s1.b_2.a(new byte[]{}, new byte[]{}) + scheme + s1.b_2.a(new byte[]{}, new byte[]{})));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
