/*
 * Callbacks through which a list adapter moves or dismisses rows.
 */
package com.drareto.Iplus.customAdapter;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
