/*
 * Drives a self-advancing ViewPager: subclasses supply the page count, the items and the views,
 * and notifyDataSetChanged copies the items into mList, clears the view cache, jumps to page 0 and
 * restarts the timer. A main-looper Handler runs this adapter as a Runnable every mDelayMillis,
 * moving one page forward and reposting itself. A press on the pager pauses the timer, and a
 * release or cancel resumes it.
 */
package com.drareto.Iplus.customAdapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener, Runnable {

    private static final int DEFAULT_DELAY_MILLIS = 5000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ViewPager mViewPager;

    private final List mList = new ArrayList();

    /**
     * Cached page views, one slot per position in mList; a null slot means the view is built on
     * the next instantiateItem.
     */
    private final List<View> mViews = new LinkedList<View>();

    private int mDelayMillis = DEFAULT_DELAY_MILLIS;

    /**
     * Number of upcoming getItemPosition calls that should answer POSITION_NONE, set from getCount
     * after each data change.
     */
    private int mChildCount;

    /**
     * Guards start and stop so that start never posts a second delayed run while one is pending.
     */
    private boolean mRunning;

    public BasePagerAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
        // Replaces any touch listener already on the pager; onTouch returns false so the pager
        // still handles the swipe itself.
        mViewPager.setOnTouchListener(this);
    }

    public abstract int getPagerCount();

    public abstract Object getItem(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void onPageItemSelected(int position);

    @Override
    public void notifyDataSetChanged() {
        final int pagerCount = getPagerCount();
        // With no pages the method returns before touching mList, the view cache or the timer, so
        // the previous pages stay as they were.
        if (pagerCount <= 0) {
            return;
        }
        mList.clear();
        for (int i = 0; i < pagerCount; i++) {
            mList.add(getItem(i));
        }
        //初始化缓存view的list数据
        mViews.clear();
        // Filled with nulls so that get and set work for every position and each view is built
        // afresh.
        for (int i = 0; i < mList.size(); i++) {
            mViews.add(null);

        }

//数据不一样的，缓存同MLIST对应不上问题
        if (pagerCount != mList.size()) {
            mList.clear();
            mList.add(getItem(0));

        }


        //缓存view的list的数据大小如果不一样，调整和mlist大小一样
        if (pagerCount != mViews.size()) {
            mViews.clear();
            mViews.add(null);
        }

        super.notifyDataSetChanged();
        mChildCount = getCount();
        mViewPager.setCurrentItem(0, false);
        // Calling stop before start cancels the pending run, so the delay starts counting again
        // from now.
        stop();
        start();
    }

    public void setDelayMillis(int millis) {
        mDelayMillis = millis;
        // A zero or negative delay falls back to 5000 ms; the new value takes effect at the next
        // post.
        if (mDelayMillis <= 0) {
            mDelayMillis = DEFAULT_DELAY_MILLIS;
        }
    }

    public void start() {
        if (!mRunning) {
            post();
            mRunning = true;
        }
    }

    public void stop() {
        if (mRunning) {
            mHandler.removeCallbacks(this);
            mRunning = false;
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int index) {
        // Only inner pages are reported: with 5 items, indices 1 to 3 become 0 to 2, and indices 0
        // and 4 report nothing.
        if (0 < index && index < mList.size() - 1) {
            onPageItemSelected(index - 1);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return false;
    }

    @Override
    public final void run() {
        // Moves forward one page with animation and reposts, so the loop continues until stop
        // removes it.
        int index = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(index + 1, true);
        post();
    }

    private void post() {
        mHandler.postDelayed(this, mDelayMillis);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
         // getView is passed the slot's current value, which is null here; a view is built only
         // while its slot is empty, and destroyItem only detaches it, so later calls re-add the
         // cached view.
         if (mViews.get(position) == null) {
             mViews.set(position, getView(position, mViews.get(position), container));

        }
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        // Counts down from mChildCount so that this many pages are reported as changed and
        // rebuilt; after that the default position handling applies.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return mList.size();
    }

}
