/*
 * A WebView with JavaScript and DOM storage enabled and pages fitted to the screen width. It loads
 * http and https links itself and hands other schemes to an installed app. Each finished page and
 * each long press on an image is reported to the LongClickCallBack given at construction, and
 * setType enables pinch zoom only for type "1".
 */
package com.drareto.Iplus.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面用的 WebView：页面加载完回调 webLoadFinish(url)；长按图片时把图片地址交给
 * onLongClickCallBack(imgUrl)（保存图片、识别二维码）。网页链接在本 View 内打开，
 * tel:、weixin: 等其它链接交给系统应用。
 */
public class CustomWebView extends WebView implements View.OnLongClickListener {

    private LongClickCallBack mCallBack;

    /**
     * callBack is called directly when a page finishes loading and when an image is long-pressed,
     * so it must not be null.
     */
    public CustomWebView(Context context, LongClickCallBack callBack) {
        super(context);
        mCallBack = callBack;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https URLs itself; any other
                // scheme returns true, so the WebView does not try to load it.
                if (url.startsWith("http")) {
                    return false;
                }
                try {
                    // If no installed app handles the scheme, the exception is logged and the link
                    // is still treated as handled.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mCallBack.webLoadFinish(url);
            }
        });
        setOnLongClickListener(this);
    }

    /**
     * "1"：办事指南等长文页面，允许双指缩放。
     */
    public void setType(String type) {
        boolean zoom = "1".equals(type);
        getSettings().setSupportZoom(zoom);
        getSettings().setBuiltInZoomControls(zoom);
        // The on-screen zoom buttons stay hidden even when pinch zoom is enabled.
        getSettings().setDisplayZoomControls(false);
    }

    @Override
    public boolean onLongClick(View v) {
        HitTestResult result = getHitTestResult();
        // Only image hits count, both plain images and images inside links; for both types
        // getExtra holds the image URL.
        if (result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            mCallBack.onLongClickCallBack(result.getExtra());
            // Returning true consumes the long press on images; other targets return false and get
            // the default long-press handling.
            return true;
        }
        return false;
    }

    public interface LongClickCallBack {
        // 长按图片，imgUrl 为图片地址
        void onLongClickCallBack(String imgUrl);

        // 页面加载完成
        void webLoadFinish(String url);
    }
}
