/*
 * Holds one static helper that switches an activity's status bar to dark icons.
 */
package com.drareto.Iplus.widget;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式。
 */
public class UtilsStyle {

    /**
     * 浅色状态栏：状态栏文字和图标变为深色（Android 6.0 及以上）。
     */
    public static void statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // OR-ing keeps the flags already set on the decor view; below API level M nothing
            // changes.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
