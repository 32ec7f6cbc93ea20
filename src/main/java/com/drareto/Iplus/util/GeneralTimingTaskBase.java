/*
 * Runs a repeating countdown or a cycling heartbeat index and passes each value to the subclass
 * through timingBackResult, on the thread that built the object. startScroll posts START to the
 * handler, which schedules a TimerTask every perSecond milliseconds. Each tick runs on the timer
 * thread, updates totalSec or index, and posts UPDATE, HEART or END back to the handler, which
 * then calls timingBackResult or stopScroll. The tick reads totalSec, perSecond and isHeartbeat,
 * so set them before startScroll.
 */
package com.drareto.Iplus.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Before starting, at least set PerSecond and setTotalSec
 * The result is returned to timingBackResult as the remaining count, or as the index in heartbeat mode
 */

public abstract class GeneralTimingTaskBase {

    private static final int START = 1;
    private static final int END   = 2;
    private static final int UPDATE= 3;
    private static final int HEART= 4;
    /**
     * Chooses the tick mode: false counts totalSec down to END, and true cycles index and never
     * ends on its own.
     */
    private boolean isHeartbeat = false;

    /**
     * 当前线程的Looper及其Handler
     */
    private Looper looper = null;
    private MyHandler mHandler = null;
    /**
     * Timer：定义定时器 TimerTask:制定定时，以定时器的任务存在的
     */
    private Timer timer = null;
    private TimerTask task=null;

    protected  LaunchingTimingTask mTimingTask =null;

    protected   int totalSec=0;//总共秒数

    protected   int perSecond=0;//每秒钟

    protected   int index = 0; //循环
    public void setTotalSec(int totalSec) {
        this.totalSec = totalSec;
    }
    private boolean state = false ;
    public boolean getstrtstate(){
        return  state ;
    }

    public  void  setPerSecond(int perSecond){
        this.perSecond=perSecond;
    }
     /**
     * Constructor
     * 先setTotalSec 多长时间
     * setPerSecond() //多少间隔读取一次
     *
     */
     public   GeneralTimingTaskBase(){
        
        // The handler binds to the constructing thread's Looper, so the object must be built on a
        // thread that has one, and every callback later runs on that thread.
        if(looper ==null){
              looper =Looper.myLooper();
              mHandler = new MyHandler(looper);
        }
    }
    /**
     * 开始计时
     */
    public void startScroll() {
        state = true ;
        Message message = mHandler.obtainMessage(START, 1, 1, "");
        mHandler.sendMessage(message);
    }


    /**
     * 停止计时
     */
    public void stopScroll() {
        if(timer!=null){
            timer.cancel();
            timer=null;

        }
        if(task!=null){
            task.cancel();
            task=null;
        }
        // Drops ticks that were queued but not yet handled, so they produce no callback after the
        // stop.
        mHandler.removeMessages(UPDATE);
        mHandler.removeMessages(HEART);
        state = false ;
    }

      public class  MyHandler extends Handler{
        public MyHandler(Looper looper){
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START: {
                    //轮询
                    if(timer==null){
                        // A second startScroll without a stop replaces the previous task on the
                        // same Timer.
                        timer=new Timer();
                    }
                    if(task!=null){
                        task.cancel();
                    }
                    task=new TimerTask() {
                        @Override
                        public void run() {
                            Message message =null;
                            Log.e("GeneralTimingTaskBase","GeneralTimingTaskBase============="+totalSec);
                            //为了征对几次后就停止计时而设置的总秒钟递减处理，使其小于0时就停止计时
                            if (!isHeartbeat){

                                // The countdown consumes totalSec itself, so after END it is -1,
                                // and a restart without setTotalSec ends on the first tick.
                                if(totalSec < 0){
                                    //结束计时
                                     message  = mHandler.obtainMessage(END, 1, 1, "");

                                }else{
                                    //回调
                                    // Decrements, then sends UPDATE carrying the new value, so
                                    // the callback sees the decremented value. With
                                    // totalSec = 2, UPDATE fires at 2, 1 and 0, and END follows on
                                    // the fourth tick.
                                    totalSec--;
                                    message = mHandler.obtainMessage(UPDATE, totalSec, 1, "");
                                }
                            }else {
                                if (isHeartbeat == true){
                                    // With totalSec = 3 and index starting at 0, the ticks send 1,
                                    // 2, 0, 1 and so on; here totalSec is only the cycle length
                                    // and is not decremented.
                                    if (index==totalSec - 1){
                                        index=0;
                                    }else{
                                        index++;
                                    }
                                    message = mHandler.obtainMessage(HEART, index, 1, "");
                                }
                            }


                            // Hands the value to the Looper thread, so timingBackResult never runs
                            // on the timer thread.
                            mHandler.sendMessage(message);
                        }
                    };

                    if(timer!=null && task!=null){
                        // A delay of 0 fires the first tick at once, and Timer.schedule throws
                        // IllegalArgumentException unless perSecond is positive.
                        timer.schedule(task, 0, perSecond);
                    }
                }
                break;
                case END: {
                    //结束计时
                    stopScroll();
                }
                break;
                case UPDATE: {
                    //回调方法
                    timingBackResult(msg.arg1);
                }
                break;
                case HEART:{
                    timingBackResult(msg.arg1);
                }
            }
        }
    };

    public boolean isHeartbeat() {
        return isHeartbeat;
    }

    public void setHeartbeat(boolean heartbeat) {
        isHeartbeat = heartbeat;
    }

    /**
     * Receives the remaining count in countdown mode or the cycle index in heartbeat mode.
     */
    protected  abstract  void timingBackResult(final int remainSecond) ;
}
