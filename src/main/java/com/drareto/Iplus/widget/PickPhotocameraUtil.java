/*
 * Lets the user answer a web page's file request by taking a photo into a fixed Uri or by picking
 * one from the gallery. showChoiceDialog is the entry point. The page callbacks live in static
 * fields so that the activity's onActivityResult can deliver the result. Every cancel path here
 * answers whichever callback is set with null and then clears it.
 */
package com.drareto.Iplus.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.webkit.ValueCallback;

/**
 * 网页选择文件时的图片来源：拍照或从相册选择。网页的回调存放在静态字段中，由界面在
 * onActivityResult 里交回：272 拍照，273/274 相册；未获相机权限时以请求码 1 申请权限，
 * 界面获准后自行拍照（请求码 1）。取消选择时回调 null。
 */
public class PickPhotocameraUtil {

    /**
     * Request codes the activity matches in onActivityResult: 273 is used from API 19 onwards and
     * 274 below it.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 272;
    public static final int REQUEST_CODE_PICK_PHOTO = 273;
    public static final int REQUEST_CODE_PICK_PHOTO_OLD = 274;

    // Android 5.0 及以上的网页回调
    public static ValueCallback<Uri[]> mFilePathCallback;
    // Android 5.0 以下的网页回调
    public static ValueCallback<Uri> mFilePathCallback4;
    // 最近一次交给网页的图片路径
    public static String photoPath;

    /**
     * Used to show the dialog, start the activities and request the permission.
     */
    private Activity mActivity;
    /**
     * Passed as EXTRA_OUTPUT, so the camera writes the full-size photo there.
     */
    private Uri photoFile;

    public PickPhotocameraUtil(Activity activity, Uri photoFile) {
        this.mActivity = activity;
        this.photoFile = photoFile;
    }

    public void showChoiceDialog() {
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the first item, taking a photo; any other index picks from
                        // the gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickPhoto();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Cancel button answers the page with null, so the page can start
                        // another request.
                        cancelFilePathCallback();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The back key and outside touches answer the page the same way as the
                        // Cancel button.
                        cancelFilePathCallback();
                    }
                })
                .show();
    }

    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without the camera permission, only the permission request is made; the page's
            // callback stays pending for the activity to handle the result under request code 1.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the activity reads the picture from photoFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
        // Lets the camera app write to photoFile when it is a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    private void pickPhoto() {
        // API 19 is Android 4.4: from that version on, ACTION_PICK on the media store is used;
        // below it, a GET_CONTENT request for openable images.
        if (Build.VERSION.SDK_INT >= 19) {
            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_PICK_PHOTO);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            start(intent, REQUEST_CODE_PICK_PHOTO_OLD);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            // Both the camera and the gallery return here through onActivityResult with the given
            // request code.
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // 没有可用的相机/相册应用：网页的选择就此结束
            cancelFilePathCallback();
        }
    }

    private static void cancelFilePathCallback() {
        // The callback is cleared after it is answered, so the same callback is not answered
        // twice.
        if (mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(null);
            mFilePathCallback4 = null;
        } else if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }
}
