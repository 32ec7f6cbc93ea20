/*
 * An EditText that, while its text can scroll, asks its ancestors not to intercept the touch until
 * the finger lifts, so drags scroll the text instead of the outer page.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在 ScrollView 中的多行输入框：内容超出时先滚动输入框自身，而不是外层页面。
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the text fits without scrolling, the outer page keeps handling drags as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getActionMasked();
            // UP and CANCEL lift the request, so later gestures can reach the parent again.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
