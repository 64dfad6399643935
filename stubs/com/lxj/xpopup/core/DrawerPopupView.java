// Stand-in for XPopup's DrawerPopupView (com.lxj.xpopup.core.DrawerPopupView): a full-height popup at the start side of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(Gravity.START);
        // 抽屉占屏幕宽度的大部分
        window.setLayout(getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
