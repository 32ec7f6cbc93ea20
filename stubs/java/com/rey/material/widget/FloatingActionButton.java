/*
 * Stand-in for com.rey.material.widget.FloatingActionButton (rey5137 "material" library, served by no
 * registry): Android's own ImageButton (icon from android:src).
 */
package com.rey.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
