/*
 * Builds a centred, single-line TextView for a tag, ellipsized at the end, with equal padding of
 * FlowLayout.dp2px(context, 5.0F) on all sides.
 */
package com.belnofen.somagnet.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.belnofen.somagnet.widget.layout.FlowLayout;

public class TagViewFactory {
    public static TextView createTagView(Context context, String tagName, int tagTextColor, int normalColor, int pressColor, int scale) {
        TextView textView = new TextView(context);
        textView.setTextColor(tagTextColor);
        // Location -2 gives every corner the radius scale, and the background switches from the
        // normal to the pressed colour on touch.
        textView.setBackgroundDrawable(DrawableUtils.createCornerSelector(scale, normalColor, pressColor, -2));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = FlowLayout.dp2px(context, 5.0F);
        textView.setPadding(padding, padding,
                padding, padding);
        textView.setText(tagName);
        return textView;
    }
}
