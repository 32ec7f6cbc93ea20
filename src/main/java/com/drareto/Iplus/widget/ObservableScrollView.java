/*
 * A HorizontalScrollView with no added behavior; its only constructor takes attributes, as
 * inflation from XML requires.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动的分类标签栏（界面用 smoothScrollTo(x, 0) 把选中的标签移到中间）。
 */
public class ObservableScrollView extends HorizontalScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
