/*
 * Turns a content, file or document Uri from a picker into a file-system path, or returns null
 * when it cannot. Document Uris are handled by provider: external storage maps the primary volume
 * onto the external storage directory, downloads turns the numeric ID into a public-downloads Uri,
 * and media maps the type prefix to the image, video or audio table. Provider lookups and plain
 * content Uris are then resolved through the _data column by getDataColumn.
 */
package com.drareto.Iplus.widget;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把相册、文件管理器返回的 Uri（Android 4.4 起可能是 document 类型）换成文件路径，取不到时为 null。
 */
public class GetPathFromUri4kitkat {

    public static String getPath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document IDs have the form "prefix:rest", where split[0] is the prefix and split[1]
            // the rest; an ID with no colon leaves only split[0].
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // 只处理主存储："primary:DCIM/a.jpg"
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    // Example: "primary:DCIM/a.jpg" becomes the external storage directory
                    // followed by "/DCIM/a.jpg".
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri;
                try {
                    // Download IDs must be plain numbers; a non-numeric ID makes Long.valueOf
                    // throw, and the method returns null.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                Uri contentUri = null;
                // Any other prefix leaves contentUri null, and the method returns null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null) {
                    // The row is selected by its _id, using the part of the document ID after the
                    // colon.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * 查询 _data 列（文件路径），没有结果时为 null。
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested; any query error is logged and the method returns
            // null.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed on every path, including the early return of a found value.
                cursor.close();
            }
        }
        return null;
    }
}
