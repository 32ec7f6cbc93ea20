/*
 * Checks how ThreadPoolManagerNew runs queued work: three tasks added in a loop must run only
 * after the queuing code has moved on, one at a time and in the order added. This must hold even
 * when start is called twice. Each task records how many tasks are running at once and appends its
 * URL plus a suffix that is set only after the task was queued.
 */
package com.drareto.Iplus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pool the factories queue their shared task on: after the caller returns, one at a time, in order. */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolManagerNewTest {

    @Test
    public void tasksRunOneAtATimeInQueueOrderAfterTheCallerReturns() throws Exception {
        ThreadPoolManagerNew pool = new ThreadPoolManagerNew(0, 5);
        pool.start();
        pool.start(); // HomeFragActivity starts its pool twice: still one worker
        final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        final AtomicInteger running = new AtomicInteger();
        final AtomicInteger maxRunning = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(3);
        // callBack[n] is filled only after addAsyncTask returns. A task that ran inside
        // addAsyncTask would read null and record "t0null".
        final String[] callBack = new String[3];
        for (int i = 0; i < 3; i++) {
            final int n = i;
            pool.addAsyncTask(new ThreadPoolTask("t" + i) {
                @Override
                public void run() {
                    // maxRunning keeps the highest number of tasks seen running together; two
                    // workers overlapping here would push it to 2.
                    maxRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
                    try {
                        // The sleep widens the window in which a second worker would overlap and
                        // be counted.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interrupted task returns without counting down, so the await below
                        // would then fail.
                        return;
                    }
                    ran.add(getURL() + callBack[n]);
                    running.decrementAndGet();
                    done.countDown();
                }
            });
            callBack[i] = "+cb"; // set after queuing: the task runs after the caller returns
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Each entry carries "+cb", which proves that every task ran after its suffix was set, and
        // the order matches the order the tasks were queued.
        assertEquals(Arrays.asList("t0+cb", "t1+cb", "t2+cb"), ran);
        assertEquals(1, maxRunning.get());
        pool.stop();
    }
}
