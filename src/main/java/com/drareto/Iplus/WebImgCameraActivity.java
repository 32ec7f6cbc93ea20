/*
 * Hosts a web page in a custom WebView, bridging it to phone features: calling, sharing, payment
 * hand-off, camera and gallery file picking, and QR detection on long-pressed images. initView
 * builds the UI from the launching intent's extras and loads the URL, and initRecourse prepares
 * the request factory and telephony service. Page scripts reach the activity through the WebFunc
 * bridge, while long-presses start a background decode that adds a menu item through the Handler.
 * Camera and picker results come back in onActivityResult and are handed to the static callbacks
 * held by PickPhotocameraUtil. The photoFile Uri is shared between initView, openCamra and
 * takePhotoResult.
 */
package com.drareto.Iplus;

import android.annotation.SuppressLint;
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

import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.util.AppConstant;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.CustomDialog;
import com.drareto.Iplus.widget.CustomWebView;
import com.drareto.Iplus.widget.GetPathFromUri4kitkat;
import com.drareto.Iplus.widget.MyWebcameraChromeClient;
import com.drareto.Iplus.widget.PickPhotocameraUtil;
import com.drareto.Iplus.zxing.DecodeImage;
import com.google.zxing.Result;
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

public class WebImgCameraActivity extends PreActivity implements CustomWebView.LongClickCallBack, View.OnClickListener {
    /**
     * The main page view, created in code and added to the content container. Every teardown path
     * (close button, back at history start, script exit) stops, clears and destroys it.
     */
    private CustomWebView mCustomWebView;
    private PersonCenterNewFactory mFactory;
    private TelephonyManager mTelephonyMgr;
    private LinearLayout content, refresh;
    private AnimationDrawable mAnimation;
    private View view;
    private String linkUrl = "";
    /**
     * shareurl holds the last URL reported finished by webLoadFinish and is the default link for
     * the share button.
     */
    private String url, shareurl = "", banckstats = "0";
    /**
     * Layout mode read from the "target" extra. It picks which toolbar controls show, and it also
     * decides how share links are rewritten.
     */
    private int target = -1;
    private FloatingActionButton tel;
    /**
     * Call-state listener registered when the user confirms a call. Only one is kept, and it is
     * unregistered before replacement and in onDestroy.
     */
    private TeleListener TeleListener = null;
    private ImageView d_share;
    private WebView mWebView;
    private TextView mTitle;
    private MyWebcameraChromeClient mWebChromeClient;

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.webimg, null);
        content = view.findViewById(R.id.content);
        refresh = view.findViewById(R.id.refresh);
        mTitle = view.findViewById(R.id.toolbar_title);
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        // On Android Q and later the capture target is a MediaStore row, created only if a camera
        // app can handle the intent. Older versions use a file-based Uri instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                photoFile = createImageUri();
            }
        } else {
            photoFile = getOutputMediaFileUri();
        }
        // The chrome client gets a picker helper that already knows the capture Uri, so
        // file-chooser requests from the page can start the camera with it.
        mWebChromeClient = new MyWebcameraChromeClient(new PickPhotocameraUtil(this, photoFile), this, mTitle);
        // Looks up the system status-bar height resource and pushes the header down by that many
        // pixels. If the resource is missing (id 0), the header keeps its layout params.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBarHeightId > 0) {
            LinearLayout.LayoutParams layoutname = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
            layoutname.setMargins(0, statusBarHeight, 0, 0);
            RelativeLayout ra = view.findViewById(R.id.rahead);
            ra.setLayoutParams(layoutname);
        }
        ImageView iv1 = (ImageView) view.findViewById(R.id.progressbar);
        // The progress image's drawable is assumed to be an AnimationDrawable. It keeps running
        // until onDestroy stops it, while the refresh overlay is hidden by webLoadFinish.
        mAnimation = (AnimationDrawable) iv1.getDrawable();
        if (mAnimation != null && !mAnimation.isRunning())
            mAnimation.start();

        linkUrl = getIntent().getExtras().getString("url");

        Log.e("linkUrl=l==", "imgUrl=linkUrl==openUrl==" + linkUrl);

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.close)).setOnClickListener(this);
        d_share = view.findViewById(R.id.d_share);
        tel = (FloatingActionButton) view.findViewById(R.id.swipe_tel);
        tel.setOnClickListener(this);
        target = getIntent().getExtras().getInt("target");
        // The target values map to layouts. 0 shows the call button, share and toolbar_yb icon. 5
        // hides all of them. 10 shows the yyR panel with its two clickable icons plus share and
        // toolbar_yb, without the call button. Any other value shows only share and toolbar_yb.
        if (target == 0) {
            ((RelativeLayout) view.findViewById(R.id.yyR)).setVisibility(View.GONE);
            tel.setVisibility(View.VISIBLE);
            d_share.setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
        } else if (5 == target) {
            ((RelativeLayout) view.findViewById(R.id.yyR)).setVisibility(View.GONE);
            d_share.setVisibility(View.GONE);
            ((ImageView) view.findViewById(R.id.toolbar_yb)).setVisibility(View.GONE);
            tel.setVisibility(View.GONE);
        } else if (10 == target) {
            ((RelativeLayout) view.findViewById(R.id.yyR)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.yy)).setOnClickListener(this);
            ((ImageView) view.findViewById(R.id.zx_img)).setOnClickListener(this);
            d_share.setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
            tel.setVisibility(View.GONE);
        } else {
            ((RelativeLayout) view.findViewById(R.id.yyR)).setVisibility(View.GONE);
            tel.setVisibility(View.GONE);
            d_share.setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
        }
        d_share.setOnClickListener(this);
        mCustomWebView = new CustomWebView(this, this);
        // Compatibility mode lets an HTTPS page load some HTTP subresources instead of blocking
        // them all.
        mCustomWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mCustomWebView.loadUrl(linkUrl);
        mCustomWebView.setFocusable(true);
        mCustomWebView.setFocusableInTouchMode(true);
        // Exposes WebFunc to page scripts as window.phoneInterface. Its methods are called from a
        // non-UI thread, which is why WebExitCallFunc posts its work to a handler.
        mCustomWebView.addJavascriptInterface(new WebFunc(), "phoneInterface");
        mCustomWebView.setWebChromeClient(mWebChromeClient);
        ViewGroup.LayoutParams sif = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        content.addView(mCustomWebView, sif);

        // A second WebView from the layout, distinct from mCustomWebView. It starts on a blank
        // document and gets its own navigation rules below.
        mWebView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.loadDataWithBaseURL("about:blank", null, "text/html", "utf-8", null);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("linkUrl=l==", "shouldOverrideUrlLoading==" + url);
                // WeChat pay links are handed to an external app via ACTION_VIEW. If no app
                // handles them the exception is swallowed, and true is returned either way so the
                // WebView never tries to load them.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                    return true;
                } else if (url.startsWith("http")) {
                    // HTTP(S) links are rewritten by AssistantUtil.changurl and loaded in this
                    // same view. Any other scheme falls through to return true and is silently
                    // dropped.
                    view.loadUrl(AssistantUtil.changurl(WebImgCameraActivity.this, url));
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView refuse any page whose certificate fails validation
                // rather than proceed.
                handler.cancel();
            }
        });
        return view;
    }

    /**
     * Inserts an empty image row and returns its content Uri for the camera to write into. It uses
     * external storage when mounted and internal storage otherwise. ContentResolver.insert may
     * return null, which openCamra checks.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    //获取图片file
    private Uri getOutputMediaFileUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", getOutputMediaFile());
        } else {
            return Uri.fromFile(getOutputMediaFile());
        }
    }


    /**
     * Builds the fixed path DCIM/Iplus/pic.jpg in public external storage, creating the directory
     * if needed. Before Q, every capture is directed at this same path.
     */
    private File getOutputMediaFile() {
        // 外部存储
        File mediaStorageDir = null;
        try {
            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断该目录是否已存在
        if (!mediaStorageDir.exists()) {
            // If the directory cannot be created there is nowhere to write, so the caller gets
            // null.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // 图片路径
        String id = mediaStorageDir.getPath() + File.separator + "pic.jpg";

        File mediaFile = null;
        try {
            // The File is returned only when isexitsPath reports true. Otherwise mediaFile stays
            // null.
            if (true == isexitsPath(id)) {
                mediaFile = new File(id);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return mediaFile;
    }

    /**
     * Splits the path on backslash characters and rebuilds it segment by segment, appending a
     * double backslash after each one. Every segment except the last is created as a directory if
     * absent, blocking the calling thread 1.5 s per directory created. The result is true when the
     * fully rebuilt string, including its trailing separator, does not name an existing file.
     */
    public boolean isexitsPath(String path) throws InterruptedException {
        String[] strArray = path.split("\\\\");
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < strArray.length; i++) {
            sb.append(strArray[i]);
            sb.append("\\\\");
            File file = new File(sb.toString());

            if (strArray.length - 1 != i) {
                if (!file.exists()) {
                    file.mkdir();
                    System.out.println("创建目录为：" + sb.toString());
                    Thread.sleep(1500);
                }
            }
        }

        return (new File(sb.toString()).exists()) ? false : true;
    }

    @Override
    protected void initRecourse() {
        // Registers this activity in the shared list, then starts the pool before the factory is
        // built on it. mTelephonyMgr is fetched here because the call dialog and onDestroy use it.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Stops and clears the WebView before destroy, because a destroyed WebView must
                // not be used again. Hiding it first avoids drawing a dead view before finish
                // completes.
                mCustomWebView.stopLoading();
                mCustomWebView.clearCache(true);
                mCustomWebView.clearHistory();
                mCustomWebView.setVisibility(View.GONE);
                mCustomWebView.destroy();
                finish();
                if (view != null) view = null;
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.swipe_tel:
                // The "phone" extra is trimmed and shown in the dialog. The zx_img icon below
                // opens the same dialog.
                callTelDialog(getIntent().getExtras().getString("phone").trim());
                break;
            case R.id.yy:
                // Forwards typeId, id, type and title from this activity's extras unchanged to
                // BSZNYyActivity. The intent field is inherited.
                intent = new Intent(this, BSZNYyActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("typeId", getIntent().getExtras().getString("typeId"));
                bundle.putString("id", getIntent().getExtras().getString("id"));
                bundle.putString("type", getIntent().getExtras().getString("type"));

                Log.e("res", "res===onClick=getIntent().g=====" + getIntent().getExtras().getString("type") + "==++");
                bundle.putString("title", getIntent().getExtras().getString("title"));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.zx_img:
                callTelDialog(getIntent().getExtras().getString("phone").trim());
                break;
            case R.id.d_share:
                // For one department id, any user other than the single listed Uid gets
                // AssistantUtil.qhDialog instead of the share sheet.
                if ((tempDepId.equals("8510128")) && (!Uid.equals("16082599448888"))) {
                    AssistantUtil.qhDialog(this);
                } else {
                    if (target == 4) {
                        sharefun(shareurl);
                    } else if (target == 6) {
                        if (shareurl.indexOf("?") > 0) {
                            String content = shareurl.substring(shareurl.indexOf("?") + 1);
                            String newshareurl = shareurl.substring(0, shareurl.indexOf("?") + 1);
                            String[] con = content.split("&");
                            for (int i = 0; i < con.length; i++) {
                                if (!con[i].startsWith("uid") && !con[i].startsWith("uphone")) {
                                    newshareurl += ("&" + con[i]);
                                }
                            }
                            sharefun(newshareurl);
                        } else {
                            sharefun(shareurl);
                        }
                    } else {
                        sharefun(shareurl);
                    }
                }
                break;
        }
    }

    /**
     * The phone number is passed as msg. The literal text "null" means no number, and the dialog
     * then offers only cancel.
     */
    private void callTelDialog(final String msg) {
        int theme = ThemeManager.getInstance().getCurrentTheme();
        final boolean lightTheme = (theme == 0);
        // Chooses the light dialog style when theme index 0 is current, otherwise the dark one.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(lightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                // Unregisters any earlier listener before registering a new one, so repeated calls
                // never stack listeners. The new listener lets an off-hook state trigger
                // executeReq.
                if (TeleListener != null) {
                    mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_NONE);
                }
                TeleListener = new TeleListener();
                mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_CALL_STATE);//按照需要设置监听状态
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call and no call permission is needed.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel://" + msg));
                startActivity(intent);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        if (msg.equals("null")) {
            builder.message("                    暂无电话                  ").title(getString(R.string.server_phone_title))
                    .negativeAction(getString(R.string.cancel));
        } else
            builder.message(msg).title(getString(R.string.server_phone_title))
                    .positiveAction(getString(R.string.server_sure))
                    .negativeAction(getString(R.string.cancel));
        DialogFragment dialogFragment = DialogFragment.newInstance(builder);
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    //通话开始后提交通话记录
    protected void executeReq() {
        // Reads the stored user Id and the MicroShopId and phone extras, then configures the
        // factory for the call-record method. The listener only logs the server reply.
        String Id = AssistantUtil.queryData(WebImgCameraActivity.this, "Id");
        String Phone = getIntent().getExtras().getString("phone");
        String MicroShopId = getIntent().getExtras().getString("MicroShopId");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("MicroShopId", MicroShopId));
        params.add(new BasicNameValuePair("UserId", Id));
        params.add(new BasicNameValuePair("Phone", Phone));
        mFactory.setMethod("tv8/AppCallRecordPostAdd");
        mFactory.setParams(params);
        mFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
            @Override
            public void backResult(String result, int arg1) throws JSONException, Exception {
                Log.e("", "setmCenterListener->" + result);

            }
        });
    }

    private void sharefun(String url) {
        // Falls back to the page's current URL when no link was given, and switches isapp=1 to
        // isapp=0 so the shared link is the non-app variant. The page title becomes the share
        // title.
        String shareUrl = (url == null || url.isEmpty() ? mCustomWebView.getUrl() : url).replace("isapp=1", "isapp=0");
        AssistantUtil.showShare1(this, mCustomWebView.getTitle(), "", shareUrl, "https://www.appvendor.example/images/logo.png", false, null, false);
    }

    @Override
    public void onBackPressed() {
        Log.e("onLongClickCallBack", "imgUrl=====");
        Log.e("ee", "shareurl===starurl++++===" + shareurl);
        // Back first walks the WebView history. Only at the first page does it finish and tear
        // down the view, in the same order as the close button.
        if (mCustomWebView.canGoBack()) {
            mCustomWebView.goBack();// 返回前一个页面
        } else {
            finish();
            mCustomWebView.stopLoading();
            mCustomWebView.clearCache(true);
            mCustomWebView.clearHistory();
            mCustomWebView.setVisibility(View.GONE);
            mCustomWebView.destroy();
            if (view != null) view = null;
        }
    }

    @Override
    public void onLongClickCallBack(String imgUrl) {
        Log.e("", "imgUrl=====" + imgUrl);
        new MyAsyncTask().execute(imgUrl);
        showDialog();
    }

    @Override
    public void webLoadFinish(String url) {
        // Hides the loading overlay once a page finishes and remembers that URL as the default
        // share link.
        refresh.setVisibility(view.GONE);
        shareurl = url;
        Log.e("onLongClickCallBack", "imgUrl=====");
        Log.e("ee", "shareurl===starurl++++===" + shareurl);
    }

    // 扫页面二维码
    public class MyAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isQR) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            decodeImage(params[0]);
            return null;
        }
    }

    private boolean isQR;
    private Result result;
    /**
     * Runs on the main thread. onPostExecute can only run after onLongClickCallBack returns, so
     * showDialog has already created adapter. Message 0 appends the QR option as item 1 of the
     * open menu.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (isQR) {
                    adapter.add("识别图中二维码");
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * A failed download yields a null bitmap. isQR is false whenever no code was decoded, and
     * result then stays null.
     */
    private boolean decodeImage(String url) {
        Bitmap bitmap = this.getBitmap(url);
        result = DecodeImage.handleQRCodeFormBitmap(bitmap);
        if (result == null) {
            isQR = false;
        } else {
            isQR = true;
        }
        return isQR;
    }

    /**
     * 通过图片地址获取图片
     *
     * @param urlPath
     * @return Bitmap
     */
    public Bitmap getBitmap(String urlPath) {
        // Only HTTP 200 counts as success. Any other status or exception returns null, and the
        // connection is always released in finally. The connect timeout is 5 s.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlPath);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000); // 设置超时时间为5000毫秒
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Writes the downloaded image to code.jpg, so the menu's save item has a local
                // file to add to the gallery.
                saveMyBitmap(bitmap,"code");
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    private CustomDialog mCustomDialog;

    /**
     * Rebuilds the adapter on every long-press so the QR item from an earlier image never carries
     * over. Item positions are fixed: 0 saves, 1 opens the decoded link.
     */
    private void showDialog() {
        initAdapter();
        mCustomDialog = new CustomDialog(this) {
            @Override
            public void initViews() {
                ListView listView = (ListView) findViewById(R.id.lv_dialog);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                            long arg3) {
                        switch (arg2) {
                            case 0:
                                saveImageToGallery(WebImgCameraActivity.this);
                                closeDialog();
                                break;
                            case 1:
                                goIntent();
                                closeDialog();
                                break;
                        }
                    }
                });
            }
        };
        mCustomDialog.show();
    }

    private ArrayAdapter<String> adapter;

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // A fresh adapter holds only the save entry. The QR entry is added later by the handler.
        adapter = new ArrayAdapter<String>(this, R.layout.item_dialog);
        adapter.add("保存到手机");
    }

    private File file;

    /**
     * Writes the bitmap as a quality-100 JPEG to <external storage root>/<bitName>.jpg and
     * remembers that File in the file field for saveImageToGallery. If the stream cannot open,
     * nothing is written.
     */
    public void saveMyBitmap(Bitmap bitmap, String bitName) {
        file = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveImageToGallery(Context context) {
        // With no file yet (no image downloaded in this activity) there is nothing to insert, so
        // it returns silently.
        if (file == null) {
            return;
        }
        try {
            // Inserts the image into the MediaStore with the title "code", then asks the media
            // scanner to index the file path too.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "code", null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void goIntent() {
        // Opens the decoded QR text as a Uri with ACTION_VIEW. It is reached only through menu
        // item 1, which exists only when a code was found.
        Uri url = Uri.parse(result.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Forwarding pause and resume lets the WebView suspend and restart its page activity with
        // the activity. The API 11 check matches when these WebView methods appeared.
        if (mCustomWebView != null && Build.VERSION.SDK_INT >= 11) mCustomWebView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        if (mCustomWebView != null && Build.VERSION.SDK_INT >= 11) mCustomWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops call-state callbacks, since the listener's executeReq uses this activity's fields.
        if (TeleListener != null) {
            mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mAnimation.isRunning()) {
            mAnimation.stop();
        }
    }

    /**
     * Reacts only to the off-hook state, which occurs once the user's dialed call starts, by
     * calling executeReq. Idle and ringing are ignored.
     */
    class TeleListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲状态
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃状态
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://摘机状态
                    executeReq();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object arg2) {
    }

    private Uri photoFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 275 cancels any pending page chooser. Codes 1 and 272 come back from the camera
            // (1 is the code openCamra uses), and 273 and 274 from a gallery pick.
            case 275:
                cancelFilePathCallback();
                break;
            case 1:
                takePhotoResult(resultCode);
                break;
            case 272:
                takePhotoResult(resultCode);
                break;
            case 273:
                pickPhotoResult(resultCode, data);
                break;
            case 274:
                pickPhotoResult(resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as denial. Denying the request with code 1
                // closes the activity.
                boolean camera_accept = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (camera_accept)
                    openCamra();
                else {
                    finish();
                }
                break;
        }
    }

    private void openCamra() {
        // Mirrors initView's split, recreating photoFile so the camera writes to a fresh target.
        // On Q+ it starts the capture only if a camera app exists and the MediaStore insert
        // succeeded, and grants that app write access to the Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                photoFile = createImageUri();
                if (photoFile != null) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(takePictureIntent, 1);
                }
            }
        } else {
            photoFile = getOutputMediaFileUri();
            Log.e("photoFile", "photoFile===" + photoFile);
            Intent takePictureIntent = new Intent();
            takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            startActivityForResult(takePictureIntent, 1);
        }
    }

    //从相册选
    private void pickPhotoResult(int resultCode, Intent data) {
        // The page's chooser callback comes in two shapes: mFilePathCallback takes a Uri array,
        // while mFilePathCallback4 takes a single Uri. Whichever is set gets the answer, and null
        // tells the page the pick was cancelled.
        if (PickPhotocameraUtil.mFilePathCallback != null) {
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                String path = GetPathFromUri4kitkat.getPath(WebImgCameraActivity.this, result);
                if (path == null) {
                    PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
                    PickPhotocameraUtil.mFilePathCallback = null;
                    return;
                }
                BitmapFactory.decodeFile(path);
                result = Uri.fromFile(new File(path));
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(new Uri[]{result});
                // The chosen path is also stored in PickPhotocameraUtil.photoPath alongside
                // delivering it to the page.
                PickPhotocameraUtil.photoPath = path;
            } else {
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback = null;
            }
        } else if (PickPhotocameraUtil.mFilePathCallback4 != null) {
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                String path = GetPathFromUri4kitkat.getPath(WebImgCameraActivity.this, result);
                if (path == null) {
                    PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
                    PickPhotocameraUtil.mFilePathCallback4 = null;
                    return;
                }
                result = Uri.fromFile(new File(path));
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(result);
            } else {
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback4 = null;
            }
        }
    }

    //拍照后返回
    private void takePhotoResult(int resultCode) {
        // On success the page gets the capture target Uri, since the camera wrote the image there
        // rather than returning it in data. Failure or cancel sends null and clears the callback.
        if (PickPhotocameraUtil.mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(new Uri[]{photoFile});
                PickPhotocameraUtil.photoPath = photoFile.getPath();
            } else {
                PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback = null;
            }
        } else if (PickPhotocameraUtil.mFilePathCallback4 != null) {
            if (resultCode ==  RESULT_OK) {
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(photoFile);
            } else {
                PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
                PickPhotocameraUtil.mFilePathCallback4 = null;
            }
        }
    }

    //取消选择
    private void cancelFilePathCallback() {
        // Checks the single-Uri callback first. Only one of the two callbacks is answered per
        // call.
        if (PickPhotocameraUtil.mFilePathCallback4 != null) {
            PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
            PickPhotocameraUtil.mFilePathCallback4 = null;
        } else if (PickPhotocameraUtil.mFilePathCallback != null) {
            PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
            PickPhotocameraUtil.mFilePathCallback = null;
        }
    }

    /**
     * Methods exposed to page JavaScript as phoneInterface. Each takes a JSON string, and a parse
     * error is only printed.
     */
    private class WebFunc {
        @JavascriptInterface
        public void WebPayCallFunc(String title) {
            try {
                JSONObject o = new JSONObject(title);
                String URLScheme = o.optString("URLScheme");
                String openUrl = o.optString("openUrl");
                Log.e("imgUrl==", "imgUrl=获取交互返回数据==openUrl==" + URLScheme + "===+++====" + openUrl);
                if (o.optString("status").equals("1")) {
                    if (URLScheme.equals("weixin://")) {
                        // Direct WeChat pay links go to the external app. Any other openUrl opens
                        // in WebPayActivity with this activity's target and empty id and phone
                        // extras.
                        if(openUrl.startsWith("weixin://wap/pay?")||openUrl.startsWith("http://weixin/wap/pay")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(openUrl));
                                WebImgCameraActivity.this.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                //你还未安装wx
                            }
                        }else {
                            Intent it = new Intent(WebImgCameraActivity.this, WebPayActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", "支付订单");
                            bundle.putInt("target", target);
                            bundle.putString("id", "");
                            bundle.putString("phone", "");
                            bundle.putString("url", openUrl);
                            it.putExtras(bundle);
                            startActivity(it);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void WebShareCallFunc(String shareType) {
            try {
                // Reads title, linkUrl, imgUrl and content from the page's JSON and opens the
                // share sheet with them. Absent keys become empty strings.
                JSONObject o = new JSONObject(shareType);
                String title = o.optString("title");
                String linkUrl = o.optString("linkUrl");
                String imgUrl = o.optString("imgUrl");
                String content = o.optString("content");
                AssistantUtil.showShare1(WebImgCameraActivity.this, title, content, linkUrl, imgUrl, false, null, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void WebExitCallFunc(String URLScheme) {
            Log.e("imgUrl=获取交互返回数据====", "imgUrl=获取交互返回数据==WebExitCallFunc==" + URLScheme);
            // The fields default to empty strings, so malformed JSON leads to neither closing nor
            // reloading.
            String close = "";
            String status = "";
            String isReload = "";
            try {
                JSONObject o = new JSONObject(URLScheme);
                close = o.optString("close");
                status = o.optString("status");
                isReload = o.optString("isReload");
                Log.e("imgUrl=获取交互返回数据====", "imgUrl=获取交互返回数据+==" + close + status + isReload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (close.equals("1")) {
                // This runs on the bridge thread, so WebView teardown and finish are posted to the
                // main thread through the inherited mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCustomWebView.stopLoading();
                        mCustomWebView.clearCache(true);
                        mCustomWebView.clearHistory();
                        mCustomWebView.setVisibility(View.GONE);
                        mCustomWebView.destroy();
                        finish();
                        if (view != null) view = null;
                        finish();
                    }
                });
            }
            if (isReload.equals("1")) {
                // isReload "1" broadcasts the "sxst" action with target WEBRELOAD, using the
                // inherited intent and bundle fields. It is independent of close, so both can
                // happen.
                intent = new Intent("sxst");
                bundle.putInt("target", AppConstant.WEBRELOAD);
                intent.putExtras(bundle);
                sendBroadcast(intent);
            }
        }
    }
}
