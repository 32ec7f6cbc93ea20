/*
 * Stand-in for com.rey.material.app.ThemeManager (rey5137 "material" library, served by no registry):
 * the app-wide theme number; nothing in the app changes it, so it stays theme 0 (light).
 */
package com.rey.material.app;

public class ThemeManager {
    private static ThemeManager mInstance;
    private int mCurrentTheme = 0;

    public static ThemeManager getInstance() {
        if (mInstance == null) {
            mInstance = new ThemeManager();
        }
        return mInstance;
    }

    public int getCurrentTheme() {
        return mCurrentTheme;
    }
}
