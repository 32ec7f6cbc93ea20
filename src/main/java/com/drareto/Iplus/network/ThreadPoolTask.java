/*
 * Runnable base that keeps a URL from its constructor for subclasses' run.
 */
package com.drareto.Iplus.network;

public abstract class ThreadPoolTask implements Runnable {
	protected String url;

	public String getURL() {
		return url;
	}

	public ThreadPoolTask(String url) {
		this.url = url;
	}

	abstract public void run();
}
