/*
 * Drives a horizontal card carousel on a RecyclerView. It adds up the scroll offset, turns it into
 * a current card index, and scales the current card and its two neighbours vertically as the user
 * drags between them. The page width is measured once the view is posted and equals the card
 * width, so offsets and positions convert by multiplying and dividing. A main-thread Handler runs
 * this object as a timer that moves to the next card every five seconds, and the timer pauses
 * while a finger is down. Call attachToRecyclerView first; start and stop only manage the timer.
 */
package com.drareto.Iplus.Helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drareto.Iplus.util.ScreenUtil;

public class CardScaleHelper implements Runnable {

    /**
     * RecyclerView
     */
    private RecyclerView mRecyclerView;
    public int setwidth;
    /**
     * CardLinearSnapHelper
     */
    private CardLinearSnapHelper mLinearSnapHelper = new CardLinearSnapHelper();

    /**
     * RecyclerView位移距离
     */
    private int mCurrentItemOffset = 0;

    /**
     * 卡片的缩放比例
     */
    private float mScale = 0.8f;

    /**
     * 1.卡片宽度
     * 2.卡片间的间距
     * 3.左面卡片露出的部分
     */
    private int mCardWidth;
    private int mPagePadding = 5; // 需要减掉的Padding值, 单位dp
    public int mShowLeftCardWidth = 30;
    private int mCardGalleryWidth;
    /**
     * Scroll distance of one card. It stays 0 until initWidth has run, which is why
     * computeCurrentItemPos returns early on values of 0 or less.
     */
    private int mOnePageWidth;
    private Context mContext;

    /**
     * 卡片的当前位置
     */
    private int mCurrentItemPos;
    /**
     * Bound to the main looper, so run() and its view changes execute on the UI thread whichever
     * thread calls start().
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * 是否正在运行
     */
    private boolean mRunning;

    /**
     * 自动滚动间隔时间
     */
    private int mDelayMillis = 5*1000;

    public void attachToRecyclerView(final RecyclerView mRecyclerView) {

        this.mRecyclerView = mRecyclerView;
        mContext = mRecyclerView.getContext();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The snap helper's flag is decided only once scrolling stops. At offset 0, or at
                // the last card's offset (page width × (count − 1)), the carousel is already at an
                // end; any other state clears the flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前滑动位置 = 0 或 当前滑动位置 = 最后一项的位移时，不需要吸附滚动
                    mLinearSnapHelper.mNoNeedToScroll = mCurrentItemOffset == 0 ||
                            mCurrentItemOffset == getDestItemOffset(mRecyclerView.getAdapter().getItemCount() - 1);

                } else {
                    mLinearSnapHelper.mNoNeedToScroll = false;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only horizontal movement counts, and mCurrentItemOffset is the running sum of
                // every dx from 0, so it holds the absolute scroll position.
                if (dx != 0) {
                    mCurrentItemOffset += dx;
                    // The position is updated before scaling so the callback measures the offset
                    // from the newly chosen page.
                    computeCurrentItemPos();
                    onScrolledChangedCallback();
                }
            }
        });


        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger down cancels the pending auto-advance, and lifting or cancelling
                // restarts the five-second wait. Returning false leaves the touch for the
                // RecyclerView to scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    stop();
                }
                else if (event.getAction()  == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    start();
                }
                return false;
            }
        });

        initWidth();
        mLinearSnapHelper.attachToRecyclerView(mRecyclerView);

    }

    public void start() {
        // mRunning keeps a second start() from queuing a second timer callback.
        if (!mRunning) {
            post();
            mRunning = true;
        }
    }

    private void post() {
        mHandler.postDelayed(this, mDelayMillis);
    }


    /**
     * 停止定时任务
     */
    public void stop() {
        if (mRunning) {
            mHandler.removeCallbacks(this);
            mRunning = false;
        }
    }


    private void initWidth() {
        // Deferred with post so getWidth is read later on the UI thread rather than during attach,
        // when it can still be 0.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {


                mCardGalleryWidth = mRecyclerView.getWidth();

                // Card width is the view width minus the dp sum (mPagePadding +
                // mShowLeftCardWidth) × 2 passed through ScreenUtil.dip2px; with the defaults that
                // sum is (5 + 30) × 2 = 70.
                mCardWidth = mCardGalleryWidth - ScreenUtil.dip2px(mContext, (mPagePadding + mShowLeftCardWidth) * 2);
                mOnePageWidth = mCardWidth;

                mRecyclerView.smoothScrollToPosition(mCurrentItemPos);

                onScrolledChangedCallback();

            }


        });
    }

    /**
     * Only stores the index; it takes effect at the next initWidth, which smooth-scrolls to it.
     */
    public void setCurrentItemPos(int position) {
        mCurrentItemPos = position;
    }


    /**
     * Start offset of a card, e.g. with a page width of 870 the card at index 4 starts at 3480.
     */
    private int getDestItemOffset(int destPos) {
        return mOnePageWidth * destPos;
    }

    /**
     * 根据位移量计算当前位置
     */
    private void computeCurrentItemPos() {
        if (mOnePageWidth <= 0) return;
        boolean pageChanged = false;
        // 滑动超过一页说明已翻页
        if (Math.abs(mCurrentItemOffset - mCurrentItemPos * mOnePageWidth) >= mOnePageWidth) {
            pageChanged = true;
        }
        // Integer division picks the page the offset lies in. With page width 870, position 0 and
        // offset 900, |900 − 0| ≥ 870, so the position becomes 900 / 870 = 1. From position 1, an
        // offset of 100 is only 770 away, so the position stays 1 until the offset falls to 0.
        if (pageChanged) {
            int preItemPos = mCurrentItemPos;
            mCurrentItemPos = mCurrentItemOffset / mOnePageWidth;
        }
    }


    /**
     * 当前位置平移，缩放
     */
    private void onScrolledChangedCallback() {
        // Offset from the current card's start, as a fraction of a page; the 0.0001 floor keeps
        // the fraction above zero.
        int offset = mCurrentItemOffset - mCurrentItemPos * mOnePageWidth;
        float percent = (float) Math.max(Math.abs(offset) * 1.0 / mOnePageWidth, 0.0001);


        View leftView = null;

        // Neighbours wrap around: left of card 0 is the last card, and right of the last card is
        // card 0. findViewByPosition gives null for cards not laid out, which the null checks
        // below skip.
        if (mCurrentItemPos > 0) {
            leftView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos - 1);
        } else {
            leftView = mRecyclerView.getLayoutManager().findViewByPosition(mRecyclerView.getAdapter().getItemCount() - 1);
        }
        View currentView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos);

        View rightView = null;
        if (mCurrentItemPos < mRecyclerView.getAdapter().getItemCount() - 1) {
            rightView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos + 1);
        } else {
            rightView = mRecyclerView.getLayoutManager().findViewByPosition(0);
        }

        // Scales move linearly with the fraction. With mScale 0.8 and percent 0.5, the current
        // card goes from 1 to 0.9 and each neighbour from 0.8 to 0.9; only the Y scale changes.
        if (leftView != null) {
            // y = (1 - mScale)x + mScale
            leftView.setScaleY((1 - mScale) * percent + mScale);

        }
        if (currentView != null) {
            // y = (mScale - 1)x + 1
            currentView.setScaleY((mScale - 1) * percent + 1);
        }
        if (rightView != null) {
            // y = (1 - mScale)x + mScale
            rightView.setScaleY((1 - mScale) * percent + mScale);
        }
    }

    /**
     * 设置卡片缩放大小
     *
     * @param scale
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    /**
     * 设置卡片之间的间距
     *
     * @param padding dp
     */
    public void setPagePadding(int padding) {
        // Padding and left width are read only when initWidth next computes the card width.
        mPagePadding = padding;
    }

    /**
     * 设置卡片到左侧的距离
     *
     * @param width dp
     */
    public void setShowLeftCardWidth(int width) {
        mShowLeftCardWidth = width;
    }

    @Override
    public void run() {

        // Advances only while the position lies strictly between the first and last card, and
        // wraps back to 1 on reaching the last index, so with 5 cards it cycles 1, 2, 3, 1. At
        // position 0 or the last index nothing is rescheduled while mRunning stays true, so
        // start() posts again only after stop().
        if(mCurrentItemPos > 0 && mCurrentItemPos < mRecyclerView.getAdapter().getItemCount() - 1)
        {

            mCurrentItemPos++;
            if (mCurrentItemPos == mRecyclerView.getAdapter().getItemCount() - 1)
                mCurrentItemPos = 1;
            // initWidth re-measures and smooth-scrolls to the new position.
            initWidth();
            post();

        }

    }
}
