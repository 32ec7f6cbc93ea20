/*
 * Loads bitmaps through two caches: an in-memory LRU whose capacity and entry sizes are counted in
 * kilobytes, and a file directory where each image is stored under its URL with every non-word
 * character removed. getBitmapCache looks in memory first, then decodes a non-empty cached file
 * with subsampling and puts the result in memory; it returns null when neither cache holds the
 * image. loadImage fetches from the network on a static two-thread pool and posts the bitmap,
 * which is null on failure, to the listener through a Handler. It then stores the bitmap in memory
 * and on disk, first deleting the directory contents when the directory exceeds its limit.
 * taskCollection records each URL passed to loadImage and is cleared along with the directory.
 */
package com.drareto.Iplus.asyncimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.drareto.Iplus.util.LruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader {

    private LruCache<String, Bitmap> lruCache;
    private static final String TAG = "===ImageDownLoader===";
    private static final String ImageDownLoader_Log = FileUtils.makeLogTag(ImageDownLoader.class);

    private static final String DIR_CACHE = "AndroidImage";

    private static final int IMAGE_DOWNLOAD_FAIL_TIMES = 0;
    /**
     * Disk limit of 10 MB (10 × 1024 × 1024 bytes), checked before each save in loadImage.
     */
    private static final long DIR_CACHE_LIMIT = 10485760L;
    private File cacheFileDir;

    /**
     * Static, so every instance submits to the same pool, and cancelTask on any instance stops it
     * for all of them.
     */
    private static ExecutorService mImageThreadPool = null;

    /**
     * Keyed by URL. loadImage stores 0 for each request, and the map is emptied when the disk
     * cache is wiped.
     */
    private Hashtable<String, Integer> taskCollection;

    public ImageDownLoader(Context context) {

        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The memory budget is one eighth of the heap limit, in kilobytes. For example, a 64 MB heap
        // gives a capacity of 8192.
        int cacheSize = maxMemory / 1024 / 8;

        lruCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is in kilobytes to match the capacity units. With integer division, a
                // 100×100 RGB_565 bitmap (200 row bytes × 100 rows = 20000 bytes) counts as 19,
                // and a bitmap under 1 KB counts as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };

        taskCollection = new Hashtable<String, Integer>();
        cacheFileDir = FileUtils.createFileDir(context, DIR_CACHE);

    }


    private void addLruCache(String url,Bitmap bitmap){
        
        LruCache<String, Bitmap> cache = lruCache;
        // Keeps the first bitmap stored for a URL rather than replacing it, skips null results
        // from failed loads, and does nothing once clearCache has set the cache to null.
        if (cache != null && cache.get(url) == null
                && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    private Bitmap getBitmapFromMemCache(String url) {
        LruCache<String, Bitmap> cache = lruCache;
        return cache == null ? null : cache.get(url);
    }


    public Bitmap getBitmapCache(String resId, int width, int height) {

        Bitmap icon = null;
        // cache file name is the url with all non-word characters stripped
        String url_md5 = resId.replaceAll("[^\\w]", "");
        // Memory is keyed by the raw resId, while the disk lookup uses the stripped name.
        if (getBitmapFromMemCache(resId) != null) {
            return getBitmapFromMemCache(resId);
        } else if (FileUtils.isFileExists(cacheFileDir, url_md5)
                && FileUtils.getFileSize(new File(cacheFileDir, url_md5)) > 0) {
            try {
                FileInputStream fis = new FileInputStream(cacheFileDir
                        .getPath() + File.separator + url_md5);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fis);

                BitmapFactory.Options op = new BitmapFactory.Options();
                // This first pass reads only the image size into outWidth/outHeight, which
                // calculateInSampleSize needs. decodeFile opens the file itself, so the stream
                // opened above is still at its start for the real decode.
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cacheFileDir.getPath() + File.separator + url_md5, op);
                // RGB_565 stores 2 bytes per pixel instead of 4, halving the memory of the decoded
                // bitmap.
                op.inPreferredConfig = Bitmap.Config.RGB_565;
                op.inSampleSize = ImageHelper.calculateInSampleSize(op, width, height);
                op.inPurgeable = true;
                op.inInputShareable = true;
                op.inJustDecodeBounds = false;
                icon = BitmapFactory.decodeStream(bufferedInputStream, null, op);
                
                // A failed decode gives null, which addLruCache skips, so the null is returned
                // without being cached.
                addLruCache(resId, icon);

                fis.close();
                bufferedInputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // Neither cache has the image, so this only logs, and icon is still null.
            Log.i(TAG+"->getBitmapCache",resId);
        }

        return icon;
    }


    public void loadImage(final String url,final int width,final int height, AsyncImageLoaderListener listener) {

        // The Handler binds to the calling thread's Looper, so the listener runs on that thread,
        // which must have a Looper. The worker thread never calls the listener directly.
        final Handler handler = new ImageHandler(listener);
        
        getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
        
                    Bitmap b = ImageHelper.loadBitmapFromNet(url,width,height);
        
                    // The listener is notified before the bitmap is cached, so a getBitmapCache
                    // call made from the callback may still miss it.
                    Message msg = handler.obtainMessage();
                    msg.obj = b;
                    handler.sendMessage(msg);
        
                    addLruCache(url, b);
                    
                    // The size check runs before this image is written, so the directory can end
                    // up above the limit by one file.
                    long dirSize=FileUtils.getFileSize(cacheFileDir);
                    if (dirSize > DIR_CACHE_LIMIT) {
                        Log.i(ImageDownLoader_Log, cacheFileDir+" size has exceed limit."+dirSize);
                        FileUtils.delFile(cacheFileDir, false);
                        taskCollection.clear();
                    }
                    String url_md5 = url.replaceAll("[^\\w]", "");
                    FileUtils.savaBitmap(cacheFileDir, url_md5, b);
                    
                }
            });
        // Recorded on the calling thread right after submission, so the task may already have run.
        taskCollection.put(url,0);
    }


    /**
     * Lazily creates the two-thread pool, rechecking inside the lock so that concurrent first
     * calls create only one pool.
     */
    public static ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    mImageThreadPool = Executors.newFixedThreadPool(2);
                }
            }
        }
        return mImageThreadPool;
    }

    /**
     * shutdownNow interrupts running downloads and drops queued ones. Clearing the field lets the
     * next getThreadPool call create a fresh pool.
     */
    public synchronized void cancelTask() {
        if(mImageThreadPool != null){
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
        }
    }

    public Hashtable<String, Integer> getTaskCollection() {
        return taskCollection;
    }

    /**
     * The removed bitmap is recycled, so any view still showing it must stop using it first.
     */
    public synchronized void removeImageCache(String iconUrl) {
        if (iconUrl != null && lruCache != null) {
            Bitmap bitmap = lruCache.remove(iconUrl);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

    }

    /**
     * After this, the cache field stays null for the rest of this instance's life. Memory lookups
     * return null and additions are ignored, leaving only the disk cache.
     */
    public void clearCache() {
        if (lruCache != null) {
            if (lruCache.size() > 0) {
                Log.d("CacheUtils", "mMemoryCache.size() " + lruCache.size());
                lruCache.evictAll();
                Log.d("CacheUtils", "mMemoryCache.size()" + lruCache.size());
            }
            lruCache = null;
        }
    }

    /**
     * Static nested class, so it holds no reference to the loader. It hands the message's bitmap,
     * possibly null, to the listener.
     */
    static class ImageHandler extends Handler {

        private AsyncImageLoaderListener listener;

        public ImageHandler(AsyncImageLoaderListener listener) {
            this.listener = listener;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.onImageLoader((Bitmap) msg.obj);
        }
    }

    public interface AsyncImageLoaderListener {
        public void onImageLoader(Bitmap bitmap);
    }

}
