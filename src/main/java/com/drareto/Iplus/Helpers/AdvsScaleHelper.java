/*
 * Drives a horizontal card carousel in a RecyclerView. It adds up onScrolled deltas into a total
 * offset, derives the current card index from that offset and one card width, and scales the
 * height of the current and neighbouring cards as scrolling moves. A main-looper Handler reruns
 * this object every mDelayMillis to advance the index and scroll to it; touch down stops that
 * timer, and touch up or cancel starts it. attachToRecyclerView must be called first, because
 * scrolling, scaling and run all use the RecyclerView it stores. Card widths are only known after
 * the posted task in initWidth runs.
 */
package com.drareto.Iplus.Helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.drareto.Iplus.util.ScreenUtil;

public class AdvsScaleHelper implements Runnable {
    /**
     * Pause between auto-advance steps, in milliseconds.
     */
    private static final int DEFAULT_DELAY_MILLIS = 5000;
    private RecyclerView mRecyclerView;
    private CardLinearSnapHelper mLinearSnapHelper;
    private int mCardWidth;
    private int mOnePageWidth;
    private int mCardGalleryWidth;
    private Context mContext;

    /**
     * Sum of every horizontal dx since attach, in pixels. mCurrentItemPos is derived from it.
     */
    private int mCurrentItemOffset;
    private int mCurrentItemPos;

    private float mScale=0.8f;       //两边视图scale
    private int mPagePadding=5;      //卡片的padding
    public int mShowLeftCardWidth=30; //左边卡片显示的宽度
    public int setwidth;
    private boolean mRunning;
    private final Handler mHandler;
    private int mDelayMillis;

    public AdvsScaleHelper() {
        this.mLinearSnapHelper = new CardLinearSnapHelper();
        // Tied to the main looper so run() executes on the UI thread, where the RecyclerView may
        // be touched.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mRunning = false;
        this.mDelayMillis = DEFAULT_DELAY_MILLIS;
    }

    //初始化
    public void attachToRecyclerView(RecyclerView recyclerView){
        mRecyclerView=recyclerView;
        mContext=mRecyclerView.getContext();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops exactly at offset 0 or at the last card's offset,
                // (itemCount-1)*page width, the snap helper is told to add no correction. In any
                // other state normal snapping applies.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    //我们在newState为idle的时候，也就是停止滚动的时候，在做一次判断校正
                    mLinearSnapHelper.mNoNeedToScroll=
                            mCurrentItemOffset==0 ||  mCurrentItemOffset==getDestItemOffset(mRecyclerView.getAdapter().getItemCount()-1);
                    } else{
                    mLinearSnapHelper.mNoNeedToScroll=false;
                    }
                }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dx!=0){

                    mCurrentItemOffset+=dx;
                    //dx>0则表示右滑，dx<0表示左滑，dy<0表示上滑，dy>0表示下滑
                    computeCurrentItemPos();
                    onScrolledChangedCallback();
                }
            }
        });
        // Returning false leaves the touch to the RecyclerView. Stop and start only pause
        // auto-advance while a finger is down.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    stop();
                }else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
                    start();
                }
                return false;
            }
        });
        initWidth();
        mLinearSnapHelper.attachToRecyclerView(mRecyclerView);
    }

    public void start() {
        // The mRunning guard prevents a second pending post, which would start a second chain of
        // run() calls.
        if (!mRunning) {
            post();
            mRunning = true;
        }
    }

    private void post() {
        this.mHandler.postDelayed(this, (long)this.mDelayMillis);
    }

    public void stop() {
        if (this.mRunning) {
            // Cancels the pending run(), and run() is what reposts, so the chain ends here.
            this.mHandler.removeCallbacks(this);
            this.mRunning = false;
        }

    }

    /**
     * 初始化卡片宽度
     */
    private void initWidth(){
//获取recylerview跑马灯的宽度
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Runs in a post so the view has been laid out. Before that, getWidth() may still
                // be 0.
                mCardGalleryWidth=mRecyclerView.getWidth();

                // With the defaults, 2*(5+30)=70 is passed to ScreenUtil.dip2px. For a 1080 px
                // gallery and a result of 210, cards are 870 px wide, and that is also one page of
                // scroll.
                mCardWidth=mCardGalleryWidth-ScreenUtil.dip2px(mContext, 2*(mPagePadding+mShowLeftCardWidth));
                mOnePageWidth=mCardWidth;
                // run() relies on this call to animate to the position it has just set.
                mRecyclerView.smoothScrollToPosition(mCurrentItemPos);
                onScrolledChangedCallback();
            }
        });
    }

    //由于跑马灯初始是scroll在第一个item上，有时候初始第一个我们需要定位到第二个item
    public void setCurrentItemPos(int currentItemPos){
        mCurrentItemPos =currentItemPos;
    }

    private int getDestItemOffset(int destItemPos){
        int offset= mOnePageWidth * destItemPos;
        return offset;
    }

    /**
     * 由于有时候滚动的是距离吧不是整item的，因此需要计算偏移量
     */
    private void computeCurrentItemPos(){
        // Until initWidth has measured, the page width is 0. Returning here avoids dividing by it.
        if(mOnePageWidth<=0) return;
        boolean pageChanged=false;
        // Example with a page width of 870 and position 1: an offset of 1770 is 900 away, which is
        // at least 870, so the position becomes 1770/870 = 2. An offset of 1200 is only 330 away,
        // so the position is kept.
        if(Math.abs(mCurrentItemOffset-mCurrentItemPos* mOnePageWidth)>= mOnePageWidth){
            pageChanged=true;
        }
        if(pageChanged){
            int lastItemPos= mCurrentItemPos;
            mCurrentItemPos= mCurrentItemOffset / mOnePageWidth;
        }
    }

    /**
     * 两边视图scale变化
     */
    private void onScrolledChangedCallback(){
        int offset= (int) (mCurrentItemOffset-mCurrentItemPos* mOnePageWidth);
        // Fraction of a page moved from the current card, held above zero. Example: offset 435
        // with width 870 gives 0.5, so the current card scales to 1+(0.8-1)*0.5 = 0.9 and its
        // neighbours to 0.8+0.2*0.5 = 0.9.
        float scale=(float) Math.max((double) Math.abs(offset) * 1.0/ mOnePageWidth,0.0001);
        View leftView=null;
        View currentView;
        View rightView=null;
        // Neighbours wrap around: position 0 uses the last item as its left view, and the last
        // position uses item 0 as its right view.
        if(mCurrentItemPos>0){
            leftView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos-1);
        } else {
            leftView =mRecyclerView.getLayoutManager().findViewByPosition(mRecyclerView.getAdapter().getItemCount()-1);
        }
        currentView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos);
        if(mCurrentItemPos<mRecyclerView.getAdapter().getItemCount()-1){
            rightView = mRecyclerView.getLayoutManager().findViewByPosition(mCurrentItemPos+1);
        } else {
            rightView = mRecyclerView.getLayoutManager().findViewByPosition(0);
        }

        // findViewByPosition returns null for items that are not laid out, so each view is scaled
        // only if present.
        if(leftView!=null){
            leftView.setScaleY(mScale+(1-mScale)*scale);   //1~mScale
        }
        if(currentView!=null){
            currentView.setScaleY(1+(mScale-1)*scale);     //mScale~1
        }
        if(rightView!=null){
            rightView.setScaleY(mScale+(1-mScale)*scale);  //1~mScale
        }
    }


    public void setScale(float scale) {
        this.mScale = scale;
    }

    public void setPagePadding(int pagePadding) {
        this.mPagePadding = pagePadding;
    }


    public void setShowLeftCardWidth(int showLeftCardWidth) {
        this.mShowLeftCardWidth = showLeftCardWidth;
    }


    @Override
    public void run() {
        // Advances only when the position is strictly between the first and last items. Example
        // with 5 items: position 2 goes to 3, and 3 would go to 4, the last, so it becomes 1
        // instead. Positions 1 to 3 then cycle, and at 0 or 4 the timer just reposts.
        boolean move = this.mCurrentItemPos > 0 && this.mCurrentItemPos < this.mRecyclerView.getAdapter().getItemCount() - 1;
        int next;
        if (move) {
            next = this.mCurrentItemPos + 1;
            if (next == this.mRecyclerView.getAdapter().getItemCount() - 1) {
                next = 1;
            }

            this.mCurrentItemPos = next;
            // Re-measures widths and smooth-scrolls to the new position.
            initWidth();
        }
        // Reposts every time, so the cycle continues until stop() removes it.
        post();
    }
}
