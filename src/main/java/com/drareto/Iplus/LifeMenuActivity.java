/*
 * Shows a two-pane shop browser: a category list on the left and a pull-to-refresh, paged shop
 * list on the right for the selected category. initRecourse sizes the panes from the screen width
 * and requests all categories. The handler fills the left adapter, takes the first category's link
 * as Type and posts a refresh. onRefresh and onLoadMore then request shop pages for Type through
 * executeTask, stamping replies with arg1 1 or 2 so the handler replaces or appends. Tapping a
 * category sets Type and reloads from page 1.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.LifeLeftAdapter;
import com.drareto.Iplus.customAdapter.LifeMenuRAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.LifeMenus;
import com.drareto.Iplus.model.Shops;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeMenuActivity extends PreActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, LifeMenuRAdapter.RecyclerRecoAdapterListener, LifeLeftAdapter.LifeLeftAdapterListener {

    /**
     * Next shop page to request. onRefresh resets it to 1, and accepted shop replies advance it.
     */
    private int mPageNum;
    /**
     * Root layout, also used as a liveness flag: every backResult callback posts only while it is
     * non-null, and onResume returns early when it is null.
     */
    private View view;
    private String fwlyid = "-1";
    /**
     * Category link sent as the identifying parameter. It stays empty until a category reply or a
     * left-list tap sets it.
     */
    private String Type = "";

    private RecyclerView recyclerView;
    private RecyclerView leftrec;
    private LifeMenuRAdapter CommDynRecyAdapter;
    private LifeLeftAdapter leftadapter;

    private RelativeLayout backlay;

    private SwipeToLoadLayout swipeToLoadLayout;

    private PublicServicFactory pFactory;
    private List<NameValuePair> params;
    private String method;

    /**
     * Created with the activity, so replies are handled on the UI thread. Messages with what 49
     * carry the category list, and messages with what 4007 carry a page of shops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String strUpdateInfo = (String) msg.obj;
                if (msg.what == 49) {
                    JSONObject json = new JSONObject(strUpdateInfo);
                    String code = json.optString("code").toString();
                    // On success the left list is filled and the first category becomes Type. The
                    // refresh is posted so it starts after the current message, and onRefresh then
                    // loads page 1 for that Type. With no categories, Type keeps its previous
                    // value, which is empty at first. A failed code changes nothing.
                    if (code.equals("1")) {
                        List<LifeMenus> list = ParseDataUtil.parseLifeMenus(new JSONObject(strUpdateInfo));
                        leftadapter.setMenuList(list);
                        if (!list.isEmpty()) {
                            Type = list.get(0).getLinkUrl();
                        }
                        swipeToLoadLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeToLoadLayout.setRefreshing(true);
                            }
                        });
                    }
                } else if (msg.what == 4007) {
                    JSONObject json = new JSONObject(strUpdateInfo);
                    String code = json.optString("code").toString();
                    // arg1 1 replaces the shop list. For example, a full first page moves mPageNum
                    // from 1 to 2, and an empty one leaves it at 1.
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<Shops> list = ParseDataUtil.parseTJService(new JSONObject(strUpdateInfo));
                            CommDynRecyAdapter.setList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(json.optString("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<Shops> list = ParseDataUtil.parseTJService(new JSONObject(strUpdateInfo));
                            CommDynRecyAdapter.appenList(list);
                            mPageNum++;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }

            } catch (JSONException e) {
                // Bad JSON for a shop page clears both spinners. Bad JSON for the category reply
                // leaves everything as it was.
                if (msg.what == 4007) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    @Override
    public void onLifeLeftAdapterClick(int position, LifeMenus lifeMenus) {
        // Switching category restarts paging: onRefresh resets mPageNum to 1 and requests the new
        // Type without the layout showing its refresh state.
        Type = lifeMenus.getLinkUrl();
        onRefresh();
    }

    @Override
    protected View initView() {
        view = this.getLayoutInflater().inflate(R.layout.lifemenu, null);
        // If the platform status bar height is found, the header gets a top margin of that size,
        // using RelativeLayout params to match its parent.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout titlelay = (RelativeLayout) view.findViewById(R.id.rahead);
            titlelay.setLayoutParams(params);
        }


        poolManagernew.start();
        pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
        // This first listener stamps replies with arg1 1. It serves the category request made in
        // initRecourse, whose handler branch does not look at arg1.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
            @Override
            public void backResult(String data, int qid) throws org.json.JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + qid + method + data);
                if (view != null) {
                    Message mess = Message.obtain();
                    mess.what = qid;
                    mess.arg1 = 1;
                    mess.obj = data;
                    handler.sendMessage(mess);
                }
            }
        });


        // The category list has its own adapter, with this activity as listener so taps reach
        // onLifeLeftAdapterClick.
        leftadapter = new LifeLeftAdapter(this);
        leftrec = (RecyclerView) view.findViewById(R.id.left_target);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        leftrec.setLayoutManager(mLayoutManager1);
        leftrec.setAdapter(leftadapter);
        leftadapter.setItemsListener(this);

        if (CommDynRecyAdapter == null) {
            CommDynRecyAdapter = new LifeMenuRAdapter(this);
        }
        ((LinearLayout) view.findViewById(R.id.ssl)).setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        recyclerView.setNestedScrollingEnabled(false);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());// 改为默认样式
        recyclerView.setNestedScrollingEnabled(false);
        // set the adapter object to the Recyclerview
        recyclerView.setAdapter(CommDynRecyAdapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 1, false));
        // The shop-page request used by both onRefresh and onLoadMore. Categories are requested by
        // name in initRecourse instead.
        method = "GetBusinessOfIdentifying";


        CommDynRecyAdapter.setmRecyclerRecoAdapterListener(this);

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ImageView lodimg = (ImageView) view.findViewById(R.id.loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) lodimg.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning())
            animationDrawable.start();

        backlay = (RelativeLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        // initRecourse reads backlay, swipeToLoadLayout, recyclerView and view, so it must run
        // after they are set.
        initRecourse();
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);

        // Sizes are scaled from a 1080-pixel-wide layout, with multiplication before integer
        // division. On a 1080-wide screen the left column is 270 px and the list is padded 310 px
        // on the left, leaving a 40 px gap. On a 720-wide screen the same values become 180 and
        // 206 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth * 270 / 1080, ViewGroup.LayoutParams.MATCH_PARENT);
        backlay.setPadding(screenWidth * 310 / 1080, screenWidth * 40 / 1080, screenWidth * 45 / 1080, screenWidth * 45 / 1080);
        swipeToLoadLayout.setPadding(screenWidth * 310 / 1080, 0, screenWidth * 40 / 1080, 0);

        // Places the left column below the header, so it fills the height from the header to the
        // bottom.
        params.addRule(RelativeLayout.BELOW, ((RelativeLayout) view.findViewById(R.id.rahead)).getId());
        ((LinearLayout) view.findViewById(R.id.leftl)).setLayoutParams(params);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and nothing is left below, the layout is put into its
                // load-more state, which leads to onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // Categories load first, and their reply posts the first shop refresh, so no refresh is
        // started here.
        executeTask("", "", "GetLifeCircleCategoryAll");

    }

    /**
     * Builds and starts one of two GET requests on the shared factory: all categories for the
     * department, or a page of 14 shops for Type. Any other str builds an empty params list and
     * sends nothing.
     */
    private void executeTask(String page, String size, String str) {
        params = new ArrayList<NameValuePair>();

        if (str.equals("GetLifeCircleCategoryAll")) {
            PublicServicFactory.GetGFCLA mGroup = pFactory.getGFCLA();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetLifeCircleCategoryAll");
            pFactory.setParams(params);
            mGroup.init();

        } else if (str.equals("GetBusinessOfIdentifying")) {
            // Shop pages go through the factory's GetGBOI object, while the category request uses
            // GetGFCLA.
            PublicServicFactory.GetGBOI mGroup = pFactory.getGBOI();
            params.add(new BasicNameValuePair("pageSize", "14"));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("identifying", Type));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetBusinessOfIdentifying");
            pFactory.setParams(params);
            mGroup.init();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssl:
                // One fixed department and user id pairing gets AssistantUtil.qhDialog instead of
                // opening LifeSsListActivity.
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                    AssistantUtil.qhDialog(this);
                } else {
                    ((LinearLayout) view.findViewById(R.id.ssl)).setClickable(false);
                    intent = new Intent();
                    intent.setClass(this, LifeSsListActivity.class);
                    bundle = new Bundle();
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 1 for the current Type. The replacement listener's arg1 of 1
        // sends the reply to the handler's replace branch.
        mPageNum = 1;
        executeTask(mPageNum + "", "10", method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
            @Override
            public void backResult(String data, int qid) throws org.json.JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + qid + method + data);
                if (view != null) {
                    Message mess = Message.obtain();
                    mess.what = qid;
                    mess.arg1 = 1;
                    mess.obj = data;
                    handler.sendMessage(mess);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Asks for mPageNum, which the last accepted reply has already advanced. arg1 2 makes the
        // handler append the reply.
        executeTask(mPageNum + "", "10", method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
            @Override
            public void backResult(String data, int qid) throws org.json.JSONException, Exception {
                Log.e("res", "res=====onLoadMore========" + qid + method + data);
                if (view != null) {
                    Message mess = Message.obtain();
                    mess.what = qid;
                    mess.arg1 = 2;
                    mess.obj = data;
                    handler.sendMessage(mess);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // swipeToLoadLayout is null if initView has not run. Otherwise any active spinner is
        // stopped while the screen is paused.
        if (swipeToLoadLayout == null) {
            return;
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Dropping view makes later backResult callbacks post nothing and makes onResume return
        // early.
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early once back or destroy has cleared view. Otherwise it re-enables the button
        // that opens LifeSsListActivity before calling the adapter's setloding.
        if (view == null) {
            return;
        }
        ((LinearLayout) view.findViewById(R.id.ssl)).setClickable(true);
        CommDynRecyAdapter.setloding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void recoResultIndex(int position, Shops mShops, int tag) {
        Log.e("getTypeId", "getTypeId=getTypeId===" + tag + mShops.getTypeId());
        // A typeId of "0" opens LifePublicDealActivity with name and id. Any other value opens
        // LifeDealActivity with id only.
        if (mShops.getTypeId().equals("0")) {
            Intent intent = new Intent(this, LifePublicDealActivity.class);
            Bundle bd = new Bundle();
            bd.putString("name", mShops.getName());
            bd.putString("id", mShops.getId().toString());
            intent.putExtras(bd);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LifeDealActivity.class);
            Bundle bd = new Bundle();
            bd.putString("id", mShops.getId());
            intent.putExtras(bd);
            startActivity(intent);
        }
    }
}
