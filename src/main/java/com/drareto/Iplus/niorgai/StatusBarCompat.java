/*
 * Lets content draw under the status bar: translucentStatusBar chooses window flags by API level,
 * and the collapsing toolbar helper calls it and then decides which views take the status bar
 * inset, so the header reaches under the bar and shows a color once collapsed.
 */
package com.drareto.Iplus.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容延伸到状态栏下面
 */
public class StatusBarCompat {

    /** 保留状态栏背景时用的半透明黑色 */
    private static final int COLOR_TRANSLUCENT = Color.argb(0x40, 0, 0, 0);

    /**
     * 透明状态栏，布局从屏幕顶端开始
     *
     * @param hideStatusBarBackground true 完全透明，false 留一层半透明黑色
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared so that setStatusBarColor takes effect, which also
            // needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : COLOR_TRANSLUCENT);
            View decorView = window.getDecorView();
            // The existing flags are ORed in so other UI flags are kept; LAYOUT_FULLSCREEN places
            // the layout under the bar and LAYOUT_STABLE keeps the insets steady.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat has no status bar color call, so only the translucent flag is set; below
            // KitKat nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 折叠标题栏：展开时图片延伸到状态栏下面，折叠后状态栏显示 statusColor
     */
    public static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusColor) {
        translucentStatusBar(activity, true);
        // AppBarLayout 与 CollapsingToolbarLayout 接收状态栏的 inset，Toolbar 由 CollapsingToolbarLayout 下移
        appBarLayout.setFitsSystemWindows(true);
        collapsingToolbarLayout.setFitsSystemWindows(true);
        toolbar.setFitsSystemWindows(false);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
        // Asks for insets again so the fitsSystemWindows changes above apply to a view that is
        // already laid out.
        ViewCompat.requestApplyInsets(appBarLayout);
    }
}
