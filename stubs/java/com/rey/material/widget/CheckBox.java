/*
 * Stand-in for com.rey.material.widget.CheckBox (rey5137 "material" library, served by no registry):
 * Android's own CheckBox.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
