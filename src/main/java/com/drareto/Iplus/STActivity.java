/*
 * Shows one group's detail page: header, praise count, activity, brief and discussion lists, and
 * the join, leave and dissolve flow, all keyed by the "id" extra the screen was launched with.
 * initView builds the views and sends the first request. Every reply comes back through one
 * factory listener, which dispatches on the method name and starts the next request, so the page
 * loads in a fixed chain: info, then activities, then briefs, then discussions (not for level
 * "-1"). User actions go through executeTask and are answered in that same listener, some of them
 * announced with "sxst" broadcasts. Replies write into shared fields such as level, dznum and
 * jrsttc, and onBackPressed nulls Views so later replies are dropped.
 */
package com.drareto.Iplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.customAdapter.BecomeVolunteersAdapter;
import com.drareto.Iplus.customAdapter.GyhdfwRecyAdapter;
import com.drareto.Iplus.customAdapter.STDTAdapter;
import com.drareto.Iplus.customAdapter.STYSAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.STYS;
import com.drareto.Iplus.model.TypeSkillInfo;
import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.CustomExpandableListView;
import com.drareto.Iplus.widget.HeadZoomScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every clickable view, and the four adapter interfaces bring item taps from
 * the activity, brief, discussion and skill lists back here.
 */
public class STActivity extends PreWhiteActivity implements View.OnClickListener, STYSAdapter.sqstfwItemsListener, GyhdfwRecyAdapter.GyhdfwItemsListener, STDTAdapter.sqstfwItemsListener, BecomeVolunteersAdapter.BecomcolItemsListener {
    /**
     * shareimg starts as a fixed logo URL and is replaced only when the info reply carries a logo
     * starting with "http". stname stays null until that reply, so sharing earlier puts the text
     * "null" into the share message.
     */
    private String stname, shareimg = "https://www.community-app.example/images/logo.png";
    private View Views;
    private String Uid;
    private List<STDT> mList;
    private SharedPreferences settings = null;
    private Intent intent = null;
    private TextView hdnew, cynew, sthdnum;
    private String zy;
    private ThreadPoolTaskDataNew mTaskDatanew;
    private ListViewFactoryN.PublicServiceNew mListViewFactory;
    private ThreadPoolManagerNew poolManager;
    /**
     * The empty initializer is overwritten in initView by the stored preference, whose default is
     * null, so this field can be null afterwards.
     */
    private String tempDepId = "";
    private LinearLayout titlel;
    private String canEdit;
    private GyhdfwRecyAdapter sthdadapter;
    private STYSAdapter ysapter;
    private STDTAdapter dtapter;
    private ImageView back, share, bmst, stback, dzimg;
    private TextView stmc, stdtnum;
    /**
     * Rebuilt from scratch on every request by executeTask or GetDT and handed to the factory, so
     * each call replaces the previous request's list.
     */
    private List<NameValuePair> params;
    private RecyclerView ys_recy;
    private ListViewFactoryN mFactory;
    private HeadZoomScrollView scro;
    private RecyclerView hd, dt;
    /**
     * Praise count parsed from the info reply; each praise reply then moves it up or down by
     * exactly one.
     */
    private int dznum;
    /**
     * Sent only by the GetOrganizationMembersList branch of executeTask and never reassigned in
     * this class.
     */
    private String status = "0";
    /**
     * Built while the activity is constructed, so it belongs to the main thread and parea's view
     * work runs there. msg.obj is converted to text before what is checked, so every message sent
     * here needs a non-null obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String res = msg.obj.toString();
            // Only what == 0 is handled; the specialty branch of the reply listener is the only
            // sender in this class.
            if (msg.what == 0) {
                parea(res, "");     //解析团体特长
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Inflates the page, wires views and adapters, starts the thread pool and sends the info
     * request; the returned root is also what every later findViewById goes through.
     */
    @Override
    protected View initView() {
        Views = getLayoutInflater().inflate(R.layout.stdellay, null);
        // Looks up the platform's status bar height and pushes the header down by it, because the
        // scroll listener lays content out under the status bar. If the resource id is 0 the
        // header keeps its layout params.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, getResources()
                    .getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout homeHead = (RelativeLayout) Views.findViewById(R.id.rahead);
            homeHead.setLayoutParams(layoutParams);
        }
        titlel = (LinearLayout) Views.findViewById(R.id.titlel);
        back = (ImageView) Views.findViewById(R.id.homeScan);
        back.setOnClickListener(this);
        share = (ImageView) Views.findViewById(R.id.add);
        share.setOnClickListener(this);
        scro = (HeadZoomScrollView) Views.findViewById(R.id.scro);
        stmc = (TextView) Views.findViewById(R.id.title);
        stmc.setVisibility(View.VISIBLE);
        share.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.border_r_tm));
        back.setImageDrawable(getResources().getDrawable(
                R.drawable.ic_back));
        stmc.setTextColor(getResources().getColor(
                R.color.white));
        share.setImageDrawable(getResources().getDrawable(
                R.drawable.shareimg));
        // Title bar opacity follows the vertical scroll offset measured against the background
        // image height taken in onWindowFocusChanged.
        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {     //i1 为当前纵向滚动距离，用于计算标题栏透明度
                // Setting only LAYOUT_FULLSCREEN replaces the whole flag set, which also clears
                // any LIGHT_STATUS_BAR added further down on an earlier scroll.
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                // Example: zoomViewHeight 600 and offset 150 give fraction 0.25, so an opaque
                // colour gets alpha 63. Offsets of 600 or more clamp to 1. Before the height is
                // measured it is 0: a nonzero offset gives Infinity, clamped to 1, while offset 0
                // gives NaN, which casts to alpha 0.
                titlel.setBackgroundColor(changeAlpha(getResources().getColor(R.color.style_window_background_light), Math.min(1f, Math.abs(i1 * 1.0f) / zoomViewHeight)));
                // At the very top the white icons on rounded backgrounds come back; any other
                // offset switches to gray icons on transparent backgrounds and gray title text.
                if (i1 == 0) {
                    back.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.border_r_tm));
                    share.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.border_r_tm));
                    back.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_back));
                    stmc.setTextColor(getResources().getColor(
                            R.color.white));
                    share.setImageDrawable(getResources().getDrawable(
                            R.drawable.shareimg));
                } else {
                    back.setBackgroundDrawable(getResources().getDrawable(
                            R.color.transparent));
                    back.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_back_gre));
                    share.setBackgroundDrawable(getResources().getDrawable(
                            R.color.transparent));
                    share.setImageDrawable(getResources().getDrawable(
                            R.drawable.share_gray));
                    stmc.setTextColor(getResources().getColor(
                            R.color.Title2));
                    // Past 40% of the image height, 240 px of 600 for example, API 23+ adds
                    // LIGHT_STATUS_BAR for dark status icons; below that point the flag set at the
                    // top of the callback removes it again.
                    if (i1 > zoomViewHeight * 0.4) {

                        if (Build.VERSION.SDK_INT >= 23) {
                            Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                }
            }
        });
        // "sxst" goes out with target 5 and the group id. The same action is sent with target 4
        // after a praise change and target 1 after leaving, so receivers tell these apart by
        // target. The launch extras must hold "id", since nearly every request and screen jump
        // here reads it.
        Intent intent = new Intent("sxst");
        Bundle mBundle = new Bundle();
        mBundle.putInt("target", 5);
        mBundle.putString("id", getIntent().getExtras().getString("id"));
        intent.putExtras(mBundle);
        sendBroadcast(intent);
        // tempDepId is read with a null default and later compared with equals in onClick, so it
        // must have been stored before this screen opens.
        settings = this.getSharedPreferences("iplus_Users_info",
                Context.MODE_PRIVATE);
        Uid = AssistantUtil.queryData(STActivity.this,
                "Uid");
        tempDepId = settings.getString("tempDepId", null);
        stback = (ImageView) Views.findViewById(R.id.stback);
        ((LinearLayout) Views.findViewById(R.id.stjs)).setOnClickListener(this);    //团体简介
        ((RelativeLayout) Views.findViewById(R.id.stxc)).setOnClickListener(this);  //相册
        ((RelativeLayout) Views.findViewById(R.id.stcy)).setOnClickListener(this);    //团队成员
        ((LinearLayout) Views.findViewById(R.id.dz)).setOnClickListener(this);   //点赞
        ((LinearLayout) Views.findViewById(R.id.stcw)).setOnClickListener(this);   //团体公示
        ((TextView) Views.findViewById(R.id.ysnum)).setOnClickListener(this);   //组织议事

        this.stdtnum = (TextView) Views.findViewById(R.id.stdtnum);  //团体简报
        this.sthdnum = (TextView) Views.findViewById(R.id.sthdnum);  //团体活动
        this.hdnew = (TextView) Views.findViewById(R.id.hdnew);
        this.sthdnum.setOnClickListener(this);
        this.dzimg = (ImageView) Views.findViewById(R.id.dzimg);
        this.stdtnum.setOnClickListener(this);
        this.cynew = (TextView) Views.findViewById(R.id.cynew);
        this.bmst = (ImageView) Views.findViewById(R.id.bmst);  //加入...图片
        this.bmst.setOnClickListener(this);       //加入团体
        // Each of the three lists gets its own LinearLayoutManager, and nested scrolling is turned
        // off so the outer HeadZoomScrollView does all the scrolling and the lists lay out at full
        // height.
        this.sthdadapter = new GyhdfwRecyAdapter(this);  //团体活动
        this.sthdadapter.setItemsListener(this);
        this.hd = (RecyclerView) Views.findViewById(R.id.hd);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.hd.setLayoutManager(layoutManager);
        this.hd.setNestedScrollingEnabled(false);
        this.hd.setAdapter(sthdadapter);
        this.dtapter = new STDTAdapter(this);  //团体简报
        this.dtapter.setItemsListener(this);
        this.dt = (RecyclerView) Views.findViewById(R.id.dt);
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        this.dt.setLayoutManager(layoutManager1);
        this.dt.setNestedScrollingEnabled(false);
        this.dt.setAdapter(dtapter);
        this.ysapter = new STYSAdapter(this);      //团体议事
        this.ysapter.setItemsListener(this);
        this.ys_recy = (RecyclerView) Views.findViewById(R.id.ys_recy);
        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        this.ys_recy.setLayoutManager(layoutManager2);
        this.ys_recy.setNestedScrollingEnabled(false);
        this.ys_recy.setAdapter(ysapter);
        AssistantUtil.AddActivityList(this);
        // The pool is started before the factory is built. mFactory shares mTaskDatanew and
        // poolManager; executeTask sends through mListViewFactory, and GetDT sends through
        // mFactory.getSTDT().
        poolManager = new ThreadPoolManagerNew(0, 5);
        mTaskDatanew = new ThreadPoolTaskDataNew("");
        poolManager.start();
        this.mFactory = new ListViewFactoryN(mTaskDatanew, poolManager);
        mListViewFactory = mFactory.createList();
        // First request of the chain; its reply in the listener below triggers the activity list.
        executeTask("1", "5", "GetOrganizationInfoApi");   //团体信息
        // One callback handles every reply and dispatches on method, which is the name given to
        // setMethod when the request was built. The Views != null check drops replies that arrive
        // after onBackPressed cleared it.
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String res, int i,
                                   String method) throws JSONException, Exception {
                Log.e("res", "res===" + method + res);
                if (Views != null) {
                    // res must be a JSON object, or JSONException leaves through the declared
                    // throws. code is compared as text, and success values differ: "1" for most
                    // endpoints, "200" for ActivityList.
                    JSONObject jo = new JSONObject(res);
                    String code = jo.optString("code").toString();
                    if (method.equals("GetOrganizationInfoApi")) {
                        if (code.equals("1")) {
                            String detail = jo.optString("detail")
                                    .toString();
                            // Expects detail to be a one-element JSON array such as [{...}];
                            // removing the first and last characters leaves the object text that
                            // is parsed next.
                            detail = detail.substring(1, detail.length() - 1);
                            JSONObject jsonObject1 = new JSONObject(detail);
                            stname = jsonObject1.optString("orgName").toString();
                            stmc.setText(jsonObject1.optString("orgName")
                                    .toString());
                            ((TextView) Views.findViewById(R.id.stlll))     //团体点击次数
                                    .setText(jsonObject1.optString("clickNum")
                                            .toString());
                            ((TextView) Views.findViewById(R.id.stadress))
                                    .setText(jsonObject1.optString("address")
                                            .toString());
                            ((TextView) Views.findViewById(R.id.stsc))
                                    .setText(jsonObject1.optString("timeLength")
                                            .toString());
                            // "1" shows the filled icon and "0" the empty one; any other value
                            // leaves the icon as it was.
                            if (jsonObject1.optString("praiseStatus")
                                    .toString().equals("1")) {   //praiseStatus是否点赞的状态
                                dzimg.setImageDrawable(getResources().getDrawable(
                                        R.drawable.praise));
                            } else if (jsonObject1.optString("praiseStatus")
                                    .toString().equals("0")) {
                                dzimg.setImageDrawable(getResources().getDrawable(
                                        R.drawable.praise_no));
                            }
                            // praiseCount must be a decimal integer string, or parseInt throws out
                            // of backResult.
                            dznum = Integer.parseInt(jsonObject1.optString("praiseCount")
                                    .toString());
                            ((TextView) Views.findViewById(R.id.dznum))
                                    .setText(dznum + "");  //团体点赞数

                            // Only an "http" logo replaces shareimg and is loaded into the logo
                            // view; otherwise the default share image and the layout's own logo
                            // image stay.
                            if(jsonObject1.optString("logo").toString().startsWith("http")){
                                shareimg = jsonObject1.optString("logo").toString();
                                Picasso.with(STActivity.this).load(shareimg)
                                        .placeholder(R.drawable.vondata_img)
                                        .into((ImageView) Views.findViewById(R.id.stlogo));

                            }
                            // All three are kept for later: level drives the bmst button and the
                            // leave flow, and joinStatus and canEdit are forwarded to the member
                            // list screen.
                            joinStatus = jsonObject1.optString("joinStatus").toString();       //加入状态
                            canEdit = jsonObject1.optString("canEdit").toString();       //编辑权限
                            level = jsonObject1.optString("level").toString();       //成员级别
                            Log.e("level", "level==" + level);

                            // isAllowJoin "0" shows the button according to level: "-1" gets the
                            // join image and hides the ysl section, "0" hides the button, any
                            // other level gets the leave image. Any other isAllowJoin value hides
                            // the button.
                            if (jsonObject1.optString("isAllowJoin").toString().equals("0")) {   //后台设置的开关
                                if (jsonObject1.optString("level").toString().equals("-1")) {
                                    bmst.setImageDrawable(getResources().getDrawable(
                                            R.drawable.jrst_img));
                                    ((LinearLayout) Views.findViewById(R.id.ysl)).setVisibility(View.GONE);     //未加入状态
                                } else if (jsonObject1.optString("level").toString().equals("0")) {
                                    bmst.setVisibility(View.GONE);
                                    bmst.setImageDrawable(getResources().getDrawable(
                                            R.drawable.jsst_img));                       // 创始人状态
                                } else {
                                    bmst.setImageDrawable(getResources().getDrawable(
                                            R.drawable.tcst_img));                        //加入成功状态
                                }
                            } else {
                                bmst.setVisibility(View.GONE);
                            }
                            // An "http" background loads with a placeholder; anything else,
                            // including a missing key, shows the bundled default image.
                            if (jsonObject1.optString("bgImgUrl").startsWith("http")) {       //背景图片
                                Picasso.with(STActivity.this)
                                        .load(jsonObject1
                                                .optString("bgImgUrl")
                                                .toString())
                                        .placeholder(R.drawable.hnodatd_img).into(
                                        (ImageView) Views.findViewById(R.id.stback));
                            } else {
                                ((ImageView) Views.findViewById(R.id.stback))   //没有图片载入默认的了
                                        .setImageDrawable(getResources().getDrawable(
                                                R.drawable.orgmr));
                            }
                        } else if (code.equals("404")) {
                            // A 404 only shows the server message, and level stays "" from its
                            // initializer.
                            AssistantUtil.ShowToast2(STActivity.this,
                                    jo.optString("message").toString(), 100);
                        }
                        // Sent whatever the code was, so a failed info reply still loads the lists
                        // further down the chain.
                        executeTask("1", "5", "ActivityList");   //团体活动加载
                    } else if (method.equals("ActivityList")) {
                        // total is shown as "共N场活动>". isReload "0" hides the badge; any other
                        // value is shown as the badge text.
                        if (code.equals("200")) {
                            sthdnum.setText("共"
                                    + jo.optString("total").toString() + "场活动>");
                            if (jo.optString("isReload").toString().equals("0")) {
                                hdnew.setVisibility(View.GONE);
                            } else {
                                hdnew.setVisibility(View.VISIBLE);
                                hdnew.setText(jo.optString("isReload").toString());
                            }
                            List<STHD> sthd = ParseDataUtil.parseSTHD(new JSONObject(
                                    res));
                            sthdadapter.setList(sthd);
                        }
                        // Sent whatever the code was; GetDT builds the same parameters as
                        // executeTask's brief branch.
                        GetDT("1", "5", "GetOrganizationDynamicListsApi");  //团队简报加载
                    } else if (method.equals("GetOrganizationDynamicListsApi")) {
                        if (code.equals("1")) {
                            stdtnum.setText("共"
                                    + jo.optString("total").toString() + "篇简报>");
                            mList = ParseDataUtil.parseSTDT(new JSONObject(res));   //团队简报列表
                            dtapter.setList(mList);
                        }
                        Log.e("method", "res====11=====统计是否议事列表=" + method + "==" + level);
                        // Discussions load for any level except "-1". For example "" after a
                        // failed info reply, or "2" for an ordinary member, both load them.
                        if (!level.equals("-1")) {                //已加入团体时加载议事
                            Log.e("method", "res====11=====统获取议事列表=" + method + "==" + level);
                            executeTask("1", "5", "GetOrganizationDiscussList");  //团体议事加载
                        }

                    } else if (method.equals("GetOrganizationDiscussList")) {   //团体议事
                        Log.e("method", "res====11=====解析议事列表=" + method + "==");
                        if (code.equals("1")) {
                            ((TextView) Views.findViewById(R.id.ysnum)).setText("共"
                                    + jo.optString("total").toString() + "条议事>");
                            List<STYS> STYS = ParseDataUtil.parseSTYS(new JSONObject(
                                    res));
                            ysapter.setList(STYS);
                        }

                    } else if (method.equals("PraiseManagementAddApi")) {     //点赞

                        // One request toggles the praise, and the server reports the direction:
                        // "1" means added (count +1, filled icon), "2" means removed (count −1).
                        // Example: dznum 7 with code "1" becomes 8, and the broadcast carries num
                        // "8" and state "1".
                        if (code.equals("1")) {
                            dznum = dznum + 1;
                            dzimg.setImageDrawable(getResources().getDrawable(
                                    R.drawable.praise));
                            ((TextView) Views.findViewById(R.id.dznum))
                                    .setText(dznum + "");
                            Intent intent = new Intent("sxst");
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("target", 4);
                            mBundle.putString("id", getIntent().getExtras().getString("id"));
                            mBundle.putString("num", dznum + "");
                            mBundle.putString("state", "1");
                            intent.putExtras(mBundle);
                            sendBroadcast(intent);
                        }
                        else if (code.equals("2")) {
                            dznum = dznum - 1;
                            dzimg.setImageDrawable(getResources().getDrawable(
                                    R.drawable.praise_no));
                            ((TextView) Views.findViewById(R.id.dznum))
                                    .setText(dznum + "");
                            Intent intent = new Intent("sxst");
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("target", 4);
                            mBundle.putString("id", getIntent().getExtras().getString("id"));
                            mBundle.putString("num", dznum + "");
                            mBundle.putString("state", "0");
                            intent.putExtras(mBundle);
                            sendBroadcast(intent);
                        }else if (code.equals("404")) {
                            AssistantUtil.ShowToast2(STActivity.this, "操作失败，稍后尝试！", 100);
                        }
                    } else if (method.equals("OrganizationMembersAdd")) {             //加入团体
                        // On success the reason box is cleared and the server message appears in
                        // an OK-only dialog. level is not changed here, so the button keeps the
                        // join image until the info is loaded again.
                        if (code.equals("1")) {
                            ((EditText) Views.findViewById(R.id.jrstedit)).setText("");
                            exitDialog(jo.optString("message").toString(), "tsk");                     //加入成功提示
                        } else if (code.equals("404")) {
                            exitDialog("加入团体失败，稍后尝试！", "tsk");    //错误提示
                        } else {
                            exitDialog(jo.optString("message").toString(), "tsk"); //错误提示
                        }
                    } else if (method.equals("OrganizationMembersCancel")) {             //退出团体
                        // On success target 1 is broadcast. Level "0" shows a toast and closes the
                        // page. Every other level becomes a non-member here (level "-1", join
                        // image), so the next bmst tap opens the join dialog.
                        if (code.equals("1")) {
                            Intent intent = new Intent("sxst");
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("target", 1);
                            intent.putExtras(mBundle);
                            sendBroadcast(intent);
                            if (level.equals("0")) {
                                AssistantUtil.ShowToast2(STActivity.this,
                                        jo.optString("message").toString(), 100);
                                onBackPressed();
                            } else {
                                level = "-1";
                                bmst.setImageDrawable(getResources().getDrawable(
                                        R.drawable.jrst_img));
                                exitDialog(jo.optString("message").toString(), "tsk");
                            }
                        } else if (code.equals("404")) {
                            exitDialog("退出团体失败，稍后尝试！", "tsk");
                        } else {
                            exitDialog(jo.optString("message").toString(), "tsk");    //错误提示
                        }

                    } else if (method.equals("GetOrganizationSpecialtyListApi")) {       //特长接口
                        // The specialty reply is not parsed here; the raw text is passed through
                        // the handler to parea.
                        if (code.equals("1")) {
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.obj = res;
                            handler.sendMessage(msg);
                        }

                    }

                }
            }
        });
        return Views;
    }

    /**
     * Both stay 0 until the window first gains focus, and the scroll listener divides by
     * zoomViewHeight.
     */
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;

    /**
     * Measured here because the image has been laid out by the time the window has focus; every
     * later focus gain measures it again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            zoomViewWidth = stback.getMeasuredWidth();
            zoomViewHeight = stback.getMeasuredHeight();
            Log.e("zoomViewWidth", "zoomViewWidth=onWindowFocusChanged==" + zoomViewWidth + "==" + zoomViewHeight);
        }
    }


    @Override
    protected void initRecourse() {
    }

    @Override
    protected void handlerPassMsg(int what, int arg, Object obj) {
    }

    /**
     * Keeps the RGB channels and scales the colour's existing alpha. Example: 0xFFFFFFFF with
     * fraction 0.5 gives alpha 127, because the int cast drops the .5 of 127.5.
     */
    public int changeAlpha(int color, float fraction) {    // fraction变化的比例
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Sends the same params as the GetOrganizationDynamicListsApi branch of executeTask, but
     * through getSTDT(). The reply still comes back under this method name.
     */
    private void GetDT(String page, String pageSize, String method) {     //团队简报
        // The parameters match executeTask's brief branch, but IPv is set on mTaskDatanew rather
        // than mFactory, and the request is started with mStdt.init() instead of
        // mListViewFactory.init().
        this.params = new ArrayList();
        ListViewFactoryN.GetSTDT mStdt = mFactory.getSTDT();
        this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
        this.params.add(new BasicNameValuePair("deptId", tempDepId));
        this.params.add(new BasicNameValuePair("uid", Uid));
        this.params.add(new BasicNameValuePair("page", page));
        this.params.add(new BasicNameValuePair("pageSize", pageSize));
        mFactory.setMethod(method);
        Log.e("", "res====11======" + method + "==++" + params);
        mFactory.setHQFS("GET");
        mTaskDatanew.setIPv(" ");
        mFactory.setParams(params);
        mStdt.init();
    }

    /**
     * Each branch fills params for one endpoint and sets the method name that backResult matches,
     * plus IPv and the GET/POST mode. setParams and init then run for every branch. An
     * unrecognised method sends an empty list with no setter other than setParams called.
     */
    private void executeTask(String page, String pageSize, String method) {      //发起接口请求
        this.params = new ArrayList();
        if (method.equals("GetOrganizationInfoApi")) {                        //团体信息
            this.params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(method);
            mFactory.setIPv(" ");
            mFactory.setHQFS("GET");
        } else if (method.equals("GetOrganizationDynamicListsApi")) {           //团队简报
            this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("deptId", tempDepId));
            this.params.add(new BasicNameValuePair("uid", Uid));
            this.params.add(new BasicNameValuePair("page", page));
            this.params.add(new BasicNameValuePair("pageSize", pageSize));
            mFactory.setMethod(method);
            mFactory.setIPv(" ");
            Log.e("", "res====11======" + method + "==++" + params);
            mFactory.setHQFS("GET");
        } else if (method.equals("ActivityList")) {      //团体活动
            // ActivityList sends empty filter strings and is the only request here using IPv "v1"
            // together with POST, unlike the other list calls.
            this.params.add(new BasicNameValuePair("deptId", tempDepId));
            this.params.add(new BasicNameValuePair("uid", Uid));
            this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("keyword", ""));
            this.params.add(new BasicNameValuePair("type", ""));
            this.params.add(new BasicNameValuePair("property", ""));
            this.params.add(new BasicNameValuePair("serviceObject", ""));
            this.params.add(new BasicNameValuePair("page", page + ""));
            this.params.add(new BasicNameValuePair("pageSize", pageSize));
            mFactory.setMethod("ActivityList");
            mFactory.setIPv("v1");
            mFactory.setHQFS("POST");
        } else if (method.equals("OrganizationMembersAdd")) {     //加入团体
            this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            // zy and jrsttc come from ifnojr and ItemsListener; the join button only gets here
            // after ifnojr has checked that both are non-empty.
            this.params.add(new BasicNameValuePair("content", zy));
            this.params.add(new BasicNameValuePair("uid", Uid));
            this.params.add(new BasicNameValuePair("specialty", jrsttc));
            mFactory.setMethod(method);
            mFactory.setIPv(" ");
            mFactory.setHQFS("POST");
        } else if (method.equals("PraiseManagementAddApi")) {          //团体点赞
            this.params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("modularId", "1004"));
            this.params.add(new BasicNameValuePair("uid", Uid));
            this.params.add(new BasicNameValuePair("title", getIntent().getExtras().getString("title")));
            mFactory.setMethod(method);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("POST");
        } else if (method.equals("GetOrganizationMembersList")) {          //获取团体成员
            this.params.add(new BasicNameValuePair("status", status));
            this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("page", page));
            this.params.add(new BasicNameValuePair("pageSize", pageSize));
            mFactory.setMethod("GetOrganizationMembersList");
            mFactory.setHQFS("GET");
            mFactory.setIPv(" ");
        } else if (method.equals("OrganizationMembersCancel")) {          //退出团体
            this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(method);
            mFactory.setHQFS("POST");
            mFactory.setIPv(" ");
        } else if (method.equals("GetOrganizationDiscussList")) {          //团体议事
            this.params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            this.params.add(new BasicNameValuePair("page", page));
            this.params.add(new BasicNameValuePair("pageSize", pageSize));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setIPv(" ");
        } else if (method.equals("GetOrganizationSpecialtyListApi")) {          //团体特长
            // The specialty list is looked up by department alone, so this request does not depend
            // on the group id.
            this.params.add(new BasicNameValuePair("deptId", tempDepId));
            mFactory.setMethod(method);
            mFactory.setHQFS("GET");
            mFactory.setIPv(" ");
        }
        mFactory.setParams(params);
        mListViewFactory.init();
    }

    /**
     * Runs before the touch reaches any view. When a finger lands outside the focused input box
     * the keyboard is hidden, and the event still goes on to super unchanged.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//获取当前焦点
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Example: a box at left 40, top 300, 200 wide and 50 high spans x 40–240 and y 300–350. A
     * touch at (100, 320) keeps the keyboard, (100, 400) hides it. The comparisons are strict, so
     * a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {      //判断点击位置是否在输入框范围外
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {         //在输入框范围内保留，否则隐藏
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * HIDE_NOT_ALWAYS asks the input method to close unless the user opened it explicitly.
     */
    private void hideKeyboard(IBinder token) {      //强制隐藏输入法
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Selected specialty text sent as "specialty" when joining; "" means nothing is chosen, and
     * ifnojr then blocks the join.
     */
    private String jrsttc = "";
    /**
     * "" until the info reply. "-1" marks a non-member, and "0" gets the dissolve prompt and
     * closes the page after leaving; only the info reply and a successful leave change it.
     */
    private String level = "";

    /**
     * Rebuilds the skill picker every time a specialty reply arrives. The label given to the
     * adapter is the same string ItemsListener compares pname against, and group 0 starts
     * expanded.
     */
    private void parea(String res, String message) {      //选择团体特长
        try {
            JSONObject jsonObject = new JSONObject(res);
            String code = jsonObject.optString("code").toString();

            if (code.equals("1")) {
                List<TypeSkillInfo> typeSkill = new ArrayList<>();
                typeSkill = ParseDataUtil.parseVolType(jsonObject, this);
                ExpandableListView personailskill = (ExpandableListView) Views.findViewById(R.id.volskill);
                personailskill.setGroupIndicator(null);
                BecomeVolunteersAdapter psadapter;
                psadapter = new BecomeVolunteersAdapter("您的特长　", typeSkill, personailskill, this);
                psadapter.setItemsListener(this);
                personailskill.setAdapter(psadapter);
                personailskill.expandGroup(0);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Both paths overwrite jrsttc with res, so an empty res clears the selection. A pname equal to
     * the picker label only updates the text and leaves the list open; any other pname also shows
     * the tcl row (or the placeholder text) and hides the list.
     */
    @Override
    public void ItemsListener(int posi, String res, String pname) {
        if(pname.equals("您的特长　" )){
            jrsttc = res;
            ((TextView) Views.findViewById(R.id.tc)).setText(res);
        }else {
            jrsttc = res;
            if (!res.equals("")) {
                ((TextView) Views.findViewById(R.id.tc)).setText(res);
            } else {
                ((TextView) Views.findViewById(R.id.tc)).setText("请选择您的特长");
            }
            LinearLayout _CanlendarFrg = ((LinearLayout) Views.findViewById(R.id.tcl));
            _CanlendarFrg.setVisibility(View.VISIBLE);
        ((CustomExpandableListView) Views.findViewById(R.id.volskill)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Screen-opening cases turn their own view unclickable so a second tap can't start the
        // same screen twice; onResume turns them all back on.
        switch (v.getId()) {
            case R.id.homeScan:
                onBackPressed();
                break;
            case R.id.d_share:
                onBackPressed();
                break;
            case R.id.add:
                // For one fixed department id, every uid except one fixed uid gets
                // AssistantUtil.qhDialog instead of the action; praise and join/leave use the same
                // gate. This needs tempDepId to be non-null.
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                    AssistantUtil.qhDialog(this);
                } else {
                    sharefun("");    //分享
                }
                break;
            case R.id.stjs:
                ((LinearLayout) Views.findViewById(R.id.stjs)).setClickable(false);    //点击两次的时候按钮不可用
                AssistantUtil.Jump(
                        this,
                        "团体简介",
                        1,
                        "https://www.community-app.example/App/OrganizationIntroduce?id="
                                + getIntent().getExtras().getString("id")
                                + "&isapp=1", "", "", "1");
                break;
            case R.id.sthdnum:
                ((TextView) Views.findViewById(R.id.sthdnum)).setClickable(false);
                intent = new Intent(this, YLQHDListActivity.class);
                Bundle yb = new Bundle();
                yb.putString("name", "团体活动");
                yb.putString("id", getIntent().getExtras().getString("id"));
                yb.putString("method", "STDHD");        //组织活动
                intent.putExtras(yb);
                startActivity(intent);
                break;
            case R.id.stdtnum:
                ((TextView) Views.findViewById(R.id.stdtnum)).setClickable(false);
                intent = new Intent(this, YLQHDListActivity.class);
                Bundle mb = new Bundle();
                mb.putString("name", "团体简报");
                mb.putString("id", getIntent().getExtras().getString("id"));
                mb.putString("method", "GetOrganizationDynamicListsApi");        //团体简报
                intent.putExtras(mb);
                startActivity(intent);
                break;
            case R.id.bmst:         //加入团体，团体创始人，退出团体
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                    AssistantUtil.qhDialog(this);
                } else {
                    // Level "0" and members both get a "tcst" confirm, which sends the same leave
                    // request; only non-members ("-1") get the join dialog.
                    if (level.equals("0")) {
                        exitDialog("你是否解散该团体！", "tcst");      //解散功能
                    } else if (level.equals("-1")) {
                        jrstDialog();
                    } else {
                        exitDialog("你是否退出该团体！", "tcst");      //退出提示
                    }
                }
                break;
            case R.id.dz:
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                    AssistantUtil.qhDialog(this);
                } else {
                    method = "PraiseManagementAddApi";
                    // Page and size are unused by the praise branch; the server's reply code
                    // decides whether this adds or removes the praise.
                    executeTask("0", "0", "PraiseManagementAddApi");  //点赞
                }
                break;
            // Undoes the picker close done in ItemsListener: the list shows again and the
            // selected-skill row hides.
            case R.id.tc:
                ((CustomExpandableListView) Views.findViewById(R.id.volskill)).setVisibility(View.VISIBLE);
                LinearLayout _CanlendarFrg = ((LinearLayout) Views.findViewById(R.id.tcl));
                _CanlendarFrg.setVisibility(View.GONE);
                break;
            case R.id.stxc:
                ((RelativeLayout) Views.findViewById(R.id.stxc)).setClickable(false);
                intent = new Intent(this, STXCListActivity.class);
                Bundle mBundle1 = new Bundle();
                mBundle1.putString("type", "查看");
                mBundle1.putString("name", "相册");
                mBundle1.putString("id", getIntent().getExtras().getString("id"));
                mBundle1.putString("method", "GetOrgPhotoAlbumList");        //相册
                intent.putExtras(mBundle1);
                startActivity(intent);
                break;
            case R.id.stcy:
                ((RelativeLayout) Views.findViewById(R.id.stcy)).setClickable(false);
                intent = new Intent(this, YLQHDListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "团体成员列表");
                bundle.putString("id", getIntent().getExtras().getString("id"));
                // joinStatus and canEdit are null if this is tapped before the info reply has
                // arrived.
                bundle.putString("joinStatus", joinStatus);        //成员状态
                bundle.putString("method", "GetOrganizationMembersList");   //团体成员
                bundle.putString("canEdit", canEdit);        //编辑权限
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.stcw:
                ((LinearLayout) Views.findViewById(R.id.stcw)).setClickable(false);
                intent = new Intent(this, YLQListActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", "团体公示");
                bundle1.putString("id", getIntent().getExtras().getString("id"));
                bundle1.putString("method", "GetOrganizationPublicityListsApi");   //团体公示
                intent.putExtras(bundle1);
                startActivity(intent);
                break;
            case R.id.ysnum:
                ((TextView) Views.findViewById(R.id.ysnum)).setClickable(false);
                intent = new Intent(this, YLQListActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", "组织议事");
                bundle2.putString("id", getIntent().getExtras().getString("id"));
                bundle2.putString("method", "GetOrganizationDiscussList");   //组织议事
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private String joinStatus;

    /**
     * The share title and text are both built from stname and the link from the group id; shareimg
     * is the group logo once one was loaded, or the default logo.
     */
    private void sharefun(String url) {              //团体中心分享
        AssistantUtil.showShare1(this,
                "我正在社区1+1关注#" + stname + "#，一起来加入吧！",
                "我正在社区1+1关注#" + stname
                        + "#，一起来加入吧！",
                "https://www.community-app.example/App/OrganizationIntroduce?id=" + getIntent().getExtras().getString("id")
                        + "&isapp=0", shareimg, false,
                null, false);
    }

    /**
     * Shows a modal overlay. "tsk" gives a message with an OK that only closes it; "tcst" adds a
     * cancel button, and its OK sends the leave request. Any other type shows the overlay with no
     * message, no OK and no cancel.
     */
    private void exitDialog(String mess, final String type) {              //退出提示
        Log.e("", "res====exitDialog()======" + type + mess);
        ((LinearLayout) Views.findViewById(R.id.ts_exitmain))
                .setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.ts_exitmain))
                .setOnClickListener(new View.OnClickListener() {

                    // The empty listener makes the overlay take every tap, so views underneath
                    // can't be pressed while it is open.
                    @Override
                    public void onClick(View v) {

                    }
                });
        if (type.equals("tcst") || type.equals("tsk")) {
            ((TextView) Views.findViewById(R.id.tsmess))
                    .setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tsmess)).setText(mess);
        }
        if (type.equals("tcst") || type.equals("tsk")) {
            ((TextView) Views.findViewById(R.id.tssure))
                    .setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tssure))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // For "tcst" the leave request goes out first and the overlay then
                            // closes; the result comes back as another "tsk" dialog from the reply
                            // listener.
                            if (type.equals("tcst")) {    //退出团体
                                executeTask("0", "0", "OrganizationMembersCancel");
                                ((LinearLayout) Views.findViewById(R.id.ts_exitmain))
                                        .setVisibility(View.GONE);
                            } else if (type.equals("tsk")) {
                                ((LinearLayout) Views.findViewById(R.id.ts_exitmain))
                                        .setVisibility(View.GONE);
                            }
                        }
                    });
        }
        // The cancel button is re-hidden for "tsk" because the same overlay views are reused
        // across calls.
        if (type.equals("tcst")) {
            ((TextView) Views.findViewById(R.id.tscancle))
                    .setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tscancle))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ((LinearLayout) Views.findViewById(R.id.ts_exitmain))
                                    .setVisibility(View.GONE);
                        }
                    });
        } else {
            ((TextView) Views.findViewById(R.id.tscancle))
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Opens the join form and fetches the specialty list again each time it opens; that reply
     * reaches parea through the handler and replaces the picker adapter.
     */
    private void jrstDialog() {
        ((LinearLayout) Views.findViewById(R.id.jrst_exitmain))
                .setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.jrst_exitmain))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
        ((LinearLayout) Views.findViewById(R.id.ltc))
                .setVisibility(View.VISIBLE);
        executeTask("", "", "GetOrganizationSpecialtyListApi");
        ((TextView) Views.findViewById(R.id.tc)).setOnClickListener(this);
        ((TextView) Views.findViewById(R.id.jrst_true))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The overlay closes even when validation fails; the toast gives the
                        // reason. The typed reason stays in the box, because only a successful
                        // join clears it.
                        if (ifnojr()) {
                            executeTask("0", "0", "OrganizationMembersAdd");
                        }
                        ((LinearLayout) Views.findViewById(R.id.jrst_exitmain))
                                .setVisibility(View.GONE);
                    }
                });
        ((TextView) Views.findViewById(R.id.jrst_cancle))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((LinearLayout) Views.findViewById(R.id.jrst_exitmain))
                                .setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The reason is checked first, then the specialty. Only an exactly empty reason is rejected,
     * so a reason of spaces passes.
     */
    private boolean ifnojr() {
        zy = ((EditText) Views.findViewById(R.id.jrstedit)).getText()
                .toString();
        if (zy.equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请输入申请理由加入原因",
                    500);
            return false;
        } else if (jrsttc.equals("")) {
            AssistantUtil.ShowToast2(getApplicationContext(), "请选择您的特长",
                    500);
            return false;
        } else
            return true;
    }


    /**
     * Each field is converted with toString, so every getter used here must return non-null or the
     * tap throws before the brief screen opens.
     */
    @Override
    public void onItemClick(int position, STDT result) {
        intent = new Intent(this, CYDTActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("position", position + "");
        mBundle.putString("id", result.getId().toString());
        mBundle.putString("title", result.getTitle().toString());
        mBundle.putString("method", "stdt");
        mBundle.putString("linkUrl", result.getLinkUrl().toString());
        mBundle.putString("PraiseCount", result.getPraiseCount().toString());
        mBundle.putString("PraiseStatus", result.getPraiseStatus().toString());
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onSTYSItemClick(int position, STYS result) {
        // The discussion's Issue field becomes the page title for the web jump.
        AssistantUtil.Jump(this, result.Issue, 2, result.getLinkUrl(), "", "", "0");
    }

    @Override
    public void onSwipeItemClick(STHD result) {
        // Only the "线下活动" type opens the native activity screen with its join and sign status;
        // every other type opens its link through AssistantUtil.Jump.
        if (result.getType().equals("线下活动")) {
            intent = new Intent(this, HDActivity.class);
            Bundle sb = new Bundle();
            sb.putString("joinStatus", result.getJoinStatus().toString());
            sb.putString("id", result.getId().toString());
            sb.putString("signStatus", result.getSignStatus().toString());
            intent.putExtras(sb);
            startActivity(intent);
        } else {
            AssistantUtil.Jump(this, result.getTitle(), 1, result.getLinkUrl(), "", "", "0");
        }
    }

    /**
     * Resets each adapter with setloding and turns back on every view onClick disabled before
     * leaving the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.dtapter.setloding();
        this.sthdadapter.setloding();
        this.ysapter.setloding();
        ((LinearLayout) Views.findViewById(R.id.stjs))
                .setClickable(true);    //恢复可点击
        ((TextView) Views.findViewById(R.id.stdtnum)).setClickable(true);
        ((TextView) Views.findViewById(R.id.sthdnum)).setClickable(true);
        ((RelativeLayout) Views.findViewById(R.id.stxc))
                .setClickable(true);  //相册
        ((RelativeLayout) Views.findViewById(R.id.stcy))
                .setClickable(true);    //团队成员
        ((LinearLayout) Views.findViewById(R.id.stcw))
                .setClickable(true);    //团体公示
        ((TextView) Views.findViewById(R.id.ysnum)).setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Clearing Views makes the reply listener ignore later replies. finish closes the page
     * directly, without the superclass back handling.
     */
    @Override
    public void onBackPressed() {
        if (Views != null)
            Views = null;
        System.gc();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
