/*
 * Compares the installed app's version name with the version in a server-supplied SoftInfo and
 * reports a string code ("1", "2" or "-1") to a VerifyVersionListener. If the caller then calls
 * setupdata, it shows a non-cancelable progress dialog and downloads the new APK on a background
 * downloadTask, which splits the file across worker threads. The worker thread posts progress to
 * mHandler on the main thread, and mHandler starts the package installer once the bytes reach the
 * full length. vlidateVersion must run before setupdata, because the dialog, the download URL and
 * installApk all read the listSoft and ver fields that it stores.
 */
package com.drareto.Iplus.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.SoftInfo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class VerifyVersion {
    private static String TAG = "===VerifyVersion===";
    private Context context;

    private Dialog mDownloadDialog;
    /* 进度条与通知ui刷新的handler和msg常量 */
    private ProgressBar mProgressbar;

    /**
     * Message codes for mHandler: progress updates, an APK that is already fully on disk, and a
     * failed download.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAIL = 3;

    /* 版本信息 */
    private SoftInfo listSoft = null;
    private Dialog dialog = null;

    private final static String path = Environment.getExternalStorageDirectory() + "/download/";
    public VerifyVersionListener mListener = null;


    public void setmListener(VerifyVersionListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Preferences named "APP_GUI"; the key "appupdata" holds "appupdata" plus a version once that
     * APK has been downloaded in full, and is cleared to "" before a fresh download.
     */
    private SharedPreferences setappui;

    public VerifyVersion(Context context) {
        this.context = context;
        setappui = context.getSharedPreferences("APP_GUI", Context.MODE_PRIVATE);
    }

    /**
     * Target version from the last vlidateVersion call; installApk and the handler's completion
     * marker read this field, not the argument given to setupdata.
     */
    private String ver = "";

    /**
     * 检测更新
     *
     * @param listSoft
     */
    public void vlidateVersion(SoftInfo listSoft) {
        Log.e("version", "version======SoftInfo=======更新=");

        if (listSoft != null) {
            this.listSoft = listSoft;
            String versionCode = getVersionCodestr();
            String newversion = listSoft.getVersion().toString();

            // Removes a leftover APK named after the installed version, i.e. one already used by
            // an earlier update.
            File file = new File(AppConstant.getFilesPath(context), "社区1+1_v" + versionCode + ".apk");
            if (file.exists()) {
                file.delete();
            }

            this.ver = newversion;
            Log.e("version", "version=============更新=" + versionCode + "======" + newversion);
            // An empty server version produces no listener callback at all.
            if (!"".equals(newversion)) {
                String[] poldver = versionCode.split("\\.");
                String[] pnewver = newversion.split("\\.");
                // Result "2" when the new major or the new minor part is greater than the
                // installed one; "1" when major and minor are equal and only the patch is greater;
                // otherwise "-1". Example: installed 1.2.3 gives "1" for 1.2.5, "2" for 1.3.0 and
                // "-1" for 1.2.3.
                if (poldver.length == 3) {
                    if (Integer.valueOf(pnewver[0]) <= Integer.valueOf(poldver[0])
                            && Integer.valueOf(pnewver[1]) <= Integer.valueOf(poldver[1])) {
                        if (Integer.valueOf(pnewver[0]) == Integer.valueOf(poldver[0])
                                && Integer.valueOf(pnewver[1]) == Integer.valueOf(poldver[1])
                                && Integer.valueOf(pnewver[2]) > Integer.valueOf(poldver[2])) {
                            mListener.verifyVersionResult("1");
                        } else {
                            mListener.verifyVersionResult("-1");
                        }
                    } else {
                        mListener.verifyVersionResult("2");
                    }
                } else {
                    // Also reached when the version lookup failed, since "" splits into a single
                    // part.
                    mListener.verifyVersionResult("-1");
                }
            }
        } else {
            mListener.verifyVersionResult("-1");
        }
    }

    /**
     * A missing file means a fresh download, so the completion marker is cleared first. An
     * existing file counts as finished only if the marker names this exact version; otherwise it
     * is treated as a partial download and fetched again.
     */
    public void setupdata(String ver) {
        File file = new File(AppConstant.getFilesPath(context), "社区1+1_v" + ver + ".apk");
        if (!file.exists()) {
            SharedPreferences.Editor edit = setappui.edit();
            edit.putString("appupdata", "");
            edit.commit();

            showDownloadDialog(ver);
        } else {
            String appupdata = setappui.getString("appupdata", "");
            if (appupdata.equals("appupdata" + ver)) {
                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
            } else {
                Log.e("version", "version=======检测更新数据存在===未下载完=" + appupdata + "======" + ver);

                showDownloadDialog(ver);
            }
        }
    }

    /**
     * 获取当前版本号
     *
     * @return
     */
    private String getVersionCodestr() {
        // Returns "" if the package cannot be found.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.drareto.Iplus", 0);
            versionName = packageInfo.versionName.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 清除文件
     *
     * @param ver
     */
    private void clearFile(String ver) {
        File file = new File(AppConstant.getFilesPath(context), "社区1+1_v" + ver + ".apk");
        Log.e("", "file================+" + AppConstant.getFilesPath(context) + file.exists());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Set by the download poll loop; downloadTask sends DOWNLOAD_FAIL after the loop whenever this
     * is still false.
     */
    private boolean isfinished = false;// 判断是否下载完毕

    /**
     * 显示软件下载对话框
     *
     * @param ver
     */
    private void showDownloadDialog(final String ver) {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.soft_updating);
        builder.setCancelable(false);
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The dialog body holds the progress bar, whose maximum downloadTask later sets to the
        // file size, and a text view that renders the release notes as HTML.
        View v = inflater.inflate(R.layout.update_soft_progress, null);
        mProgressbar = (ProgressBar) v.findViewById(R.id.update_progress);

        TextView tv = (TextView) v.findViewById(R.id.update_smss);
        tv.setText(Html.fromHtml(listSoft.getDes()));

        builder.setView(v);
        builder.create().setCanceledOnTouchOutside(false);

        dialog = builder.show();
        // The download starts as soon as the dialog is shown; the user cannot dismiss the dialog,
        // and only the completion or failure paths in mHandler close it.
        downloadApk(ver);
    }

    /**
     * 下载新版本
     *
     * @param ver
     */
    private void downloadApk(String ver) {
        mProgressbar.setProgress(0);
        String url = listSoft.getHttpUrl().toString();
        Log.e("ver", "ver=downloadApk===" + this.ver + AppConstant.getFilesPath(context) + "社区1+1" + "_v" + ver + ".apk");
        // Downloads with three worker threads into the versioned file name under the app's files
        // path.
        new downloadTask(url, 3, AppConstant.getFilesPath(context) + "社区1+1" + "_v" + ver + ".apk").start();
    }

    /* 进度条与通知更新UI的handler处理方法 */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD: { // 更新进度
                    mProgressbar.setProgress(msg.getData().getInt("size"));
                    System.out.println("===mProgressbar===" + msg.getData().getInt("size"));
                    // Percent is truncated, so only the exact total triggers install: for a
                    // 1000-byte file, 999 bytes gives 99.9 and then 99, and 1000 bytes gives 100.
                    float num = (float) mProgressbar.getProgress() / (float) mProgressbar.getMax();
                    int result = (int) (num * 100);
                    Log.e(TAG, "progress =====" + result);
                    if (result == 100) {
                        SharedPreferences.Editor edit = setappui.edit();
                        // Writes the marker before installing, so a later setupdata for this
                        // version skips the download.
                        edit.putString("appupdata", "appupdata" + ver);
                        edit.commit();

                        dialog.dismiss();
                        installApk();//安装
                    }
                    break;
                }

                case DOWNLOAD_FINISH: { // 下载完成，安装
                    installApk();//安装
                    break;
                }
                case DOWNLOAD_FAIL: { // 下载失败，关掉对话框
                    dialog.dismiss();
                    Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };

    /**
     * 下载文件
     */
    class downloadTask extends Thread {
        private String downloadUrl;// 下载链接地址
        private int threadNum;// 开启的线程数
        private String filePath;// 保存文件的路径地址
        /**
         * Ceiling of fileSize / threadNum, so the blocks cover the whole file: 1000 bytes over 3
         * threads gives 334 each (1002 in total).
         */
        private int blockSize;// 每一个线程的下载量

        public downloadTask(String downloadUrl, int threadNum, String filePath) {
            this.downloadUrl = downloadUrl;
            this.threadNum = threadNum;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            // 开启线程进行下载
            FileDownloadThread[] threads = new FileDownloadThread[threadNum];
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.connect();
                // Any other status skips the download, leaves isfinished false and so ends in
                // DOWNLOAD_FAIL.
                if (conn.getResponseCode() == 200) {
                    // 根据响应获取文件大小
                    int fileSize = conn.getContentLength();
                    if (fileSize <= 0) {
                        throw new IOException("读取文件失败");
                    }

                    // 设置进度条的最大刻度为文件的长度
                    mProgressbar.setMax(fileSize);

                    // 计算每条线程下载的数据长度
                    blockSize = (fileSize % threadNum) == 0 ? fileSize / threadNum : fileSize / threadNum + 1;

                    File file = new File(filePath);
                    // Each worker receives its 1-based block index together with the shared target
                    // file and block size.
                    for (int i = 0; i < threads.length; i++) {
                        // 启动线程，分别下载自己需要下载的部分
                        FileDownloadThread downloader = new FileDownloadThread(url, file, blockSize, (i + 1));
                        downloader.setName("Thread:" + i);
                        downloader.start();
                        threads[i] = downloader;
                    }

                    // Each pass starts by assuming completion and clears the flag if any worker is
                    // unfinished. The final pass, after every worker completes, therefore still
                    // posts the full total, which is what lets mHandler reach 100%.
                    while (!isfinished) {
                        isfinished = true;
                        // 当前所有线程下载总量
                        int downloadedAllSize = 0;
                        // A worker that has exited without completing throws IOException, which
                        // leaves the loop with isfinished false.
                        for (int i = 0; i < threads.length; i++) {
                            downloadedAllSize += threads[i].getDownloadLength();
                            if (!threads[i].isCompleted()) {
                                isfinished = false;
                            }
                            // 分块线程已结束却没下完：下载失败
                            if (!threads[i].isAlive() && !threads[i].isCompleted()) {
                                throw new IOException(threads[i].getName() + " 下载失败");
                            }

                            Log.d(TAG, "current downloadSize:" + downloadedAllSize);
                        }
                        // 通知handler去更新视图组件
                        Message msg = new Message();
                        msg.what = DOWNLOAD;
                        msg.getData().putInt("size", downloadedAllSize);
                        mHandler.sendMessage(msg);
                        Log.d(TAG, "current downloadSize:" + downloadedAllSize);
                        // Progress is polled and posted every 500 ms.
                        Thread.sleep(500);// 休息500ms
                    }
                }

                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Covers every early exit: an exception, a non-200 response or a content length of
            // zero or less.
            if (!isfinished) {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        }
    }


    /**
     * 安装APK文件
     */
    private void installApk() {
        // Returns silently if the APK for the stored version is not on disk.
        File file = new File(AppConstant.getFilesPath(context) + "社区1+1" + "_v" + ver + ".apk");
        Log.e("ver", "ver=installApk===" + ver + file + file.exists());
        if (!file.exists()) {
            return;
        }

        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "com.drareto.Iplus.Cache", file);
            Log.e("ver", "ver=installApk===" + ver + file + uri);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");

            intent.setData(Uri.fromFile(file));
            // setDataAndType replaces the separate setType and setData calls above. NEW_TASK is
            // needed when the context is not an Activity.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Receives "1", "2" or "-1" from vlidateVersion, synchronously on the calling thread.
     */
    public interface VerifyVersionListener {
        void verifyVersionResult(String result);
    }
}
