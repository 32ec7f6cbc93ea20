/*
 * Hosts a payment web page in a WebView with JavaScript and DOM storage enabled. initView uses
 * name for the toolbar title and loads url. The WebViewClient keeps http and https links in the
 * WebView, hands other schemes to an app that can view them, hides the loading layer when a page
 * finishes, and cancels loads that hit a certificate error. Back steps through the WebView history
 * before closing, and onDestroy stops the animation and destroys the WebView.
 */
package com.drareto.Iplus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.util.AssistantUtil;

/**
 * 支付订单页：由网页的 WebPayCallFunc 打开（extras: name, target, id, phone, url），
 * 在 WebView 中显示 url 的支付页面。本页自己不发起也不确认任何支付，支付结果以页面为准。
 */
public class WebPayActivity extends PreActivity implements View.OnClickListener {

    private View view;
    private WebView mWebView;
    private LinearLayout refresh;
    private AnimationDrawable mAnimation;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.webpay, null);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams rp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //添加状态栏的高度
            rp1.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(rp1);
        }
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().getString("name"));
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        refresh = (LinearLayout) view.findViewById(R.id.refresh);
        mAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.progressbar)).getDrawable();
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }

        mWebView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all mixed content.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the link itself, and this prefix also
                // matches https.
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin://、alipays:// 等支付链接交给系统中对应的应用
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    AssistantUtil.ShowToast2(WebPayActivity.this, "未安装对应的支付应用", 500);
                }
                // Returns true in both outcomes, so a non-web scheme is never loaded inside the
                // WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, so after the first load the loading layer stays
                // hidden.
                refresh.setVisibility(View.GONE);
            }

            //证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Loading starts here, before initRecourse, with the client above already attached.
        mWebView.loadUrl(getIntent().getExtras().getString("url"));
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    //物理返回键：网页能后退先后退
    @Override
    public void onBackPressed() {
        // Called by both the toolbar back button and the device back key.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnimation != null && mAnimation.isRunning()) {
            mAnimation.stop();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
