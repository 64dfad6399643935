/*
 * Small EditText and size helpers: setIcon places the drawable at the start edge, which is the
 * right side in right-to-left layouts; dpToPx reuses FlowLayout.dp2px and its rounding; getTagList
 * returns an immutable empty list, so adding to it throws UnsupportedOperationException.
 */
package com.belnofen.somagnet.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.belnofen.somagnet.widget.layout.FlowLayout;

import java.util.Collections;
import java.util.List;

public class EditTextUtils {

    /** 在输入框开头绘制图标 */
    public static void setIcon(Activity activity, EditText editText, @DrawableRes int drawableRes) {
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(activity, drawableRes), null, null, null);
    }

    public static int dpToPx(int dp, Context context) {
        return FlowLayout.dp2px(context, dp);
    }

    /** 固定标签：名称都是隐藏文字，此处一项不含 */
    public static List<String> getTagList() {
        return Collections.emptyList();
    }
}
