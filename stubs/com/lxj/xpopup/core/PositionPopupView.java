// Stand-in for XPopup's PositionPopupView (com.lxj.xpopup.core.PositionPopupView): a popup at the top of the screen, getPopupWidth() wide when set.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
    }

    public int getPopupWidth() {
        return 0;
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(Gravity.TOP);
        window.setLayout(getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
