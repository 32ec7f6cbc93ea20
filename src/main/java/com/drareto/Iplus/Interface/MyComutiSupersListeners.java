/*
 * Contract for init, adding an image, and handling a camera result with its request code.
 */
package com.drareto.Iplus.Interface;

import android.content.Intent;

import java.io.IOException;

public interface MyComutiSupersListeners {
	public void init();

	void addImg();

	public void cameraRequest(int requestCode,Intent data) throws IOException;

}
