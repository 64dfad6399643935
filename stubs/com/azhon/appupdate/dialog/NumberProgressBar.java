// Stand-in for appupdate's NumberProgressBar (com.azhon.appupdate.dialog.NumberProgressBar): a reached bar followed by the percentage.
package com.azhon.appupdate.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.GRAY);
        barPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setReachedBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom()), heightMeasureSpec));
    }

    /**
     * This stub draws only the reached line and the percentage text, whereas the library's bar
     * also draws an unreached line after the text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress * 100 / max + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float reached = (getWidth() - left - getPaddingRight() - textWidth) * progress / max;
        float centerY = getHeight() / 2f;
        canvas.drawLine(left, centerY, left + reached, centerY, barPaint);
        canvas.drawText(text, left + reached, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
