/*
 * Sizes and spaces the cards of a horizontal carousel. onCreateViewHolder sets each card's width
 * once from the parent's width. onBindViewHolder then sets the padding, plus the extra margin of
 * the first and last card, for each position. The two setters change dp values that apply only to
 * holders created or bound afterwards.
 */
package com.drareto.Iplus.Helpers;

import android.view.View;
import android.view.ViewGroup;

import com.drareto.Iplus.util.ScreenUtil;

/**
 * 卡片轮播里每张卡片的尺寸，与 CardScaleHelper/AdvsScaleHelper 配合：
 * 卡宽 = RecyclerView 宽 - 2*(mPagePadding+mShowLeftCardWidth) dp，一页即一张卡宽；
 * 卡片左右各留 mPagePadding 的内边距作为卡间距，首张左侧、末张右侧再留出
 * mPagePadding+mShowLeftCardWidth，使其居中并露出邻卡。
 */
public class AdapterMeasureHelper {

    private int mPagePadding = 5; // 单位dp
    private int mShowLeftCardWidth = 30; // 单位dp

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // For example, with the defaults, a 1080 px parent and a density of 2, the width is 1080 -
        // 2*(5+30)*2 = 940 px. The parent must already be laid out, because getWidth returns 0
        // before layout.
        lp.width = parent.getWidth() - ScreenUtil.dip2px(itemView.getContext(), 2 * (mPagePadding + mShowLeftCardWidth));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = ScreenUtil.dip2px(itemView.getContext(), mPagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        int edge = ScreenUtil.dip2px(itemView.getContext(), mPagePadding + mShowLeftCardWidth);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Only the outermost cards get the edge margin, and a single card (itemCount 1) gets it on
        // both sides.
        lp.setMargins(position == 0 ? edge : 0, 0, position == itemCount - 1 ? edge : 0, 0);
        itemView.setLayoutParams(lp);
    }

    public void setPagePadding(int pagePadding) {
        mPagePadding = pagePadding;
    }

    public void setShowLeftCardWidth(int showLeftCardWidth) {
        mShowLeftCardWidth = showLeftCardWidth;
    }
}
