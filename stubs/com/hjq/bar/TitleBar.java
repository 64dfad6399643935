// Stand-in for TitleBar (com.hjq.bar.TitleBar): a bar with left, title and right TextViews, created and sized by the default BaseTitleBarStyle.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import titlebar.BaseTitleBarStyle;

public class TitleBar extends FrameLayout {
    private static BaseTitleBarStyle defaultStyle;
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(BaseTitleBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = addChild(defaultStyle.createLeftTextView(context), Gravity.START, defaultStyle.getSubtitleTextSize(context));
        titleView = addChild(defaultStyle.createTitleTextView(context), Gravity.CENTER_HORIZONTAL, defaultStyle.getTitleTextSize(context));
        rightView = addChild(defaultStyle.createRightTextView(context), Gravity.END, defaultStyle.getRightTextSize(context));
        i(defaultStyle.getBackIcon(context));
        setBackground(defaultStyle.getBackgroundDrawable(context));
    }

    private TextView addChild(TextView view, int gravity, float textSize) {
        Context context = getContext();
        int horizontal = defaultStyle.getHorizontalPadding(context);
        view.setPadding(horizontal, defaultStyle.getTopPadding(context), horizontal, defaultStyle.getBottomPadding(context));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setCompoundDrawablePadding(defaultStyle.getIconSpacing(context));
        view.setOnClickListener(this::onChildClick);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        return view;
    }

    private void onChildClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(view);
        } else if (view == titleView) {
            listener.onTitleClick(view);
        } else {
            listener.onRightClick(view);
        }
    }

    /** setOnTitleBarListener */
    public void B(OnTitleBarListener listener) {
        this.listener = listener;
    }

    /** setTitle */
    public void T(CharSequence title) {
        titleView.setText(title);
    }

    /** setLeftIcon(int) */
    public void h(int id) {
        i(getContext().getDrawable(id));
    }

    /** setLeftIcon(Drawable) */
    public void i(Drawable drawable) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /** setLeftTitle(int) */
    public void o(int id) {
        p(getResources().getString(id));
    }

    /** setLeftTitle(CharSequence) */
    public void p(CharSequence text) {
        leftView.setText(text);
    }

    /** setRightIcon(int) */
    public void E(int id) {
        F(getContext().getDrawable(id));
    }

    /** setRightIcon(Drawable) */
    public void F(Drawable drawable) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    /** setRightTitle(int) */
    public void K(int id) {
        L(getResources().getString(id));
    }

    /** setRightTitle(CharSequence) */
    public void L(CharSequence text) {
        rightView.setText(text);
    }

    public Drawable getLeftIcon() {
        return leftView.getCompoundDrawablesRelative()[0];
    }

    public CharSequence getLeftTitle() {
        return leftView.getText();
    }

    public Drawable getRightIcon() {
        return rightView.getCompoundDrawablesRelative()[2];
    }

    public CharSequence getRightTitle() {
        return rightView.getText();
    }
}
