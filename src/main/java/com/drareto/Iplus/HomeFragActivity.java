/*
 * Runs the home screen: a four-page ViewPager kept in step with a TabHost, whose tab labels,
 * colors and icons come from cached tab bar JSON. It also drives overlay panels for app updates,
 * popup adverts, exit prompts and switching the user's service community. Network calls go through
 * a shared PersonCenterNewFactory that is given a method, parameters and HTTP verb just before
 * each init. Results come back through backResult, which posts them to handler, and each handler
 * branch caches the JSON in SharedPreferences and often starts the next request. A "sxst"
 * broadcast with an int "target" extra drives reloads, badge counts, status bar styling and the
 * location flow, which uses the AMap location result to fetch nearby communities.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.drareto.Iplus.customAdapter.ChangsqRecyAdapter;
import com.drareto.Iplus.customAdapter.FunShowImgAdapter;
import com.drareto.Iplus.factory.LocationServiceFactory;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.fragment.CommunityServiceFragment;
import com.drareto.Iplus.fragment.LifeCirclFragment;
import com.drareto.Iplus.fragment.PersonalCenterFragment;
import com.drareto.Iplus.fragment.PublicServiceFragment;
import com.drareto.Iplus.model.DistrictLevInfo;
import com.drareto.Iplus.model.Player;
import com.drareto.Iplus.model.SoftInfo;
import com.drareto.Iplus.model.TabBar;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.VerifyVersion;
import com.drareto.Iplus.widget.CommomDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces: VerifyVersion reports update decisions to
 * verifyVersionResult, PersonCenterNewFactory reports network results to backResult, and
 * FunShowImgAdapter reports image taps to onImgClick.
 */
public class HomeFragActivity extends PreActivity implements VerifyVersion.VerifyVersionListener, PersonCenterNewFactory.PersonCenterListener, FunShowImgAdapter.ImgItemsListener {
    private View rootView;

    /**
     * Static reference set in initRecourse and cleared in onDestroy, so it is non-null only
     * between those two calls.
     */
    public static HomeFragActivity instance;
    private DataBroadcastReceiver mBroadcastReceiver;

    /**
     * Views of the update panel (title, mess, up_btn, img, cancel, main) and of the shared prompt
     * overlay (exitmain, tsmess, tscancle, tssure), looked up once from rootView in initView.
     */
    private TextView title, mess, up_btn;
    private ImageView img;
    private TextView cancel;
    private LinearLayout exitmain;
    private LinearLayout main;
    private TextView tsmess, tscancle, tssure, yqxtxt;
    private TypedArray iconsUnSelected = null;
    private TypedArray iconsSelected = null;

    /**
     * Holds "1" while the community switch overlay opened by qhDialog is up; onBackPressed reads
     * it to decide what back does.
     */
    private String flage = "0";
    private String yqflage = "0";
    private String bigimgflage = "0";
    private String upappver = "";
    /**
     * toor1 and toor3 choose the status bar style for tabs 0 and 2: "1" adds the light status bar
     * flag and "0" gives plain fullscreen layout. Both values arrive by broadcast.
     */
    private String toor1 = "0";
    private String toor3 = "0";
    private TabHost mTabHost = null;
    private VerifyVersion mVersion;
    /**
     * Filled from the cached version JSON only when its code is "1"; the update button reads its
     * version, so it must be set before that button is pressed.
     */
    private SoftInfo listSoft = null;
    /**
     * Index of the tab that updateTabHost last found selected; parsemenu uses it to choose between
     * selected and normal styling.
     */
    private int selint = 0;

    private String loginState, address;
    /**
     * Per-tab server styling parsed by parsemenu, where index i styles tab i. A shorter list
     * leaves the remaining tabs on bundled colors and drawables.
     */
    private List<TabBar> tabBarlist;
    private PublicServiceFragment oneFragment;
    private LifeCirclFragment twoFragment;
    private CommunityServiceFragment foruFragment;
    private PersonalCenterFragment fivehFragmen;
    /**
     * Page order here is the ViewPager order and must match the order in which initData adds tabs,
     * because tab index and page index are used interchangeably.
     */
    private List mFragmentList = new ArrayList();
    private FragmentAdapter mFragmentAdapter;
    private ViewPager vp;
    /**
     * Department id sent with the advertising and function requests and appended to their cache
     * keys, so each department has its own cached copies.
     */
    private String depId;
    /**
     * Both point at the "iplus_Users_info" preferences, which hold the tab bar JSON, the cached
     * API results and tempDepId.
     */
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor = null;
    /**
     * The current loading dialog. It is replaced each time one is shown and cancelled by the
     * handler when a request finishes or its JSON fails to parse.
     */
    private Dialog progressDialog = null;
    /**
     * Shared request builder: each request method takes a service object from it, sets method,
     * params and verb on the factory, and only then calls init, so that order must be kept. It is
     * created anew in getcity and in the 405 and 4100 broadcasts, and every request method here
     * dereferences it.
     */
    private PersonCenterNewFactory mFactory;
    private ChangsqRecyAdapter changsqRecyAdapter;
    /**
     * Becomes "1" once the nearby community list has loaded; the 4100 broadcast then reopens the
     * existing overlay instead of locating again.
     */
    private String qhflage = "0";
    /**
     * Communities near the last location fix, parsed from the nearby community response.
     */
    private List<DistrictLevInfo> dislistinfo;
    private List<String> imglist = new ArrayList<>();
    private FunShowImgAdapter shopsadapter;
    private RecyclerView big_target;
    /**
     * Created only when background audio is enabled; onDestroy releases its MediaPlayer.
     */
    private Player player;

    /**
     * Created while the activity is built, so every result that backResult posts is processed on
     * that thread's looper. The branches for 41, 8, 51, 9 and 42 each cache a response and start
     * another request, with 42 ending in a 406 broadcast. Branches 38, 14 and 44 serve the
     * community switch flow, and 1 is also queued by initRecourse. A JSONException in any branch
     * only cancels progressDialog, if one exists.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                String result = (String) msg.obj;
                Log.e("result", "result========what=======" + msg.what + result);
                // Nearby community list: on code "1" it is parsed and shown in the switch overlay
                // with a confirm button; otherwise the overlay shows the server message as a hint
                // instead.
                if (msg.what == 38) {
                    JSONObject json = new JSONObject(result);
                    // Success here is code "1", while the tab bar JSON in parsemenu uses "200".
                    if (json.optString("code").toString().equals("1")) {
                        qhflage = "1";
                        // A new adapter is made for every list result and bound to sq_target
                        // inside the switch overlay; qhDialog's confirm button later reads the
                        // adapter's DistrictLevInfo.
                        dislistinfo = ParseDataUtil.parseLastDepit(new JSONObject(result));
                        changsqRecyAdapter = new ChangsqRecyAdapter(HomeFragActivity.this);
                        final RecyclerView sqTarget = (RecyclerView) rootView.findViewById(R.id.sq_target);
                        LinearLayoutManager linearL = new LinearLayoutManager(HomeFragActivity.this);
                        sqTarget.setLayoutManager(linearL);
                        sqTarget.setAdapter(changsqRecyAdapter);
                        changsqRecyAdapter.setList(dislistinfo);
                        qhDialog("qh", "");
                    } else {
                        qhDialog("ts", json.optString("message").toString());
                    }
                } else if (msg.what == 14) {
                    JSONObject jjsso = new JSONObject(result);
                    if (jjsso.optString("code").toString().equals("1")) {
                        // The stored user row is found by the Uid read from stored data, and both
                        // deptName and deptId come from the same DistrictLevInfo.
                        mUtil.update(HomeFragActivity.this, mUtil.queryData(HomeFragActivity.this, "Uid"), "deptName", changsqRecyAdapter.getDistrictLevInfo().getName());
                        mUtil.update(HomeFragActivity.this, mUtil.queryData(HomeFragActivity.this, "Uid"), "deptId", changsqRecyAdapter.getDistrictLevInfo().getId());
                        depId = changsqRecyAdapter.getDistrictLevInfo().getId();
                        editor.putString("tempDepId", changsqRecyAdapter.getDistrictLevInfo().getId());
                        editor.commit();
                        progressDialog.cancel();
                        intent = new Intent("sxst");
                        bundle.putInt("target", 405);
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                    } else {
                        progressDialog.cancel();
                        AssistantUtil.ShowToast2(HomeFragActivity.this, jjsso.optString("message").toString(), 100);
                    }
                } else if (41 == msg.what) {
                    editor.putString("api/appapisecure/GetIPlusBootAdvertisingApi" + depId, result);
                    editor.commit();
                    excuteGetMicrWebSiteData();
                } else if (8 == msg.what) {
                    editor.putString(depId + "api/appapisecure/GetIPlusFunctionApi", result);
                    editor.commit();
                    getgetGIVA();
                } else if (51 == msg.what) {
                    editor.putString("AppVer", result);
                    editor.commit();
                    excuteGetDynamicAdvertImg();
                } else if (msg.what == 44) {
                    ((RelativeLayout) rootView.findViewById(R.id.sqkt_exitmain)).setVisibility(View.GONE);
                    JSONObject jjsso = new JSONObject(result);
                    exitDialog(jjsso.optString("message").toString(), "确定", "", "sqktsq");
                } else if (msg.what == 9) {
                    JSONObject json = new JSONObject(result);
                    if (json.optString("code").toString().equals("1")) {
                        editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + depId, result);
                        editor.commit();
                    }
                    excutemsgnum();

                } else if (42 == msg.what) {
                    editor.putString("api/appapisecure/GetUserReplyMsgCount" + depId, result);
                    editor.commit();
                    progressDialog.cancel();
                    intent = new Intent("sxst");
                    bundle.putInt("target", 406);
                    intent.putExtras(bundle);
                    sendBroadcast(intent);//广播发送
                } else if (msg.what == 1) {
                    String result2 = settings.getString("AppVer", "");
                    // When the cached version has code "1", the update panel text is filled before
                    // vlidateVersion runs, because verifyVersionResult may show that panel. Any
                    // other code or unparsable version JSON passes null instead.
                    if (!result2.equals("")) {
                        try {
                            JSONObject json = new JSONObject(result2);
                            if (json.get("code").toString().equals("1")) {
                                listSoft = ParseDataUtil.parseSoftInfo(new JSONObject(result2));
                                mess.setText(Html.fromHtml(listSoft.getDes()));
                                title.setText("发现新版本v_" + listSoft.getVersion());
                                mVersion.vlidateVersion(listSoft);
                            } else {
                                mVersion.vlidateVersion(null);
                            }
                        } catch (JSONException exp) {
                            mVersion.vlidateVersion(null);
                        }
                    } else {
                        main.setVisibility(View.GONE);
                    }
                    // The popup advert cache key uses the inherited tempDepId, not depId.
                    String result1 = settings.getString("api/appapisecure/GetIPlusPopupAdvertisingApi" + tempDepId, "");
                    if (!result1.equals("")) {
                        JSONObject json1 = new JSONObject(result1);
                        if (json1.optString("code").toString().equals("1")) {
                            JSONArray items = (JSONArray) json1.get("detail");
                            // Every detail item whose imgUrl starts with "http" loads into the
                            // same tckadv view and rebinds its listeners. With several such items,
                            // the last one stays shown, since Picasso replaces an earlier pending
                            // load into the same ImageView.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject jjsso = ((JSONObject) items.get(i));
                                if (jjsso.optString("imgUrl").startsWith("http")) {
                                    Picasso.with(HomeFragActivity.this).load(jjsso.optString("imgUrl")).placeholder(R.drawable.hnodatd_img).into(((ImageView) rootView.findViewById(R.id.tckadv)));
                                    ((LinearLayout) rootView.findViewById(R.id.tckadv_exitmain)).setVisibility(View.VISIBLE);
                                    ((LinearLayout) rootView.findViewById(R.id.tckadv_exitmain)).setOnClickListener(new View.OnClickListener() {
                                        // The empty body still consumes clicks, so taps on the
                                        // advert backdrop do not reach the views beneath it.
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    ((ImageView) rootView.findViewById(R.id.adv_cancle)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((LinearLayout) rootView.findViewById(R.id.tckadv_exitmain)).setVisibility(View.GONE);
                                        }
                                    });
                                    // The link is captured per item for the tap listener. A tap
                                    // always closes the advert and opens the link in a detail page
                                    // through mUtil.Jump only when it starts with "http".
                                    final String jumpurl = jjsso.optString("linkUrl");
                                    ((ImageView) rootView.findViewById(R.id.tckadv)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((LinearLayout) rootView.findViewById(R.id.tckadv_exitmain)).setVisibility(View.GONE);
                                            if (jumpurl.startsWith("http")) {
                                                mUtil.Jump(HomeFragActivity.this, "详情", 1, jumpurl, "", "", "0");
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    } else {
                        main.setVisibility(View.GONE);
                    }

                }
            } catch (JSONException e) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * mTabHost is assigned only in initData, so restoring the saved "tab" tag needs initData to
     * have run during super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }


    /**
     * Tapping an image in the horizontal strip hides the large image overlay and resets
     * bigimgflage, so back shows the exit prompt again.
     */
    @Override
    public void onImgClick() {
        bigimgflage = "0";
        ((RelativeLayout) rootView.findViewById(R.id.imgl)).setVisibility(View.GONE);

    }

    /**
     * Starts the home data reload with the boot advertising request for depId. The handler branch
     * that caches the boot advertising key continues from its result.
     */
    private void GetGIBA() {
        // The service object is fetched before the setters run; init comes last, once method, IPv,
        // params and verb are all set.
        PersonCenterNewFactory.GetGIBA mGetGiba = mFactory.getGIBA();
        mFactory.setMethod("api/appapisecure/GetIPlusBootAdvertisingApi");
        mFactory.setIPv("api");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", depId));
        mFactory.setParams(params);
        mFactory.setHQFS("GET");
        mGetGiba.init();
    }

    /**
     * Inflates the home layout, caches views, registers the "sxst" receiver, and sets up the image
     * strip, tab bar styling, optional background audio and the update panel buttons. The
     * permitAll StrictMode policy lets this thread do disk and network work without StrictMode
     * penalties.
     */
    @Override
    protected View initView() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        rootView = getLayoutInflater().inflate(R.layout.home, null);
        title = ((TextView) rootView.findViewById(R.id.title));
        mess = ((TextView) rootView.findViewById(R.id.mess));
        up_btn = ((TextView) rootView.findViewById(R.id.up_btn));
        img = ((ImageView) rootView.findViewById(R.id.img));
        cancel = ((TextView) rootView.findViewById(R.id.cancel));
        exitmain = ((LinearLayout) rootView.findViewById(R.id.ts_exitmain));
        main = ((LinearLayout) rootView.findViewById(R.id.main));
        tsmess = ((TextView) rootView.findViewById(R.id.tsmess));
        tscancle = ((TextView) rootView.findViewById(R.id.tscancle));
        tssure = ((TextView) rootView.findViewById(R.id.tssure));
        yqxtxt = ((TextView) rootView.findViewById(R.id.yqxtxth));
        // Registered here and unregistered in onDestroy; it receives the "sxst" action that the
        // handler branches in this class also broadcast.
        mBroadcastReceiver = new DataBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sxst");
        registerReceiver(mBroadcastReceiver, filter);
        shopsadapter = new FunShowImgAdapter(this);
        shopsadapter.setItemsListener(this);
        big_target = ((RecyclerView) rootView.findViewById(R.id.big_target));
        // One span with orientation 0, which is HORIZONTAL, gives a single row; PagerSnapHelper
        // then settles the strip on one item per fling, like a pager.
        GridLayoutManager mGri = new GridLayoutManager(this, 1);
        mGri.setOrientation(0);
        big_target.setLayoutManager(mGri);
        big_target.setAdapter(shopsadapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(big_target);
        final SharedPreferences settings2 = getSharedPreferences(
                "Android_APP_Gui", Context.MODE_PRIVATE);
        // url comes from the user info preferences and AudioSet from the GUI preferences. Playback
        // starts only when url starts with "http" and AudioSet is "1". An empty AudioSet is
        // initialised to "0", and any other value leaves audio off.
        String url = getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE).getString("Audio", "0");
        String Audio = settings2.getString("AudioSet", "");
        settings = getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE);
        // tabBarlist gets an empty list before parsemenu, so updateTabHost's size checks work even
        // when no tab bar JSON is cached. parsemenu also needs rootView, which is assigned above.
        tabBarlist = new ArrayList<>();
        parsemenu(settings.getString("tabbar", ""));
        editor = settings.edit();
        Log.e("", "audioset=====" + Audio + "audiourl====" + url);
        if (url.startsWith("http")) {
            if (Audio.equals("")) {
                SharedPreferences.Editor editor = settings2.edit();
                editor.putString("AudioSet", "0");
                editor.commit();
            } else if (Audio.equals("1")) {
                SeekBar skbProgress = (SeekBar) rootView.findViewById(R.id.skbProgress);
                player = new Player(skbProgress);
                player.playUrl(url);
            }
        }
        mVersion = new VerifyVersion(HomeFragActivity.this);
        mVersion.setmListener(HomeFragActivity.this);
        // Tapping update needs listSoft to be non-null, which the startup branch sets only for a
        // cached version with code "1". The version is kept in upappver so upapp can use it after
        // the storage permission check.
        up_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upappver = listSoft.getVersion().toString();
                Request();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main.setVisibility(View.GONE);
            }
        });
        // Empty listeners make the update panel and the prompt overlay consume taps, so touches do
        // not fall through to the pages behind.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        exitmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rootView;
    }

    /**
     * Hands the stored version to VerifyVersion to begin the update and hides the panel; it is
     * reached only once storage permission is granted.
     */
    private void upapp() {
        mVersion.setupdata(upappver);
        main.setVisibility(View.GONE);
    }

    /**
     * Checks storage permission first. If it is missing, it requests it with code 1 and the flow
     * resumes in onRequestPermissionsResult; otherwise the update starts at once.
     */
    void Request() {
        if (ContextCompat.checkSelfPermission(HomeFragActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    HomeFragActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            upapp();
        }
    }


    /**
     * Code 2 is the location request made through RequestLoc, and it continues to getcity when
     * AssistantUtil.verifyPermissions accepts the results. Code 1 is storage: if granted, the
     * update starts. If denied and the system no longer offers a rationale,
     * AssistantUtil.setPermission sends the user to settings. A plain denial does nothing, so the
     * user can tap update again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (AssistantUtil.verifyPermissions(grantResults)) {
                getcity();
            }
        } else if (requestCode == 1) {
            // The result arrays are empty when a permission request is interrupted, hence the
            // length checks before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                upapp();
            } else if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(HomeFragActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AssistantUtil.setPermission(
                        HomeFragActivity
                                .this,
                        "应用缺乏必要的储存权限，请先您手动设置后，再次尝试", "1");
            }
        }
    }


    /**
     * Starts the worker pool, publishes the static instance, loads the two tab icon arrays, sets
     * up the toolbar and resolves depId before building the tabs.
     */
    @Override
    protected void initRecourse() {
        poolManagernew.start();
        HomeFragActivity.instance = this;
        // iconsSelected holds R.array.tabsIcon and iconsUnSelected holds R.array.tabsIconSelected.
        // updateTabHost indexes both by tab position, so each array needs at least four entries.
        iconsSelected = getResources().obtainTypedArray(R.array.tabsIcon);
        iconsUnSelected = getResources().obtainTypedArray(R.array.tabsIconSelected);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        loginState = mUtil.queryData(HomeFragActivity.this, "LoginStatus");

        // A logged-in user's department comes from stored data; otherwise it must arrive as the
        // "tempDepId" intent extra, and getExtras must not be null here.
        if ("1".equals(loginState)) {
            depId = mUtil.queryData(HomeFragActivity.this, "DeptId");
        } else {
            Bundle extras = getIntent().getExtras();
            depId = extras.getString("tempDepId");
        }
        // Queued rather than run directly, so the startup branch reads the caches only after
        // initData below has finished and this method has returned.
        handler.sendEmptyMessage(1);
        initData();
    }

    /**
     * Creates four fragments, binds them to the ViewPager through FragmentAdapter and adds four
     * tabs with matching indices. Tab and page selection are then kept in sync in both directions.
     */
    protected void initData() {
        // First we get the the tabhost xml
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before tabs are added when the TabHost is found by id rather than
        // provided by a TabActivity.
        mTabHost.setup();
        //实例化各个titleFragment
        oneFragment = new PublicServiceFragment();
        twoFragment = new LifeCirclFragment();
        foruFragment = new CommunityServiceFragment();
        fivehFragmen = new PersonalCenterFragment();
        //把Fragment加入mFragmentList
        mFragmentList.add(oneFragment);
        mFragmentList.add(twoFragment);
        mFragmentList.add(foruFragment);
        mFragmentList.add(fivehFragmen);
        //取得ViewPager对象
        vp = (ViewPager) this.findViewById(R.id.pager);
        //取得mFragmentAdapter对象
        mFragmentAdapter = new FragmentAdapter(this, getSupportFragmentManager(), mFragmentList, mTabHost);
        // Tags tab1 to tab4 are what onCreate restores by. Each indicator comes from
        // backTabsItemView, whose title and icon ids updateTabHost restyles.
        mFragmentAdapter.addTab(mTabHost.newTabSpec("tab1").setIndicator(backTabsItemView(getString(R.string.tablabel1), R.drawable.tabs1)));
        mFragmentAdapter.addTab(mTabHost.newTabSpec("tab2").setIndicator(backTabsItemView(getString(R.string.tablabel2), R.drawable.tabs2)));
        mFragmentAdapter.addTab(mTabHost.newTabSpec("tab3").setIndicator(backTabsItemView(getString(R.string.tablabel3), R.drawable.tabs4)));
        mFragmentAdapter.addTab(mTabHost.newTabSpec("tab4").setIndicator(backTabsItemView(getString(R.string.tablabel5), R.drawable.tabs5)));
        //设置ViewPager监听事件
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(mFragmentAdapter);
        vp.setCurrentItem(0);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Swipes are mirrored to the TabHost. Descendant focus is blocked while the tab
            // changes, so the tab widget does not take focus from the page, and is then restored
            // to its earlier value.
            @Override
            public void onPageSelected(int position) {
                TabWidget tabWidget = mTabHost.getTabWidget();
                tabWidget.setStripEnabled(false);
                int focusability = tabWidget.getDescendantFocusability();
                tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                mTabHost.setCurrentTab(position);
                tabWidget.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabWidget.setDescendantFocusability(focusability);
                updateTabHost(mTabHost);
            }
        });
        // Styles the tabs for the initial page before any selection event arrives.
        updateTabHost(mTabHost);
        // The location prompt runs only for a logged-in user whose tempDepId and Uid match the
        // fixed values compared here.
        if ("1".equals(loginState)) {
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                RequestLoc();
            }
        }
    }

    /**
     * Asks the user whether to switch community by location; which 2 is the only choice that
     * proceeds. With GPS on, a fresh factory is built with this activity as listener and location
     * starts. With GPS off, a second dialog offers location settings, and choosing it opens them
     * and finishes this activity.
     */
    private void getcity() {
        CommomDialog.OnCloseListener sureListener = new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                if (which == 2) {
                    LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
                    // 判断GPS模块是否开启，如果没有则开启
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
                        mFactory.setmCenterListener(HomeFragActivity.this);
                        executeLbsLocation();

                    } else {
                        CommomDialog.OnCloseListener cancelListener = new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                if (which == 2) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    HomeFragActivity.this.finish();
                                }

                                dialog.dismiss();
                            }
                        };
                        new CommomDialog(HomeFragActivity.this, R.style.dialog, "", cancelListener).setmess("请开启定位功能？").setPositiveButton(getString(R.string.cancel))
                                .setNegativeButton("确定").show();
                    }
                }
                dialog.dismiss();
            }
        };

        new CommomDialog(this, R.style.dialog, "", sureListener).setmess(getString(R.string.qhloginmess)).setPositiveButton(getString(R.string.cancel))
                .setNegativeButton("切换").show();

    }

    /**
     * AssistantUtil.checkLocPermission is given request code 2, the code that
     * onRequestPermissionsResult turns into getcity. A result of "1" calls getcity straight away,
     * and "0" does nothing here.
     */
    void RequestLoc() {
        String resule = AssistantUtil.checkLocPermission(HomeFragActivity.this, 2);
        if (resule.equals("0")) {

        } else if (resule.equals("1")) {
            getcity();
        }
    }


    /**
     * Starts an AMap location fix. A callback msg of 1 counts as success: it stores the address
     * for the switch overlay title and passes the city code and coordinates as strings to exac.
     * Other msg values are ignored.
     */
    private void executeLbsLocation() {
        LocationServiceFactory mLocationServiceFactory = new LocationServiceFactory(mTaskDatanew, poolManagernew, this);
        LocationServiceFactory.LbsLocationService mLbsLocationService = mLocationServiceFactory.lbsLocationService();
        mLbsLocationService.init();
        mLbsLocationService.startLbsLocation();
        mLocationServiceFactory.setmServiceListener(new LocationServiceFactory.LbsLocationServiceListener() {
            @Override
            public void backLocationResult(AMapLocation obj, int msg) {
                if (1 == msg) {
                    address = obj.getAddress();
                    exac(obj.getCityCode().toString(), obj.getLatitude() + "", obj.getLongitude() + "");
                }
            }
        });
    }

    /**
     * Requests communities near the location. A city code starting with "085" loses its first
     * character, so "08599" becomes "8599", and other codes pass unchanged. The coordinates are
     * the decimal strings of the doubles, and mFactory must already exist, as getcity and the 4100
     * broadcast ensure.
     */
    private void exac(String citycode, String Latitude, String Longitude) {
        poolManagernew.start();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        PersonCenterNewFactory.GetCULD mGetCULD = mFactory.getCULD();
        if (citycode.startsWith("085")) {
            citycode = citycode.substring(1, citycode.length());
        }
        params.add(new BasicNameValuePair("cityId", citycode));
        params.add(new BasicNameValuePair("latitude", Latitude));
        params.add(new BasicNameValuePair("longitude", Longitude));
        params.add(new BasicNameValuePair("uid", Uid));
        mFactory.setHQFS("GET");
        mFactory.setMethod("GetLoactionNearbyDept");
        mFactory.setParams(params);
        mGetCULD.init();
    }


    /**
     * Checkable items are marked checked, and the scan item opens CaptureActivity with an empty
     * "flage" extra. True is returned for every item, so none falls through to default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.isCheckable()) {
            item.setChecked(true);
        }
        int id = item.getItemId();
        switch (id) {
            case R.id.homeScan:
                intent = new Intent();
                intent.setClass(getApplicationContext(), CaptureActivity.class);
                bundle = new Bundle();
                bundle.putString("flage", "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * Called with each network result and its code. Posting through handler moves the work onto
     * the handler's looper, and results that arrive before initView has set rootView are dropped.
     */
    @Override
    public void backResult(String result, int a) throws JSONException, Exception {
        if (rootView != null) {
            Message msg = Message.obtain();
            msg.what = a;
            msg.arg1 = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * Restyles every tab: the current one gets the selected look and the others the normal look.
     * When tabBarlist has an entry for the index, its colors and image URLs are used, with a
     * bundled drawable for any URL not starting with "http". Without an entry, bundled colors and
     * drawables apply. The ylq, life, deptidimg and my views belong to tabs 0 to 3.
     */
    public void updateTabHost(TabHost mTabHost) {
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            View view = mTabHost.getTabWidget().getChildAt(i);
            ImageView imageView = (ImageView) view.findViewById(android.R.id.icon);
            TextView textView = (TextView) view.findViewById(android.R.id.title);
            if (mTabHost.getCurrentTab() == i) {
                selint = i;
                // Tabs 0 and 2 also style the status bar, outside night mode and on API 23 and up,
                // where the light status bar flag exists. A matching toor value of "1" adds that
                // flag so icons draw dark, "0" keeps plain fullscreen layout, and other values
                // leave it unchanged.
                if (i == 0) {
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            != Configuration.UI_MODE_NIGHT_YES) {
                        if (toor1.equals("0")) {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                        } else if (toor1.equals("1")) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    }
                    imageView.setBackgroundDrawable(iconsSelected.getDrawable(i));
                    textView.setTextColor(getResources().getColor(R.color.ztys));
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.ylqtext)).setTextColor(Color.parseColor(tabBarlist.get(0).getSelectedColor()));
                        if (tabBarlist.get(0).getSelectedImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(0).getSelectedImgUrl()).placeholder(R.drawable.tabs1).into((ImageView) rootView.findViewById(
                                    R.id
                                            .ylqimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.ylqimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs1));

                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.ylqtext)).setTextColor(getResources().getColor(R.color.ztys));
                        ((ImageView) rootView.findViewById(R.id.ylqimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs1));

                    }

                } else if (i == 1) {
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.lifetext)).setTextColor(Color.parseColor(tabBarlist.get(1).getSelectedColor()));
                        if (tabBarlist.get(1).getSelectedImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(1).getSelectedImgUrl()).placeholder(R.drawable.tabs2).into((ImageView) rootView.findViewById(R.id
                                    .lifeimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.lifeimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs2));

                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.lifetext)).setTextColor(getResources().getColor(R.color.ztys));
                        ((ImageView) rootView.findViewById(R.id.lifeimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs2));
                    }
                } else if (i == 2) {
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            != Configuration.UI_MODE_NIGHT_YES) {
                        if (toor3.equals("0")) {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                        } else if (toor3.equals("1")) {
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    }
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.deptidimgtext)).setTextColor(Color.parseColor(tabBarlist.get(i).getSelectedColor()));
                        if (tabBarlist.get(i).getSelectedImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(i).getSelectedImgUrl()).placeholder(R.drawable.tabs4).into((ImageView) rootView.findViewById(R.id.deptidimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.deptidimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs4));

                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.deptidimgtext)).setTextColor(getResources().getColor(R.color.ztys));
                        ((ImageView) rootView.findViewById(R.id.deptidimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs4));
                    }
                } else if (i == 3) {
                    // Tab 3 always uses the light status bar outside night mode, with no toor
                    // value to consult.
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                            != Configuration.UI_MODE_NIGHT_YES) {
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                    imageView.setBackgroundDrawable(iconsSelected.getDrawable(i));
                    textView.setTextColor(getResources().getColor(R.color.ztys));
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.mytext)).setTextColor(Color.parseColor(tabBarlist.get(i).getSelectedColor()));
                        if (tabBarlist.get(i).getSelectedImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(i).getSelectedImgUrl()).placeholder(R.drawable.tabs5).into((ImageView) rootView.findViewById(R.id.myimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.myimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs5));

                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.mytext)).setTextColor(getResources().getColor(R.color.ztys));
                        ((ImageView) rootView.findViewById(R.id.myimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs5));

                    }

                }
            } else {
                // Unselected tabs use iconsUnSelected and the getColor and getImgUrl entries of
                // tabBarlist instead of their selected variants.
                imageView.setBackgroundDrawable(iconsUnSelected.getDrawable(i));
                textView.setTextColor(getResources().getColor(R.color.Title2));
                if (i == 0) {
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.ylqtext)).setTextColor(Color.parseColor(tabBarlist.get(0).getColor()));
                        if (tabBarlist.get(0).getImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(0).getImgUrl()).placeholder(R.drawable.tabs11).into((ImageView) rootView.findViewById(R.id.ylqimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.ylqimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs11));
                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.ylqtext)).setTextColor(getResources().getColor(R.color.Title1));
                        ((ImageView) rootView.findViewById(R.id.ylqimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs11));
                    }
                } else if (i == 1) {
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.lifetext)).setTextColor(Color.parseColor(tabBarlist.get(1).getColor()));
                        if (tabBarlist.get(1).getImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(1).getImgUrl()).placeholder(R.drawable.tabs22).into((ImageView) rootView.findViewById(R.id.lifeimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.lifeimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs22));
                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.lifetext)).setTextColor(getResources().getColor(R.color.Title1));
                        ((ImageView) rootView.findViewById(R.id.lifeimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs22));
                    }
                } else if (i == 2) {
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.deptidimgtext)).setTextColor(Color.parseColor(tabBarlist.get(2).getColor()));
                        if (tabBarlist.get(2).getImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(2).getImgUrl()).placeholder(R.drawable.tabs44).into((ImageView) rootView.findViewById(R.id.deptidimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.deptidimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs44));
                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.deptidimgtext)).setTextColor(getResources().getColor(R.color.Title1));
                        ((ImageView) rootView.findViewById(R.id.deptidimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs44));
                    }
                } else if (i == 3) {
                    if (tabBarlist.size() > i) {
                        ((TextView) rootView.findViewById(R.id.mytext)).setTextColor(Color.parseColor(tabBarlist.get(3).getColor()));
                        if (tabBarlist.get(3).getImgUrl().startsWith("http")) {
                            Picasso.with(HomeFragActivity.this).load(tabBarlist.get(3).getImgUrl()).placeholder(R.drawable.tabs55).into((ImageView) rootView.findViewById(R.id.myimg));
                        } else {
                            ((ImageView) rootView.findViewById(R.id.myimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs55));
                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.mytext)).setTextColor(getResources().getColor(R.color.Title1));
                        ((ImageView) rootView.findViewById(R.id.myimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs55));
                    }
                }
            }
        }
    }

    /**
     * Shows a count badge. Only index 0 has a badge view: the text "0" hides it, and any other
     * text is shown as is.
     */
    private void updateTabnewHost(TabHost mTabHost, int i, String shu) {

        if (i == 0) {
            TextView view = (TextView) rootView.findViewById(R.id.ylqnew);
            if (shu.equals("0")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(shu);
            }
        }
    }

    /**
     * Builds a tab indicator from tabs_item using the platform title and icon ids, which
     * updateTabHost looks up again to restyle.
     */
    private View backTabsItemView(String name, int bg) {
        View v = getLayoutInflater().inflate(R.layout.tabs_item, null);
        TextView tv = (TextView) v.findViewById(android.R.id.title);
        tv.setText(name);

        ImageView iv = (ImageView) v.findViewById(android.R.id.icon);
        iv.setBackgroundDrawable(getResources().getDrawable(bg));

        return v;
    }

    /**
     * Applies cached tab bar JSON to the four custom tab views, accepting only a code of "200". An
     * empty string or a JSON error leaves tabBarlist as it was. Titles are always set, and colors
     * and images follow the selected or normal variant according to selint.
     */
    private void parsemenu(String longinuser) {
        if (!longinuser.equals("")) {
            try {

                JSONObject json = new JSONObject(longinuser);
                if (json.optString("code").toString().equals("200")) {
                    // The parsed list replaces tabBarlist, so its size decides from then on
                    // whether updateTabHost uses server styling; entries past index 3 get no view.
                    tabBarlist = ParseDataUtil.parseTabBar(new JSONObject(longinuser));
                    if (tabBarlist.size() > 0) {
                        for (int i = 0; i < tabBarlist.size(); i++) {
                            if (i == 0) {
                                ((TextView) rootView.findViewById(R.id.ylqtext)).setText(tabBarlist.get(i).getTitle());
                                if (selint == i) {
                                    ((TextView) rootView.findViewById(R.id.ylqtext)).setTextColor(Color.parseColor(tabBarlist.get(0).getSelectedColor()));
                                    if (tabBarlist.get(0).getSelectedImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(0).getSelectedImgUrl()).placeholder(R.drawable.tabs1).into((ImageView) rootView.findViewById(R.id
                                                .ylqimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.ylqimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs1));

                                    }
                                } else {
                                    ((TextView) rootView.findViewById(R.id.ylqtext)).setTextColor(Color.parseColor(tabBarlist.get(0).getColor()));
                                    if (tabBarlist.get(0).getImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(0).getImgUrl()).placeholder(R.drawable.tabs11).into((ImageView) rootView.findViewById(R.id
                                                .ylqimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.ylqimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs11));

                                    }
                                }
                                // The tab background image is made visible in both branches; only
                                // an http URL loads a picture into it.
                                if (tabBarlist.get(0).getBgImgUrl().startsWith("http")) {
                                    Picasso.with(HomeFragActivity.this).load(tabBarlist.get(0).getBgImgUrl()).into((ImageView) rootView.findViewById(R.id.tabback));
                                    ((ImageView) rootView.findViewById(R.id.tabback)).setVisibility(View.VISIBLE);
                                } else {

                                    ((ImageView) rootView.findViewById(R.id.tabback)).setVisibility(View.VISIBLE);
                                }
                            } else if (i == 1) {
                                ((TextView) rootView.findViewById(R.id.lifetext)).setText(tabBarlist.get(i).getTitle());
                                if (selint == i) {
                                    ((TextView) rootView.findViewById(R.id.lifetext)).setTextColor(Color.parseColor(tabBarlist.get(1).getSelectedColor()));
                                    if (tabBarlist.get(1).getSelectedImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(1).getSelectedImgUrl()).placeholder(R.drawable.tabs2).into((ImageView) rootView.findViewById(R.id
                                                .lifeimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.lifeimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs2));

                                    }
                                } else {
                                    Log.e("advres", "BtabBarlist.get(1).getColor()==" + tabBarlist.get(1).getColor());
                                    ((TextView) rootView.findViewById(R.id.lifetext)).setTextColor(Color.parseColor(tabBarlist.get(1).getColor()));
                                    if (tabBarlist.get(1).getImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(1).getImgUrl()).placeholder(R.drawable.tabs22).into((ImageView) rootView.findViewById(R.id.lifeimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.lifeimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs22));
                                    }
                                }
                            } else if (i == 2) {
                                ((TextView) rootView.findViewById(R.id.deptidimgtext)).setText(tabBarlist.get(i).getTitle());
                                if (selint == i) {
                                    ((TextView) rootView.findViewById(R.id.deptidimgtext)).setTextColor(Color.parseColor(tabBarlist.get(2).getSelectedColor()));
                                    if (tabBarlist.get(2).getSelectedImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(2).getSelectedImgUrl()).placeholder(R.drawable.tabs4).into((ImageView) rootView.findViewById(R.id
                                                .deptidimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.deptidimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs4));

                                    }
                                } else {
                                    ((TextView) rootView.findViewById(R.id.deptidimgtext)).setTextColor(Color.parseColor(tabBarlist.get(2).getColor()));
                                    if (tabBarlist.get(2).getImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(2).getImgUrl()).placeholder(R.drawable.tabs44).into((ImageView) rootView.findViewById(R.id.deptidimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.deptidimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs44));
                                    }
                                }
                            } else if (i == 3) {
                                ((TextView) rootView.findViewById(R.id.mytext)).setText(tabBarlist.get(i).getTitle());
                                if (selint == i) {
                                    ((TextView) rootView.findViewById(R.id.mytext)).setTextColor(Color.parseColor(tabBarlist.get(3).getSelectedColor()));
                                    if (tabBarlist.get(3).getSelectedImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(3).getSelectedImgUrl()).placeholder(R.drawable.tabs5).into((ImageView) rootView.findViewById(R.id.myimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.myimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs5));

                                    }
                                } else {
                                    ((TextView) rootView.findViewById(R.id.mytext)).setTextColor(Color.parseColor(tabBarlist.get(3).getColor()));
                                    if (tabBarlist.get(3).getImgUrl().startsWith("http")) {
                                        Picasso.with(HomeFragActivity.this).load(tabBarlist.get(3).getImgUrl()).placeholder(R.drawable.tabs55).into((ImageView) rootView.findViewById(R.id.myimg));
                                    } else {
                                        ((ImageView) rootView.findViewById(R.id.myimg)).setImageDrawable(getResources().getDrawable(R.drawable.tabs55));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException exp) {
            }
        }
    }

    /**
     * With no switch overlay up (flage "0"), back shows the exit prompt, or closes the large image
     * overlay when bigimgflage is not "0". With flage "1", back hides exitmain and resets flage.
     * super is never called, so back alone never closes this screen.
     */
    @Override
    public void onBackPressed() {
        if (flage.equals("0")) {
            if (bigimgflage.equals("0")) {
                exitDialog("真的要走了吗？", "再逛一会", "下次再见", "exit");
            } else {
                bigimgflage = "0";
                ((RelativeLayout) rootView.findViewById(R.id.imgl)).setVisibility(View.GONE);
            }
        } else {
            exitmain.setVisibility(View.GONE);
            flage = "0";
        }
    }

    /**
     * Requests the newest Android version record, page 1 with a page size of 1; the cached
     * response is what the startup branch checks on later runs.
     */
    private void getgetGIVA() {
        PersonCenterNewFactory.GetGIVA mGetGIVA = mFactory.getGIVA();

        mFactory.setMethod("api/appapisecure/GetIPlusVersionApi");
        mFactory.setIPv("api");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", "android"));
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("pageSize", "1"));
        mFactory.setHQFS("GET");
        mFactory.setParams(params);
        mGetGIVA.init();
    }

    /**
     * Builds a loading dialog from window_layout and starts the image's AnimationDrawable when
     * there is one and it is not already running. Back can cancel the dialog, but touches outside
     * cannot. Callers keep it in progressDialog so the handler can close it.
     */
    private Dialog ShowMyDialog() {
        Dialog dia = new Dialog(this, R.style.theme_dialog_alert);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.window_layout, null);//dialog的内容布局
        ImageView view = (ImageView) v.findViewById(R.id.progressbar);
        // 加载帧动画 
        AnimationDrawable animation = (AnimationDrawable) view.getDrawable();
        // 启动 
        if (animation != null && !animation.isRunning()) {
            animation.start();
        }

        dia.setContentView(v);
        dia.setCanceledOnTouchOutside(false);// 设置点击屏幕不消失
        dia.setCancelable(true);
        return dia;

    }


    /**
     * Requests the reply message count for Uid; the final reload step caches the response per
     * department.
     */
    private void excutemsgnum() {
        PersonCenterNewFactory.GetGURMC mGetGURMC = mFactory.getGURMC();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", Uid));
        mFactory.setMethod("api/appapisecure/GetUserReplyMsgCount");
        mFactory.setHQFS("GET");
        mFactory.setIPv("api");
        mFactory.setParams(params);
        mGetGURMC.init();
    }

    /**
     * Fills the shared prompt overlay and binds its buttons by type. Confirm always closes the
     * overlay, first opening JPushSettingActivity for "xxts". Cancel is shown only for "xxts" and
     * "exit": for "exit" it calls AssistantUtil.exitClient, and for "xxts" it saves today's date
     * as jpush_time and hides itself. Each call replaces the earlier listeners.
     */
    private void exitDialog(String title, String sure, String qx, final String type) {
        exitmain.setVisibility(View.VISIBLE);
        tsmess.setVisibility(View.VISIBLE);
        tsmess.setText(title);
        tssure.setText(sure);
        tssure.setVisibility(View.VISIBLE);
        tssure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("xxts")) {
                    intent = new Intent(HomeFragActivity.this, JPushSettingActivity.class);
                    startActivity(intent);
                }
                exitmain.setVisibility(View.GONE);
            }
        });
        tscancle.setText(qx);
        if (type.equals("xxts") || type.equals("exit")) {
            tscancle.setVisibility(View.VISIBLE);
            tscancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("xxts")) {
                        Calendar c = Calendar.getInstance();
                        // Calendar.MONTH counts from 0, so 1 is added, and month and day are zero
                        // padded. For example, month index 2 and day 5 give "03" and "05", which
                        // matches the yyyy-MM-dd pattern that dateDiff parses.
                        String month = ((c.get(Calendar.MONTH) + 1) < 10) ? "0" + (c.get(Calendar.MONTH) + 1) : "" + (c.get(Calendar.MONTH) + 1);
                        String day = ((c.get(Calendar.DATE)) < 10) ? "0" + (c.get(Calendar.DATE)) : "" + (c.get(Calendar.DATE));
                        String time = c.get(Calendar.YEAR) + "-" + month + "-" + day;
                        SharedPreferences preferences = getSharedPreferences("JPush", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("jpush_time", time);
                        editor.commit();
                        tscancle.setVisibility(View.GONE);
                    } else {
                        AssistantUtil.exitClient(HomeFragActivity.this);
                    }
                }
            });
        } else {
            tscancle.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the community switch overlay and sets flage so back handling knows it is open. Type
     * "ts" shows a message and no confirm button, while "qh" shows the confirm button over the
     * list. The title is the address from the last location fix.
     */
    private void qhDialog(String type, String mess) {
        flage = "1";
        ((LinearLayout) rootView.findViewById(R.id.qhts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) rootView.findViewById(R.id.qhts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Width is the screen width less 160 px, and height keeps a 868 to 1223 ratio. With
        // screenWidth 1080 that is 920 by 920*1223/868 = 1296 after integer division. The 80 px
        // side margins fill the 160 px, and top and bottom padding scale as 220/1080 and 40/1080
        // of the width, giving 220 and 40 at 1080.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(screenWidth - 160, (screenWidth - 160) * 1223 / 868);
        rlp.setMargins(80, 0, 80, 0);
        ((RelativeLayout) rootView.findViewById(R.id.qhsq_R)).setLayoutParams(rlp);
        ((RelativeLayout) rootView.findViewById(R.id.qhsq_R)).setPadding(120,
                screenWidth * 220 / 1080, 120, screenWidth * 40 / 1080);
        if (type.equals("ts")) {
            ((TextView) rootView.findViewById(R.id.tisi)).setText(mess);
            ((TextView) rootView.findViewById(R.id.tisi)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.sq_sure)).setVisibility(View.GONE);
        } else if (type.equals("qh")) {
            ((TextView) rootView.findViewById(R.id.sq_sure)).setText("确定");
            ((TextView) rootView.findViewById(R.id.sq_sure)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tisi)).setVisibility(View.GONE);
        }
        ((TextView) rootView.findViewById(R.id.qhts_title)).setText(address);
        ((TextView) rootView.findViewById(R.id.sq_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayout) rootView.findViewById(R.id.qhts_exitmain)).setVisibility(View.GONE);
                // Status "1" switches at once, showing a loading dialog while
                // modifyServiceCommunity runs. Status "2" opens the apply-to-open overlay, and any
                // other status only closes this overlay.
                if (changsqRecyAdapter.getDistrictLevInfo().getStatus().equals("1")) {
                    progressDialog = ShowMyDialog();
                    progressDialog.show();
                    modifyServiceCommunity(changsqRecyAdapter.getDistrictLevInfo().getId());
                } else if (changsqRecyAdapter.getDistrictLevInfo().getStatus().equals("2")) {
                    SqktDialog(changsqRecyAdapter.getDistrictLevInfo().getName(), changsqRecyAdapter.getDistrictLevInfo().getApplyCount(), changsqRecyAdapter.getDistrictLevInfo().getDeptId
                            ());
                }
            }
        });
        ((ImageView) rootView.findViewById(R.id.qhsq_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayout) rootView.findViewById(R.id.qhts_exitmain)).setVisibility(View.GONE);
                flage = "0";
            }
        });
    }

    /**
     * POSTs the user's new department; the handler branch that stores deptName and deptId deals
     * with the response.
     */
    private void modifyServiceCommunity(String deptId) {
        PersonCenterNewFactory.ModifyServiceCommunity mServiceCommunity = mFactory.modifyCommunity();
        mFactory.setMethod("IPlusUserEditDeptId");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", mUtil.queryData(HomeFragActivity.this, "Uid")));
        params.add(new BasicNameValuePair("deptId", deptId));
        mFactory.setParams(params);
        mFactory.setHQFS("POST");
        mServiceCommunity.init();
    }

    /**
     * Requests up to 10 service adverts (page 1) for depId; the handler caches them only when the
     * code is "1".
     */
    private void excuteGetDynamicAdvertImg() {
        PersonCenterNewFactory.DynamicAdvertImg mDynamicAdvertImg = mFactory.getDynAdvertImg();
        mFactory.setMethod("api/appapisecure/GetIPlusServiceAdvertisingApi");
        mFactory.setIPv("api");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", depId));
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("pageSize", "10"));
        mFactory.setParams(params);
        mFactory.setHQFS("GET");
        mDynamicAdvertImg.init();
    }

    /**
     * Requests the function list for depId with a page size of 1000 and no page parameter.
     */
    private void excuteGetMicrWebSiteData() {
        PersonCenterNewFactory.MicrWebSiteData mMicrWebSiteData = mFactory.getWebSiteData();
        mFactory.setMethod("api/appapisecure/GetIPlusFunctionApi");
        mFactory.setIPv("api");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", depId));
        params.add(new BasicNameValuePair("pageSize", "1000"));
        mFactory.setParams(params);
        mFactory.setHQFS("GET");
        mMicrWebSiteData.init();
    }


    /**
     * Receives VerifyVersion's decision. "-1" hides the update panel and may offer push settings,
     * "1" shows the panel in the small style and "2" in the big style; other values change
     * nothing.
     */
    @Override
    public void verifyVersionResult(String opt) {
        Log.e("", "result=============更新=======" + opt);
        if (opt.equals("-1")) {
            main.setVisibility(View.GONE);
            // The push reminder appears only if notifications are off and either no reminder date
            // is stored or dateDiff reports more than 7 days. Since dateDiff reports 1 for the
            // same day and 8 for eight days apart, a date saved today suppresses the reminder
            // until eight days have passed.
            if (!AssistantUtil.checkNotifySetting(HomeFragActivity.this)) {
                Calendar c = Calendar.getInstance();
                String month = ((c.get(Calendar.MONTH) + 1) < 10) ? "0" + (c.get(Calendar.MONTH) + 1) : "" + (c.get(Calendar.MONTH) + 1);
                String day = ((c.get(Calendar.DATE)) < 10) ? "0" + (c.get(Calendar.DATE)) : "" + (c.get(Calendar.DATE));
                String time = c.get(Calendar.YEAR) + "-" + month + "-" + day;
                SharedPreferences preferences = getSharedPreferences("JPush", Context.MODE_PRIVATE);
                String jpushtime = preferences.getString("jpush_time", "");
                if (jpushtime.equals("") || dateDiff(jpushtime, time, "yyyy-MM-dd") > 7) {
                    exitDialog("您尚未开启消息推送，为了不错过重要的消息，是否前往设置开启？", "确定", "取消", "xxts");
                }
            }
        } else if (opt.equals("1")) {
            // Both update styles set the same two views, only with different drawables, before
            // showing the panel.
            img.setBackgroundDrawable(HomeFragActivity.this
                    .getBaseContext().getResources().getDrawable(R.drawable.small_up));
            up_btn.setBackgroundDrawable(HomeFragActivity.this
                    .getBaseContext().getResources().getDrawable(R.drawable.up_now));
            main.setVisibility(View.VISIBLE);
        } else if (opt.equals("2")) {
            img.setBackgroundDrawable(HomeFragActivity.this
                    .getBaseContext().getResources().getDrawable(R.drawable.big_up));
            up_btn.setBackgroundDrawable(HomeFragActivity.this
                    .getBaseContext().getResources().getDrawable(R.drawable.big_up_now));
            main.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whole days from mao to mbo parsed with pattern. A gap of less than one full day in
     * either direction returns 1, because long division truncates toward zero. A gap of one day or
     * more back in time, or a parse failure, returns 0. For two yyyy-MM-dd dates eight days apart,
     * millis is 8*86400000 = 691200000 and the result is 8.
     */
    public long dateDiff(String mao, String mbo, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        long days = 0;
        long hours = 0;
        long minutes = 0;
        long seconds = 0;
        long millis = 0;
        try {
            Date a = sdf.parse(mao);
            Date b = sdf.parse(mbo);
            millis = b.getTime() - a.getTime();
            // 1000*60*60*24 is 86400000 and fits in an int, so the int constant is exact before it
            // divides the long.
            days = millis / (1000 * 60 * 60 * 24);
            // hours, minutes and seconds feed only the printed breakdown, never the return value.
            hours = (millis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (millis % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
            seconds = (millis % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;
            System.out.println("时间相差：" + days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        if (days >= 1) {
            return days;
        } else if (days == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Shows the apply-to-open overlay for a community that is not yet open, with applyCount as its
     * text. Confirming calls modifyPDAO with deptId. The overlay stays until the result branch
     * hides it or the user taps the close icon.
     */
    private void SqktDialog(String quanname, String applyCount, final String deptId) {
        ((RelativeLayout) rootView.findViewById(R.id.sqkt_exitmain)).setVisibility(View.VISIBLE);
        ((RelativeLayout) rootView.findViewById(R.id.sqkt_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Uses the same size rule as the switch overlay. Padding here is 140 px at the sides and
        // 180/1080 and 110/1080 of the screen width at top and bottom, which is 180 and 110 at
        // 1080.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(screenWidth - 160, (screenWidth - 160) * 1223 / 868);
        rlp.setMargins(80, 0, 80, 0);
        ((RelativeLayout) rootView.findViewById(R.id.sqkt_R)).setLayoutParams(rlp);
        ((RelativeLayout) rootView.findViewById(R.id.sqkt_R)).setPadding(140,
                screenWidth * 180 / 1080, 140, screenWidth * 110 / 1080);
        ((TextView) rootView.findViewById(R.id.sqkt_ts)).setText(applyCount);
        ((TextView) rootView.findViewById(R.id.sqkt_title)).setText(quanname + "当前未开通");
        ((TextView) rootView.findViewById(R.id.sqkt_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPDAO(deptId);
            }
        });
        ((ImageView) rootView.findViewById(R.id.sqkt_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) rootView.findViewById(R.id.sqkt_exitmain)).setVisibility(View.GONE);

            }
        });
    }

    /**
     * POSTs a request to open deptId on behalf of the stored Uid; the handler then closes the
     * overlay and shows the server message.
     */
    private void modifyPDAO(String deptId) {
        PersonCenterNewFactory.GetPDAO mPDAO = mFactory.getPDAO();
        mFactory.setMethod("PostDepartmentApplyOpen");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", mUtil.queryData(HomeFragActivity.this, "Uid")));
        params.add(new BasicNameValuePair("deptId", deptId));
        mFactory.setParams(params);
        mFactory.setHQFS("POST");
        mPDAO.init();
    }

    /**
     * Serves the fragment list to the ViewPager and listens for TabHost changes, so a tab tap
     * moves the pager. Tabs must be added through addTab so each one gets placeholder content.
     */
    public class FragmentAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener {
        private final Context mContext;
        private final TabHost mTabHost;
        private final ArrayList<TabInfo> mTabs = new ArrayList<>();
        List fragmentList = new ArrayList();

        public FragmentAdapter(Context context, FragmentManager fm, List fragmentList, TabHost tabHost) {
            super(fm);
            this.fragmentList = fragmentList;
            mContext = context;
            mTabHost = tabHost;
            // Registering here means every later setCurrentTab, including the one in
            // onPageSelected, also reaches onTabChanged.
            mTabHost.setOnTabChangedListener(this);
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps straight to the list index. The list is the activity's mFragmentList,
            // so page order equals tab order.
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void onTabChanged(String tabId) {
            // Moves the pager without animation to the tab's index, then restyles the tabs.
            int position = mTabHost.getCurrentTab();
            vp.setCurrentItem(position, false);
            updateTabHost(mTabHost);
        }

        /**
         * Gives the spec an empty content view, records its tag and adds it to the TabHost.
         * notifyDataSetChanged keeps the pager informed, although getCount reads the fragment
         * list.
         */
        public void addTab(TabHost.TabSpec tabSpec) {
            tabSpec.setContent(new DummyTabFactory(mContext));
            String tag = tabSpec.getTag();
            TabInfo info = new TabInfo(tag);
            mTabs.add(info);
            mTabHost.addTab(tabSpec);
            notifyDataSetChanged();
        }

        /**
         * TabHost needs content for every tab; this returns an empty zero-size View because the
         * ViewPager shows the real pages.
         */
        class DummyTabFactory implements TabHost.TabContentFactory {
            private final Context mContext;

            public DummyTabFactory(Context context) {
                mContext = context;
            }

            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        }

        /**
         * Holds only the tag of each added tab in mTabs.
         */
        final class TabInfo {
            private final String tag;

            TabInfo(String tag) {
                this.tag = tag;
            }
        }

    }

    /**
     * Handles "sxst" broadcasts by their int "target" extra. 405 reloads home data for the stored
     * department and 4112 updates the message badge. 4097 and 4099 set the status bar choices for
     * tabs 0 and 2, and 4100 starts or reopens the community switch.
     */
    private class DataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int flage = intent.getExtras().getInt("target");
            if (405 == flage) {
                // For 405, DeptId is read again, a fresh factory is built with this activity as
                // listener, and a loading dialog is shown that the last reload step closes.
                depId = mUtil.queryData(HomeFragActivity.this, "DeptId");
                mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
                mFactory.setmCenterListener(HomeFragActivity.this);
                progressDialog = ShowMyDialog();
                progressDialog.show();
                GetGIBA();
            } else if (4112 == flage) {
                // Positive counts become their decimal text; zero or less becomes "0", the value
                // updateTabnewHost uses to hide a badge.
                int msgnum = intent.getExtras().getInt("num");
                if (msgnum > 0) {
                    updateTabnewHost(mTabHost, 3, "" + msgnum);
                } else {
                    updateTabnewHost(mTabHost, 3, "0");
                }
            } else if (4097 == flage) {
                // toor1 keeps its current value when the extra is absent.
                toor1 = intent.getExtras().getString("toor1", toor1);
            } else if (4099 == flage) {
                toor3 = intent.getExtras().getString("toor3");
            } else if (4100 == flage) {
                // Before the list has loaded (qhflage "0"), this repeats getcity's GPS check and
                // location start without the confirmation dialog. Once it has loaded, the existing
                // overlay is simply shown again.
                if (qhflage.equals("0")) {
                    LocationManager locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
                    // 判断GPS模块是否开启，如果没有则开启
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        mFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
                        mFactory.setmCenterListener(HomeFragActivity.this);
                        executeLbsLocation();
                    } else {
                        CommomDialog.OnCloseListener cancelListener = new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                if (which == 2) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    HomeFragActivity.this.finish();
                                }

                                dialog.dismiss();
                            }
                        };
                        new CommomDialog(HomeFragActivity.this, R.style.dialog, "", cancelListener).setmess("请开启定位功能？").setPositiveButton(getString(R.string.cancel))
                                .setNegativeButton("确定").show();
                    }
                } else {
                    ((LinearLayout) rootView.findViewById(R.id.qhts_exitmain)).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Left empty; this screen receives its results through backResult instead.
     */
    @Override
    protected void handlerPassMsg(int flage, int stuta, Object obj) {

    }


    /**
     * Undoes what initView and initRecourse set up: it unregisters the receiver, releases the
     * media player when audio was started, and clears the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mBroadcastReceiver != null) {
            this.unregisterReceiver(mBroadcastReceiver);
        }
        if (player != null) {
            player.mediaPlayer.release();
        }
        HomeFragActivity.instance = null;
    }
}
