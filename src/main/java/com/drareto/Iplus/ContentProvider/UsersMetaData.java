/*
 * Holds the names shared by the provider and the database helper: the authority and content URI,
 * the MIME types, the column names, the CREATE TABLE statement, and the database file name and
 * version. The Id column is a separate text column from BaseColumns._ID. The provider addresses
 * single rows by _id but sorts by Id by default. Column constants feed both SQL_CREATE_TABLE and
 * the provider's projection map, so a new column needs an entry in each.
 */
package com.drareto.Iplus.ContentProvider;

import android.net.Uri;
import android.provider.BaseColumns;

public class UsersMetaData {
    // Provider 声明

    public static final String AUTHORITY = "com.drareto.Iplus.ContentProvider.IplusContentProvider";

    // 表声明
    // URI 和 MIME类型定义
    public static final class UserTableMetaData implements BaseColumns {

        /**
         * Same string as the "users" path registered in the provider's UriMatcher; the two are
         * written separately.
         */
        public static final String TABLE_NAME = "users";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
                + "/users");


        // 表类型
        // 多个用户
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.charity.user";
        // 单个用户
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.charity.user";

        // 默认的排序顺序
        public static final String DEFAULT_ORDERBY = "Id DESC";

        // userTable 列声明
        public static final String USER_ID = "Id";
        public static final String USER_UID = "Uid";
        public static final String USER_PHONE = "Phone";
        public static final String USER_TYPE = "Type";
        public static final String USER_UERNAME = "UserName";
        public static final String USER_HEADIMG = "HeadImg";
        public static final String USER_AGE = "Age";
        public static final String USER_SEX = "Sex";
        public static final String USER_QQ = "QQ";
        public static final String USER_WX = "WeChat";
        public static final String USER_DEPTID = "DeptId";
        public static final String USER_DEPTNAME = "DeptName";
        public static final String USER_VILLDEPTID = "VillDeptId";
        public static final String USER_STATUS = "Status";
        public static final String USER_ADDRESS = "Address";
        public static final String USER_LOGINSTATUS = "LoginStatus";

        public static final String USER_ISINSIDERS = "IsInsiders";
        public static final String USER_RANK = "Rank";
        public static final String USER_INTEGRAL = "Integral";

        public static final String USER_INTEGRALUSABLE = "IntegralUsable";//初始可用积分
        public static final String USER_INTEGRALEXCHANGE = "IntegralExchange";//初始已兑换积分

        /**
         * Identity is declared VARCHAR(250) in SQL_CREATE_TABLE, and every other column
         * VARCHAR(50). SQLite does not enforce either length.
         */
        public static final String USER_IDENTITY = "Identity";

        // 创建表的SQL语句
        public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY," +
                USER_ID + " VARCHAR(50)," +
                USER_UID + " VARCHAR(50)," +
                USER_PHONE + " VARCHAR(50)," +
                USER_TYPE + " VARCHAR(50)," +
                USER_UERNAME + " VARCHAR(50)," +
                USER_HEADIMG + " VARCHAR(50)," +
                USER_AGE + " VARCHAR(50)," +
                USER_SEX + " VARCHAR(50)," +
                USER_QQ + " VARCHAR(50)," +
                USER_WX + " VARCHAR(50)," +
                USER_DEPTID + " VARCHAR(50)," +
                USER_DEPTNAME + " VARCHAR(50)," +
                USER_VILLDEPTID + " VARCHAR(50)," +
                USER_STATUS + " VARCHAR(50)," +
                USER_LOGINSTATUS + " VARCHAR(50)," +

                USER_ISINSIDERS + " VARCHAR(50)," +
                USER_RANK + " VARCHAR(50)," +
                USER_INTEGRAL + " VARCHAR(50)," +
                USER_ADDRESS + " VARCHAR(50)," +

                USER_INTEGRALUSABLE + " VARCHAR(50)," +
                USER_INTEGRALEXCHANGE + " VARCHAR(50)," +
                USER_IDENTITY + " VARCHAR(250));";

      }

    // 数据库元数据
    public static final String DATABASE_NAME = "IplusDb.db";
    /**
     * When a device holds a lower version, opening the database runs DBSQLite.onUpgrade, which
     * drops and recreates the users table.
     */
    public static final int DATABASE_VERSION = 16;
}
