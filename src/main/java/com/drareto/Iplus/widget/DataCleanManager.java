/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. Sizes are summed recursively over every file and formatted as K,
 * KB, MB or GB. Clearing recursively deletes everything inside both directories but keeps the
 * directories themselves.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小与清除。
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如 "0K"、"12.50KB"、"3.20MB"。
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted, which matches when
        // clearAllCache deletes it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删除两个缓存目录中的全部内容。
     */
    public static void clearAllCache(Context context) throws Exception {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // Each child is emptied before it is deleted, because File.delete fails on a non-empty
        // directory; for a plain file the recursive call returns at once.
        for (File file : dir.listFiles()) {
            deleteContents(file);
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        // A null or missing path counts as 0, which covers getExternalCacheDir returning null.
        if (file == null || !file.exists()) {
            return size;
        }
        if (!file.isDirectory()) {
            // Directory entries add nothing themselves; only file lengths are summed.
            return file.length();
        }
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 不足 1KB 记作 "0K"，其余保留两位小数。
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes gives 1.5 KB, which is below 1 MB, so the result is "1.50KB"; 500
        // bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Rounded half up to two decimal places; toPlainString avoids exponent notation.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
