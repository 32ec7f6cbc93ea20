/*
 * Downloads one fixed-size block of a remote file on its own thread and writes it at the same
 * offset of a local file, so instances with consecutive thread ids fill the file together. Another
 * thread polls progress through volatile fields. The byte count grows as each chunk is written,
 * and the completion flag is set only if reading ends without an IOException.
 */
package com.drareto.Iplus.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分块下载的一个线程：第 threadId 块（从 1 起）是 [(threadId-1)*blockSize, threadId*blockSize-1]，
 * 用 Range 请求取得后写到 file 的同一位置。末块可能越过文件尾，服务器只回到文件尾为止。
 */
public class FileDownloadThread extends Thread {

    private URL downloadUrl;
    private File file;
    private int blockSize;
    private int threadId;
    /** 已下载的字节数，由 VerifyVersion 的下载线程读取 */
    private volatile int downloadLength;
    private volatile boolean isCompleted;

    public FileDownloadThread(URL downloadUrl, File file, int blockSize, int threadId) {
        this.downloadUrl = downloadUrl;
        this.file = file;
        this.blockSize = blockSize;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        // Example: blockSize 1000 and threadId 3 give bytes 2000 to 2999 inclusive.
        int startPos = blockSize * (threadId - 1);
        int endPos = blockSize * threadId - 1;
        BufferedInputStream bis = null;
        RandomAccessFile raf = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            bis = new BufferedInputStream(conn.getInputStream());
            // 服务器不认 Range 时回 200 和整个文件：跳到本块，只写本块
            long skip = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL ? 0 : startPos;
            long skipped;
            // skip may return fewer bytes than asked for, so it repeats; a return of 0 ends the
            // loop so it does not spin at end of stream.
            while (skip > 0 && (skipped = bis.skip(skip)) > 0) {
                skip -= skipped;
            }
            raf = new RandomAccessFile(file, "rw");
            // Each thread opens its own file handle and seeks to the start of its block, so writes
            // from different threads go to separate regions.
            raf.seek(startPos);
            byte[] buffer = new byte[1024];
            int len;
            // The read length is capped at the bytes left in the block, so a whole-file 200
            // response never writes into the next block. Reading also stops at end of stream,
            // which handles a short last block.
            while (downloadLength < blockSize && (len = bis.read(buffer, 0, Math.min(buffer.length, blockSize - downloadLength))) != -1) {
                raf.write(buffer, 0, len);
                downloadLength += len;
            }
            isCompleted = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public int getDownloadLength() {
        return downloadLength;
    }
}
