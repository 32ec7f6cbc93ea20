/*
 * A WebChromeClient for the web screen that copies page titles into a title view and routes the
 * page's file requests to PickPhotocameraUtil. Each chooser method stores the page's callback in a
 * static field of PickPhotocameraUtil and opens that helper's choice dialog.
 */
package com.drareto.Iplus.widget;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 网页界面的 WebChromeClient：网页要选择文件（上传图片）时，把回调交给 PickPhotocameraUtil
 * 的静态字段，由它让用户拍照或从相册选择，界面在 onActivityResult 中把结果交回网页；
 * 收到网页标题时显示在标题栏（titleView 为 null 则不显示）。
 */
public class MyWebcameraChromeClient extends WebChromeClient {

    private PickPhotocameraUtil mPickUtil;
    private TextView mTitleView;

    public MyWebcameraChromeClient(PickPhotocameraUtil pickUtil, Activity activity, TextView titleView) {
        this.mPickUtil = pickUtil;
        this.mTitleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // 没有 <title> 的页面会以网址作标题，此时保留原标题
        if (mTitleView != null && title != null && !title.equals("") && !title.contains("://")
                && !title.equals("about:blank")) {
            mTitleView.setText(title);
        }
    }

    // Android 5.0 及以上
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that the app will answer the callback later, with
        // chosen Uris or with null.
        PickPhotocameraUtil.mFilePathCallback = filePathCallback;
        mPickUtil.showChoiceDialog();
        return true;
    }

    // Android 4.1 - 4.4
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Not an override: older WebViews find this method by its name and parameters, so its
        // signature must stay unchanged.
        PickPhotocameraUtil.mFilePathCallback4 = uploadMsg;
        mPickUtil.showChoiceDialog();
    }
}
