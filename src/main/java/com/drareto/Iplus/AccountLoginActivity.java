/*
 * Shows the sign-in screen. It offers phone-and-password login, SMS-code login and a
 * trial-community entry, and gates them behind an agreement panel and checkbox whose acceptance is
 * kept in SharedPreferences. Every server call goes through one shared PersonCenterNewFactory: a
 * helper takes a request handle, sets method, parameters, version and HTTP verb on the factory,
 * then calls init(). Replies arrive in backResult(String,int) by tag, and UI work is handed to
 * handlerPassMsg through mHandler messages. After a successful login or trial tap, each reply is
 * cached in preferences before the next request starts, and the last one posts message 17 so
 * jumpHomePage opens HomeFragActivity. LaunchingTimingTask drives the SMS resend countdown through
 * backResult(int).
 */
package com.drareto.Iplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.drareto.Iplus.factory.LocationServiceFactory;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.model.DistrictLevInfo;
import com.drareto.Iplus.model.UserInfo;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.LaunchingTimingTask;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.VerificationCodeInputView;
import com.rey.material.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录 Activity
 */
public class AccountLoginActivity extends PreActivity implements LaunchingTimingTask.TimingTaskListener,LocationServiceFactory.CommDataHandleListener,View.OnClickListener,
        PersonCenterNewFactory.PersonCenterListener {
    /**
     * Loading dialog. ShowMyDialog builds a new one each time a request starts, and handlerPassMsg
     * or jumpHomePage dismisses it.
     */
    private Dialog progressDialog = null;
    private View view;
    private PersonCenterNewFactory mFactory;
    private LocationServiceFactory mLbsFactory;
    private LocationServiceFactory lFactory;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; exitApp measures the
     * two-press window from it.
     */
    private long exitTime = 0;
    private EditText pw;
    private CheckBox cb;
    private TextView yzmts;
    private EditText yzmphone;
    private LaunchingTimingTask mTimingTask;
    private VerificationCodeInputView InputView;
    /**
     * Value of the "target" extra. 3 makes back simply finish this screen instead of asking for a
     * second press.
     */
    private int targets = -1;
    private UserInfo userInfo;
    /**
     * Set to 1 only by the trial-community buttons, so that jumpHomePage adds the fixed trial
     * values to the bundle; a real login leaves it 0.
     */
    private int flage = 0;
    /**
     * Parent area id that execute() sends as Pid. It starts at "0" and handleResult replaces it
     * with the id matched at each level while descending.
     */
    private String commId = "0";
    private String province;
    private String city;
    private String district;
    /**
     * Department id used by the follow-up requests and in most cache keys. It is set from the
     * login reply, by the trial buttons, or by handleResult.
     */
    private String deptid;
    private LocationServiceFactory.CommunityDataHandle communityDataHandle;
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor=null;
    /**
     * Countdown length in seconds for the resend timer; parse resets it to 60 before every start.
     */
    private int times = 60;
    @Override
    protected View initView() {
        // getExtras() is used without a null check, so this screen must be started with a bundle
        // that carries "target".
        targets = getIntent().getExtras().getInt("target");
        view = getLayoutInflater().inflate(R.layout.account_login, null);
        settings = getSharedPreferences("iplus_Users_info", MODE_PRIVATE);
        editor = settings.edit();
        // An empty "appxy" means the agreement has not been accepted, so the panel stays visible
        // until the accept button stores "enter". On API 23 and above the layout is also drawn
        // under the status bar while the panel shows.
        if (settings.getString("appxy", "").equals("")) {
            ((LinearLayout)view.findViewById(R.id.xyl)).setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }else{
            ((LinearLayout)view.findViewById(R.id.xyl)).setVisibility(View.GONE);
        }
        cb=(CheckBox)view.findViewById(R.id.xycheck);
        pw=(EditText)view.findViewById(R.id.mrgt_password);
        ((Button)view.findViewById(R.id.yzm)).setOnClickListener(this);
        yzmts=(TextView) view.findViewById(R.id.yzmts);
        yzmts.setOnClickListener(this);
        yzmphone=(EditText)view.findViewById(R.id.yzmphone);
        ((LinearLayout)view.findViewById(R.id.xyl)).setOnClickListener(this);
        ((ImageView)view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.forgetpw)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.tyApp)).setOnClickListener(this);//体验社区
        ((TextView)view.findViewById(R.id.ty)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.zmlogin)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.yzmlogint)).setOnClickListener(this);
        ((Button)view.findViewById(R.id.rgt_login)).setOnClickListener(this);

        ((TextView)view.findViewById(R.id.xy)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.ys)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.xyty)).setOnClickListener(this);
        ((TextView)view.findViewById(R.id.xybty)).setOnClickListener(this);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The three span ranges below are character offsets into this exact string. Any change to
        // the text must move 73–79, 80–86 and 186–205 so each link stays on its bracketed title.
        String text = "本应用尊重并保护所有用户的个人隐私权。为了给您提供更准确、更有个性化的服务， 本应用会按照隐私政策的规定使用和披露你的个人信息，请在使用前务必审慎《服务协议》和《隐私政策》，以帮助您了解我们对您的个人信息的收集/保存/使用/对外提供/保护等情况以及您享有的相关权利。未经您的授权同意，我们不会和第三方共享您的个人信息，我们的产品接入第三方SDK类服务商的具体信息，请您查阅《社区1+1第三方SDK类服务商目录》。如您同意以上协议内容，请点击“同意并继续”，开始使用我们的产品和服务。";
        builder.append(text);
        // 设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {

            // Draws the linked title in green without an underline; all three spans use the same
            // style.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置颜色
                ds.setColor(Color.parseColor("#83c147"));
                // 设置下划线
                ds.setUnderlineText(false);
            }

            // Makes the agreement text unclickable while the page opens, so a quick second tap
            // does nothing; onResume makes it clickable again.
            @Override
            public void onClick(View widget) {
                ((TextView)view.findViewById(R.id.xycontent)).setClickable(false);
                AssistantUtil.Jump(AccountLoginActivity.this,"服务协议",5,"https://www.app-portal.example/App/AppUseProtocols?id=22&isapp=1","","","1");
            }
        };
        builder.setSpan(clickableSpan, 73, 79, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置颜色
                ds.setColor(Color.parseColor("#83c147"));
                // 设置下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ((TextView)view.findViewById(R.id.xycontent)).setClickable(false);
                AssistantUtil.Jump(AccountLoginActivity.this,"隐私政策",5,"https://www.app-portal.example/App/AppUseProtocols?id=21&isapp=1","","","1");
            }
        };
        builder.setSpan(clickableSpan2, 80, 86, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan3 = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置颜色
                ds.setColor(Color.parseColor("#83c147"));
                // 设置下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ((TextView)view.findViewById(R.id.xycontent)).setClickable(false);
                AssistantUtil.Jump(AccountLoginActivity.this,"第三方SDK类服务商目录",5,"https://www.app-portal.example/App/AppUseProtocols?id=23&isapp=1","","","1");
            }
        };
        // The third range covers the SDK vendor catalogue title near the end of the paragraph.
        builder.setSpan(clickableSpan3, 186, 205, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView et = (TextView)view.findViewById(R.id.xycontent);
        et.setText(builder);
        // 设置setMovementMethod
        et.setMovementMethod(LinkMovementMethod.getInstance());

        // One timer per screen. parse configures and starts it only once, and later sends only
        // reset its total.
        mTimingTask = new LaunchingTimingTask(this);
        InputView = (VerificationCodeInputView) view.findViewById(R.id.vciv_code);
        InputView.setOnInputListener(new VerificationCodeInputView.OnInputListener() {

            @Override
            public void onInput() {

            }

            @Override
            public void onComplete(String code) {
                // Fires when every box is filled. It sends the code login and shows
                // progressDialog, which is the dialog created when the code was requested; this
                // callback does not create one.
                excuteGetIPUCL(code);
                progressDialog.show();
            }
        });
        // Starts the code boxes empty.
        InputView.clearCode();
        return view;
    }

    /**
     * 定位
     */
    void Request() {
        // Locating starts only when checkLocPermission returns "1"; any other result does nothing
        // here.
        String b = AssistantUtil.checkLocPermission(this, 0);
        if (b.equals("1")){
            executeLbsLocation();
        }
    }

    /**
     * Uses a separate factory for the location fix. The result listener is attached after
     * startLbsLocation, and the area lookup through execute() begins from the fix it reports.
     */
    private void executeLbsLocation() {
        mLbsFactory = new LocationServiceFactory(mTaskDatanew, poolManagernew, this);
        LocationServiceFactory.LbsLocationService locationService = mLbsFactory.lbsLocationService();
        locationService.init();
        locationService.startLbsLocation();
        mLbsFactory.setmServiceListener(new LocationServiceFactory.LbsLocationServiceListener() {

            @Override
            public void backLocationResult(AMapLocation amapLocation,
                                           int errorCode) {
                // Only errorCode 1 is treated as a fix. Other codes leave province, city and
                // district unset and start no lookup.
                if (1 == errorCode) {
                    province = amapLocation.getProvince();
                    city = amapLocation.getCity();
                    district = amapLocation.getDistrict();
                    execute();
                }
            }
        });
    }
    /**
     * Asks for the child areas of commId through lFactory, which initRecourse creates. The list
     * comes back in handleResult, which may call this again one level deeper.
     */
    protected void execute() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("Pid", commId));
        lFactory.setHQFS("GET");
        lFactory.setParams(params);
        lFactory.setMethod("GetCommunityDeptList");
        communityDataHandle = lFactory.communityContentListView();
        communityDataHandle.init();
    }
    @Override
    protected void initRecourse() {
        // The pool is started before any factory issues a request; both factories share
        // mTaskDatanew and poolManagernew.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        mFactory.setmCenterListener(this);
        lFactory = new LocationServiceFactory(mTaskDatanew, poolManagernew, this);
        lFactory.setmHandleListener(this);
        // The first request on entry asks for the mourning setting, which the tag 14 branch
        // handles.
        GetAMC();
    }

    @Override
    public void backResult(String result, int tag) {
        // Each branch below matches a tag the factories pass back together with the raw reply
        // text.
        Log.e("返回数据", "返回数据===++++++++" + tag + result);
        try {
            // Tags 6 and 37 are parsed the same way, as a login reply with code, detail and
            // message fields.
            if (6 == tag||37 ==tag) {
                JSONObject jso = new JSONObject(result);
                String code = jso.optString("code").toString();
                // Only code "1" counts as success; any other code sends the server's message to
                // handlerPassMsg as message 1.
                if (code.equals("1")) {
                    String detail = jso.optString("detail").toString();
                    // Drops the first and last characters, so a detail of "[{...}]" becomes
                    // "{...}". An empty detail makes substring(1, -1) throw; the outer catch then
                    // shows the login-failed message for tags 6 and 37.
                    detail = detail.substring(1, detail.length() - 1);
                    // The unwrapped detail is read as one user object. optString yields "" for a
                    // missing key, so absent fields become empty strings rather than null.
                    JSONObject j = new JSONObject(detail);
                    userInfo = new UserInfo();
                    userInfo.setId(j.optString("id").toString());
                    userInfo.setUid(j.optString("uid").toString());
                    userInfo.setPhone(j.optString("phone").toString());
                    userInfo.setType(j.optString("isVolunteers").toString());
                    userInfo.setUserName(j.optString("userName").toString());
                    userInfo.setHeadImg(j.optString("headImg").toString());
                    userInfo.setSex(j.optString("sex").toString());
                    userInfo.setAge(j.optString("age").toString());
                    userInfo.setQQ(j.optString("qq").toString());
                    userInfo.setWeChat(j.optString("weChat").toString());
                    userInfo.setDeptId(j.optString("deptId").toString());
                    userInfo.setDeptName(j.optString("deptName").toString());
                    userInfo.setVillDeptId(j.optString("villDeptId").toString());
                    userInfo.setStatus(j.optString("status").toString());
                    userInfo.setLoginStatus(j.optString("loginStatus").toString());
                    userInfo.setIsInsiders(j.optString("isInsiders").toString());
                    userInfo.setRank(j.optString("rank").toString());
                    userInfo.setIntegral(j.optString("integral").toString());
                    userInfo.setIntegralUsable(j.optString("integralUsable").toString());
                    userInfo.setIntegralExchange(j.optString("integralExchange").toString());
                    userInfo.setIdentity(j.optString("identity").toString());

                    // Stores deptId as tempDepId right away and sets the inherited Uid, so every
                    // later request in the chain carries the logged-in user.
                    this.editor.putString("tempDepId", j.optString("deptId").toString());
                    this.editor.commit();
                    Uid = j.optString("uid").toString();
                    // Closes any running home screen, so jumpHomePage starts a fresh one for the
                    // new user.
                    if(HomeFragActivity.instance!=null){
                        HomeFragActivity.instance.finish();
                    }
                    deptid = j.optString("deptId").toString();
                    // 将获取信息保存
                    AssistantUtil.storeUsersInfo(userInfo, AccountLoginActivity.this);
                    // Starts the chain. Each branch below caches its reply and calls the next
                    // helper: tag 8 → UpRegistrationID, tag 45 → adverts, tag 9 → activities, tag
                    // 24 → organizations, tag 26 → unread count, tag 42 → tab bar, tag 43 → home
                    // page.
                    excuteGetMicrWebSiteData();
                }else{
                    // Message 1 dismisses the dialog and shows this text as a toast unless it is
                    // empty.
                    msg = mHandler.obtainMessage(1, 1, 1,
                            jso.optString("message").toString());
                    mHandler.sendMessage(msg);
                }
            } else if (2 == tag) {
                msg = mHandler.obtainMessage(2, 1, 1, result);
                mHandler.sendMessage(msg);
            } else if(42 == tag){
                this.editor.putString("api/appapisecure/GetUserReplyMsgCount"+deptid,result);
                this.editor.commit();
                excuteCFCNMC();
            }else if(43 == tag){
                this.editor.putString("tabbar",result);
                this.editor.commit();
                msg = mHandler.obtainMessage(17, 1, 1,"");
                mHandler.sendMessage(msg);

            }else if(14 == tag){
                try {
                    JSONObject jso2 = new JSONObject(result);
                    String code = jso2.optString("code").toString();
                    if(code.equals("200")){
                        // 如果已经开启设为1，否则设为0
                        this.editor.putString("mourning","1");
                        this.editor.commit();
                        // A colour matrix with saturation 0, applied as the paint of a hardware
                        // layer on the decor view, renders the whole window in grayscale.
                        Paint paint = new Paint();
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }else{
                        this.editor.putString("mourning","0");
                        this.editor.commit();
                    }
                } catch (JSONException e1) {
                    this.editor.putString("mourning","0");
                    this.editor.commit();
                }
            } else if(11 == tag){
                this.editor.putString(deptid+"GetCommunityDynamicListApi",result);
                this.editor.commit();
            } else if(10 == tag){
                this.editor.putString(deptid+"tv8/AppIndex",result);
                this.editor.commit();
                excuteGetScrollerNews();
            } else if(24 == tag ){
                this.editor.putString(deptid+"GetOrganizationActivityListApi",result);
                this.editor.commit();
                excuteGetSQST();
            } else if(26 == tag){
                this.editor.putString(deptid+"GetOrganizationListApi",result);
                this.editor.commit();
                excutemsgnum();// 获取未读消息
            }else if(8 == tag){
                this.editor.putString(deptid+"api/appapisecure/GetIPlusFunctionApi",result);
                this.editor.commit();
                UpRegistrationID(); //上传极光推送ID
            } else if(45 == tag){
                excuteGetDynamicAdvertImg();
            } else if(9 == tag){
                this.editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi"+deptid,result);
                this.editor.commit();
                excuteGetSTHD();
            }
        }  catch (Exception e){
            // 账号登录解析失败时提示登录失败
            if(6 == tag || 37 == tag){
                // Any exception while handling a login reply, including a JSON error or the
                // substring of an empty detail, becomes message 9, the generic login-failed toast.
                // Exceptions on other tags are dropped without notice.
                msg = mHandler.obtainMessage(9, 1, 1,
                        "");
                mHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Posts with no parameters and version "v1"; the tag 14 branch applies the setting.
     */
    private void GetAMC(){
        PersonCenterNewFactory.ModifyServiceCommunity amc = mFactory.modifyCommunity();
        ArrayList<NameValuePair> prams = new ArrayList<NameValuePair>();
        mFactory.setMethod("AppMourningCustom");
        mFactory.setParams(prams);
        mFactory.setIPv("v1");
        mFactory.setHQFS("POST");
        amc.init();
    }
    /**
     * 获取底部菜单栏
     */
    private void excuteCFCNMC(){
        // Called from the tag 42 branch. Like GetAMC it sends a v1 POST with no parameters.
        PersonCenterNewFactory.GetCFCNMC secondcfcni = mFactory.getCFCNMC();
        ArrayList<NameValuePair> prams = new ArrayList<NameValuePair>();
        mFactory.setMethod("AppTabBarCustom");
        mFactory.setParams(prams);
        mFactory.setIPv("v1");
        mFactory.setHQFS("POST");
        secondcfcni.init();
    }

    /**
     * 获取未读消息数
     */
    private void excutemsgnum(){
        // Sends only uid, so it needs the Uid set by login or by a trial button.
        PersonCenterNewFactory.GetGURMC mc=mFactory.getGURMC();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("uid", Uid));
        mFactory.setMethod("api/appapisecure/GetUserReplyMsgCount");
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        mFactory.setParams(prams);
        mc.init();
    }

    /**
     *  获取社区活动列表
     */
    private void excuteGetSTHD() {
        // Asks for the first page of five activities for deptid, together with the user's Uid.
        PersonCenterNewFactory.GetSTHD mc=mFactory.getSTHD();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("deptId", deptid));
        prams.add(new BasicNameValuePair("page", "1"));
        prams.add(new BasicNameValuePair("pageSize", "5"));
        prams.add(new BasicNameValuePair("uId", Uid));
        mFactory.setMethod("GetOrganizationActivityListApi");
        mFactory.setParams(prams);
        mFactory.setIPv("  ");
        mFactory.setHQFS("GET");
        mc.init();
    }

    /**
     *  获取社区组织列表
     */
    private void excuteGetSQST() {
        // Same first-page, five-item request shape as excuteGetSTHD, this time for organizations.
        PersonCenterNewFactory.GetSQST mc=mFactory.getSQST();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("deptId", deptid));
        prams.add(new BasicNameValuePair("page", "1"));
        prams.add(new BasicNameValuePair("uId", Uid));
        prams.add(new BasicNameValuePair("pageSize", "5"));
        mFactory.setMethod("GetOrganizationListApi");
        mFactory.setHQFS("GET");
        mFactory.setIPv("  ");
        mFactory.setParams(prams);
        mc.init();
    }

    /**
     *  跳入登录首页
     */
    private void jumpHomePage() {
        // Every path to message 17 begins with a dialog already created and shown, whether by
        // login, the code request or a trial button, so progressDialog is set here.
        progressDialog.dismiss();
        intent = new Intent(this, HomeFragActivity.class);
        // In trial mode the fixed trial department overrides tempDepId, and the trial uid and
        // target "2" go into the bundle. A real login passes the shared bundle unchanged.
        if(flage==1){
            bundle.putString("headerStr", "体验社区");
            bundle.putString("tempDepId", "8510128");
            this.editor.putString("tempDepId", "8510128");
            this.editor.commit();
            bundle.putString("uid", "1412151321111");
            bundle.putString("target", "2");
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 获取底部菜单栏栏目内容
     */
    private void excuteGetMicrWebSiteData() {
        // pageSize 1000 asks for every function entry of the department in one page.
        PersonCenterNewFactory.MicrWebSiteData secondcloseitems = mFactory.getWebSiteData();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("deptId", deptid));
        prams.add(new BasicNameValuePair("pageSize", "1000"));
        mFactory.setMethod("api/appapisecure/GetIPlusFunctionApi");
        mFactory.setParams(prams);
        mFactory.setHQFS("GET");
        mFactory.setIPv("api");
        secondcloseitems.init();
    }

    /**
     * 获取验证码
     */
    private void excuteGetSMS() {
        // The phone number is taken from the field as typed. The yzm button checks it with
        // yzmLoginInfo first; the yzmts resend path sends whatever the field holds.
        PersonCenterNewFactory.SendVlidateCode mSendSms = mFactory.send();
        mFactory.setMethod("SendSMSCode");
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("phone", yzmphone.getText().toString()));
        prams.add(new BasicNameValuePair("tag", "app_login"));
        mFactory.setParams(prams);
        mFactory.setHQFS("GET");
        mFactory.setIPv("  ");
        mSendSms.init();
    }

    /**
     * 验证码登录
     */
    private void excuteGetIPUCL(String code) {
        // Posts the phone, the entered code and the device machine code; the reply is handled by
        // the login branch of backResult.
        PersonCenterNewFactory.IPUCLCode mSendSms = mFactory.getIPUCLCode();
        mFactory.setMethod("IPlusUserCodeLogin");
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        String szImei = AssistantUtil.storeIMEICores(this);
        prams.add(new BasicNameValuePair("phone", yzmphone.getText().toString()));
        prams.add(new BasicNameValuePair("code", code));
        prams.add(new BasicNameValuePair("machineCode", szImei));
        mFactory.setParams(prams);
        mFactory.setHQFS("POST");
        mFactory.setIPv("  ");
        mSendSms.init();
    }
    /**
     * 密码登录
     */
    private void login() {
        Log.e("开始定位", "szImei===++++++++++=dl");
        // A new dialog is made on each call and stays up until the reply path dismisses it.
        progressDialog = ShowMyDialog();
        progressDialog.show();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String szImei = AssistantUtil.storeIMEICores(this);
        // Password login reads the phone number from the same yzmphone field the code login uses.
        params.add(new BasicNameValuePair("phone", ((EditText) view
                .findViewById(R.id.yzmphone)).getText().toString()));
        params.add(new BasicNameValuePair("password", pw.getText()
                .toString()));
        params.add(new BasicNameValuePair("machineCode", szImei));
        PersonCenterNewFactory.LoginAccount loginuserinfo = mFactory.loginAccount();
        mFactory.setMethod("IPlusUserAccountLogin");
        mFactory.setParams(params);
        mFactory.setIPv("  ");
        mFactory.setHQFS("POST");
        loginuserinfo.init();
    }

    /**
     * 获取动态广告图
     */
    private void excuteGetDynamicAdvertImg() {
        PersonCenterNewFactory.DynamicAdvertImg dynamicadvertimg = mFactory.getDynAdvertImg();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("deptId", deptid));
        prams.add(new BasicNameValuePair("page", "1"));
        prams.add(new BasicNameValuePair("pageSize", "10"));
        mFactory.setMethod("api/appapisecure/GetIPlusServiceAdvertisingApi");
        mFactory.setParams(prams);
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        dynamicadvertimg.init();
    }

    /**
     * 绑定极光推送ID
     */
    private void UpRegistrationID(){
        PersonCenterNewFactory.UpRegistrationID mc=mFactory.upRegistrationID();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("uid",Uid));
        prams.add(new BasicNameValuePair("registrationId",JPushInterface.getRegistrationID(this)));
        mFactory.setMethod("UpdateUserRegistrationIdByIPlus");
        mFactory.setParams(prams);
        mFactory.setIPv("  ");
        mFactory.setHQFS("POST");
        mc.init();
    }

    /**
     * 获取社区动态滚动条
     */
    private void excuteGetScrollerNews() {
        PersonCenterNewFactory.ScrollNewsData secondscroll = mFactory.loadingScrollerNews();
        List<NameValuePair> prams = new ArrayList<NameValuePair>();
        prams.add(new BasicNameValuePair("deptId", deptid));
        prams.add(new BasicNameValuePair("page", "1"));
        prams.add(new BasicNameValuePair("pageSize", "20"));
        mFactory.setMethod("GetCommunityDynamicListApi");
        mFactory.setIPv("  ");
        mFactory.setHQFS("GET");
        mFactory.setParams(prams);
        secondscroll.init();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.forgetpw:
                // 找回密码
                intent = new Intent(getApplicationContext(),
                        AccountFindPassWord.class);
                bundle.putString("title", "找回密码");
                bundle.putString("method", "IPlusUserForgetPassWord");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rgt_login://登陆
                // Password login needs the agreement box ticked and then an 11-character phone
                // number; otherwise only a toast is shown.
                if (cb.isChecked()) {
                    if (true == accVldateLoginInfo()) {
                        login();
                    }
                }else{
                    AssistantUtil.ShowToast2(getApplication(), "请先查看《服务协议和隐私政策》并同意。", 500);
                }
                break;
            case R.id.toolbar_back:
                ((LinearLayout)view.findViewById(R.id.yzml)).setVisibility(View.GONE);
                break;
            // Resend shows a dialog and sends the code again without checking the box or the phone
            // number.
            case R.id.yzmts: //重新获取验证码
                progressDialog = ShowMyDialog();
                Log.e("开始定位", "szImei===++++++++++=yzmsj");
                progressDialog.show();
                excuteGetSMS();
                break;
            // Both trial buttons do the same: set the fixed trial deptid and Uid, set flage to 1
            // and run the same chain a login runs.
            case R.id.tyApp: //体验社区
                deptid ="8510128";
                progressDialog = ShowMyDialog();
                Log.e("开始定位", "szImei===++++++++++=tyapp");
                progressDialog.show();
                flage = 1;
                Uid = "1412151321111";
                excuteGetMicrWebSiteData();
                break;
            case R.id.ty: //体验社区
                deptid ="8510128";
                progressDialog = ShowMyDialog();
                Log.e("开始定位", "szImei===++++++++++=typ");
                progressDialog.show();
                flage = 1;
                Uid = "1412151321111";
                excuteGetMicrWebSiteData();
                break;
            case R.id.zmlogin: //密码登录
                ((LinearLayout)view.findViewById(R.id.zmloginl)).setVisibility(View.VISIBLE);
                ((LinearLayout)view.findViewById(R.id.yzmlogin)).setVisibility(View.GONE);
                break;
            case R.id.yzmlogint: //验证码登录
                ((LinearLayout)view.findViewById(R.id.zmloginl)).setVisibility(View.GONE);
                ((LinearLayout)view.findViewById(R.id.yzmlogin)).setVisibility(View.VISIBLE);
                break;
            // Getting a code needs the box ticked and a phone number that passes yzmLoginInfo, and
            // only then shows the dialog and sends the SMS.
            case R.id.yzm://获取验证码按钮
                if (cb.isChecked()) {
                    if (true == yzmLoginInfo()) {
                        progressDialog = ShowMyDialog();
                        Log.e("开始定位", "szImei===++++++++++=yzm");
                        progressDialog.show();
                        excuteGetSMS();
                    }
                }else{
                    AssistantUtil.ShowToast2(getApplication(), "请先查看《服务协议和隐私政策》并同意。", 500);
                }
                break;
            case R.id.xy: //查看服务协议
                ((TextView)view.findViewById(R.id.xy)).setClickable(false);
                AssistantUtil.Jump(this,"服务协议",5,"https://www.app-portal.example/App/AppUseProtocols?id=22&isapp=1","","","1");
                break;
            case R.id.ys: //查看隐私政策
                ((TextView)view.findViewById(R.id.ys)).setClickable(false);
                AssistantUtil.Jump(this,"隐私政策",5,"https://www.app-portal.example/App/AppUseProtocols?id=21&isapp=1","","","1");
                break;
            // Stores the acceptance so initView hides the panel on later launches, and ticks the
            // checkbox so login is allowed at once.
            case R.id.xyty: //同意并继续
                this.editor.putString("appxy","enter");
                this.editor.commit();
                ((LinearLayout)view.findViewById(R.id.xyl)).setVisibility(View.GONE);
                cb.setChecked(true);
                break;
            // Only this screen is finished on refusal.
            case R.id.xybty: //不同意并退出应用
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void backResult(int result) {
        // The timer calls this with the seconds left; 59, for example, shows "没收到？59s后重新获取验证码". At
        // 0 or below the resend link is re-enabled and the timer stops.
        if (result > 0) {
            yzmts.setTextColor(getResources().getColor(R.color.tishicolor));
            yzmts.setText("没收到？" + result + "s" + "后重新获取验证码");
        } else {
            yzmts.setTextColor(getResources().getColor(R.color.ztys));
            yzmts.setText("重新获取验证码");
            yzmts.setEnabled(true);
            mTimingTask.stopScroll();
        }
    }

    @Override
    protected void handlerPassMsg(int WHAT, int result, Object obj) {
        // Message codes: 1 shows the server's message, 2 parses the SMS reply, 9 shows the login
        // failure, and 17 opens the home screen.
        switch (WHAT) {
            case 1:
                progressDialog.dismiss();
                if(!obj.toString().equals("")) {
                    AssistantUtil.ShowToast2(getApplication(), obj.toString(), 500);
                }
                break;
            case 2:
                progressDialog.dismiss();
                parse((String) obj);
                break;
            case 9:
                progressDialog.dismiss();
                AssistantUtil.ShowToast2(getApplication(),                        getString(R.string.Login_bad), 500);
                break;
            case 17:
                jumpHomePage();
                break;
        }
    }

    /**
     * Reads the SMS-send reply. get() throws for a missing "code" or "message", and that exception
     * is caught and ignored, so the user sees nothing.
     */
    private void parse(String obj) {
        JSONObject j;
        try {
            j = new JSONObject(obj);
            // On code "1" the phone number is echoed, the code boxes are cleared, the 60-second
            // countdown starts, the resend link is disabled and the code panel is shown.
            if (j.get("code").toString().equals("1")) { // 如果获取验证码成功
                ((TextView)view.findViewById(R.id.yzmmess)).setText("验证码已发送至+86 "+((EditText)view.findViewById(R.id.yzmphone)).getText().toString());
                times = 60;
                InputView.clearCode();
                // If the timer is already running, only its total is reset, so the countdown
                // restarts from 60 without a second start.
                if (mTimingTask.getstrtstate()) {
                    mTimingTask.setTotalSec(times);
                } else {
                    // On the first run the timer ticks every 1000 ms with this screen as listener,
                    // so ticks arrive in backResult(int).
                    mTimingTask.setTotalSec(times);
                    mTimingTask.setHeartbeat(false);
                    mTimingTask.setPerSecond(1000);
                    mTimingTask.setmListener(this);
                    mTimingTask.startScroll();
                }
                yzmts.setEnabled(false);
                ((LinearLayout)view.findViewById(R.id.yzml)).setVisibility(View.VISIBLE);
            } else {
                AssistantUtil.ShowToast2(this,j.get("message").toString(),100);
            }
        } catch (JSONException e) {

        }

    }

    /**
     * 验证登录信息
     *
     * @return true成功，false失败
     */
    private boolean accVldateLoginInfo() {
        // Only checks that the field is not empty and has exactly 11 characters. A 10-character
        // entry fails, and an 11-character entry passes without any digit check.
        String phone = yzmphone.getText().toString();
        if ("".equals(phone)) {
            AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.phone_no_no), 500);
            return false;
        }
        if (phone.length() != 11) {
            AssistantUtil.ShowToast2(getApplicationContext(), "手机格式不正确，请检查", 500);
            return false;
        }

        return true;
    }

    /**
     * Applies the same empty and 11-character checks to the code-login path.
     */
    private boolean yzmLoginInfo() {
        String phone = yzmphone.getText().toString();
        if ("".equals(phone)) {
            AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.phone_no_no), 500);
            return false;
        }

        if (phone.length() != 11) {
            AssistantUtil.ShowToast2(getApplicationContext(), "手机格式不正确，请检查", 500);
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    private void exitApp() {
        // target 3 makes back finish only this screen; otherwise it takes two presses to exit the
        // app.
        if (3 == targets) {
            finish();
        } else {

            // With a first press at time t, a press at t+1500 ms exits the client; a press at
            // t+2500 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(AccountLoginActivity.this, getString(R.string.exit_two), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AssistantUtil.exitClient(this);
            }
        }
    }

    /**
     * 等待对话框辅助类方法
     *
     * @return 对话框
     */
    private Dialog ShowMyDialog() {
        // Builds the loading dialog with its frame animation already running. It can be cancelled
        // with back but not by touching outside.
        final Dialog dialog = new Dialog(this, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this);
        View window_View = inflater.inflate(R.layout.window_layout, null);
        ImageView img_animal = (ImageView) window_View.findViewById(R.id.progressbar);
        // The animation only starts when the image holds an AnimationDrawable that is not already
        // running.
        AnimationDrawable ad = (AnimationDrawable) img_animal.getDrawable();
        if (ad != null && !ad.isRunning()) //ad不是空，并且ad不在运行状态则开始
        {
            ad.start();
        }
        dialog.setContentView(window_View);
        dialog.setCanceledOnTouchOutside(false);// 点击提示对话框外面，对话框不会消失
        dialog.setCancelable(true);// 点击系统返回键，可取消对话框
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the inflated layout reference when the screen is destroyed.
        if (view != null) {
            view = null;
        }
        System.gc();
    }

    @Override
    public void onResume() {
        // Makes the agreement links clickable again after they were disabled on tap, so they work
        // on return from the agreement page.
        super.onResume();
        ((TextView)view.findViewById(R.id.xy)).setClickable(true);
        ((TextView)view.findViewById(R.id.ys)).setClickable(true);
        ((TextView)view.findViewById(R.id.xycontent)).setClickable(true);
    }

    @Override
    public void handleResult(List<DistrictLevInfo> districtLevInfos, int pageTotal, String obj) throws JSONException {
        // An empty list does nothing, which leaves deptid and commId unchanged.
        if (districtLevInfos.size()!=0) {
            String level = districtLevInfos.get(0).getLevel();
            // The level of the first entry picks the name to match: "2" uses province, "3" city
            // and "4" district. The matched id becomes commId, and execute() fetches its children.
            // Any other level ends the descent and takes the first entry's id as deptid.
            if(level.equals("2")){
                commId =ParseDataUtil.getAreaId(province, districtLevInfos);
                execute();
            }else if(level.equals("3")){
                commId =ParseDataUtil.getAreaId(city, districtLevInfos);
                execute();
            }else if(level.equals("4")){
                commId =ParseDataUtil.getAreaId(district, districtLevInfos);
                execute();
            }else{
                deptid =  districtLevInfos.get(0).getId();
            }
        }
    }

    /**
     * 点击空白位置 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so taps still
        // reach their views.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            //获取当前获得焦点的View
            View view = getCurrentFocus();
            //调用方法判断是否需要隐藏键盘
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        //调用父类的方法
        return super.dispatchTouchEvent(ev);
    }

    //判断是否需要隐藏键盘的方法
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Hides the keyboard only when the focused view is an EditText and the touch falls outside
        // its window bounds. For a field at left 100 and width 200, right is 300, so a tap at
        // x=350 returns true and hides the keyboard.
        if (v != null && (v instanceof EditText)) { // 判断得到的焦点控件是否包含EditText
            int[] l = {0, 0};
            //得到输入框在屏幕中上下左右的位置
            v.getLocationInWindow(l);
            // Bounds come from getLocationInWindow, in the same window coordinates that getX and
            // getY report for dispatchTouchEvent.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            //判断点击位置是否在输入框之外，在输入框之外则隐藏键盘
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    //调用系统方法实现隐藏键盘的功能
    private void hideKeyboard(IBinder token) {
        // With a null token there is no window to hide the keyboard from, so nothing is done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
