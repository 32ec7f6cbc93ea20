/*
 * Lets the user compose a post of text and up to nine images, then uploads the images one at a
 * time and submits the post. Images come from a gallery picker (request 4096) or the camera
 * (request 1). Each image is re-encoded to a local JPEG whose path goes into pathList and shows in
 * a three-column grid. On submit, handler message 0 starts toUploadFile. Each onUploadDone comes
 * back as message 1, which records the server path and either sends the next file or calls
 * executeTask. FunShowFactory results come back through backResult into the same handler, keyed by
 * id. The counter index is shared by file naming, the upload cursor and compressImage, so any
 * reset of it affects all three.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drareto.Iplus.Interface.MyComutiSupersListeners;
import com.drareto.Iplus.factory.FunShowFactory;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, the upload progress callbacks, the action sheet
 * choice and the camera result, so all of these paths end up on the main-thread handler below.
 */
public class FunShowCreatActivity extends PreActivity implements OnClickListener, MyComutiSupersListeners, UploadUtil.OnUploadProcessListener, OnCancelListener, ActionSheetNew.OnActionSheetSelected, ActionSheet.OnActionSheetSelected {
    private View view;
    private RecyclerView img_target;
    private TextView txt_width;
    /**
     * Rebuilt from scratch on every executeTask call, then handed to the factory with setParams.
     */
    private List<NameValuePair> params;
    /**
     * Labels for the source action sheet; their positions 0 and 1 are the values onClick(int)
     * switches on.
     */
    private List<String> titlelist = new ArrayList<String>();
    /**
     * Directory where saveimg and saveCamra write their re-encoded JPEG copies.
     */
    private File mDir;
    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.funshowcreatlay, null);
        txt_width=(TextView)view.findViewById(R.id.txs_width);
        // Created before any image can be saved, because both save methods build their target File
        // from mDir.getPath().
        mDir = mUtil.createFileDir(this, "list");
        // The dialog is built once and reused; it is shown when a submit starts and dismissed on a
        // result or an upload failure.
        progressDialog = ShowMyDialog();
        Log.e("txt_width.getWidth()","txt_width.getWidth()=222==="+txt_width.getWidth())    ;
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.photo)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.cancelimgl)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.jxbtn)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.login)).setOnClickListener(this);
        img_target=(RecyclerView)view.findViewById(R.id.img_target);
        // The adapter reads pathList directly, so every change to pathList needs a
        // notifyDataSetChanged to show in the grid.
        mGridAdapter = new PreferredGridAdapter();
        img_target.setLayoutManager(new GridLayoutManager(FunShowCreatActivity.this, 3));
        img_target.setNestedScrollingEnabled(false);
        img_target.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
        img_target.setAdapter(mGridAdapter);
        // Looks up the system status bar height; an id of 0 means the resource was not found, and
        // then the header keeps its layout margins.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Pushes the header down by the status bar height, so its top edge sits below the
            // system bar.
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(statusBarHeightId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(layoutParams);
        }
        // Shows the service statement text that parsesm loads as HTML.
        mess=(WebView)view.findViewById(R.id.mess);
        mess.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mess.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        mess.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings setting=mess.getSettings();
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Must stay on, because imgReset injects a javascript: URL after each page load.
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(false);
        setting.setSupportZoom(false);
        setting.setSupportZoom(true);
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        // Without this client, links would leave the app and imgReset would never run.
        mess.setWebViewClient(new MyWebViewClient());
        // onActivityResult reaches cameraRequest through this reference, so it has to be set
        // before any camera result can arrive.
        mSupersListeners=this;
        // Both lists are created here, after the adapter is attached; the adapter only reads
        // pathList when it binds, so this happens in time.
        pathList = new ArrayList<String>();
        imglistPath=new ArrayList<String>();
        init();
        return view;
    }
    private void imgReset() {
        // Runs after each page finish. It caps every img element at the WebView width and keeps
        // its aspect ratio, so large images in the statement do not force horizontal scrolling.
        mess.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");}
    @Override
    public void init() {
        Log.e("txt_width.getWidth()","txt_width.getWidth()=init==="+txt_width.getWidth())    ;
    }

    @Override
    public void addImg() {
        // Nine is the limit on attached images; the photo button and the gallery picker's
        // remaining count use the same limit.
        if (pathList.size() < 9) {
            openCamra();
        } else {
            AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
        }

    }

    @Override
    public void cameraRequest(int resultCode, Intent intent) throws IOException {
        // On API 29 and above the result code is checked again, and -1 (RESULT_OK) is the only
        // value that saves. Below 29, onActivityResult passes 0, so this branch saves without
        // checking.
        if (Build.VERSION.SDK_INT >= 29) {
            if (resultCode == -1) {
                // imageUri is the output location that openCamra gave to the camera app, so the
                // photo is read back from there and not from the result intent.
                saveCamra(imageUri);
            } else {
                Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
            }
        } else {
            saveCamra(imageUri);
        }
    }
    /**
     * Decodes the captured image from the content URI and re-encodes it as JPEG quality 80 into
     * mDir as camra<index>.jpg. The new path is appended to pathList and index is advanced. A
     * stream that decodes to null only shows a toast, and pathList stays unchanged.
     */
    private void saveCamra(Uri uri) {
        ContentResolver resolver = getContentResolver();
        //通过resolver与uri获取图片的bitmap
        try {
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The stream is closed before writing, so the source URI is released even when the
            // later file write fails.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap == null) {
                AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_get_img_bad), 500);
                return;
            }
            tempFile = new File(mDir.getPath(), "camra" + index + ".jpg");
            if (bitmap != null) {
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mGridAdapter.notifyDataSetChanged();

            // The local copy's path, not the camera URI, is what the grid displays and what
            // toUploadFile later sends.
            pathList.add(tempFile.getPath());
            Log.e("getPath", "res====getPath======" + tempFile.getPath());
            // Message 1 with the path as obj goes to MyHandler; it only acts when the bitmap field
            // is non-null.
            Message msg_add = mHandler.obtainMessage(1, 1, 1, tempFile.getPath());
            mHandler.sendMessage(msg_add);
            // Advancing index after each save gives the next capture a new file name, for example
            // camra0.jpg and then camra1.jpg.
            index++;
        } catch (FileNotFoundException e) {
            AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_get_img_bad), 500);
        }

    }
    private File tempFile;
    private Uri imageUri;
    private String picPath;
    /**
     * Inserts an empty row into MediaStore so that the camera has a content URI to write into.
     * External storage is used when mounted, and internal storage otherwise. The insert can return
     * null, and openCamra then does not launch the camera.
     */
    private Uri createImageUri() {
        ContentResolver contentResolver = getContentResolver();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }
    @Override
    protected void initRecourse() {
        // poolManagernew must be running before the factory is built on it, because every
        // executeTask call queues work through this factory.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        nFactory = new FunShowFactory(mTaskDatanew, poolManagernew);
        nFactory.setFunShowListener(new FunShowFactory.FunShowListener() {
            @Override
            public void backResult(String result, int id) throws JSONException, Exception {
                if (view != null) {
                    Log.e("backResult", "backResult=Life===id=" + id+result);
                    Message message = Message.obtain();
                    message.what = id;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }
        });
        setappui = getSharedPreferences("APP_GUI", MODE_PRIVATE);
        // target "1" is the album-upload mode: the statement panel is never shown and an image is
        // required before submit.
        if(getIntent().getExtras().getString("target").equals("1")) {
            ((RelativeLayout) findViewById(R.id.smr)).setVisibility(View.GONE);
        }else{
            // An empty "funshow" preference means the user has not yet confirmed the statement.
            // The panel is then shown and its text is fetched, and the jxbtn handler stores
            // "enter" so this branch is skipped next time.
            if(setappui.getString("funshow","").equals("")){
                ((RelativeLayout) view.findViewById(R.id.smr)).setVisibility(View.VISIBLE);
                ((RelativeLayout) view.findViewById(R.id.smr)).setOnClickListener(this);
                executeTask("", " ", "GetServiceStatement");
            }else{
                ((RelativeLayout) findViewById(R.id.smr)).setVisibility(View.GONE);
            }

        }
    }
    private PreferredGridAdapter mGridAdapter;
    /**
     * Server paths of images already uploaded, in the same order as the first entries of pathList.
     * onClick(View) uses its size to resume uploading where it stopped.
     */
    private List<String> imglistPath;
    /**
     * Fills params for the API named by apiStr, then sets method type, method name and params on
     * the shared factory before calling init. That order matters because init works from whatever
     * the factory holds at that moment. An unknown apiStr sends nothing.
     */
    private void executeTask(String userId, String classify, String apiStr) {
        params = new ArrayList<NameValuePair>();
        if (apiStr.equals("OrgPhotoAlbumAdd")) {
            FunShowFactory.GetPFCA nTask = nFactory.getPFCA();
            // The "管理" type posts on behalf of the uid passed in the extras; any other type uses
            // the signed-in Uid.
            if(getIntent().getExtras().getString("type").equals("管理")){
                params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            }else{
                params.add(new BasicNameValuePair("uid", Uid));
            }
            params.add(new BasicNameValuePair("content", ((EditText) view.findViewById(R.id.login_txt)).getText().toString()));
            // Sends the "#"-terminated string that upload message 1 built up, for example
            // "a.jpg#b.jpg#" for two images.
            params.add(new BasicNameValuePair("imgUrl", imgurl));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            nFactory.setHQFS("POST");
            nFactory.setMethod("OrgPhotoAlbumAdd");
            nFactory.setParams(params);
            nTask.init();
        }else if (apiStr.equals("PulishFriendsCircleApi")) {
            FunShowFactory.GetPFCA nTask = nFactory.getPFCA();
            if(getIntent().getExtras().getString("type").equals("管理")){
                params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
            }else{
                params.add(new BasicNameValuePair("uid", Uid));
            }
            params.add(new BasicNameValuePair("content", ((EditText) view.findViewById(R.id.login_txt)).getText().toString()));
            // Rebuilt from imglistPath with "#" only between entries, so two paths a and b give
            // "a#b", and no images give an empty string.
            imgurl="";
            for(int i=0;i<imglistPath.size();i++){
                if(i==0){
                    imgurl=imglistPath.get(i);
                }else{
                    imgurl=imgurl+"#"+imglistPath.get(i);
                }
            }
            params.add(new BasicNameValuePair("imgUrl",imgurl));
            params.add(new BasicNameValuePair("address", ""));
            params.add(new BasicNameValuePair("topic", ""));
            nFactory.setHQFS("POST");
            nFactory.setMethod("PulishFriendsCircleApi");
            nFactory.setParams(params);
            nTask.init();

        } else if (apiStr.equals("GetServiceStatement")) {
            FunShowFactory.GetGSST nTask = nFactory.getGSST();
            // Fixed statement id requested by a GET; the reply comes back through backResult and
            // is rendered by parsesm.
            params.add(new BasicNameValuePair("id", "8"));
            nFactory.setHQFS("GET");
            nFactory.setMethod("GetServiceStatement");
            nFactory.setParams(params);
            nTask.init();

        }
    }
    @Override
    protected void handlerPassMsg(int arg0, int arg1, Object arg2) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelimgl:
                onBackPressed();
                break;
            case R.id.jxbtn:
                if(((CheckBox)findViewById(R.id.smcheck)).isChecked()) {
                    ((RelativeLayout) findViewById(R.id.smr)).setVisibility(View.GONE);
                    SharedPreferences.Editor editor=setappui.edit();
                    editor.putString("funshow","enter");
                    editor.commit();
                }else{
                    Toast.makeText(this,"请勾选“我已阅读”",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.login:
                // Album mode needs at least one image. The upload chain always starts from the
                // first image, and the album add is sent only after the last upload succeeds.
                if(getIntent().getExtras().getString("target").equals("1")){
                    if(pathList.size()!=0){
                        imgurl = "";
                        progressDialog.show();
                        if (pathList.size() != 0) {
                            index=0;
                            handler.sendEmptyMessage(0);
                        }else{
                            executeTask("", "", "OrgPhotoAlbumAdd");
                        }
                    }else{
                        AssistantUtil.ShowToast2(this, "请上传图片", 500);
                    }

                }else{
                    // Post mode accepts text alone, images alone, or both.
                    if (!"".equals(((EditText) view.findViewById(R.id.login_txt)).getText().toString()) || pathList.size() != 0) {
                        imgurl = "";
                        progressDialog.show();
                        if (pathList.size() >0) {
                            // When some images were uploaded by an earlier attempt, uploading
                            // resumes at the first one not yet sent. For example, with 3 paths and
                            // 2 uploaded server paths, index becomes 2 and only the third file is
                            // sent.
                            if(pathList.size()>imglistPath.size())
                            {
                                if(imglistPath.size()>0){
                                    index=imglistPath.size();
                                }else{
                                    index=0;
                                }
                                handler.sendEmptyMessage(0);
                            }else
                            {
                                // Every image already has a server path, so the post goes out
                                // directly and is built from imglistPath.
                                executeTask("", "", "PulishFriendsCircleApi");
                            }
                        }else{
                            executeTask("", "", "PulishFriendsCircleApi");
                        }
                    } else {
                        AssistantUtil.ShowToast2(this, "请填写内容或者上传图片", 500);
                    }
                }

                break;
            case R.id.photo:
                // The permission check runs only while fewer than nine images are attached.
                if (pathList.size() < 9) {
                    Request();
                } else {
                    AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    /**
     * Shows the source chooser once camera permission is granted. A denied permission leads to a
     * request for camera and storage together under request code 1, whether or not a rationale
     * should be shown. onRequestPermissionsResult then continues the flow.
     */
    void Request() {
        if (ContextCompat.checkSelfPermission(FunShowCreatActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) { //首次请求，或用户选择禁止以后不再询问
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},1);
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},1);
                    } else {
                        getcamera();
                    }
                } else {
                    getcamera();
                }
            }
        } else {
            getcamera();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getcamera();
                } else if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) { //用户点了拒绝 并且选择禁止以后不再询问
                    AssistantUtil.setPermission(this, "应用缺乏必要的相机权限，请先您手动设置后，再次尝试", "0");
                }
            }
        }
    }
    /**
     * The titles are cleared first so that repeated taps do not stack duplicate entries. The sheet
     * reports the chosen position to onClick(int), where 0 is the album and 1 is the camera; "取消"
     * has no case there.
     */
    private void getcamera() {
        titlelist.clear();
        titlelist.add("本地相册");
        titlelist.add("拍照");
        titlelist.add("取消");
        ActionSheetNew.showSheet(this, this, this, titlelist, "上传");

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes: 0 and 3 come with a picked image URI, 1 is the camera, and 4096 is the
        // multi-select picker.
        Log.e("", "res====onActivityResult======" + method + "==+VolHeadImg.jpg+" + intent);
        switch (requestCode) {
            case 0:
                Log.e("IMAGE_REQUEST_CODE", "0" + picPath);
                if(intent!=null){
                    saveimg(intent.getData());
                }
                break;
            case 1:
                try {
                    // -1 is RESULT_OK, and any other code shows a cancel toast. Below API 29
                    // cameraRequest gets 0, which it does not check, so a successful capture is
                    // saved on every version.
                    if (resultCode == -1) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            mSupersListeners.cameraRequest(resultCode, intent);
                        } else {
                            mSupersListeners.cameraRequest(0, intent);
                        }
                    } else {
                        Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_get_img_bad), 500);
                }

                break;
            case 3:
                saveimg(intent.getData());
                break;
            case 4096:
                if (intent != null && intent.getStringArrayListExtra("select_result") != null ) {
                    // The picker returns file paths that are used as they are, without
                    // re-encoding. The request asked for at most 9 minus the current count, which
                    // keeps the total at or below nine.
                    pathList.addAll(intent.getStringArrayListExtra("select_result"));
                    mGridAdapter.notifyDataSetChanged();
                    Log.e("INTENT_ONE", "INTENT_ONE==========" + pathList.size());
                }
                break;

        }

        super.onActivityResult(requestCode, resultCode, intent);

    }
    /**
     * Same flow as saveCamra for a picked URI, but the file is named list<index>.jpg. A null
     * bitmap still adds the path of a file that was never written, and a URI that cannot be opened
     * is ignored without a message.
     */
    private void saveimg(Uri uri){
        ContentResolver resolver = getContentResolver();
        //通过resolver与uri获取图片的bitmap
        try {
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            tempFile = new File(mDir.getPath(), "list" + index + ".jpg");
            if (bitmap != null) {
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mGridAdapter.notifyDataSetChanged();

            // picPath keeps the last saved gallery file; it is only read in log output.
            picPath = tempFile.getPath();
            pathList.add(tempFile.getPath());
            Message msg_add = mHandler.obtainMessage(1, 1, 1, picPath);
            mHandler.sendMessage(msg_add);
            index++;
        } catch (FileNotFoundException e) {
        }
    }
    /**
     * Renders the statement returned by GetServiceStatement. On any code other than "1" a fixed
     * notice is shown; JSON errors leave the WebView as it is.
     */
    private void parsesm(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            if(jsonObject.optString("code").toString().equals("1")){
                String jsonStr = jsonObject.optString("detail").toString();
                // Drops the first and last characters of detail, so a wrapped value like [{...}]
                // becomes the single object {...} before it is parsed.
                jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
                JSONObject object=new JSONObject(jsonStr);
                // gethtml is given the grey colour 9e9e9e and size 14 for the statement text.
                mess.loadDataWithBaseURL("", AssistantUtil.gethtml(object.optString("content").toString(), "9e9e9e", "14"), "text/html", "utf-8", null);

            }else{
                mess.loadDataWithBaseURL("", AssistantUtil.gethtml("你所发布的内容应合法合规，不得含违规信息，如含违规内容且情节严重的将追究法律责任并封号处理！", "9e9e9e", "14"), "text/html", "utf-8", null);
            }
        } catch (JSONException e) {
        }

    }
    /**
     * Handles the result of the final post or album add. On code "1" it broadcasts "sxst" so the
     * listing screens can refresh, clears the attached paths and leaves. Otherwise it shows the
     * server message, and a malformed reply shows a generic failure toast.
     */
    private void parse(String result) {
        try {
            JSONObject jsonObject=new JSONObject(result);
            if(jsonObject.optString("code").toString().equals("1")){
                if(getIntent().getExtras().getString("target").equals("1")){
                    intent = new Intent("sxst");
                    // Album mode broadcasts target 4097 and target "2" broadcasts 7; any other
                    // target sends no broadcast but still clears the paths and leaves.
                    bundle.putInt("target", 4097);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                }else if(getIntent().getExtras().getString("target").equals("2")){
                    intent = new Intent("sxst");
                    bundle.putInt("target", 7);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                }
                pathList.clear();
                onBackPressed();
            }else{
                AssistantUtil.ShowToast2(this, jsonObject.optString("message").toString(), 500);
            }

        } catch (JSONException e) {
            AssistantUtil.ShowToast2(this, "发布失败，请稍后重试", 500);
        }

    }
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the activity,
     * which is the main thread. Upload callbacks and factory results are posted here so that UI
     * and list changes happen on that thread. Messages 2 and 3 from the upload progress callbacks
     * fall into default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4002:
                    progressDialog.dismiss();
                    parse("" + msg.obj);
                    break;
                case 4004:
                    readingCacheImage();
                    break;
                case 4009:
                    parsesm("" + msg.obj);
                    break;
                case 0:
                    // index must point at the next file in pathList when message 0 is sent; both
                    // submit paths and the upload-success branch set it before sending.
                    toUploadFile();
                    break;
                // One upload has finished. arg1 carries the responseCode from onUploadDone, and
                // only "1" can continue. On success the returned imgPath is appended to imgurl with
                // a trailing "#" and added to imglistPath, and index moves on. The next file is
                // sent until index reaches pathList.size(); after that the post request goes out.
                // On a failure code the chain stops at the toast.
                case 1:
                    try {
                        if (("" + msg.arg1).equals("1")) {
                            JSONObject jsonObject = new JSONObject("" + msg.obj);
                            String jsonStr = jsonObject.optString("detail").toString();
                            if (jsonObject.optString("code").toString().equals("1")) {
                                // Same unwrapping as parsesm: the first and last characters of
                                // detail are removed before the object holding imgPath is parsed.
                                jsonStr = jsonStr.substring(1, jsonStr.length() - 1);
                                JSONObject object = new JSONObject(jsonStr);
                                imgurl = imgurl + object.optString("imgPath").toString() + "#";
                                imglistPath.add(object.optString("imgPath"));
                                index = index + 1;
                                if (index < pathList.size()) {
                                    Log.e("imgurl", "imgurl===========" + index + "==pathList=" + pathList.get(index) + imgurl);
                                    handler.sendEmptyMessage(0);
                                } else {
                                    if(getIntent().getExtras().getString("target").equals("1")){
                                        executeTask("", "", "OrgPhotoAlbumAdd");
                                    }else{
                                        executeTask("", "", "PulishFriendsCircleApi");
                                    }
                                }
                            } else {
                                progressDialog.dismiss();
                                // The toast reports index, the zero-based position of the image
                                // that failed. That position is also where a later submit resumes.
                                AssistantUtil.ShowToast2(FunShowCreatActivity.this, "第" + index + "张图片：" + jsonObject.optString("message"), 500);
                            }
                        } else {
                            progressDialog.dismiss();
                            AssistantUtil.ShowToast2(FunShowCreatActivity.this, "第" + index + "张图片上传失败", 500);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        AssistantUtil.ShowToast2(FunShowCreatActivity.this, "第" + index + "张图片上传失败", 500);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private int index = 0;
    private FunShowFactory nFactory;
    private MyComutiSupersListeners mSupersListeners = null;
    /**
     * Draws one square cell per entry in pathList, in list order. Each cell has a delete button
     * that asks for confirmation.
     */
    private class PreferredGridAdapter extends RecyclerView.Adapter<PreferredGridAdapter.ViewHolder> {
        public PreferredGridAdapter() {
        }
        @Override
        public int getItemCount() {
            return pathList.size();
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The position is kept as a tag, and the delete listener captures it as well. A
            // removal therefore relies on the notifyDataSetChanged that follows it to rebind cells
            // with current positions.
            holder.mView.setTag(position);
            if (pathList.size() >position){
                Glide.with(FunShowCreatActivity.this).load(pathList.get(position)).into(holder.img);
                ViewGroup.LayoutParams layoutParams = holder.img.getLayoutParams();
                // Each cell is a third of txt_width's measured width, so three cells fill one grid
                // row. Before the first layout pass getWidth returns 0.
                layoutParams.width =txt_width.getWidth()/3;
                layoutParams.height =txt_width.getWidth()/3;
                Log.e("txt_width.getWidth()","txt_width.getWidth()==onBindViewHolder=="+txt_width.getWidth());
                holder.img.setLayoutParams(layoutParams);
                holder.cancle.setVisibility(View.VISIBLE);
                holder.cancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "imgsc" is the type exitDialog's confirm button checks before it removes
                        // the image.
                        exitDialog("是否删除图片", "imgsc", position);
                    }
                });
            }
        }
        public void setList(List<String> datas) {
            append(datas);
        }
        public void append(List<String> datas) {
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.funshow_img_items, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private ImageView img, cancle;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                img = (ImageView) view.findViewById(R.id.img);
                cancle = (ImageView) view.findViewById(R.id.cancle);
            }
        }
    }
    /**
     * Runs on whatever looper the activity passes in. Message 1 re-encodes the bitmap field
     * through Base64 and queues message 3 with the path. Message 3 downsamples that file in place,
     * and message 4 opens the camera.
     */
    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if(bitmap!=null)
                    {
                        String cb=cacheImage(bitmap);
                        Bitmap cbi=getimg(cb);
                        addPhotoImg(cbi, String.valueOf(msg.obj));
                    }
                    break;
                case 3:
                    getimage(String.valueOf(msg.obj));
                    break;
                case 4:
                    openCamra();
                    break;
            }
        }
    }
    /**
     * Built with looper, so its messages are handled on that looper's thread and not by handler.
     */
    private MyHandler mHandler = new MyHandler(looper);
    private Bitmap bitmap=null;
    private Dialog progressDialog = null;
    /**
     * Decodes the file twice: first only the bounds, to pick a sample size for a 480 by 800
     * target, then the pixels. The result goes through a quality-40 JPEG round trip and is written
     * back over pathList.get(index) at quality 100, which advances index.
     */
    private void getimage(String path) {
        try {
            FileInputStream fis = new FileInputStream(new File(path));
            BufferedInputStream bis = new BufferedInputStream(fis);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, so
            // calculateInSampleSize has the real dimensions without loading any pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            opts.inSampleSize = calculateInSampleSize(opts, 480, 800);
            opts.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(bis, null, opts);
            String bitn=cacheImage(bitmap);
            Bitmap cb=getimg(bitn);
            compressImage(cb);
            fis.close();
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the smaller of the two rounded size ratios when either side is larger than the
     * request. For an image 1080 wide and 1920 tall against 480 by 800, the ratios are
     * round(2.25)=2 and round(2.4)=2, so 2 is returned. An image within both limits keeps the
     * starting value 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 4;
        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height /reqHeight);
            final int widthRatio = Math.round((float) width /reqWidth);
            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio<widthRatio?heightRatio:widthRatio;
        }
        return inSampleSize;
    }
    private void compressImage(Bitmap image) {
        // The file written is chosen by index, so index must be a valid position in pathList here.
        // It is incremented only after compress succeeds.
        File f = new File(pathList.get(index));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(f));
            image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            index++;
            bos.flush();
            bos.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Encodes the bitmap as JPEG quality 40 and returns the bytes as a Base64 string; any
     * exception during encoding returns null. getimg reverses this, so a call pair of cacheImage
     * then getimg yields a recompressed copy of the image.
     */
    private String cacheImage(Bitmap bitmap2) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            /**
             * 压缩图片 参数1:输出的格式 参数2:输出的质量 0-100 100为不压缩 参数3:输出流
             */
            bitmap2.compress(Bitmap.CompressFormat.JPEG, 40, bos);
            byte[] key = bos.toByteArray();
            String oldStr = Base64.encodeToString(key, Base64.DEFAULT);
            return oldStr;

        } catch (Exception e) {
        } finally {
            try {
                bos.close();
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
    /**
     * Decodes the Base64 text back into bytes and then into a Bitmap. Bytes that are not a valid
     * image give a null bitmap.
     */
    public static Bitmap getimg(String oldStrs) {
        byte[] newStrs = Base64.decode(oldStrs, Base64.DEFAULT);
        Bitmap bitmap2 = BitmapFactory.decodeByteArray(newStrs, 0, newStrs.length);
        return bitmap2;
    }
    /**
     * Refreshes the grid, then hands the path to MyHandler message 3, which rewrites that file at
     * a smaller sample size.
     */
    private void addPhotoImg(Bitmap bitImg, String path) {
        mGridAdapter.notifyDataSetChanged();
        Message msg_add = mHandler.obtainMessage(3, 1, 1, path);
        mHandler.sendMessage(msg_add);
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
        if (view != null) {
            // Nulling view is what makes backResult stop forwarding factory results after the
            // screen is left.
            view = null;
        }
        System.gc();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the submit progress dialog. Its frame animation is started at once, so the spinner is
     * already moving whenever the dialog is shown. Touches outside do not close it, but the back
     * key can.
     */
    private Dialog ShowMyDialog() {
        Dialog dialog = new Dialog(FunShowCreatActivity.this, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(FunShowCreatActivity.this).inflate(R.layout.window_layout, null);
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.progressbar)).getDrawable();
        if (drawable != null) {
            if (!drawable.isRunning()) {
                drawable.start();
            }
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }
    /**
     * Shows the in-layout confirm panel with message ss. type selects what confirm does ("imgsc"
     * removes the image at point) and what cancel does ("back" finishes). For "fail" and "sucess"
     * the cancel button is hidden.
     */
    private void exitDialog(final String ss, final String type, final int point) {
        Log.e("", "res====exitDialog()======" + type + ss);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new OnClickListener() {
            // An empty listener still makes the overlay clickable, so taps on it are taken and do
            // not reach the form underneath.
            @Override
            public void onClick(View v) {
            }
        });
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(ss);
        ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("imgsc")) {
                    if(imglistPath!=null){
                        // imglistPath only has entries for images already uploaded. The removal is
                        // done only when point exists there, which keeps both lists aligned by
                        // position. For example, deleting position 1 from [p0,p1,p2] with [u0,u1]
                        // leaves [p0,p2] and [u0].
                        if(imglistPath.size()>point){
                            imglistPath.remove(point);
                        }
                    }
                    pathList.remove(point);
                    mGridAdapter.notifyDataSetChanged();
                }
                ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
            }
        });
        if (type.equals("fail") || type.equals("sucess")) {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tscancle)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("back")) {
                    finish();
                }
                ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
            }
        });
    }
    private WebView mess;
    private File fileUri;
    private SharedPreferences setappui=null;
    /**
     * Built up as server paths each followed by "#"; it is reset to empty at each submit.
     */
    private String imgurl = "";

    /**
     * May be called off the main thread, so the response code and body are wrapped in message 1
     * for handler.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        Log.e("", "res========responseCode==" + message + "==" + responseCode);
        msg.what = 1;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }
    private void toUploadFile() {
        // The listener is set again on each upload because the UploadUtil instance is shared; the
        // latest caller receives the callbacks.
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this); // 设置监听器监听上传状态
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "FriendsCircle");
        // Sends the file at pathList[index] with a fixed file name and the "FriendsCircle" type
        // field. The result arrives through onUploadDone.
        uploadUtil.uploadFile(pathList.get(index), "pic.jpg", "https://upload.example/api/appapisecure/DoWebuploaderImage", params);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(int point) {
        switch (point) {
            case 0:
                // The picker may return at most the number of free slots; with 4 images attached
                // it allows 5 more.
                FunShowImgSelectActivity.openActivity(FunShowCreatActivity.this, 4096, 9-pathList.size(), false);
                break;
            case 1:
                // The camera choice is refused once index reaches 10, even when fewer than nine
                // images are attached.
                if (index < 10) {
                    // The camera is launched through MyHandler message 4, not called here
                    // directly.
                    Message msg = mHandler.obtainMessage(4, 1, 1, "");
                    mHandler.sendMessage(msg);
                } else {
                    AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
                }
                break;

        }

    }
    private Uri getOutputMediaFileUri() {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(FunShowCreatActivity.this, "com.drareto.Iplus.Cache", getOutputMediaFile());
        } else {
            return Uri.fromFile(getOutputMediaFile());
        }
    }
    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile() {
        File dirPath = null;
        try {
            // The capture target is a folder named Iplus under the public DCIM directory. If the
            // folder cannot be created, null is returned and no URI can be built for it.
            dirPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!dirPath.exists()) {
            if (!dirPath.mkdirs()) {
                return null;
            }
        }
        // Named by index, the same numbering saveCamra uses for its copy in mDir.
        String mImageName = "camra" + index + ".jpg";
        String imagePath = dirPath.getPath() + File.separator + mImageName;
        File imageFile = null;
        try {
            // A File is returned only when isexitsPath reports true; otherwise the result is null.
            boolean mState = isexitsPath(imagePath);
            if (true == mState) {
                imageFile = new File(imagePath);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return imageFile;
    }
    /**
     * Splits the path on backslashes and creates each missing directory level except the last,
     * pausing 1.5 seconds after each new one. The separator text is appended after every part, the
     * last included, and true is returned when the resulting string names no existing file.
     */
    public boolean isexitsPath(String paths) throws InterruptedException {
        String[] pathPart = paths.split("\\\\");
        StringBuffer path = new StringBuffer();
        File pathfile;
        // 循环判断每一个分级目录是否存在
        for (int i = 0; i < pathPart.length; i++) {
            path.append(pathPart[i]);
            path.append("\\\\");
            pathfile = new File(path.toString());
            if (pathPart.length - 1 != i) {
                if (!pathfile.exists()) {
                    pathfile.mkdir();
                    System.out.println("创建目录为：" + path.toString());
                    Thread.sleep(1500);
                }
            }
        }
        File files = new File(path.toString());
        boolean res = false;
        res = (!files.exists());
        return res;
    }
    /**
     * Starts the camera with request code 1 and stores the output URI in imageUri for saveCamra.
     * On API 29 and above, the camera is launched only when a camera app resolves and the
     * MediaStore insert gives a URI. It also grants that app write access.
     */
    private void openCamra() {
        if (Build.VERSION.SDK_INT >= 29) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 系统常量， 启动相机的关键
            if (openCameraIntent.resolveActivity(getPackageManager()) != null) { //如果不为空，说明有相机组件
                imageUri = createImageUri();
                if (imageUri != null) {
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定拍照后图片保存的位置
                    openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(openCameraIntent, 1);
                }
            }
        } else {
            imageUri = getOutputMediaFileUri();
            intent = new Intent();
            // 指定开启系统相机的Action
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1);
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps any followed link inside this
            // WebView.
            view.loadUrl(url);
            return true;
        }
    }
    private SharedPreferences getSharePreferences() {
        return AssistantUtil.getPreferencesInfo(FunShowCreatActivity.this);
    }
    private String hdfile = "";
    /**
     * Loads cached image paths stored as one "#"-separated preference value and appends the
     * non-empty ones to pathList. For example, "a.jpg#b.jpg#" adds a.jpg and b.jpg. An empty value
     * only refreshes the grid.
     */
    private void readingCacheImage() {
        hdfile = getSharePreferences().getString("imgUrl", "");
        if (!"".equals(hdfile)) {
            String[] mlist = hdfile.split("#");
            for (String aMlist : mlist) {
                if (!"".equals(aMlist)) {
                    pathList.add(aMlist);
                }
            }
        }
        mGridAdapter.notifyDataSetChanged();
        Log.e("txt_width.getWidth()","txt_width.getWidth()=readingCacheImage==="+txt_width.getWidth())    ;
        Log.e("backResult", "readingCacheImage=Life===id=" + pathList.size());
    }
    /**
     * Local paths of the attached images in grid order. It is created in initView, so nothing may
     * touch it before that runs.
     */
    private List<String> pathList=null;
}
