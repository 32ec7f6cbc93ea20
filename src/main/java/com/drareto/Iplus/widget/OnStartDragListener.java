/*
 * Callback a list row uses to ask its host to start dragging that row's ViewHolder.
 */
package com.drareto.Iplus.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 列表行的拖动手柄按下时，请界面的 ItemTouchHelper 开始拖动这一行。
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
