/*
 * Stand-in for com.rey.material.widget.Button (rey5137 "material" library, served by no registry):
 * Android's own Button.
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
