/*
 * Measures each child with the parent's specs, takes its own width from the width spec, and runs
 * one arrange pass twice: in onMeasure only for the height, in onLayout to place children, so
 * placement always matches the measured height. Children are spaced, and rows separated, by 8 dp.
 */
package com.belnofen.somagnet.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子控件从左到右排列，放不下时换行
 */
public class FlowLayout extends ViewGroup {

    /** 子控件之间的横向、纵向间距 */
    private final int spacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp2px(context, 8);
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncation to round to nearest; 8 dp at density 2 gives 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /** 逐行排列子控件，layout 为 true 时摆放它们；返回总高度 */
    private int arrange(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only a child that is not first on its row: with width 300, spacing 16 and
            // children 120 wide, the third sits at x 272 and would end at 392, so it starts a new
            // row, while an over-wide first child keeps a row of its own.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        return y + lineHeight + getPaddingBottom();
    }
}
