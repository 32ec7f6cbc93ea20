/*
 * Sends one local file plus extra text fields to a server as a multipart/form-data POST, and
 * reports progress and the outcome through a listener. uploadFile checks that the file exists,
 * passes the address through AssistantUtil.serverUrl and starts a new thread that runs
 * toUploadFile. Apart from the missing-file report, every listener call therefore arrives on that
 * thread. toUploadFile writes the text parts, then the file part header, then the file in 1 KB
 * chunks, then the closing delimiter, and it reads the body only on HTTP 200. The single shared
 * instance holds one listener, so setOnUploadProcessListener must be called before uploadFile.
 */
package com.drareto.Iplus.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传一个文件（连同表单字段），在新线程里进行，
 * 经 OnUploadProcessListener 回调（回调在上传线程上）。
 */
public class UploadUtil {

    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot create two
     * instances.
     */
    private static UploadUtil uploadUtil;
    /**
     * Generated once per class load, so every upload in the process uses the same value in the
     * Content-Type header and in every part delimiter; being random makes a clash with field or
     * file bytes unlikely.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final String CHARSET = "utf-8";

    /** 上传成功，message 为服务器返回的内容 */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    /** 文件不存在 */
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    /** 服务器出错或连接失败 */
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    /**
     * Shared by all users of the singleton, so the last setter wins; uploadFile and the upload
     * thread call it directly, so it must be set before uploading.
     */
    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (uploadUtil == null) {
            uploadUtil = new UploadUtil();
        }
        return uploadUtil;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * @param filePath   本地文件
     * @param fileKey    文件的表单名（服务器按此取文件），文件名为本地文件名
     * @param RequestURL 上传地址
     * @param param      其余表单字段
     */
    public void uploadFile(String filePath, final String fileKey, String RequestURL, final Map<String, String> param) {
        // Checked on the calling thread: a missing file is reported right away with
        // UPLOAD_FILE_NOT_EXISTS_CODE and no thread is started.
        final File file = new File(filePath);
        if (!file.exists()) {
            onUploadProcessListener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        final String url = AssistantUtil.serverUrl(RequestURL);
        // The network work runs off the caller's thread, because Android rejects network I/O on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(file, fileKey, url, param);
            }
        }).start();
    }

    private void toUploadFile(File file, String fileKey, String RequestURL, Map<String, String> param) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(RequestURL).openConnection();
            // Ten-second limits for connecting and for each read; a timeout surfaces as an
            // IOException and is handled by the catch below.
            conn.setReadTimeout(10 * 1000);
            conn.setConnectTimeout(10 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);
            // The boundary declared here must match the delimiter lines written below so that the
            // server can split the body into parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

            StringBuilder sb = new StringBuilder();
            // Each extra field becomes one part. For {"uid":"7"} the part is "--B", CRLF, the
            // Content-Disposition line naming uid, an empty line, then "7" and CRLF. An empty map
            // writes no field parts.
            for (Map.Entry<String, String> entry : param.entrySet()) {
                sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue()).append(LINE_END);
            }
            // The file part comes last; its filename is the local file's name, and octet-stream
            // marks the content as raw bytes.
            sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
            sb.append("Content-Disposition: form-data; name=\"").append(fileKey)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
            sb.append("Content-Type: application/octet-stream").append(LINE_END);
            sb.append(LINE_END);
            // All header text is encoded as UTF-8, so non-ASCII keys, values and file names go out
            // as UTF-8 bytes.
            dos.write(sb.toString().getBytes(CHARSET));

            // 文件内容，每写一段报告一次已上传的字节数
            onUploadProcessListener.initUpload((int) file.length());
            InputStream is = new FileInputStream(file);
            byte[] bytes = new byte[1024];
            int len;
            // curLen is the running total passed to onUploadProcess after each chunk; initUpload
            // has already received the full size so the listener can scale its progress.
            int curLen = 0;
            try {
                // Progress is cumulative: a 2500-byte file typically reports 1024, 2048, then
                // 2500. A read may return fewer bytes than the buffer holds, and only len bytes
                // are written each time.
                while ((len = is.read(bytes)) != -1) {
                    dos.write(bytes, 0, len);
                    curLen += len;
                    onUploadProcessListener.onUploadProcess(curLen);
                }
            } finally {
                is.close();
            }
            // CRLF ends the file bytes, then the delimiter with a trailing "--" marks the end of
            // the whole body.
            dos.write((LINE_END + PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes(CHARSET));
            dos.flush();

            // Blocks until the server's status line arrives.
            int res = conn.getResponseCode();
            if (res == 200) {
                InputStream input = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    // The file loop's buffer is reused here to collect the whole response body in
                    // memory before it is decoded as UTF-8.
                    while ((len = input.read(bytes)) != -1) {
                        out.write(bytes, 0, len);
                    }
                } finally {
                    input.close();
                }
                onUploadProcessListener.onUploadDone(UPLOAD_SUCCESS_CODE, out.toString(CHARSET));
            } else {
                // Any status other than 200, including other 2xx codes, is reported as a server
                // error with the code in the message.
                onUploadProcessListener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + res);
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
            // Connection, timeout and write failures all end up here and are reported with
            // UPLOAD_SERVER_ERROR_CODE and the exception message.
            onUploadProcessListener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getMessage());
        } finally {
            // Runs on every path, so the connection is released even after an exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public interface OnUploadProcessListener {
        /**
         * 上传结束
         *
         * @param responseCode UPLOAD_SUCCESS_CODE 等
         * @param message      成功时为服务器返回的内容，否则为失败原因
         */
        void onUploadDone(int responseCode, String message);

        /**
         * 已上传的字节数
         */
        void onUploadProcess(int uploadSize);

        /**
         * 开始上传，fileSize 为文件字节数
         */
        void initUpload(int fileSize);
    }
}
