/*
 * Two static image helpers. One launches a crop activity that writes a JPEG to a given Uri and
 * returns through onActivityResult; the other decodes the content of a Uri into a Bitmap.
 */
package com.drareto.Iplus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 图片裁剪与读取。
 */
public class PhotoUtils {

    /**
     * 调用系统裁剪：把 orgUri 的图片按 aspectX:aspectY 裁成 width×height，JPEG 写入 desUri，
     * 完成后以 requestCode 回到 onActivityResult。
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        // Needs an installed app that handles this crop action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the cropping app read orgUri, which may be a content Uri this app grants access to.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false, the result is written to desUri instead of coming back as a
        // small bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 读出 uri 的图片，失败时为 null。
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            // Decodes at full size. An image that cannot be decoded makes decodeStream return
            // null, and errors while opening also end as null through the catch.
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
