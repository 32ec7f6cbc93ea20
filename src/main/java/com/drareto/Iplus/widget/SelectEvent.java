/*
 * Carries one count, fixed in the constructor and read back with getSize.
 */
package com.drareto.Iplus.widget;

/**
 * 多选列表的选中数量，由适配器通过 EventBus 发给所在界面。
 */
public class SelectEvent {

    private int size;

    public SelectEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
