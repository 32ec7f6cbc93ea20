package com.drareto.Iplus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.CYDTActivity;
import com.drareto.Iplus.CaptureActivity;
import com.drareto.Iplus.CommunityLocationSelectActivity;
import com.drareto.Iplus.FeedbackActivity;
import com.drareto.Iplus.FunShowActivity;
import com.drareto.Iplus.HDActivity;
import com.drareto.Iplus.R;
import com.drareto.Iplus.STActivity;
import com.drareto.Iplus.YLQHDListActivity;
import com.drareto.Iplus.YLQListActivity;
import com.drareto.Iplus.advert.GuideViewAdvertPager;
import com.drareto.Iplus.customAdapter.MyAdapter;
import com.drareto.Iplus.customAdapter.RightMenuAdapter;
import com.drareto.Iplus.customAdapter.SQST_H_RecyAdapter;
import com.drareto.Iplus.customAdapter.Sqst_h_Adapter;
import com.drareto.Iplus.customAdapter.Sqst_yws_Adapter;
import com.drareto.Iplus.factory.PublicViewFactory;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.SerAdImgEntity;
import com.drareto.Iplus.model.YLQModel;
import com.drareto.Iplus.niorgai.StatusBarCompat;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.RefreshLayout;
import com.drareto.Iplus.widget.ScrollLinearLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicServiceFragment extends BaseFragment implements View.OnClickListener, MyAdapter.AdvPageItemsListener, GuideViewAdvertPager.GuideViewAdvertPagerListener, Sqst_h_Adapter.GyhdfwItemsListener, SQST_H_RecyAdapter.sqstfwItemsListener, RightMenuAdapter.ItemsListener, Sqst_yws_Adapter.GyhdfwItemsListener {
    private View view;
    private ImageView add;
    private List<String> advlist;
    private RecyclerView sqhdRecyclerView;
    private Sqst_h_Adapter CommDynRecyAdapter;
    private SQST_H_RecyAdapter sqstadapter;
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    private RecyclerView sqstRecyclerView;
    private LinearLayout publicadv;
    private RecyclerView ywsRecyclerView;
    private Sqst_yws_Adapter ywsadapter;
    private View layoutRight;
    private RecyclerView menulistRight;
    private RightMenuAdapter rightadapter;
    private PopupWindow popRight;
    private RecyclerView mRecyclerView;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    private String toor1 = "0";
    private AppBarLayout mAppBarLayout;
    private int expendedtag = 2;
    private int expendedtag1;
    private GuideViewAdvertPager mAdvertPager;
    private DataBroadcastReceiver mBroadcastReceiver;
    private int newint = 0;
    private RefreshLayout mRefreshLayout;
    private int stnum = 0;
    private int des = 0;
    private PublicViewFactory nFactory;
    private List<AdvOnClick> dynChlist;
    private List<SerAdImgEntity> advertList = new ArrayList<>();

    public PublicServiceFragment() {

    }

    @Override
    public void backViewPagerIndex(int index) {
        // Advert taps need a login; otherwise notLoginingDialog is shown.
        if ("1".equals(loginState)) {
            if (advertList.size() == 0 || index > advertList.size()) {
                return;
            }

            // String.valueOf turns a null link into the text "null", so the startsWith checks
            // below never run on null.
            String str = String.valueOf(advertList.get(index).getLinkUrl());

            if (str.equals("null")) {
                String s1 = advertList.get(index).getLinkUrl();
                if (s1 != null) {
                    if (s1.startsWith("http")) {
                        mUtil.Jump(getActivity(), "详情", 1, advertList.get(index).getLinkUrl().toString(), "", "", "0");
                    }
                }
            } else {
                if (str.startsWith("http")) {
                    mUtil.Jump(getActivity(), "详情", 1, str, "", "", "0");
                }
            }
        } else {
            mUtil.notLoginingDialog(getActivity());
        }
    }

    //开启轮播图
    private void startTimer() {
        // Timer(true) runs on a daemon thread, so it won't keep the process alive. The task fires
        // at once and then every 2000 ms.
        mTimer = new Timer(true);
        mTimerTask = new MyTimerTask();
        mTimer.schedule(mTimerTask, 0, 2000);
    }


    /**
     * run() is called on the timer thread, so it only posts message 1 to timehandler, which does
     * the view work on the main thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            timehandler.sendMessage(message);
        }
    }

    // 停止轮播图 并销毁
    private void stopTimer() {
        // A cancelled Timer cannot schedule again. Auto-scroll resumes only through another
        // startTimer call.
        mTimer.cancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.e("onAttach", "onAttach========");
    }

    @Override
    protected void lazyLoad() throws Resources.NotFoundException, JSONException {
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View initView() throws JSONException {
        view = getActivity().getLayoutInflater().inflate(R.layout.gyhdlay, null);
        zhedie();
        publicadv = (LinearLayout) view.findViewById(R.id.publicadv);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.sw);
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.headerview, null);
        // 获取动画
        ImageView icon = (ImageView) headerView.findViewById(R.id.progressbar);
        // 开始
        AnimationDrawable animationDrawable = (AnimationDrawable) icon.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mRefreshLayout.setRefreshHeader(headerView);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // parseMsgnum adds one to newint on each successful reply. The counter is
                    // zeroed before the chain runs again, or each refresh would raise it further.
                    newint = 0;
                    excuteAPBCC();
                }

            });
        }
        LinearLayout relativeLayout0 = (LinearLayout) view.findViewById(R.id.titlel);
        relativeLayout0.setOnClickListener(this);


        // Sizes scale from a 1080-wide design. At screenWidth 1080 the card is 1000 wide and
        // 1080*453000/1241/1080 = 365 high, with 40/60/40 margins; at 720 it is 666 by 243. The
        // product screenWidth*453000 stays within int for widths up to 4740.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 1000 / 1080, screenWidth * 453000 / 1241 / 1080);
        layoutParams.setMargins(screenWidth * 40 / 1080, screenWidth * 60 / 1080, screenWidth * 40 / 1080, 0);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.funshownr);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setOnClickListener(this);

        // Same scaling with 473000: at 1080 the image is 1000 by 381, which is 16 taller than its
        // 365 container.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(screenWidth * 1000 / 1080, screenWidth * 473000 / 1241 / 1080);
        sunshownimg = (ImageView) view.findViewById(R.id.funshown);
        sunshownimg.setLayoutParams(layoutParams1);

        // advlist must exist before getAdvertList runs, since that method clears and fills it.
        advlist = new ArrayList<>();
        // The advert area is 10/13 of the width, so 1080 wide gives 830 high. The pager images
        // below use the same size.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(screenWidth, screenWidth * 10 / 13);
        RelativeLayout relativeLayout1 = (RelativeLayout) view.findViewById(R.id.publicadv_Layout);
        relativeLayout1.setLayoutParams(layoutParams2);

        // Fills advlist from the cached advert reply. mAdvertPager is still null here, so seturl
        // is skipped and the list goes to the constructor instead. With no cache, a blank
        // ImageView holds the space.
        getAdvertList();
        if (advlist.size() != 0) {
            Log.e("res", "res====GURMCGURMCGURMCGURMC===advlist=" + advlist.size());
            mAdvertPager = new GuideViewAdvertPager(getActivity(), advlist, publicadv, screenWidth);
            mAdvertPager.isContinue = true;
            mAdvertPager._defImg = R.drawable.logo43;
            mAdvertPager.imgHeight = screenWidth * 10 / 13;
            mAdvertPager.imgWidth = screenWidth;
            mAdvertPager.density = density;
            mAdvertPager.imgParams = new ViewGroup.LayoutParams(screenWidth, screenWidth * 10 / 13);
            mAdvertPager.mScaleType = ImageView.ScaleType.CENTER_CROP;
            mAdvertPager.viewPagerDataFactory();
            mAdvertPager.advertLooper();
            mAdvertPager.setmListener(this);
        } else {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth * 10 / 13));
            relativeLayout1.addView(imageView);
        }

        ((TextView) view.findViewById(R.id.hd_more)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.st_more)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.ws_more)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.yqxt)).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.yqlt)).setOnClickListener(this);
        CommDynRecyAdapter = new Sqst_h_Adapter(getActivity());
        CommDynRecyAdapter.setItemsListener(this);
        sqstadapter = new SQST_H_RecyAdapter(0, getActivity());
        sqstadapter.setItemsListener(this);
        sqhdRecyclerView = (RecyclerView) view.findViewById(R.id.sqhd_list);
        sqhdRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager sqhdMang = new GridLayoutManager(getActivity(), 2);
        sqhdMang.setOrientation(LinearLayoutManager.HORIZONTAL);
        sqhdRecyclerView.setLayoutManager(sqhdMang);
        sqhdRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));
        sqhdRecyclerView.setAdapter(CommDynRecyAdapter);

        // Registered here and unregistered in onDestroy; the two must stay paired.
        mBroadcastReceiver = new DataBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("sxst");
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);


        sqstRecyclerView = (RecyclerView) view.findViewById(R.id.sqst_list);
        sqstmang = new ScrollLinearLayoutManager(getActivity());
        sqstmang.setOrientation(sqstmang.HORIZONTAL);
        sqstRecyclerView.setLayoutManager(sqstmang);
        sqstRecyclerView.setNestedScrollingEnabled(false);
        sqstRecyclerView.setHasFixedSize(true);
        sqstRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 2, false));
        sqstRecyclerView.setAdapter(sqstadapter);
        startTimer();


        ywsadapter = new Sqst_yws_Adapter(getActivity());
        ywsadapter.setItemsListener(this);
        ywsRecyclerView = (RecyclerView) view.findViewById(R.id.yws_list);
        GridLayoutManager ywsMang = new GridLayoutManager(getActivity(), 2);
        ywsMang.setOrientation(LinearLayoutManager.HORIZONTAL);
        ywsRecyclerView.setLayoutManager(ywsMang);
        ywsRecyclerView.setNestedScrollingEnabled(false);
        ywsRecyclerView.setHasFixedSize(true);
        ywsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 3, false));
        ywsRecyclerView.setAdapter(ywsadapter);

        // The factory and rightadapter must be created before initdata. initdata starts requests
        // through nFactory and, via parseMsgnum, gives the menu list to rightadapter.
        nFactory = new PublicViewFactory(mTaskDatanew, poolManagernew);
        nFactory.setPublicListener(new PublicView());
        rightadapter = new RightMenuAdapter(getActivity());
        initdata();
        return view;
    }

    /**
     * Forwards each reply to handler, with the reply code as what and the text as obj. Replies
     * arriving while view is null are dropped.
     */
    private class PublicView implements PublicViewFactory.PublicServicListener {
        @Override
        public void backResult(String result, int rescode) throws JSONException, Exception {
            if (view != null) {
                Log.e("res", "res========" + rescode + result);
                // handler was created on the main thread, so its cases run there and can touch
                // views.
                Message message = Message.obtain();
                message.what = rescode;
                message.obj = result;
                handler.sendMessage(message);
            }
        }
    }

    private void initdata() {
        try {
            // Cached replies are replayed through the same parsers first, so the screen fills
            // before the network chain started by excuteAPBCC below returns. Keys here are
            // tempDepId followed by the API name and must match the keys the parse methods write.
            String sure = settings.getString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", "");//独立栏目接口
            dynChlist = new ArrayList<>();
            // A cached value of "-1" is treated the same as no cached value.
            if (!sure.equals("-1") && !"".equals(sure)) {
                JSONObject jsonObject = new JSONObject(sure);
                if ("1".equals(jsonObject.optString("code").toString())) {
                    dynChlist = mDataUtil.parseMicrType(new JSONObject(sure), getActivity(), dynChlist, "益乐圈", "1");
                }
            }
            String sthd = settings.getString(tempDepId + "GetOrganizationActivityListApi", "");//获取社区活动
            if (!sthd.equals("")) {
                parsesthd(sthd);
            }
            String sqst = settings.getString(tempDepId + "GetOrganizationListApi", "");//获取社区社团
            if (!sqst.equals("")) {
                parsesqst(sqst);
            }
            String godl = settings.getString(tempDepId + "GetOrganizationDynamicListsApi", "");//获取组织动态
            if (!godl.equals("")) {
                parseyws(godl);
            }
            String gurmc = settings.getString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, "");//获取消息提醒条数
            Log.e("res", "res====GURMCGURMCGURMCGURMC====" + gurmc + sure);
            if (!gurmc.equals("")) {
                parseMsgnum(gurmc);
            }
            getAdvertList();
            depname();
            excuteAPBCC();//独立栏目+背景
        } catch (JSONException e) {
            Log.e("res", "parse error: cached replies", e);
        }
    }

    /**
     * Each branch that opens a screen first makes its view unclickable, so a quick double tap
     * opens it once. onResume makes them all clickable again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlel://选择组织
                if ("1".equals(loginState)) {
                    // For department 8510128, every uid other than the listed one gets qhDialog
                    // instead of the picker.
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(getActivity());
                    } else {
                        ((LinearLayout) view.findViewById(R.id.titlel)).setClickable(false);
                        Intent intent = new Intent(getActivity(), CommunityLocationSelectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("target", 3);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.add://添加
                if ("1".equals(loginState)) {
                    // A null or empty function list shows a message instead of an empty popup.
                    if (dynChlist != null) {
                        if (dynChlist.size() > 0) {
                            rightMenu();
                        } else {
                            mUtil.tsDialog(getActivity(), "暂无数据");
                        }
                    } else {
                        mUtil.tsDialog(getActivity(), "暂无数据");
                    }
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.homeScan://扫码
                if ("1".equals(loginState)) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(getActivity());
                    } else {
                        ((ImageView) view.findViewById(R.id.homeScan)).setClickable(false);
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CaptureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("flage", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.hd_more://益群活动
                if ("1".equals(loginState)) {
                    ((TextView) view.findViewById(R.id.hd_more)).setClickable(false);
                    Intent mIntent = new Intent(getActivity(), YLQHDListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "益起来");
                    bundle.putString("id", tempDepId);
                    bundle.putString("method", "STHD");
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.st_more:
                if ("1".equals(loginState)) {
                    ((TextView) view.findViewById(R.id.st_more)).setClickable(false);
                    Intent mIntent = new Intent(getActivity(), YLQHDListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "益邻圈");
                    bundle.putString("method", "GetOrganizationListApi");
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.ws_more:
                if ("1".equals(loginState)) {
                    ((TextView) view.findViewById(R.id.ws_more)).setClickable(false);
                    Intent mIntent = new Intent(getActivity(), YLQHDListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "益往事");
                    bundle.putString("id", "");
                    bundle.putString("method", "GetOrganizationDynamicListsApi");
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.yqxt://意见或问题反馈界面
                Intent intent3 = new Intent(getActivity(), FeedbackActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("target", "1");
                intent3.putExtras(bundle2);
                startActivity(intent3);
                break;
            case R.id.yqlt://意见或问题反馈界面
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("target", "1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.funshownr:
                if ("1".equals(loginState)) {
                    ((RelativeLayout) view.findViewById(R.id.funshownr)).setClickable(false);
                    Intent intent2 = new Intent(getActivity(), FunShowActivity.class);
                    Bundle bundle1 = new Bundle();
                    intent2.putExtras(bundle1);
                    startActivity(intent2);
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
        }
    }

    /**
     * Tapping add while the popup is showing closes it. Otherwise a new popup is built each time,
     * 2/5 of the screen wide (432 at 1080).
     */
    private void rightMenu() {
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        } else {
            layoutRight = getActivity().getLayoutInflater().inflate(R.layout.pop_menurightlist, null);
            menulistRight = (RecyclerView) layoutRight.findViewById(R.id.menulist);
            LinearLayoutManager mang = new LinearLayoutManager(getActivity());
            menulistRight.setLayoutManager(mang);
            menulistRight.setAdapter(rightadapter);
            rightadapter.setList(dynChlist);
            rightadapter.setItemsListener(this);
            popRight = new PopupWindow(layoutRight, screenWidth * 2 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable, here fully transparent, is what lets outside touches dismiss
            // a PopupWindow on older Android versions.
            ColorDrawable dw = new ColorDrawable(0);
            popRight.setBackgroundDrawable(dw);
            popRight.update();
            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popRight.setTouchable(true);// 设置人是否可以进行点击
            popRight.setOutsideTouchable(true);// 设置外部是否可以点击获取焦点
            popRight.setFocusable(true);// 设置是否可以进行键盘监听
            popRight.showAsDropDown(add, 0, 0);
            popRight.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // ACTION_OUTSIDE arrives because setOutsideTouchable is true. The popup is
                    // dismissed and the event reported as handled.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popRight.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void zhedie() {
        ImageView homeScan = (ImageView) view.findViewById(R.id.homeScan);
        homeScan.setOnClickListener(this);
        add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarCompat.setStatusBarColorForCollapsingToolbar(getActivity(), mAppBarLayout, mCollapsingToolbarLayout, mToolbar, 0);
        //设置展开
        expendedtag = 1;
        //监听AppBarLayout偏移
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.e("advres", "home=DataBroadcastReceiver====" + verticalOffset);
                // Toolbar alpha follows how far the bar has collapsed. An offset of -150 with a
                // 300 scroll range gives 0.5, and fully collapsed gives 1.
                mToolbar.setBackgroundColor(AssistantUtil.changeAlpha(getResources().getColor(R.color.tmb), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Pull-to-refresh is enabled only when the bar is fully expanded (offset 0) and
                // expendedtag has reached 2. Any other offset disables it.
                if (expendedtag != 2 || verticalOffset != 0) {
                    mRefreshLayout.setEnabled(false);
                    if (expendedtag1 != verticalOffset) {
                        // This is the 20% mark: with a 500 scroll range, offsets below -100 count
                        // as collapsing.
                        if (verticalOffset < -(appBarLayout.getTotalScrollRange() * 0.2)) {
                            if (des != verticalOffset) {
                                des = verticalOffset;
                            }
                            Log.e("advres", "expendedtag====打开系数=折叠中=" + verticalOffset);
                        } else {
                            Log.e("advres", "expendedtag====打开系数=非折叠=" + verticalOffset);
                        }
                        expendedtag1 = verticalOffset;
                    } else {
                        Log.e("advres", "expendedtag====打开系数=折叠完=" + verticalOffset);
                        if (verticalOffset < -(appBarLayout.getTotalScrollRange() * 0.2)) {
                            if (des != verticalOffset) {
                                des = verticalOffset;
                            }
                        }
                    }

                } else {
                    if (des != verticalOffset) {
                        des = verticalOffset;
                    }
                    mRefreshLayout.setEnabled(true);
                    Log.e("advres", "expendedtag====打开系数=展开=" + verticalOffset);
                }
                // zhedie sets expendedtag to 1, and it goes to 2 on the first callback with offset
                // 0. That first expanded callback therefore still leaves refresh disabled.
                if (expendedtag != 2) {
                    if (verticalOffset == 0) {
                        expendedtag++;
                    }
                }
            }
        });
    }

    private void depname() {
        // Logged-out users see a fixed title instead of the stored DeptName.
        String DeptName = "";
        if ("1".equals(loginState)) {
            DeptName = mUtil.queryData(getActivity(), "DeptName");
        } else {
            DeptName = "体验社区";
        }
        ((TextView) view.findViewById(R.id.titles)).setText(DeptName);
    }

    //获取社区活动
    private void excuteGetSTHD() {
        PublicViewFactory.GetSTHD initRequest = nFactory.getSTHD();
        List<NameValuePair> parmList = new ArrayList<NameValuePair>();
        parmList.add(new BasicNameValuePair("deptId", tempDepId));
        parmList.add(new BasicNameValuePair("uid", Uid));
        parmList.add(new BasicNameValuePair("orgId", ""));
        parmList.add(new BasicNameValuePair("keyword", ""));
        parmList.add(new BasicNameValuePair("type", ""));
        parmList.add(new BasicNameValuePair("property", ""));
        parmList.add(new BasicNameValuePair("serviceObject", ""));
        parmList.add(new BasicNameValuePair("page", "1"));
        // These lists load only the first page of 5 items.
        parmList.add(new BasicNameValuePair("pageSize", "5"));
        nFactory.setMethod("ActivityList");
        nFactory.setParams(parmList);
        nFactory.setIPv("v1");
        nFactory.setHQFS("POST");
        initRequest.init();
    }

    //获取社区社团
    private void excuteGetSQST() {
        PublicViewFactory.GetSQST initRequest = nFactory.getSQST();
        List<NameValuePair> parmList = new ArrayList<NameValuePair>();
        parmList.add(new BasicNameValuePair("deptId", tempDepId));
        parmList.add(new BasicNameValuePair("page", "1"));
        parmList.add(new BasicNameValuePair("uId", Uid));
        parmList.add(new BasicNameValuePair("pageSize", "5"));
        nFactory.setMethod("GetOrganizationListApi");
        nFactory.setIPv(" ");
        nFactory.setHQFS("GET");
        nFactory.setParams(parmList);
        initRequest.init();
    }

    //独立栏目+显示背景
    private void excuteAPBCC() {
        PublicViewFactory.GetAPBCC initRequest = nFactory.getAPBCC();
        List<NameValuePair> parmList = new ArrayList<NameValuePair>();
        nFactory.setMethod("api/v1/IPlusApp/AppPBCircleCustom");
        nFactory.setHQFS("POST");
        nFactory.setIPv("api");
        nFactory.setParams(parmList);
        initRequest.init();
    }

    //社区动态
    private void excuteGODL() {
        PublicViewFactory.GetGODL initGODL = nFactory.getGODL();
        List<NameValuePair> parmList = new ArrayList<NameValuePair>();
        parmList.add(new BasicNameValuePair("deptId", tempDepId));
        parmList.add(new BasicNameValuePair("page", "1"));
        parmList.add(new BasicNameValuePair("uid", Uid));
        parmList.add(new BasicNameValuePair("pageSize", "5"));
        nFactory.setMethod("GetOrganizationDynamicListsApi");
        nFactory.setHQFS("GET");
        nFactory.setIPv(" ");
        nFactory.setParams(parmList);
        initGODL.init();
    }

    //获取广告图片的路径
    private void excuteGetDynamicAdvertImg() {
        PublicViewFactory.DynamicAdvertImg initRequest = nFactory.getDynAdvertImg();
        List<NameValuePair> parmList = new ArrayList<NameValuePair>();
        parmList.add(new BasicNameValuePair("deptId", tempDepId));
        parmList.add(new BasicNameValuePair("page", "1"));
        parmList.add(new BasicNameValuePair("pageSize", "10"));
        nFactory.setMethod("api/appapisecure/GetIPlusServiceAdvertisingApi");
        nFactory.setParams(parmList);
        nFactory.setIPv("api");
        nFactory.setHQFS("GET");
        initRequest.init();
    }

    //获取广告图片的路径
    private void getAdvertList() {
        try {
            String GetIPlusServiceAdvertisingApi = settings.getString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, "");
            if (!GetIPlusServiceAdvertisingApi.equals("")) {
                JSONObject requestObj = new JSONObject(GetIPlusServiceAdvertisingApi);
                if (requestObj.optString("code").toString().equals("1")) {
                    advertList = mDataUtil.parseAdvertImg(new JSONObject(GetIPlusServiceAdvertisingApi));
                    advlist.clear();
                    for (int i = 0; i < advertList.size(); i++) {
                        advlist.add(advertList.get(i).getImgUrl());
                    }
                    if (advlist.size() != 0 && mAdvertPager != null) {
                        mAdvertPager.seturl(advlist);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: cached service adverts", e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "onPause==");
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The popup is dismissed first in every case. Links starting with "http" go to mUtil.Jump:
     * mode 5 when a '?' appears past the first character, otherwise mode 1. The "ZSG" and "YJFK"
     * prefixes open activities directly. Anything else resets rightadapter.
     */
    @Override
    public void Onclick(int position, AdvOnClick dynChlist) {
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        }
        if ("1".equals(loginState)) {
            String url = dynChlist.getLinkUrl().toString();
            Log.e("loginState", "loginState==" + url);
            if (url.startsWith("http")) {
                if (url.indexOf("?") > 0) {
                    mUtil.Jump(getActivity(), dynChlist.getName(), 5, url, "", "", "0");
                } else {
                    mUtil.Jump(getActivity(), dynChlist.getName(), 1, url, "", "", "1");
                }
            } else if (url.startsWith("ZSG")) {
                intent = new Intent(getActivity(), YLQListActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "找社工");
                bundle.putString("news", dynChlist.getNewsnum());
                bundle.putString("id", tempDepId);
                bundle.putString("method", "GetSocialWorkerList");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (url.startsWith("YJFK")) {
                intent = new Intent(getActivity(), FeedbackActivity.class);
                bundle = new Bundle();
                bundle.putString("target", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Both branches reset rightadapter; a message is shown only when the item has a
                // name.
                if (dynChlist.getName().equals("") || dynChlist.getName().equals("null")) {
                    rightadapter.setloding();
                } else {
                    rightadapter.setloding();
                    mUtil.tsDialog(getActivity(), getString(R.string.PalmarStoreFragment_mess));
                }
            }
        } else {
            rightadapter.setloding();
            mUtil.notLoginingDialog(getActivity());
        }
    }

    @Override
    public void onMenuItemClick(int index) {
        if ("1".equals(loginState)) {
            if (advertList.size() == 0) {
                return;
            }
            String str = String.valueOf(advertList.get(index).getLinkUrl());
            if (str.equals("null")) {
                String s1 = advertList.get(index).getLinkUrl();
                if (s1 != null) {
                    if (s1.startsWith("http")) {
                        mUtil.Jump(getActivity(), "详情", 1, advertList.get(index).getLinkUrl().toString(), "", "", "0");
                    }
                }
            } else {
                if (str.startsWith("http")) {
                    mUtil.Jump(getActivity(), "详情", 1, str, "", "", "0");
                }
            }
        } else {
            mUtil.notLoginingDialog(getActivity());
        }
    }

    @Override
    public void onSwipeItemClick(int type, STDT stdt, STHD sthd, int target) {
        // Type 0 handles activity items and type 1 handles dynamics items. Target -1 opens the
        // full list screen, and any other target opens one item.
        if (type == 0) {
            if ("1".equals(loginState)) {
                if (target == -1) {
                    intent = new Intent(getActivity(), YLQHDListActivity.class);
                    bundle = new Bundle();
                    bundle.putString("name", "团体活动");
                    bundle.putString("id", tempDepId);
                    bundle.putString("method", "STHD");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Only items typed "线下活动" open HDActivity; others pass their link URL to
                    // mUtil.Jump.
                    if (sthd.getType().equals("线下活动")) {
                        intent = new Intent(getActivity(), HDActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("id", sthd.getId());
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        mUtil.Jump(getActivity(), sthd.getTitle(), 1, sthd.getLinkUrl(), "", "", "0");
                    }
                }
            } else {
                CommDynRecyAdapter.setloding();
                mUtil.notLoginingDialog(getActivity());
            }
        } else if (type == 1) {
            if ("1".equals(loginState)) {
                if (target == -1) {
                    intent = new Intent(getActivity(), YLQHDListActivity.class);
                    bundle = new Bundle();
                    bundle.putString("name", "益往事");
                    bundle.putString("id", "");
                    bundle.putString("method", "GetOrganizationDynamicListsApi");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), CYDTActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", stdt.getId().toString());
                    mBundle.putString("title", stdt.getTitle().toString());
                    mBundle.putString("method", "stdt");
                    mBundle.putString("linkUrl", stdt.getLinkUrl().toString());
                    mBundle.putString("PraiseCount", stdt.getPraiseCount().toString());
                    mBundle.putString("PraiseStatus", stdt.getPraiseStatus().toString());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            } else {
                ywsadapter.setloding();
                mUtil.notLoginingDialog(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        // Cancels pending Picasso loads tagged "pub" so they don't complete after the fragment is
        // destroyed.
        Picasso.with(getActivity()).cancelTag("pub");
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(int type, SQST sqst, int target) {
        if ("1".equals(loginState)) {
            if (target == -1) {
                intent = new Intent(getActivity(), YLQHDListActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "益邻圈");
                bundle.putString("method", "GetOrganizationListApi");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Only target 0 opens an organization; other non-negative targets do nothing.
                if (target == 0) {
                    intent = new Intent(getActivity(), STActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("id", sqst.getId().toString());
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        } else {
            sqstadapter.setloding();
            mUtil.notLoginingDialog(getActivity());
        }
    }

    /**
     * Scrolls only when the adapter has more than 3 items. With 5 items the targets are 1, 2, 3,
     * 4, 5, then an instant jump to 0 that sets stnum to 1, so the next tick goes to 2.
     */
    Handler timehandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (sqstadapter.getItemCount() > 3) {
                    if (stnum == sqstadapter.getItemCount()) {
                        sqstRecyclerView.scrollToPosition(0);
                        stnum = 1;
                    } else {
                        stnum++;
                        sqstmang.smoothScrollToPosition(sqstRecyclerView, null, stnum);
                    }
                }
            }
        }

        ;
    };
    private ImageView sunshownimg;
    private ScrollLinearLayoutManager sqstmang;

    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets split the spacing across the span. With includeEdge false, spanCount 3 and
            // spacing 3, position 0 gets left 0 and right 2, position 1 gets left 1 and right 1,
            // and position 2 gets left 2 and right 0. Every gap between neighbours is then 3, and
            // the outer edges get none.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // With includeEdge true, the outer edges also get spacing. spanCount 3 and spacing 3
            // give lefts of 3, 2, 1 and rights of 1, 2, 3.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // The first spanCount positions get no top offset; later ones get the full
                // spacing.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    private class DataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // getInt returns 0 when "target" is missing. That matches none of the branches below,
            // so such a broadcast does nothing.
            int target = bundle.getInt("target");
            if (11 == target) {
                // newint counts successful message-count replies. Each target 11 takes one away
                // without going below 0, and the imgnews badge hides only when it reaches 0.
                if (newint > 0) {
                    newint = newint - 1;
                }
                for (int i = 0; i < dynChlist.size(); i++) {
                    if (dynChlist.get(i).getName().equals("找社工")) {
                        dynChlist.get(i).setNewsnum("0");
                    }
                }
                rightadapter.setList(dynChlist);
                if (newint == 0) {
                    ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.GONE);
                }
            } else if (406 == target) {
                newint = 0;
                String gurmc = settings.getString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, "");//获取消息提醒条数
                if (!gurmc.equals("")) {
                    parseMsgnum(settings.getString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, ""));
                }

            } else if (1 == target) {
                excuteAPBCC();
            } else if (404 == target || 405 == target) {
                // tempDepId is read again first because initdata builds every cache key from it.
                // Without this, it would show the previous department's data.
                newint = 0;
                tempDepId = mUtil.queryData(getActivity(), "DeptId");
                initdata();
            } else if (4113 == target) {
                Log.e("method", "======deptId====fr========" + tempDepId);
                tempDepId = mUtil.queryData(getActivity(), "DeptId");
                newint = 0;
                excuteAPBCC();
                depname();
            }
        }
    }

    private void parsesthd(String sthd) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject(sthd);
            String code = requestObj.optString("code").toString();
            // Activities treat "200" as success, while the organization and dynamics replies use
            // "1". A "404" keeps whatever is showing; other codes swap the list for the yqll view.
            if ("200".equals(code)) {
                sqhdRecyclerView.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.hd_more)).setVisibility(View.VISIBLE);
                ((LinearLayout) view.findViewById(R.id.yqll)).setVisibility(View.GONE);
                List<STHD> list = ParseDataUtil.parseSTHD(new JSONObject(sthd));
                CommDynRecyAdapter.setList(list);//设置新数据
                editor.putString(tempDepId + "GetOrganizationActivityListApi", sthd);
                editor.commit();
            } else {
                if (!"404".equals(code)) {
                    CommDynRecyAdapter.setnotifyDataSetChanged();
                    ((TextView) view.findViewById(R.id.hd_more)).setVisibility(View.GONE);
                    ((LinearLayout) view.findViewById(R.id.yqll)).setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + sthd, e);
        }
    }

    private void parseyws(String godl) {
        JSONObject requestObj;
        try {
            Log.e("loginState", "parseyws==" + godl);
            requestObj = new JSONObject(godl);
            String code = requestObj.optString("code").toString();
            if ("1".equals(code)) {
                Log.e("loginState", "parseyws==" + code);
                ((LinearLayout) view.findViewById(R.id.ywsl)).setVisibility(View.VISIBLE);
                List<STDT> list2 = ParseDataUtil.parseSTDT(new JSONObject(godl));
                ywsadapter.setSTDTList(list2);
                editor.putString(tempDepId + "GetOrganizationDynamicListsApi", godl);
                editor.commit();
            } else {
                // A "404" keeps the section as it is; other failure codes hide it.
                if (!"404".equals(code)) {
                    ((LinearLayout) view.findViewById(R.id.ywsl)).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + godl, e);
        }
    }

    private void parsesqst(String sqst) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject(sqst);
            String code = requestObj.optString("code").toString();
            if ("1".equals(code)) {
                sqstRecyclerView.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.st_more)).setVisibility(View.VISIBLE);
                ((LinearLayout) view.findViewById(R.id.yqxl)).setVisibility(View.GONE);
                List<SQST> list1 = ParseDataUtil.parseSQST(new JSONObject(sqst));
                // Three or fewer organizations need no auto-scroll, so the timer is cancelled.
                // timehandler also skips lists of 3 or fewer.
                if (list1.size() <= 3) {
                    stopTimer();
                }
                sqstadapter.setList(list1);
                editor.putString(tempDepId + "GetOrganizationListApi", sqst);
                editor.commit();
            } else {
                // Unlike the other two lists, any code other than "1", 404 included, hides the
                // list header and shows yqxl.
                sqstadapter.setnotifyDataSetChanged();
                ((TextView) view.findViewById(R.id.st_more)).setVisibility(View.GONE);
                ((LinearLayout) view.findViewById(R.id.yqxl)).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + sqst, e);
        }
    }

    private void excutemsgnum() {
        PublicViewFactory.GetGURMC initRequest = nFactory.getGURMC();
        List<NameValuePair> parmList = new ArrayList<NameValuePair>();
        parmList.add(new BasicNameValuePair("uid", Uid));
        nFactory.setMethod("api/appapisecure/GetUserReplyMsgCount");
        nFactory.setHQFS("GET");
        nFactory.setIPv("api");
        nFactory.setParams(parmList);
        initRequest.init();
    }

    private void excuteGetMicrWebSiteData() {//这里初始化了栏目
        PublicViewFactory.MicromallsData initMicromallsData = nFactory.getMicromallsData();
        ArrayList<NameValuePair> parmList = new ArrayList<NameValuePair>();
        parmList.add(new BasicNameValuePair("deptId", tempDepId));
        // pageSize 1000 lets a single request return up to 1000 function entries.
        parmList.add(new BasicNameValuePair("pageSize", "1000"));
        nFactory.setMethod("api/appapisecure/GetIPlusFunctionApi");
        nFactory.setHQFS("GET");
        nFactory.setIPv("api");
        nFactory.setParams(parmList);
        initMicromallsData.init();
    }

    private void parseMicrWebSiteData(String mGetMicrWebSiteData) {
        JSONObject requestObj2;
        try {
            requestObj2 = new JSONObject(mGetMicrWebSiteData);
            String code2 = requestObj2.optString("code").toString();
            if ("1".equals(code2)) {
                // Old entries are cleared before the new reply is parsed, so dynChlist holds only
                // the latest function list.
                dynChlist.clear();
                if (!mGetMicrWebSiteData.equals("-1") && !"".equals(mGetMicrWebSiteData)) {
                    dynChlist = mDataUtil.parseMicrType(new JSONObject(mGetMicrWebSiteData), getActivity(), dynChlist, "益乐圈", "1");
                }
                editor.putString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", mGetMicrWebSiteData);
                editor.commit();
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + mGetMicrWebSiteData, e);
        }
    }

    /**
     * Makes every tap target clickable again after the guards in onClick. It also resets each
     * adapter with setloding, the same call made when a tap is refused for a logged-out user.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新状态
        rightadapter.setloding();
        CommDynRecyAdapter.setloding();
        ywsadapter.setloding();
        sqstadapter.setloding();
        //重复点击
        ((ImageView) view.findViewById(R.id.homeScan)).setClickable(true);
        ((ImageView) view.findViewById(R.id.add)).setClickable(true);
        ((TextView) view.findViewById(R.id.yqlt)).setClickable(true);
        ((TextView) view.findViewById(R.id.yqxt)).setClickable(true);
        ((TextView) view.findViewById(R.id.hd_more)).setClickable(true);
        ((TextView) view.findViewById(R.id.st_more)).setClickable(true);
        ((TextView) view.findViewById(R.id.ws_more)).setClickable(true);
        ((LinearLayout) view.findViewById(R.id.titlel)).setClickable(true);
        ((RelativeLayout) view.findViewById(R.id.funshownr)).setClickable(true);
    }

    /**
     * Each reply code parses one response and then starts the next request, so a full load runs as
     * a chain. 1008 (APBCC) starts the advert request, 1001 the function list, 1002 the message
     * count, 1003 the activities, 1004 the organizations and 1005 the dynamics. 1006 ends the
     * pull-to-refresh. The factory holds one method and parameter list at a time, so each request
     * is set up only after the previous reply has arrived. Moving a call to another case changes
     * what runs next.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String mr = msg.obj.toString();
            switch (msg.what) {
                case 1001:
                    getAdvertLists(mr);
                    excuteGetMicrWebSiteData();
                    break;
                case 1002:
                    excutemsgnum();
                    parseMicrWebSiteData(mr);
                    break;
                case 1003:
                    excuteGetSTHD();
                    parseMsgnum(mr);
                    // This key puts tempDepId after the API path. initdata and the 406 branch read
                    // it in the same order, so writer and readers must change together.
                    editor.putString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, mr);
                    editor.commit();
                    intent = new Intent("sxst");
                    // This fragment's own receiver also listens for "sxst", so target 406 comes
                    // back here. It sets newint to 0 and parses the just-cached count again, which
                    // leaves newint at 1 rather than 2 when the code is "1".
                    bundle.putInt("target", 406);
                    intent.putExtras(bundle);
                    getActivity().sendBroadcast(intent);
                    break;
                case 1004:
                    parsesthd(mr);
                    excuteGetSQST();
                    break;
                case 1005:
                    parsesqst(mr);
                    excuteGODL();
                    break;
                case 1006:
                    parseyws(mr);
                    // refreshComplete is called only here, after the last reply in the chain.
                    mRefreshLayout.refreshComplete();
                    break;
                case 1008:
                    parseAPBCC(mr);
                    excuteGetDynamicAdvertImg();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void parseAPBCC(String mGetSingleCicleApi) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject(mGetSingleCicleApi);
            String code = requestObj.optString("code").toString();
            // Only "200" counts as success. Each identify value picks one image view, only URLs
            // starting with "http" are loaded, and only the background gets a placeholder.
            if ("200".equals(code)) {
                List<YLQModel> yl_list = ParseDataUtil.parseYLQ(new JSONObject(mGetSingleCicleApi));
                if (yl_list.size() > 0) {
                    for (int i = 0; i < yl_list.size(); i++) {
                        if (yl_list.get(i).getIdentify().equals("YQX_BG")) {
                            if (yl_list.get(i).getImgUrl().startsWith("http")) {
                                Picasso.with(getActivity()).load(yl_list.get(i).getImgUrl()).placeholder(R.drawable.funshown).into(((ImageView) view.findViewById(R.id.funshown)));
                            }
                        } else if (yl_list.get(i).getIdentify().equals("YLQ_SEC")) {
                            if (yl_list.get(i).getImgUrl().startsWith("http")) {
                                Picasso.with(getActivity()).load(yl_list.get(i).getImgUrl()).into(((ImageView) view.findViewById(R.id.ylqheadimg)));
                            }
                        } else if (yl_list.get(i).getIdentify().equals("YWS_SEC")) {
                            if (yl_list.get(i).getImgUrl().startsWith("http")) {
                                Picasso.with(getActivity()).load(yl_list.get(i).getImgUrl()).into(((ImageView) view.findViewById(R.id.ywsheadimg)));
                            }
                        } else if (yl_list.get(i).getIdentify().equals("YQL_SEC")) {
                            if (yl_list.get(i).getImgUrl().startsWith("http")) {
                                Picasso.with(getActivity()).load(yl_list.get(i).getImgUrl()).into(((ImageView) view.findViewById(R.id.yqlheadimg)));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + mGetSingleCicleApi, e);
        }
    }

    private void parseMsgnum(String gurmc) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(gurmc);
            // Any reply with code "1" shows the badge and adds one to newint, even when total is
            // "0". The total is set on the "找社工" entry of dynChlist.
            if ("1".equals(jsonObject.optString("code").toString())) {
                for (int i = 0; i < dynChlist.size(); i++) {
                    if (dynChlist.get(i).getName().equals("找社工")) {
                        String step = jsonObject.optString("total").toString();
                        dynChlist.get(i).setNewsnum(step);
                    }
                }
                newint = newint + 1;
                ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.VISIBLE);
                rightadapter.setList(dynChlist);
            } else {
                ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + gurmc, e);
        }
    }

    /**
     * Network counterpart of getAdvertList. It parses the advert reply, updates the pager and
     * caches the raw text under the key getAdvertList reads. Empty or "-1" replies keep the
     * current adverts.
     */
    private void getAdvertLists(String str) {
        try {
            if (!"".equals(str) && !"-1".equals(str)) {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.optString("code").toString().equals("1")) {
                    advertList = mDataUtil.parseAdvertImg(new JSONObject(str));
                    advlist.clear();
                    for (int i = 0; i < advertList.size(); i++) {
                        advlist.add(advertList.get(i).getImgUrl());
                    }
                    if (advlist.size() != 0 && mAdvertPager != null) {
                        mAdvertPager.seturl(advlist);
                    }
                    editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, str);
                    editor.commit();
                }
            }
        } catch (JSONException e) {
            Log.e("res", "parse error: " + str, e);
        }
    }
}
