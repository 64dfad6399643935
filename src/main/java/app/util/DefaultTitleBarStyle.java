/*
 * Supplies the title bar look that BaseTitleBarStyle asks for while it builds a bar. Each override
 * answers one query: sizes come from dimension resources resolved in the given Context, and views
 * and drawables are created fresh on each call. The left and right texts use PressAlphaTextView,
 * the title uses a plain AppCompatTextView, and the background is a flat ColorDrawable in the
 * primary color.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belnofen.base.R;
import com.belnofen.somagnet.widget.view.PressAlphaTextView;

import titlebar.BaseTitleBarStyle;

public final class DefaultTitleBarStyle extends BaseTitleBarStyle {
    @Override
    public int getHorizontalPadding(final Context context) {
        // getDimension returns a float in pixels. The int cast truncates toward zero rather than
        // rounding, and the other padding and spacing getters do the same.
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public int getIconSpacing(final Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_12);
    }

    @Override
    public TextView createLeftTextView(final Context context) {
        return new PressAlphaTextView(context);
    }

    @Override
    public TextView createRightTextView(final Context context) {
        return new PressAlphaTextView(context);
    }

    @Override
    public TextView createTitleTextView(final Context context) {
        // Unlike the left and right texts, the title gets no press-alpha feedback.
        return new AppCompatTextView(context);
    }

    @Override
    public int getTopPadding(final Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public int getBottomPadding(final Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_2);
    }

    @Override
    public Drawable getBackIcon(final Context context) {
        return ContextCompat.getDrawable(context, com.hse.mantrea.R.drawable.arrows_left_ic);
    }

    @Override
    public float getTitleTextSize(final Context context) {
        // The text sizes stay as floats in pixels, because getDimension resolves the sp resource
        // for the current density and font scale.
        return context.getResources().getDimension(R.dimen.sp_15);
    }

    @Override
    public int getTitleMarginStart(final Context context) {
        return (int) context.getResources().getDimension(R.dimen.dp_14);
    }

    @Override
    public float getSubtitleTextSize(final Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public float getRightTextSize(final Context context) {
        return context.getResources().getDimension(R.dimen.sp_13);
    }

    @Override
    public Drawable getBackgroundDrawable(final Context context) {
        return new ColorDrawable(ContextCompat.getColor(context, com.hse.mantrea.R.color.common_primary_color));
    }

    /**
     * Returns null here and in getRightDrawable, so this style supplies no divider drawable and no
     * right drawable.
     */
    @Override
    public Drawable getDividerDrawable(final Context context) {
        return null;
    }

    @Override
    public Drawable getRightDrawable(final Context context) {
        return null;
    }
}
