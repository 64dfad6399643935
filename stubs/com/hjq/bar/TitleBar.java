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
        // Layout attributes such as a title, titles or icons are never read in this stub, so they
        // stay empty until set in code; the real TitleBar applies them from the XML.
        super(context, attrs);
        // setDefaultStyle must be called before any bar is built, since a null style throws here,
        // whereas the real TitleBar falls back to its own light style.
        leftView = addChild(defaultStyle.createLeftTextView(context), Gravity.START, defaultStyle.getSubtitleTextSize(context));
        titleView = addChild(defaultStyle.createTitleTextView(context), Gravity.CENTER_HORIZONTAL, defaultStyle.getTitleTextSize(context));
        rightView = addChild(defaultStyle.createRightTextView(context), Gravity.END, defaultStyle.getRightTextSize(context));
        setLeftIcon(defaultStyle.getBackIcon(context));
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

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftIcon(int id) {
        setLeftIcon(getContext().getDrawable(id));
    }

    public void setLeftIcon(Drawable drawable) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLeftTitle(int id) {
        setLeftTitle(getResources().getString(id));
    }

    public void setLeftTitle(CharSequence text) {
        leftView.setText(text);
    }

    public void setRightIcon(int id) {
        setRightIcon(getContext().getDrawable(id));
    }

    public void setRightIcon(Drawable drawable) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setRightTitle(int id) {
        setRightTitle(getResources().getString(id));
    }

    public void setRightTitle(CharSequence text) {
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
