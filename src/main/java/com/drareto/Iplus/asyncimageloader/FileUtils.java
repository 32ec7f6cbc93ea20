/*
 * Static helpers for a cache directory of image files: create a subdirectory under the app cache,
 * test whether a file exists, measure or delete a tree recursively, and write a Bitmap as a PNG.
 */
package com.drareto.Iplus.asyncimageloader;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存的目录与文件操作
 */
public class FileUtils {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * 应用缓存目录下的 dirName 子目录，不存在时创建
     */
    public static File createFileDir(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExists(File dir, String fileName) {
        return new File(dir, fileName).exists();
    }

    /**
     * 文件的字节数；目录为其下所有文件之和
     */
    public static long getFileSize(File file) {
        // For example, a directory holding files of 100 and 200 bytes and a subfolder with 50
        // bytes returns 350. A missing path is neither a file nor listable, so it gives 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有文件；deleteThisPath 为 true 时连同 file 本身
     */
    public static void delFile(File file, boolean deleteThisPath) {
        // Children are removed first because File.delete cannot remove a non-empty directory. For
        // a plain file, listFiles returns null, so only the deleteThisPath step applies.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFile(child, true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * 把图片以 PNG 存为 dir/fileName；下载失败的空图不存
     */
    public static void savaBitmap(File dir, String fileName, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
            // PNG is lossless, so the quality value 100 has no effect, and an existing file with
            // the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
