/*
 * Adds an init step to the run-and-parse contract of AsyncTaskListeners.
 */
package com.drareto.Iplus.Interface;

public interface CaptureListeners extends AsyncTaskListeners {
	public void init();
}
