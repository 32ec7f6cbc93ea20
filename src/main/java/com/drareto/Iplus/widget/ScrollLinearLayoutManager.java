/*
 * Behaves exactly like a LinearLayoutManager built from a context: vertical and not reversed, with
 * nothing overridden.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在可滚动布局里的列表所用的 LinearLayoutManager。
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
