/*
 * Exposes app files by content Uri, using FileProvider behavior unchanged.
 */
package com.drareto.Iplus;

import android.support.v4.content.FileProvider;

public class ImageSelectorProvider extends FileProvider {
}
