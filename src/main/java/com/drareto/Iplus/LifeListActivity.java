/*
 * Shows a pull-to-refresh, paged list of shops for the identifying value in the launching Intent,
 * and opens a detail screen when one is chosen. initView builds the layout and the request
 * factory. initRecourse wires the swipe layout and posts a refresh, which makes onRefresh fetch
 * page 1 through executeTask. The listener installed by onRefresh or onLoadMore stamps each reply
 * with arg1 1 or 2 and posts it to the main-thread handler. The handler parses the JSON, replaces
 * or appends the adapter list, advances mPageNum and ends the spinner.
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
import com.drareto.Iplus.customAdapter.LifeRecoAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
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

public class LifeListActivity extends PreActivity implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener, LifeRecoAdapter.RecyclerRecoAdapterListener {

    /**
     * Next page to request. onRefresh resets it to 1 and each accepted reply advances it, so the
     * next onLoadMore asks for the page after the last one loaded.
     */
    private int mPageNum;
    /**
     * Root layout. It also serves as a liveness flag: every backResult callback posts to the
     * handler only while it is non-null.
     */
    private View view;
    private String fwlyid = "-1";

    private RecyclerView recyclerView;
    private LifeRecoAdapter CommDynRecyAdapter;

    private RelativeLayout backlay;

    private SwipeToLoadLayout swipeToLoadLayout;

    private PublicServicFactory pFactory;
    private int point;
    private List<NameValuePair> params;
    private String method;

    /**
     * Created with the activity, so its messages run on the UI thread and may touch the adapter
     * and views even when backResult is called from another thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String strUpdateInfo = (String) msg.obj;
                // Only replies whose what equals 49 are handled here; any other qid reaches super
                // without touching the list or the spinners.
                if (msg.what == 49) {
                    JSONObject json = new JSONObject(strUpdateInfo);
                    String code = json.optString("code").toString();
                    // arg1 1 marks a refresh reply, which replaces the list. For example, 10 shops
                    // for page 1 move mPageNum from 1 to 2, while an empty page leaves it at 1, so
                    // the next load-more asks for page 1 again.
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
                        // Stops the refresh spinner whatever the outcome; otherwise the layout
                        // would stay in its refreshing state.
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
                Log.e("res", "unreadable reply", e);
                if (msg.arg1 == 1) {
                    swipeToLoadLayout.setRefreshing(false);
                } else if (msg.arg1 == 2) {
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
    protected View initView() {
        view = this.getLayoutInflater().inflate(R.layout.lifelistlay, null);
        // Looks up the platform status bar height. When it is found, the header gets a top margin
        // of that many pixels so the title sits below the status bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout titlelay = (RelativeLayout) view.findViewById(R.id.rahead);
            titlelay.setLayoutParams(params);
        }
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());

        // The pool is started before the factory is built on it. This first listener stamps
        // replies as refresh results (arg1 1) until onRefresh or onLoadMore replaces it.
        poolManagernew.start();
        pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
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


        if (CommDynRecyAdapter == null) {
            CommDynRecyAdapter = new LifeRecoAdapter(this);
        }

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
        // This is the only value executeTask handles, and both onRefresh and onLoadMore pass it.
        method = "GetBusinessOfIdentifying";


        CommDynRecyAdapter.setmRecyclerRecoAdapterListener(this);

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        // Starts the loading image's frame animation unless it is already running.
        ImageView lodimg = (ImageView) view.findViewById(R.id.loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) lodimg.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning())
            animationDrawable.start();

        backlay = (RelativeLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        // initRecourse uses swipeToLoadLayout and recyclerView, so it must run after both are
        // looked up.
        initRecourse();
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops and no content is left below, the layout is put into its
                // load-more state, which leads to onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        //first loading
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so it runs after layout. Entering the refreshing state calls onRefresh,
                // which loads page 1.
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Builds the GetBusinessOfIdentifying query: page size 10, the department, the requested page
     * and the "id" extra of the launching Intent. It then starts the request through the factory's
     * GetGFCLA object.
     */
    private void executeTask(String page, String size, String str) {
        params = new ArrayList<NameValuePair>();
        if (str.equals("GetBusinessOfIdentifying")) {
            PublicServicFactory.GetGFCLA mGroup = pFactory.getGFCLA();
            params.add(new BasicNameValuePair("pageSize", "10"));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("page", page));
            params.add(new BasicNameValuePair("identifying", getIntent().getExtras().get("id").toString()));
            // The verb, method and params are set on the factory before mGroup.init() starts the
            // request.
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetBusinessOfIdentifying");
            pFactory.setParams(params);
            mGroup.init();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes every pull-down reload from the first page.
        mPageNum = 1;
        executeTask(mPageNum + "", "10", method);
        // The listener is replaced right after the request is issued. Its arg1 of 1 sends the
        // reply to the handler's replace-list branch.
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
        // Requests mPageNum, which the last successful reply has already advanced. This listener
        // stamps replies with arg1 2, so the handler appends them.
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
        // stopped so it does not stay on while the screen is paused.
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
        // Dropping view makes later backResult callbacks post nothing to the handler while the
        // screen finishes.
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommDynRecyAdapter == null) {
            return;
        }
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
        // Opens LifeDealActivity with the chosen shop's id as the "id" extra.
        Intent intent = new Intent(this, LifeDealActivity.class);
        Bundle bd = new Bundle();
        bd.putString("id", mShops.getId());
        intent.putExtras(bd);
        startActivity(intent);
    }
}
