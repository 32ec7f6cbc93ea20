/*
 * Checks DataCleanManager against the app's cache directory. getTotalCacheSize sums files inside
 * subfolders as well and formats the total as text. clearAllCache removes everything, after which
 * the size reads "0K".
 */
package com.drareto.Iplus.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen shows the cache size and empties the cache with these two calls. */
@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void sizeCountsNestedCacheFilesAndClearingEmptiesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file in a subfolder shows that the size counts nested content.
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        write(new File(dir, "a.jpg"), 2048);
        write(new File(context.getCacheDir(), "b.tmp"), 1024);

        // 2048 + 1024 = 3072 bytes, which is 3 KB, shown with two decimals as "3.00KB".
        assertEquals("3.00KB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        // An empty cache is formatted differently: "0K", with no decimals.
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
        // The cache directory itself remains, but all its children are gone, the img subfolder
        // included.
        assertEquals(0, context.getCacheDir().listFiles().length);
    }

    /**
     * Fills the file with the given number of zero bytes, so its size is exactly that count.
     */
    private static void write(File file, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }
}
