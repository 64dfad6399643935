/*
 * Pressed-state changes reach dispatchSetPressed; the override sets alpha to 0.5 while pressed and
 * back to 1 on release.
 */
package com.belnofen.somagnet.widget.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 按下时变半透明的文本控件
 */
public class PressAlphaTextView extends AppCompatTextView {

    public PressAlphaTextView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        setAlpha(pressed ? 0.5f : 1f);
    }
}
