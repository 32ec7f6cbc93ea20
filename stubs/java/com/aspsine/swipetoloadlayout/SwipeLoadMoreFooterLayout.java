/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout (SwipeToLoadLayout library,
 * served by no registry): a FrameLayout used as the swipe_load_more_footer child of SwipeToLoadLayout,
 * which calls these methods as a pull-up and a load-more go on. Subclasses show the state.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull-up starts. */
    public void onPrepare() {
    }

    /** The target has moved to y (negative when pulled up); isComplete once loading has ended. */
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    /** The finger is lifted. */
    public void onRelease() {
    }

    /** Loading more has started. */
    public void onLoadMore() {
    }

    /** Loading more has ended. */
    public void onComplete() {
    }

    /** Back at rest. */
    public void onReset() {
    }
}
