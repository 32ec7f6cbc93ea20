/*
 * Reads the display metrics from the context's resources and returns either the screen width in
 * pixels or the density scale factor.
 */
package com.drareto.Iplus.util;

import android.content.Context;

/**
 * 屏幕尺寸与密度
 */
public class DensityUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕密度（dp 与 px 之比）
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
