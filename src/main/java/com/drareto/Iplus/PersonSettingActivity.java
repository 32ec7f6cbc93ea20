/*
 * Builds the personal settings screen: it inflates the layout, routes the settings rows to one
 * shared click handler, and keeps two preferences. The "AudioSet" flag lives in "Android_APP_Gui"
 * and the night-mode choice lives under "UI_MODE_NIGHT_MASK" in "iplus_Users_info". Rows that open
 * another screen disable themselves on click, and onResume turns them back on. Log-off and cache
 * clearing share one in-layout confirm panel built by exitDialog, and log-off reaches it through
 * mHandler and handlerPassMsg. Picking a theme saves it and can restart the home screen through
 * sendBroad.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drareto.Iplus.customAdapter.CustomSpinner;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.DataCleanManager;

import java.util.ArrayList;
import java.util.List;

public class PersonSettingActivity extends PreActivity implements OnClickListener {
    private View root;
    /**
     * Editor for "Android_APP_Gui", kept so the audio switch listener can write without reopening
     * the preferences.
     */
    private SharedPreferences.Editor editors;
    private TextView cancel;

    private Switch audio_set;
    /**
     * Cached copy of the stored "AudioSet" value. "1" means on and anything else, including the
     * empty default, means off; the listener flips this cached value rather than reading the
     * switch.
     */
    private String audioset;

    private LinearLayout hdfl;
    /**
     * Labels shown by the theme spinner. The pick listener compares the label at the picked
     * position, so each branch is tied to the label text, not to an index.
     */
    private List<String> modellist;
    private SharedPreferences settings;
    private CustomSpinner hdtypec;

    @Override
    protected View initView() {
        root = getLayoutInflater().inflate(R.layout.settings, null);
        AssistantUtil.AddActivityList(PersonSettingActivity.this);

        // getIdentifier returns 0 when the dimension is absent, and the header then keeps its
        // layout params. Otherwise the header gets a top margin equal to the status bar height,
        // because PreActivity lets content draw under a transparent status bar.
        int barH = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (barH > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, getResources().getDimensionPixelSize(barH), 0, 0);
            ((RelativeLayout) root.findViewById(R.id.rahead)).setLayoutParams(lp);
        }
        cancel = root.findViewById(R.id.m_cancel);
        ((TextView) root.findViewById(R.id.toolbar_title)).setText("个人设置");
        ((ImageView) root.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        cancel.setOnClickListener(this);//注销登录
        ((RelativeLayout) root.findViewById(R.id.appcanel)).setOnClickListener(this);//清除缓存
        ((RelativeLayout) root.findViewById(R.id.m_chang)).setOnClickListener(this);//修改密码
        ((RelativeLayout) root.findViewById(R.id.cancler)).setOnClickListener(this);//注销帐号
        ((RelativeLayout) root.findViewById(R.id.xy)).setOnClickListener(this);//用户协议
        ((RelativeLayout) root.findViewById(R.id.ys)).setOnClickListener(this);//隐私政策
        ((RelativeLayout) root.findViewById(R.id.sdk)).setOnClickListener(this);//获取的信息

        // Any failure while measuring the cache leaves the label at its layout text.
        try {
            ((TextView) root.findViewById(R.id.appcane)).setText("" + DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {}
        SharedPreferences gui = getSharedPreferences("Android_APP_Gui", MODE_PRIVATE);
        editors = gui.edit();

        // The empty default means that on first run the switch shows off.
        audioset = gui.getString("AudioSet", "");
        audio_set = (Switch) root.findViewById(R.id.audio_set);
        if (audioset.equals("1")) {
            audio_set.setChecked(true);
        } else {
            audio_set.setChecked(false);
        }
        audio_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The Switch has already toggled itself when onClick runs. Setting it explicitly
                // from the flipped cached value keeps the view, the field and the stored value
                // equal, and commit writes synchronously.
                if (audioset.equals("1")) {
                    audioset = "0";
                    audio_set.setChecked(false);
                    editors.putString("AudioSet", "0");
                    editors.commit();
                } else {
                    audio_set.setChecked(true);
                    audioset = "1";
                    editors.putString("AudioSet", "1");
                    editors.commit();
                }
            }
        });
        ((RelativeLayout) root.findViewById(R.id.mess_set)).setOnClickListener(this);
        //模式适配

        //CustomSpinner列表初始化
        modellist = new ArrayList<String>();
        modellist.add("普通模式");
        modellist.add("深色模式");
        // The follow-system entry is offered only on API 29 and above.
        if(Build.VERSION.SDK_INT>=29){
            modellist.add("跟随系统");
        }
        hdfl= (LinearLayout) root.findViewById(R.id.hdtypel);

        // Picks the spinner's starting label from the stored mode. "MODE_NIGHT_NO", a missing
        // value and any other string all leave the normal-mode label; for example, a stored
        // "MODE_NIGHT_YES" starts the spinner on the dark-mode label.
        settings = getSharedPreferences("iplus_Users_info", 0);
        String state="普通模式";
        if(settings.getString("UI_MODE_NIGHT_MASK","").equals("MODE_NIGHT_YES")){
            state="深色模式";
        }else if(settings.getString("UI_MODE_NIGHT_MASK","").equals("MODE_NIGHT_NO")){

        }else if(settings.getString("UI_MODE_NIGHT_MASK","").equals("MODE_NIGHT_FOLLOW_SYSTEM")){
            state="跟随系统";
        }

        hdtypec=new CustomSpinner(this,state,modellist);
        hdfl.addView(hdtypec);
        hdtypec.setTitle(modellist);
        hdtypec.setOnCustomItemCheckedListener(new CustomSpinner.OnCustomItemCheckedListener() {
            @Override
            public void OnCustomItemChecked(int position) {
                // A fresh editor is taken for each pick and committed in every branch, so the
                // choice survives a restart of the app.
                SharedPreferences.Editor editor = settings.edit();
                // The home screen is restarted only when the current configuration is night. If
                // the screen is already light, light mode is still applied and saved.
                if(modellist.get(position).equals("普通模式")){
                    // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. If the
                    // screen is night, the light mode is applied, saved and the home screen is
                    // restarted; the default branch only applies and saves.
                    switch (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {// 切换模式
                        case Configuration.UI_MODE_NIGHT_YES:
                            //（深色模式）
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            editor.putString("UI_MODE_NIGHT_MASK", "MODE_NIGHT_NO");
                            editor.commit();
                            // Reads the value back after the commit, so the log shows what was
                            // actually stored.
                            Log.e("tabHost", "tabHost=====深色模式=======icon=模式检测" + settings.getString("UI_MODE_NIGHT_MASK", ""));
                            sendBroad();
                            break;
                        default:
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                            editor.putString("UI_MODE_NIGHT_MASK", "MODE_NIGHT_NO");
                            editor.commit();
                            break;
                    }
                }else if(modellist.get(position).equals("深色模式")){
                    // The home screen is restarted only when the current configuration is not
                    // already night; otherwise dark mode is just applied and saved.
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {// 切换模式
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            //（深色模式）
                            editor.putString("UI_MODE_NIGHT_MASK", "MODE_NIGHT_YES");
                            editor.commit();
                            sendBroad();
                            Log.e("tabHost", "tabHost====普通模式========icon=模式检测" + settings.getString("UI_MODE_NIGHT_MASK", ""));
                    } else {
                            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                            editor.putString("UI_MODE_NIGHT_MASK", "MODE_NIGHT_YES");
                            editor.commit();
                    }
                }else if(modellist.get(position).equals("跟随系统")){

                        //（跟随系统）
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        // Unlike the other two choices, follow-system always calls sendBroad,
                        // whatever the current configuration is.
                        editor.putString("UI_MODE_NIGHT_MASK", "MODE_NIGHT_FOLLOW_SYSTEM");
                        editor.commit();
                        sendBroad();
                        Log.e("tabHost", "tabHost====普通模式========icon=模式检测" + settings.getString("UI_MODE_NIGHT_MASK", ""));


                }
            }
        });
        return root;
    }
    /**
     * Starts a new HomeFragActivity with the inherited shared bundle, then finishes the instance
     * held in the static field if there is one. The bundle may still carry extras put there
     * earlier, for example "method" and "title" from the password row.
     */
    private void sendBroad(){

        openActivity(HomeFragActivity.class,bundle);
        if(HomeFragActivity.instance!=null){
            HomeFragActivity.instance.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void initRecourse() {

    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {
        // Only what == 1 is handled, which is the message posted by the log-off row. obj is
        // ignored and the dialog text is read again from resources.
        if (what == 1) {
            exitDialog(getString(R.string.logoff_mess), "exit");
        }
    }

    @Override
    public void onClick(View v) {//点击事件处理

        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.m_chang:
                // A "LoginStatus" of "1" counts as logged in; any other value, including a missing
                // one, shows the not-logged-in dialog instead.
                if ("1".equals(AssistantUtil.queryData(this, "LoginStatus"))) {
                    (root.findViewById(R.id.m_chang)).setClickable(false);//修改密码
                    // Password change and account cancellation both open AccountFindPassWord, and
                    // the "method" extra tells it which flow to run.
                    intent = new Intent(PersonSettingActivity.this, AccountFindPassWord.class);
                    bundle = new Bundle();
                    bundle.putString("method", "IPlusUserEditPassWord");
                    bundle.putString("title", getString(R.string.chang_password));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    mUtil.notLoginingDialog(PersonSettingActivity.this);
                }
                break;

            // 注销
            case R.id.m_cancel:
                if ("1".equals(AssistantUtil.queryData(this, "LoginStatus"))) {
                    // obtainMessage(1, 1, 1, obj) gives what = 1. MyHandler then delivers it to
                    // handlerPassMsg, which opens the confirm panel.
                    msg = mHandler.obtainMessage(1, 1, 1, getString(R.string.logoff_mess));
                    mHandler.sendMessage(msg);
                } else {
                    mUtil.notLoginingDialog(PersonSettingActivity.this);
                }
                break;

            // 注销帐号
            case R.id.cancler:
                if ("1".equals(AssistantUtil.queryData(this, "LoginStatus"))) {
                    ( root.findViewById(R.id.cancler)).setClickable(false);//注销帐号
                    intent = new Intent(PersonSettingActivity.this, AccountFindPassWord.class);
                    bundle = new Bundle();
                    bundle.putString("method", "AccountLogout");
                    bundle.putString("title", "注销账号");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    mUtil.notLoginingDialog(PersonSettingActivity.this);
                }
                break;

            // 清除缓存

            case R.id.appcanel:

                // Clearing the cache needs no login, unlike the three account rows above.
                exitDialog("确定清除缓存？", "clear");

                break;

            case R.id.mess_set:
                (root.findViewById(R.id.mess_set)).setClickable(false);
                intent = new Intent(PersonSettingActivity.this, JPushSettingActivity.class);
                startActivity(intent);
                break;

//    用户协议
             case R.id.xy:
                (root.findViewById(R.id.xy)).setClickable(false);//协议
                // The three document rows differ only in the id query parameter of the page they
                // open; each disables itself until onResume.
                AssistantUtil.Jump(this, "服务协议", 5, "https://www.service-portal.example/App/AppUseProtocols?id=22&isapp=1", "", "", "" + 1);
                 break;

             case R.id.ys:
                (root.findViewById(R.id.ys)).setClickable(false);//协议
                AssistantUtil.Jump(this, "服务协议", 5, "https://www.service-portal.example/App/AppUseProtocols?id=21&isapp=1", "", "", "" + 1);
                break;

             case R.id.sdk:
                (root.findViewById(R.id.sdk)).setClickable(false);//协议
                AssistantUtil.Jump(this, "服务协议", 5, "https://www.service-portal.example/App/AppUseProtocols?id=23&isapp=1", "", "", "" + 1);
                break;


             default:
                break;
        }
    }
    /**
     * Shows the overlay panel and installs new confirm and cancel listeners, so the type from the
     * latest call decides what confirm does. The empty listener on the overlay stops taps from
     * reaching the rows beneath it.
     */
    private void exitDialog(final String res, final String type) {//注销和清除缓存的提示框
        Log.e("", "res====exitDialog()======" + type + res);
        ((LinearLayout) root.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) root.findViewById(R.id.ts_exitmain)).setOnClickListener(new OnClickListener() {//设置屏蔽点击功能
            @Override
            public void onClick(View v) {
            }
        });
        ((TextView) root.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.tsmess)).setText(res);
        (root.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.tssure)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ((LinearLayout) root.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);

                // Log-off order: toast, open the login screen with target = 1 in the shared
                // bundle, finish the home screen, delete the stored data keyed by the saved "Id",
                // reset the badge count to 0, and finish this screen. The bundle exists only
                // because PreActivity created it in onCreate.
                if (type.equals("exit")) {
                    AssistantUtil.ShowToast2(PersonSettingActivity.this, getString(R.string.off_mess), 100);
                    bundle.putInt("target", 1);
                    openActivity(AccountLoginActivity.class,bundle);//跳转到登录
                    if(HomeFragActivity.instance!=null){
                        HomeFragActivity.instance.finish();
                    }
                    AssistantUtil.delete(PersonSettingActivity.this, AssistantUtil.queryData(PersonSettingActivity.this, "Id"));
                    AssistantUtil.setBadgeCount(null, PersonSettingActivity.this, 0);
                    finish();
                } else if (type.equals("clear")) {
                    try {
                        // After clearing, the label is set to a fixed text rather than measured
                        // again; if clearing throws, the old size stays shown.
                        DataCleanManager.clearAllCache(PersonSettingActivity.this);
                        ((TextView) root.findViewById(R.id.appcane)).setText("0K");
                    } catch (Exception e) {}
                }
            }
        });
        (root.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
        ((TextView) root.findViewById(R.id.tscancle)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((LinearLayout) root.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // root is null when PreActivity.onCreate skipped initView because there was no network, so
        // there are no rows to re-enable.
        if (root == null) {
            return;
        }
        (root.findViewById(R.id.appcanel)).setClickable(true);
        (root.findViewById(R.id.m_chang)).setClickable(true);
        (root.findViewById(R.id.cancler)).setClickable(true);
        (root.findViewById(R.id.mess_set)).setClickable(true);
        (root.findViewById(R.id.ys)).setClickable(true);
        (root.findViewById(R.id.xy)).setClickable(true);
        (root.findViewById(R.id.sdk)).setClickable(true);
    }
}
