/*
 * Adapts the shared timing base to a listener interface and forwards each remaining count
 * unchanged.
 */
package com.drareto.Iplus.util;

import android.content.Context;

/**
 * 倒计时：先 setTotalSec、setPerSecond、setmListener，再 startScroll；
 * 每次计时把 GeneralTimingTaskBase 算出的剩余数交给 TimingTaskListener.backResult，
 * 在构造它的线程上回调。
 */
public class LaunchingTimingTask extends GeneralTimingTaskBase {

    private TimingTaskListener mListener;

    public interface TimingTaskListener {
        void backResult(int result);
    }

    public LaunchingTimingTask(Context context) {
        super();
    }

    public void setmListener(TimingTaskListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void timingBackResult(final int remainSecond) {
        mListener.backResult(remainSecond);
    }
}
