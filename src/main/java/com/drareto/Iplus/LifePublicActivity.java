/*
 * Shows a department's public resources either as a category-filtered list or as the user's
 * reservation list, with swipe refresh, paged loading and reservation cancelling. initView builds
 * the header, the horizontal category menu and the list views; initRecourse then creates a
 * ListViewFactoryN, asks it for the categories and picks the mode from the intent's "type" extra.
 * Every request goes through that one factory: each execute method sets the method name, params
 * and HTTP verb on it and then starts its service. Replies go to the listener last passed to
 * setmFactoryListener, which onRefresh and onLoadMore replace, so each listener also handles
 * category (task 4) and cancel (task 5) replies. mPageNum, kindId, methoe and point are shared
 * between the request builders and those listeners.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.LifePublicRecyAdapter;
import com.drareto.Iplus.customAdapter.Life_public_Adapter;
import com.drareto.Iplus.customAdapter.YYRecyAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.model.LifePublic;
import com.drareto.Iplus.model.LifePublicType;
import com.drareto.Iplus.model.YYList;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own category menu, both list adapters, the tab and back clicks, and
 * the swipe layout's refresh and load-more events.
 */
public class LifePublicActivity extends PreActivity implements Life_public_Adapter.XianAdapterListener,
        YYRecyAdapter.ItemsListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener,
        LifePublicRecyAdapter.ItemsListener {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private RecyclerView menuRecyclerView;
    /**
     * Shared request builder; its method, params and verb are overwritten by each request, so they
     * must be set right before the matching service's init call.
     */
    private ListViewFactoryN mFactory;
    private LifePublicRecyAdapter mAdapter;
    /**
     * Category menu adapter; its item clicks arrive in recResultIndex.
     */
    private Life_public_Adapter menuadapter = null;
    /**
     * Adapter for the reservation list; it is swapped into recyclerView only by a successful
     * refresh in reservation mode.
     */
    private YYRecyAdapter yyadapter = null;

    /**
     * Department id taken from the intent's "id" extra and sent with every list and category
     * request.
     */
    private String depId = null;
    /**
     * Next page number to request: onRefresh resets it to 1, and each reply that returns at least
     * one item adds 1, so after a full first page onLoadMore asks for page 2.
     */
    private int mPageNum;
    /**
     * Category id sent as "kindId" in resource-list mode; it starts as the first category returned
     * and changes when a menu item is picked.
     */
    private String kindId = null;
    private String methoe;//预约/公共资源
    /**
     * Holds the last parameter list built; each execute method replaces it with a new list.
     */
    private List<NameValuePair> params;
    /**
     * Root view; onBackPressed sets it to null, and every factory listener returns early when it
     * is null.
     */
    private View view;
    /**
     * Position of the reservation row whose cancel request is pending; a successful cancel reply
     * updates the status of the row at this position.
     */
    private int point;
    private LinearLayout backlay;

    /**
     * Inflates the layout, fits the header under the status bar, and wires the click targets, the
     * loading animation and the category menu; it finds the list views without giving them data.
     */
    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.public_life_list, null);
        //状态栏高度

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no "status_bar_height" dimension; the header
        // then keeps its layout params.
        if (resourceId > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout re = (RelativeLayout) view.findViewById(R.id.rahead);
            re.setLayoutParams(layoutParams);
        }

        TextView t = (TextView) view.findViewById(R.id.toolbar_title);
        // Reads the title from the "name" extra; the screen needs that extra and the "id" and
        // "type" extras read later.
        t.setText(getIntent().getExtras().get("name").toString());
        ImageView back = (ImageView) view.findViewById(R.id.toolbar_back);
        back.setOnClickListener(this);
        LinearLayout homel = (LinearLayout) view.findViewById(R.id.homel);
        homel.setOnClickListener(this);
        LinearLayout yyl = (LinearLayout) view.findViewById(R.id.yyl);
        yyl.setOnClickListener(this);
        ImageView image = (ImageView) view.findViewById(R.id.loading);
        // Starts the loading frame animation only when it is not already running.
        AnimationDrawable anim = (AnimationDrawable) image.getDrawable();
        if (anim != null && !anim.isRunning())
            anim.start();
        menuadapter = new Life_public_Adapter(0, this);
        menuadapter.setmXianAdapterListener(this);
        yyadapter = new YYRecyAdapter(this);
        yyadapter.setItemsListener(this);

        menuRecyclerView = (RecyclerView) view.findViewById(R.id.public_menu);
        menuRecyclerView.setHasFixedSize(true);
        menuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        menuRecyclerView.setNestedScrollingEnabled(true);
        // A horizontal grid with 5 spans lays the categories out in 5 rows that scroll sideways.
        GridLayoutManager manager = new GridLayoutManager(LifePublicActivity.this, 5);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        menuRecyclerView.setLayoutManager(manager);
        // Spacing decoration with one span, zero spacing and edges included.
        int spanCount = 1;
        int spacing = 0;
        boolean includeEdge = true;
        menuRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        menuRecyclerView.setAdapter(menuadapter);

        backlay = (LinearLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        return view;
    }

    /**
     * Runs after initView, because it uses view and menuRecyclerView: it starts the pool and
     * factory, installs the first listener, requests categories and sets the mode from the "type"
     * extra.
     */
    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new ListViewFactoryN(mTaskDatanew, poolManagernew);
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String result, int taskID, String sign) throws JSONException, Exception {
                // A reply can arrive after back was pressed; with view cleared there is nothing
                // left to update.
                if (view == null) {
                    return;
                }
                // The category reply fills the menu; when at least one category came back, the
                // first one becomes the title and the kindId for the list request.
                if (taskID == 4) {//获取公共资源分类
                    try {
                        JSONObject j = new JSONObject(result);
                        String code = j.optString("code").toString();
                        if (code.equals("1")) {
                            List<LifePublicType> lpt = mDataUtil.parseGRC(new JSONObject(result));
                            // An empty category list leaves kindId as it was, so the list request
                            // that follows sends the previous value, null on first load.
                            if (lpt.size() != 0) {
                                TextView t = (TextView) view.findViewById(R.id.list_title);
                                t.setText(lpt.get(0).getName());
                                kindId = lpt.get(0).getId();
                            }
                            menuadapter.setList(lpt, 5);
                            if (lpt.size() != 0) {
                                mPageNum++;
                            }
                        }
                    } catch (JSONException e) {

                    }
                    // The first list page is asked for only now, so it goes with the kindId just set.
                    swipeToLoadLayout.setRefreshing(true);
                    Log.e("target", "target=========" + taskID + result);
                } else {//取消预约
                    try {
                        // A cancel reply with code "1" marks the row at point with status "2"; any
                        // other reply leaves the list unchanged.
                        if (taskID == 5) {
                            JSONObject j = new JSONObject(result);
                            String code = j.optString("code").toString();
                            if (code.equals("1")) {
                                yyadapter.setstatus(point, "2");
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        });
        // Created before initData, which binds it to recyclerView.
        mAdapter = new LifePublicRecyAdapter(this);
        mAdapter.setItemsListener(this);
        // depId must be set here, before executeGRC sends it.
        depId = getIntent().getExtras().get("id").toString();
        // Categories are requested first; their reply starts the first list request.
        executeGRC();
        // Reservation mode ("预约") hides the filter row and category menu and highlights the
        // reservation tab; any other type shows the resource list.
        if (getIntent().getExtras().get("type").toString().equals("预约")) {
            methoe = "GetResourceApplyList";
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.fll);
            ll.setVisibility(View.GONE);
            menuRecyclerView.setVisibility(View.GONE);
            ImageView h = (ImageView) view.findViewById(R.id.homeimg);
            h.setImageDrawable(getResources().getDrawable(R.drawable.yy_home_no));
            ImageView yy = (ImageView) view.findViewById(R.id.yyimg);
            yy.setImageDrawable(getResources().getDrawable(R.drawable.yy_yy));
            TextView whome = (TextView) view.findViewById(R.id.hometxt);
            whome.setTextColor(getResources().getColor(R.color.hszt));
            TextView wyy = (TextView) view.findViewById(R.id.yytxt);
            wyy.setTextColor(getResources().getColor(R.color.ztys));
        } else {
            methoe = "GetResourceList";
        }
        // Runs last, so the refresh and load-more listeners are attached only once methoe and the
        // adapters exist.
        initData();
    }

    /**
     * Binds mAdapter to a vertical list and hooks up the swipe layout, plus a scroll listener that
     * starts load-more when scrolling stops at the bottom.
     */
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(LifePublicActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setAdapter(mAdapter);
        // Only when scrolling has stopped and the list cannot scroll further down does it trigger
        // load-more, so a fling that passes the bottom does not trigger it twice.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //已滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //加载更多功能的代码
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
    }

    /**
     * Starts a list request for one page: reservation mode sends the user's uid, resource mode
     * sends kindId, and both send deptId, page and pageSize as GET.
     */
    private void executeTask(String pageNum, String pageSiz) {
        ListViewFactoryN.PublicServiceNew serviceList = mFactory.createList();
        params = new ArrayList<NameValuePair>();
        if (methoe.equals("GetResourceApplyList")) {
            params.add(new BasicNameValuePair("uid", Uid));
        } else {
            params.add(new BasicNameValuePair("kindId", kindId));
        }
        params.add(new BasicNameValuePair("deptId", depId));
        // Both arguments are strings; callers pass mPageNum as text and a fixed page size of "10".
        params.add(new BasicNameValuePair("page", pageNum));
        params.add(new BasicNameValuePair("pageSize", pageSiz));
        // methoe is read here, so callers must set it before calling; the tab clicks set it before
        // onRefresh.
        mFactory.setMethod(methoe);
        mFactory.setParams(params);
        mFactory.setIPv(" ");
        mFactory.setHQFS("GET");
        serviceList.init();
    }

    /**
     * Requests the department's categories by GET; its reply comes back as task 4.
     */
    private void executeGRC() {
        ListViewFactoryN.PublicGRC serviceGRC = mFactory.createGRC();
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", depId));
        mFactory.setMethod("GetResourceCategory");
        mFactory.setParams(params);
        mFactory.setIPv(" ");
        mFactory.setHQFS("GET");
        serviceGRC.init();
    }

    /**
     * Sends a POST to cancel the reservation with the given id for the current uid; its reply
     * comes back as task 5.
     */
    private void executeRCA(String id) {
        ListViewFactoryN.PublicRCA serviceRCA = mFactory.createRCA();
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("uid", Uid));
        mFactory.setMethod("ResourceCancelApply");
        mFactory.setParams(params);
        mFactory.setIPv(" ");
        mFactory.setHQFS("POST");
        serviceRCA.init();
    }

    /**
     * Handles back and the two tabs; each tab sets methoe first, then refreshes, then switches the
     * visible menu and the tab icons and colours.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // Resource tab: shows the filter row and category menu and reloads the list with the
            // current kindId.
            case R.id.homel:
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.fll);
                ll.setVisibility(View.VISIBLE);
                methoe = "GetResourceList";
                onRefresh();
                menuRecyclerView.setVisibility(View.VISIBLE);
                ImageView h = (ImageView) view.findViewById(R.id.homeimg);
                h.setImageDrawable(getResources().getDrawable(R.drawable.yy_home));
                ImageView yy = (ImageView) view.findViewById(R.id.yyimg);
                yy.setImageDrawable(getResources().getDrawable(R.drawable.yy_yy_no));
                TextView whome = (TextView) view.findViewById(R.id.hometxt);
                whome.setTextColor(getResources().getColor(R.color.ztys));
                TextView wyy = (TextView) view.findViewById(R.id.yytxt);
                wyy.setTextColor(getResources().getColor(R.color.hszt));

                break;
            case R.id.yyl:
                // Reservation tab: switches to the apply list and hides the category controls.
                methoe = "GetResourceApplyList";
                onRefresh();
                LinearLayout l = (LinearLayout) view.findViewById(R.id.fll);
                l.setVisibility(View.GONE);
                menuRecyclerView.setVisibility(View.GONE);
                ImageView h2 = (ImageView) view.findViewById(R.id.homeimg);
                h2.setImageDrawable(getResources().getDrawable(R.drawable.yy_home_no));
                ImageView yy2 = (ImageView) view.findViewById(R.id.yyimg);
                yy2.setImageDrawable(getResources().getDrawable(R.drawable.yy_yy));
                TextView whome2 = (TextView) view.findViewById(R.id.hometxt);
                whome2.setTextColor(getResources().getColor(R.color.hszt));
                TextView wyy2 = (TextView) view.findViewById(R.id.yytxt);
                wyy2.setTextColor(getResources().getColor(R.color.ztys));
                break;
            default:
                break;
        }
    }

    /**
     * Requests page mPageNum and then installs a listener that appends the reply to the adapter
     * for the current mode.
     */
    @Override
    public void onLoadMore() {
        executeTask(mPageNum + "", "10");
        // The listener is replaced after the request has been started; the reply goes to whichever
        // listener is installed when it arrives.
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String result, int taskID, String sign) throws JSONException, Exception {
                if (view == null) {
                    return;
                }
                try {
                    if (taskID == 0) {//获取资源信息
                        JSONObject j = new JSONObject(result);
                        String code = j.optString("code").toString();
                        if (code.equals("1")) {
                            // The adapter is not swapped here, so appending relies on a refresh
                            // having already installed the adapter for this mode.
                            if (methoe.equals("GetResourceApplyList")) {
                                List<YYList> yyl = mDataUtil.parseYYList(new JSONObject(result));
                                yyadapter.sgAppendList(yyl);
                                if (yyl.size() != 0) {
                                    mPageNum++;
                                }
                            } else {
                                List<LifePublic> lp = mDataUtil.parseLifePublic(new JSONObject(result));
                                mAdapter.append(lp);
                                if (lp.size() != 0) {
                                    mPageNum++;
                                }
                            }
                        }
                    } else {
                        // Category and cancel replies are handled the same way as in the other
                        // listeners, since this one may receive them.
                        if (taskID == 4) {//获取公共资源分类
                            JSONObject j = new JSONObject(result);
                            String code = j.optString("code").toString();
                            if (code.equals("1")) {
                                List<LifePublicType> lpt = mDataUtil.parseGRC(new JSONObject(result));
                                if (lpt.size() != 0) {
                                    TextView t = (TextView) view.findViewById(R.id.list_title);
                                    t.setText(lpt.get(0).getName());
                                    kindId = lpt.get(0).getId();
                                }
                                menuadapter.setList(lpt, 5);
                                if (lpt.size() != 0) {
                                    mPageNum++;
                                }
                            }
                        } else {//取消预约
                            if (taskID == 5) {
                                JSONObject j = new JSONObject(result);
                                String code = j.optString("code").toString();
                                if (code.equals("1")) {
                                    yyadapter.setstatus(point, "2");
                                }
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                // The load-more indicator is cleared for every reply, including failed parses and
                // other task ids.
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    /**
     * Restarts paging at page 1, sends the request, and installs a listener that replaces the list
     * or shows an empty-state message.
     */
    @Override
    public void onRefresh() {
        // With 10 items per page, a reply that returns items moves mPageNum to 2, so the next
        // load-more asks for page 2.
        mPageNum = 1;
        executeTask(mPageNum + "", "10");
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String result, int taskID, String sign) {
                if (view == null) {
                    return;
                }
                if (taskID == 0) {//获取资源信息
                    try {
                        JSONObject j = new JSONObject(result);
                        String code = j.optString("code").toString();
                        if (code.equals("1")) {
                            // A successful reply hides the empty-state panel and sets the adapter
                            // that matches methoe, so switching tabs also swaps the list's
                            // adapter.
                            backlay.setVisibility(View.GONE);
                            if (methoe.equals("GetResourceApplyList")) {
                                recyclerView.setAdapter(yyadapter);
                                List<YYList> yyl = mDataUtil.parseYYList(new JSONObject(result));
                                yyadapter.setSGtList(yyl);
                                if (yyl.size() != 0) {
                                    mPageNum++;
                                }
                            } else {
                                recyclerView.setAdapter(mAdapter);
                                List<LifePublic> lp = mDataUtil.parseLifePublic(new JSONObject(result));
                                mAdapter.setList(lp);
                                if (lp.size() != 0) {
                                    mPageNum++;
                                }
                            }
                        } else {
                            // Any code other than "1" shows the empty-state panel, with a message
                            // saying there are no reservations or that the category has no data
                            // yet.
                            backlay.setVisibility(View.VISIBLE);
                            if (methoe.equals("GetResourceApplyList")) {
                                TextView t = (TextView) view.findViewById(R.id.tishi);
                                t.setText("暂无预约记录");

                            } else {
                                TextView t = (TextView) view.findViewById(R.id.tishi);
                                t.setText("分类暂无数据，敬请期待");
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that fails to parse shows the same empty-state message as a
                        // non-success code.
                        backlay.setVisibility(View.VISIBLE);
                        if (methoe.equals("GetResourceApplyList")) {
                            TextView t = (TextView) view.findViewById(R.id.tishi);
                            t.setText("暂无预约记录");
                        } else {
                            TextView t = (TextView) view.findViewById(R.id.tishi);
                            t.setText("分类暂无数据，敬请期待");
                        }
                    }
                } else {
                    try {
                        // Category and cancel replies can reach this listener too, because it
                        // stays installed until the next refresh or load-more.
                        if (taskID == 4) {//获取公共资源分类
                            JSONObject j = new JSONObject(result);
                            String code = j.optString("code").toString();
                            if (code.equals("1")) {
                                List<LifePublicType> lpt = mDataUtil.parseGRC(new JSONObject(result));
                                if (lpt.size() != 0) {
                                    TextView t = (TextView) view.findViewById(R.id.list_title);
                                    t.setText(lpt.get(0).getName());
                                    kindId = lpt.get(0).getId();
                                }
                                menuadapter.setList(lpt, 5);
                                if (lpt.size() != 0) {
                                    mPageNum++;
                                }
                            }
                        } else {//取消预约
                            if (taskID == 5) {
                                JSONObject j = new JSONObject(result);
                                String code = j.optString("code").toString();
                                if (code.equals("1")) {
                                    yyadapter.setstatus(point, "2");
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
                // The refresh indicator is cleared after any reply, whatever its task id.
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Category menu click: sets kindId and the title from the chosen category, then reloads from
     * page 1.
     */
    @Override
    public void recResultIndex(int position, LifePublicType sid) {
        kindId = sid.getId();
        TextView t = (TextView) view.findViewById(R.id.list_title);
        t.setText(sid.getName());
        onRefresh();
    }

    @Override
    protected void handlerPassMsg(int what, int arg, Object obj) {

    }

    /**
     * mAdapter is null until initRecourse has run, so the call is skipped before then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter == null) {
            return;
        }
        mAdapter.setloding();
    }

    /**
     * Clears any refresh or load-more indicator still running; the swipe layout is null until
     * initView has run.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Clearing view makes replies that arrive later return early instead of touching the views.
     */
    @Override
    public void onBackPressed() {
        if (view != null)
            view = null;
        System.gc();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Type "1" opens the reservation page for the tapped resource; any other type opens
     * LifePublicDealActivity with the resource's name and id.
     */
    @Override
    public void onSwipeItemClick(int position, LifePublic lp, String type) {
        if (type.equals("1")) {
            // For one department id, any user other than one specific uid gets the dialog from
            // AssistantUtil.qhDialog instead of the reservation page.
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
                AssistantUtil.qhDialog(LifePublicActivity.this);
            } else {
                // The reservation page URL carries the resource id and the current uid as query
                // parameters.
                AssistantUtil.Jump(LifePublicActivity.this, "预约", 1, "https://www.reserve-app.example/Resource/Reserve?id=" + lp.getId() + "&uid=" + Uid, "", "", "1");
            }
        } else {
            Intent intent = new Intent(LifePublicActivity.this, LifePublicDealActivity.class);
            Bundle bd = new Bundle();
            bd.putString("name", lp.getName());
            bd.putString("id", lp.getId().toString());
            intent.putExtras(bd);
            startActivity(intent);
        }
    }

    /**
     * Stores the row position before sending the cancel, so the task 5 reply can update that row.
     */
    @Override
    public void onClickItem(int position, YYList yy) {
        point = position;
        executeRCA(yy.getId());
    }
}
