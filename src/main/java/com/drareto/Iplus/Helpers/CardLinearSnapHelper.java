/*
 * Extends LinearSnapHelper so AdvsScaleHelper can suppress snapping. While the public
 * mNoNeedToScroll flag is true, the snap distance is zero and the list stays where it stopped;
 * otherwise normal centre snapping applies.
 */
package com.drareto.Iplus.Helpers;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardLinearSnapHelper extends LinearSnapHelper {

    //标志是否需要滚动
    public boolean mNoNeedToScroll;

    public CardLinearSnapHelper(){
        mNoNeedToScroll=false;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if(mNoNeedToScroll){
            return new int[]{0,0};
        } else {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
