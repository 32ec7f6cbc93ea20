/*
 * Runs a looping, auto-advancing carousel on a ViewPager. When there is more than one page,
 * getCount adds a copy at each end, toRealPosition maps carousel positions back to data positions,
 * and onPageScrollStateChanged jumps from a copy to the matching real page once scrolling stops. A
 * main-thread Handler runs this adapter as a Runnable that moves forward one page and then reposts
 * itself. Touch events stop and restart that Runnable. Subclasses must call notifyDataSetChanged
 * after their data is ready: it sizes the view cache, forces every page to be rebuilt, moves to
 * the first real page and restarts the timer.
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
import java.util.List;

/**
 * 循环轮播的 PagerAdapter：两页以上时首尾各多一页（最后一页、第一页的副本），
 * 滑到副本上停下后无动画地跳回对应的真实页；每 5 秒自动翻到下一页，按住时暂停。
 */
public abstract class BaseLoopPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener, Runnable {

    /**
     * Milliseconds between automatic advances, used both for the first post in start and for each
     * repost in run.
     */
    private static final int DEFAULT_DELAY_MILLIS = 5000;

    /**
     * Bound to the main looper, so run calls setCurrentItem on the UI thread whichever thread
     * called start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ViewPager mViewPager;

    /**
     * One cached view per carousel position, copies included, null until instantiateItem creates
     * it. notifyDataSetChanged must size it before any page is instantiated.
     */
    private final List<View> mViews = new ArrayList<View>();

    /**
     * How many more getItemPosition calls should answer POSITION_NONE so that existing pages are
     * rebuilt after a data change.
     */
    private int mChildCount;

    /**
     * Keeps start from posting the Runnable a second time while one is already queued.
     */
    private boolean mRunning;

    public BaseLoopPagerAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.setOnTouchListener(this);
        mViewPager.addOnPageChangeListener(this);
    }

    public abstract int getPagerCount();

    public abstract Object getItem(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void onPageItemSelected(int position);

    @Override
    public void notifyDataSetChanged() {
        // Refill with one null slot per carousel position so no view built from the old data is
        // reused.
        mViews.clear();
        for (int i = 0; i < getCount(); i++) {
            mViews.add(null);
        }
        super.notifyDataSetChanged();
        mChildCount = getCount();
        // With copies, item 1 is the first real page. For 3 pages, getCount is 5 and item 1 maps
        // to data 0.
        mViewPager.setCurrentItem(getPagerCount() > 1 ? 1 : 0, false);
        // Stopping first resets the 5 s delay; a single page (or none) never auto-scrolls.
        stop();
        if (getPagerCount() > 1) {
            start();
        }
    }

    public void start() {
        if (!mRunning) {
            // The first advance comes after one delay; run then keeps reposting itself until stop
            // removes it.
            mHandler.postDelayed(this, DEFAULT_DELAY_MILLIS);
            mRunning = true;
        }
    }

    public void stop() {
        if (mRunning) {
            mHandler.removeCallbacks(this);
            mRunning = false;
        }
    }

    /**
     * 轮播位置换成数据位置：有 n(>1) 页时，0 是第 n-1 页，n+1 是第 0 页。
     */
    private int toRealPosition(int position) {
        int count = getPagerCount();
        if (count <= 1) {
            return 0;
        }
        // Worked example for count 3: position 0 gives (0-1+3)%3 = 2, position 1 gives 0, position
        // 4 gives 3%3 = 0.
        return (position - 1 + count) % count;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        int count = getPagerCount();
        // Only once the scroll has settled, and only when copies exist. For 3 pages, index 0 jumps
        // to 3 and index 4 jumps to 1, both without animation.
        if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
            int index = mViewPager.getCurrentItem();
            if (index == 0) {
                mViewPager.setCurrentItem(count, false);
            } else if (index == count + 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public final void onPageSelected(int index) {
        // With zero pages, no selection callback is sent.
        if (getPagerCount() > 0) {
            onPageItemSelected(toRealPosition(index));
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Holding the pager pauses auto-advance, and lifting or cancelling resumes it. Returning
        // false leaves the event to ViewPager, so swiping still works.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            start();
        }
        return false;
    }

    @Override
    public final void run() {
        // May land on the end copy; the idle callback then swaps it for the real page. The repost
        // keeps the loop going until stop is called.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        mHandler.postDelayed(this, DEFAULT_DELAY_MILLIS);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Each page's key is its own view, as returned by instantiateItem.
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // 首尾副本与真实页各用一个视图，一个视图不能同时挂在两页上
        if (mViews.get(position) == null) {
            // Built from the data position with no convertView, then kept in mViews for later
            // reuse.
            mViews.set(position, getView(toRealPosition(position), null, container));
        }
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        // Spends the budget set in notifyDataSetChanged, then falls back to the default answer,
        // POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached in mViews and is added again when the position
        // is re-instantiated.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        int count = getPagerCount();
        // For 3 pages this returns 5; for 1 it returns 1 and for 0 it returns 0, so no copies are
        // added.
        return count > 1 ? count + 2 : count;
    }

}
