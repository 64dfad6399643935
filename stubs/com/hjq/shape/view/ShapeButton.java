// Stand-in for ShapeView's ShapeButton (com.hjq.shape.view.ShapeButton): a plain AppCompatButton for layouts (no shape attributes).
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ShapeButton extends AppCompatButton {
    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
