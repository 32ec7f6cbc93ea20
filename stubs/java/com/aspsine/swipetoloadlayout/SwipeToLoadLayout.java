/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout library, served by
 * no registry): a FrameLayout that lays out its children with the ids swipe_refresh_header (above),
 * swipe_target (filling it) and swipe_load_more_footer (below). Pulling down at the top of the target
 * refreshes and pulling up at its bottom loads more, as setRefreshing(true) and setLoadingMore(true)
 * do; setRefreshing(false) and setLoadingMore(false) end them.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.drareto.Iplus.R;

public class SwipeToLoadLayout extends FrameLayout {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mStatus = STATUS_DEFAULT;
    /** How far the target is moved: down (> 0) to show the header, up (< 0) to show the footer. */
    private int mOffset;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragDirection;
    private final int mTouchSlop;
    /** How far to pull when there is no header or footer to measure it by. */
    private final int mDefaultDistance;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.swipe_refresh_header) {
                mHeaderView = child;
            } else if (child.getId() == R.id.swipe_target) {
                mTargetView = child;
            } else if (child.getId() == R.id.swipe_load_more_footer) {
                mFooterView = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTargetView == null) {
            return;
        }
        int l = getPaddingLeft();
        int t = getPaddingTop() + mOffset;
        int b = t + mTargetView.getMeasuredHeight();
        mTargetView.layout(l, t, l + mTargetView.getMeasuredWidth(), b);
        if (mHeaderView != null) {
            mHeaderView.layout(l, t - mHeaderView.getMeasuredHeight(), l + mHeaderView.getMeasuredWidth(), t);
        }
        if (mFooterView != null) {
            mFooterView.layout(l, b, l + mFooterView.getMeasuredWidth(), b + mFooterView.getMeasuredHeight());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /** true starts a refresh (shows the header, calls onRefresh) when nothing is running; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && mStatus == STATUS_DEFAULT) {
            mStatus = STATUS_REFRESHING;
            moveTo(mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight());
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (!refreshing && mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            moveTo(0);
        }
    }

    /** true starts loading more (shows the footer, calls onLoadMore) when nothing is running; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        SwipeLoadMoreFooterLayout footer = mFooterView instanceof SwipeLoadMoreFooterLayout
                ? (SwipeLoadMoreFooterLayout) mFooterView : null;
        if (loadingMore && mStatus == STATUS_DEFAULT) {
            mStatus = STATUS_LOADING_MORE;
            moveTo(mFooterView == null ? 0 : -mFooterView.getMeasuredHeight());
            if (footer != null) {
                footer.onLoadMore();
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else if (!loadingMore && mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_DEFAULT;
            if (footer != null) {
                footer.onComplete();
            }
            moveTo(0);
            if (footer != null) {
                footer.onReset();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0) {
            checkDrag(ev.getY());
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    checkDrag(ev.getY());
                }
                if (mDragDirection != 0) {
                    // the target follows half of the finger's travel, only in the pull's direction
                    int offset = (int) ((ev.getY() - mDownY) / 2);
                    moveTo(mDragDirection > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
                    if (mDragDirection < 0 && mFooterView instanceof SwipeLoadMoreFooterLayout) {
                        ((SwipeLoadMoreFooterLayout) mFooterView).onMove(mOffset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                }
                mDragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A pull starts once the finger has moved past the slop where the target cannot scroll any further. */
    private void checkDrag(float y) {
        float dy = y - mDownY;
        if (mStatus != STATUS_DEFAULT || mTargetView == null) {
            return;
        }
        if (dy > mTouchSlop && mRefreshListener != null && !mTargetView.canScrollVertically(-1)) {
            mDragDirection = 1;
            mDownY = y;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && !mTargetView.canScrollVertically(1)) {
            mDragDirection = -1;
            mDownY = y;
            if (mFooterView instanceof SwipeLoadMoreFooterLayout) {
                ((SwipeLoadMoreFooterLayout) mFooterView).onPrepare();
            }
        }
    }

    /** Pulled far enough (the header's or footer's height), the refresh or load-more starts; else the target goes back. */
    private void release() {
        if (mDragDirection > 0) {
            int distance = mHeaderView == null || mHeaderView.getHeight() == 0 ? mDefaultDistance : mHeaderView.getHeight();
            if (mOffset >= distance) {
                setRefreshing(true);
            } else {
                moveTo(0);
            }
            return;
        }
        SwipeLoadMoreFooterLayout footer = mFooterView instanceof SwipeLoadMoreFooterLayout
                ? (SwipeLoadMoreFooterLayout) mFooterView : null;
        if (footer != null) {
            footer.onRelease();
        }
        int distance = mFooterView == null || mFooterView.getHeight() == 0 ? mDefaultDistance : mFooterView.getHeight();
        if (-mOffset >= distance) {
            setLoadingMore(true);
        } else {
            moveTo(0);
            if (footer != null) {
                footer.onReset();
            }
        }
    }

    private void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
    }
}
