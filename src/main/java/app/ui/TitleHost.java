/*
 * Contract for a screen that owns a TitleBar and, as an OnTitleBarListener, receives its clicks;
 * it offers getters and setters for the centre title and the left and right icon and text, each
 * set either from a value or from an int id.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 标题栏宿主：持有 TitleBar 并接收它的点击
 */
public interface TitleHost extends OnTitleBarListener {

    TitleBar getTitleBar();

    TitleBar findTitleBar(ViewGroup group);

    void setTitle(CharSequence title);

    void setTitle(int id);

    void setLeftIconRes(int id);

    void setLeftIcon(Drawable drawable);

    void setLeftTitleRes(int id);

    void setLeftTitle(CharSequence text);

    Drawable getLeftIcon();

    CharSequence getLeftTitle();

    void setRightIconRes(int id);

    void setRightIcon(Drawable drawable);

    void setRightTitleRes(int id);

    void setRightTitle(CharSequence text);

    Drawable getRightIcon();

    CharSequence getRightTitle();
}
