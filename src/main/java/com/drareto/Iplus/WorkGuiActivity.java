/*
 * Shows the web page named by the launching intent's "url" extra in a CustomWebView, and lets the
 * page's JavaScript start native payment, share and exit actions through WebFunc. The toolbar
 * controls that appear depend on the "target" extra. Long-pressing an image starts MyAsyncTask,
 * which downloads the image, writes it to code.jpg and tries to read a QR code from it. A dialog
 * lists the actions for that image and gains a second entry when decoding works. Camera and
 * file-picker results come back through onActivityResult and are passed to PickPhotocameraUtil's
 * static callbacks, using the photoFile URI set in initView or openCamra. The phone buttons open a
 * dial prompt, and once a call goes off-hook, executeReq sets up a call-record request on the
 * factory built in initRecourse.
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
 * Implements CustomWebView.LongClickCallBack so the page view can report image long presses
 * (onLongClickCallBack) and finished loads (webLoadFinish) back to this activity.
 */
public class WorkGuiActivity extends PreActivity implements CustomWebView.LongClickCallBack, View.OnClickListener{

	private View view;
	private LinearLayout content,refresh;
	private String linkUrl = "";
	private CustomWebView mCustomWebView;
	private WebView mWebView;
	private FloatingActionButton tel;
	private ImageView d_share;
    private AnimationDrawable mAnimation;
	private CustomDialog mCustomDialog;
	private ArrayAdapter<String> adapter;
	/**
	 * shareurl starts as "" and is replaced on each webLoadFinish, so sharing before the first
	 * load finishes passes an empty link.
	 */
	private String url,shareurl="";
	private String banckstats = "0";
	/**
	 * Camera output URI: a MediaStore content URI on API 29+, otherwise a FileProvider or file
	 * URI. takePhotoResult hands this value to the page, so it must be set before the camera
	 * starts.
	 */
	private Uri photoFile;
	private PersonCenterNewFactory mFactory;
	private TextView mTitle;
	private TelephonyManager mTelephonyMgr;
	/**
	 * Read from the "target" extra. It selects which toolbar controls are visible and how the
	 * share link is built, and it is forwarded to WebPayActivity.
	 */
	private int target = -1;
	/**
	 * Holds the currently registered call-state listener, so callTelDialog can unregister it
	 * before replacing it and onDestroy can unregister it on exit.
	 */
	private TeleListener TeleListener = null;
	private MyWebcameraChromeClient mWebChromeClient;

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.webimg, null);
		// 布局
		content = (LinearLayout) view.findViewById(R.id.content);
		refresh = (LinearLayout) view.findViewById(R.id.refresh);
		mTitle = (TextView) view.findViewById(R.id.toolbar_title);

		((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
		// On API 29+ a MediaStore URI is created only when some activity handles
		// ACTION_IMAGE_CAPTURE, so photoFile stays null on devices with no camera app. Below 29
		// the fixed DCIM/Iplus/pic.jpg file is used.
		if (Build.VERSION.SDK_INT>=29){
			Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (intentCamera.resolveActivity(getPackageManager()) != null) {
				photoFile=createImageUri();
			}
		}else{
			photoFile=getOutputMediaFileUri();
		}

		// PickPhotocameraUtil receives the URI value held at this moment. A later reassignment of
		// photoFile in openCamra changes only this activity's field.
		mWebChromeClient = new MyWebcameraChromeClient(new PickPhotocameraUtil(this, photoFile),WorkGuiActivity.this,mTitle);

		//状态栏间距
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int statusBarHeightl = getResources().getDimensionPixelSize(resourceId);
			linearParams.setMargins(0, statusBarHeightl, 0, 0);
			RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rahead);
			relativeLayout.setLayoutParams(linearParams);
		}

		// The progressbar image's drawable must be an AnimationDrawable, or this cast throws. The
		// animation keeps running until onDestroy stops it.
		mAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.progressbar)).getDrawable();
		if (mAnimation != null && !mAnimation.isRunning()) {
			mAnimation.start();
		}

		linkUrl = getIntent().getExtras().getString("url");

		Log.e("linkUrl=l==", "imgUrl=linkUrl==openUrl==" + linkUrl);
		((ImageView)view.findViewById(R.id.toolbar_back)).setOnClickListener(WorkGuiActivity.this);
		((ImageView)view.findViewById(R.id.close)).setOnClickListener(WorkGuiActivity.this);
		d_share = (ImageView) view.findViewById(R.id.d_share);
		tel = (FloatingActionButton) view.findViewById(R.id.swipe_tel);
		tel.setOnClickListener(this);

		// getInt returns 0 when "target" is absent, so a missing extra selects the first branch:
		// phone button and share visible, yyR hidden. Target 5 hides every control, 10 shows yyR
		// with its two listeners and share, and any other value shows share only.
		target = getIntent().getExtras().getInt("target");
		if (0==target){
			((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.GONE);
			tel.setVisibility(View.VISIBLE);
			d_share.setVisibility(View.VISIBLE);
			((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
		}else if (5==target){
			((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.GONE);
			d_share.setVisibility(View.GONE);
			((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.GONE);
			tel.setVisibility(View.GONE);
		}else if (10==target){
			((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.VISIBLE);
			((ImageView)view.findViewById(R.id.yy)).setOnClickListener(WorkGuiActivity.this);
			((ImageView)view.findViewById(R.id.zx_img)).setOnClickListener(WorkGuiActivity.this);
			d_share.setVisibility(View.VISIBLE);
			((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
			tel.setVisibility(View.GONE);
		}else {
			((RelativeLayout)view.findViewById(R.id.yyR)).setVisibility(View.GONE);
			tel.setVisibility(View.GONE);
			d_share.setVisibility(View.VISIBLE);
			((ImageView)view.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
		}

		d_share.setOnClickListener(this);

		// 响应点击和长按事件
		mCustomWebView = new CustomWebView(WorkGuiActivity.this, this);
		// Compatibility mode lets an HTTPS page load some plain-HTTP subresources, such as images,
		// instead of blocking them all.
		mCustomWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		mCustomWebView.loadUrl(linkUrl);
		mCustomWebView.setFocusable(true);
		mCustomWebView.setFocusableInTouchMode(true);
		// Page script calls these methods as phoneInterface.WebPayCallFunc(json) and so on.
		// WebView runs them on its own background thread, not the main thread.
		mCustomWebView.addJavascriptInterface(new WebFunc(), "phoneInterface");
		mCustomWebView.setWebChromeClient(mWebChromeClient);
		mCustomWebView.setType("1");
		content.addView(mCustomWebView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// app支付
		mWebView = (WebView) view.findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Starts the second view on an empty document with an about:blank base.
		mWebView.loadDataWithBaseURL("about:blank", null, "text/html", "utf-8", null);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("linkUrl=l==","shouldOverrideUrlLoading=="+url);
				// 拦截url,下面的逻辑可以根据项目需求修改
				if (url.startsWith("weixin://wap/pay?")||url.startsWith("http://weixin/wap/pay")) {
					// 微信支付链接交给外部应用打开
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(url);
						intent.setData(uri);
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
				} else if (url.startsWith("http")) { // 一般的网页连接
					view.loadUrl(AssistantUtil.changurl(WorkGuiActivity.this, url));
				}
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling makes any page with a certificate error fail to load instead of
				// continuing.
				handler.cancel();
			}

		});

		return view;
	}

	/**
	 * 创建用于保存照片的uri
	 *
	 * @return 返回创建好的uri
	 */
	private Uri createImageUri() {
		// Inserts an empty MediaStore row and returns its content URI, on external storage when it
		// is mounted and internal storage otherwise. insert can return null, and openCamra checks
		// for that.
		String status = Environment.getExternalStorageState();
		// 判断是否有SD卡,优先使用SD卡存储
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		} else {
			return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
		}
	}

	private Uri getOutputMediaFileUri() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(WorkGuiActivity.this,
					"com.drareto.Iplus.Cache",
					getOutputMediaFile());
		} else {
			return Uri.fromFile(getOutputMediaFile());
		}
	}

	/**
	 * Builds DCIM/Iplus/pic.jpg, creating the directory first. It returns null when the directory
	 * cannot be made, when isexitsPath returns false, or when it throws InterruptedException.
	 */
	private File getOutputMediaFile() {

		// 获取外部存储
		// 这里定义的是一个文件保存的路径

		File mediaStorageDir = null;
		try {
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM), "Iplus");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 创建保存的路径
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		// The fixed name means every capture writes to the same pic.jpg and replaces the previous
		// photo.
		String timeStamp = "pic";
		File mediaFile;

		// 这里定义的是一个文件保存的路径
		String path = mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg";
		try {
			if (true == isexitsPath(path)) {
				mediaFile = new File(path);
			} else {
				mediaFile = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			mediaFile = null;
		}


		return mediaFile;
	}

	/**
	 * Splits the path on single backslashes and rebuilds it one segment at a time, appending two
	 * backslash characters after each. Every missing parent is created, with a 1.5 s pause after
	 * each one. Returns true when the rebuilt path does not exist and false when it does. For a
	 * '/'-separated path such as the one getOutputMediaFile passes, st has one element, so nothing
	 * is created and only the existence check runs.
	 */
	public boolean isexitsPath(String path) throws InterruptedException {
		//判断文件是否存在
		boolean operate = false;

		String[] st = path.split("\\\\");
		StringBuffer path2 = new StringBuffer();
		for (int i = 0; i < st.length; i++) {

			path2.append(st[i]);
			path2.append("\\\\");
			File mediaStorageDir = new File(path2.toString());
			//如果有相当的文件在，就不创建
			if (st.length - 1 != i) {
				if (!mediaStorageDir.exists()) {
					mediaStorageDir.mkdir();
					System.out.println("创建目录为：" + path2.toString());
					// Blocks the calling thread for 1500 ms per directory created. An interrupt
					// propagates to getOutputMediaFile, which then returns null.
					Thread.sleep(1500);
				}
			}
		}

		if ((new File(path2.toString())).exists()) {

			operate = false;
		} else {
			operate = true;
		}


		return operate;


	}

	@Override
	protected void initRecourse() {
		// The pool is started before the factory is built on it, and the TelephonyManager kept
		// here is used by callTelDialog and onDestroy.
		AssistantUtil.AddActivityList(this);
		poolManagernew.start();
		mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.close:

				// Same teardown as in onBackPressed and WebExitCallFunc: stop loading, clear cache
				// and history, hide, then destroy the page view before the activity ends.
				mCustomWebView.stopLoading();
				mCustomWebView.clearCache(true);
				mCustomWebView.clearHistory();
				mCustomWebView.setVisibility(View.GONE);
				mCustomWebView.destroy();
				finish();
				if (view != null) {
					view = null;
				}
				break;
			case R.id.zx_img:
				// The "phone" extra must exist, because trim on null throws. A value stored as the
				// text "null" gives a dialog with no dial action.
				callTelDialog(getIntent().getExtras().getString("phone").trim());
				break;
			case R.id.yy:
				// Forwards the typeId, id, type and title extras to BSZNYyActivity.
				intent=new Intent(WorkGuiActivity.this,BSZNYyActivity.class);
				Bundle bundle = new Bundle();				bundle.putString("typeId", getIntent().getExtras().getString("typeId"));
				bundle.putString("id", getIntent().getExtras().getString("id"));
				bundle.putString("type", getIntent().getExtras().getString("type"));
				Log.e("res", "res===onClick=getIntent().g=====" + getIntent().getExtras().getString("type")+"==++");
				bundle.putString("title", getIntent().getExtras().getString("title"));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.d_share:
		        // When tempDepId and Uid match these fixed values, AssistantUtil.qhDialog is shown
		        // instead of sharing.
		        if(tempDepId.equals("8510128")&&!Uid.equals("16082599448888")) {
					AssistantUtil.qhDialog(WorkGuiActivity.this);
				}else {
					if (target==4){
						sharefun(shareurl);
					}else if (6==target){
						// 去掉链接中的 uid、uphone 参数后再分享
						if (shareurl.indexOf("?")>0){
							String substring = shareurl.substring(shareurl.indexOf("?")+1);
							String substring1 = shareurl.substring(0,shareurl.indexOf("?")+1);
							String[] split = substring.split("&");
							for (int i=0;i<split.length;i++){
								if (!split[i].startsWith("uid")&&!split[i].startsWith("uphone")){
									substring1 += "&"+split[i];
								}
							}
							sharefun(substring1);
						}else {
							sharefun(shareurl);
						}
					}else {
						sharefun(shareurl);
					}
				}

				break;
			case R.id.swipe_tel:
				callTelDialog(getIntent().getExtras().getString("phone").trim());
				break;

			case R.id.toolbar_back:
				// Routed through onBackPressed so the toolbar arrow steps back through web history
				// before closing.
				onBackPressed();
				break;
			default:
				break;

		}
	}

	/**
	 * The dial prompt uses the light style when the current theme is 0. The positive action
	 * re-registers the call listener and opens the dialer with the number. ACTION_DIAL only fills
	 * in the number, so the off-hook state that triggers executeReq comes only once the user
	 * places the call.
	 */
	private void callTelDialog(String msg) {
		SimpleDialog.Builder builder = new SimpleDialog.Builder(ThemeManager.getInstance().getCurrentTheme() == 0 ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {


				super.onPositiveActionClicked(fragment);
				// Unregistering the old listener first keeps one listener active. Otherwise each
				// tap would add one, and each would run executeReq on the same call.
				if (TeleListener != null)
					mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_NONE);
				TeleListener = new TeleListener();
				mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_CALL_STATE);
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + msg));
				startActivity(intent);
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {

				super.onNegativeActionClicked(fragment);
			}
		};
		// "null" here is literal text from the extra. That case shows a no-number message with
		// only a cancel button.
		if (msg.equals("null")) {
			builder.message("                    暂无电话                  ")
					.title(getString(R.string.server_phone_title))
					.negativeAction(getString(R.string.cancel));
		} else {
			builder.message(msg)
					.title(getString(R.string.server_phone_title))
					.positiveAction(getString(R.string.server_sure))
					.negativeAction(getString(R.string.cancel));
		}

		DialogFragment fragment = DialogFragment.newInstance(builder);
		fragment.show(getSupportFragmentManager(), null);
	}

	/**
	 * Only the off-hook state acts, running executeReq each time this listener reports it while
	 * registered. Idle and ringing are ignored.
	 */
	class TeleListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE: // 当无任何电话动作
					break;
				case TelephonyManager.CALL_STATE_RINGING: // 来电响铃
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机（通话中）

					executeReq();
					break;
			}
		}
	}

	/**
	 * Configures mFactory with the method path and the MicroShopId, UserId and Phone parameters.
	 * UserId comes from AssistantUtil.queryData and the other two from the intent extras. The
	 * listener set here only logs whatever JSON comes back.
	 */
	protected void executeReq() {
		String userid = AssistantUtil.queryData(this, "Id");
		String Phone = getIntent().getExtras().getString("phone");
		String MicroShopId = getIntent().getExtras().getString("MicroShopId");
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("MicroShopId", MicroShopId));
		pairs.add(new BasicNameValuePair("UserId", userid));
		pairs.add(new BasicNameValuePair("Phone", Phone));
		mFactory.setMethod("tv8/AppCallRecordPostAdd");
		mFactory.setParams(pairs);
		mFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
			@Override
			public void backResult(String json, int target) throws JSONException,
					Exception {

				Log.e("", "setmCenterListener->" + json);
			}

		});
	}
	/**
	 * Turns every "isapp=1" into "isapp=0" (for example "?isapp=1&x=2" becomes "?isapp=0&x=2") and
	 * shares it with the current page title and a fixed icon.
	 */
	private void sharefun(String shareurl) {
		String url = shareurl.replace("isapp=1", "isapp=0");
		String title = mCustomWebView.getTitle();
		String iconUrl = "https://www.app-host.example/images/logo.png";
		AssistantUtil.showShare1(WorkGuiActivity.this, title, "", url, iconUrl, false, null, false);
	}
	@Override
	public void onBackPressed() {
		Log.e("onLongClickCallBack", "imgUrl=====");

		Log.e("ee","shareurl===starurl++++==="+shareurl);
		// Steps back in page history. Only when there is none does it finish and tear down the
		// view.
		if (mCustomWebView.canGoBack()) {
			mCustomWebView.goBack();

		} else {
			// finish only requests closing, so the teardown calls below still run on the live
			// view.
			finish();
			mCustomWebView.stopLoading();
			mCustomWebView.clearCache(true);
			mCustomWebView.clearHistory();
			mCustomWebView.setVisibility(View.GONE);
			mCustomWebView.destroy();
			if (view != null) {
				view = null;
			}
		}
	}

	@Override
	public void onLongClickCallBack(String imgUrl) {
		Log.e("", "imgUrl=====" + imgUrl);
		MyAsyncTask myAsyncTask = new MyAsyncTask();
		myAsyncTask.execute(new String[]{imgUrl});
		showDialog();
	}

	@Override
	public void webLoadFinish(String shareurl) {
		// Hides the loading layout and keeps the URL the view reports, which d_share later shares.
		refresh.setVisibility(View.GONE);
		this.shareurl = shareurl;
		Log.e("onLongClickCallBack", "imgUrl=====");

		Log.e("ee","shareurl===starurl++++==="+this.shareurl);
	}

	/**
	 * Set on the background thread by decodeImage and read by goIntent when the QR entry is
	 * tapped.
	 */
	private com.google.zxing.Result result;

	/**
	 * Written in doInBackground and read on the main thread. AsyncTask orders doInBackground
	 * before onPostExecute, which is what makes the value visible there.
	 */
	private boolean isQR = false;

	/**
	 * isQR becomes true only when DecodeImage returns a non-null result for the downloaded bitmap.
	 */
	private boolean decodeImage(String imgUrl) {


		result = DecodeImage.handleQRCodeFormBitmap(getBitmap(imgUrl));
		if (result == null) {
			isQR = false;
		} else {
			isQR = true;
		}
		return isQR;
	}




	/**
	 * Connects with a 5 s connect timeout and decodes the body only on HTTP 200, returning null on
	 * any other status or exception. It also writes the bitmap to code.jpg, which is the file
	 * saveImageToGallery later adds to the gallery.
	 */
	public Bitmap getBitmap(String path) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				saveMyBitmap(bitmap, "code");
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disconnecting in finally releases the connection on every path, including early
			// returns and exceptions.
			if (conn != null) conn.disconnect();
		}
		return null;
	}


	/**
	 * Each method receives one JSON string from page script. Malformed JSON prints a stack trace
	 * and otherwise does nothing.
	 */
	private class WebFunc {

		@JavascriptInterface
		public void WebPayCallFunc(String json) {
//            status	int	支付成功还是失败	1是成功
//            URLScheme	string	微信跳转链接	weixin://
//            openUrl 微信支付的链接地址
			try {
				JSONObject jsonObject = new JSONObject(json);
				String URLScheme = jsonObject.optString("URLScheme");
				final String openUrl = jsonObject.optString("openUrl");
				Log.e("imgUrl==", "imgUrl=获取交互返回数据" + "==openUrl==" + URLScheme + "===+++====" + openUrl);
				String status = jsonObject.optString("status");
				if (status.equals("1")&&URLScheme.equals("weixin://")) {
					if (openUrl.startsWith("weixin://wap/pay?")||openUrl.startsWith("http://weixin/wap/pay")) {
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri uri = Uri.parse(openUrl);
							intent.setData(uri);
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
						}
					} else {
						// WebPayActivity receives the extras this activity reads: name, target,
						// url, plus empty id and phone.
						Intent intent = new Intent(WorkGuiActivity.this, WebPayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("name", "支付订单");
						bundle.putInt("target", WorkGuiActivity.this.target);
						bundle.putString("id", "");
						bundle.putString("phone", "");
						bundle.putString("url", openUrl);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@JavascriptInterface
		public void WebShareCallFunc(String json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				//分享标题
				String title = jsonObject.optString("title");
				//打开链接
				String linkUrl = jsonObject.optString("linkUrl");
				//分享图标
				String imgUrl = jsonObject.optString("imgUrl");
				//分享描述
				String content = jsonObject.optString("content");
				// optString turns missing keys into "", so absent fields are shared as empty text.
				AssistantUtil.showShare1(WorkGuiActivity.this, title, content, linkUrl, imgUrl, false, null, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		@JavascriptInterface
		public void WebExitCallFunc(String json) {
			Log.e("imgUrl=获取交互返回数据====", "imgUrl=获取交互返回数据" + "==WebExitCallFunc==" + json);
			// These stay "" when parsing fails, so malformed JSON neither closes nor reloads.
			String close = "";
			String isReload = "";
			try {
				JSONObject jsonObject = new JSONObject(json);
				close = jsonObject.optString("close");
				String status = jsonObject.optString("status");
				isReload = jsonObject.optString("isReload");
				Log.e("imgUrl=获取交互返回数据====", "imgUrl=获取交互返回数据" + "+==" + close + status + isReload);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (close.equals("1")) {
				// This method runs on WebView's bridge thread, so the view teardown is posted to
				// mHandler to run on the main thread, as WebView calls require.
				mHandler.post(new Runnable() {

					@SuppressWarnings("deprecation")
					@SuppressLint("SdCardPath")
					@Override
					public void run() {

						mCustomWebView.stopLoading();
						mCustomWebView.clearCache(true);
						mCustomWebView.clearHistory();
						mCustomWebView.setVisibility(View.GONE);
						mCustomWebView.destroy();
						finish();
						if (view != null) {
							view = null;
						}
						finish();
					}
				});

			}
			if (isReload.equals("1")) {
				// Sends a broadcast with action "sxst", carrying AppConstant.WEBRELOAD as
				// "target", to any receiver registered for that action.
				intent = new Intent("sxst");
				bundle.putInt("target", AppConstant.WEBRELOAD);
				intent.putExtras(bundle);
				sendBroadcast(intent);
			}


		}
	}

	/**
	 * Left empty, so messages passed here have no effect in this activity.
	 */
	@Override
	protected void handlerPassMsg(int i, int j, Object msg) {
	}

	/**
	 * Returns null and works only through its side effects. doInBackground sets result and isQR,
	 * and onPostExecute, on the main thread, signals handler only when a QR code was found.
	 */
	public class MyAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isQR) {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		// 这个方法的参数是扩展AsyncTask时动态传入的参数列表（里面可以是多个参数）
		// 然后会自动调用doInBackground()方法，把这个动态参数往里传
		// 此方法会自动在子线程中执行，我们可以在这里做耗时操作
		// 参数：图片地址
		protected String doInBackground(String... params) {
			// 执行解析
			decodeImage(params[0]);
			return null;
		}
	}

	/**
	 * Message 0 adds the QR entry. adapter already exists when it arrives, because showDialog runs
	 * on the main thread right after execute, before onPostExecute can run.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					if (isQR) {
						// Added while the dialog is open, so the visible list grows. Position 1
						// maps to goIntent in showDialog's click handler.
						adapter.add("识别图中二维码");
					}

					adapter.notifyDataSetChanged();
					break;
			}
		}
	};

	/**
	 * Position 0 saves the image and position 1 opens the decoded QR text. Each closes the dialog
	 * afterwards.
	 */
	private void showDialog() {
		// 初始化数据
		initAdapter();
		// 自定义dialog
		mCustomDialog = new CustomDialog(this) {
			@Override
			public void initViews() {
				ListView dialogLv = (ListView) this.findViewById(R.id.lv_dialog);
				dialogLv.setAdapter(adapter);
				dialogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						switch (position) {
							case 0:
								saveImageToGallery(WorkGuiActivity.this);
								closeDialog();
								break;
							case 1:
								goIntent();
								closeDialog();
								break;

							default:
								break;
						}
					}
				});
			}
		};

		mCustomDialog.show();

	}

	/**
	 * A new adapter per long press, so a QR entry from an earlier image is not carried over.
	 */
	private void initAdapter() {
		adapter = new ArrayAdapter<String>(this, R.layout.item_dialog);
		adapter.add("保存到手机");

	}

	/**
	 * The last image written by saveMyBitmap. Tapping save before the current download finishes
	 * uses the earlier image, or returns without saving on first use.
	 */
	private File file;

	/**
	 * Writes the bitmap as a quality-100 JPEG to the external storage root as photoName.jpg,
	 * replacing any earlier file of that name.
	 */
	public void saveMyBitmap(Bitmap bitmap, String photoName) {
		file = new File(Environment.getExternalStorageDirectory() + "/" + photoName + ".jpg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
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

	public void saveImageToGallery(Context context) {
		if (file == null) return;
		try {
			// Copies the file into MediaStore with title "code", then asks the media scanner to
			// index the file by its path.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "code", null);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void goIntent() {
		// Opens the decoded QR text as a URI with ACTION_VIEW. It is reached only through the
		// entry that handler adds when isQR is true.
		Uri uri = Uri.parse(result.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}


	@Override
    public void onResume() {

        super.onResume();

        // Passes resume and pause to the page view so it resumes or pauses its own work along with
        // the activity.
        if (mCustomWebView != null && Build.VERSION.SDK_INT >= 11)
        	mCustomWebView.onResume();
    }

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {

		super.onPause();

		if (mCustomWebView != null && Build.VERSION.SDK_INT >= 11)
			mCustomWebView.onPause();
	}
	@Override
    protected void onDestroy() {
        // Unregistering stops calls made after this screen closes from triggering executeReq.
        super.onDestroy();
		if (TeleListener != null)
			mTelephonyMgr.listen(TeleListener, PhoneStateListener.LISTEN_NONE);
		if (mAnimation.isRunning()) mAnimation.stop();
    }



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 272 to 275 cover camera, picker and cancel results. Code 1 is the one openCamra
		// uses and is treated like a camera result.
		switch (requestCode) {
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
			case 1:
				takePhotoResult(resultCode);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 1:
				// An empty grantResults, as after a cancelled request, counts as a denial and
				// closes the activity.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openCamra();
				} else {
					finish();
				}
				break;
			default:
				break;
		}
	}	private void openCamra() {
		// API 29+ makes a new MediaStore URI and launches only when a camera app exists and the
		// URI is non-null. Below that, the DCIM file URI is used and the camera is launched
		// without those checks.
		if (Build.VERSION.SDK_INT >= 29) {
			Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//判断是否有相机
			if (takeIntent.resolveActivity(getPackageManager()) != null) {
				photoFile = createImageUri();
				if (photoFile != null) {
					takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
					// The write grant lets the camera app write the picture into the content URI.
					takeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					this.startActivityForResult(takeIntent, 1);
				}
			}
		} else {
			photoFile = getOutputMediaFileUri();
			Log.e("photoFile", "photoFile===" + photoFile);
			//启动拍照,并保存到临时文件
			Intent takeIntent = new Intent();
			takeIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			takeIntent.addCategory(Intent.CATEGORY_DEFAULT);
			takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
			startActivityForResult(takeIntent, 1);
		}
	}


	/**
	 * Tries the array-based callback first, then the single-URI one. Delivering null on cancel and
	 * clearing the field lets the page's file input open a chooser again.
	 */
	private void pickPhotoResult(int resultCode, Intent data) {
		if (PickPhotocameraUtil.mFilePathCallback != null) {
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			if (result != null) {
				String path = GetPathFromUri4kitkat.getPath(this, result);
				if (path == null) {
					PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
					PickPhotocameraUtil.mFilePathCallback = null;
					return;
				}
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				Uri uri = Uri.fromFile(new File(path));
				PickPhotocameraUtil.mFilePathCallback.onReceiveValue(new Uri[]{uri});
				PickPhotocameraUtil.photoPath = path;
			} else {
				PickPhotocameraUtil.mFilePathCallback.onReceiveValue(null);
				PickPhotocameraUtil.mFilePathCallback = null;
			}
		} else if (PickPhotocameraUtil.mFilePathCallback4 != null) {
			Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
			if (result != null) {
				String path = GetPathFromUri4kitkat.getPath(this, result);
				if (path == null) {
					PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
					PickPhotocameraUtil.mFilePathCallback4 = null;
					return;
				}
				Uri uri = Uri.fromFile(new File(path));
				PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(uri);
			} else {
				PickPhotocameraUtil.mFilePathCallback4.onReceiveValue(null);
				PickPhotocameraUtil.mFilePathCallback4 = null;
			}
		}
	}

	private void takePhotoResult(int resultCode) {
		if (PickPhotocameraUtil.mFilePathCallback != null) {
			// On RESULT_OK the page receives photoFile itself, a content URI on API 29+, and
			// photoPath stores that URI's path part.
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
	 * Checks the single-URI callback first, the reverse of the other handlers, and clears only one
	 * callback per call.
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

}
