/*
 * Exposes the users table through a content provider. A UriMatcher sorts each URI into either the
 * whole collection or one row addressed by a numeric _id, and query, insert, update, delete and
 * getType branch on that result. Every data operation opens the database through the DBSQLite
 * helper built in onCreate, so onCreate must run before any of them. Queries limit columns through
 * a projection map and fall back to a default sort order, and update and delete notify observers
 * of the URI they were given. An unmatched URI raises IllegalArgumentException in each method.
 */
package com.drareto.Iplus.ContentProvider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class IplusContentProvider extends ContentProvider {
    private DBSQLite mDbHelper;
    private static final int COLLECTION_INDICATOR = 1;// 集合
    private static final int SINGLE_INDICATOR = 3;


    // 创建uri matcher
    private static final UriMatcher sUriMatcher;

    // 这个HashMap用来设置每个值代表什么意思
    private static HashMap<String, String> usersMap;
    static {
        // 创建URI matcher
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // 对传入的uri进行解析，确定是集合还是单个数据
        sUriMatcher.addURI(UsersMetaData.AUTHORITY, "users", COLLECTION_INDICATOR);
        // '#' matches only a numeric segment, so users/12 gives SINGLE_INDICATOR, while users/abc
        // gives no match and is rejected.
        sUriMatcher.addURI(UsersMetaData.AUTHORITY, "users/#", SINGLE_INDICATOR);

        // Identity projection map, in which each column name maps to itself. Once it is set on the
        // query builder, a null projection selects these columns, and a requested column that is
        // not a key here is rejected by SQLiteQueryBuilder. A new table column must be added here
        // as well as to SQL_CREATE_TABLE before it can be queried.
        usersMap = new HashMap<String, String>();
        usersMap.put(UsersMetaData.UserTableMetaData._ID,
                UsersMetaData.UserTableMetaData._ID);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_ID,
                UsersMetaData.UserTableMetaData.USER_ID);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_UID,
                UsersMetaData.UserTableMetaData.USER_UID);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_PHONE,
                UsersMetaData.UserTableMetaData.USER_PHONE);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_TYPE,
                UsersMetaData.UserTableMetaData.USER_TYPE);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_UERNAME,
                UsersMetaData.UserTableMetaData.USER_UERNAME);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_HEADIMG,
                UsersMetaData.UserTableMetaData.USER_HEADIMG);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_AGE,
                UsersMetaData.UserTableMetaData.USER_AGE);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_SEX,
                UsersMetaData.UserTableMetaData.USER_SEX);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_QQ,
                UsersMetaData.UserTableMetaData.USER_QQ);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_WX,
                UsersMetaData.UserTableMetaData.USER_WX);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_DEPTID,
                UsersMetaData.UserTableMetaData.USER_DEPTID);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_DEPTNAME,
                UsersMetaData.UserTableMetaData.USER_DEPTNAME);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_VILLDEPTID,
                UsersMetaData.UserTableMetaData.USER_VILLDEPTID);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_STATUS,
                UsersMetaData.UserTableMetaData.USER_STATUS);

        usersMap.put(UsersMetaData.UserTableMetaData.USER_ADDRESS,
                UsersMetaData.UserTableMetaData.USER_ADDRESS);

        usersMap.put(UsersMetaData.UserTableMetaData.USER_LOGINSTATUS,
                UsersMetaData.UserTableMetaData.USER_LOGINSTATUS);

        usersMap.put(UsersMetaData.UserTableMetaData.USER_ISINSIDERS,
                UsersMetaData.UserTableMetaData.USER_ISINSIDERS);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_RANK,
                UsersMetaData.UserTableMetaData.USER_RANK);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_INTEGRAL,
                UsersMetaData.UserTableMetaData.USER_INTEGRAL);

        usersMap.put(UsersMetaData.UserTableMetaData.USER_INTEGRALUSABLE,
                UsersMetaData.UserTableMetaData.USER_INTEGRALUSABLE);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_INTEGRALEXCHANGE,
                UsersMetaData.UserTableMetaData.USER_INTEGRALEXCHANGE);
        usersMap.put(UsersMetaData.UserTableMetaData.USER_IDENTITY,
                UsersMetaData.UserTableMetaData.USER_IDENTITY);



    }

    @Override
    public boolean onCreate() {
        Log.i("juetion","onCreate");
        // Only builds the helper. The database file is opened, or created through
        // DBSQLite.onCreate, on the first getReadableDatabase or getWritableDatabase call in a
        // data method.
        mDbHelper = new DBSQLite(getContext(), UsersMetaData.DATABASE_NAME, null, UsersMetaData.DATABASE_VERSION);

        return true;

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case COLLECTION_INDICATOR:
                qb.setTables(UsersMetaData.UserTableMetaData.TABLE_NAME);
                qb.setProjectionMap(usersMap);
                break;

            case SINGLE_INDICATOR:
                qb.setTables(UsersMetaData.UserTableMetaData.TABLE_NAME);
                qb.setProjectionMap(usersMap);
                qb.appendWhere(UsersMetaData.UserTableMetaData._ID + "="
                        + uri.getPathSegments().get(1));
                break;

            default:
                throw new IllegalArgumentException("Unknow URI: " + uri);

        }

        // 如果没有设置排序顺序，使用默认顺序
        String orderBy;
        // A null or empty sortOrder gets DEFAULT_ORDERBY, which sorts on the Id column and not on
        // _id.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = UsersMetaData.UserTableMetaData.DEFAULT_ORDERBY;
        } else {
            orderBy = sortOrder;
        }

        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // No group-by or having clause is used. The caller receives the open cursor and is
        // responsible for closing it.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null,
                orderBy);

        return c;

    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the collection URI is accepted, because the new row's id is assigned by SQLite;
        // users/5 is rejected.
        if (sUriMatcher.match(uri) != COLLECTION_INDICATOR) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long rowId = db.insert(UsersMetaData.UserTableMetaData.TABLE_NAME, null, values);
        if (rowId > 0) {
            Uri data_uri = ContentUris.withAppendedId(
                    UsersMetaData.UserTableMetaData.CONTENT_URI, rowId);

            return data_uri;

        }

        return null;

    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int count;
        // The collection branch applies the caller's selection and arguments. The single-row
        // branch replaces them with an _id condition taken from the path.
        switch (sUriMatcher.match(uri)) {
            case COLLECTION_INDICATOR:
                count = db.update(UsersMetaData.UserTableMetaData.TABLE_NAME, values,
                        selection, selectionArgs);
                break;
            case SINGLE_INDICATOR:
                String rowId = uri.getPathSegments().get(1);
                // For users/3 the clause is _id=3. The segment is known to be numeric because '#'
                // matched it.
                count = db.update(UsersMetaData.UserTableMetaData.TABLE_NAME, values,
                        UsersMetaData.UserTableMetaData._ID + "=" + rowId, null);
                break;
            default:
                throw new IllegalArgumentException("Unknow URI : " + uri);
        }

        // Observers of this exact URI are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int count;
        switch (sUriMatcher.match(uri)) {
            case COLLECTION_INDICATOR:
                // A null selection makes SQLiteDatabase.delete remove every row, and it then
                // returns the number deleted.
                count = db.delete(UsersMetaData.UserTableMetaData.TABLE_NAME, selection,
                        selectionArgs);
                break;

            case SINGLE_INDICATOR:
                String rowId = uri.getPathSegments().get(1);
                count = db.delete(UsersMetaData.UserTableMetaData.TABLE_NAME,
                        UsersMetaData.UserTableMetaData._ID + "=" + rowId, null);
                break;

            default:
                throw new IllegalArgumentException("Unknow URI :" + uri);
        }

        // Notification happens after the delete whatever the count, using the URI as passed in.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Uses the dir MIME type for the collection and the item type for a single row, both from
        // UsersMetaData.
        switch (sUriMatcher.match(uri)) {
            case COLLECTION_INDICATOR:
                return UsersMetaData.UserTableMetaData.CONTENT_TYPE;

            case SINGLE_INDICATOR:
                return UsersMetaData.UserTableMetaData.CONTENT_ITEM_TYPE;

            default:
                throw new IllegalArgumentException("Unknow URI: " + uri);

        }

    }
}
