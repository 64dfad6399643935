// Stand-in for XPopup's XPopupUtils (com.lxj.xpopup.util.XPopupUtils): a rounded background and the screen height.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class XPopupUtils {
    public static GradientDrawable createDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** 屏幕高度 */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
