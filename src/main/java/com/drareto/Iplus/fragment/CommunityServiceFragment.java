/*
 * Runs the community service tab: a collapsing header with an advert carousel, a four-column grid
 * of service entries, a short list of community news and a popup menu of further services. All of
 * these are filled from server JSON and cached in shared preferences. Loading is a chain run
 * through one CommFactory. Each result reaches handler as a numbered message, and every case but
 * the last starts the next request before it parses its own result, from adverts (3001) to the
 * supervision reply count (3005), which ends any pull-to-refresh. A receiver on the "sxst" action
 * restarts or trims the chain when the community changes or a badge is read. Clicks dispatch on
 * each item's link code or URL, and most are gated on loginState being "1".
 */
package com.drareto.Iplus.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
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

import com.drareto.Iplus.CaptureActivity;
import com.drareto.Iplus.CommCellAddressSelectActivity;
import com.drareto.Iplus.CommServiceList;
import com.drareto.Iplus.CommunityLocationSelectActivity;
import com.drareto.Iplus.ComunitDynRecyActivity;
import com.drareto.Iplus.FeedbackActivity;
import com.drareto.Iplus.GridMemberRecycActivity;
import com.drareto.Iplus.MySuggestActivity;
import com.drareto.Iplus.R;
import com.drareto.Iplus.YLQHDListActivity;
import com.drareto.Iplus.YLQListActivity;
import com.drareto.Iplus.advert.GuideViewAdvertPager;
import com.drareto.Iplus.customAdapter.CMenuRecyAdapter;
import com.drareto.Iplus.customAdapter.MyAdvAdapter;
import com.drareto.Iplus.customAdapter.RightMenuAdapter;
import com.drareto.Iplus.factory.CommFactory;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.DynamicEntity;
import com.drareto.Iplus.model.MeothName;
import com.drareto.Iplus.model.SerAdImgEntity;
import com.drareto.Iplus.niorgai.StatusBarCompat;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.RecyclerxianGridAdapter;
import com.drareto.Iplus.widget.RefreshLayout;
import com.drareto.Iplus.widget.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click callbacks of its own adapters and advert pager, so every click lands here.
 * These callbacks index into the fragment's lists, so those lists must stay in step with what each
 * adapter shows.
 */
public class CommunityServiceFragment extends BaseFragment implements View.OnClickListener,
                                                                      MyAdvAdapter.AdvPageItemsListener,
                                                                      GuideViewAdvertPager.GuideViewAdvertPagerListener,
                                                                      RecyclerxianGridAdapter.RecyclerxianGridAdapterListener,
                                                                      CMenuRecyAdapter.CommDynAdItemsListener, RightMenuAdapter.ItemsListener {
    /**
     * Set to null in onDestroyView. backResult checks it so that results arriving after the view
     * is gone are dropped rather than posted.
     */
    private View view;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView, menuRecyclerView, listRecyclerView, menulistRight;
    private ImageView add;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private CMenuRecyAdapter CommDynRecyAdapter;
    private RightMenuAdapter rightmenu;
    private TextView list_title;

    /**
     * Kept between taps, so the next tap on the add icon can dismiss it while it is showing;
     * otherwise rightMenus builds a new one.
     */
    private PopupWindow popRight;
    private View layoutRight;

    /**
     * One factory serves every request. Each excute method sets the method, HTTP verb, params and
     * setIpv value on it just before calling init on its task, so those setters and init must stay
     * together.
     */
    private CommFactory nFactory;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private LinearLayout communityadv;
    private GuideViewAdvertPager mAdvertPager;

    /**
     * Grid entries, parsed with type "0". recResultIndex and the grid badges index and scan this
     * list.
     */
    private List<AdvOnClick> dynChlist;
    /**
     * Popup menu entries, parsed with type "1". Badge counts are written onto these items by
     * display name.
     */
    private List<AdvOnClick> syslist;
    /**
     * Parsed adverts with their link URLs. advlist holds their image URLs in the same order, so a
     * carousel page index is also an index into this list.
     */
    private List<SerAdImgEntity> advertList = new ArrayList<SerAdImgEntity>();
    private List<String> advlist;
    private RecyclerxianGridAdapter menuadapter = null;
    private DataBroadcastReceiver mBroadcastReceiver;
    private List<DynamicEntity> mEntities;
    private List<MeothName> mList;
    /**
     * expendedtag gates pull-to-refresh in zhedie's offset listener. expendedtag1 keeps the last
     * offset seen while refresh was disabled.
     */
    private int expendedtag = 2, expendedtag1 = 1;
    /**
     * newint counts the badge sources that have raised the red news dot. The dot is hidden only
     * when the receiver brings the count back to zero.
     */
    private int newint = 0, des = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Runs only when isPrepared or isVisible is false. It routes the factory callback into handler
     * and builds both menu adapters. If a cached function list exists for tempDepId, it fills the
     * grid from that list and jumps straight to the news request. With no cache, meaning an empty
     * string or "-1", it starts the full chain at the advert request.
     */
    @Override
    protected void lazyLoad() throws Resources.NotFoundException, JSONException {
        if (!isPrepared || !isVisible) {
            nFactory = new CommFactory(mTaskDatanew, poolManagernew);
            nFactory.setCommListener(new CommFactory.CommListener() {
                @Override
                public void backResult(String resultc, int reCode) throws JSONException, Exception {
                    // reCode becomes msg.what and selects the case in handler. Nothing is posted
                    // once the view has been destroyed.
                    if (view != null) {
                        Message message = Message.obtain();
                        message.what = reCode;
                        message.obj = resultc;
                        handler.sendMessage(message);
                    }
                }
            });

            menuadapter = new RecyclerxianGridAdapter(getActivity(), "1");
            menuadapter.setmRecyclerxianGridAdapterListener(this);
            CommDynRecyAdapter = new CMenuRecyAdapter(getActivity());
            CommDynRecyAdapter.setItemsListener(this);
            dynChlist = new ArrayList<AdvOnClick>();
            syslist = new ArrayList<AdvOnClick>();
            syslist.clear();
            dynChlist.clear();
            // The function-list cache key puts tempDepId first, while the advert and reply-count
            // keys put it last. Each reader must use the same order as its writer.
            String resultString = settings.getString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", "");
            // A cached response whose code is not "1" still reaches the news request, so an
            // unusable cache does not stop the page loading.
            if (!resultString.equals("-1") && !"".equals(resultString)) {
                JSONObject obj = new JSONObject(resultString);
                if (obj.optString("code").toString().equals("1")) {
                    dynChlist = mDataUtil.parseMicrType(obj, getActivity(), dynChlist, getResources().getString(R.string.tablabel3), "0");

                    // The grid is filled from dynChlist only. syslist feeds the popup, which
                    // copies it when it opens.
                    menuadapter.setList(dynChlist, 4);
                    syslist = mDataUtil.parseMicrType(obj, getActivity(), syslist, getResources().getString(R.string.tablabel3), "1");
                }
                excuteGetSQDT();
            } else {
                excuteGetDynamicAdvertImg();
            }
        }
    }


    /**
     * zhedie runs right after inflation because it reads the title and app bar from view. The
     * receiver registered here is unregistered in onDestroy. initData runs last, because it needs
     * mRefreshLayout to have been found.
     */
    @Override
    protected View initView() throws JSONException {
        view = getActivity().getLayoutInflater().inflate(R.layout.recslay, null);
        zhedie();
        mBroadcastReceiver = new DataBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sxst");
        LinearLayout titleapartment = (LinearLayout) view.findViewById(R.id.titlel);
        titleapartment.setOnClickListener(this);
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        rightmenu = new RightMenuAdapter(getActivity());
        list_title = (TextView) view.findViewById(R.id.list_title);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.sw);
        list_title.setText("社区动态");
        add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        mUtil.shapeSolid(getActivity(), view.findViewById(R.id.communityv), getActivity().getResources().getColor(R.color.laybackw), 10, 10, 0, 0);
        listRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_list1);
        // Scrolling is turned off on this list's layout manager and nested scrolling is disabled,
        // so the outer collapsing layout does the scrolling.
        ScrollGridLayoutManager mLayoutManager = new ScrollGridLayoutManager(getActivity());
        mLayoutManager.setScrollEnabled(false);
        listRecyclerView.setLayoutManager(mLayoutManager);
        listRecyclerView.setHasFixedSize(true);
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());
        listRecyclerView.setNestedScrollingEnabled(false);
        listRecyclerView.setAdapter(CommDynRecyAdapter);
        listRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
        listRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ViewCompat.canScrollVertically(recyclerView, 1);
                }

            }
        });
        ImageView homeScan = (ImageView) view.findViewById(R.id.homeScan);
        homeScan.setOnClickListener(this);

        menuRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_menu1);
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView.setNestedScrollingEnabled(false);
        // Four columns.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
        menuRecyclerView.setAdapter(menuadapter);

        advlist = new ArrayList<String>();
        communityadv = (LinearLayout) view.findViewById(R.id.communityadv);
        // The carousel height is 10/13 of the screen width, using integer division; for example,
        // 1080 px wide gives 10800 / 13 = 830 px.
        LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(screenWidth, screenWidth * 10 / 13);//设置轮播图高度
        RelativeLayout rly = (RelativeLayout) view.findViewById(R.id.communityadv_Layout);
        rly.setLayoutParams(ly);
        // Fills advlist from the cached adverts. mAdvertPager is still null at this point, so only
        // the lists are filled.
        getAdvertList();
        // The carousel is built only when cached adverts exist. Without them, a blank ImageView
        // holds the space. Later network adverts update the pager only if it exists, so they
        // appear once the view is created again.
        if (advlist.size() != 0) {
            Log.e("res", "res====GURMCGURMCGURMCGURMC===advlist=" + advlist.size());
            mAdvertPager = new GuideViewAdvertPager(getActivity(), advlist, communityadv, screenWidth);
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
            ImageView advertimg = new ImageView(getActivity());
            advertimg.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth * 10 / 13));
            rly.addView(advertimg);

        }
        initData();
        return view;
    }

    /**
     * Reloads the page for a new tempDepId. It redraws the grid from that community's cached
     * function list, starts the chain at news or at adverts as lazyLoad does, resets the title and
     * reloads the cached adverts. A JSONException skips the remaining steps, including the title,
     * and leaves the previous menus shown.
     */
    private void intdata() {

        try {
            String resultString = settings.getString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", "");
            if (!resultString.equals("-1") && !"".equals(resultString)) {
                JSONObject obj = new JSONObject(resultString);
                if (obj.optString("code").toString().equals("1")) {
                    syslist.clear();
                    dynChlist.clear();
                    dynChlist = mDataUtil.parseMicrType(obj, getActivity(), dynChlist, getResources().getString(R.string.tablabel3), "0");
                    syslist = mDataUtil.parseMicrType(obj, getActivity(), syslist, getResources().getString(R.string.tablabel3), "1");
                    menuadapter.setList(dynChlist, 4);
                }
                excuteGetSQDT();
            } else {
                excuteGetDynamicAdvertImg();
            }
            depname();
            getAdvertList();
        } catch (JSONException e) {

        }
    }

    /**
     * Opens the tapped carousel page's link, but only when logged in. An empty list or an index
     * past advertList is ignored. String.valueOf turns a null link into "null"; neither that nor
     * any non-http link opens anything. Any link starting with http, including https, opens with
     * the last argument "0".
     */
    @Override
    public void backViewPagerIndex(int pageIndex) {
        if ("1".equals(loginState)) {
            if (advertList.size() == 0 || pageIndex >= advertList.size()) {
                return;
            }
            String url = String.valueOf(advertList.get(pageIndex).getLinkUrl());
            if (url.equals("null")) {

                String linkUrl = advertList.get(pageIndex).getLinkUrl();
                if (linkUrl != null) {
                    if (linkUrl.startsWith("http")) {
                        mUtil.Jump(getActivity(), "详情", 1, advertList.get(pageIndex).getLinkUrl().toString(), "", "", "0");
                    }
                }
            } else {
                if (url.startsWith("http")) {
                    mUtil.Jump(getActivity(), "详情", 1, url, "", "", "0");
                }
            }
        } else {
            mUtil.notLoginingDialog(getActivity());
        }
    }

    /**
     * Shows the stored DeptName when logged in and the fixed guest title otherwise. zhedie sets
     * the same title at startup.
     */
    private void depname() {
        String depname = "体验社区";

        if ("1".equals(loginState)) {
            depname = mUtil.queryData(getActivity(), "DeptName");
        }
        TextView title = (TextView) view.findViewById(R.id.titles);
        title.setText(depname);
    }

    /**
     * Handles the live advert response. It replaces advertList, rebuilds advlist in the same
     * order, pushes the URLs to an existing carousel and caches the raw JSON for getAdvertList.
     * Empty, "-1" or non-"1" responses leave everything as it was.
     */
    private void getAdvertLists(String result) {
        try {
            if (!"".equals(result) && !"-1".equals(result)) {
                JSONObject obj = new JSONObject(result);
                if (obj.optString("code").toString().equals("1")) {
                    advertList = mDataUtil.parseAdvertImg(new JSONObject(result));
                    advlist.clear();
                    for (int i = 0; i < advertList.size(); i++) {
                        advlist.add(advertList.get(i).getImgUrl());
                    }
                    // Only an existing carousel is updated; see initView for when one is created.
                    if (advlist.size() != 0 && mAdvertPager != null) {
                        mAdvertPager.seturl(advlist);
                    }
                    // Stored with tempDepId last, which is the key getAdvertList reads.
                    editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, result);
                    editor.commit();
                }
            }
        } catch (JSONException e) {

        }
    }


    /**
     * Fetches the reply count for Uid. This is the third request of the chain and is started from
     * case 3002.
     */
    private void excutemsgnum() {
        CommFactory.GetGURMC mGURMC = nFactory.getGURMC();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", Uid));
        nFactory.setMethod("api/appapisecure/GetUserReplyMsgCount");
        nFactory.setHQFS("GET");
        nFactory.setIpv("api");
        nFactory.setParams(params);
        mGURMC.init();
    }

    /**
     * The last request of the chain, started from case 3004. Unlike the api-path requests, it sets
     * a bare method name and a blank setIpv value.
     */
    private void excuGUSRC() {
        CommFactory.GetGUSRC mGUSRC = nFactory.getGUSRC();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("uid", Uid));
        nFactory.setMethod("GetUserSupervisionReplyCount");
        nFactory.setHQFS("GET");
        nFactory.setIpv("  ");
        nFactory.setParams(params);
        mGUSRC.init();
    }

    /**
     * On code "1", copies total onto every popup entry named "找社工", counts one more badge source
     * and shows the red dot, even when total is "0". Any other code hides the dot. Matching is by
     * display name, so a renamed entry gets no badge. Only rightmenu is refreshed, not the grid.
     */
    private void parseMsgnum(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if ("1".equals((obj.optString("code").toString()))) {
                for (int i = 0; i < syslist.size(); i++) {
                    if (syslist.get(i).getName().equals("找社工")) {
                        syslist.get(i).setNewsnum(obj.optString("total").toString());
                    }
                }
                // Each successful parse adds one, so parsing twice without a reset counts this
                // source twice.
                newint++;
                ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.VISIBLE);

                rightmenu.setList(syslist);
            } else {
                ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.GONE);
            }
        } catch (JSONException e) {

        }

    }


    /**
     * Works like parseMsgnum, but for entries named "随手拍", and it updates both the popup and the
     * grid. A code other than "1" leaves the dot unchanged rather than hiding it.
     */
    private void parseGUSRC(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if ("1".equals((obj.optString("code").toString()))) {
                for (int i = 0; i < syslist.size(); i++) {
                    if (syslist.get(i).getName().equals("随手拍")) {
                        syslist.get(i).setNewsnum(obj.optString("total").toString());
                    }
                }
                for (int i = 0; i < dynChlist.size(); i++) {
                    if (dynChlist.get(i).getName().equals("随手拍")) {
                        dynChlist.get(i).setNewsnum(obj.optString("total").toString());
                    }
                }
                menuadapter.setList(dynChlist, 4);
                newint++;
                ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.VISIBLE);
                rightmenu.setList(syslist);
            }
        } catch (JSONException e) {

        }

    }

    /**
     * The first request of the full chain: page 1 with up to 10 adverts for tempDepId.
     * Pull-to-refresh, the no-cache path and target 4113 all start here.
     */
    private void excuteGetDynamicAdvertImg() {  //获取页面图片
        CommFactory.DynamicAdvertImg mDynamicAdvertImg = nFactory.getDynAdvertImg();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("pageSize", "10"));
        nFactory.setMethod("api/appapisecure/GetIPlusServiceAdvertisingApi");
        nFactory.setParams(params);
        nFactory.setIpv("api");
        nFactory.setHQFS("GET");
        mDynamicAdvertImg.init();
    }

    /**
     * Replaces both menu lists from the live function list and caches the raw JSON under the
     * tempDepId-first key that lazyLoad and intdata read. The lists are cleared only after the
     * code check, so a failed response keeps the old menus.
     */
    private void parseMicrWebSiteData(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if ("1".equals((obj.optString("code").toString()))) {
                dynChlist.clear();
                syslist.clear();
                dynChlist = mDataUtil.parseMicrType(new JSONObject(result), getActivity(), dynChlist, getResources().getString(R.string.tablabel3), "0");
                syslist = mDataUtil.parseMicrType(new JSONObject(result), getActivity(), syslist, getResources().getString(R.string.tablabel3), "1");
                menuadapter.setList(dynChlist, 4);
                editor.putString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", result);
                editor.commit();
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Keeps the news entities in mEntities, which onSwipeItemClick reads by position, and hands
     * the same list to the adapter.
     */
    private void parsesthd(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if ("1".equals((obj.optString("code").toString()))) {
                mEntities = mDataUtil.parseDyn(new JSONObject(result));
                CommDynRecyAdapter.setList(mEntities);
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Requests page 1 with at most 5 news items. It is reached from case 3003, from lazyLoad and
     * from intdata.
     */
    private void excuteGetSQDT() {
        CommFactory.GetSQDT mit = nFactory.getSQDT();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("pageSize", "5"));
        nFactory.setMethod("GetCommunityDynamicListApi");
        nFactory.setHQFS("GET");
        nFactory.setParams(params);
        nFactory.setIpv("  ");
        mit.init();

    }

    /**
     * Asks for up to 1000 function entries in a single page, so both menus come from one response.
     */
    private void excuteGetMicrWebSiteData() {
        CommFactory.MicromallsData mit = nFactory.getMicromallsData();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        params.add(new BasicNameValuePair("pageSize", "1000"));
        nFactory.setMethod("api/appapisecure/GetIPlusFunctionApi");
        nFactory.setHQFS("GET");
        nFactory.setParams(params);
        nFactory.setIpv("api");
        mit.init();
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment, and the parsers update views from there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result = msg.obj.toString();
            Log.e("+++", "===Address+++++" + msg.what + result);
            switch (msg.what) {
                // Each case starts the next request before parsing, so a failed parse does not
                // stop the chain. The results handled are: 3001 adverts, 3002 function list, 3003
                // reply count, 3004 news, 3005 supervision reply count.
                case 3001:
                    excuteGetMicrWebSiteData();
                    getAdvertLists(result);
                    break;
                case 3002:
                    excutemsgnum();
                    parseMicrWebSiteData(result);
                    break;
                case 3003:
                    excuteGetSQDT();
                    parseMsgnum(result);
                    // The raw reply count is cached so that initData and target 406 can restore
                    // the badge without a request.
                    editor.putString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, result);
                    editor.commit();
                    // Sends target 406 on "sxst", which this fragment's own receiver also handles:
                    // it resets newint and parses the cached count again. The inherited intent and
                    // bundle fields are reused here.
                    intent = new Intent("sxst");
                    bundle.putInt("target", 406);
                    intent.putExtras(bundle);
                    getActivity().sendBroadcast(intent);
                    break;
                case 3004:
                    excuGUSRC();
                    parsesthd(result);
                    break;
                case 3005:
                    parseGUSRC(result);
                    // The chain ends here, so the pull-to-refresh indicator stops only once this
                    // last step has been handled.
                    mRefreshLayout.refreshComplete();
                    break;
                default:
                    break;

            }

            super.handleMessage(msg);
        }
    };

    /**
     * Scales only the alpha channel. For example, an opaque colour with fraction 0.5 gives alpha
     * (int)(255 × 0.5) = 127, with red, green and blue unchanged.
     */
    public int changeAlpha(int color, float fraction) {//颜色渐变
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Sets the title, the action bar's up arrow and the status-bar colouring. It then ties the
     * toolbar tint and pull-to-refresh to how far the app bar has collapsed.
     */
    private void zhedie() {
        String depname = "体验社区";
        if ("1".equals(loginState)) {
            depname = mUtil.queryData(getActivity(), "DeptName");
        }
        TextView title = (TextView) view.findViewById(R.id.titles);
        title.setText(depname);
        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarCompat.setStatusBarColorForCollapsingToolbar(getActivity(), mAppBarLayout, mCollapsingToolbarLayout, mToolbar, 0);
        // Starting at 1 instead of the field default 2 means the first callback at offset 0 still
        // disables refresh and then raises the value to 2. From then on, a fully expanded bar
        // enables refresh.
        expendedtag = 1;

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed, so the toolbar goes from transparent to opaque. For example, offset
                // -150 with range 300 gives 0.5. With a zero range, the float division gives NaN,
                // which casts to alpha 0.
                float alphaFraction = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.tmb), alphaFraction));
                // Refresh is allowed only at offset 0 once expendedtag has reached 2; any other
                // offset disables it.
                if (expendedtag == 2 && verticalOffset == 0) {//展开刷新
                    if (des != verticalOffset) {
                        des = verticalOffset;
                    }
                    mRefreshLayout.setEnabled(true);
                } else {//折叠下拉刷新提示
                    mRefreshLayout.setEnabled(false);
                    if (expendedtag1 != verticalOffset) {
                        if (verticalOffset < -(appBarLayout.getTotalScrollRange() * 0.2)) {
                            if (des != verticalOffset) {
                                des = verticalOffset;
                            }
                        }
                        expendedtag1 = verticalOffset;
                    } else {
                        if (verticalOffset < -(appBarLayout.getTotalScrollRange() * 0.2)) {
                            if (des != verticalOffset) {
                                des = verticalOffset;
                            }
                        }

                    }
                }

                if (expendedtag != 2 && verticalOffset == 0) {
                    expendedtag++;
                }
            }
        });
    }

    /**
     * Starts the refresh header animation and sets the pull action to reset the badge counter and
     * restart the chain at adverts. It also restores the reply-count badge from the cache.
     */
    protected void initData() throws JSONException {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.headerview, null);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.progressbar);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mRefreshLayout.setRefreshHeader(headerView);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    newint = 0;
                    excuteGetDynamicAdvertImg();
                }

            });
        }
        String resultString = settings.getString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, "");
        if (!resultString.equals("")) {
            parseMsgnum(resultString);
        }
    }

    /**
     * The cache counterpart of getAdvertLists. It fills advertList and advlist from the stored
     * advert JSON, calls seturl on an existing carousel after each URL is added, and writes the
     * same JSON back unchanged.
     */
    private void getAdvertList() {
        try {
            String resultString = settings.getString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, "");
            if (!resultString.equals("")) {
                JSONObject object = new JSONObject(resultString);
                if (object.optString("code").toString().equals("1")) {
                    advertList.clear();
                    advertList = mDataUtil.parseAdvertImg(new JSONObject(resultString));
                    advlist.clear();
                    for (int i = 0; i < advertList.size(); i++) {
                        advlist.add(advertList.get(i).getImgUrl());
                        if (advlist.size() != 0 && mAdvertPager != null) {
                            mAdvertPager.seturl(advlist);
                        }
                    }
                    editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, resultString);
                    editor.commit();
                }
            }
        } catch (JSONException e) {

        }
    }

    //社区动态
    @Override
    public void onSwipeItemClick(int position, List<DynamicEntity> list) {
        // Reads the clicked item from mEntities by position, not from the list argument. A link
        // starting with http opens directly. Any other link is replaced by an HTML page that
        // content builds from the item's department, body and time plus the user's stored
        // DeptName, and that page is what Jump receives.
        String name;
        // When no news is loaded, a click does nothing.
        if (mEntities != null && mEntities.size() > 0) {
            name = mEntities.get(position).getLinkUrl();
            String linkUrl;
            linkUrl = mEntities.get(position).getLinkUrl();
            if (!linkUrl.startsWith("http")) {
                if (!name.startsWith("http")) {
                    String Name = mEntities.get(position).getDeptName();
                    String content = mEntities.get(position).getContent();
                    linkUrl = content(Name, content, mUtil.queryData(getActivity(), "DeptName"), mEntities.get(position).getAddTime());
                } else {
                    linkUrl = name;
                }
            }
            mUtil.Jump(getActivity(), "详情", 1, linkUrl, "", "", "0");
        }
    }

    /**
     * Wraps one news item in a mobile page. name, deptName and addTime go through htmlEncode, and
     * String.valueOf makes a null value print as "null". content is inserted as it is, so its own
     * markup renders. The page loads jQuery Mobile and its stylesheet from remote addresses.
     */
    private String content(String name, String content, String deptName, String addTime) {
        String html = "<html>" +
                "<head>" +
                "<meta charset='UTF-8'>" +
                "<meta charset='utf-8'>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0," +
                "minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes' />" +
                "<link rel='stylesheet' href='https://code.jquery.com/mobile/1.4.5/jquery.mobile-1.4.5.min.css' />" +
                "<script src='https://code.jquery.com/jquery-1.11.1.min.js'></script>" +
                "<script src='https://code.jquery.com/mobile/1.4.5/jquery.mobile-1.4.5.min.js'></script>" +
                "<style>" +
                ".header { margin-left:10px; margin-right:10px; border-bottom: 1px solid #CCC;}" +
                ".footer { margin-left:10px;margin-right:10px; border-top: 1px solid #CCC;}" +
                "#content span{margin-left:0px;}" +
                "#content { margin-left:5px; margin-right:5px;background:#FFF;}" +
                "#content p { font-size:18px; font-family:Verdana, Geneva, sans-serif; font-weight:lighter; color:#666;}" +
                "</style>" +
                "<title>社区1+1</title>" +
                "</head>" +
                "<body>" +
                "<div data-role=page id='page'>" +
                "<header class='header'>" +
                "<h3 align='center'>" + TextUtils.htmlEncode(String.valueOf(name)) + "</h3>" +
                "<p style='color:#999; font-size:16px;' align='center'>" + TextUtils.htmlEncode(String.valueOf(deptName)) + "</p>" +
                "</header>" +
                "<div>" +
                "<div id='content'>" + content + "</div>" +
                "</div>" +
                "<footer class='footer'>" +
                "<p style='color:#999; font-size:14px;' align='right'>" + TextUtils.htmlEncode(String.valueOf(addTime)) + "</p>" +
                "</footer>" +
                "</div>" +
                "</body>" +
                "</html>";
        return html;
    }

    /**
     * The grid click handler. Position 7 opens the full service list, but only when dynChlist has
     * more than 7 entries; every other position dispatches on that entry's link code. Every code
     * except BSZN, ZSG and SQDT requires login. Each refusal calls menuadapter.setloding before
     * showing its dialog.
     */
    @Override
    public void recResultIndex(int index, AdvOnClick adv) {
        if (index == 7) {   //服务列表
            if (dynChlist.size() > 7) {
                intent = new Intent(getActivity(), CommServiceList.class);
                bundle.putString("name", "社区服务列表");
                bundle.putString("id", tempDepId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (dynChlist.get(index).getLinkUrl().equals("WGY")) {          //网格员
            if ("1".equals(loginState)) {
                String VillDeptId = mUtil.queryData(getActivity(), "VillDeptId");
                Log.e("Address", "Address===++++网格员 网格地址+" + VillDeptId);
                if (!"null".equals(VillDeptId)) {
                    if (!VillDeptId.equals("")) {
                        intent = new Intent(getActivity(), GridMemberRecycActivity.class);
                        bundle.putString("name", adv.getName());
                        bundle.putString("id", mUtil.queryData(getActivity(), "Id"));
                        bundle.putString("method", "GetGridMemberListApi");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        sendBroadcast(getString(R.string.gridMTitle), tempDepId);
                    } else {
                        menuadapter.setloding();
                        exitDialog(getString(R.string.addressSetPrompt), "szaddress");
                    }
                } else {
                    menuadapter.setloding();
                    exitDialog(getString(R.string.addressSetPrompt), "szaddress");
                }
            } else {
                menuadapter.setloding();
                mUtil.notLoginingDialog(getActivity());
            }
        } else if (dynChlist.get(index).getLinkUrl().equals("BSZN")) {           //办事指南
            intent = new Intent(getActivity(), YLQHDListActivity.class);
            bundle = new Bundle();
            bundle.putString("name", adv.getName());
            bundle.putString("id", tempDepId);
            bundle.putString("method", "GetWorkGuideListeApi");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (dynChlist.get(index).getLinkUrl().startsWith("ZSG")) {      //找社工
            intent = new Intent(getActivity(), YLQListActivity.class);
            bundle = new Bundle();
            bundle.putString("name", adv.getName());
            bundle.putString("id", tempDepId);
            bundle.putString("news", adv.getNewsnum());
            bundle.putString("method", "GetSocialWorkerList");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (dynChlist.get(index).getLinkUrl().equals("SQDT")) {       //社区动态
            intent = new Intent(getActivity(), ComunitDynRecyActivity.class);
            bundle = new Bundle();
            bundle.putString("name", adv.getName());
            bundle.putString("id", tempDepId);
            intent.putExtras(bundle);
            startActivity(intent);
            sendBroadcast(getString(R.string.my_comunt_farg_dongt), tempDepId);
        } else if (dynChlist.get(index).getLinkUrl().equals("SSP")) {  //随手拍
            if ("1".equals(loginState)) {
                intent = new Intent(getActivity(), MySuggestActivity.class);
                bundle = new Bundle();
                bundle.putString("news", adv.getNewsnum());
                intent.putExtras(bundle);
                startActivity(intent);
                sendBroadcast("随手拍", tempDepId);
            } else {
                menuadapter.setloding();
                mUtil.notLoginingDialog(getActivity());
            }
        } else if (dynChlist.get(index).getLinkUrl().equals("SQWY")) {    //小区物业

            // A dialog is shown either way. With an address stored, the "wkfts" overlay shows a
            // message with only a confirm button. Without one, the address prompt appears.
            if ("1".equals(loginState)) {
                String address = mUtil.queryData(getActivity(), "Address");
                Log.e("", "Address===+++++" + address);
                if (!address.equals("")) {
                    menuadapter.setloding();
                    exitDialog(getString(R.string.PalmarStoreFragment_mess), "wkfts");
                } else {
                    menuadapter.setloding();
                    exitDialog(getString(R.string.addressSetPrompt), "szaddress");
                }
            } else {
                menuadapter.setloding();
                mUtil.notLoginingDialog(getActivity());
            }
        } else {
            // All remaining codes are treated as web links. A "?" after the first character passes
            // "0" as Jump's last argument, otherwise "1". A value not starting with http opens
            // nothing.
            if ("1".equals(loginState)) {
                String linkUrl = String.valueOf(dynChlist.get(index).getLinkUrl());
                Log.e("linkUrl", "Address===linkUrl+++++" + linkUrl);
                if (linkUrl.startsWith("http")) {
                    if (linkUrl.indexOf("?") > 0) {
                        mUtil.Jump(getActivity(), adv.getName(), 1, linkUrl, "", "", "0");
                    } else {
                        mUtil.Jump(getActivity(), adv.getName(), 1, linkUrl, "", "", "1");
                    }
                } else {
                    menuadapter.setloding();
                }
            } else {
                menuadapter.setloding();
                mUtil.notLoginingDialog(getActivity());
            }
        }
    }

    //广告
    @Override
    public void onMenuItemClick(int index) {
        // The advert click callback from MyAdvAdapter. It uses the same http rule as the grid: "0"
        // when the link has a "?" after its first character, "1" otherwise. A null or non-http
        // link opens nothing.
        if ("1".equals(loginState)) {
            String linkUrl = advertList.get(index).getLinkUrl();
            if (linkUrl != null) {
                if (linkUrl.startsWith("http") && linkUrl.indexOf("?") > 0) {
                    Log.e("linkUrl", "Address===linkUrl++Jump+++" + linkUrl);
                    mUtil.Jump(getActivity(), "详情", 1, advertList.get(index).getLinkUrl().toString(), "", "", "0");
                } else {
                    if (linkUrl.startsWith("http")) {
                        mUtil.Jump(getActivity(), "详情", 1, advertList.get(index).getLinkUrl().toString(), "", "", "1");

                    }
                }
            }
        } else {
            mUtil.notLoginingDialog(getActivity());
        }
    }

    /**
     * Reports a module visit on the "com.drareto.Iplus.MachineHeartbeat" action with the module
     * key, an empty ModuleId, the community id and key -2. It writes into the inherited bundle, so
     * any keys already there are sent too.
     */
    private void sendBroadcast(String keyname, String tempDepId) {
        intent = new Intent("com.drareto.Iplus.MachineHeartbeat");
        bundle.putString("ModuleKey", keyname);
        bundle.putString("ModuleId", "");
        bundle.putString("DepId", tempDepId);
        bundle.putInt("key", -2);
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("", "onDetach");
    }

    /**
     * Pairs with registerReceiver in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        Log.e("", "onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("", "onStop");
    }

    /**
     * Clearing view stops backResult from posting. Removing the queued messages keeps pending
     * results from reaching parsers that look up views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        handler.removeCallbacksAndMessages(null);
        Log.e("", "onDestroyView");
    }

    @Override
    public void onClick(View v) {
        // The title and scan buttons make themselves unclickable before starting an activity, so a
        // quick second tap does not open it twice; onResume makes them clickable again. One fixed
        // pair of community id and Uid gets qhDialog instead of either screen.
        switch (v.getId()) {
            case R.id.titlel:
                if ("1".equals(loginState)) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(getActivity());
                    } else {
                        LinearLayout rly = (LinearLayout) view.findViewById(R.id.titlel);
                        rly.setClickable(false);
                        Intent intent = new Intent(getActivity(), CommunityLocationSelectActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("target", 3);
                        intent.putExtras(bd);
                        startActivity(intent);
                    }
                } else {
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.add:
                if ("1".equals(loginState)) {
                    // The popup opens only when syslist has entries; a null or empty list shows a
                    // no-data notice instead.
                    if (syslist != null) {
                        if (syslist.size() > 0) {
                            rightMenus();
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
            case R.id.homeScan:
                if ("1".equals(loginState)) {
                    if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                        mUtil.qhDialog(getActivity());
                    } else {
                        ImageView cty = (ImageView) view.findViewById(R.id.homeScan);
                        cty.setClickable(false);
                        Intent intent = new Intent();
                        // 构建打开二维码扫描Activity的Intent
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
            default:
                break;

        }
    }


    /**
     * Toggles the popup. A showing popup is dismissed; otherwise a new one is inflated, given the
     * shared rightmenu adapter with the current syslist, and shown below the add icon. Its width
     * is 2/5 of the screen, for example 432 px on a 1080 px screen, and its height wraps the list.
     */
    private void rightMenus() {
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        } else {

            layoutRight = getActivity().getLayoutInflater().inflate(R.layout.pop_menurightlist, null);
            menulistRight = (RecyclerView) layoutRight.findViewById(R.id.menulist);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            menulistRight.setLayoutManager(linearLayoutManager);
            menulistRight.setAdapter(rightmenu);
            rightmenu.setList(syslist);
            rightmenu.setItemsListener(this);
            popRight = new PopupWindow(layoutRight, (int) (screenWidth * 2 / 5), ViewGroup.LayoutParams.WRAP_CONTENT);
            popRight.update();
            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popRight.setTouchable(true);
            popRight.setOutsideTouchable(true);
            popRight.setFocusable(true);
            popRight.showAsDropDown(add, 0, 0);
            // Touches outside the popup dismiss it and are consumed. All other touches pass
            // through to the popup.
            popRight.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popRight.dismiss();
                        return true;
                    }

                    return false;
                }
            });
        }
    }

    /**
     * The popup click handler. It dispatches on the entry's link code like recResultIndex, but
     * with fixed titles, an extra YJFK code and no position-7 rule. It dismisses the popup first,
     * and every entry requires login.
     */
    @Override
    public void Onclick(int index, AdvOnClick adv) {
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        }
        if ("1".equals(loginState)) {
            if (adv.getLinkUrl().equals("WGY")) {
                if ("1".equals(loginState)) {

                    String VillDeptId = mUtil.queryData(getActivity(), "VillDeptId");
                    Log.e("Address", "Address===++++网格员 网格地址1+" + VillDeptId);
                    if (!"null".equals(VillDeptId)) {
                        if (!VillDeptId.equals("")) {
                            intent = new Intent(getActivity(), GridMemberRecycActivity.class);
                            bundle.putString("name", getString(R.string.gridMTitle));
                            bundle.putString("id", mUtil.queryData(getActivity(), "Id"));
                            bundle.putString("method", "GetGridMemberListApi");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            sendBroadcast(getString(R.string.gridMTitle), tempDepId);
                        } else {
                            rightmenu.setloding();
                            exitDialog(getString(R.string.addressSetPrompt), "szaddress");
                        }
                    } else {
                        rightmenu.setloding();
                        exitDialog(getString(R.string.addressSetPrompt), "szaddress");
                    }
                } else {
                    rightmenu.setloding();
                    mUtil.notLoginingDialog(getActivity());
                }

            } else if (adv.getLinkUrl().equals("BSZN")) {
                intent = new Intent(getActivity(), YLQHDListActivity.class);
                bundle = new Bundle();
                bundle.putString("name", getString(R.string.my_comunt_farg_zhin));
                bundle.putString("id", tempDepId);
                bundle.putString("method", "GetWorkGuideListeApi");
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (adv.getLinkUrl().startsWith("ZSG")) {
                intent = new Intent(getActivity(), YLQListActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "找社工");
                bundle.putString("news", adv.getNewsnum());
                bundle.putString("id", tempDepId);
                bundle.putString("method", "GetSocialWorkerList");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (adv.getLinkUrl().equals("SQDT")) {
                intent = new Intent(getActivity(), ComunitDynRecyActivity.class);
                bundle = new Bundle();
                bundle.putString("name", getString(R.string.my_comunt_farg_dongt));
                bundle.putString("id", tempDepId);
                intent.putExtras(bundle);
                startActivity(intent);
                sendBroadcast(getString(R.string.my_comunt_farg_dongt), tempDepId);
            } else if (adv.getLinkUrl().equals("SSP")) {
                if ("1".equals(loginState)) {
                    intent = new Intent(getActivity(), MySuggestActivity.class);
                    bundle = new Bundle();
                    bundle.putString("news", adv.getNewsnum());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    sendBroadcast("随手拍", tempDepId);
                } else {
                    rightmenu.setloding();
                    mUtil.notLoginingDialog(getActivity());
                }
            } else if (adv.getLinkUrl().startsWith("YJFK")) {
                intent = new Intent(getActivity(), FeedbackActivity.class);
                bundle = new Bundle();
                bundle.putString("target", "0");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (adv.getLinkUrl().equals("SQWY")) {
                if ("1".equals(loginState)) {
                    String address = mUtil.queryData(getActivity(), "Address");
                    if (!address.equals("")) {
                        rightmenu.setloding();
                        mUtil.tsDialog(getActivity(), getString(R.string.PalmarStoreFragment_mess));
                    } else {
                        rightmenu.setloding();
                        exitDialog(getString(R.string.addressSetPrompt), "szaddress");
                    }
                } else {
                    rightmenu.setloding();
                    mUtil.notLoginingDialog(getActivity());
                }
            } else {
                String linkUrl = String.valueOf(adv.getLinkUrl());
                if (linkUrl.startsWith("http")) {    //便民服务
                    if (linkUrl.indexOf("?") > 0) {
                        Log.e("linkUrl", "Address===linkUrl++Jump+++" + linkUrl);
                        mUtil.Jump(getActivity(), adv.getName(), 1, linkUrl, "", "", "0");
                    } else {
                        mUtil.Jump(getActivity(), adv.getName(), 1, linkUrl, "", "", "1");
                    }
                } else {
                    // A non-http link whose name is empty or "null" shows a message. Any other
                    // non-http entry does nothing.
                    if (adv.getName().equals("") || adv.getName().equals("null")) {
                        rightmenu.setloding();
                        mUtil.tsDialog(getActivity(), getString(R.string.PalmarStoreFragment_mess));
                    }
                }
            }
        } else {
            rightmenu.setloding();
            mUtil.notLoginingDialog(getActivity());
        }
    }

    /**
     * Calls setloding on all three adapters and re-enables the title and scan buttons that onClick
     * disabled before leaving.
     */
    @Override
    public void onResume() {
        super.onResume();

        rightmenu.setloding();
        CommDynRecyAdapter.setloding();
        menuadapter.setloding();
        ImageView cty = (ImageView) view.findViewById(R.id.homeScan);
        cty.setClickable(true);
        LinearLayout rly = (LinearLayout) view.findViewById(R.id.titlel);
        rly.setClickable(true);
    }

    /**
     * Listens on "sxst". Targets 404 and 405 reload everything for the stored DeptId. 406 restores
     * the reply badge from the cache. 11 and 12 clear the 找社工 and 随手拍 badges. 4113 switches
     * community and restarts the full chain.
     */
    private class DataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle mbundle = intent.getExtras();
            int target = mbundle.getInt("target");
            if (404 == target) {
                newint = 0;
                CommDynRecyAdapter.cleardata();
                // tempDepId is reread before intdata, because every cache key and request uses it.
                tempDepId = mUtil.queryData(getActivity(), "DeptId");
                intdata();
            } else if (405 == target) {
                Log.e("Communti", "===Address++++切换社区更新+" + newint);
                newint = 0;
                CommDynRecyAdapter.cleardata();
                tempDepId = mUtil.queryData(getActivity(), "DeptId");
                intdata();
            } else if (406 == target) {
                // newint is zeroed before the cached count is parsed again, which discards the
                // counts from other sources too. For example, if case 3005 has already counted,
                // newint goes from 2 to 0 and then to 1.
                newint = 0;
                String resultString = settings.getString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, "");
                if (!resultString.equals("")) {
                    parseMsgnum(resultString);
                }
            } else if (11 == target) {
                // The counter never drops below zero. The dot hides only when it reaches zero; for
                // example, going from 2 to 1 keeps the dot shown.
                if (newint > 0) {
                    newint--;
                }
                for (int i = 0; i < syslist.size(); i++) {
                    if (syslist.get(i).getName().equals("找社工")) {
                        syslist.get(i).setNewsnum("0");
                    }
                }
                rightmenu.setList(syslist);
                if (newint == 0) {
                    ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.GONE);
                }
            } else if (12 == target) {
                if (newint > 0) {
                    newint--;
                }
                for (int i = 0; i < syslist.size(); i++) {
                    if (syslist.get(i).getName().equals("随手拍")) {
                        syslist.get(i).setNewsnum("0");
                    }
                }
                rightmenu.setList(syslist);
                for (int i = 0; i < dynChlist.size(); i++) {
                    if (dynChlist.get(i).getName().equals("随手拍")) {
                        dynChlist.get(i).setNewsnum("0");
                    }
                }
                menuadapter.setList(dynChlist, 4);
                Log.e("newint", "===Address+++++" + newint);
                if (newint == 0) {
                    ((ImageView) view.findViewById(R.id.imgnews)).setVisibility(View.GONE);
                }
            } else if (4113 == target) {
                // Unlike 404 and 405, this does not clear the news list or redraw the menus from
                // the cache. It refetches from adverts and resets the title.
                tempDepId = mUtil.queryData(getActivity(), "DeptId");
                newint = 0;
                excuteGetDynamicAdvertImg();
                depname();
            }
        }

    }

    /**
     * Shows the in-layout message overlay. Its empty click listener absorbs taps so that views
     * beneath it do not react. "szaddress" gets a confirm button that opens address selection for
     * tempDepId and closes the overlay, plus a cancel button. "wkfts" gets a confirm button that
     * only closes the overlay, and cancel is hidden. Other types show only cancel, leaving the
     * confirm button as it was.
     */
    private void exitDialog(String message, final String type) {
        Log.e("", "res====exitDialog()======" + type + message);
        RelativeLayout exit = (RelativeLayout) view.findViewById(R.id.ts_exitmain);
        exit.setVisibility(View.VISIBLE);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView ts_mess = (TextView) view.findViewById(R.id.tsmess);
        ts_mess.setVisibility(View.VISIBLE);
        ts_mess.setText(message);
        if (type.equals("szaddress") || type.equals("wkfts")) {
            TextView tssure = (TextView) view.findViewById(R.id.tssure);
            tssure.setVisibility(View.VISIBLE);
            tssure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equals("szaddress")) {
                        Intent intent = new Intent(getActivity(), CommCellAddressSelectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("tempDepId", tempDepId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    RelativeLayout exit = (RelativeLayout) view.findViewById(R.id.ts_exitmain);
                    exit.setVisibility(View.GONE);

                }
            });
        }
        if (type.equals("wkfts")) {
            TextView ts_cancle = (TextView) view.findViewById(R.id.tscancle);
            ts_cancle.setVisibility(View.GONE);
        } else {

            TextView ts_cancle = (TextView) view.findViewById(R.id.tscancle);
            ts_cancle.setVisibility(View.VISIBLE);
            ts_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelativeLayout exit = (RelativeLayout) view.findViewById(R.id.ts_exitmain);
                    exit.setVisibility(View.GONE);
                }
            });
        }
    }
}
