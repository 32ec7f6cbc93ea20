/*
 * Shows a paged integral ranking of users for a department and lets the user switch to another
 * department from a drop-down of superior departments. initRecourse reads the starting department
 * id from the launching intent and requests the department list, which replies with task code 4.
 * It then wires the swipe layout, whose first refresh fetches page 1 of the ranking, which replies
 * with task code 0. One ListViewFactoryN holds the method name and parameters for whichever
 * request is built next, and onRefresh and onLoadMore each replace its single listener, so every
 * listener handles both ranking pages and department-list replies. Picking a department in the
 * popup changes depId and refreshes from page 1.
 */
package com.drareto.Iplus;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.PMRecyAdapter;
import com.drareto.Iplus.customAdapter.RightMenuQyAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.model.DeptIdPre;
import com.drareto.Iplus.model.PMmodel;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IndividualActivity extends PreActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, RightMenuQyAdapter.ItemsListener {
    private View view;
    private List<NameValuePair> params;
    /**
     * Next page number to request; onRefresh resets it to 1 and each non-empty page received
     * advances it by one.
     */
    private int mPageNum;
    private ListViewFactoryN mFactory;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private PMRecyAdapter pmadapter = null;
    /**
     * Server method name for the ranking request, handed to the factory by executeTask.
     */
    private String methoe;
    private RelativeLayout upr;
    private PopupWindow popRight;
    private int point;
    private RecyclerView menulistRight;
    private View layoutRight;
    /**
     * Department whose ranking and superior list are requested; it starts from the intent extra
     * "id" and changes when a popup item is picked.
     */
    private String depId;
    private RightMenuQyAdapter rightadapter;
    /**
     * Departments shown in the popup menu, replaced by each successful department-list reply.
     */
    private List<DeptIdPre> deplist;
    /**
     * Empty-state view, shown when a ranking refresh fails or returns a code other than "1" and
     * hidden on success.
     */
    private LinearLayout backlay;
    /**
     * Counts department-list replies in every listener and is never reset; a failed reply retries
     * only while the count is below 3. For example, failed replies 1 and 2 each trigger a retry
     * and a failed reply 3 stops, so at most three of these requests are sent.
     */
    private int status = 0;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.individual_list, null);
        // Pushes the header down by the system status bar height, looked up by resource name; if
        // that dimen is not found, the header keeps its layout params.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, height, 0, 0);
            RelativeLayout viewById = view.findViewById(R.id.rahead);
            viewById.setLayoutParams(layoutParams);
        }
        view.findViewById(R.id.toolbar_back).setOnClickListener(this);
        view.findViewById(R.id.homel).setOnClickListener(this);
        view.findViewById(R.id.yyl).setOnClickListener(this);
        upr = view.findViewById(R.id.upr);
        upr.setOnClickListener(this);
        TextView TVmydep = (TextView) view.findViewById(R.id.myDep);
        TVmydep.setText(AssistantUtil.getInstance().queryData(this, "DeptName"));
        TextView TVmyint = (TextView) view.findViewById(R.id.myInt);
        TVmyint.setText(AssistantUtil.getInstance().queryData(this, "Integral"));
        TextView TVdname = (TextView) view.findViewById(R.id.deptname);
        // deptname starts equal to myDep, but Onclick rewrites it when another department is
        // picked, while myDep keeps the user's own department.
        TVdname.setText(AssistantUtil.getInstance().queryData(this, "DeptName"));
        deplist = new ArrayList<>();
        ImageView imgLoading = view.findViewById(R.id.loading);
        // The loading image's drawable is cast to a frame animation, so a drawable of another type
        // would throw ClassCastException here.
        AnimationDrawable frameAnim = (AnimationDrawable) imgLoading.getDrawable();
        if (frameAnim != null) {
            if (!frameAnim.isRunning()) {
                frameAnim.start();
            }
        }
        rightadapter = new RightMenuQyAdapter(this);
        pmadapter = new PMRecyAdapter(this);
        methoe = "GetUserIntegralRank";
        backlay = view.findViewById(R.id.backlay);
        swipeToLoadLayout = view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setAdapter(pmadapter);
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        // The pool is started here, before executeGRC and the first refresh hand tasks to it.
        poolManagernew.start();
        mFactory = new ListViewFactoryN(mTaskDatanew, poolManagernew);
        // This first listener handles only department-list replies (task code 4). It is replaced
        // as soon as onRefresh or onLoadMore runs, and those replacements repeat the same
        // department-list handling, so a late reply is still applied.
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String jsonData, int taskCode, String connId) throws JSONException, Exception {
                Log.e("target", "target=========" + taskCode + jsonData);
                if (taskCode == 4) {
                    status = status + 1;
                    JSONObject jsCode = null;
                    try {
                        jsCode = new JSONObject(jsonData);
                        // Code "1" replaces the popup list; any other code, or a reply that is not
                        // valid JSON, retries while status is below 3.
                        if (jsCode.optString("code").toString().equals("1")) {
                            deplist.clear();
                            deplist = mDataUtil.parseDeptIdPre(new JSONObject(jsonData));
                            rightadapter.setList(deplist);
                        } else {
                            if (status < 3)
                                executeGRC();
                        }
                    } catch (JSONException e) {
                        Log.e("target", "GetDeptIdSuperiorList reply is not valid JSON", e);
                        if (status < 3)
                            executeGRC();
                    }
                }
            }
        });
        // depId must be set before executeGRC, which sends it as deptId; missing extras or a
        // missing "id" extra would throw here.
        depId = getIntent().getExtras().get("id").toString();
        executeGRC();
        // initData runs after the listener is installed; its posted setRefreshing(true) leads to
        // onRefresh, which installs the listener that also handles ranking pages.
        initData();

    }

    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // When scrolling stops and the list cannot scroll further down, load-more is started as if
        // the user had pulled up.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        // Posted so that refreshing starts once the layout is attached, which runs onRefresh to
        // fetch page 1.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    //一个任务的执行逻辑
    private void executeTask(String start, String lenth) {
        // The task is created first, then the method name and params are set on the shared
        // factory, and init starts it. params is the field shared with executeGRC, so each call
        // rebuilds it.
        ListViewFactoryN.PublicServiceNew task = mFactory.createList();
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", Uid));
        params.add(new BasicNameValuePair("deptId", depId));
        // Pages count from 1: onRefresh sends "1" and onLoadMore sends the current mPageNum.
        params.add(new BasicNameValuePair("page", start));
        params.add(new BasicNameValuePair("pageSize", lenth));
        mFactory.setMethod(methoe);
        mFactory.setParams(params);
        mFactory.setIPv(" ");
        mFactory.setHQFS("GET");
        task.init();
    }

    private void executeGRC() {
        // Requests the superior-department list for depId; its reply arrives with task code 4 in
        // whichever listener is installed at the time.
        ListViewFactoryN.PublicGRC task = mFactory.createGRC();
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("deptId", depId));
        mFactory.setMethod("GetDeptIdSuperiorList");
        mFactory.setParams(params);
        mFactory.setIPv(" ");
        mFactory.setHQFS("GET");
        task.init();
    }

    @Override
    protected void handlerPassMsg(int msg_what, int arg1, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // Turns the arrow to the up icon before the popup opens; the popup's touch handling
            // turns it back down.
            case R.id.upr:
                ((ImageView) view.findViewById(R.id.up)).setImageDrawable(getResources().getDrawable(R.drawable.individual_up));
                rightMenu();
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page in mPageNum with page size 10; the listener set right after ends the
        // loading-more state whatever task code arrives.
        executeTask(mPageNum + "", "10");
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String jsonData, int taskCode, String connId) throws JSONException, Exception {
                Log.e("target", "target=========" + taskCode + jsonData);
                // A page with code "1" is appended, but the counter advances only if the page held
                // items, so after an empty last page the next load-more asks for the same page
                // again. A reply that is not valid JSON, or has another code, is dropped silently.
                if (taskCode == 0) {
                    JSONObject js = null;
                    try {
                        js = new JSONObject(jsonData);
                        if (js.optString("code").toString().equals("1")) {
                            List<PMmodel> content = mDataUtil.parsePMmodel(new JSONObject(jsonData));
                            pmadapter.sgAppendList(content);
                            if (content.size() != 0)
                                mPageNum += 1;
                        }
                    } catch (JSONException e) {
                    }


                } else if (taskCode == 4) {
                    status = status + 1;
                    JSONObject jsCode = null;
                    try {
                        jsCode = new JSONObject(jsonData);
                        if (jsCode.optString("code").toString().equals("1")) {
                            deplist.clear();
                            deplist = mDataUtil.parseDeptIdPre(new JSONObject(jsonData));
                            rightadapter.setList(deplist);
                        } else {
                            if (status < 3)
                                executeGRC();
                        }
                    } catch (JSONException e) {
                        if (status < 3)
                            executeGRC();
                    }
                    Log.e("target", "target=========" + taskCode + jsonData);
                }
                swipeToLoadLayout.setLoadingMore(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1; for example, a 10-item first page leaves mPageNum
        // at 2, so the next load-more asks for page 2.
        mPageNum = 1;
        executeTask(mPageNum + "", "10");
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String jsonData, int taskCode, String connId) {
                Log.e("target", "target=========" + taskCode + jsonData);
                if (taskCode == 0) {
                    JSONObject js = null;
                    try {
                        js = new JSONObject(jsonData);
                        if (js.optString("code").toString().equals("1")) {
                            // On success the empty-state view is hidden and the adapter is set
                            // again before the list is replaced.
                            backlay.setVisibility(view.GONE);
                            recyclerView.setAdapter(pmadapter);
                            Log.e("target", "target===methoe======" + methoe + jsonData);
                            List<PMmodel> content = mDataUtil.parsePMmodel(new JSONObject(jsonData));
                            pmadapter.setSGtList(content);
                            if (content.size() != 0)
                                mPageNum += 1;
                            // myRank shows the reply's "total" field; if that field is missing,
                            // get throws and the catch shows backlay even though the list was
                            // already replaced.
                            if (view != null)
                                ((TextView) view.findViewById(R.id.myRank)).setText(js.get("total").toString());
                        } else {
                            backlay.setVisibility(view.VISIBLE);
                        }
                    } catch (JSONException e) {
                        backlay.setVisibility(view.VISIBLE);
                    }


                } else if (taskCode == 4) {
                    status = status + 1;
                    JSONObject jsCode = null;
                    try {
                        jsCode = new JSONObject(jsonData);
                        if (jsCode.optString("code").toString().equals("1")) {
                            deplist.clear();
                            deplist = mDataUtil.parseDeptIdPre(new JSONObject(jsonData));
                            rightadapter.setList(deplist);
                        } else {
                            if (status < 3)
                                executeGRC();
                        }
                    } catch (JSONException e) {
                        if (status < 3)
                            executeGRC();
                    }
                    Log.e("target", "target=========" + taskCode + jsonData);
                }
                // The refresh indicator is cleared after every reply, including a department-list
                // reply that arrives while a refresh is pending.
                swipeToLoadLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears both indicators so they are not left showing while the activity is paused.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Drops the reference to the root view, then finish closes the activity without calling
        // super.onBackPressed.
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void rightMenu() {
        // Works as a toggle: a showing popup is dismissed; otherwise a new popup and its list are
        // inflated each time.
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        } else {

            layoutRight = getLayoutInflater().inflate(R.layout.pop_menulists, null);
            menulistRight = (RecyclerView) layoutRight.findViewById(R.id.menulist);
            LinearLayoutManager layoutManagerRight = new LinearLayoutManager(this);
            menulistRight.setLayoutManager(layoutManagerRight);
            menulistRight.setAdapter(rightadapter);
            rightadapter.setList(deplist);
            rightadapter.setItemsListener(IndividualActivity.this);
            // The popup is two fifths of the screen width, for example 432 px on a 1080 px screen,
            // and as tall as its list.
            popRight = new PopupWindow(layoutRight, screenWidth * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            popRight.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popRight.update();
            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popRight.setTouchable(true);
            popRight.setOutsideTouchable(false);
            popRight.setFocusable(true);
            popRight.showAsDropDown(upr, 0, 0);
            // ACTION_OUTSIDE resets the arrow and dismisses the popup, consuming the event.
            // ACTION_DOWN only resets the arrow and returns false, so the touch still reaches the
            // list items.
            popRight.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("popRight", "popRight===popRightpopRightpopRightpopRight======" + event.getAction());
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        ((ImageView) view.findViewById(R.id.up)).setImageDrawable(getResources().getDrawable(R.drawable.individual_down));
                        popRight.dismiss();
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((ImageView) view.findViewById(R.id.up)).setImageDrawable(getResources().getDrawable(R.drawable.individual_down));
                    }
                    return false;
                }
            });
        }

    }

    @Override
    public void Onclick(int val, DeptIdPre deptIdPre) {
        ((TextView) view.findViewById(R.id.deptname)).setText(deptIdPre.getName());
        ((ImageView) view.findViewById(R.id.up)).setImageDrawable(getResources().getDrawable(R.drawable.individual_down));
        // The new depId is used by the refresh below, which restarts at page 1 and replaces the
        // list.
        depId = deptIdPre.getId();
        popRight.dismiss();
        onRefresh();
    }
}
