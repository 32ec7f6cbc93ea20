/*
 * Lets the signed-in user edit a profile: nickname, a date picked into the age field, sex from a
 * radio group, and an avatar, while showing the stored phone, area and a QR code built from the
 * user Id. initView inflates and wires the views, and initRecourse fills them from
 * mUtil.queryData, registers a receiver for "sxst" broadcasts and prepares the
 * PersonCenterNewFactory request. The avatar goes through permission check, action sheet, gallery
 * or camera, system crop, a JPEG file and an UploadUtil upload, whose parsed result is kept in
 * logofile. Submitting validates, sends the edit request with logofile as headerImg when set, and
 * on a success reply the confirm button of an in-layout prompt writes the values to the content
 * provider, broadcasts "sxst" and finishes. An avatar upload must finish before submit for the new
 * image to be sent.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for upload callbacks, view clicks, factory results, the sex radio
 * group, both action sheet kinds and dialog cancel, so each callback below is reached through this
 * one instance.
 */
public class PersonalCenterModifyData extends PreActivity implements UploadUtil.OnUploadProcessListener,
        OnClickListener, PersonCenterNewFactory.PersonCenterListener, RadioGroup.OnCheckedChangeListener, ActionSheet.OnActionSheetSelected, ActionSheetNew.OnActionSheetSelected, DialogInterface.OnCancelListener {
    private EditText nickName;// 昵称
    private TextView age;// 年龄
    private View view;
    private PersonCenterNewFactory mFactory;
    private TextView phone;
    private ImageView qrcode;
    private TextView area;
    private Dialog dialog = null;
    private Button submit;

    private ImageView avatarImg;
    private RadioButton manRb;
    private RadioButton wowenRb;
    private AnimationDrawable mAnimation;
    /**
     * File the cropped avatar is written to; set in getImageToView, always mDir/avatar.jpg.
     */
    private File tempFile;
    /**
     * Directory named headPortrait created in initRecourse; getImageToView needs it set before a
     * crop result arrives.
     */
    private File mDir;
    /**
     * Uri the camera writes its photo to; openCamra sets it and onActivityResult code 1 passes it
     * to the crop step.
     */
    private Uri photoFile;
    /**
     * Path of the saved cropped JPEG that toUploadFile sends.
     */
    private String picPath;
    private ProgressDialog progressDialog;
    /**
     * Label text of the checked sex radio button; stays null until onCheckedChanged runs, and both
     * validation and update test for that null.
     */
    private String sex;
    private RadioButton rb;

    private DataUpdateBroadcastReceiver mBroadcastReceiver = null;

    private TextView mTitle;

    /**
     * Builds the view tree and wires listeners; field values are filled later in initRecourse.
     */
    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.person_modify_data, null);
        // getIdentifier returns 0 when the dimension is not found, so the header margin below is
        // applied only when the status bar height can be read.
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (statusBarHeightId > 0) {

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Pushes the header down by the status bar height, replacing its layout params with a
            // full-width, wrap-content LinearLayout set.
            params.setMargins(0, getResources().getDimensionPixelSize(statusBarHeightId), 0, 0);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rahead);
            layout.setLayoutParams(params);
        }
        mTitle = (TextView) view.findViewById(R.id.toolbar_title);
        mTitle.setText("个人信息");
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        manRb = (RadioButton) view.findViewById(R.id.radio0);
        wowenRb = (RadioButton) view.findViewById(R.id.radio1);

        avatarImg = (ImageView) view.findViewById(R.id.avatarImg);
        nickName = (EditText) view.findViewById(R.id.mRegNickName_edt);
        age = (TextView) view.findViewById(R.id.mRegAge_edt);
        age.setOnClickListener(this);
        submit = (Button) view.findViewById(R.id.wan);
        phone = (TextView) view.findViewById(R.id.phone);
        qrcode = (ImageView) view.findViewById(R.id.qrcode);
        area = (TextView) view.findViewById(R.id.area);
        area.setOnClickListener(this);

        // Both the literal string "null" and a single space count as no stored address, leaving
        // the layout's own area text in place.
        String ads = mUtil.queryData(this, "Address");
        if (!"null".equals(ads) && !" ".equals(ads)) {
            area.setText(ads);
        }

        avatarImg.setOnClickListener(this);
        submit.setOnClickListener(this);
        qrcode.setOnClickListener(this);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.sexRadioGroup);
        radioGroup.setOnCheckedChangeListener(this);

        // Created once here and reused by toUploadFile and onUploadDone for every avatar upload.
        progressDialog = new ProgressDialog(this);

        return view;
    }

    /**
     * Fills the views from stored user data and sets up the shared request and broadcast plumbing.
     */
    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        // The pool is started before the factory is built on it, so requests sent through mFactory
        // have a running pool.
        poolManagernew.start();
        mDir = mUtil.createFileDir(PersonalCenterModifyData.this, "headPortrait");

        mBroadcastReceiver = new DataUpdateBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        // Same action that update() broadcasts; the receiver only acts on target 14, so the target
        // 15 sent by update is ignored here.
        mFilter.addAction("sxst");
        registerReceiver(mBroadcastReceiver, mFilter);

        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mFactory.setmCenterListener(this);

        String headimg = mUtil.queryData(this, "HeadImg");
        // Only a value starting with http is loaded; otherwise the layout's default avatar stays.
        if (headimg.startsWith("http")) {
            AssistantUtil.loadCirclePic(this, headimg, avatarImg, R.drawable.user_head, 0, getResources().getColor(R.color.headround));
        }

        // QR content is a download page address with the stored user Id appended as the userId
        // parameter.
        String url = "http://appserver.example:8089/download/Iplus/index.html?userId=" + mUtil.queryData(this, "Id");

        createQRImg(url, qrcode);

        phone.setText(mUtil.queryData(this, "Phone"));
        String NickName = mUtil.queryData(this, "UserName");
        String Age = mUtil.queryData(this, "Age");
        String Sex = mUtil.queryData(this, "Sex");

        // A missing or literal "null" nickname shows as an empty field.
        if (NickName != null && !NickName.equals("null")) {
            nickName.setText(NickName);
        } else {
            nickName.setText("");
        }
        // Missing age shows as "0", which vlidateModifyData treats as not entered unless an age is
        // already stored.
        if (Age != null && !Age.equals("null")) {
            age.setText(Age);
        } else {
            age.setText("0");
        }
        // Stored sex is matched against the male and female characters; any other value leaves
        // both radios unchecked.
        if ("男".equals(Sex)) {
            manRb.setChecked(true);
        } else if ("女".equals(Sex)) {
            wowenRb.setChecked(true);
        }

    }

    /**
     * Encodes the text with UTF-8 into a 400 by 400 QR BitMatrix, maps each set module to opaque
     * black and each clear one to opaque white in a row-major array, then copies that array into
     * an ARGB_8888 bitmap on the given ImageView. A WriterException is only printed and leaves the
     * image as it was.
     */
    private void createQRImg(String url, ImageView qrimg) {
        try {
            // Null or empty text returns early, so the ImageView keeps whatever it showed before.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, 400, 400, hst);
            // Row-major index y * 400 + x; for example x = 3, y = 2 lands at 803.
            int[] pixels = new int[400 * 400];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * 400 + x] = 0xff000000;
                    } else {
                        pixels[y * 400 + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);

            // Stride 400 equals the width, so each array row fills exactly one bitmap row.
            bitmap.setPixels(pixels, 0, 400, 0, 0, 400, 400);
            qrimg.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Id 1, requested from the age field click, returns a DatePickerDialog fed by mdateListener;
     * other ids get null. Managed dialogs are created once by the Activity and reused on later
     * showDialog(1) calls.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                return new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
        }
        return null;
    }

    /**
     * Initial picker date; the month is zero-based, so these give 1 January 1980, and nothing here
     * updates them after a pick.
     */
    private int mYear = 1980;
    private int mMonth = 0;
    private int mDay = 1;

    /**
     * Routes clicks by view id: submit, avatar, age field, QR image, area and toolbar back.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wan:
                // The progress dialog is shown only after validation passes, and it stays up until
                // backResult dismisses it.
                if (true == vlidateModifyData()) {
                    dialog = ShowMyDialog();
                    dialog.show();
                    executeModifyData();
                }
                break;
            case R.id.avatarImg:
                Request();
                break;
            case R.id.mRegAge_edt:
                showDialog(1);
                break;
            case R.id.qrcode:
                scanImgAlertDialog();
                break;
            case R.id.area:

                // Disabled so a second tap cannot launch the address picker twice; onResume turns
                // it back on when this screen returns.
                this.view.findViewById(R.id.area).setClickable(false);
                // Reuses the intent and bundle fields from PreActivity, passing tempDepId on to
                // the address picker.
                intent = new Intent(PersonalCenterModifyData.this, CommCellAddressSelectActivity.class);
                bundle = new Bundle();
                bundle.putString("tempDepId", tempDepId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;

        }
    }

    /**
     * If camera permission is granted, the source sheet opens. When the rationale may be shown,
     * API 23+ requests camera and storage under code 1. Otherwise the same permissions are
     * requested under code 1, and the result handler points the user to the app settings with a
     * notice when the camera can no longer be asked for.
     */
    void Request() {
        // With the camera already granted, the source sheet opens at once and no storage
        // permission is checked here.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
            getcamera();
        } else {
            // 未弹框拒绝授权
            if (ActivityCompat.shouldShowRequestPermissionRationale(PersonalCenterModifyData.this, Manifest.permission.CAMERA)) {
                //调用相关框架的弹框提示
                if (Build.VERSION.SDK_INT >= 23) {
                    // Second check runs only on API 23+, where the Activity's own
                    // checkSelfPermission exists; a grant found here goes straight to the sheet.
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PersonalCenterModifyData.this, new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                    } else {
                        getcamera();
                    }
                } else {
                    getcamera();
                }
            }

//                未弹框时直接请求授权，无法再弹框时在回调中走向App应用详情页，手动授权
            else {
                ActivityCompat.requestPermissions(PersonalCenterModifyData.this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

    }

    /**
     * Sheet rows are gallery (index 0), camera (index 1) and cancel (index 2); onClick(int)
     * handles only 0 and 1, so cancel does nothing.
     */
    private void getcamera() {
        List<String> strings = new ArrayList<>();
        strings.add("本地相册");
        strings.add("拍照");
        strings.add("取消");
        ActionSheetNew.showSheet(this, this, this, strings, "上传");

    }


    // 修改信息
    private void executeModifyData() {
        // Builds the edit request from the form: uid from stored Uid, headerImg only when an
        // upload has set logofile, then userName, age and sex as currently held, which leaves sex
        // null when the radio group was never changed. Method, params and POST must be set on
        // mFactory before init() sends, and the reply comes back through backResult.
        PersonCenterNewFactory.ModifyMemberInfo modifyMemberInfo = mFactory.modify();
        String userName = nickName.getText().toString().trim();
        String age1 = age.getText().toString().trim();

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String uuid = mUtil.queryData(PersonalCenterModifyData.this, "Uid");
        params.add(new BasicNameValuePair("uid", uuid));

        if (!logofile.equals("")) {
            String headimg = logofile;
            params.add(new BasicNameValuePair("headerImg", headimg));
        }
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("age", age1));
        String sex2 = sex;
        params.add(new BasicNameValuePair("sex", sex2));

        mFactory.setMethod("IPlusUserEditUserInfo");
        mFactory.setParams(params);
        mFactory.setHQFS("POST");
        modifyMemberInfo.init();

    }

    // 修改个人信息返回结果
    @Override
    public void backResult(String result, int flag) throws JSONException, Exception {
        // The JSON is parsed before any dismiss, so a parse failure throws out with the progress
        // dialog still showing.
        JSONObject object = new JSONObject(result);
        // Flags 13 and 4 are handled the same way: code "1" posts what 7, which later shows a
        // confirm-only prompt that saves, and anything else posts what 6, an error prompt with
        // cancel. Other flag values do nothing.
        if (flag == 13) {
            dialog.dismiss();
            if (object.optString("code").equals("1")) {
                String detail = object.getString("message");
                // obtainMessage(what, arg1, arg2, obj) carries the server message text as obj for
                // handlerPassMsg.
                msg = mHandler.obtainMessage(7, 1, 1, detail);
                mHandler.sendMessage(msg);
            } else {
                String detail = object.getString("message");
                msg = mHandler.obtainMessage(6, 1, 1, detail);
                mHandler.sendMessage(msg);
            }
        } else if (flag == 4) {

            if (object.optString("code").equals("1")) {
                dialog.dismiss();
                String detail = object.getString("message");
                msg = mHandler.obtainMessage(7, 1, 1, detail);
                mHandler.sendMessage(msg);
            } else {
                dialog.dismiss();
                String detail = object.getString("message");
                msg = mHandler.obtainMessage(6, 1, 1, detail);
                mHandler.sendMessage(msg);
            }
        }
    }


    /**
     * 二维码
     */
    private void scanImgAlertDialog() {
        // Theme index 0 is treated as the light style; the dialog shows the rounded avatar, the
        // stored name and a freshly built QR code from the same Id based address as the page.
        boolean isLightTheme = ThemeManager.getInstance().getCurrentTheme() == 0;
        com.rey.material.app.Dialog.Builder builder = null;
        builder = new SimpleDialog.Builder(isLightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {

            @Override
            protected void onBuildDone(com.rey.material.app.Dialog dialog) {
                // -1 is MATCH_PARENT for both width and height, so the QR dialog fills the screen.
                dialog.layoutParams(-1, -1);

                ImageView avatarImg = (ImageView) dialog.findViewById(R.id.alert_avatarImg);
                ImageView scanimg = (ImageView) dialog.findViewById(R.id.alert_scanImg);
                TextView name = (TextView) dialog.findViewById(R.id.alert_name);

                String headurl = mUtil.queryData(PersonalCenterModifyData.this, "HeadImg");
                // Unlike initRecourse, any non-empty value is loaded here, with no http prefix
                // check.
                if (!"".equals(headurl)) {
                    loadCirclePic(PersonalCenterModifyData.this, headurl, avatarImg, R.drawable.user_head);
                }

                String uname = String.valueOf(mUtil.queryData(getBaseContext(), "UserName"));
                if (!uname.equals("null")) {
                    name.setText(uname);
                }

                String u = ("http://appserver.example:8089/download/Iplus/index.html?userId=" +
                        mUtil.queryData(getBaseContext(), "Id"));


                createQRImg(u, scanimg);

            }

            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {

                super.onPositiveActionClicked(fragment);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                super.onNegativeActionClicked(fragment);
            }
        };
        // Only a negative action is set, so the dialog has a single cancel button and the positive
        // override is not reached from a button.
        builder.contentView(R.layout.scan_img).negativeAction("取消");
        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);
    }


    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {
        switch (what) {
            case 6:

                exitDialog((String) obj, "ts");
                break;
            case 7:

                exitDialog((String) obj, "up");
                break;

        }
    }

    // 验证界面录入数据
    private boolean vlidateModifyData() {
        // Checks name, then age, then sex, stopping at the first failure with a toast. Each check
        // passes when either the stored value or the current input is usable. For example, stored
        // UserName "null" with an empty field shows the name toast; stored Age "0" with the field
        // still "0" shows the age toast; sex passes when stored as male or female or when a radio
        // has been picked.
        String oldname = mUtil.queryData(PersonalCenterModifyData.this, "UserName").toString();
        String oldage = mUtil.queryData(PersonalCenterModifyData.this, "Age").toString();
        String oldsex = mUtil.queryData(PersonalCenterModifyData.this, "Sex").toString();

        String Name = nickName.getText().toString().trim();
        String Age1 = age.getText().toString().trim();
        if ((oldname != null && !oldname.equals("null")) || Name.length() != 0) {
            if ((oldage != null && !oldage.equals("0") && !oldage.equals("null"))
                    || !Age1.equals("0")) {
                if (oldsex.equals("女") || oldsex.equals("男") || sex != null) {

                } else {
                    mUtil.ShowToast2(PersonalCenterModifyData.this, "请选择您的性别", 500);
                    return false;
                }
            } else {
                mUtil.ShowToast2(PersonalCenterModifyData.this, "请输入您的年龄", 500);
                return false;
            }
        } else {
            mUtil.ShowToast2(PersonalCenterModifyData.this, "请输入您的名字", 500);
            return false;
        }
        return true;
    }


    // 日期选择监听
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        // Writes the picked date into the age field as yyyyMMdd, adding 1 to the zero-based month
        // and zero-padding month and day; for example year 1990, monthOfYear 2, day 5 gives
        // "19900305". That string is what executeModifyData later sends as age.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            String mstr = "" + year;
            if ((monthOfYear + 1) < 10) {
                mstr = "" + mstr + 0 + (monthOfYear + 1);
            } else {
                mstr = "" + mstr + (monthOfYear + 1);
            }
            if (dayOfMonth < 10) {
                mstr = "" + mstr + 0 + dayOfMonth;
            } else {
                mstr = "" + mstr + dayOfMonth;
            }

            age.setText(mstr);
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selectId = group.getCheckedRadioButtonId();  //通过RadioGroup的对象，调用getCheckedRadioButtonId()获得选中的RadioButton的ID
        rb = (RadioButton) findViewById(selectId);  //再通过RadioButton对象调用getText（）即可获得该对象的内容
        sex = rb.getText().toString();

    }

    /**
     * Server image path from the last successful avatar upload; empty means no new avatar, and
     * both executeModifyData and update skip it then.
     */
    private String logofile = "";

    /**
     * Request codes: 1 is the camera, 0 and 3 the gallery below and from API 19, 2 the crop
     * result; camera and gallery results go to the crop step and the crop result is saved and
     * uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {

        switch (requestCode) {
//          打开照相机返回图片
            case 1:
                // -1 is RESULT_OK; any other camera result shows a cancel toast with duration 1,
                // the long toast length.
                if (resultCode == -1) {
                    startPhotoZoom(photoFile);
                } else {
                    Toast.makeText(PersonalCenterModifyData.this, "取消", 1).show();
                }
                break;
            // 图库选择完成图片，并对图片进行裁剪
            case 0:
                Log.e("IMAGE_REQUEST_CODE", "0");
                // A null Intent from the picker means nothing was chosen, so no crop is started.
                if (intent != null) {
                    // 用户来自相册情况
                    startPhotoZoom(intent.getData());
                }
                break;
            case 3:
                Log.e("SELECT_PIC_KITKAT", "3");
                if (intent != null) {
                    startPhotoZoom(intent.getData());
                }
                break;

            case 2:

                if (intent != null) {
                    getImageToView(intent);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {

        // Asks the system crop activity for a square 1:1 crop scaled to 144 by 144, returned
        // inline as a bitmap because return-data is true, under request code 2 so getImageToView
        // picks it up.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Read and write grants let the crop activity open the camera or gallery Uri, including a
        // FileProvider one.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 144);
        intent.putExtra("outputY", 144);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private void getImageToView(Intent picdata) {
        // Takes the "data" bitmap from the crop result, writes it as JPEG at quality 80 to
        // mDir/avatar.jpg, overwriting any earlier one, shows it on the avatar view, then posts
        // message 0 so the upload runs on the handler. picPath is set from tempFile even when the
        // bitmap is null.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            tempFile = new File(mDir.getPath(), "avatar.jpg");

            if (photo != null) {
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                    photo.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    bos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            picPath = tempFile.getPath();

            avatarImg.setImageBitmap(photo);

            handler.sendEmptyMessage(0);

        }
    }

    /**
     * Main-thread handler for the avatar flow: what 0 starts the upload, what 1 parses the upload
     * reply into logofile, and what 2 and 3 from size and progress callbacks fall through to super
     * only.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    toUploadFile();
                    break;
                case 1:
                    try {
                        // arg1 is the upload response code passed by onUploadDone; only a value of
                        // 1 is treated as a good reply.
                        if (("" + msg.arg1).equals("1")) {
                            JSONObject re = new JSONObject(msg.obj + "");
                            String yn = re.optString("code").toString();
                            if (yn.equals("1")) {
                                String detail = re.optString("detail").toString();
                                // The detail string has its first and last character cut off
                                // before parsing as a JSON object; for example a detail of
                                // [{"imgPath":"p"}] becomes {"imgPath":"p"} and logofile becomes
                                // "p".
                                detail = detail.substring(1, detail.length() - 1);
                                JSONObject de = new JSONObject(detail);

                                logofile = de.optString("imgPath").toString();

                            } else {
                                // Any other reply clears logofile, so the next submit sends no
                                // headerImg; a thrown exception leaves logofile as it was.
                                logofile = "";
                            }
                        } else {
                            logofile = "";

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }

            super.handleMessage(msg);
        }

    };

    /**
     * Closes the upload progress dialog and forwards the response code and body to the handler as
     * what 1, where logofile is set.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {

        progressDialog.dismiss();
        Message msg = Message.obtain();
        Log.e("", "res========responseCode==" + message + "==" + responseCode);

        msg.what = 1;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Shows the progress dialog, registers this activity as listener before starting so the
     * callbacks reach it, and uploads picPath under the file name pic.jpg with type HeadImg.
     */
    private void toUploadFile() {
        progressDialog.setMessage("正在加载文件...");
        progressDialog.show();
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "HeadImg");

        uploadUtil.uploadFile(picPath, "pic.jpg", "https://www.appserver.example/api/appapisecure/DoWebuploaderImage", params);
    }

    /**
     * Forwards upload progress as what 3, which the handler does not act on beyond super.
     */
    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    /**
     * Forwards the total file size as what 2, likewise unhandled beyond super.
     */
    @Override
    public void initUpload(int fileSize) {

        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    // 加载头像图片
    private void loadCirclePic(final Context context, String headimg, final ImageView imageView, int pic) {
        // Glide loads the image as a bitmap, with the same resource as placeholder and error
        // image, caches all variants on disk, and replaces the default bitmap display with the
        // round drawable from createRoundImageWithBorder.
        Glide.with(context).load(headimg).asBitmap()
                .placeholder(pic)// 设置占位图
                .error(pic).diskCacheStrategy(DiskCacheStrategy.ALL)// 设置缓存
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        Log.e("", "===============resource===========parseparse=" + resource);
                        imageView.setImageDrawable(createRoundImageWithBorder(context, resource));
                    }
                });
    }

    /**
     * 将原生图片转换为圆形图片
     *
     * @param context 上下文
     * @param bitmap  原生图片
     * @return 圆形图片
     */
    private Drawable createRoundImageWithBorder(Context context, Bitmap bitmap) {
        // Centers the bitmap on a square whose side is the shorter edge, draws a hairline white
        // circle on it, and wraps it in a circular RoundedBitmapDrawable. For a 200 by 100 bitmap
        // the side is 100, the draw offset is (-50, 0), and the middle 100 columns are kept.
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // 裁切后所取的正方形区域边长
        int length = Math.min(bWidth, bHeight) + 0;

        // 初始化一个边长为 length 的正方形位图
        Bitmap output = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // 居中绘制 bitmap
        canvas.drawBitmap(bitmap, (length - bWidth) / 2, (length - bHeight) / 2, null);

        // 绘制圆形边框
        paint.setStyle(Paint.Style.STROKE); // 空心
        // A stroke width of 0 draws a one-pixel hairline regardless of scale.
        paint.setStrokeWidth(0); // 线的粗细
        paint.setColor(Color.WHITE); // 线的颜色
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, length / 2, paint);

        RoundedBitmapDrawable output1 = RoundedBitmapDrawableFactory.create(context.getResources(), output);
        output1.setGravity(Gravity.CENTER);
        output1.setCircular(true);
        return output1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (view == null) {
            return;
        }
        view.findViewById(R.id.area).setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 数据更新
    private void update() {
        // Writes name and age, plus sex and HeadImg only when set, into the content provider row
        // selected by "Id=" and the stored Id, then broadcasts "sxst" with target 15 and the new
        // name, reusing the bundle field, and closes the screen.
        ContentValues values = new ContentValues();
        values.put("UserName", nickName.getText().toString().trim());
        values.put("Age", age.getText().toString().trim());
        if (sex != null) {
            values.put("Sex", sex);
        }
        if (!logofile.equals("")) {
            values.put("HeadImg", logofile);
        }
        String Idstr = mUtil.queryData(PersonalCenterModifyData.this, "Id");
        getContentResolver().update(AssistantUtil.CONTENT_URI, values, "Id=" + Idstr, null);

        intent = new Intent("sxst");
        bundle.putString("UserName", nickName.getText().toString().trim());
        bundle.putInt("target", 15);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        this.finish();
    }

    /**
     * Builds the animated progress dialog used during submit; the animation is started before
     * showing, and the dialog closes on back but not on an outside touch.
     */
    private Dialog ShowMyDialog() {
        final Dialog dlg = new Dialog(PersonalCenterModifyData.this, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(PersonalCenterModifyData.this).inflate(
                R.layout.window_layout, null);
        ImageView progressBar = (ImageView) view
                .findViewById(R.id.progressbar);
        mAnimation = (AnimationDrawable) progressBar.getDrawable();
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(true);
        return dlg;
    }

    /***
     * 请求错误提示框
     ***/
    private void exitDialog(String detail, final String type) {
        // Shows the prompt overlay inside this screen's own layout rather than a separate dialog
        // window.
        Log.e("", "res====exitDialog()======" + type + detail);

        ((LinearLayout) view.findViewById(R.id.ts_exitmain))
                .setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                    }
                });

        ((TextView) view.findViewById(R.id.tsmess))
                .setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(detail);
        ((TextView) view.findViewById(R.id.tssure))
                .setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tssure))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // For a success prompt, confirm saves through update(), which also
                        // finishes the activity; otherwise confirm only hides the overlay.
                        if (type.equals("up")) {
                            update();
                        }
                        ((LinearLayout) view.findViewById(R.id.ts_exitmain))
                                .setVisibility(View.GONE);

                    }
                });
        // A success prompt hides cancel so confirm is the only way out; an error prompt shows
        // cancel, which just hides the overlay.
        if (type.equals("up")) {
            ((TextView) view.findViewById(R.id.tscancle))
                    .setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tscancle))
                    .setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tscancle))
                    .setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ((LinearLayout) view
                                    .findViewById(R.id.ts_exitmain))
                                    .setVisibility(View.GONE);
                        }
                    });
        }

    }

    /**
     * Unregisters the receiver registered in initRecourse; the null check covers a destroy before
     * initRecourse ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        System.gc();
    }

    /**
     * Action sheet choice: 0 opens the gallery picker, using code 3 from API 19 and code 0 below,
     * and 1 opens the camera.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 0:
                Intent intentFromGallery = new Intent("android.intent.action.PICK");
                intentFromGallery.setType("image/*"); // 设置文件类型
                if (Build.VERSION.SDK_INT >= 19) {
                    startActivityForResult(intentFromGallery, 3);
                } else {
                    startActivityForResult(intentFromGallery, 0);
                }
                break;
            case 1:
                openCamra();
                break;
        }
    }

    /**
     * From API 29 the photo target is a MediaStore Uri; below that it is DCIM/Iplus/pic.jpg
     * through getOutputMediaFileUri. Either way the result returns under code 1, and a null Uri
     * or, on 29+, no camera app means nothing is launched.
     */
    private void openCamra() {
        if (Build.VERSION.SDK_INT >= 29) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 判断是否有相机
            if (intent.resolveActivity(getPackageManager()) != null) {
                // 创建用来保存照片的Uri
                photoFile = createImageUri();
                // insert can return null, in which case no camera is started and photoFile stays
                // null.
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);

                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    startActivityForResult(intent, 1);
                }
            }
        } else {
            photoFile = getOutputMediaFileUri();
            Log.e("photoFile", "photoFile===" + photoFile);
            if (photoFile == null) {
                return;
            }

//            获取拍摄到的临时图片，调用系统相机的intent，然后连接它
            intent = new Intent();
            // This branch reuses the intent field from PreActivity rather than a local one.
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            startActivityForResult(intent, 1);
        }

    }

    //    android 10创建文件
    private Uri createImageUri() {
        // Inserts an empty image row, into external media when storage is mounted and internal
        // media otherwise; the camera then fills the returned Uri.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    private Uri getOutputMediaFileUri() {

        File mediaFile = getOutputMediaFile();
        if (mediaFile == null) {
            return null;
        }
        // 需要调用FileProvider来获取URI，而非之前的Uri.fromFile(type)(这是安卓7.0之前的方法)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // From API 24 a content Uri from FileProvider is used; the authority must match a
            // provider declared for the app.
            return FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", mediaFile);

        } else {

            return Uri.fromFile(mediaFile);

        }

    }

    /**
     * Makes sure DCIM/Iplus exists, returning null if it cannot be created, then returns the
     * pic.jpg File only when isexitsPath reports true for that path, otherwise null.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = null;

        // 可以放在SD卡的任意位置，放在这里是为了方便访问
        try {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM), "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mediaStorageDir.exists()) {
            // 创建文件夹
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // 创建媒体文件
        File mediaFile = null;
//        如果当前文件路径含有文件夹,则进一步创建文件夹
        String mediaFileName = mediaStorageDir.getPath() + File.separator + "pic.jpg";
        try {
            if (true == isexitsPath(mediaFileName)) {
                mediaFile = new File(mediaFileName);
            } else {
                mediaFile = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return mediaFile;
    }


    /**
     * Splits on single backslashes and rebuilds the path with two backslashes after each part,
     * creating each missing intermediate directory and sleeping 1.5 seconds after each one;
     * returns true when the final built path does not exist. For a path without backslashes, such
     * as the DCIM one above, the loop runs once, creates nothing, and tests the path with two
     * backslashes appended.
     */
    public boolean isexitsPath(String pathStr) throws InterruptedException {
        String[] pathist = pathStr.split("\\\\");
        StringBuffer newPath = new StringBuffer();
        for (int i = 0; i < pathist.length; i++) {
            newPath.append(pathist[i]);
            newPath.append("\\\\");
            File f = new File(newPath.toString());
            if (pathist.length - 1 != i) { //判断文件是否创建完毕
                if (!f.exists()) {
                    f.mkdir();
                    System.out.println("创建目录为：" + newPath.toString());
                    Thread.sleep(1500);
                }
            }
        }

        return !new File(newPath.toString()).exists();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera result, grantResults[0], is checked, and refusing it closes the whole
        // screen unless the camera can no longer be asked for, in which case the user is pointed
        // to the app settings.
        if (requestCode == 1 && grantResults.length > 0) {
            // 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults[0] == 0) {
                getcamera();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(PersonalCenterModifyData.this, Manifest.permission.CAMERA)) {
                // The notice asks the user to grant camera access manually in settings before
                // trying again.
                AssistantUtil.setPermission(PersonalCenterModifyData.this, "应用缺乏必要的相机权限，请先您手动设置后，再次尝试", "0");
            } else {
                finish();
            }
        }
    }

    /**
     * Does nothing, so a cancelled dialog leaves all form and avatar state unchanged.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * Listens for "sxst" broadcasts; target 14 reloads the area text with the same "null" and
     * single-space rule as initView, and every other target, including the 15 sent by update, is
     * ignored.
     */
    class DataUpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int target = intent.getExtras().getInt("target");
            switch (target) {
                case 14:
                    String ads = mUtil.queryData(PersonalCenterModifyData.this, "Address");
                    if (!"null".equals(ads) && !" ".equals(ads)) {
                        area.setText(ads);
                    }
                    break;
            }
        }
    }
}
