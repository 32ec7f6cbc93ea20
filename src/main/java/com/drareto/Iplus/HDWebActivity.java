/*
 * Shows a web page in a custom WebView, fills in empty identity query parameters in the launch
 * link, and offers sharing, back navigation and actions on long-pressed images. initView builds
 * the toolbar, prepares a camera output Uri for the chrome client, rewrites the link and loads it.
 * webLoadFinish stores each finished URL in shareurl, which sharing uses and onBackPressed
 * compares with starurl. A long-pressed image goes to MyAsyncTask, which downloads it, saves it to
 * a file and tries to decode a QR code; on success the handler adds a second dialog row. The
 * fields file, result and isQR carry state from the download to the dialog actions.
 */
package com.drareto.Iplus;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.CustomDialog;
import com.drareto.Iplus.widget.CustomWebView;
import com.drareto.Iplus.widget.MyWebcameraChromeClient;
import com.drareto.Iplus.widget.PickPhotocameraUtil;
import com.drareto.Iplus.zxing.DecodeImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HDWebActivity extends PreActivity implements View.OnClickListener, CustomWebView.LongClickCallBack  {

	private CustomWebView mCustomWebView;
	private View Views;
	private LinearLayout content,refresh;
	private String Uid;
	private MyWebcameraChromeClient mWebChromeClient;
	/**
	 * Camera output target passed to the chrome client; stays null when no target could be
	 * prepared.
	 */
	private Uri photoFile;
	private ArrayAdapter<String> adapter;
	/**
	 * Set by saveMyBitmap to the path of the last downloaded image, which saveImageToGallery later
	 * reads.
	 */
	private File file;
	private com.google.zxing.Result result;
	/**
	 * Written on the background thread by decodeImage and read on the main thread afterwards to
	 * decide whether the QR row is added.
	 */
	private boolean isQR;
	private CustomDialog mCustomDialog;
	private String hdbts = "";
	private String starurl = "";
	/**
	 * Starts empty and is filled by webLoadFinish with the most recently finished page URL.
	 */
	private String nowurl = "";
	private String shareurl = "";


	/**
	 * Message 0 is sent only after a successful decode and appends the row that sits at position
	 * 1, the one that calls goIntent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if(isQR) {
					adapter.add("识别图中二维码");
				}
				adapter.notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	private AnimationDrawable mAnimation;

	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(HDWebActivity.this);

	}

	@Override
	protected View initView() {
		Views = this.getLayoutInflater().inflate(R.layout.hdwebdellay, null);

		// The launching Intent must carry extras holding "title" and "link"; "link" is read again
		// further down.
		hdbts = this.getIntent().getExtras().getString("title");
		((TextView)Views.findViewById(R.id.toolbar_title)).setText(hdbts);

		Uid = AssistantUtil.queryData(this,"Uid");
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// When the status bar height resource is missing (id 0), the header keeps its default
		// layout; otherwise it is pushed down by that many pixels.
		if (resourceId > 0){
			int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, statusBarHeight, 0, 0);
			RelativeLayout re = (RelativeLayout)Views.findViewById(R.id.rahead);
			re.setLayoutParams(params);
		}
		((ImageView)Views.findViewById(R.id.toolbar_yb)).setVisibility(View.VISIBLE);
		((ImageView)Views.findViewById(R.id.d_share)).setVisibility(View.VISIBLE);
		((ImageView)Views.findViewById(R.id.close)).setOnClickListener(this);
		((ImageView)Views.findViewById(R.id.toolbar_back)).setOnClickListener(this);
		content = (LinearLayout) Views.findViewById(R.id.content);
		refresh = (LinearLayout) Views.findViewById(R.id.refresh);


		// On Android 10 and above, a MediaStore entry is created only when some app can handle
		// image capture, otherwise photoFile stays null; older versions use a file in DCIM/Iplus
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				photoFile = createImageUri();
			}
		} else {
			photoFile = getOutputMediaFileUri();
		}
		mWebChromeClient = new MyWebcameraChromeClient(new PickPhotocameraUtil(HDWebActivity.this, photoFile), this, null);

		mAnimation = (AnimationDrawable) ((ImageView)Views.findViewById(R.id.progressbar)).getDrawable();
		if(mAnimation!=null && !mAnimation.isRunning()){
			mAnimation.start();
		}
		mCustomWebView = new CustomWebView(this, this);
		mCustomWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		String lss = this.getIntent().getExtras().getString("link");
		// Each check fires only when the parameter is present with an empty value, e.g.
		// "?uid=&a=1" with Uid 123 becomes "?uid=123&a=1", while "uid=5" or a missing uid is left
		// as is; replace changes every occurrence of the matched text, and matching is
		// case-sensitive, which is why both spellings are checked.
		Uri uri = Uri.parse(lss);
		//获取参数值
		String qs = uri.getQueryParameter("phone");
		if(qs!=null && qs.equals("")){
			AssistantUtil.getInstance();
			lss=lss.replace("phone=","phone="+AssistantUtil.queryData(this,"Phone"));
		}
		qs = uri.getQueryParameter("uid");
		if(qs!=null && qs.equals("")){
			lss=lss.replace("uid=","uid="+Uid);
		}
		qs = uri.getQueryParameter("Uid");
		if(qs!=null && qs.equals("")){
			lss=lss.replace("Uid=","Uid="+Uid);
		}
		qs = uri.getQueryParameter("deptid");
		if(qs!=null && qs.equals("")){
			lss=lss.replace("deptid=","deptid="+tempDepId);
		}
		qs = uri.getQueryParameter("deptId");
		if(qs!=null && qs.equals("")){
			lss=lss.replace("deptId=","deptId="+tempDepId);
		}
		// Keeps the rewritten starting link so onBackPressed can tell when the user is back on the
		// first page.
		starurl = lss;
		mCustomWebView.loadUrl(lss);
		mCustomWebView.setFocusable(true);
		mCustomWebView.setFocusableInTouchMode(true);
		mCustomWebView.setWebChromeClient(mWebChromeClient);
		ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		content.addView(mCustomWebView, layoutParams2);
		((ImageView)Views.findViewById(R.id.d_share)).setOnClickListener(this);
		return Views;
	}

	@Override
	protected void handlerPassMsg(int msgArg, int arg1, Object obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close:
				// The close button tears the WebView down and finishes at once, whatever history
				// the WebView holds.
				mCustomWebView.stopLoading();
				mCustomWebView.clearCache(true);
				mCustomWebView.clearHistory();
				mCustomWebView.setVisibility(View.GONE);
				mCustomWebView.destroy();
				finish();
				if (Views != null) {
					Views = null;
				}
				break;
			case R.id.d_share:
				// For one particular department id, AssistantUtil.qhDialog is shown instead of
				// sharing, unless the current Uid is one particular value.
				if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
					AssistantUtil.qhDialog(this);
				} else {
					sharefun("");
				}

				break;

			case R.id.toolbar_back:
				Log.e("onLongClickCallBack", "imgUrl=====" );
				Log.e("ee","shareurl===starurl++++"+starurl+"==="+shareurl);
				onBackPressed();
				break;
		}
	}

	@Override
	public void onLongClickCallBack(String imgUrl) {
		Log.e("onLongClickCallBack", "imgUrl=====" + imgUrl);
		MyAsyncTask asyncTask = new MyAsyncTask();
		asyncTask.execute(imgUrl);
		showDialog();
	}

	@Override
	public void webLoadFinish(String url) {
		// Hides the loading view and makes the finished page the share target.
		refresh.setVisibility(View.GONE);
		shareurl = url;
	}


	public class MyAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Only the first argument is used; the outcome reaches onPostExecute through the isQR
			// field, not the return value.
			decodeImage(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isQR) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 识别二维码
	 *
	 * @param path
	 * @return
	 */
	private boolean decodeImage(String path) {
		// A null result means no QR code was found or no image was obtained; the result is kept
		// for goIntent.
		result = DecodeImage.handleQRCodeFormBitmap(getBitmap(path));
		if (result == null) {
			isQR = false;
		} else {
			//result.toString() 解析后的字符串
			isQR = true;
		}
		return isQR;
	}

	/**
	 * 获取网络图片
	 *
	 * @param imageUrl
	 * @return
	 */
	public Bitmap getBitmap(String imageUrl) {
		// Returns null on a non-200 response or on any exception, such as a malformed URL, a
		// connect timeout after 5000 ms or an I/O error.
		Bitmap bm = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");

			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				try {
					Bitmap decoded = BitmapFactory.decodeStream(is);
					// Writes the image to disk before returning so "save to phone" can reuse it;
					// if the data is not an image, decoded is null, saving throws, and the outer
					// catch leaves bm null.
					saveMyBitmap(decoded, "code");
					bm = decoded;
				} finally {
					is.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bm;
	}


	private void showDialog() {
		initAdapter();
		// Row 0 always saves; row 1 exists only after the handler has added the QR row.
		mCustomDialog = new CustomDialog(this) {
			@Override
			public void initViews() {
				ListView lv = (ListView) findViewById(R.id.lv_dialog);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						switch (position) {
							case 0:
								saveImageToGallery(HDWebActivity.this);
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

	private void initAdapter() {
		// A new adapter is built for each long press, so a QR row from an earlier image is not
		// carried over.
		adapter = new ArrayAdapter<String>(this, R.layout.item_dialog);
		adapter.add("保存到手机");
	}


	public void saveMyBitmap(Bitmap bitmap, String bitName) {
		// Always the same path at the external storage root, e.g. "code" gives <root>/code.jpg, so
		// each download overwrites the previous one; file is set before opening, so it names the
		// path even if the write fails.
		file = new File(Environment.getExternalStorageDirectory() + "/" + bitName + ".jpg");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveImageToGallery(Context context) {
		// file is null until some download reaches saveMyBitmap.
		if (file == null) {
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// insertImage adds the file to the media store under the title "code", and the
			// broadcast asks the media scanner to index that path.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "code", null);
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	public void goIntent() {
		Uri uri = null;
		// The decoded text becomes the target Uri; clearing component and selector and adding
		// BROWSABLE leaves the choice to activities that accept browsable VIEW links.
		uri = Uri.parse(result.toString());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
		startActivity(intent);
	}

	private void sharefun(String pra) {
		String ums = "我正在社区1+1关注#" + hdbts + "#，一起来参加吧！";
		// shareurl is the last finished page, so it is empty until the first load finishes.
		AssistantUtil.showShare1(HDWebActivity.this, ums, ums, shareurl, "https://www.app.example/images/logo.png", false, null, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Log.e("ee","shareurl===starurl++++"+starurl+"==="+shareurl);
		// goBack is asynchronous, so shareurl still names the page being left; when that page is
		// the starting link, the activity finishes even though history remains.
		if(mCustomWebView.canGoBack()){
			mCustomWebView.goBack();
			Log.e("ee","shareurl===starurl++++"+starurl+"==="+shareurl);
			if(shareurl.equals(starurl)){
				mCustomWebView.stopLoading();
				mCustomWebView.clearCache(true);
				mCustomWebView.clearHistory();
				mCustomWebView.setVisibility(View.GONE);
				mCustomWebView.destroy();
				finish();
				if (Views != null) {
					Views = null;
				}

			}
		}else{
			// With no history left, the WebView is torn down and the activity finishes, as with
			// the close button.
			mCustomWebView.stopLoading();
			mCustomWebView.clearCache(true);
			mCustomWebView.clearHistory();
			mCustomWebView.setVisibility(View.GONE);
			mCustomWebView.destroy();
			finish();
			if (Views != null) {
				Views = null;
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 在媒体库中创建拍照用的图片Uri
	private Uri createImageUri() {
		// Without mounted external storage, internal media storage is used instead; insert can
		// return null, which leaves photoFile null.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ContentValues values = new ContentValues();
			return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
	}

	// 创建一个URI从getOutputMediaFile
	private Uri getOutputMediaFileUri() {
		File mediaFile = getOutputMediaFile();
		if (mediaFile == null) {
			return null;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority must match the provider entry in the manifest; from Android 7 on,
			// plain file Uris cannot be handed to other apps.
			return FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", mediaFile);
		} else {
			return Uri.fromFile(mediaFile);
		}
	}

	// 创建一个File从DCIM文件夹图像文件的目录
	private File getOutputMediaFile() {
		File mediaStorageDir = null;
		try {
			// All captures share the fixed name pic.jpg in DCIM/Iplus.
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Iplus");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		File mediaFile = null;
		String imageFilePath = mediaStorageDir.getPath() + File.separator + "pic.jpg";
		try {
			// A File is returned only when isexitsPath reports the path as not existing; otherwise
			// the result is null.
			if (true == isexitsPath(imageFilePath)) {
				mediaFile = new File(imageFilePath);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return mediaFile;
	}

	// 逐级创建路径中缺少的目录，返回路径是否不存在
	public boolean isexitsPath(String picPath) throws InterruptedException {
		// 创建目录
		String[] textpath = picPath.split("\\\\");
		// Splitting is on backslashes, so a path with none gives one element, the loop stops on
		// its first pass without creating anything, and the final check runs on that path followed
		// by two backslash characters.
		StringBuffer path_str = new StringBuffer();
		for (int i = 0; i < textpath.length; i++) {
			path_str.append(textpath[i]);
			path_str.append("\\\\");
			File fp = new File(path_str.toString());
			if (textpath.length - 1 == i) {
				break;
			}
			if (!fp.exists()) {
				fp.mkdir();
				System.out.println("创建目录为：" + path_str.toString());
				// Blocks the calling thread for 1500 ms for each directory created.
				Thread.sleep(1500);
			}
		}
		File isopt = new File(path_str.toString());
		if (!isopt.exists()) {
			return true;
		} else {
			return false;
		}
	}
}
