/*
 * MaterialSpinner subclass that only passes the XML constructor through, so layouts can name this
 * class.
 */
package com.belnofen.somagnet.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class MyMaterialSpinner extends MaterialSpinner {

    public MyMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
