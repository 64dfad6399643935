// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup.impl.LoadingPopupView): a spinner with a title in a centred popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class LoadingPopupView extends CenterPopupView {
    public LoadingPopupView(Context context, String title) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(XPopupUtils.createDrawable(Color.WHITE, padding / 2f));
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        layout.addView(text);
        addView(layout);
    }
}
