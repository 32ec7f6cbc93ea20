/*
 * A ScrollView that stretches the first child of its content when the user keeps pulling down
 * while already at the top, and animates it back on release. onFinishInflate picks that header
 * view. The first move at the top records the finger position and the header height; later moves
 * set the header height to that height plus 0.4 of the pull, and replyView shrinks it back.
 * isScaling, firstY and zoomViewHeight carry the gesture state across move events.
 */
package com.drareto.Iplus.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的 ScrollView：内容的第一个子 View 是头部，页面在顶部继续下拉时头部随之拉高，
 * 松手后回弹到原高度。
 */
public class HeadZoomScrollView extends ScrollView {

    // 下拉距离换算成头部增高的比例
    private static final float SCROLL_RATE = 0.4f;
    private View zoomView;
    /**
     * Header height at the start of the current pull; every height set on the header is this value
     * plus an extra.
     */
    private int zoomViewHeight = 0;
    private float firstY = 0;
    /**
     * True while the header is stretched; move events are consumed instead of scrolling the page.
     */
    private boolean isScaling = false;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The built-in overscroll edge effect is turned off, so the stretching header provides the
        // pull-down feedback.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expects the usual ScrollView shape, a ViewGroup child whose first child is the header;
        // otherwise zoomView stays null and touches are handled as in a plain ScrollView.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                zoomView = content.getChildAt(0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!isScaling) {
                    // A pull starts only when the page is scrolled to the very top; anywhere else
                    // the move scrolls normally.
                    if (getScrollY() != 0) {
                        break;
                    }
                    // Captured on the first move at the top; that same event then starts scaling
                    // with a distance of 0.
                    firstY = ev.getY();
                    zoomViewHeight = zoomView.getMeasuredHeight();
                }
                // Example: a finger 100 px below firstY gives 40 extra pixels of height.
                int distance = (int) ((ev.getY() - firstY) * SCROLL_RATE);
                if (distance < 0) {
                    // 往上推：恢复原高度，交给 ScrollView 滚动
                    if (isScaling) {
                        // Restores the original height so that the next move at the top captures a
                        // fresh start point.
                        setZoom(0);
                        isScaling = false;
                    }
                    break;
                }
                isScaling = true;
                setZoom(distance);
                // Consumed so the ScrollView does not also scroll during the pull.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScaling) {
                    isScaling = false;
                    // Both release and cancel animate the header back; the event is still passed
                    // to the ScrollView afterwards.
                    replyView();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(int extra) {
        ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
        lp.height = zoomViewHeight + extra;
        zoomView.setLayoutParams(lp);
    }

    // 松手后头部回弹
    private void replyView() {
        int extra = zoomView.getLayoutParams().height - zoomViewHeight;
        // The duration is 0.7 ms per extra pixel, so a 200 px stretch springs back in 140 ms and
        // larger stretches take longer.
        ValueAnimator animator = ValueAnimator.ofInt(extra, 0).setDuration((long) (extra * 0.7));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the height to the original plus the animated extra, which ends
                // at exactly the original height.
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
