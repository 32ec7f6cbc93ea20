/*
 * A TimerTask that, on every timer run, sends an empty message with what 0x1001 to the given
 * Handler.
 */
package com.drareto.Iplus.customAdapter;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 轮播广告自动切换
 */
public class BannerTimerTask extends TimerTask {

    Handler handler;

    public BannerTimerTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0x1001);
    }
}
