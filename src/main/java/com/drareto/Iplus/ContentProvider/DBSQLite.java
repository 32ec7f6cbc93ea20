/*
 * Creates and rebuilds the SQLite users table for the provider: onCreate runs the CREATE TABLE
 * statement from UsersMetaData, and onUpgrade drops that table and runs onCreate again, so stored
 * rows are discarded on a version change.
 */
package com.drareto.Iplus.ContentProvider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBSQLite extends SQLiteOpenHelper {
    private static final String TAG = "===DBSQLite===";

// 构造函数，调用父类SQLiteOpenHelper的构造函数
    public DBSQLite(Context  context, String name, SQLiteDatabase.CursorFactory  factory, int version) {
        // The name, factory and version arguments are not used. The file name and version always
        // come from UsersMetaData, so raising DATABASE_VERSION is what leads to onUpgrade.
        super(context, UsersMetaData.DATABASE_NAME, null, UsersMetaData.DATABASE_VERSION);
    } //了创建数据库，必须调用SQLiteDatabase类中的  getReadableDatabase()  或  getWritableDatabase() 方法，以创建或打开一个已经存在的数据库，这两个方法返回一个SQLiteDatabase  对象，该对象有数据库对象的操作方法，如  insert(),  update(),  delete(),  以及执行SQL语句的方法等。

    //需要用户实现该方法。当建立Helper对象时，如果数据库不存在，将调用该方法，在该方法中，建立起数据库
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("DatabaseHelper", "create table: " + UsersMetaData.UserTableMetaData.SQL_CREATE_TABLE);
        db.execSQL(UsersMetaData.UserTableMetaData.SQL_CREATE_TABLE);
    }

    //数据库升级
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first keeps the CREATE TABLE in onCreate from failing on an existing table; no
        // rows are carried over.
        db.execSQL("DROP TABLE IF EXISTS " + UsersMetaData.UserTableMetaData.TABLE_NAME);
        onCreate(db);
        Log.i(TAG,"oldVersion="+oldVersion+":newVersion="+newVersion);
    }

}
