/*
 * Lets the user turn four push-notification categories on or off and keeps them in step with the
 * server. seting checks whether the app's system notifications are enabled. If they are, it loads
 * the saved categories from the server; otherwise it clears every switch and records in the
 * "JPush" preferences that push is off and on which day. The server reply arrives in backResult,
 * is forwarded through the handler with what 70 and applied to the switches by parseseting. Each
 * category click posts the states of all four switches together, and the master switch only opens
 * the system notification settings.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushSettingActivity extends PreActivity implements View.OnClickListener, PersonCenterNewFactory.PersonCenterListener {
    private View root;
    private PersonCenterNewFactory mFactory;
    /**
     * Category switches; their checked states are the values posted to the server.
     */
    private Switch account_set, server_set, meg_set, inter_set;
    private TextView cancel;
    /**
     * Shows whether system notifications are enabled; clicking it opens the system settings
     * instead of changing anything itself.
     */
    private Switch jpush_set;
    private SharedPreferences setJPush;
    private SharedPreferences.Editor editor;

    @Override
    protected void initRecourse() {
    }

    @Override
    protected View initView() {
        root = getLayoutInflater().inflate(R.layout.jpushsetting, null);
        //将当前activity添加到activitylist
        AssistantUtil.AddActivityList(this);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, height, 0, 0);
            RelativeLayout viewById = (RelativeLayout) root.findViewById(R.id.rahead);
            viewById.setLayoutParams(layoutParams);
        }

        ((TextView) root.findViewById(R.id.toolbar_title)).setText("推送通知设置");
        ((ImageView) root.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        poolManagernew.start();
        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mFactory.setmCenterListener(this);
        account_set = (Switch) root.findViewById(R.id.account_set);
        account_set.setOnClickListener(this);
        meg_set = (Switch) root.findViewById(R.id.meg_set);
        meg_set.setOnClickListener(this);
        server_set = (Switch) root.findViewById(R.id.server_set);
        server_set.setOnClickListener(this);
        inter_set = (Switch) root.findViewById(R.id.inter_set);
        inter_set.setOnClickListener(this);
        jpush_set = (Switch) root.findViewById(R.id.jpush_set);
        // Private preferences file "JPush" where the disabled flag and its date are written.
        setJPush = getSharedPreferences("JPush", MODE_PRIVATE);
        editor = setJPush.edit();
        // seting runs here and again in onResume, so opening the screen checks the notification
        // state twice, and returning from the system settings picks up the new state.
        seting();
        //一键跳转系统通知开关
        jpush_set.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tries the app notification settings screen first; if starting it throws, this
                // falls back to the app details screen, addressed by a package: URI.
                try {
                    Intent localIntent = new Intent();
                    //直接跳转到应用通知设置的代码：
                    localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                    localIntent.putExtra("app_package", getPackageName());
                    localIntent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    //  出现异常则跳转到应用设置界面
                    Intent localIntent = new Intent();
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    localIntent.setData(uri);
                    startActivity(localIntent);
                }
            }
        });
        return root;
    }

    /**
     * Whenever notifications are enabled, each run fetches the server's copy of the categories and
     * initialises JPush again. When they are disabled, every switch is unchecked and nothing is
     * posted to the server.
     */
    private void seting() {
        //判断推送通知是否开启
        if (AssistantUtil.checkNotifySetting(this)) {
            jpush_set.setChecked(true);
            executeGetJPushSetting();
            ((TextView) root.findViewById(R.id.tishi)).setVisibility(View.GONE);
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        } else {
            ((TextView) root.findViewById(R.id.tishi)).setVisibility(View.VISIBLE);
            jpush_set.setChecked(false);
            account_set.setChecked(false);
            server_set.setChecked(false);
            meg_set.setChecked(false);
            inter_set.setChecked(false);
            // 若为未开启推送通知则记录关闭的时间 记录到文件中----存入“jpush” “0”表示关闭---- “jpush_time”
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so month index 2 becomes 3 and is padded to "03";
            // day 5 becomes "05", giving a year-month-day string joined by dashes.
            String resM = (calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
            String resD = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH) + "";
            String res = calendar.get(Calendar.YEAR) + "-" + resM + "-" + resD;
            editor.putString("jpush", "0");
            editor.putString("jpush_time", res);
            // commit writes synchronously, so both values are stored before the method returns.
            editor.commit();
            ((TextView) root.findViewById(R.id.tishi)).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // A Switch has already toggled its checked state when this listener runs, so the post
            // carries the new state; with system notifications off, the clicked switch is forced
            // back to unchecked and nothing is sent.
            case R.id.account_set:
                if (AssistantUtil.checkNotifySetting(this)) {
                    executePOSTJPushSetting();
                } else {
                    account_set.setChecked(false);
                }
                break;
            case R.id.meg_set:
                if (AssistantUtil.checkNotifySetting(this)) {
                    executePOSTJPushSetting();
                } else {
                    meg_set.setChecked(false);
                }
                break;
            case R.id.server_set:
                if (AssistantUtil.checkNotifySetting(this)) {
                    executePOSTJPushSetting();
                } else {
                    server_set.setChecked(false);
                }
                break;
            case R.id.inter_set:
                if (AssistantUtil.checkNotifySetting(this)) {
                    executePOSTJPushSetting();
                } else {
                    inter_set.setChecked(false);
                }
                break;
        }
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {
        // Only what 70, sent by backResult with the reply text as the message object, does any
        // work; a reply that is not valid JSON is ignored.
        switch (what) {
            case 1:
                break;
            case 70:
                try {
                    String jsonData = (String) obj;
                    parseseting(new JSONObject(jsonData));
                } catch (JSONException e) {
                }
                break;
        }
    }

    //解析获取推送通知的设置状态
    private void parseseting(JSONObject json) {
        try {
            // Only the first element of "detail" is read. Each field equal to "1" checks its
            // switch and any other or missing value unchecks it, while an empty array leaves the
            // switches unchanged.
            JSONArray jsonArray = (JSONArray) json.get("detail");
            if (jsonArray.length() > 0) {
                JSONObject object = (JSONObject) jsonArray.get(0);
                if (object.optString("account").equals("1")) {
                    account_set.setChecked(true);
                } else {
                    account_set.setChecked(false);
                }
                if (object.optString("service").equals("1")) {
                    server_set.setChecked(true);
                } else {
                    server_set.setChecked(false);
                }
                if (object.optString("message").equals("1")) {
                    meg_set.setChecked(true);
                } else {
                    meg_set.setChecked(false);
                }
                if (object.optString("interact").equals("1")) {
                    inter_set.setChecked(true);
                } else {
                    inter_set.setChecked(false);
                }
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so the switches match the system notification state after
        // the user returns from the settings screen.
        seting();
    }

    @Override
    public void backResult(String jsonData, int taskCode) throws JSONException, Exception {
        // A reply that is not valid JSON throws before anything is logged; only the settings reply
        // (task code 46) with code "1" is forwarded, and every other task code changes nothing on
        // screen.
        JSONObject jsonObject = new JSONObject(jsonData);
        Log.e("res", "res========what======="+jsonData);
        if (taskCode == 46) {
            if (jsonObject.optString("code").equals("1")) {
                // The switches are changed in handlerPassMsg, not here; the reply text is handed
                // over as the message object.
                msg = mHandler.obtainMessage(70, 1, 1, jsonData);
                mHandler.sendMessage(msg);
            }
        }
    }

    // 获取推送通知的设置
    private void executeGetJPushSetting() {
        // Sent with only the user id; the reply comes back in backResult with task code 46.
        PersonCenterNewFactory.GetJPushSetting task = mFactory.getJPushSetting();
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("uid", Uid));
        mFactory.setMethod("GetJPushUsersSetting");
        mFactory.setParams(param);
        mFactory.setHQFS("GET");

        task.init();
    }

    // 提交推送通知的信息
    private void executePOSTJPushSetting() {
        PersonCenterNewFactory.POSTJPushSetting task = mFactory.postJPushSetting();
        List<NameValuePair> param = new ArrayList<>();

        param.add(new BasicNameValuePair("uid", Uid));
        // All four flags are always sent, each as "1" when checked or "0" otherwise, so the server
        // gets the full state after any single switch changes.
        if (account_set.isChecked()) {
            param.add(new BasicNameValuePair("account", "1"));
        } else {
            param.add(new BasicNameValuePair("account", "0"));
        }
        if (server_set.isChecked()) {
            param.add(new BasicNameValuePair("service", "1"));
        } else {
            param.add(new BasicNameValuePair("service", "0"));
        }
        if (meg_set.isChecked()) {
            param.add(new BasicNameValuePair("message", "1"));
        } else {
            param.add(new BasicNameValuePair("message", "0"));
        }
        if (inter_set.isChecked()) {
            param.add(new BasicNameValuePair("interact", "1"));
        } else {
            param.add(new BasicNameValuePair("interact", "0"));
        }
        mFactory.setMethod("PostJPushUsersSetting");
        mFactory.setParams(param);
        mFactory.setHQFS("POST");

        task.init();
    }
}
