/*
 * Footer for SwipeToLoadLayout's pull-up load-more gesture, driven by the layout's lifecycle
 * callbacks. While the user drags, it switches between a "load more" hint and a "release to load
 * more" prompt once the pull reaches a fixed height. It shows a spinner while loading and a
 * success icon when loading completes.
 */
package com.drareto.Iplus.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.drareto.Iplus.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private ProgressBar progressBar;
    /**
     * Release threshold in pixels, taken from a 60dip dimension.
     */
    private int mFooterHeight;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.kaka_60_dip);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation; any callback that arrives before this would
        // find null fields.
        tvLoadMore = ((TextView) findViewById(R.id.tvLoadMore));
        ivSuccess = ((ImageView) findViewById(R.id.ivSuccess));
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // y is negative for an upward pull, so -y is the drag distance; for example, y =
        // -mFooterHeight switches the text to the release prompt.
        if (!isComplete) {
            ivSuccess.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("放手[社区1+1]为您加载更多");
            } else {
                tvLoadMore.setText("[社区1+1]为您加载更多");
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("[社区1+1]为您加载更多");
        // The loading text is set again because onMove may have left the release prompt showing.
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(GONE);
        // The spinner is swapped for the success icon, which stays visible until onReset or
        // onPrepare hides it.
        ivSuccess.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }

    @Override
    public void onRelease() {

    }
}
