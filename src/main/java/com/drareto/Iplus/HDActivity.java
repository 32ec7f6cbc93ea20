/*
 * Shows one activity, chosen by the "id" extra, and lets the user join or cancel, sign in or out,
 * praise, collect, report, share, rate it and open its address in a map app. initRecourse sends
 * ActivityDetail, and its response goes through handler to parseHD. parseHD fills the views and
 * sets endType, JoinStatus, jointype and the sign statuses, which decide both the bmhd image and
 * what a bmhd tap does. parseHD then requests ActivityApplyList; that response requests the photo
 * album when endType is not "0", and the album response requests the survey list, so these loads
 * arrive in that order. Every request goes out through executeTask and every response comes back
 * through the one backResult listener, which branches on the Sign string. Two overlays in the
 * layout, ts_exitmain and ts_two_exitmain, act as dialogs, and their buttons get new listeners
 * each time one is opened.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.drareto.Iplus.customAdapter.BMMenberdAdapter;
import com.drareto.Iplus.customAdapter.BannerTimerTask;
import com.drareto.Iplus.customAdapter.HDDissRecyAdapter;
import com.drareto.Iplus.customAdapter.HDPhotoAdapter;
import com.drareto.Iplus.customAdapter.HDPhotoBigAdapter;
import com.drareto.Iplus.customAdapter.ImgAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.lbs.MyLocationListener;
import com.drareto.Iplus.model.BMRY;
import com.drareto.Iplus.model.HDDiss;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, geocoding, applicant taps, pager changes and both
 * photo adapters, so those callbacks read and write the same fields as the rest of the page.
 */
public class HDActivity extends PreWhiteActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, BMMenberdAdapter.RecyclerxianGridAdapterListener,
        ViewPager.OnPageChangeListener, HDPhotoAdapter.ImgItemsListener, HDPhotoBigAdapter.ImgItemsListener {

    public static final int AUTOBANNER_CODE = 4097;
    /**
     * Filled from the detail response. It is geocoded into latitude and longitude, passed to the
     * navigation call and copied to the clipboard by chuliditu; it stays empty until parseHD runs.
     */
    private String address = "";
    private GeocodeSearch geocoderSearch;
    /**
     * Set only by a successful geocode in onGeocodeSearched, so chuliditu passes 0 and 0 if that
     * has not yet happened or found nothing.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Chooses what discuss_fb submits: "jb" sends a report and "pl" a comment. The jb click sets
     * "jb", and the field is null until then.
     */
    private String type;
    private LinearLayout bt, pll, diss, pllist, mz, mzsml, volsml, vl;
    private ScrollView xq;
    /**
     * Assigned only in fous, so it is null until the input panel has opened once.
     * dispatchTouchEvent checks for null, and onBackPressed uses it only while webstatus is 1,
     * which is set right after fous.
     */
    private InputMethodManager imm;
    private View Views;
    /**
     * hdxq comes from the layout, mzsm and volsm are built in initView, and hdsm is fetched in
     * sureDialog. MyWebViewClient compares the view it is given against these fields by identity.
     */
    private WebView hdsm, hdxq, mzsm, volsm;
    private ImageView bmhd, dzimg, scimg, hdimg;
    private TextView hdbt, hdfw, hdlxr, hdsj, hddd, stmc, strs, hdrs, cyrs, cybm;
    private EditText discuss_edt;
    private TextView tc_title;
    private RecyclerView canyu, plrec, big_target;
    private SurfaceHolder holder;
    /**
     * Request code for the survey page; onActivityResult reloads the survey list when a result
     * with this code comes back.
     */
    private final int POSTER_RESULT = 9020;
    private MediaPlayer player;
    /**
     * "0" or "1", taken from apply.applyStatus in parseHD and changed by the apply and cancel
     * responses; together with endType it decides what a bmhd tap does.
     */
    private String JoinStatus;
    private SurfaceView surfaceView;
    private ProgressBar progressBar;
    private String Uid;
    /**
     * Runs the banner task; onDestroy cancels it and sets it to null, and startBannerTimer creates
     * a new one if it is null.
     */
    private Timer timer = new Timer();
    /**
     * hdstatus becomes 1 only after a detail response with code "200" and gates nearly every
     * click. webstatus is 1 while the input panel is open. bigimgflage is 1 while the large-image
     * overlay shows. dznum is the praise count shown after the label and changed by praise
     * responses.
     */
    private int dznum = 0, smzk = 0, volzk = 0, hdstatus = 0, webstatus = 0, commentCount = 0, bigimgflage = 0;
    /**
     * signInStatus and signOutStatus hold "0" or "1". seltype is the participation type sent by
     * ActivityApply. signLatitude, signLongitude and qdaddress come from locationInfo and are sent
     * with sign-in and sign-out.
     */
    private String qdaddress, phone, signOutStatus, signInStatus, seltype, stId, signLatitude, signLongitude;
    /**
     * property decides whether the fee row shows and which property tag is highlighted. coast is
     * the fee text shown in that row and in the declaration dialog. vediourl must contain ".mp4"
     * after index 0 before a bfl tap plays anything.
     */
    private String property = "", vediourl = "", coast = "";
    /**
     * Replaced with a new list on every executeTask call, so parameters never carry over from one
     * request to the next.
     */
    private List<NameValuePair> params;
    private String loctype = "";
    private Dialog progressDialog = null;
    /**
     * Fixed image address that sharefun passes to the share sheet.
     */
    private String shareimg = "https://www.community-app.example/images/logo.png";
    /**
     * mFactory holds the method, params, version and HTTP verb for the next request.
     * mListViewFactory sends every request except the survey list, which goes through getComm.
     * Both report to the listener set in initRecourse.
     */
    private ListViewFactoryN mFactory;
    private ListViewFactoryN.GetComm getComm;
    private String shareurl;
    private ListViewFactoryN.PublicServiceNew mListViewFactory;
    /**
     * imgurl holds the '#'-separated banner images from the detail, and hdbts the title used in
     * the share text and passed to the survey list page.
     */
    private String imgurl = "0", hdbts = "";
    /**
     * Participation type from the apply section or from the last successful ActivityApply. It is
     * compared with the literal type strings to pick bmhd images and actions, and emptied when an
     * application is cancelled.
     */
    private String jointype = "";
    /**
     * These three ad fields are set only when adData has linkType "link" and a link starting with
     * "http". addataimg gets its click listener only then, and the tap reports advId through
     * AdvReadNumAdd.
     */
    private String addatdaTitle = "";
    private String addatdaUrl = "";
    private String advId = "";
    /**
     * Recruitment counts kept as the strings the server sent, because the code compares them with
     * "0" rather than parsing them.
     */
    private String peoplenum = "0";
    private String volnum = "0";
    /**
     * Progress state from the detail: "0", "1" or "2". It stays "0" if the activity section is
     * missing.
     */
    private String endType = "0";
    /**
     * mBannerPosition is the pager index bannerHandler computes; mBannerTimerTask is the current
     * scheduled task, and it is cancelled before a new one replaces it.
     */
    private int mBannerPosition;
    private BannerTimerTask mBannerTimerTask;
    private ArrayList<String> advimglist;
    private ImgAdapter mBannerPagerAdapter;
    private HDPhotoAdapter hdPhotoAdapter;
    private HDPhotoBigAdapter hdPhotobigAdapter;
    private HDDissRecyAdapter dissadapter;
    private ViewPager viewpager;
    /**
     * Multiplied by 100 to pick the banner's starting item in parseHD.
     */
    private List<Integer> pictureList = new ArrayList<>();

    /**
     * Preferences reached through getSharePreferences. editor writes the "GPSlbs" choice that
     * openGPSSettings reads back.
     */
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor = null;
    private LinearLayout canyuno;
    /**
     * Declaration texts from the detail, shown in sureDialog for an ordinary or a volunteer
     * application.
     */
    private String liabilityMsg, volLiabilityMsg;

    //获取配置信息

    private SharedPreferences getSharePreferences() {
        // Delegates to AssistantUtil; initView keeps the result in settings and makes editor from
        // it.
        return AssistantUtil.getPreferencesInfo(this);
    }

    @Override
    protected View initView() {
        // Inflated once and kept in Views, and every later findViewById goes through it;
        // onBackPressed sets it to null, and backResult does nothing after that.
        Views = getLayoutInflater().inflate(R.layout.hddellay, null);
        // Sends the "sxst" broadcast with target 3 and this activity's id before any data loads.
        // Like every id lookup in this class, it needs the launching intent to carry extras.
        Intent intent = new Intent("sxst");
        Bundle b = new Bundle();
        b.putInt("target", 3);
        b.putString("id", getIntent().getExtras().getString("id"));
        intent.putExtras(b);
        sendBroadcast(intent);
        // Stored user id, sent as uid in most requests and compared with a fixed value before
        // praise, collect, report, share, rate and join actions.
        Uid = AssistantUtil.queryData(this, "Uid");
        // 获取配置信息
        this.settings = getSharePreferences();
        // 获取编辑器
        this.editor = this.settings.edit();

        ((ImageView) Views.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        hdimg = (ImageView) Views.findViewById(R.id.hdimg);
        scimg = (ImageView) Views.findViewById(R.id.scimg);
        dzimg = (ImageView) Views.findViewById(R.id.dzimg);
        ((RelativeLayout) Views.findViewById(R.id.st)).setOnClickListener(this);
        ((LinearLayout) Views.findViewById(R.id.dz)).setOnClickListener(this);
        ((LinearLayout) Views.findViewById(R.id.pl)).setOnClickListener(this);
        ((LinearLayout) Views.findViewById(R.id.sc)).setOnClickListener(this);
        ((ImageView) Views.findViewById(R.id.d_share)).setOnClickListener(this);
        ((LinearLayout) Views.findViewById(R.id.jb)).setOnClickListener(this);
        ((LinearLayout) Views.findViewById(R.id.cybmrs)).setOnClickListener(this);
        // The same view whose click listener was set a few lines above; it is set again on pll
        // here.
        pll = (LinearLayout) Views.findViewById(R.id.pl);
        pllist = (LinearLayout) Views.findViewById(R.id.pllist);
        mz = (LinearLayout) Views.findViewById(R.id.mz);
        xq = (ScrollView) Views.findViewById(R.id.xq);
        bt = (LinearLayout) Views.findViewById(R.id.bt);
        vl = (LinearLayout) Views.findViewById(R.id.vl);
        canyuno = (LinearLayout) Views.findViewById(R.id.canyuno);
        diss = (LinearLayout) Views.findViewById(R.id.discuss_text);
        ((ImageView) Views.findViewById(R.id.discuss_cancle)).setOnClickListener(this);
        ((TextView) Views.findViewById(R.id.discuss_fb)).setOnClickListener(this);
        ((TextView) Views.findViewById(R.id.plmore)).setOnClickListener(this);
        ((TextView) Views.findViewById(R.id.photoall)).setOnClickListener(this);
        discuss_edt = (EditText) Views.findViewById(R.id.discuss_edt);
        pll.setOnClickListener(this);
        bmhd = (ImageView) Views.findViewById(R.id.bmhd);
        bmhd.setOnClickListener(this);
        hdbt = (TextView) Views.findViewById(R.id.hdbt);
        hdfw = (TextView) Views.findViewById(R.id.hdfw);
        hdsj = (TextView) Views.findViewById(R.id.hdsj);
        hddd = (TextView) Views.findViewById(R.id.hddd);
        ((TextView)Views.findViewById(R.id.dttxt)).setOnClickListener(this);
        tc_title = (TextView) Views.findViewById(R.id.tc_title);
        hdlxr = (TextView) Views.findViewById(R.id.hdlxr);
        stmc = (TextView) Views.findViewById(R.id.stmc);
        strs = (TextView) Views.findViewById(R.id.strs);
        hdrs = (TextView) Views.findViewById(R.id.hdrs);
        cyrs = (TextView) Views.findViewById(R.id.cyrs);
        cybm = (TextView) Views.findViewById(R.id.cybm);
        hdlxr.setOnClickListener(this);
        // Applicant avatars in a five-column grid. Nested scrolling is off so the list does not
        // scroll on its own inside its parent.
        canyu = (RecyclerView) Views.findViewById(R.id.canyu);
        canyu.setHasFixedSize(true);
        canyu.setItemAnimator(new DefaultItemAnimator());
        canyu.setNestedScrollingEnabled(false);
        canyu.setLayoutManager(new GridLayoutManager(this, 5));
        canyu.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
        // cyadapter is declared near the end of the class; it gets its list from ActivityApplyList
        // responses, and onResume calls setloding on it.
        cyadapter = new BMMenberdAdapter(this);
        canyu.setAdapter(cyadapter);
        cyadapter.setmRecyclerxianGridAdapterListener(this);
        // Shows the activity content HTML that parseHD loads; JavaScript is enabled because
        // MyWebViewClient injects imgReset into it after each load.
        hdxq = (WebView) Views.findViewById(R.id.hdxq);
        hdxq.setHorizontalScrollBarEnabled(false);// 水平不显示
        hdxq.setVerticalScrollBarEnabled(false); // 垂直不显示
        hdxq.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings stdxq = hdxq.getSettings();
        stdxq.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        stdxq.setJavaScriptEnabled(true);// 设置支持javascript脚本
        stdxq.setBuiltInZoomControls(false);
        stdxq.setSupportZoom(false);
        stdxq.setSupportZoom(true); // 支持缩放
        stdxq.setTextSize(WebSettings.TextSize.NORMAL);
        hdxq.setWebViewClient(new MyWebViewClient());

        mzsml = (LinearLayout) Views.findViewById(R.id.mzsml);
        // Built in code rather than taken from the layout, then added to mzsml; MyWebViewClient
        // recognizes it by identity to run the height script.
        mzsm = new WebView(this);
        mzsm.setHorizontalScrollBarEnabled(false);// 水平不显示
        mzsm.setVerticalScrollBarEnabled(false); // 垂直不显示
        mzsm.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // This local, also named mz, hides the LinearLayout field mz for the rest of initView; the
        // field was already assigned above, so it is unaffected.
        WebSettings mz = mzsm.getSettings();
        mz.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mz.setJavaScriptEnabled(true);// 设置支持javascript脚本
        mz.setBuiltInZoomControls(false);
        mz.setSupportZoom(false);
        mz.setSupportZoom(true); // 支持缩放
        mz.setTextSize(WebSettings.TextSize.NORMAL);
        mzsm.setWebViewClient(new MyWebViewClient());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mzsml.setLayoutParams(params);
        mzsml.addView(mzsm);

        volsml = (LinearLayout) Views.findViewById(R.id.volsml);
        // Second WebView built in code for the volunteer declaration and added to volsml; parseHD
        // shows vl only when that declaration is not "null".
        volsm = new WebView(this);
        volsm.setHorizontalScrollBarEnabled(false);// 水平不显示
        volsm.setVerticalScrollBarEnabled(false); // 垂直不显示
        volsm.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings volsets = volsm.getSettings();
        volsets.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        volsets.setJavaScriptEnabled(true);// 设置支持javascript脚本
        volsets.setBuiltInZoomControls(false);
        volsets.setSupportZoom(false);
        volsets.setSupportZoom(true); // 支持缩放
        volsets.setTextSize(WebSettings.TextSize.NORMAL);
        volsm.setWebViewClient(new MyWebViewClient());
        LinearLayout.LayoutParams volparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        volsm.setLayoutParams(volparams);
        volsml.addView(volsm);

        // Horizontal thumbnail strip; taps come back through onImgClick(int) with the tapped
        // index.
        hdPhotoAdapter = new HDPhotoAdapter(this);
        RecyclerView phs = (RecyclerView) Views.findViewById(R.id.photo);
        LinearLayoutManager phsm = new LinearLayoutManager(this);
        phsm.setOrientation(LinearLayout.HORIZONTAL);
        phs.setNestedScrollingEnabled(false);
        phs.setLayoutManager(phsm);
        phs.addItemDecoration(new GridSpacingItemDecoration(1, 1, false));
        phs.setAdapter(hdPhotoAdapter);
        hdPhotoAdapter.setItemsListener(this);

        plrec = (RecyclerView) Views.findViewById(R.id.plrec);
        // Survey entries list; its items are replaced by each ActivitySurveyList response.
        dissadapter = new HDDissRecyAdapter(0, this);
        LinearLayoutManager dws = new LinearLayoutManager(this);
        plrec.setLayoutManager(dws);
        plrec.setAdapter(dissadapter);

        // Big-image adapter that gets the same list as hdPhotoAdapter, so index N in the strip is
        // index N here. Its close callback is the no-argument onImgClick.
        hdPhotobigAdapter = new HDPhotoBigAdapter(this);
        hdPhotobigAdapter.setItemsListener(this);

        // A one-row horizontal grid plus PagerSnapHelper, so each fling settles on exactly one
        // image and the list acts like a pager.
        big_target = (RecyclerView) Views.findViewById(R.id.big_target);
        GridLayoutManager phms = new GridLayoutManager(this, 1);
        phms.setOrientation(LinearLayout.HORIZONTAL);
        big_target.setLayoutManager(phms);
        big_target.setAdapter(hdPhotobigAdapter);
        new PagerSnapHelper().attachToRecyclerView(big_target);
        return Views;
    }

    @Override
    public void recResultIndex(int resultid, BMRY bmry) {
        if (resultid == -1) {
            Intent intent = new Intent(this, YLQHDListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("name", "活动参与者列表");
            bundle.putString("id", getIntent().getExtras().getString("id"));
            bundle.putString("method", "ActivityApplyList");
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CYDTActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("method", "stcy");
            bundle.putString("usertype", bmry.getType());
            bundle.putString("id", bmry.getId().toString());
            bundle.putString("timeLengh", "" + bmry.getIntegral().toString());
            bundle.putString("activityCount", "" + bmry.getActivityCount());
            bundle.putString("username", "" + bmry.getUsername().toString());
            bundle.putString("uid", bmry.getUid().toString());
            bundle.putString("phone", "" + bmry.getPhone().toString());
            bundle.putString("identity", "" + bmry.getIdentity().toString());
            bundle.putString("headImg", "" + bmry.getHeadImg().toString());
            // Every member profile opened from here gets method "stcy" and type "-1".
            bundle.putString("type", "-1");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    //点击大图

    //开启公益大图

    @Override
    public void onImgClick(int position) {
        // Sets bigimgflage so Back closes the overlay before leaving the page, then shows imgl and
        // jumps big_target to the tapped index without animation.
        bigimgflage = 1;
        ((RelativeLayout) Views.findViewById(R.id.imgl)).setVisibility(View.VISIBLE);
        big_target.scrollToPosition(position);
    }

    //关闭公益活动大图

    @Override
    public void onImgClick() {
        // Clears bigimgflage and hides imgl, so the next Back press leaves the page instead of
        // closing the overlay.
        bigimgflage = 0;
        ((RelativeLayout) Views.findViewById(R.id.imgl)).setVisibility(View.GONE);
    }

    private void imgReset(WebView wv) {
        // Runs a script in the loaded page that limits every img to 100% of the page width with
        // auto height, so wide images shrink to fit the single column.
        wv.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    /**
     * Shared client for all four WebViews: it adds page scripts after loading and sends every
     * navigation back through AssistantUtil.changurl.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // mzsm, volsm and hdsm get a script that passes the body height, measured with $, to
            // window.yxbl_app.getBodyHeight; it depends on both existing in the page. hdxq does
            // not get it.
            if (view == mzsm || view == volsm) {
                view.getSettings().setJavaScriptEnabled(true);
                view.loadUrl("javascript:window.yxbl_app.getBodyHeight($(document.body).height())");
            }
            if (view == hdsm) {
                view.getSettings().setJavaScriptEnabled(true);
                view.loadUrl("javascript:window.yxbl_app.getBodyHeight($(document.body).height())");
            }
            super.onPageFinished(view, url);
            // Runs for every view using this client, hdxq included, after the base class has
            // handled the finished page.
            imgReset(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, link taps included, is rewritten by changurl and loaded in the
            // same view; returning true tells WebView the app handled it.
            view.loadUrl(AssistantUtil.changurl(HDActivity.this, url));
            return true;
        }
    }

    /**
     * Sent as the page number for the album and survey requests; nothing in this class changes it
     * from 1.
     */
    private int mPageNum = 1;

    @Override
    protected void initRecourse() {
        // Sets up requests and sends the first one: registers with AssistantUtil, starts
        // poolManagernew, builds the factory and both senders, sizes the card, sends
        // ActivityDetail, then installs the one response listener.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new ListViewFactoryN(mTaskDatanew, poolManagernew);
        getComm = mFactory.getComm();
        mListViewFactory = mFactory.createList();
        // Card width is screenWidth minus 30, with margins of 15 on each side and 90 below; on a
        // 1080-pixel-wide screen it is 1050 wide.
        RelativeLayout.LayoutParams nrl = new RelativeLayout.LayoutParams(screenWidth - 30, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nrl.setMargins(15, 0, 15, 90);
        ((RelativeLayout) Views.findViewById(R.id.nr)).setLayoutParams(nrl);
        ((RelativeLayout) Views.findViewById(R.id.messl)).setPadding(15, 15, 15, 0);
        executeTask("0", "0", "ActivityDetail");

        // Single callback for every response. Sign is the method string the request was sent
        // under, and mark is 0 for most responses and 2 for the survey list. Nothing runs once
        // Views is null, which onBackPressed sets before finishing.
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String res, int mark, String Sign) throws JSONException, Exception {
                if (!(Views == null)) {
                    Log.e("mzsm", "res====" + "res======" + res);
                    if (mark == 0) {
                        if (Sign.equals("ActivitySignIn")) {
                            // Response to the sign-in that locationInfo sends; it closes the
                            // progress dialog shown there. On "200" it marks the user signed in;
                            // on any other code it shows the sign-in image again.
                            progressDialog.dismiss();
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("200")) {
                                signInStatus = "1";
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);

                                // After sign-in, a volunteer gets the sign-out image and an
                                // ordinary participant the end image; any other type keeps the
                                // current image.
                                if(jointype.equals("志愿者")){
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qt_img));
                                }else if(jointype.equals("普通参与者")){
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.js_img));
                                }
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "签到失败，请稍后尝试！", 100);
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qd_img));
                            } else {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qd_img));
                            }
                        } else if (Sign.equals("ActivitySignOut")) {
                            // Sign-out response: it closes the progress dialog, and on "200" sets
                            // signOutStatus to "1" and shows the signed-out image; otherwise the
                            // sign-out image stays so the user can retry.
                            progressDialog.dismiss();
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("200")) {
                                signOutStatus = "1";
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.yqt_img));
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "签退失败，请稍后尝试！", 100);
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qt_img));
                            } else {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qt_img));
                            }
                        } else if (Sign.equals("ActivityDetail")) {
                            // Only the detail response goes through handler, so parseHD runs on
                            // handler's Looper instead of inside this callback.
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = res;
                            handler.sendMessage(msg);
                        } else if (Sign.equals("ActivityApplyList")) {
                            // Applicant list. On "200", cybm shows the total with a slash (total
                            // 12 gives "12/"), the grid gets the parsed list and the empty hint
                            // hides; otherwise the hint shows and the old list is kept.
                            JSONObject jsonhd = new JSONObject(res);
                            String tscode = jsonhd.optString("code").toString();
                            if (tscode.equals("200")) {
                                cybm.setText(jsonhd.optString("total").toString() + "/");
                                List<BMRY> stdtallList = ParseDataUtil.parseBMRY(new JSONObject(res));
                                cyadapter.setList(stdtallList);
                                canyuno.setVisibility(View.GONE);
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, jsonhd.optString("message").toString(), 100);
                                cyadapter.notifyDataSetChanged();
                                canyuno.setVisibility(View.VISIBLE);
                            } else {
                                cyadapter.notifyDataSetChanged();
                                canyuno.setVisibility(View.VISIBLE);
                            }
                            // Loads the photo album only when endType is not "0", and the album
                            // response in turn loads the survey list, so an activity in state "0"
                            // gets neither. endType is already set because parseHD reads progress
                            // before it sends this list request.
                            if (!endType.equals("0")) {
                                executeTask(mPageNum + "", "3", "api/v1/IPlusApp/ActivityPhotoAlbumList");
                            }
                        } else if (Sign.equals("CollectionManagementAddApi")) {
                            // Collect toggle. Code "1" means collected (act_sc1 and accent colour)
                            // and "2" means not collected (act_sc2 and grey). Both send a target-1
                            // "sxst" broadcast; "404" only shows a toast.
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("1")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                scimg.setImageDrawable(getResources().getDrawable(R.drawable.act_sc1));
                                ((TextView) Views.findViewById(R.id.sctext))
                                        .setTextColor(getResources().getColor(R.color.ztys));
                                Intent intent = new Intent("sxst");
                                Bundle b = new Bundle();
                                b.putInt("target", 1);
                                intent.putExtras(b);
                                sendBroadcast(intent);
                            } else if (tscode.equals("2")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                scimg.setImageDrawable(getResources().getDrawable(R.drawable.act_sc2));
                                ((TextView) Views.findViewById(R.id.sctext))
                                        .setTextColor(getResources().getColor(R.color.Title2));
                                Intent intent = new Intent("sxst");
                                Bundle b = new Bundle();
                                b.putInt("target", 1);
                                intent.putExtras(b);
                                sendBroadcast(intent);
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "操作失败，请稍后尝试！", 100);
                            }
                        } else if (Sign.equals("PraiseManagementAddApi")) {
                            // Praise toggle. dznum is changed locally instead of reloaded: with 7
                            // praises, "1" shows 8 and "2" shows 6. The broadcast carries the id,
                            // the new count and state "1" or "0".
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("1")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                dzimg.setImageDrawable(getResources().getDrawable(R.drawable.act_dz1));
                                dznum = dznum + 1;
                                ((TextView) Views.findViewById(R.id.dztext)).setText("点赞" + dznum);
                                ((TextView) Views.findViewById(R.id.dztext)).setTextColor(getResources().getColor(R.color.ztys));
                                Intent intent = new Intent("sxst");
                                Bundle b = new Bundle();
                                b.putInt("target", 2);
                                b.putString("id", getIntent().getExtras().getString("id"));
                                b.putString("num", "" + dznum);
                                b.putString("state", "1");
                                intent.putExtras(b);
                                sendBroadcast(intent);
                            } else if (tscode.equals("2")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                dznum = dznum - 1;
                                ((TextView) Views.findViewById(R.id.dztext)).setText("点赞" + dznum);
                                dzimg.setImageDrawable(getResources().getDrawable(R.drawable.act_dz2));
                                ((TextView) Views.findViewById(R.id.dztext)).setTextColor(getResources().getColor(R.color.Title2));
                                Intent intent = new Intent("sxst");
                                Bundle b = new Bundle();
                                b.putInt("target", 2);
                                b.putString("id", getIntent().getExtras().getString("id"));
                                b.putString("num", "" + dznum);
                                b.putString("state", "0");
                                intent.putExtras(b);
                                sendBroadcast(intent);
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "操作失败，请稍后尝试！", 100);
                            }
                        } else if (Sign.equals("ReportManagementAddApi")) {
                            ((TextView) Views.findViewById(R.id.discuss_fb)).setClickable(true);
                            // discuss_fb was disabled when the report was sent; it is re-enabled
                            // above whatever the outcome, so a failed report can be sent again.
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("1")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                // On success the panel closes the same way as through
                                // discuss_cancle: keyboard hidden, webstatus back to 0, panel
                                // hidden and system UI flags reset.
                                imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
                                webstatus = 0;
                                diss.setVisibility(View.GONE);
                                // Only outside night mode and on API 23 or higher are the flags
                                // changed, matching the check made when the panel opened.
                                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                        getWindow().getDecorView().setSystemUiVisibility(1024);
                                    }
                                }
                                // Cleared so the panel starts empty next time; the report and
                                // comment requests read discuss_edt at send time.
                                discuss_edt.setText("");
                                xq.setVisibility(View.VISIBLE);
                                bt.setVisibility(View.VISIBLE);
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "举报失败，请稍后尝试！", 100);
                            } else {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                            }
                        } else if (Sign.equals("CommentManagementAddApi")) {
                            ((TextView) Views.findViewById(R.id.discuss_fb)).setClickable(true);
                            JSONObject dataInfo = new JSONObject(res);
                            // Comment response, handled like the report. Unlike the optString used
                            // elsewhere, the get below throws JSONException when message is
                            // absent, and that exception leaves backResult.
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("1")) {
                                AssistantUtil.ShowToast2(HDActivity.this, dataInfo.get("message").toString(), 100);
                                imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
                                webstatus = 0;
                                diss.setVisibility(View.GONE);
                                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                        getWindow().getDecorView().setSystemUiVisibility(1024);
                                    }
                                }
                                discuss_edt.setText("");
                                xq.setVisibility(View.VISIBLE);
                                bt.setVisibility(View.VISIBLE);
                                executeTask(mPageNum + "", "3", "GetCommentManagementListApi");
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "评论失败，请稍后尝试！", 100);
                            } else {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                            }
                        } else if (Sign.equals("ActivityApply")) {
                            // Join response. On "200", JoinStatus becomes "1" and jointype takes
                            // the seltype just sent. In state "0" the next image is cancel; in
                            // state "1" it is sign-in, with signInStatus reset to "0".
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("200")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                JoinStatus = "1";
                                jointype = seltype;
                                if (endType.equals("0")) {
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qx_img));
                                } else if (endType.equals("1")) {
                                    signInStatus = "0";
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qd_img));
                                }
                                // Reloads applicants with page size 50 instead of the 7 used on
                                // first load, which also restarts the album and survey chain when
                                // endType is not "0".
                                executeTask("1", "50", "ActivityApplyList");
                                Intent intent = new Intent("sxst");
                                Bundle b = new Bundle();
                                b.putInt("target", 1);
                                intent.putExtras(b);
                                sendBroadcast(intent);
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "报名失败，请稍后尝试！", 100);
                            } else {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                            }
                        } else if (Sign.equals("ActivityApplyCancel")) {
                            JSONObject dataInfo = new JSONObject(res);
                            // get throws JSONException if code is missing. On "200", join, sign-in
                            // and type are reset, so the next bmhd tap offers joining again.
                            String tscode = dataInfo.get("code").toString();
                            if (tscode.equals("200")) {
                                JoinStatus = "0";
                                signInStatus = "0";
                                jointype = "";
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                                bmhd.setImageDrawable(getResources().getDrawable(R.drawable.cy_img));

                                executeTask("1", "50", "ActivityApplyList");
                                Intent intent = new Intent("sxst");
                                Bundle b = new Bundle();
                                b.putInt("target", 1);
                                intent.putExtras(b);
                                sendBroadcast(intent);
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "取消失败，请稍后尝试！", 100);
                            } else {
                                AssistantUtil.ShowToast2(HDActivity.this, "" + dataInfo.optString("message").toString(), 100);
                            }
                        } else if (Sign.equals("api/v1/IPlusApp/ActivityPhotoAlbumList")) {
                            // Album response. On "200" both photo adapters get the same parsed
                            // list, so the strip and the large view share indexes.
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            Log.e("mzsm", "syslist====" + tscode);
                            if (tscode.equals("200")) {
                                List stdtallList = ParseDataUtil.parseHDPhoto(new JSONObject(res));
                                hdPhotoAdapter.setStdtList(stdtallList);
                                hdPhotobigAdapter.setStdtList(stdtallList);
                                Log.e("mzsm", "syslist====" + stdtallList.size());
                                ((LinearLayout) Views.findViewById(R.id.photono)).setVisibility(View.GONE);
                                ((TextView) Views.findViewById(R.id.photoall)).setVisibility(View.VISIBLE);
                            } else {
                                ((LinearLayout) Views.findViewById(R.id.photono)).setVisibility(View.VISIBLE);
                                ((TextView) Views.findViewById(R.id.photoall)).setVisibility(View.GONE);
                            }
                            // Sent whatever the album code was, so the survey list loads even when
                            // there are no photos.
                            executeTask(mPageNum + "", "3", "api/v1/IPlusApp/ActivitySurveyList");
                        }
                    } else if (mark == 2) {

                        // Only the survey list is looked for under mark 2; any other Sign arriving
                        // with that mark is ignored.
                        if (Sign.equals("api/v1/IPlusApp/ActivitySurveyList")) {
                            JSONObject dataInfo = new JSONObject(res);
                            String tscode = dataInfo.optString("code").toString();
                            if (tscode.equals("200")) {
                                ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.GONE);
                                List<HDDiss> stdtallList = ParseDataUtil.parseHDDiss(new JSONObject(res));
                                dissadapter.setList(stdtallList);
                                // plmore shows only when more than four surveys came back: 5 rows
                                // show it, 4 hide it.
                                if (stdtallList.size() > 4) {
                                    ((TextView) Views.findViewById(R.id.plmore)).setVisibility(View.VISIBLE);
                                } else {
                                    ((TextView) Views.findViewById(R.id.plmore)).setVisibility(View.GONE);
                                }
                            } else if (tscode.equals("404")) {
                                AssistantUtil.ShowToast2(HDActivity.this, "获取数据失败，请稍后尝试！", 100);
                                ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.VISIBLE);
                                ((TextView) Views.findViewById(R.id.plmore)).setVisibility(View.GONE);
                            } else {
                                ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.VISIBLE);
                                ((TextView) Views.findViewById(R.id.plmore)).setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

    private void parseHD(String res) {
        // Fills the page from the detail JSON. Each section has its own try, so a missing
        // organization, activity, apply, signIn, signOut or adData object skips only that section.
        // Every outcome ends by requesting ActivityApplyList with page 1 and size 7.
        try {
            JSONObject jsonhd = new JSONObject(res);
            String tscode = jsonhd.optString("code").toString();
            if (tscode.equals("200")) {
                // Unlocks the click handlers that check hdstatus; any other code or a parse error
                // sets it to 0.
                hdstatus = 1;
                // detail holds the text of a one-element array. Cutting off the first and last
                // character turns "[{...}]" into "{...}", which becomes data.
                JSONObject data = new JSONObject(jsonhd.optString("detail").toString().substring(1, jsonhd.optString("detail").toString().length() - 1));
                try {
                    // getJSONObject throws when organization is missing, so the catch below runs
                    // and the default image set in the layout stays.
                    JSONObject st = data.getJSONObject("organization");
                    if (st != null) {
                        stmc.setText("社团名字");
                        stId = st.optString("orgId");
                        stmc.setText(st.optString("orgName"));
                        strs.setText("人数：" + st.optString("membersCount"));
                        hdrs.setText("活动：" + st.optString("activityCount"));
                        // Only an imgUrl starting with "http" is loaded with Picasso, with
                        // hnodatd_img shown until it arrives; any other value gets orgmr.
                        if (st.optString("imgUrl").startsWith("http")) {
                            Picasso.with(this)
                                    .load(st.optString("imgUrl"))//这里是图片路径
                                    .placeholder(R.drawable.hnodatd_img)
                                    .into((ImageView) Views.findViewById(R.id.stback));
                        } else {
                            ((ImageView) Views.findViewById(R.id.stback)).setImageDrawable(getResources().getDrawable(R.drawable.orgmr));
                        }
                    } else {
                        ((ImageView) Views.findViewById(R.id.stback)).setImageDrawable(getResources().getDrawable(R.drawable.orgmr));
                    }
                } catch (JSONException mzsm) {
                    Log.e("mzsm", "res===JSONException===" + mzsm.toString());
                }
                try {
                    JSONObject act = data.getJSONObject("activity");
                    if (act != null) {
                        hdbts = act.optString("title").toString();
                        hdbt.setText(act.optString("title").toString());
                        ((TextView) Views.findViewById(R.id.hdxs)).setText(act.optString("type"));
                        imgurl = act.optString("imgUrl").toString();
                        // imgUrl joins several images with '#'. Parts not starting with "http" are
                        // dropped, so "A#B#" with A and B web addresses gives a two-item list. The
                        // pager, its touch listener and the timer are set up only when the whole
                        // string starts with "http".
                        if (imgurl.startsWith("http")) {
                            advimglist = new ArrayList<String>();
                            String[] imgstring = imgurl.split("#");
                            for (int k = 0; k < imgstring.length; k++) {
                                if (imgstring[k].startsWith("http")) {
                                    advimglist.add(imgstring[k]);
                                }
                            }
                            viewpager = (ViewPager) Views.findViewById(R.id.hdimgc);
                            mBannerPagerAdapter = new ImgAdapter(this, advimglist);
                            viewpager.setAdapter(mBannerPagerAdapter);
                            viewpager.setCurrentItem(pictureList.size() * 100);
                            // Returns false so the pager still scrolls itself. It only records
                            // whether a finger is down or moving, so bannerHandler skips its
                            // automatic step during a drag.
                            viewpager.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                        case MotionEvent.ACTION_MOVE:
                                            mIsUserTouched = true;
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            mIsUserTouched = false;
                                            break;
                                    }
                                    return false;
                                }
                            });
                            // Starts or restarts the three-second automatic advance for the banner
                            // just built.
                            startBannerTimer();
                        }
                        // Needs commentCount to be numeric text; a parse failure is not a
                        // JSONException and is not caught by this section's catch.
                        commentCount = Integer.parseInt(act.optString("commentCount").toString());
                        ((TextView) Views.findViewById(R.id.plnum)).setText("(" + act.optString("commentCount") + ")");
                        hdsj.setText(act.optString("activityTime").toString());
                        // Link that sharefun sends, after adjusting its isapp parameter.
                        shareurl = act.optString("linkUrl").toString();
                        // A value equal to the text "null" hides the sponsor row; any other value,
                        // empty included, shows it.
                        if (act.optString("sponsorSupport").equals("null")) {
                            ((LinearLayout) Views.findViewById(R.id.sponsorSupportl)).setVisibility(View.GONE);
                        } else {
                            ((LinearLayout) Views.findViewById(R.id.sponsorSupportl)).setVisibility(View.VISIBLE);
                            ((TextView) Views.findViewById(R.id.sponsorSupport)).setText(act.optString("sponsorSupport"));
                        }
                        ((TextView) Views.findViewById(R.id.applyEndTime)).setText(act.optString("applyEndTime"));
                        hdfw.setText(act.optString("serviceObject").toString());
                        // Kept for geocoding, navigation and the clipboard, and also shown with a
                        // label in hddd.
                        address = act.optString("address").toString();
                        hddd.setText("活动地址:" + act.optString("address").toString());
                        phone = act.optString("phone").toString();
                        // Content equal to "null" is replaced by a placeholder paragraph; gethtml
                        // wraps either one with text colour 474747 and size 14.
                        if (act.optString("content").equals("null")) {
                            hdxq.loadDataWithBaseURL("", AssistantUtil.gethtml("<p>暂无活动说明</p>", "474747", "14"), "text/html", "utf-8", null);
                        } else {
                            hdxq.loadDataWithBaseURL("", AssistantUtil.gethtml(act.optString("content").toString(), "474747", "14"), "text/html", "utf-8", null);
                        }
                        hdlxr.setText(act.optString("contacts") + "  " + act.optString("phone"));
                        //点赞
                        if (act.optString("praiseStatus").toString().equals("0")) {
                            dzimg.setImageDrawable(getResources().getDrawable(R.drawable.act_dz2));
                            ((TextView) Views.findViewById(R.id.dztext)).setTextColor(getResources().getColor(R.color.Title2));
                        } else if (act.optString("praiseStatus").toString().equals("1")) {
                            dzimg.setImageDrawable(getResources().getDrawable(R.drawable.act_dz1));
                            ((TextView) Views.findViewById(R.id.dztext)).setTextColor(getResources().getColor(R.color.ztys));
                        }
                        //收藏
                        if (act.optString("collectionStatus").toString().equals("0")) {
                            scimg.setImageDrawable(getResources().getDrawable(R.drawable.act_sc2));
                            ((TextView) Views.findViewById(R.id.sctext)).setTextColor(getResources().getColor(R.color.Title2));
                        } else if (act.optString("collectionStatus").toString().equals("1")) {
                            scimg.setImageDrawable(getResources().getDrawable(R.drawable.act_sc1));
                            ((TextView) Views.findViewById(R.id.sctext)).setTextColor(getResources().getColor(R.color.ztys));
                        }
                        // Parsed only when neither empty nor "null"; in those cases dznum keeps
                        // its earlier value, 0 on first load.
                        if (!act.optString("praiseCount").toString().equals("")) {
                            if (!act.optString("praiseCount").toString().equals("null")) {
                                dznum = Integer.parseInt(act.optString("praiseCount").toString());
                            }
                        }
                        ((TextView) Views.findViewById(R.id.dztext)).setText("点赞" + dznum);
                        // The label depends on which counts are "0": only volunteers gives the
                        // volunteer wording, only ordinary participants the ordinary wording, and
                        // otherwise both appear, including when both are "0".
                        peoplenum = act.optString("applyNum").toString();
                        volnum = act.optString("volApplyNum").toString();
                        if (peoplenum.equals("0") && !volnum.equals("0")) {
                            ((TextView) Views.findViewById(R.id.zmnum)).setText("志愿者（" + volnum + "人)");
                        } else if (!peoplenum.equals("0") && volnum.equals("0")) {
                            ((TextView) Views.findViewById(R.id.zmnum)).setText("招募人数:" + "普通参与者（" + peoplenum + "人)");
                        } else {
                            ((TextView) Views.findViewById(R.id.zmnum)).setText("招募人数:" + "普通参与者（" + peoplenum + "人),志愿者（" + volnum + "人)");
                        }
                        // Adds both counts plus one: applyNum 10 and volApplyNum 5 give "16>".
                        cyrs.setText(((Integer.parseInt(act.optString("applyNum").toString()) + Integer.parseInt(act.optString("volApplyNum").toString())) + 1) + ">");
                        // A declare of "null" shows mz with a placeholder text; any other value is
                        // loaded into mzsm as given.
                        liabilityMsg = act.optString("declare").toString();
                        if (act.optString("declare").toString().equals("null")) {
                            mz.setVisibility(View.VISIBLE);
                            mzsm.loadDataWithBaseURL("", AssistantUtil.gethtml("<p>暂无活动声明</p>", "474747", "14"), "text/html", "utf-8", null);
                        } else {
                            mzsm.loadDataWithBaseURL("", AssistantUtil.gethtml(act.optString("declare").toString(), "474747", "14"), "text/html", "utf-8", null);
                        }
                        // Volunteer declaration. vl shows only when it is not "null", and
                        // sureDialog shows the same text for a volunteer application.
                        volLiabilityMsg = act.optString("volDeclare").toString();
                        if (!volLiabilityMsg.equals("null")) {
                            volsm.loadDataWithBaseURL("", AssistantUtil.gethtml(volLiabilityMsg, "474747", "14"), "text/html", "utf-8", null);
                            vl.setVisibility(View.VISIBLE);
                        } else {
                            vl.setVisibility(View.GONE);
                        }
                        // Starts an asynchronous geocode of address; the coordinates arrive later
                        // in onGeocodeSearched and are used only for navigation.
                        addressChangeLat();
                        //活动状态
                        endType = act.optString("progress").toString();
                        //活动属性
                        property = act.optString("property");
                        // Either of the two free labels hides the fee row; any other property
                        // shows it and stores fee in coast for sureDialog.
                        if (property.equals("免费") || property.equals("公益免费")) {
                            ((LinearLayout) Views.findViewById(R.id.feel)).setVisibility(View.GONE);
                        } else {
                            ((LinearLayout) Views.findViewById(R.id.feel)).setVisibility(View.VISIBLE);
                            coast = act.optString("fee").toString();
                            ((TextView) Views.findViewById(R.id.fee)).setText(coast);
                        }
                        // Adds one tag view per entry in propertyList. The entry whose name equals
                        // property gets the accent colour and border_corner_f; the others get
                        // Title2 and border_corner_hk.
                        JSONArray proprety = (JSONArray) act.get("propertyList");
                        for (int h = 0; h < proprety.length(); h++) {
                            JSONObject obj = (JSONObject) proprety.get(h);
                            String propretys = obj.optString("name");
                            if (propretys.equals(property)) {
                                TextView mess = new TextView(this);
                                mess.setText(obj.optString("name"));
                                mess.setPadding(25, 5, 25, 5);
                                mess.setTextSize(12);
                                mess.setTextColor(getResources().getColor(R.color.ztys));
                                mess.setBackground(getResources().getDrawable(R.drawable.border_corner_f));
                                LinearLayout.LayoutParams messp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                ((LinearLayout) Views.findViewById(R.id.propertyl)).addView(mess, messp);
                            } else {
                                TextView mess = new TextView(this);
                                mess.setText(obj.optString("name"));
                                mess.setPadding(25, 5, 25, 5);
                                mess.setTextSize(12);
                                mess.setTextColor(getResources().getColor(R.color.Title2));
                                mess.setBackground(getResources().getDrawable(R.drawable.border_corner_hk));
                                LinearLayout.LayoutParams messp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                ((LinearLayout) Views.findViewById(R.id.propertyl)).addView(mess, messp);
                            }
                        }
                    }
                } catch (JSONException mzsm) {
                    Log.e("mzsm", "res===JSONException===" + mzsm.toString());
                }
                try {
                    JSONObject joinst = data.getJSONObject("apply");
                    // Applied state and type; both stay at their previous values if the apply
                    // section is missing.
                    if (joinst != null) {
                        JoinStatus = joinst.optString("applyStatus").toString(); // 0未参与1已报名
                        jointype = joinst.optString("type").toString();
                    }
                } catch (JSONException mzsm) {
                    Log.e("mzsm", "res===JSONException===" + mzsm.toString());
                }
                try {
                    JSONObject joinst = data.getJSONObject("signIn");
                    if (joinst != null) {
                        // Sign-in state "0" or "1", read separately from sign-out so a missing
                        // signOut section does not reset it.
                        signInStatus = joinst.optString("signInStatus").toString(); // 0,1
                    }
                } catch (JSONException mzsm) {
                    Log.e("mzsm", "res===JSONException===" + mzsm.toString());
                }
                try {
                    JSONObject joinst = data.getJSONObject("signOut");
                    if (joinst != null) {
                        signOutStatus = joinst.optString("signOutStatus").toString(); // 0,1
                    }
                } catch (JSONException mzsm) {
                    Log.e("mzsm", "res===JSONException===" + mzsm.toString());
                }
                // Picks the bmhd image. In state "0" it shows join or cancel and hides pllist. In
                // state "1", someone not joined gets join, someone not yet signed in gets sign-in,
                // and a signed-in volunteer gets sign-out or signed-out.
                if (endType.equals("0")) {
                    if (JoinStatus.equals("0")) {
                        bmhd.setImageDrawable(getResources().getDrawable(R.drawable.cy_img));
                    } else if (JoinStatus.equals("1")) {
                        bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qx_img));
                    }
                    pllist.setVisibility(View.GONE);
                } else if (endType.equals("1")) {
                    pllist.setVisibility(View.VISIBLE);
                    if (JoinStatus.equals("0")) {
                        bmhd.setImageDrawable(getResources().getDrawable(R.drawable.cy_img));
                    } else if (signInStatus.equals("0")) {
                        bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qd_img));
                    }else if(signInStatus.equals("1")&&jointype.equals("志愿者")){
                        if (signOutStatus.equals("0")) {
                            bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qt_img));
                        } else  {
                            bmhd.setImageDrawable(getResources().getDrawable(R.drawable.yqt_img));
                        }
                    }
                } else if (endType.equals("2")) {
                    // In state "2", initiators, ordinary participants, volunteers who never signed
                    // in and people who never joined all get the end image. Only a volunteer who
                    // signed in but not out gets sign-out.
                    pllist.setVisibility(View.VISIBLE);
                    if (JoinStatus.equals("1")) {
                        if(jointype.equals("发起者")){
                            bmhd.setImageDrawable(getResources().getDrawable(R.drawable.js_img));
                        }else if (jointype.equals("普通参与者")) {
                            bmhd.setImageDrawable(getResources().getDrawable(R.drawable.js_img));
                        }else if (jointype.equals("志愿者")) {
                            if (signInStatus.equals("0")) {
                                bmhd.setImageDrawable(getResources().getDrawable(R.drawable.js_img));
                            }else{
                                if (signOutStatus.equals("0")) {
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.qt_img));
                                } else {
                                    bmhd.setImageDrawable(getResources().getDrawable(R.drawable.js_img));
                                }
                            }
                        }
                    } else if (JoinStatus.equals("0")) {
                        bmhd.setImageDrawable(getResources().getDrawable(R.drawable.js_img));
                    }
                }
                ((TextView)Views.findViewById(R.id.dttxt)).setVisibility(View.VISIBLE);
                try {
                    JSONObject addata = data.getJSONObject("adData");
                    if (addata != null) {
                        if (addata.optString("imgUrl").startsWith("http")) {
                            Log.e("mzsm", "res===RelativeLayout===" + ((RelativeLayout) Views.findViewById(R.id.messl)).getWidth());
                            // Ad image height is half the card width, or half the screen width
                            // before the card is laid out; a 1050-wide card gives 525.
                            int imgheight = screenWidth / 2;
                            if (((RelativeLayout) Views.findViewById(R.id.messl)).getWidth() > 0) {
                                imgheight = ((RelativeLayout) Views.findViewById(R.id.messl)).getWidth() / 2;
                            }
                            ((RelativeLayout) Views.findViewById(R.id.addataimgr)).setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams imgl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgheight);
                            ((RelativeLayout) Views.findViewById(R.id.addataimgr)).setLayoutParams(imgl);
                            RelativeLayout.LayoutParams mesimg = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgheight);
                            ((ImageView) Views.findViewById(R.id.addataimg)).setLayoutParams(mesimg);
                            Picasso.with(this)
                                    .load(addata.optString("imgUrl"))//这里是图片路径
                                    .placeholder(R.drawable.hnodatd_img)
                                    .into((ImageView) Views.findViewById(R.id.addataimg));
                        } else {
                            ((RelativeLayout) Views.findViewById(R.id.addataimgr)).setVisibility(View.GONE);
                        }
                        // Only a "link" type with an "http" link makes the image clickable; other
                        // ads show without a click action.
                        if (addata.optString("linkType").toString().equals("link")) {
                            if (addata.optString("linkUrl").startsWith("http")) {
                                addatdaTitle = addata.optString("title");
                                addatdaUrl = addata.optString("linkUrl");
                                ((ImageView) Views.findViewById(R.id.addataimg)).setOnClickListener(this);
                                advId = addata.optString("adNum");
                            }
                        }
                    } else {
                        ((RelativeLayout) Views.findViewById(R.id.addataimgr)).setVisibility(View.GONE);
                    }
                } catch (JSONException mzsm) {
                    Log.e("mzsm", "res===JSONException===" + mzsm.toString());
                }
                // Sent even if some sections failed, so the applicant list and the chain after it
                // always load.
                executeTask("1", "7", "ActivityApplyList");

            } else {
                hdstatus = 0;
                AssistantUtil.ShowToast2(HDActivity.this, "获取数据失败，请稍后尝试！", 100);
                executeTask("1", "7", "ActivityApplyList");
            }
        } catch (JSONException mzsm) {
            hdstatus = 0;
            Log.e("mzsm", "res===JSONException===" + mzsm.toString());
            executeTask("1", "7", "ActivityApplyList");
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that constructs
     * the activity. Only what 1 leads to parseHD; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String cy = msg.obj.toString();
            if (msg.what == 1) {
                parseHD(cy);
            }
            super.handleMessage(msg);
        }
    };

    private void executeTask(String page, String rows, String Sign) {
        // Builds params for the request named by Sign, then gives method, params, a version string
        // and POST to mFactory before starting a sender. page and rows are used only where a
        // branch reads them. A Sign with no branch leaves params empty and sends nothing.
        params = new ArrayList<NameValuePair>();
        if (Sign.equals("ActivityDetail")) {
            // Detail request: the activity id and the user id.
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("v1");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("CollectionManagementAddApi")) { // 收藏
            // Collect, praise, comment and report all send pId, modularId 1005, uid and the title
            // now shown in hdbt. The clicks that send them check hdstatus first, so the title is
            // loaded by then.
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1005"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));
            mFactory.setMethod(Sign);
            // Collect, praise, comment and report use this two-space version string; the activity
            // endpoints use "v1", the ad counter "v2" and the album and survey lists "api".
            mFactory.setIPv("  ");//2个空格
            mFactory.setParams(params);
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("PraiseManagementAddApi")) { // 点赞
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1005"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("  ");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("CommentManagementAddApi")) {
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1005"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));
            // Rating always sent as five stars; content is the panel text, checked as non-empty
            // before this is called.
            params.add(new BasicNameValuePair("star", "5")); // 手机应用的评价星级默认5星
            params.add(new BasicNameValuePair("content", discuss_edt.getText().toString()));
            mFactory.setMethod(Sign);
            mFactory.setIPv("  ");
            mFactory.setParams(params);
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("ReportManagementAddApi")) { // 举报
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1005"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("content", discuss_edt.getText().toString()));
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));
            mFactory.setMethod(Sign);
            mFactory.setIPv("  ");
            mFactory.setParams(params);
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("ActivityApplyList")) {
            // Applicant list: page and rows come from the caller, 1 and 7 from parseHD or 1 and 50
            // after joining or cancelling.
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("pageSize", rows));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("v1");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("ActivityApply")) {
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
            // seltype must be set before this, either by the bmhd click or by the sureDialog
            // confirm, which sets it again from its sign.
            params.add(new BasicNameValuePair("type", seltype));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("v1");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("ActivityApplyCancel")) {
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("v1");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("ActivitySignIn")) {
            // Sign-in and sign-out send the coordinates and the joined address that locationInfo
            // stored just before it called here.
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("latitude", signLatitude));
            params.add(new BasicNameValuePair("longitude", signLongitude));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("address", qdaddress));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("v1");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("ActivitySignOut")) {
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("latitude", signLatitude));
            params.add(new BasicNameValuePair("longitude", signLongitude));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("address", qdaddress));
            mFactory.setMethod(Sign);
            mFactory.setIPv("v1");
            mFactory.setParams(params);
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("AdvReadNumAdd")) {
            // page carries the ad number here; the result has no branch in backResult, so nothing
            // on screen changes.
            params.add(new BasicNameValuePair("adNum", page));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(Sign);
            mFactory.setIPv("v2");
            mFactory.setParams(params);
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("api/v1/IPlusApp/ActivityPhotoAlbumList")) {
            // Page size fixed at 5 whatever rows is.
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("pageSize", "5"));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("api");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (Sign.equals("api/v1/IPlusApp/ActivitySurveyList")) {
            // The only request sent through getComm; backResult handles its response under mark 2.
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("pageSize", "5"));
            mFactory.setMethod(Sign);
            mFactory.setParams(params);
            mFactory.setIPv("api");
            mFactory.setHQFS("POST");
            getComm.init();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.st:
                // st is made unclickable before launching, so a second tap cannot open the page
                // twice; onResume makes it clickable again.
                if (hdstatus == 1) {
                    ((RelativeLayout) Views.findViewById(R.id.st)).setClickable(false);
                    Intent intent = new Intent(this, STActivity.class);
                    Bundle b = new Bundle();
                    b.putString("id", stId);
                    intent.putExtras(b);
                    startActivity(intent);
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            // Opens the full survey list for this activity, with the title and modularId 1005;
            // plmore stays disabled until onResume.
            case R.id.plmore: {
                ((TextView) Views.findViewById(R.id.plmore)).setClickable(false);
                Intent intent = new Intent(this, YLQListActivity.class);
                Bundle b = new Bundle();
                b.putString("name", "活动评价");
                b.putString("title", hdbts);
                b.putString("modularId", "1005");
                b.putString("id", getIntent().getExtras().getString("id"));
                b.putString("method", "api/v1/IPlusApp/ActivitySurveyList");
                intent.putExtras(b);
                startActivity(intent);
                break;
            }
            // Opens the full album list for this activity; photoall stays disabled until onResume.
            case R.id.photoall: {
                ((TextView) Views.findViewById(R.id.photoall)).setClickable(false);
                Intent intent = new Intent(this, YLQListActivity.class);
                Bundle b = new Bundle();
                b.putString("name", "活动相册");
                b.putString("id", getIntent().getExtras().getString("id"));
                b.putString("method", "api/v1/IPlusApp/ActivityPhotoAlbumList");
                intent.putExtras(b);
                startActivity(intent);
                break;
            }
            case R.id.jb:
                // Opens the input panel in report mode. fous brings up the keyboard, the panel
                // slides in with evaluate_up, type becomes "jb", and webstatus 1 makes Back close
                // the panel first.
                if (hdstatus == 1) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(HDActivity.this);
                    } else {
                        fous();
                        Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.evaluate_up);
                        diss.startAnimation(inAnimation);
                        type = "jb";
                        tc_title.setText("举报");
                        discuss_edt.setHint("请输入您的举报内容");
                        webstatus = 1;
                        diss.setVisibility(View.VISIBLE);
                        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                // Outside night mode on API 23 or higher, the decor view is laid
                                // out full screen with a light status bar while the panel is open;
                                // closing the panel resets these flags.
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.dz:
                // Sends the praise toggle; the response decides whether the count goes up or down.
                if (hdstatus == 1) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(HDActivity.this);
                    } else {
                        executeTask("0", "0", "PraiseManagementAddApi");
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.sc:
                // Sends the collect toggle; the response code says which state the activity is now
                // in.
                if (hdstatus == 1) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(HDActivity.this);
                    } else {
                        executeTask("0", "0", "CollectionManagementAddApi");
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.d_share:
                // Sharing uses shareurl and hdbts, both set by parseHD, so it is offered only
                // after a good detail load.
                if (hdstatus == 1) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(HDActivity.this);
                    } else {
                        sharefun();
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.pl:
                //评价
                if (hdstatus == 1) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(HDActivity.this);
                    } else {
                        if (endType.equals("1") || endType.equals("2")) {
                            if (jointype.equals("发起者")) {
                                exitDialog("发起者不能参与调查！", "ts");
                            } else {
                                String url = "https://www.community-app.example/Activity/ActivitySurvey?type=ActivitySurvey&uid=" + Uid + "&id=" + getIntent().getExtras().getString("id");
                                Intent intent = new Intent(this, WebImgCameraActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "活动评价");
                                bundle.putInt("target", 1);
                                bundle.putString("id", "");
                                bundle.putString("phone", "");
                                bundle.putString("url", url);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, POSTER_RESULT);
                            }
                        } else {
                            exitDialog("活动未开始，暂不能评价！", "ts");
                        }
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.cybmrs:
                // Opens the same applicant list as the adapter's -1 item; cybmrs is disabled until
                // onResume.
                if (hdstatus == 1) {
                    ((LinearLayout) Views.findViewById(R.id.cybmrs)).setClickable(false);
                    Intent intent = new Intent(this, YLQHDListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "活动参与者列表");
                    bundle.putString("id", getIntent().getExtras().getString("id"));
                    bundle.putString("method", "ActivityApplyList");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.bfl:
                // Plays only when vediourl has ".mp4" after index 0. Without storage permission it
                // asks with code 222 and does nothing more on this tap.
                if (hdstatus == 1) {
                    if (vediourl.indexOf(".mp4") > 0) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
                        } else {
                            loadvedio();
                            ((LinearLayout) Views.findViewById(R.id.bfl)).setVisibility(View.GONE);
                        }
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.hdlxr:
                // Dials phone from the detail; nothing happens before a good load, and no notice
                // is shown.
                if (hdstatus == 1) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone)));
                }
                break;
            case R.id.bmhd:
                // Main action button; what it does depends on endType, JoinStatus, jointype and
                // the sign statuses, the same inputs parseHD used to pick its image.
                if (hdstatus == 1) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(HDActivity.this);
                    } else {
                        Log.e("", "res======endType====" + endType+"=="+"++"+"=="+JoinStatus);
                            // Before the start, a joined user is offered cancellation; the confirm
                            // of the "qxhd" notice sends ActivityApplyCancel.
                            if (endType.equals("0")) {
                                if (JoinStatus.equals("1")) {
                                    exitDialog("取消活动报名后短时间内不能再次报名参与活动以及取消活动！", "qxhd");
                                } else {
                                    // The type comes from the recruitment counts: volnum "3" with
                                    // peoplenum "0" picks the volunteer type. When both are
                                    // non-zero, or both are "0", the user picks in the "xzbm"
                                    // dialog.
                                    if (!volnum.equals("0") && peoplenum.equals("0")) {
                                        seltype = "志愿者";
                                        exitDialog("您是否确定参与本次活动的志愿者？", "bmhd");
                                    } else if (volnum.equals("0") && !peoplenum.equals("0")) {
                                        seltype = "普通参与者";
                                        exitDialog("您是否确定参与本次活动", "bmhd");
                                    } else {
                                        exitDialog("请选择参与活动的类型", "xzbm");
                                    }
                                }
                            } else if (endType.equals("1")) {
                                // In state "1", people who have not joined can still join. A
                                // joined user who is not signed in signs in through Request, and a
                                // signed-in volunteer who has not signed out signs out the same
                                // way.
                                if (JoinStatus.equals("0")) {
                                    if (!volnum.equals("0") && peoplenum.equals("0")) {
                                        seltype = "志愿者";
                                        exitDialog("您是否确定参与本次活动的志愿者？", "bmhd");
                                    } else if (volnum.equals("0") && !peoplenum.equals("0")) {
                                        seltype = "普通参与者";
                                        exitDialog("您是否确定参与本次活动", "bmhd");
                                    } else {
                                        exitDialog("请选择参与活动的类型", "xzbm");
                                    }
                                }else if(JoinStatus.equals("1")){
                                    if(signInStatus.equals("0")){
                                        Request();
                                    }else if(signInStatus.equals("1")&&jointype.equals("志愿者")){
                                        if (signOutStatus.equals("0")) {
                                            Request();
                                        }
                                    }
                                }
                            } else if (endType.equals("2")) {
                                // After the end only a volunteer who signed in but not out can
                                // act, by signing out; initiators and everyone else get no action.
                                if (JoinStatus.equals("1")) {
                                    if (jointype.equals("发起者")) {
                                    } else if (jointype.equals("志愿者")) {
                                        if(signInStatus.equals("1")){
                                            if (signOutStatus.equals("0")) {
                                                Request();
                                            }
                                        }
                                    }
                                }
                            }
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.discuss_cancle:
                // Closes the input panel without sending: hides the keyboard, clears webstatus,
                // resets the system UI flags and makes xq and bt visible.
                if (hdstatus == 1) {
                    imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
                    webstatus = 0;
                    diss.setVisibility(View.GONE);
                    if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                            getWindow().getDecorView().setSystemUiVisibility(1024);
                        }
                    }
                    xq.setVisibility(View.VISIBLE);
                    bt.setVisibility(View.VISIBLE);
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.discuss_fb:
                //评论
                if (hdstatus == 1) {
                    ((TextView) Views.findViewById(R.id.discuss_fb)).setClickable(false);
                    if (type.equals("pl")) {
                        if ("".equals(discuss_edt.getText().toString())) {
                            ((TextView) Views.findViewById(R.id.discuss_fb)).setClickable(true);
                            AssistantUtil.ShowToast2(HDActivity.this, getString(R.string.diss_null), 500);
                        } else {
                            executeTask("", "", "CommentManagementAddApi");
                        }
                    } else if (type.equals("jb")) {
                        if ("".equals(discuss_edt.getText().toString())) {
                            ((TextView) Views.findViewById(R.id.discuss_fb)).setClickable(true);
                            AssistantUtil.ShowToast2(HDActivity.this, "请填写举报内容！", 500);
                        } else {
                            executeTask("", "", "ReportManagementAddApi");
                        }
                    }
                } else {
                    exitDialog("获取活动数据失败，请稍后尝试！", "ts");
                }
                break;
            case R.id.addataimg:
                // Only set as listener when the ad link starts with "http". The tap opens the link
                // in WebImgCameraActivity and reports the view through AdvReadNumAdd with advId.
                if (addatdaUrl.startsWith("http")) {
                    ((ImageView) Views.findViewById(R.id.addataimg)).setClickable(false);
                    Intent intent = new Intent(this, WebImgCameraActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", addatdaTitle);
                    bundle.putInt("target", 1);
                    bundle.putString("id", "");
                    bundle.putString("phone", "");
                    bundle.putString("typeId", "");
                    bundle.putString("type", "");
                    bundle.putString("title", addatdaTitle);
                    bundle.putString("url", addatdaUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    executeTask(advId, "", "AdvReadNumAdd");
                }
                break;
            case R.id.dttxt:
                // Opens the map choice dialog for the activity address.
                dtDialog();
                break;

        }
    }

    // 获取界面返回的活动填写的评价结果

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with POSTER_RESULT reloads the survey list, whatever resultCode is; rows is
        // empty, but that request ignores it.
        if (requestCode == POSTER_RESULT) {
            executeTask(mPageNum + "", "", "api/v1/IPlusApp/ActivitySurveyList");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void fous() {
        // Makes discuss_edt focusable and focused, then forces the soft keyboard. It also stores
        // imm, which the code that closes the panel uses afterwards.
        discuss_edt.setFocusable(true);
        discuss_edt.setFocusableInTouchMode(true);
        discuss_edt.requestFocus();
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(discuss_edt, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void sharefun() {
        // An isapp parameter with an empty value gets "0" appended: a link ending in "&isapp="
        // ends in "&isapp=0". A link without isapp is sent unchanged.
        String shareu = shareurl;
        Uri uri = Uri.parse(shareu);
        String iscj = uri.getQueryParameter("isapp");
        if (iscj != null) {
            if (iscj.equals("")) {
                shareu = shareu.replace("isapp=", "isapp=0");
            }
        }
        // The same sentence built around hdbts is used for both the title and the text of the
        // share.
        AssistantUtil.showShare1(this, "我正在社区1+1关注#" + hdbts + "#，一起来参加吧！", "我正在社区1+1关注#" + hdbts + "#，一起来参加吧！", shareu, shareimg, false, null, false);
    }

    private void loadvedio() {
        // Shows surfaceView in place of hdimg and plays vediourl in a loop once ready; the
        // progress bar hides when preparation finishes.
        surfaceView = (SurfaceView) Views.findViewById(R.id.surfaceView);
        surfaceView.setVisibility(View.VISIBLE);
        hdimg.setVisibility(View.GONE);
        progressBar = (ProgressBar) Views.findViewById(R.id.progressBar);
        // A new MediaPlayer per call; onDestroy stops and releases whichever one is current.
        player = new MediaPlayer();
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "video/mp4");
            headers.put("Accept-Ranges", "bytes");
            headers.put("Status", "206");
            headers.put("Cache-control", "no-cache");
            Uri videoUrl = Uri.parse(vediourl);
            player.setDataSource(this.getApplicationContext(), videoUrl, headers);
            holder = surfaceView.getHolder();
            // The callback hands the holder to player once the surface exists, so video frames
            // appear only after surfaceCreated.
            holder.addCallback(new MyCallBack());
            // prepare blocks the calling thread until the player is ready or throws.
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.INVISIBLE);//视频加载好了，进度条不显示
                    player.start();
                    player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void exitDialog(String mes, String sign) {
        // One overlay used for every notice and choice; sign decides which parts show and what
        // confirm and cancel do. Its listeners are bound again on every call, so only the latest
        // sign takes effect.
        Log.e("", "res====exitDialog()======" + sign + mes);
        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // These six signs show mes as a plain message and hide the title and both type choices.
        if (sign.equals("qdhd") || sign.equals("qthd") || sign.equals("gpsts") || sign.equals("qxhd") || sign.equals("bmhd") || sign.equals("ts")) {
            ((TextView) Views.findViewById(R.id.ts_title)).setVisibility(View.GONE);
            ((LinearLayout) Views.findViewById(R.id.xzcy)).setVisibility(View.GONE);
            ((ImageView) Views.findViewById(R.id.xianl)).setVisibility(View.GONE);
            ((LinearLayout) Views.findViewById(R.id.xzvol)).setVisibility(View.GONE);
            ((TextView) Views.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tsmess)).setText(mes);
        }
        // "xzbm" hides the message and confirm, then shows the two type choices; each one opens
        // sureDialog with its own declaration.
        if (sign.equals("xzbm")) {
            ((TextView) Views.findViewById(R.id.tssure)).setVisibility(View.GONE);
            ((TextView) Views.findViewById(R.id.tsmess)).setVisibility(View.GONE);
            ((TextView) Views.findViewById(R.id.ts_title)).setVisibility(View.VISIBLE);
            ((ImageView) Views.findViewById(R.id.xianl)).setVisibility(View.VISIBLE);
            ((LinearLayout) Views.findViewById(R.id.xzcy)).setVisibility(View.VISIBLE);
            ((LinearLayout) Views.findViewById(R.id.xzvol)).setVisibility(View.VISIBLE);
            ((LinearLayout) Views.findViewById(R.id.xzcy)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureDialog("我已阅读相关的“活动申明”", "cy",liabilityMsg);
                }
            });
            ((LinearLayout) Views.findViewById(R.id.xzvol)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sureDialog("我已阅读相关的“志愿者申明”", "vol",volLiabilityMsg);
                }
            });
        }
        // The same six signs get a confirm button; "xzbm" leaves it hidden because the choice rows
        // take its place.
        if (sign.equals("qdhd") || sign.equals("gpsts") || sign.equals("qthd") || sign.equals("qxhd") || sign.equals("bmhd") || sign.equals("ts")) {
            ((TextView) Views.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "gpsts" confirm stores "gps" so later sign-ins go straight to the settings
                    // screen while GPS is off, then opens those settings with request code 4.
                    if (sign.equals("gpsts")) {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 4); // 设置完成后返回到原来的界面
                        editor.putString("GPSlbs", "gps");
                        editor.commit();
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    } else if (sign.equals("bmhd")) {
                        // Confirming a single-type application goes on to the declaration matching
                        // seltype; no request is sent until that declaration is accepted.
                        if (seltype.equals("志愿者")) {
                        sureDialog("我已阅读相关的“志愿者申明”", "vol",volLiabilityMsg);
                        } else if (seltype.equals("普通参与者")) {
                            sureDialog("我已阅读相关的“活动申明”", "cy",liabilityMsg);
                        }
                    } else if (sign.equals("qdhd") || sign.equals("qthd")) {
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    } else if (sign.equals("qxhd")) {
                        // Cancellation is sent only from this confirm, after the warning shown for
                        // "qxhd".
                        executeTask("", "", "ActivityApplyCancel");
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    } else if (sign.equals("ts")) {
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    } else {
                        intent = new Intent(HDActivity.this, CreadSTActivity.class);
                        bundle = new Bundle();
                        bundle.putString("name", "创建社团");
                        bundle.putString("method", "CreatOrganizationAdd");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ((TextView) Views.findViewById(R.id.tssure)).setVisibility(View.GONE);
        }
        // Cancel shows for every sign except "ts", which has only the confirm button.
        if (sign.equals("qdhd") || sign.equals("gpsts") || sign.equals("xzbm") || sign.equals("qthd") || sign.equals("qxhd") || sign.equals("bmhd")) {
            ((TextView) Views.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the GPS prompt stores "weblbs", so later sign-ins locate without
                    // asking about GPS again, and locates right away.
                    if (sign.equals("gpsts")) {
                        locationInfo();
                        editor.putString("GPSlbs", "weblbs");
                        editor.commit();
                    }
                    ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);

                }
            });
        } else {
            ((TextView) Views.findViewById(R.id.tscancle)).setVisibility(View.GONE);
        }
    }

    private void sureDialog(String mes, String sign, String note) {
        // Declaration dialog in the second overlay. It shows the cyl panel, the title for sign
        // "vol" or "cy", note as HTML and an agreement checkbox, and its confirm sends
        // ActivityApply.
        Log.e("", "res====exitDialog()======" + sign + mes);
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.cyl)).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.dtl)).setVisibility(View.GONE);
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A volunteer declaration never shows the cost line.
        if (sign.equals("vol")) {
            ((TextView) Views.findViewById(R.id.ts_two_title)).setText("志愿者申明");
            ((TextView) Views.findViewById(R.id.cost)).setVisibility(View.GONE);
        } else {
            ((TextView) Views.findViewById(R.id.ts_two_title)).setText("活动申明");
            // For an ordinary application the cost line shows only when property equals the
            // hdProperty2 string, with coast put into the sentence.
            if(property.equals(getString(R.string.hdProperty2))){
                ((TextView) Views.findViewById(R.id.cost)).setVisibility(View.VISIBLE);
                ((TextView) Views.findViewById(R.id.cost)).setText("因为本活动是众筹，暂未开通线上支付功能，所以在活动现场缴费"+coast+"元");
            }
        }
        ((CheckBox) Views.findViewById(R.id.smxz)).setText(mes);
        ((TextView) Views.findViewById(R.id.nrxs)).setVisibility(View.GONE);
        // hdsm comes from the layout and is set up again on each call; MyWebViewClient runs the
        // height script for it once note has loaded.
        hdsm = (WebView) Views.findViewById(R.id.hdsm);
        hdsm.setVisibility(View.VISIBLE);
        hdsm.setHorizontalScrollBarEnabled(false);// 水平不显示
        hdsm.setVerticalScrollBarEnabled(false); // 垂直不显示
        hdsm.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        ((LinearLayout) Views.findViewById(R.id.hdsml)).setVisibility(View.VISIBLE);
        WebSettings hdsms = hdsm.getSettings();
        hdsms.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        hdsms.setJavaScriptEnabled(true);// 设置支持javascript脚本
        hdsms.setBuiltInZoomControls(false);
        hdsms.setSupportZoom(false);
        hdsms.setSupportZoom(true); // 支持缩放
        hdsms.setTextSize(WebSettings.TextSize.NORMAL);
        hdsm.setWebViewClient(new MyWebViewClient());
        hdsm.loadDataWithBaseURL("", AssistantUtil.gethtml(note, "9e9e9e", "14"), "text/html", "utf-8", null);

        ((TextView) Views.findViewById(R.id.ts_two_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the box is checked. seltype is set again from sign, so the
                // type always matches the declaration shown, and both overlays close.
                if (((CheckBox) Views.findViewById(R.id.smxz)).isChecked()) {
                    if(sign.equals("vol")){
                        seltype = "志愿者";
                        executeTask("", "", "ActivityApply");
                    }else{
                        seltype = "普通参与者";
                        executeTask("", "", "ActivityApply");
                    }
                    ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setVisibility(View.GONE);
                    ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                } else {
                    AssistantUtil.ShowToast2(HDActivity.this, "请先仔细阅读相关的申明，并同意", 100);
                }
            }
        });
        ((TextView) Views.findViewById(R.id.ts_two_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Passes the surface to player once it is created; changes and destruction are not handled.
     */
    private class MyCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (AssistantUtil.verifyPermissions(grantResults)) {
                    openGPSSettings();
                }
                break;
        }

    }

    //打开GPS设置界面
    private void openGPSSettings() {
        // When the SIM state text equals simState6, the stored "GPSlbs" choice decides the path;
        // any other state locates at once. An empty choice locates if GPS is on and otherwise asks
        // through "gpsts". "weblbs" always locates, and "gps" locates or opens settings.
        String olabinfo = AssistantUtil.readSIMCard(this);
        if (olabinfo.equals(getString(R.string.simState6))) {
            boolean enableGPS = Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER);
            if (settings.getString("GPSlbs", "").equals("")) {
                if (enableGPS) {
                    locationInfo();
                } else {
                    exitDialog(getString(R.string.los_mess), "gpsts");
                }
            } else {
                if (settings.getString("GPSlbs", "").equals("weblbs")) {
                    locationInfo();
                } else if (settings.getString("GPSlbs", "").equals("gps")) {
                    if (enableGPS) {
                        locationInfo();
                    } else {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 4); // 设置完成后返回到原来的界面
                    }
                }
            }
        } else {
            locationInfo();
        }
    }

    private void chuliditu(int whichid) {
        // R.id.gd and R.id.bd each open their navigation app through MapNaviUtils when installed
        // and otherwise offer a download page; R.id.fz copies address. Every choice then closes
        // the overlay.
        if (whichid == R.id.gd) {
            if (AssistantUtil.MapNaviUtils.isGdMapInstalled(HDActivity.this)) {
                Log.e("address", "latitude=" + latitude + "longitude=" + longitude + "address=" + address);
                AssistantUtil.MapNaviUtils.openGaoDeNavi(HDActivity.this, 0, 0, null, latitude, longitude, address);
            } else {
                AssistantUtil.ShowToast2(HDActivity.this, "您还未安装高德地图！", 100);
                new AlertDialog.Builder(this).setMessage("下载高德地图？").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("http://www.autonavi.com/"));
                        startActivity(i);
                    }
                }).setNegativeButton(R.string.cancel, null).show();

            }
        } else if (whichid == R.id.bd) {
            if (AssistantUtil.MapNaviUtils.isBaiduMapInstalled(HDActivity.this)) {
                AssistantUtil.MapNaviUtils.openBaiDuNavi(HDActivity.this, 0, 0, null, latitude, longitude, address);
            } else {
                AssistantUtil.ShowToast2(HDActivity.this, "您还未安装百度地图！", 100);
                new AlertDialog.Builder(HDActivity.this).setMessage("下载百度地图？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("下载", new DialogInterface.OnClickListener() {// 添加一个按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {// 设置按钮的响应事件
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("http://map.baidu.com/zt/client/index/"));
                                startActivity(i);
                            }
                        }).show();
            }
        } else if (whichid == R.id.fz) {
            // Copies address as plain text through the clipboard service.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(address);
            AssistantUtil.ShowToast2(HDActivity.this, "复制成功，赶快去粘贴吧！", 500);
        }
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setVisibility(View.GONE);

    }

    //调用地图APP

    private void dtDialog() {
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.cyl)).setVisibility(View.GONE);
        ((LinearLayout) Views.findViewById(R.id.dtl)).setVisibility(View.VISIBLE);
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setOnClickListener(new View.OnClickListener() {
            // Map chooser in the same overlay as sureDialog, showing dtl instead of cyl. The
            // confirm and cancel listeners are rebound, so the dialog opened last owns those
            // buttons.
            @Override
            public void onClick(View v) {
            }
        });
        ((RadioGroup) Views.findViewById(R.id.dt_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Log.e("", "res====checkedId========" + checkedId);
                // whichId keeps the last checked radio button between openings and starts as
                // R.id.gd.
                whichId = checkedId;
            }
        });

        ((TextView) Views.findViewById(R.id.ts_two_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses latitude and longitude, which are 0 until the geocode of address
                // succeeds.
                chuliditu(whichId);
            }
        });
        ((TextView) Views.findViewById(R.id.ts_two_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Default map choice, used when the user confirms without touching the radio group.
     */
    private int whichId = R.id.gd;

    // 获取手机中的地址信息

    private void locationInfo() {
        // Shows the progress dialog, then asks MyLocationListener for a fix. The sign-in or
        // sign-out response, or a failed fix, closes the dialog.
        progressDialog = ShowMyDialog();
        progressDialog.show();
        final MyLocationListener mylocation = MyLocationListener.getInstance(true);
        mylocation.init(HDActivity.this);
        mylocation.setmListener(new MyLocationListener.LocationInfoListener() {
            @Override
            public void backLocationResult(AMapLocation newmLocation, int loctio) {
                AssistantUtil.clearMemory(HDActivity.this);
                // loctio 1 stores the fix and sends sign-in or sign-out; -1 closes the dialog and
                // shows the error text.
                if (1 == loctio) { // 获取地址信息成功
                    signLatitude = String.valueOf(newmLocation.getLatitude());
                    signLongitude = String.valueOf(newmLocation.getLongitude());
                    // City, district and road joined with no separator form the address sent with
                    // the sign request.
                    qdaddress = newmLocation.getCity().toString() + newmLocation.getDistrict().toString() + newmLocation.getRoad().toString();
                    // Sign-in comes first; sign-out is sent only when the user is already signed
                    // in and signOutStatus is "0".
                    if(JoinStatus.equals("1")){
                        if (signInStatus.equals("0")) {
                            executeTask("", "", "ActivitySignIn");
                        } else if (signOutStatus.equals("0")) {
                            executeTask("", "", "ActivitySignOut");
                        }
                    }
                } else if (-1 == loctio) {// 获取地址信息失败
                    progressDialog.dismiss();
                    AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.lbs_erron_c), 500);
                }
            }
        });

    }

    private Dialog ShowMyDialog() {// 地图加载框
        // Loading dialog showing the animated progress image from window_layout. It does not close
        // on an outside tap but can be closed with Back.
        Dialog dialog = new Dialog(this, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.window_layout, null);
        ImageView loding = (ImageView) view.findViewById(R.id.progressbar);
        AnimationDrawable animation = (AnimationDrawable) loding.getDrawable();
        if (animation != null) {
            if (!animation.isRunning()) {
                animation.start();
            }
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }


    private void addressChangeLat() {
        // Forward-geocodes address within "中国" asynchronously, with this activity as the listener.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery query = new GeocodeQuery(address, "中国");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only rCode 1000 is taken as success here. A null or empty address list leaves latitude
        // and longitude unchanged.
        if (rCode == 1000) {
            Log.e("geocodeResult", "geocodeResult=====" + geocodeResult);
            // 地址无法解析时结果列表可能为空
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && !geocodeResult.getGeocodeAddressList().isEmpty()) {
                // Takes the first match's coordinates; other matches are ignored.
                latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
                longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    void Request() {
        //使用动态权限申请
        String message = AssistantUtil.checkLocPermission(this, 1);
        if (message.equals("0")) {
        } else {
            if (message.equals("1")) {
                openGPSSettings();
            }
        }
    }

    @Override
    public void onResume() {
        // Re-enables every view a click disabled before starting another activity, so each can be
        // used again after returning.
        super.onResume();
        Log.e("onResume", "onResume=====");
        // Called on cyadapter each time the page resumes.
        cyadapter.setloding();
        ((RelativeLayout) Views.findViewById(R.id.st)).setClickable(true);
        ((LinearLayout) Views.findViewById(R.id.cybmrs)).setClickable(true);
        ((TextView) Views.findViewById(R.id.plmore)).setClickable(true);
        ((TextView) Views.findViewById(R.id.photoall)).setClickable(true);
        ((TextView) Views.findViewById(R.id.discuss_fb)).setClickable(true);
        ((ImageView) Views.findViewById(R.id.addataimg)).setClickable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in order: first the input panel, then the large-image overlay, and
        // only then the page.
        if (webstatus == 1) {
            imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
            webstatus = 0;
            diss.setVisibility(View.GONE);
            return;
        } else {
            if (bigimgflage != 0) {
                bigimgflage = 0;
                ((RelativeLayout) Views.findViewById(R.id.imgl)).setVisibility(View.GONE);
            } else {
                if (!(Views == null)) {
                    // Setting Views to null makes backResult ignore any response that arrives
                    // after this.
                    Views = null;
                }
                System.gc();
                finish();
            }
        }

    }

    /**
     * Declared here but created in initView; onResume and the applicant responses use it.
     */
    private BMMenberdAdapter cyadapter = null;

    @Override
    protected void onDestroy() {
        // Releases the current player and cancels the banner task and timer, so no banner message
        // is scheduled after the page is gone.
        super.onDestroy();
        if (player != null) {//player不为空，就停止它，再释放它
            player.stop();
            player.release();
            player = null;
        }
        if (mBannerTimerTask != null) {
            mBannerTimerTask.cancel();
            mBannerTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, if the focused view is an EditText and the touch is outside it, the
        // keyboard is hidden twice: through the focused view's token and, once imm exists, through
        // discuss_edt's.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
                if (imm != null) {
                    imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //点击位置不在输入框内时返回true

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the touch with the field's window rectangle using strict bounds. A field at
        // left 0 and top 100, 300 by 50, keeps the keyboard for a touch at (150, 120) and hides it
        // for (150, 200); edge pixels count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //点击空白位置 隐藏软键盘


    private void hideKeyboard(IBinder token) {
        // A null token, as when no view has focus, does nothing; HIDE_NOT_ALWAYS leaves a keyboard
        // the user opened explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Set by the banner touch listener while a finger is down or moving; bannerHandler skips its
     * step while it is true.
     */
    private boolean mIsUserTouched = false;

    /**
     * 启动轮播定时器
     */

    private void startBannerTimer() {
        // Reuses timer, or makes a new one after onDestroy nulled it, and cancels any earlier task
        // so only one advance is ever scheduled.
        if (timer == null) {
            timer = new Timer();
        }
        if (mBannerTimerTask != null) {
            mBannerTimerTask.cancel();
        }
        mBannerTimerTask = new BannerTimerTask(bannerHandler);
        if (timer != null && mBannerTimerTask != null) {
            // First run after 3000 ms, then every 3000 ms, with bannerHandler given to the task.
            timer.schedule(mBannerTimerTask, 3000, 3000);
        }
    }

    /**
     * Each message moves the banner one page forward unless a finger is on it; it returns true to
     * mark the message handled.
     */
    Handler bannerHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (!mIsUserTouched) {
                mBannerPosition = viewpager.getCurrentItem();
                // 轮播到下一页，页数按10000循环
                mBannerPosition = (mBannerPosition + 1) % 10000;
                viewpager.setCurrentItem(mBannerPosition);
            }
            return true;
        }
    });

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // With more than one banner image, index 0 jumps to 5 and any index past 5 jumps to 1,
        // without animation.
        if(advimglist.size()>1){
                if (position < 1) { // 首位之前，跳转到末尾（N）
                    viewpager.setCurrentItem(5, false);
                } else if (position > 5) { // 末位之后，跳转到首位（1）
                    viewpager.setCurrentItem(1, false); // false:不显示跳转过程的动画
                }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
