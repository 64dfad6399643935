/*
 * Builds GradientDrawable shapes with a fill colour, an optional stroke and corner radii. It also
 * wraps pairs of them in StateListDrawables that switch between a normal and a pressed colour. The
 * selector builders delegate to createRadiiDrawable or createRoundDrawable and create one drawable
 * per state.
 */
package com.belnofen.somagnet.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 功能描述
 * drawable的生成工具类
 */
public class DrawableUtils {

    /**
     * location picks which corners get radius scale: 0 the bottom-left, 1 the bottom-right, -1
     * both bottom corners, -2 all four; any other value leaves both drawables null.
     */
    public static StateListDrawable createCornerSelector(float scale, int normalColor, int pressColor, int location) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable normal = null;

        Drawable press = null;

        if (location == 0) {
            // setCornerRadii reads four x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the last pair rounds the bottom-left corner.
            normal = createRadiiDrawable(normalColor, new float[]{
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    scale,
                    scale});
            press = createRadiiDrawable(pressColor, new float[]{
                    0,
                    0,
                    0,
                    0,
                    0,
                    0,
                    scale,
                    scale});
        } else if (location == 1) {
            // Indices 4 and 5 are the bottom-right pair.
            normal = createRadiiDrawable(normalColor, new float[]{
                    0,
                    0,
                    0,
                    0,
                    scale,
                    scale,
                    0,
                    0});
            press = createRadiiDrawable(pressColor, new float[]{
                    0,
                    0,
                    0,
                    0,
                    scale,
                    scale,
                    0,
                    0});
        } else if (location == -1) {
            normal = createRadiiDrawable(normalColor, new float[]
                    {0,
                            0,
                            0,
                            0,
                            scale,
                            scale,
                            scale,
                            scale});
            press = createRadiiDrawable(pressColor, new float[]{
                    0,
                    0,
                    0,
                    0,
                    scale,
                    scale,
                    scale,
                    scale});
        } else if (location == -2) {
            // A single radius rounds every corner equally, unlike the per-corner array.
            normal = createRoundDrawable(normalColor, scale);
            press = createRoundDrawable(pressColor, scale);
        }

        // The first entry matches any state set without pressed and the second any set with it, so
        // exactly one entry applies at a time.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed,}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, press);

        return stateListDrawable;
    }


    /**
     * radii must hold the eight values setCornerRadii expects; the same array is handed to both
     * drawables.
     */
    public static StateListDrawable createSelector(float[] radii, int normalColor, int pressColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normal = createRadiiDrawable(normalColor, radii);
        Drawable press = createRadiiDrawable(pressColor, radii);

        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed,}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, press);

        return stateListDrawable;
    }

    public static Drawable createRoundDrawable(int color, float scale) {
        GradientDrawable drawable = new GradientDrawable();

        // scale is applied as the radius with no conversion.
        drawable.setCornerRadius(scale);

        drawable.setColor(color);

        return drawable;
    }

    public static Drawable createRadiiDrawable(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadii(radii);

        drawable.setColor(color);

        return drawable;
    }

    public static Drawable createStrokeDrawable(int color, float[] radii, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadii(radii);

        // setStroke draws an outline strokeWidth pixels wide in strokeColor around the filled
        // shape.
        drawable.setStroke(strokeWidth, strokeColor);

        drawable.setColor(color);

        return drawable;
    }


    public static StateListDrawable createEmptySelector(float scale, int normalColor, int pressColor, int strokeWidth, int strokeColor) {
        return new StateListDrawable();
    }

    public static StateListDrawable createColorSelector(float scale, int normalColor, int pressColor, boolean needShape) {
        StateListDrawable stateListDrawable = new StateListDrawable();


        if (!needShape) {

            // Without a shape the two states are plain colour fills with no corner rounding.
            Drawable normal = new ColorDrawable(normalColor);

            Drawable press = new ColorDrawable(pressColor);

            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed,}, normal);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, press);
        }

        return stateListDrawable;
    }
}
