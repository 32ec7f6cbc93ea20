/*
 * Static helpers shared across screens. The user table behind CONTENT_URI holds the logged-in
 * user: storeUsersInfo leaves a single row, queryData reads it, and changurl uses it to fill empty
 * url parameters. A static list of activities lets exitClient close them all. The rest build
 * dialogs, toasts and intents for web pages, sharing, settings and map navigation, check
 * permissions and the network, and load images with Picasso. Instance methods keep no state, so
 * getInstance only supplies an object to call them on.
 */
package com.drareto.Iplus.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drareto.Iplus.ContentProvider.UsersMetaData;
import com.drareto.Iplus.R;
import com.drareto.Iplus.model.UserInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;

/**
 * 公共工具：本地用户信息（IplusContentProvider）、网络状态、Activity 管理、提示框、网页跳转、分享、权限等
 */
public class AssistantUtil {

    /** 用户表地址 */
    public static final Uri CONTENT_URI = UsersMetaData.UserTableMetaData.CONTENT_URI;

    /**
     * Created on the first getInstance call and kept for the life of the process; the class has no
     * instance fields, so every instance behaves the same.
     */
    private static AssistantUtil instance;
    /**
     * Static, so listed activities stay referenced until exitClient clears the list or
     * AddActivityList prunes the ones already finishing.
     */
    private static List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Double-checked creation: the lock is taken only while instance is still null.
     */
    public static AssistantUtil getInstance() {
        if (instance == null) {
            synchronized (AssistantUtil.class) {
                if (instance == null) {
                    instance = new AssistantUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 后台地址：系统属性 iplus.server（如 http://127.0.0.1:8080/）设置时，替换接口和上传地址的协议与主机（含端口），
     * 未设置时地址不变
     */
    public static String serverUrl(String url) {
        // The property is read on every call, so setting it later changes the next url built.
        String server = System.getProperty("iplus.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        // Guarantees one slash between host and path, because the pattern below also consumes the
        // slash after the host.
        if (!server.endsWith("/")) {
            server += "/";
        }
        return url.replaceFirst("^[a-zA-Z]+://[^/]+/?", Matcher.quoteReplacement(server));
    }

    // ---------------- 本地用户信息 ----------------

    /** 读取当前用户的某一列，无用户或无值时为 "" */
    public static String queryData(Context context, String column) {
        String value = "";
        // Only the one column is requested and the selection is null; only the first row is read,
        // which matches the single row storeUsersInfo leaves.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[]{column}, null, null, null);
        // A null cursor, no row or a null column all leave the value as "", so callers cannot tell
        // a missing user from an empty column.
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                value = cursor.getString(0);
            }
            // Closed before returning whenever a cursor was obtained.
            cursor.close();
        }
        return value;
    }

    public static String query(Context context, String column) {
        // Delegates unchanged to queryData.
        return queryData(context, column);
    }

    /** 保存登录用户（只保留一个用户） */
    public static void storeUsersInfo(UserInfo userInfo, Context context) {
        // Every value comes from a UserInfo getter; a null result is put as a null column, which
        // queryData turns into "".
        ContentValues values = new ContentValues();
        values.put("Id", userInfo.getId());
        values.put("Uid", userInfo.getUid());
        values.put("Phone", userInfo.getPhone());
        values.put("Type", userInfo.getType());
        values.put("UserName", userInfo.getUserName());
        values.put("HeadImg", userInfo.getHeadImg());
        values.put("Age", userInfo.getAge());
        values.put("Sex", userInfo.getSex());
        values.put("QQ", userInfo.getQQ());
        values.put("WeChat", userInfo.getWeChat());
        values.put("DeptId", userInfo.getDeptId());
        values.put("DeptName", userInfo.getDeptName());
        values.put("VillDeptId", userInfo.getVillDeptId());
        values.put("Status", userInfo.getStatus());
        values.put("LoginStatus", userInfo.getLoginStatus());
        values.put("IsInsiders", userInfo.getIsInsiders());
        values.put("Rank", userInfo.getRank());
        values.put("Integral", userInfo.getIntegral());
        values.put("IntegralUsable", userInfo.getIntegralUsable());
        values.put("IntegralExchange", userInfo.getIntegralExchange());
        values.put("Identity", userInfo.getIdentity());
        // Deleting every row before the insert keeps exactly one user; deleting after the insert
        // would remove the new row too.
        context.getContentResolver().delete(CONTENT_URI, null, null);
        context.getContentResolver().insert(CONTENT_URI, values);
    }

    /** 修改用户的一列：id 为用户的 Id（地址页面传的）或 Uid（切换社区传的） */
    public static void update(Context context, String id, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The same id is bound to both placeholders, so a row matches on either column; if no row
        // matches, nothing changes.
        context.getContentResolver().update(CONTENT_URI, values, "Id=? OR Uid=?", new String[]{id, id});
    }

    /** 删除本地用户（退出登录） */
    public static void delete(Context context, String id) {
        // Removes only the row whose Id equals id; clearAccountInfo removes every row regardless
        // of id.
        context.getContentResolver().delete(CONTENT_URI, "Id=?", new String[]{id});
    }

    /** 账号失效：清除本地账号信息 */
    public static void clearAccountInfo(Context context) {
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }

    public static SharedPreferences getPreferencesInfo(Context context) {
        // A private preferences file; storeIMEICores keeps the device code here under machineCode.
        return context.getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE);
    }

    public static InputStream String2InputStream(String str) {
        // Encodes the string as UTF-8 and wraps the whole byte array in memory; a null str throws.
        return new ByteArrayInputStream(str.getBytes(Charset.forName("UTF-8")));
    }

    // ---------------- 网络 ----------------

    public boolean isConnect(Context context) {
        // A missing service or no active network both count as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 无网络时提示设置网络，取消则关闭页面 */
    public void NetWorkStatus(final Activity activity) {
        // Not cancelable, so back cannot dismiss it; both buttons finish the activity, the
        // positive one after opening the wireless settings.
        new AlertDialog.Builder(activity).setTitle("网络不可用")
                .setMessage("当前网络不可用，请检查网络设置")
                .setCancelable(false)
                .setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }

    // ---------------- Activity 管理 ----------------

    public static void AddActivityList(Activity activity) {
        // Finishing activities are dropped first; removing through the iterator avoids
        // ConcurrentModificationException. Duplicates are not checked, so adding the same activity
        // twice lists it twice.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    /** 退出应用：关闭记录的所有页面 */
    public static void exitClient(Context context) {
        // Finishes each listed activity, then clears the list so none stay referenced; the given
        // context is finished too when it is an Activity, even if it was already in the list.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    // ---------------- 提示 ----------------

    /** 底部提示，yOffset 为距底部的像素；可在后台线程调用 */
    public static void ShowToast2(final Context context, final String msg, final int yOffset) {
        Runnable show = new Runnable() {
            public void run() {
                // Built inside the runnable so the Toast is always made on the main looper,
                // whatever thread called ShowToast2.
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                toast.show();
            }
        };
        // On the main thread the toast shows at once instead of being posted, so toasts appear in
        // call order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** 未登录：提示去登录（登录页返回键只关闭登录页） */
    public void notLoginingDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("您还未登录，请先登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opened by a class name string, so renaming that activity is not caught
                        // at compile time.
                        Intent intent = new Intent().setClassName(activity, "com.drareto.Iplus.AccountLoginActivity");
                        intent.putExtra("target", 3);
                        activity.startActivity(intent);
                    }
                }).show();
    }

    public void tsDialog(Activity activity, String msg) {
        // A plain message box; its button only dismisses it.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    /** 体验社区不能使用的功能 */
    public static void qhDialog(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("体验社区暂不支持此功能，请切换到您所在的社区后使用")
                .setPositiveButton("知道了", null).show();
    }

    // ---------------- 网页 ----------------

    /**
     * 打开内置浏览器 WebActivity：name 标题，target 显示方式（0 电话+分享，5 无分享，10 预约栏，其他 分享），url 网址，
     * id、phone 供预约/拨号使用；flag 没有对应的页面参数
     */
    public static void Jump(Context context, String name, int target, String url, String id, String phone, String flag) {
        // 按类名打开页面：工具类不引用各页面类
        Intent intent = new Intent().setClassName(context, "com.drareto.Iplus.WebActivity");
        intent.putExtra("name", name);
        intent.putExtra("target", target);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        intent.putExtra("phone", phone);
        // The platform requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void Jumpweb(Context context, String name, int target, String url, String id, String phone, String flag) {
        // Delegates to Jump with the same arguments.
        Jump(context, name, target, url, id, phone, flag);
    }

    public static void Jumpweb1(Context context, String name, int target, String url, String id, String phone, String flag) {
        Jump(context, name, target, url, id, phone, flag);
    }

    /** 网页内链接：把空的 phone/uid/deptId 参数补上当前用户的值 */
    public static String changurl(Context context, String url) {
        // getQueryParameter gives "" for a key that is present with no value and null for a
        // missing key, so only keys that are present but empty get filled.
        Uri uri = Uri.parse(url);
        // Pairs of url key and user column; keys are case sensitive, so uid and Uid, and deptid
        // and deptId, are listed separately.
        String[][] keys = {{"phone", "Phone"}, {"uid", "Uid"}, {"Uid", "Uid"}, {"deptid", "DeptId"}, {"deptId", "DeptId"}};
        for (String[] key : keys) {
            if ("".equals(uri.getQueryParameter(key[0]))) {
                // Example: in ?phone=&uid=7 only phone= gains the stored Phone, since uid is not
                // empty. With no saved user queryData gives "" and the url stays as it was.
                // replace acts on every occurrence of key=.
                url = url.replace(key[0] + "=", key[0] + "=" + queryData(context, key[1]));
            }
        }
        return url;
    }

    /** 把一段 html 包成整页：文字颜色（十六进制，不带 #）、字号（px），图片不超出屏宽 */
    public static String gethtml(String html, String color, String size) {
        // Example: gethtml(body, "333333", "14") sets the body text to #333333 at 14px with zero
        // margin; the viewport fixes the width to the device and blocks zoom, and word-wrap breaks
        // long words.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>body{margin:0;color:#" + color + ";font-size:" + size + "px;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
    }

    /** 去掉特殊字符（空的 JSON 数组 "[]" 得到 ""），全角冒号保留 */
    public static String filterSpecificCharater(String str) {
        // Every character in the class is removed, ASCII and full-width punctuation alike; spaces,
        // letters, digits, - and _ stay, and trim then strips outer whitespace. Example: ["a","b"]
        // gives ab.
        String regEx = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\"！￥…（）—【】‘；”“’。，、？]";
        return str.replaceAll(regEx, "").trim();
    }

    /** 系统分享（文字 + 链接） */
    public static void showShare1(Context context, String title, String text, String url, String imageUrl,
                                  boolean silent, String platform, boolean captureView) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text falls back to the title when it is empty or null, and the url follows after one
        // space.
        intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(text) ? title : text) + " " + url);
        // Shown through a chooser, so the user picks the target app each time.
        Intent chooser = Intent.createChooser(intent, "分享到");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    // ---------------- 权限 ----------------

    /** 权限被拒绝：提示到应用设置中手动开启 */
    public static void setPermission(final Activity activity, String msg, String flag) {
        new AlertDialog.Builder(activity).setTitle("权限申请").setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's own details page, where permissions can be switched on
                        // by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                }).show();
    }

    /** 定位所需权限：都已允许返回 "1"，否则申请缺少的（结果在 onRequestPermissionsResult(requestCode)）并返回 "0" */
    public static String checkLocPermission(Activity activity, int requestCode) {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        if (Build.VERSION.SDK_INT < 29) { // 分区存储之后不再授予存储权限
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> needRequest = new ArrayList<String>();
        for (String permission : permissions) {
            // Only permissions not yet granted are requested. Example: if only
            // ACCESS_FINE_LOCATION is denied, the request holds just that one and "0" is returned.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(permission);
            }
        }
        if (needRequest.isEmpty()) {
            return "1";
        }
        // requestPermissions returns at once and the user's answer arrives later, so "0" means
        // asked, not refused.
        ActivityCompat.requestPermissions(activity, needRequest.toArray(new String[needRequest.size()]), requestCode);
        return "0";
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // Any single denied entry gives false; an empty array gives true, since no entry fails.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 通知是否允许 */
    public static boolean checkNotifySetting(Context context) {
        // Reads the app-wide notification switch, not per-channel settings.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---------------- 设备 ----------------

    /** 定位服务未开启：提示打开 */
    public void LocStatus(final Activity activity, String flag) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("定位服务未开启，请打开定位服务")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; nothing checks afterwards whether
                        // location was turned on.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).show();
    }

    /** SIM 卡状态，可用时为 R.string.simState6 */
    public static String readSIMCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int[] states = {R.string.simState1, R.string.simState2, R.string.simState3, R.string.simState4,
                R.string.simState5, R.string.simState6};
        int state = tm.getSimState(); // SIM_STATE_UNKNOWN(0) … SIM_STATE_READY(5)
        // Example: state 5 maps to R.string.simState6, while any state outside 0 to 5 maps to
        // R.string.simState1, the first entry.
        return context.getString(state >= 0 && state < states.length ? states[state] : states[0]);
    }

    /** 设备标识（machineCode）：ANDROID_ID，取不到时生成一个并保存 */
    public static String storeIMEICores(Context context) {
        SharedPreferences settings = getPreferencesInfo(context);
        String code = settings.getString("machineCode", "");
        // A saved code wins, so later calls return the same value even if ANDROID_ID changes.
        if (code.equals("")) {
            code = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(code)) {
                // The fallback is a random UUID with its dashes removed, 32 hex characters; it is
                // saved below, so it stays fixed until the preferences are cleared.
                code = UUID.randomUUID().toString().replace("-", "");
            }
            // commit writes synchronously, so the code is stored before the method returns.
            settings.edit().putString("machineCode", code).commit();
        }
        return code;
    }

    /** 清理内存：结束后台进程 */
    public static void clearMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // A larger importance value means less important, so this targets processes below
            // service level; killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
            // permission.
            if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                for (String pkg : info.pkgList) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    /** 桌面图标角标：只有厂商桌面的 SDK 支持，这里不做处理 */
    public static void setBadgeCount(Notification notification, Context context, int count) {
    }

    /** 页面统计开始：统计 SDK 的功能，这里不做处理 */
    public void onPageStart(Context context, String pageName) {
    }

    /** 页面统计结束：统计 SDK 的功能，这里不做处理 */
    public void onPageEnd(Context context, String pageName) {
    }

    // ---------------- 文件 ----------------

    /** 应用文件目录下的子目录，不存在则创建 */
    public File createFileDir(Context context, String dirName) {
        // dirName is appended to the result of AppConstant.getFilesPath without adding a
        // separator, and the File is returned whether or not mkdirs succeeded.
        File dir = new File(AppConstant.getFilesPath(context) + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 头像目录 */
    public static void mkdir(Context context) {
        // Goes through the shared instance because createFileDir is an instance method.
        getInstance().createFileDir(context, "headPortrait");
    }

    // ---------------- 图片与视图 ----------------

    /** 圆形头像，borderWidth>0 时加 borderColor 边框；url 为空时显示默认图 */
    public static void loadCirclePic(Context context, String url, ImageView imageView, int defaultRes, int borderWidth, int borderColor) {
        // With no url, the default image is set only when defaultRes is not 0; otherwise the view
        // keeps its current image.
        if (TextUtils.isEmpty(url)) {
            if (defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            }
            return;
        }
        // Picasso caches by url plus transformation key, so different border settings are cached
        // separately.
        RequestCreator request = Picasso.with(context).load(url).transform(new CircleTransform(borderWidth, borderColor));
        if (defaultRes != 0) {
            // The placeholder shows while loading and the error image on failure, both only when
            // defaultRes is not 0.
            request.placeholder(defaultRes).error(defaultRes);
        }
        request.into(imageView);
    }

    /**
     * Crops the source to a centered square and paints it through a circle, optionally with a ring
     * drawn inside the edge.
     */
    private static class CircleTransform implements Transformation {
        private final int borderWidth;
        private final int borderColor;

        CircleTransform(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            // Center crop example: a 200×100 source gives size 100 and an x offset of (200-100)/2
            // = 50, with a y offset of 0.
            Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP would stretch edge pixels, but the circle never leaves the square, so only the
            // square's own pixels are drawn.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            if (borderWidth > 0) {
                Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                border.setStyle(Paint.Style.STROKE);
                border.setColor(borderColor);
                border.setStrokeWidth(borderWidth);
                // The stroke is centered on the path, so a radius of r - borderWidth/2 keeps the
                // whole ring inside: size 100 and border 4 give r 50 and a ring from 46 to 50.
                canvas.drawCircle(r, r, r - borderWidth / 2f, border);
            }
            // createBitmap may return source itself when the crop covers all of it, so only a
            // distinct copy is recycled here to avoid recycling source twice.
            if (squared != source) {
                squared.recycle();
            }
            // Picasso expects a transformation that returns a new bitmap to recycle the source.
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            // Part of Picasso's cache key; it must change whenever the output would, which is why
            // both settings are in it.
            return "circle" + borderWidth + "_" + borderColor;
        }
    }

    /** 身份标识：identity 为 [{name,imgUrl,type}]，每个标识图片 size×size 排在 identityl 中，间隔 margin */
    public static void IdentityAdd(Context context, String identity, View headback, LinearLayout identityl, int size, int margin) {
        // A null type never equals a type string, so the badges are drawn and the "0" answer is
        // discarded.
        IdentityGet(context, identity, headback, identityl, size, margin, null);
    }

    /** 同 IdentityAdd，并返回是否有 type 这种身份（"1" 有，"0" 没有） */
    public static String IdentityGet(Context context, String identity, View headback, LinearLayout identityl, int size, int margin, String type) {
        String has = "0";
        // Old badges are removed first, so repeated calls on one layout do not stack images.
        identityl.removeAllViews();
        try {
            JSONArray list = new JSONArray(identity);
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                // Type matching runs before the image check, so an entry without an image can
                // still make the result "1".
                if (obj.optString("type").equals(type)) {
                    has = "1";
                }
                if (!obj.optString("imgUrl").equals("")) {
                    ImageView img = new ImageView(context);
                    img.setContentDescription(obj.optString("name"));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    // The first badge gets no left margin and each later one gets margin, so the
                    // spacing falls only between badges.
                    lp.setMargins(identityl.getChildCount() == 0 ? 0 : margin, 0, 0, 0);
                    identityl.addView(img, lp);
                    Picasso.with(context).load(obj.optString("imgUrl")).into(img);
                }
            }
        } catch (JSONException e) {
            // 没有身份标识（"" 或 "null"）
        }
        // If parsing fails partway, badges added before the failure stay and has may already be
        // "1"; the layout is hidden only when no badge was added.
        identityl.setVisibility(identityl.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return has;
    }

    /** 纯色背景，四个角的圆角（dp）：左上、右上、右下、左下 */
    public void shapeSolid(Context context, View view, int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // Corner sizes are in dp and become pixels through the density: with density 2, a radius
        // of 8 becomes 16px.
        float d = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Each corner takes an x and a y radius, hence two equal values per corner, in the order
        // top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{topLeft * d, topLeft * d, topRight * d, topRight * d,
                bottomRight * d, bottomRight * d, bottomLeft * d, bottomLeft * d});
        view.setBackgroundDrawable(drawable);
    }

    /** 改变颜色透明度，fraction 0~1 */
    public static int changeAlpha(int color, float fraction) {
        // Scales the existing alpha: an opaque color with fraction 0.5 gives (int) 127.5 = 127,
        // and a color already at alpha 128 gives 64.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // ---------------- 导航 ----------------

    /** 用高德 / 百度地图导航到目的地（起点为 0 时用当前位置） */
    public static class MapNaviUtils {
        private static final String PN_GAODE_MAP = "com.autonavi.minimap";
        private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

        public static boolean isGdMapInstalled(Context context) {
            return isInstallPackage(context, PN_GAODE_MAP);
        }

        public static boolean isBaiduMapInstalled(Context context) {
            return isInstallPackage(context, PN_BAIDU_MAP);
        }

        /**
         * Presence is tested by asking for package info; NameNotFoundException means the package
         * is not installed.
         */
        private static boolean isInstallPackage(Context context, String packageName) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
            String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName();
            // A slat of 0 leaves out slon and sname as well; names are URL-encoded, while
            // coordinates are inserted as plain doubles.
            if (slat != 0) {
                uri += "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname);
            }
            uri += "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // setPackage limits the intent to that one app, so startActivity throws
            // ActivityNotFoundException if it is not installed; check isGdMapInstalled first.
            intent.setPackage(PN_GAODE_MAP);
            context.startActivity(intent);
        }

        public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
            String uri = "baidumap://map/direction?";
            if (slat != 0) {
                // The origin clause ends with & so that destination can follow directly; without a
                // start, the query begins with destination.
                uri += "origin=latlng:" + slat + "," + slon + "|name:" + Uri.encode(sname) + "&";
            }
            // coord_type=gcj02 declares the coordinate system, so dlat and dlon must already be in
            // it; mode=driving fixes the route type.
            uri += "destination=latlng:" + dlat + "," + dlon + "|name:" + Uri.encode(dname) + "&coord_type=gcj02&mode=driving";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // As with the other method, call isBaiduMapInstalled first, since only that package
            // may handle the intent.
            intent.setPackage(PN_BAIDU_MAP);
            context.startActivity(intent);
        }
    }
}
