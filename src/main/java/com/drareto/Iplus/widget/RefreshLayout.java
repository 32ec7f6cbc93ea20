/*
 * Shows the header by scrolling the whole layout. The content sits at the top padding and the
 * header just above it, so a negative scrollY uncovers the header. A downward drag becomes the
 * layout's gesture in one of two ways: onInterceptTouchEvent takes it from the content, or
 * onTouchEvent handles it when no child claimed the touch. The finger's travel is turned into
 * scrollY at half rate. On release, a pull past the header's full height sets mRefreshing and
 * parks the header with scrollBack; refreshComplete clears the flag and animates back to 0. While
 * mRefreshing is set, both touch methods return false, so no new drag can start.
 */
package com.drareto.Iplus.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新布局：包住一个内容 View，头部（setRefreshHeader）藏在内容上方。内容已到顶部时继续下拉，
 * 头部随手指露出；拉出整个头部后松手即开始刷新并回调 OnRefreshListener，头部停留到 refreshComplete()。
 * setEnabled(false) 时不响应下拉。
 */
public class RefreshLayout extends ViewGroup {

    // 手指移动距离与头部露出距离之比
    private static final float DRAG_RATE = 0.5f;
    /**
     * Added as an extra child by setRefreshHeader and measured at its natural height; that height
     * is also the pull needed to start a refresh.
     */
    private View mHeader;
    /**
     * Taken as child 0 in onFinishInflate, so the content must be the first child in the inflated
     * layout.
     */
    private View mContent;
    private OnRefreshListener mListener;
    /**
     * Kept so that a new scrollBack cancels the animation still running, instead of two animators
     * both driving scrollY.
     */
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    /**
     * Where the drag measurement starts; it is moved to the point where the slop was crossed, so
     * the header starts from 0 rather than jumping by the slop.
     */
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum travel, in pixels for this device, before a move counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(View header) {
        // Removing the previous header keeps at most one header among the children.
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 一次刷新完成，收起头部。
     */
    public void refreshComplete() {
        // Cleared before animating, so touches are accepted again at once, even while the header
        // is still sliding back.
        mRefreshing = false;
        scrollBack(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers; the content is then forced to fill exactly the area
        // inside the padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (mHeader != null) {
            // Full width, but UNSPECIFIED height, so the header takes its natural height, which
            // sets the refresh threshold.
            mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            // Laid out entirely above the top padding, so it stays hidden until scrollY goes
            // negative.
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without both children there is nothing to pull, and during a refresh the gesture is left
        // to the content.
        if (!isEnabled() || mRefreshing || mHeader == null || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            // Example with a slop of 16 px: a move 10 px below the down point stays with the
            // content; at 20 px, with the content at its top, the layout takes over and measures
            // from there.
            case MotionEvent.ACTION_MOVE:
                // 内容已在顶部且向下拉，才由本布局接管
                if (ev.getY() - mDownY > mTouchSlop && !mContent.canScrollVertically(-1)) {
                    mDownY = ev.getY();
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture: the content receives ACTION_CANCEL and
        // later events come to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mHeader == null || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有接下这次触摸时，由本布局自己判断下拉
                mDownY = ev.getY();
                // Claiming the down event is what makes the following moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Reached when the gesture came straight here, so the same slop and top-of-content
                // check as in onInterceptTouchEvent runs first.
                if (!mDragging) {
                    if (ev.getY() - mDownY > mTouchSlop && !mContent.canScrollVertically(-1)) {
                        mDownY = ev.getY();
                        mDragging = true;
                    }
                    break;
                }
                // Half of the travel becomes the offset, clamped at 0 so pushing above the start
                // point never scrolls the layout upward. Example: 120 px below mDownY gives offset
                // 60 and scrollY -60.
                int offset = (int) Math.max(0, (ev.getY() - mDownY) * DRAG_RATE);
                scrollTo(0, -offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    break;
                }
                mDragging = false;
                // Example with a header 150 px high: a 320 px pull leaves scrollY at -160, which
                // reaches 150, so a refresh starts; a 280 px pull gives -140 and springs back.
                if (-getScrollY() >= mHeader.getMeasuredHeight()) {
                    mRefreshing = true;
                    // The header is parked at exactly its own height, even when the pull went
                    // further.
                    scrollBack(-mHeader.getMeasuredHeight());
                    // The listener is optional; without one the header stays out until
                    // refreshComplete is called.
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    scrollBack(0);
                }
                break;
        }
        return true;
    }

    // 头部平滑移到 y（0 收起，-头部高度 为刷新中）
    private void scrollBack(int y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates from the current scroll position to y over 300 ms, calling scrollTo on every
        // frame.
        mAnimator = ValueAnimator.ofInt(getScrollY(), y).setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
