/*
 * A GridLayoutManager fixed at one span, whose vertical scrolling can be switched off with
 * setScrollEnabled.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 单列的 GridLayoutManager，纵向滚动可关闭：列表随外层滚动布局一起滚动。
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public ScrollGridLayoutManager(Context context) {
        super(context, 1);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // With the flag off, the list never scrolls by itself, whatever the parent class would
        // allow.
        return isScrollEnabled && super.canScrollVertically();
    }
}
