/*
 * Shows a web page named in the launching Intent's extras inside a CustomWebView, with a toolbar
 * whose buttons depend on the integer "target" extra. initView builds the screen, prepares a
 * camera output Uri for MyWebcameraChromeClient and starts loading the page. onActivityResult then
 * hands camera or picker results back to the page through PickPhotocameraUtil's static file-path
 * callbacks. A long press on an image downloads it on a background task and tries to decode a QR
 * code from it, then offers to save the image or open the decoded text. Page scripts reach the
 * activity through the "phoneInterface" bridge for pay, share and close actions. A phone-state
 * listener runs executeReq once a dialed call goes off hook.
 */
package com.drareto.Iplus;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.util.AppConstant;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.CustomDialog;
import com.drareto.Iplus.widget.CustomWebView;
import com.drareto.Iplus.widget.GetPathFromUri4kitkat;
import com.drareto.Iplus.widget.MyWebcameraChromeClient;
import com.drareto.Iplus.widget.PickPhotocameraUtil;
import com.drareto.Iplus.zxing.DecodeImage;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets image long presses from the web view through onLongClickCallBack and handles every toolbar
 * click in onClick.
 */
public class WebActivity  extends PreActivity implements CustomWebView.LongClickCallBack,View.OnClickListener{


    private View view;

    private LinearLayout content;
    private LinearLayout refresh;
    private String url;
    private CustomWebView mCustomWebView;
    private TextView mTitle;
    /**
     * Page address taken from the "url" extra and loaded into mCustomWebView.
     */
    private String linkUrl = "";
    /**
     * Address last reported by webLoadFinish. The share button builds its link from it, so it
     * stays empty until a page has finished loading.
     */
    private String shareurl = "";
    private MyWebcameraChromeClient mWebChromeClient;
    /**
     * Output Uri given to the camera. takePhotoResult passes this same Uri back to the page, so it
     * must still point at the capture target when the result arrives.
     */
    private Uri photoFile;
    private AnimationDrawable mAnimation;
    private PersonCenterNewFactory mFactory;
    private TelephonyManager mTelephonyMgr;
    /**
     * Mode read from the "target" extra, -1 until initView reads it. The values 0, 5 and 10 (and
     * any other value) choose which toolbar controls are visible, 4 and 6 change how the share
     * link is built, and the value is passed on to WebPayActivity.
     */
    private int target = -1;
    /**
     * At most one listener is registered at a time: callTelDialog unregisters the previous one
     * before adding a new one, and onDestroy unregisters the last one.
     */
    private TeleListener TeleListener = null;
    private FloatingActionButton tel;
    private ImageView d_share;
    /**
     * QR decode result of the last long-pressed image, null when none was found. goIntent opens
     * it.
     */
    private com.google.zxing.Result result;
    /**
     * Second web view from the layout, which starts out blank. Its own WebViewClient routes links
     * and is separate from mCustomWebView.
     */
    private WebView mWebView;
    /**
     * JPEG written by saveMyBitmap for the last downloaded image. saveImageToGallery does nothing
     * while this is null.
     */
    private File file;
    private CustomDialog mCustomDialog;
    /**
     * Written on the worker thread by decodeImage. onPostExecute and the handler read it to decide
     * whether the dialog gets its QR item.
     */
    private boolean isQR;

    /**
     * Builds and returns the whole screen. It reads the "name", "url" and "target" extras, so
     * getExtras() must be non-null when the activity starts.
     */
    @Override
    protected View initView() {

        view = getLayoutInflater().inflate(R.layout.weblay, null);

        content = (LinearLayout) view.findViewById(R.id.content);
        refresh = (LinearLayout) view.findViewById(R.id.refresh);
        mTitle = (TextView) view.findViewById(R.id.toolbar_title);
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());

        // From Q on, the camera Uri is a new MediaStore row, created only if some app handles
        // ACTION_IMAGE_CAPTURE; otherwise photoFile stays null. Earlier versions use a file under
        // DCIM through getOutputMediaFileUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) != null) {
                photoFile = createImageUri();
            }
        } else {
            photoFile = getOutputMediaFileUri();
        }
        // The PickPhotocameraUtil is built with the Uri chosen just above, so this line must come
        // after photoFile is set.
        mWebChromeClient = new MyWebcameraChromeClient(new PickPhotocameraUtil(this,photoFile), this,mTitle);


        // Looks up the system status bar height by resource name. If it is found, the header is
        // pushed down by that many pixels; if not, its layout is left alone.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams rp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //添加状态栏的高度
            rp1.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(rp1);
        }
        // The loading image's drawable is cast to an AnimationDrawable. It keeps running until
        // onDestroy, while webLoadFinish hides the refresh overlay around it.
        ImageView progressbar = (ImageView) view.findViewById(R.id.progressbar);
        mAnimation = (AnimationDrawable) progressbar.getDrawable();
        if (null != mAnimation) {
            if (!mAnimation.isRunning()) {
                mAnimation.start();
            }
        }
        linkUrl = getIntent().getExtras().getString("url");

        Log.e("linkUrl=l==", "imgUrl=linkUrl==openUrl==" + linkUrl);

        (view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        (view.findViewById(R.id.close)).setOnClickListener(this);
        d_share = (ImageView)view.findViewById(R.id.d_share);
        tel = (FloatingActionButton) view.findViewById(R.id.swipe_tel);
        tel.setOnClickListener(this);

        // Bundle.getInt returns 0 when "target" is missing, so a missing extra takes the first
        // branch and shows the call button.
        target= getIntent().getExtras().getInt("target");
        // For 0, the call button and share are shown. For 5, the share, call and yb controls are
        // hidden. For 10, the yyR row appears and share is shown. Any other value shows share
        // only. Only the 10 branch attaches click handlers to yy and zx_img.
        if (target==0){
            ((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.GONE);
            tel.setVisibility(View.VISIBLE);
            d_share.setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
        }else if(5 == target){
            ((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.GONE);
            d_share.setVisibility(View.GONE);
            ((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.GONE);
            tel.setVisibility(View.GONE);
        }else if(10 == target){
            ((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.yy)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.zx_img)).setOnClickListener(this);
            tel.setVisibility(View.GONE);
            d_share.setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);

        }else {
            ((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.GONE);
            tel.setVisibility(View.GONE);
            d_share.setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
        }

        d_share.setOnClickListener(this);
        // The custom web view gets this activity as its callback, so long presses and
        // page-finished events come back to onLongClickCallBack and webLoadFinish.
        mCustomWebView = new CustomWebView(this, this);
        WebSettings web = mCustomWebView.getSettings();
        /*WebSettings.MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；

          WebSettings.MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；

          WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。*/
        web.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The load is requested here, before the "phoneInterface" bridge and the chrome client are
        // attached a few lines below.
        mCustomWebView.loadUrl(linkUrl);
        mCustomWebView.setFocusable(true);
        mCustomWebView.setFocusableInTouchMode(true);
        // Exposes WebFunc to page scripts as phoneInterface. Bridge methods are called off the
        // main thread, which is why WebExitCallFunc posts its view work to mHandler.
        mCustomWebView.addJavascriptInterface(new WebFunc(), "phoneInterface");
        mCustomWebView.setWebChromeClient(mWebChromeClient);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(mCustomWebView, layoutParams);

        mWebView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Loads an empty document with about:blank as its base, so this view shows nothing until a
        // link is routed into it.
        mWebView.loadDataWithBaseURL("about:blank", null, "text/html", "utf-8", null);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("linkUrl=l==", "shouldOverrideUrlLoading==" + url);

                if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                    try {

                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebActivity.this, "未找到可处理该链接的应用", Toast.LENGTH_SHORT).show();
                    }
                } else if (url.startsWith("http")) {
                    // The "http" prefix also covers https links.
                    view.loadUrl(AssistantUtil.changurl(WebActivity.this, url));
                }
                return true;
            }

            //证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of letting it proceed.
                handler.cancel();
            }

        });

        return view;
    }

    /**
     * Inserts an empty MediaStore image row and returns its content Uri for the camera to write
     * into. The row goes on external storage when that is mounted and on internal storage
     * otherwise.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return this.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Below N the raw file Uri is used. From N on, a FileProvider content Uri under the
     * "com.drareto.Iplus.Cache" authority is returned, and that authority must match a provider
     * declared in the manifest.
     */
    private Uri getOutputMediaFileUri() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(getOutputMediaFile());
        } else {
            return FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", getOutputMediaFile());
        }
    }

    /**
     * Targets DCIM/Iplus/pic.jpg and creates the folder if needed. Returns null when the folder
     * cannot be made. Otherwise it returns a File only when isexitsPath returns true, which
     * happens when that path does not exist yet; an interrupt also gives null.
     */
    private File getOutputMediaFile() {

        File mediaStorageDir = null;

        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        File mediaFile;
        // The name is fixed, so every capture through this path targets the same file.
        String imageFilePath = mediaStorageDir.getPath() + File.separator + "pic.jpg";
        try {
            if (true == isexitsPath(imageFilePath)) {
                mediaFile = new File(imageFilePath);
            } else {
                mediaFile = null;
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            mediaFile = null;
        }

        return mediaFile;
    }


    /**
     * Splits on single backslash characters and rebuilds the path one segment at a time, appending
     * two backslash characters after each. For each segment except the last, a missing directory
     * is created and the thread then sleeps 1.5 seconds. Returns true when the rebuilt path does
     * not exist and false when it does. InterruptedException from the sleep is passed to the
     * caller.
     */
    public boolean isexitsPath(String strFILEPATH) throws InterruptedException {
        boolean fileFlag = false;
        String[] filePath = strFILEPATH.split("\\\\");
        StringBuffer tempFilePath = new StringBuffer();
        for (int i = 0; i < filePath.length; i++) {
            tempFilePath.append(filePath[i]);
            tempFilePath.append("\\\\");
            File tempFile = new File(tempFilePath.toString());

            // The last segment is the file itself, so it is never created as a directory.
            if (filePath.length - 1 == i) continue;
            if (!tempFile.exists()) {
                tempFile.mkdir();
                System.out.println("创建目录为：" + tempFilePath.toString());
                Thread.sleep(1500);
            }
        }
        File strFILEpathf = new File(tempFilePath.toString());

        if (!strFILEpathf.exists()) {

            fileFlag = true;
        } else {
            fileFlag = false;

        }
        return fileFlag;
    }


    /**
     * Registers the activity with AssistantUtil and starts the pool manager before the factory
     * receives it. Also caches the TelephonyManager used by callTelDialog and onDestroy.
     */
    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Messages passed on by the base class are ignored here.
     */
    @Override
    protected void handlerPassMsg(int what, int arg1, Object mess) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Behaves exactly like the hardware back key, history steps included.
            case R.id.toolbar_back:

                Log.e("onLongClickCallBack", "imgUrl=====");
                Log.e("ee", "shareurl===starurl++++===" + shareurl);
                onBackPressed();

                break;

            // Tears down the web view and finishes even when page history remains, unlike back.
            case R.id.close:

                mCustomWebView.stopLoading();
                mCustomWebView.clearCache(true);
                mCustomWebView.clearHistory();
                mCustomWebView.setVisibility(View.GONE);
                mCustomWebView.destroy();
                finish();
                if (null != view) {
                    view = null;
                }

                break;

            case R.id.yy:

                // Passes the typeId, id, type and title extras unchanged to BSZNYyActivity.
                // Missing extras arrive there as null.
                intent = new Intent(WebActivity.this, BSZNYyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("typeId", getIntent().getExtras().getString("typeId"));
                bundle.putString("id", getIntent().getExtras().getString("id"));
                bundle.putString("type", getIntent().getExtras().getString("type"));
                Log.e("res","res===onClick=getIntent().g====="+getIntent().getExtras().getString("type")+"==++");
                bundle.putString("title", getIntent().getExtras().getString("title"));
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.zx_img:
                // The "phone" extra must be present, because trim() is called on it directly.
                callTelDialog(getIntent().getExtras().getString("phone").trim());
                break;
            case R.id.swipe_tel:
                callTelDialog(getIntent().getExtras().getString("phone").trim());
                break;
            case R.id.d_share:

                // For one fixed department and user id pair, AssistantUtil.qhDialog is shown
                // instead, and break leaves the switch so nothing is shared.
                if (tempDepId.equals("8510128")) {
                    if (!Uid.equals("16082599448888")) {
                        AssistantUtil.qhDialog(this);
                        break;
                    }
                }
                // Mode 4 shares the page address unchanged, apart from the isapp swap in sharefun.
                if (target == 4) {
                    sharefun(shareurl);
                } else if (target == 6) {
                    // Mode 6 drops query pairs starting with uid or uphone. Example:
                    // "page?uid=7&a=1&uphone=9" gives the prefix "page?", keeps only "a=1" and
                    // shares "page?&a=1". A '?' at index 0 is not > 0, so that address is shared
                    // as is.
                    if (shareurl.indexOf("?") > 0) {
                        String value = "";
                        String sharefun = "";
                        value = shareurl.substring(shareurl.indexOf("?") + 1);
                        sharefun = shareurl.substring(0, shareurl.indexOf("?") + 1);
                        String array[] = value.split("&");
                        for (int i = 0; i < array.length; i++) {
                            if (!array[i].startsWith("uid") && !array[i].startsWith("uphone")) {
                                sharefun = sharefun + "&" + array[i];
                            }
                        }
                        sharefun(sharefun);
                    } else {
                        sharefun(shareurl);
                    }
                } else {
                    sharefun(shareurl);
                }
                break;
        }
    }

    /**
     * Shows a confirm dialog for the number. Confirming replaces any earlier call-state listener
     * with a fresh TeleListener and opens the dialer, so that going off hook later triggers
     * executeReq.
     */
    private void callTelDialog(final String msg) {
        // Theme index 0 selects the light dialog style, and any other index selects the plain one.
        final Boolean mIsDark = ThemeManager.getInstance().getCurrentTheme() == 0 ? true : false;
        SimpleDialog.Builder sBuilder = new SimpleDialog.Builder(mIsDark ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);

                // Unregistering first keeps repeated confirmations from leaving two listeners that
                // would each run executeReq.
                if (TeleListener != null) {
                    mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_NONE);
                }
                TeleListener = new TeleListener();
                mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_CALL_STATE);
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent phoneIntent = new Intent(
                        "android.intent.action.DIAL", Uri.parse("tel://" + msg));
                startActivity(phoneIntent);

            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);

            }
        };
        // A number equal to the text "null" gets a placeholder message and only a cancel action,
        // so nothing can be dialed.
        if (msg.equals("null")) {

            ((SimpleDialog.Builder) sBuilder).message("                    暂无电话                  ")
                    .title(getString(R.string.server_phone_title))
                    .negativeAction(getString(R.string.cancel));

        } else {
            ((SimpleDialog.Builder) sBuilder).message(msg)
                    .title(getString(R.string.server_phone_title))
                    .positiveAction(getString(R.string.server_sure))
                    .negativeAction(getString(R.string.cancel));
        }

        DialogFragment fragment = DialogFragment.newInstance(sBuilder);
        fragment.show(getSupportFragmentManager(), null);
    }


    /**
     * Collects the shop id from the extras, the user id from AssistantUtil.queryData and the phone
     * from the extras. It then gives mFactory the method tv8/AppCallRecordPostAdd and a listener
     * that only logs the reply.
     */
    protected void executeReq() {
        String UserId = AssistantUtil.queryData(this, "Id");
        String Phone = getIntent().getExtras().getString("phone");
        String MicroShopId = getIntent().getExtras().getString("MicroShopId");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("MicroShopId", MicroShopId));
        params.add(new BasicNameValuePair("UserId", UserId));
        params.add(new BasicNameValuePair("Phone", Phone));
        mFactory.setMethod("tv8/AppCallRecordPostAdd");
        mFactory.setParams(params);
        mFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
            @Override
            public void backResult(String info, int tag) throws JSONException, Exception {
                Log.e("", "setmCenterListener->" + info);

            }

        });

    }

    /**
     * Replaces every isapp=1 with isapp=0 before sharing, so "page?isapp=1&a=2" becomes
     * "page?isapp=0&a=2". The share title is the current page title and the picture is a fixed
     * logo image URL.
     */
    private void sharefun(String starurl) {

        String starurl1 = starurl.replace("isapp=1", "isapp=0");
        starurl=starurl1;
        AssistantUtil.showShare1(this, mCustomWebView.getTitle(), "",starurl,  "https://www.charity-app.example/images/logo.png", false, null, false);

    }

    //物理返回键的处理
    @Override
    public void onBackPressed() {
        Log.e("onLongClickCallBack", "imgUrl=====");
        Log.e("ee", "shareurl===starurl++++===" + shareurl);
        // Steps back through the web view history first. Only when no history is left does it
        // finish and tear the view down. finish() takes effect after this method returns, so the
        // calls below still act on a live view.
        if (mCustomWebView.canGoBack()) {

            mCustomWebView.goBack();
        } else {

            finish();
            mCustomWebView.stopLoading();
            mCustomWebView.clearCache(true);
            mCustomWebView.clearHistory();
            mCustomWebView.setVisibility(View.GONE);
            mCustomWebView.destroy();
            if (null != view) {
                view = null;
            }
        }

    }

    //实现网页长按进行操作
    @Override
    public void onLongClickCallBack(String imgUrl) {

        // Starts the download and decode on a worker thread and shows the dialog at once. The
        // dialog opens with only the save item; the QR item is appended later if decoding
        // succeeds.
        Log.e("", "imgUrl=====" + imgUrl);
        new MyAsyncTask().execute(imgUrl);

        showDialog();

    }

    //处理界面
    @Override
    public void webLoadFinish(String shareurl) {
        // Hides the loading overlay and keeps the finished page address as the share link.
        refresh.setVisibility(View.GONE);

        this.shareurl = shareurl;
        Log.e("onLongClickCallBack", "imgUrl=====");
        Log.e("ee", "shareurl===starurl++++===" + this.shareurl);
    }

    /**
     * Created on the main thread, so message 0 changes the adapter of the open dialog there rather
     * than from the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isQR) {
                        // The QR item becomes position 1, which the dialog's click handler maps to
                        // goIntent.
                        adapter.add("识别图中二维码");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Downloads and decodes in doInBackground. onPostExecute runs on the main thread and posts
     * message 0 only when a code was found.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (isQR) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        protected String doInBackground(String... url1) {
            // Returns null because the outcome is kept in the result and isQR fields.
            decodeImage(url1[0]);
            return null;
        }
    }

    /**
     * isQR becomes true only when DecodeImage returns a non-null result; the value of the
     * assignment is also returned.
     */
    private boolean decodeImage(String url) {
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(url));
        if (result == null) {
            return isQR = false;
        } else {
            return isQR = true;
        }
    }

    /**
     * Rebuilt by initAdapter for each dialog, and the handler appends to whichever instance is
     * current.
     */
    private ArrayAdapter<String> adapter;

    /**
     * Sends a GET with a 5 second connect timeout. On HTTP 200 it decodes the stream, saves a copy
     * through saveMyBitmap and returns the bitmap. Any other status or any exception returns null.
     * The stream and the connection are closed in finally in every case.
     */
    public Bitmap getBitmap(String imgpath) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            url = new URL(imgpath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // Always saves under the name "code", so each long press overwrites the file that
                // the save item later inserts into the gallery.
                saveMyBitmap(bitmap, "code");
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Rebuilds the adapter before creating the dialog, so a QR item from an earlier long press
     * does not carry over. Item 0 saves the image and item 1 opens the decoded result; both then
     * close the dialog.
     */
    private void showDialog() {
        // 初始化Adapter
        initAdapter();

        mCustomDialog = new CustomDialog(this) {
            @Override
            public void initViews() {
                ListView lv = (ListView) findViewById(R.id.lv_dialog);
                lv.setAdapter(WebActivity.this.adapter);
                // 设置条目点击事件
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                WebActivity.this.saveImageToGallery(WebActivity.this);
                                closeDialog();
                                break;
                            case 1:
                                WebActivity.this.goIntent();
                                closeDialog();
                                break;
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }

    /**
     * Starts each dialog with the single save item at position 0.
     */
    private void initAdapter() {
        adapter = new ArrayAdapter<>(this, R.layout.item_dialog);
        adapter.add("保存到手机");
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to external storage as bitName plus ".jpg". file
     * is assigned before the stream is opened, and an open failure returns early.
     */
    public void saveMyBitmap(Bitmap bitmap, String bitName) {

        file = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the last saved JPEG into the MediaStore with the title "code" and broadcasts a scan
     * request for its file URI. Does nothing if no image has been saved.
     */
    public void saveImageToGallery(Context context) {

        if (file == null) {
            return;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), "code", null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the decoded QR text as a Uri with ACTION_VIEW. It is reached from dialog item 1, which
     * is added only after decoding has set result.
     */
    public void goIntent() {
        Uri uri = Uri.parse(result.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCustomWebView != null) {
            // WebView.onResume and onPause became public in API 11, so older versions skip
            // forwarding the lifecycle.
            if (Build.VERSION.SDK_INT >= 11) {
                mCustomWebView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCustomWebView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                mCustomWebView.onPause();
            }
        }
    }

    /**
     * Unregisters the call-state listener so it cannot run executeReq after the activity is gone,
     * and stops the loading animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TeleListener != null) {
            mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_NONE);
        }

        if (mAnimation.isRunning()) {
            mAnimation.stop();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 272 go to takePhotoResult, 273 and 274 to pickPhotoResult, and 275 to
        // cancelFilePathCallback; any other code is ignored.
        switch (requestCode) {
            case 1:
                takePhotoResult(resultCode);
                break;
            case 272:
                takePhotoResult(resultCode);
                break;
            case 273:
            case 274:
                pickPhotoResult(resultCode, data);
                break;
            case 275:
                cancelFilePathCallback();
                break;
            default:
                break;
        }
    }


    //6.0相机权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, a granted permission opens the camera; a denial or an empty result
        // finishes the activity.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamra();
                } else {
                    finish();
                    return;
                }
                break;

        }
    }

    /**
     * Recreates photoFile just before launching, so takePhotoResult reports this capture's Uri;
     * the camera starts with request code 1. From Q on, nothing launches if no camera app resolves
     * or the MediaStore insert returns null.
     */
    private void openCamra() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) != null) {
                photoFile = createImageUri();
                if (photoFile != null) {
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
                    // Lets the camera app write into the MediaStore row through the content Uri.
                    camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(camera, 1);
                }
            }
        } else {
            photoFile = getOutputMediaFileUri();
            Log.e("photoFile", "photoFile===" + photoFile);
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Answers whichever chooser callback is pending: the array form mFilePathCallback first, then
     * the single-Uri form mFilePathCallback4. A picked content Uri is resolved to a file path and
     * returned as a file Uri. A cancel, missing data or an unresolvable path delivers null and
     * clears the callback.
     */
    private void pickPhotoResult(int resultCode, Intent data) {
        if (PickPhotocameraUtil.mFilePathCallback != null) {
            Uri results = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (results != null) {
                String path = GetPathFromUri4kitkat.getPath(WebActivity.this, results);
                if (path == null) {
                    PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
                    PickPhotocameraUtil.mFilePathCallback = null;
                    return;
                }
                BitmapFactory.decodeFile(path);
                Uri uriResult = Uri.fromFile(new File(path));
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(new Uri[]{uriResult});
                // Records the picked path for PickPhotocameraUtil; the success branch leaves the
                // callback set.
                PickPhotocameraUtil.photoPath = path;
            } else {
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback = null;
            }

        } else if (PickPhotocameraUtil.mFilePathCallback4 != null) {
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result != null) {
                String path = GetPathFromUri4kitkat.getPath(WebActivity.this, result);
                if (path == null) {
                    PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
                    PickPhotocameraUtil.mFilePathCallback4 = null;
                    return;
                }
                Uri uriResult = Uri.fromFile(new File(path));
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(uriResult);
            } else {
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback4 = null;
            }
        }
    }

    /**
     * On RESULT_OK, returns photoFile, the Uri set in initView or openCamra. Otherwise it delivers
     * null and clears the callback. The success branches leave the callback set.
     */
    private void takePhotoResult(int resultCode) {
        if (PickPhotocameraUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(new Uri[]{photoFile});
                PickPhotocameraUtil.photoPath = photoFile.getPath();
            } else {
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback = null;
            }
        } else if (PickPhotocameraUtil.mFilePathCallback4 != null) {
            if (resultCode == RESULT_OK) {

                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(photoFile);

            } else {
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback4 = null;
            }
        }
    }

    /**
     * Checks the single-Uri form first, the reverse of the other handlers, and delivers null to
     * just one pending callback.
     */
    private void cancelFilePathCallback() {
        if (PickPhotocameraUtil.mFilePathCallback4 != null) {
            PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
            PickPhotocameraUtil.mFilePathCallback4 = null;
        } else if (PickPhotocameraUtil.mFilePathCallback != null) {
            PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
            PickPhotocameraUtil.mFilePathCallback = null;
        }
    }

    /**
     * Only the off-hook state does anything: each time the phone goes off hook while this listener
     * is registered, executeReq runs.
     */
    class TeleListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:

                    break;
                /**
                 * 电话进来的时候
                 */
                case TelephonyManager.CALL_STATE_RINGING:

                    break;
                /**
                 * 电话接通的时候
                 */
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    executeReq();

                    break;
            }
        }
    }

    /**
     * Methods called by page scripts through phoneInterface. Each takes a single JSON string, and
     * parse errors are only printed.
     */
    private class WebFunc {

        @JavascriptInterface
        public void WebPayCallFunc(String payInfo) {

            try {
                JSONObject object = new JSONObject(payInfo);
                String imgUrl1 = object.optString("URLScheme");
                String openUrl = object.optString("openUrl");
                Log.e("imgUrl==", "imgUrl=获取交互返回数据==openUrl==" + imgUrl1 + "===+++===="+openUrl);
                String status = object.optString("status");
                if (status.equals("1")) {

                    if (imgUrl1.equals("weixin://")) {
                        if (openUrl.startsWith("weixin://wap/pay?") || openUrl.startsWith("http://weixin/wap/pay")) {
                            try {

                                Intent intent1 = new Intent();
                                intent1.setAction(android.content.Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(openUrl);
                                intent1.setData(content_url);

                                startActivity(intent1);
                            } catch (ActivityNotFoundException e) {
                            }
                        } else {
                            Intent intent = new Intent(WebActivity.this, WebPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", "支付订单");
                            bundle.putInt("target", target);
                            bundle.putString("id", "");
                            bundle.putString("phone", "");
                            bundle.putString("url", openUrl);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void WebShareCallFunc(String shareInfo) {
            try {
                // Maps title, linkUrl, imgUrl and content to the share dialog. optString gives ""
                // for missing keys, so missing fields are shared as empty text.
                JSONObject object = new JSONObject(shareInfo);
                String imgUrl1 = object.optString("title");
                String responseData = object.optString("linkUrl");
                String id = object.optString("imgUrl");
                String name = object.optString("content");
                AssistantUtil.showShare1(WebActivity.this, imgUrl1, name, responseData, id, false, null, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void WebExitCallFunc(String reloadInfo) {
            // Starts empty so that a parse error leaves both close and isreload unset and neither
            // action runs.
            String isreload = "";
            Log.e("imgUrl=获取交互返回数据====", "imgUrl=获取交互返回数据==WebExitCallFunc==" + reloadInfo);
            String close = "";
            try {
                JSONObject object = new JSONObject(reloadInfo);
                close = object.optString("close");
                String status = object.optString("status");
                isreload = object.optString("isReload");


                Log.e("imgUrl=获取交互返回数据====", "imgUrl=获取交互返回数据+==" + close + status + isreload);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (close.equals("1")) {

                // The teardown is posted to mHandler because bridge calls arrive off the main
                // thread, where the WebView must not be touched.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCustomWebView.stopLoading();
                        mCustomWebView.clearCache(true);
                        mCustomWebView.clearHistory();
                        mCustomWebView.setVisibility(View.GONE);
                        mCustomWebView.destroy();
                        finish();
                        if (null != view) {
                            view = null;
                        }
                        finish();
                    }
                });
            }

            if (isreload.equals("1")) {
                // Broadcasts the action "sxst" with target set to WEBRELOAD. bundle here is the
                // activity's shared field rather than a new Bundle, so any keys already in it are
                // sent too.
                intent = new Intent("sxst");
                bundle.putInt("target", AppConstant.WEBRELOAD);
                intent.putExtras(bundle);
                sendBroadcast(intent);

            }
        }

    }
}
