/*
 * Abstract style that a TitleBar reads: every method takes a Context so implementations can
 * resolve resources and screen density. The three create methods each return a new TextView for
 * the left, centre and right slots; the int methods give pixel paddings, spacing and margin, the
 * float ones give text sizes, and the Drawable ones give the back icon, background, divider and
 * right icon.
 */
package titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 标题栏样式：TitleBar 用它创建左、中、右三个文本视图，并取得间距、字号、返回图标与背景
 */
public abstract class BaseTitleBarStyle {
    public abstract int getHorizontalPadding(Context context);

    public abstract int getIconSpacing(Context context);

    public abstract TextView createLeftTextView(Context context);

    public abstract TextView createRightTextView(Context context);

    public abstract TextView createTitleTextView(Context context);

    public abstract int getTopPadding(Context context);

    public abstract int getBottomPadding(Context context);

    public abstract Drawable getBackIcon(Context context);

    public abstract float getTitleTextSize(Context context);

    public abstract int getTitleMarginStart(Context context);

    /** 左侧文本字号 */
    public abstract float getSubtitleTextSize(Context context);

    public abstract float getRightTextSize(Context context);

    public abstract Drawable getBackgroundDrawable(Context context);

    public abstract Drawable getDividerDrawable(Context context);

    public abstract Drawable getRightDrawable(Context context);
}
