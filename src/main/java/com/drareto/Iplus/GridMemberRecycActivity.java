/*
 * Lists grid members in a three-column RecyclerView wrapped in a SwipeToLoadLayout, and fetches
 * them page by page from the server method named in the launch extras. Pull-to-refresh resets to
 * page 1 and replaces the adapter's list. Reaching the bottom appends the next page. Both paths
 * share mPageNum and the single ListViewFactory: each one builds new params, fires the request,
 * then installs its own result listener, so replies go to whichever listener was set last. Tapping
 * a cell opens GridMemberDetail with that member's fields as extras.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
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
import com.drareto.Iplus.customAdapter.GridMemberAdapter;
import com.drareto.Iplus.factory.ListViewFactory;
import com.drareto.Iplus.model.GridMember;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于显示 网格成员 的九宫格展示视图
 */
public class GridMemberRecycActivity extends PreActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, GridMemberAdapter.GridMemberAdapterItemsListener {

    private View view;
    private LinearLayout backlay;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;

    private GridMemberAdapter mAdapter;
    private ListViewFactory mFactory;
    /**
     * Request handle from mFactory.createList(); its init() sends whatever method and params were
     * last set on mFactory.
     */
    private ListViewFactory.PublicService mListViewFactory;

    /**
     * Next page to request; it starts at 1 on refresh and advances only after a non-empty page.
     */
    private int mPageNum;
    private List<NameValuePair> params;
    private AnimationDrawable mAnimation;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.public_service_list, null);

        int resourceId = getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) { // 根据资源ID获取响应的尺寸值
            // title的高度撑到status bar的高度
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout ra = (RelativeLayout) view.findViewById(R.id.rahead);
            ra.setLayoutParams(params1);
        }

        // 初始化标题栏
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        ImageView loading = (ImageView) view.findViewById(R.id.loading);
        // The loading image's drawable must be an AnimationDrawable for this cast; it is started
        // only if not already running.
        mAnimation = (AnimationDrawable) loading.getDrawable();
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }

        backlay = (LinearLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mAdapter = new GridMemberAdapter(this);
        // The factory shares the inherited task data and thread pool started just above, so
        // poolManagernew.start() must come first.
        mFactory = new ListViewFactory(mTaskDatanew, poolManagernew);
        mListViewFactory = mFactory.createList();
        initData();
        // The item listener is set after initData, but the first refresh is only posted there, so
        // it runs later.
        mAdapter.setItemsListener(this);
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {

    }

    protected void initData() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward: when scrolling settles and the list cannot move
                // further down, load-more is switched on, which reaches onLoadMore through the
                // listener set above.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // 布局完成后自动触发一次刷新
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // Switching refreshing on reaches onRefresh through the listener set above, so the
                // first page loads without a pull.
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    private void executeTask(String page, String pageSize) {
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("page", page));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        // rcDeptId is read from stored values under "VillDeptId", while deptId uses the inherited
        // tempDepId field.
        params.add(new BasicNameValuePair("rcDeptId", AssistantUtil.query(this, "VillDeptId")));
        params.add(new BasicNameValuePair("deptId", tempDepId));
        // The server method name comes from the launch extras, so the same screen can list
        // different member sets.
        mFactory.setMethod(getIntent().getExtras().getString("method"));
        mFactory.setParams(params);
        mFactory.setHQFS("GET");
        mListViewFactory.init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    // 当九宫格对应的itemView被点击时
    @Override
    public void onSwipeItemClick(int pos, List<GridMember> mAllAppList) {
        // intent and bundle are inherited fields, so each click overwrites them. The keys match
        // those GridMemberDetail reads, and name and description pass through toString.
        intent = new Intent(getApplicationContext(), GridMemberDetail.class);
        bundle = new Bundle();
        bundle.putString("name", mAllAppList.get(pos).getGridName().toString());
        bundle.putString("phone", mAllAppList.get(pos).getGridPhone());
        bundle.putString("desc", mAllAppList.get(pos).getServiceContent().toString());
        bundle.putString("area", mAllAppList.get(pos).getGridNum());
        bundle.putString("GridHeaderImg", mAllAppList.get(pos).getGridHeaderImg());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Requests the current mPageNum with a fixed page size of 12. Example: after a refresh
        // that returned rows, mPageNum is 2, so this asks for page 2.
        executeTask(mPageNum + "", "12");
        mFactory.setmFactoryListener(new ListViewFactory.ListViewFactoryListener() {
            @Override
            public void backResult(String res, int what) throws JSONException, Exception {
                Log.e("res", "onLoadMore=0=allList=" + res);
                JSONObject mObj = new JSONObject(res);
                if (mObj.optString("code").toString().equals("1")) {
                    List<GridMember> allList = mDataUtil.parseGridMService(new JSONObject(res));
                    mAdapter.append(allList);
                    // An empty page leaves mPageNum unchanged, so the same page is requested again
                    // on the next load-more.
                    if (allList.size() != 0) {
                        ++mPageNum;
                    }
                }
                // Runs whatever the response code, so the footer indicator always stops; a non-"1"
                // code simply appends nothing.
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        executeTask(mPageNum + "", "12");
        mFactory.setmFactoryListener(new ListViewFactory.ListViewFactoryListener() {
            @Override
            public void backResult(String res, int what) throws JSONException, Exception {
                Log.e("res", "onRefresh=0=allList=" + res);
                JSONObject mObj = new JSONObject(res);
                // Code "1" replaces the whole list and hides the empty/error panel; any other code
                // shows backlay and keeps the old items.
                if (mObj.optString("code").toString().equals("1")) {
                    List<GridMember> allList = mDataUtil.parseGridMService(new JSONObject(res));
                    mAdapter.setList(allList);
                    backlay.setVisibility(View.GONE);
                    if (allList.size() != 0) {
                        // A page of rows moves mPageNum from 1 to 2, so the next load-more
                        // continues after it.
                        ++mPageNum;
                    }
                } else {
                    backlay.setVisibility(View.VISIBLE);
                }
                swipeToLoadLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears both indicators so neither keeps spinning while the screen is paused; replies
        // arriving later still call the same setters.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Pairs with mAdapter.start() in onResume, so the adapter runs only while the screen is
        // visible.
        mAdapter.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if (view != null) {
            view = null;
        }
        System.gc();
    }
}
