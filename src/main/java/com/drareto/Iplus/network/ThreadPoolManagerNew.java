/*
 * Runs background tasks one at a time on a single daemon worker: addAsyncTask queues them, start
 * launches a worker that waits on the queue and takes one task per turn, and stop ends the worker
 * and drops waiting tasks. The queue object is the lock for both adding and taking, and tasks
 * added before start wait until it is called.
 */
package com.drareto.Iplus.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;

/**
 * 后台联网任务队列：每个管理器一个工作线程，按加入顺序（type 0 先进先出，其他 后进先出）逐个执行，
 * 同时只执行一个（size 不再决定线程数）。factory 共用同一个任务对象，所以排队的是加入时的副本。
 */
public class ThreadPoolManagerNew {
	private static final String TAG = "ThreadPoolManagerNew";

	private final int type;
	private final LinkedList<ThreadPoolTask> taskQueue = new LinkedList<ThreadPoolTask>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile Thread worker;

	public ThreadPoolManagerNew(int type, int size) {
		this.type = type;
	}

	/** 开始执行队列中的任务，重复调用无效 */
	public synchronized void start() {
		if (worker != null) {
			return;
		}
		worker = new Thread(TAG) {
			@Override
			public void run() {
				// stop sets worker to null, so this loop ends once the current task returns; an
				// interrupt during the wait ends it at once.
				while (worker == this) {
					ThreadPoolTask task;
					synchronized (taskQueue) {
						try {
							while (taskQueue.isEmpty()) {
								taskQueue.wait();
							}
						} catch (InterruptedException e) {
							return;
						}
						// Example: while A runs, B and then C arrive; type 0 runs B then C, and
						// any other type runs C then B.
						task = type == 0 ? taskQueue.removeFirst() : taskQueue.removeLast();
					}
					try {
						task.run();
					} catch (RuntimeException e) {
						// Only RuntimeException is caught, so a task that fails that way is logged
						// and the next one still runs.
						Log.e(TAG, "task " + task.getURL() + " failed", e);
					}
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
	}

	/** 停止工作线程并丢弃未执行的任务 */
	public synchronized void stop() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
		synchronized (taskQueue) {
			taskQueue.clear();
		}
	}

	/**
	 * 加入任务（ThreadPoolTaskDataNew 取此刻的副本，回调要先设置好）。主线程调用时等调用方返回后才入队；
	 * 其他线程（如回调里接着请求）调用时直接入队。
	 */
	public void addAsyncTask(ThreadPoolTask shared) {
		final ThreadPoolTask task = shared instanceof ThreadPoolTaskDataNew ? ((ThreadPoolTaskDataNew) shared).copy() : shared;
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					enqueue(task);
				}
			});
		} else {
			enqueue(task);
		}
	}

	private void enqueue(ThreadPoolTask task) {
		synchronized (taskQueue) {
			taskQueue.add(task);
			taskQueue.notify();
		}
	}
}
