/*
 * Shows a paged feed of posts with likes, comments, replies, reports, deletes and a swipeable
 * full-size image viewer. User actions arrive through adapter callbacks and the click listener.
 * executeTask turns each one into a parameter list, an HTTP verb and a method name on one
 * FunShowFactory. The factory's backResult callback posts each response to handler, keyed by a
 * numeric code in msg.what. Fields such as point, disspoin, dissId and dissName are set before a
 * request is sent, because the handler reads them to patch the right adapter row when the response
 * comes back. A broadcast receiver on the "sxst" action lets other screens trigger refreshes or
 * badge updates.
 */
package com.drareto.Iplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.FunShowAdapter;
import com.drareto.Iplus.customAdapter.FunShowImgAdapter;
import com.drareto.Iplus.customAdapter.RightMenuAdapter;
import com.drareto.Iplus.factory.FunShowFactory;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.model.FunShowDiss;
import com.drareto.Iplus.model.PraiseList;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as listener for the feed adapter, the image adapter, the pull-to-refresh layout and the
 * pop-up menu, so every callback ends up in this one object. Fields such as Uid, tempDepId, mUtil,
 * method and bundle are inherited rather than declared here.
 */
public class FunShowActivity extends PreActivity implements FunShowAdapter.FunItemsListener, FunShowImgAdapter.ImgItemsListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, RightMenuAdapter.ItemsListener {
    private View view;
    private RelativeLayout backlay;
    /**
     * Next feed page to request. onRefresh resets it to 1, and the handler increments it after a
     * successful page arrives.
     */
    private int mPageNum = 1;
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView recyclerView;
    private FunShowImgAdapter shopsadapter;
    private RecyclerView big_target;
    private FunShowAdapter funadapter;
    private View layoutRight;
    private RecyclerView menulistRight;
    private List<AdvOnClick> syslist;
    private RightMenuAdapter rightmenu;
    private PopupWindow popRight;
    /**
     * Index of the comment inside the targeted post. The value -1 means the pending comment is a
     * new top-level comment rather than a reply, and handler case 4005 branches on exactly that
     * value.
     */
    private int disspoin = -1;
    private String dissId;
    /**
     * Set to 1 while the image viewer overlay (R.id.imgl) is visible, so onBackPressed closes the
     * overlay instead of the screen.
     */
    private int bigimgflage = 0;
    private String dissName;
    private EditText fun_edt;
    private InputMethodManager imm;
    /**
     * "1" restricts the feed request to the current department. It is sent as isLimitDeptId by
     * executeTask.
     */
    private String isLimitDeptId = "0";
    /**
     * "1" restricts the feed request to the current month. The menu handler keeps at most one of
     * these two flags at "1".
     */
    private String isThisMonth = "0";
    /**
     * Unread message count shown in the badge. It is filled from the cached response, from a live
     * 4010 response, or from a target 8 broadcast, and is passed on to the message list screen.
     */
    private int num = 0;
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor = null;
    private FunShowFactory nFactory;
    private List<NameValuePair> params;
    private List<String> imglist = new ArrayList<String>();
    /**
     * Adapter position of the post the last delete, like or comment action targeted. The response
     * handler uses it to update that row.
     */
    private int point;
    private DataBroadcastReceiver mBroadcastReceiver;

    @Override
    protected View initView() {
        // The inflated root view is kept in a field. Later callbacks test it for null after
        // onBackPressed has cleared it.
        view = this.getLayoutInflater().inflate(R.layout.fun_show, null);
        // The same preferences file caches the last unread-count response, under a key built from
        // the method path plus tempDepId.
        settings = getSharedPreferences("iplus_Users_info", Context.MODE_PRIVATE);
        editor = settings.edit();

        // The receiver is registered here and unregistered in onDestroy, so its lifetime matches
        // the activity.
        mBroadcastReceiver = new DataBroadcastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("sxst");
        registerReceiver(mBroadcastReceiver, myIntentFilter);

        backlay = (RelativeLayout) view.findViewById(R.id.backlay);
        backlay.setOnClickListener(this);
        // Default method name handed to executeTask by onRefresh and onLoadMore, which makes both
        // of them fetch the feed list.
        method = "GetFriendsCircleListApi";
        fun_edt = (EditText) view.findViewById(R.id.fun_edit);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fun_edt, InputMethodManager.SHOW_FORCED);

        // The four menu entries use their linkUrl ("fb", "bsq", "by", "all") as the key that
        // Onclick switches on. The display name is only shown to the user.
        rightmenu = new RightMenuAdapter(this);
        syslist = new ArrayList<AdvOnClick>();
        AdvOnClick adv = new AdvOnClick();
        adv.setName("发布");
        adv.setLinkUrl("fb");
        adv.setImgUrl("fb");
        syslist.add(adv);

        AdvOnClick adv1 = new AdvOnClick();
        adv1.setName("只看本社区");
        adv1.setLinkUrl("bsq");
        adv1.setImgUrl("bsq");
        syslist.add(adv1);
        AdvOnClick adv2 = new AdvOnClick();
        adv2.setName("只看本月");
        adv2.setLinkUrl("by");
        adv2.setImgUrl("by");
        syslist.add(adv2);

        AdvOnClick adv3 = new AdvOnClick();
        adv3.setName("查看全部");
        adv3.setLinkUrl("all");
        adv3.setImgUrl("all");
        syslist.add(adv3);

        // Pushes the header down by the system status bar height. If the platform has no such
        // dimen, getIdentifier returns 0 and the header keeps its layout margin.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams mLayoutParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mLayoutParams1.setMargins(0, result, 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(mLayoutParams1);
        }
        ((ImageView) view.findViewById(R.id.add)).setOnClickListener(this);

        // The adapter receives a third of the reference TextView's width. The handler and the
        // target 6 broadcast recompute this value and pass it again through setwed.
        int wedith = ((TextView) view.findViewById(R.id.wed)).getWidth() / 3;
        funadapter = new FunShowAdapter(this, wedith);
        funadapter.setItemsListener(this);
        Log.e("wehe", "wehe" + "=Life===id=" + wedith);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(funadapter);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // When scrolling stops and the list can no longer scroll downward (direction 1), this
        // switches the layout into load-more state. That is how reaching the bottom leads to the
        // next page request.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // Posted so that it runs after the layout has been attached, instead of while initView is
        // still building the view tree.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });

        ((RelativeLayout) view.findViewById(R.id.yqximg)).setOnClickListener(this);
        // Reads the last cached unread-count response so the badge can be shown before any network
        // reply. If nothing is cached, the string is empty and the badge is hidden.
        String dates = settings.getString("api/appapisecure/CheckFriendsCircleNewMsgCountApi" + tempDepId, "");
        if (!dates.equals("")) {
            try {
                JSONObject obj = new JSONObject(dates);
                String code = obj.get("code").toString();
                if (code.equals("1")) {
                    ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.VISIBLE);
                    // The badge is shown only for code "1" with a non-zero total. A total of 0,
                    // any other code, or unparsable JSON hides it.
                    num = Integer.parseInt(obj.get("total").toString());
                    if (num == 0) {
                        ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
                    } else {
                        ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.txt)).setText(obj.get("total").toString());
                    }
                } else {
                    ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
            }

        } else {
            ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
        }
        // Horizontal grid with a single row plus a PagerSnapHelper. Together they make the image
        // viewer move one image per swipe.
        shopsadapter = new FunShowImgAdapter(this);
        shopsadapter.setItemsListener(this);
        big_target = (RecyclerView) view.findViewById(R.id.big_target);
        GridLayoutManager manager1 = new GridLayoutManager(this, 1);
        manager1.setOrientation(GridLayoutManager.HORIZONTAL);
        big_target.setLayoutManager(manager1);
        big_target.setAdapter(shopsadapter);
        PagerSnapHelper mSnapHelper = new PagerSnapHelper();
        mSnapHelper.attachToRecyclerView(big_target);
        return view;
    }

    @Override
    protected void initRecourse() {
        // Starts the shared worker pool before the factory is built on it, so that tasks queued
        // later have threads to run on.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        nFactory = new FunShowFactory(mTaskDatanew, poolManagernew);
        // This initial listener tags responses with arg1 = 1, the refresh path. onRefresh and
        // onLoadMore each replace it with their own listener, and the most recent one tags every
        // later response, including non-list calls.
        nFactory.setFunShowListener(new FunShowFactory.FunShowListener() {
            @Override
            public void backResult(String res, int mGETMETHOD) throws JSONException, Exception {
                // Once onBackPressed has set view to null, responses arriving afterwards are
                // dropped instead of being posted to the handler.
                if (view != null) {
                    Log.e("backResult", "backResult" + "=Life===id=" + mGETMETHOD + res);
                    android.os.Message mege = android.os.Message.obtain();
                    mege.what = mGETMETHOD;
                    mege.arg1 = 1;
                    mege.obj = res;
                    handler.sendMessage(mege);
                }
            }
        });
    }

    /**
     * Runs on the main thread and dispatches on msg.what: 4001 list page, 4003 delete post, 4004
     * like, 4005 add comment, 4006 delete comment, 4008 report, 4010 unread count. The response
     * field "code" equal to "1" marks success. Only a JSONException is caught.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.obj holds the raw JSON string passed from backResult.
            String data = msg.obj.toString();
            Log.e("advOnCreslick", "res" + "=Life===id=" + data);
            JSONObject obi = null;
            try {
                obi = new JSONObject(data);
                String code = obi.get("code").toString();
                if (msg.what == 4001) {// GetFriendsCircleListApi
                    // arg1 1 replaces the list (refresh) and arg1 2 appends to it (load more).
                    // Other calls ignore arg1.
                    if (msg.arg1 == 1) {
                        //下拉刷新
                        if (code.equals("1")) {
                            // Recomputed on every refresh, because the reference view may have
                            // been measured by now.
                            int wedith = ((TextView) view.findViewById(R.id.wed)).getWidth() / 3;
                            funadapter.setwed(wedith);
                            List<FunShow> list = mDataUtil.parseFunShow(new JSONObject(data));
                            funadapter.setList(list);
                            // Example: refresh requests page 1, gets posts, and mPageNum becomes
                            // 2, so the next load more asks for page 2. An empty first page leaves
                            // mPageNum at 1.
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(view.GONE);
                        } else {
                            if (view != null) {
                                ((TextView) view.findViewById(R.id.nodatatsy)).setText(obi.get("message").toString());
                                backlay.setVisibility(view.VISIBLE);
                            }
                        }
                        // The refreshing spinner stops whether the call succeeded or not. On
                        // failure the server's message is shown in the no-data panel, and tapping
                        // that panel retries.
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        //上拉加载
                        if (code.equals("1")) {
                            // Load more appends whatever came back and advances mPageNum on any
                            // code "1" response, including an empty page.
                            List<FunShow> list = mDataUtil.parseFunShow(new JSONObject(data));
                            funadapter.append(list);
                            mPageNum++;
                        }
                        // The loading-more state ends regardless of the result code.
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 4003) {// DeleteFriendsCircleApi
                    if (code.equals("1")) {
                        // point was stored by onFunClick action 1 before the delete request, so it
                        // identifies the row to drop.
                        funadapter.setDel(point);
                    } else {
                        AssistantUtil.ShowToast2(FunShowActivity.this, obi.get("message").toString(), 500);
                    }

                } else if (msg.what == 4004) {// PraiseManagementAddApi
                    // Code "1" means a like was added. A PraiseList entry for the current user is
                    // built locally, with the server's "total" field used as its id. Code "2"
                    // passes state "2" with no entry, and any other code shows the server message.
                    if (code.equals("1")) {
                        PraiseList praiseList = new PraiseList();
                        praiseList.setId(obi.get("total").toString());
                        praiseList.setPId("");
                        praiseList.setUid(Uid);
                        praiseList.setUserName(mUtil.queryData(FunShowActivity.this, "UserName"));
                        funadapter.setnotdz("1", point, praiseList);

                    } else if (code.equals("2")) {
                        funadapter.setnotdz("2", point, null);
                    } else {
                        AssistantUtil.ShowToast2(FunShowActivity.this, obi.get("message").toString(), 500);
                    }
                } else if (msg.what == 4010) {// CheckFriendsCircleNewMsgCountApi
                    if (view != null) {
                        if (code.equals("1")) {
                            ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.VISIBLE);
                            // The badge shows the parsed count. The raw response is cached only on
                            // success, so the next initView can show it straight away.
                            num = Integer.parseInt(obi.get("total").toString());
                            if (num == 0) {
                                ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
                            } else {
                                ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.txt)).setText(num + "");
                            }
                            editor.putString("api/appapisecure/CheckFriendsCircleNewMsgCountApi" + tempDepId, data);
                            editor.commit();
                        } else {
                            ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
                        }
                    }
                } else if (msg.what == 4005) {// CommentManagementAddApi
                    // On success the input panel closes and the keyboard hides. A local
                    // FunShowDiss is then added to the row at point, so the comment appears
                    // without reloading.
                    if (view != null) {
                        if (code.equals("1")) {
                            ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
                            imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
                            FunShowDiss dis = new FunShowDiss();
                            // The server's "total" field is used as the new comment's id.
                            dis.setId(obi.get("total").toString());
                            // The text is read from the input before it is cleared further down.
                            // Reversing these steps would store an empty comment.
                            dis.setContent(((EditText) view.findViewById(R.id.fun_edit)).getText().toString());
                            dis.setUid(Uid);
                            dis.setUserName(mUtil.queryData(FunShowActivity.this, "UserName"));
                            // disspoin is -1 for a top-level comment (action 3). Otherwise it is a
                            // reply, and dissId and dissName were stored by action 5.
                            if (disspoin == -1) {
                                dis.setIsReply("0");
                                dis.setBeReplyUid("");
                                dis.setBeReplyUserName("");
                            } else {
                                dis.setIsReply("1");
                                dis.setBeReplyUid(dissId);
                                dis.setBeReplyUserName(dissName);
                            }
                            funadapter.setDiss(point, dis);
                            ((EditText) view.findViewById(R.id.fun_edit)).setText("");
                        } else {
                            AssistantUtil.ShowToast2(FunShowActivity.this, obi.get("message").toString(), 500);
                        }
                    }
                } else if (msg.what == 4008) {// ReportManagementAddApi
                    if (view != null) {
                        if (code.equals("1")) {
                            ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
                            imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
                            ((EditText) view.findViewById(R.id.fun_edit)).setText("");
                        }
                        // The server message is shown for every report result, success or not. On
                        // success the panel also closes and the input is cleared.
                        AssistantUtil.ShowToast2(FunShowActivity.this, obi.get("message").toString(), 500);
                    }
                } else if (msg.what == 4006) {// DeleteCommentManagementApi
                    if (code.equals("1")) {
                        // Both point and disspoin were stored by onFunClick action 4, and they
                        // locate the post and the comment to remove.
                        funadapter.setDelDiss(point, disspoin);
                    } else {
                        AssistantUtil.ShowToast2(FunShowActivity.this, obi.get("message").toString(), 500);
                    }
                }
            } catch (JSONException e) {
                // A list response that cannot be parsed would otherwise leave both spinners
                // running.
                if (msg.what == 4001) {
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }


            super.handleMessage(msg);
        }
    };

    /**
     * Requests page mPageNum without changing it. The handler increments the page only after a
     * successful response.
     */
    @Override
    public void onLoadMore() {
        executeTask("" + mPageNum, "10", "", method);
        // Replaces the factory's listener so that responses are tagged with arg1 = 2, which makes
        // the handler append instead of replace.
        nFactory.setFunShowListener(new FunShowFactory.FunShowListener() {
            @Override
            public void backResult(String res, int mGETMETHOD) throws JSONException, Exception {
                Log.e("res", "res" + "=====onLoadMore========" + mGETMETHOD + method + res);
                if (view != null) {
                    android.os.Message mege = android.os.Message.obtain();
                    mege.what = mGETMETHOD;
                    mege.arg1 = 2;
                    mege.obj = res;
                    handler.sendMessage(mege);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Starts again from page 1. The listener installed below tags responses with arg1 = 1, so
        // the handler replaces the whole list.
        mPageNum = 1;
        executeTask("" + mPageNum, "10", "", method);
        nFactory.setFunShowListener(new FunShowFactory.FunShowListener() {
            @Override
            public void backResult(String res, int mGETMETHOD) throws JSONException, Exception {
                Log.e("res", "res" + "=====onRefresh========" + mGETMETHOD + method + res);
                if (view != null) {
                    android.os.Message mege = android.os.Message.obtain();
                    mege.what = mGETMETHOD;
                    mege.arg1 = 1;
                    mege.obj = res;
                    handler.sendMessage(mege);
                }
            }
        });
    }

    /**
     * Handles a pop-up menu entry: it closes the pop-up first, then switches on the entry's
     * linkUrl key.
     */
    @Override
    public void Onclick(int postion, AdvOnClick adv) {
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        }
        // "fb" opens the post editor. The add button stays unclickable until onResume runs again,
        // which blocks a second launch while the editor is opening.
        if (adv.getLinkUrl().equals("fb")) {
            ((ImageView) view.findViewById(R.id.add)).setClickable(false);
            intent = new Intent(FunShowActivity.this, FunShowCreatActivity.class);
            bundle.putString("type", "查看");
            bundle.putString("target", "2");
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (adv.getLinkUrl().equals("bsq")) {
            // Each filter entry sets both flags before refreshing from page 1, so at most one
            // filter is active at a time. "all" clears both flags.
            isLimitDeptId = "1";
            isThisMonth = "0";
            onRefresh();
            rightmenu.setloding();
        } else if (adv.getLinkUrl().equals("by")) {
            isThisMonth = "1";
            isLimitDeptId = "0";
            onRefresh();
            rightmenu.setloding();
        } else if (adv.getLinkUrl().equals("all")) {
            isLimitDeptId = "0";
            isThisMonth = "0";
            onRefresh();
            rightmenu.setloding();
        }
    }

    @Override
    public void onImgClick() {
        // Called from the image adapter to close the viewer. It also resets bigimgflage so the
        // back key finishes the screen again.
        bigimgflage = 0;
        ((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(view.GONE);
    }

    /**
     * Builds the request for the method named in param, with a fresh parameter list for each call.
     * p1 is the page number for the list, or the post or comment id otherwise. p2 and p3 are the
     * reply flag and replied-to user id for comments. Each branch sets params, verb, method and
     * IPV on the shared factory, then calls init on the matching task.
     */
    private void executeTask(String p1, String p2, String p3, String param) {
        params = new ArrayList<NameValuePair>();
        // The feed request carries the two filter flags, so changing them and calling onRefresh is
        // enough to filter the list.
        if (param.equals("GetFriendsCircleListApi")) {
            FunShowFactory.GetGFCLA mGetEduSyncTask = nFactory.getGFCLA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("isLimitDeptId", isLimitDeptId));
            params.add(new BasicNameValuePair("isThisMonth", isThisMonth));
            params.add(new BasicNameValuePair("isSelf", ""));
            params.add(new BasicNameValuePair("beUserUid", tempDepId));
            params.add(new BasicNameValuePair("page", p1));
            params.add(new BasicNameValuePair("pageSize", "15"));
            nFactory.setParams(params);
            nFactory.setHQFS("GET");
            nFactory.setMethod("GetFriendsCircleListApi");
            // Every branch passes IPV " " except the unread-count request, which passes "api" and
            // uses a full path as its method name.
            nFactory.setIPV(" ");
            mGetEduSyncTask.init();
        } else if (param.equals("ReportManagementAddApi")) {
            FunShowFactory.GetCMGA mGetEduSyncTask = nFactory.getCMGA();
            params.add(new BasicNameValuePair("pId", p1));
            // Report, like and comment requests all send the same modularId together with the post
            // id as pId.
            params.add(new BasicNameValuePair("modularId", "1018"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("content", ((EditText) view.findViewById(R.id.fun_edit)).getText().toString()));
            params.add(new BasicNameValuePair("title", ""));

            nFactory.setHQFS("POST");
            nFactory.setMethod("ReportManagementAddApi");
            nFactory.setParams(params);
            nFactory.setIPV(" ");
            mGetEduSyncTask.init();
        } else if (param.equals("DeleteFriendsCircleApi")) {
            FunShowFactory.GetDFCA mGetEduSyncTask = nFactory.getDFCA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", p1));
            nFactory.setHQFS("POST");
            nFactory.setMethod("DeleteFriendsCircleApi");
            nFactory.setParams(params);
            nFactory.setIPV(" ");
            mGetEduSyncTask.init();
        } else if (param.equals("api/appapisecure/CheckFriendsCircleNewMsgCountApi")) {
            FunShowFactory.GetCFCNMC mGetEduSyncTask = nFactory.getCFCNMC();
            params.add(new BasicNameValuePair("uid", Uid));
            nFactory.setHQFS("GET");
            nFactory.setMethod("api/appapisecure/CheckFriendsCircleNewMsgCountApi");
            nFactory.setIPV("api");
            nFactory.setParams(params);
            mGetEduSyncTask.init();
        } else if (param.equals("DeleteCommentManagementApi")) {
            FunShowFactory.GetDCMA mGetEduSyncTask = nFactory.getDCMA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", p1));
            nFactory.setHQFS("POST");
            nFactory.setMethod("DeleteCommentManagementApi");
            nFactory.setParams(params);
            nFactory.setIPV(" ");
            mGetEduSyncTask.init();
        } else if (param.equals("PraiseManagementAddApi")) {
            FunShowFactory.GetPMAA mGetPMAA = nFactory.getPMAA();
            params.add(new BasicNameValuePair("pId", p1));
            params.add(new BasicNameValuePair("modularId", "1018"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", ""));
            nFactory.setHQFS("POST");
            nFactory.setMethod("PraiseManagementAddApi");
            nFactory.setParams(params);
            nFactory.setIPV(" ");
            mGetPMAA.init();
        } else if (param.equals("CommentManagementAddApi")) {
            FunShowFactory.GetCMMA mGetCMMA = nFactory.getCMMA();
            params.add(new BasicNameValuePair("pId", p1));
            params.add(new BasicNameValuePair("modularId", "1018"));
            params.add(new BasicNameValuePair("uid", Uid));
            // isReply is "0" for a new comment and "1" for a reply, with beReplyUid set to the
            // replied-to user's id.
            params.add(new BasicNameValuePair("isReply", p2));
            params.add(new BasicNameValuePair("beReplyUid", p3));
            params.add(new BasicNameValuePair("content", ((EditText) view.findViewById(R.id.fun_edit)).getText().toString()));
            nFactory.setHQFS("POST");
            nFactory.setIPV(" ");
            nFactory.setMethod("CommentManagementAddApi");
            nFactory.setParams(params);
            mGetCMMA.init();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles taps on the no-data panel (retry by refreshing), on the add button (open the
        // menu) and on the unread badge (open the message list).
        switch (v.getId()) {
            case R.id.backlay:
                onRefresh();
                break;
            case R.id.add:
                // For this one department id and user id pair, the action is replaced by
                // mUtil.qhDialog. The same check guards every write action in onFunClick.
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                    mUtil.qhDialog(this);
                }else {
                    // The menu list is filled in initView, so the "暂无数据" dialog appears only if
                    // syslist has been cleared or removed.
                    if (syslist != null) {
                        if (syslist.size() > 0) {
                            rightMenus();
                        } else {
                            mUtil.tsDialog(this, "暂无数据");
                        }
                    } else {
                        mUtil.tsDialog(this, "暂无数据");
                    }
                }
                break;
            case R.id.yqximg:
                if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                    mUtil.qhDialog(this);
                }else {
                    ((RelativeLayout) view.findViewById(R.id.yqximg)).setClickable(false);
                    // The badge is made unclickable before launching the list, and onResume makes
                    // it clickable again. The unread count is passed along as "num".
                    Intent intent = new Intent(FunShowActivity.this, YLQHDListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "消息列表");
                    bundle.putString("method", "CheckFriendsCircleNewMsgListApi");
                    bundle.putInt("num", num);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    private void rightMenus() {
        // A second tap on the add button closes an open pop-up instead of opening another one.
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        } else {
            // The pop-up view is inflated again on each opening, but it reuses the same rightmenu
            // adapter and syslist.
            layoutRight = this.getLayoutInflater().inflate(R.layout.pop_menurightlist, null);
            menulistRight = (RecyclerView) layoutRight.findViewById(R.id.menulist);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            menulistRight.setLayoutManager(mLayoutManager);
            menulistRight.setAdapter(rightmenu);
            rightmenu.setList(syslist);
            rightmenu.setItemsListener(this);
            // The pop-up is two-fifths of the screen width, so a 1080 px wide screen gives a 432
            // px wide menu.
            popRight = new PopupWindow(layoutRight, screenWidth * 2 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
            popRight.update();
            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popRight.setTouchable(true);
            popRight.setOutsideTouchable(true);
            popRight.setFocusable(true);
            popRight.showAsDropDown(((ImageView) view.findViewById(R.id.add)), 0, 0);
            // A touch outside the pop-up dismisses it and consumes the event. All other touches
            // pass through to the menu.
            popRight.setTouchInterceptor(new View.OnTouchListener() {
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
     * Gives the comment input focus and asks for the soft keyboard, then toggles the soft input as
     * well.
     */
    private void fous() {
        fun_edt.setFocusable(true);
        fun_edt.setFocusableInTouchMode(true);
        fun_edt.requestFocus();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fun_edt, InputMethodManager.SHOW_FORCED);
        // The first argument is a raw flags value rather than a named constant.
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Opens the input panel for a comment (type "0") or a report (type "1"). id is the post id,
     * isre and beid are passed on as the reply flag and replied-to user id. The click listeners
     * are rebuilt on each call, so they capture this call's arguments.
     */
    private void fundiss(final String id, final String isre, final String beid, final String type) {
        fous();
        ((TextView) view.findViewById(R.id.fun_tssure)).setClickable(true);
        ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.VISIBLE);
        // swallow clicks so they don't reach the list underneath
        ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ((TextView) view.findViewById(R.id.fun_tscancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
            }
        });
        ((TextView) view.findViewById(R.id.fun_tssure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a prompt and sends nothing. Otherwise the confirm button is
                // disabled so one tap sends only one request, and the next call to fundiss enables
                // it again.
                if (((EditText) view.findViewById(R.id.fun_edit)).getText().toString().equals("")) {
                    AssistantUtil.ShowToast2(FunShowActivity.this, "请输入内容", 500);
                } else {
                    ((TextView) view.findViewById(R.id.fun_tssure)).setClickable(false);
                    // type "0" sends a comment or reply, type "1" sends a report.
                    if (type.equals("0")) {
                        executeTask(id, isre, beid, "CommentManagementAddApi");
                    } else if (type.equals("1")) {
                        executeTask(id, isre, beid, "ReportManagementAddApi");
                    }
                }
            }
        });
    }

    /**
     * No pass messages are handled. Results arrive through the factory listener and handler
     * instead.
     */
    @Override
    protected void handlerPassMsg(int passFlag, int errorFlag, Object data) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * While the image viewer is open, back only closes it. Otherwise view is set to null and the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (bigimgflage == 1) {
            bigimgflage = 0;
            ((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(view.GONE);
        } else {
            // After this, the backResult listeners stop forwarding responses, because they test
            // view for null.
            if (view != null) {
                view = null;
            }
            System.gc();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard, which initView and fous may have forced open, and unregisters the
        // receiver registered in initView.
        if (imm != null){
            imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
        }
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * action selects the operation: 1 delete post, 2 like, 3 comment, 4 delete comment, 5 reply, 6
     * image viewer, 7 user's post list, 8 report. point is the post's row, except for action 6
     * where it is the image index to open. disspion is the comment's index within the post.
     */
    @Override
    public void onFunClick(int point, int action, FunShow fun, int disspion, FunShowDiss diss) {
        if (action == 1) {//删除
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                mUtil.qhDialog(this);
            }else {
                // Stored before the request so the 4003 response can remove this row.
                this.point = point;
                executeTask(fun.getId(), "10", "", "DeleteFriendsCircleApi");
            }

        } else if (action == 2) {//点赞
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                mUtil.qhDialog(this);
            }else {
                this.point = point;
                executeTask(fun.getId().toString(), "", "", "PraiseManagementAddApi");
            }

        } else if (action == 3) {//评论
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                mUtil.qhDialog(this);
            }else {
                this.point = point;
                // Resetting disspoin to -1 marks the pending comment as top-level for the 4005
                // handler.
                disspoin = -1;
                fundiss(fun.getId().toString(), "0", fun.getUid(), "0");
            }

        } else if (action == 4) {//删除评论
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                mUtil.qhDialog(this);
            }else {
                this.point = point;
                // Delete-comment responses need both indices to find the comment.
                this.disspoin = disspion;
                executeTask(diss.getId(), " ", "", "DeleteCommentManagementApi");
            }
        } else if (action == 5) {//回复评论
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                mUtil.qhDialog(this);
            }else {
                this.point = point;
                // Stores the replied-to comment's index, user name and user id. The 4005 handler
                // uses them to build the local reply entry.
                this.disspoin = disspion;
                this.dissName = diss.getUserName();
                this.dissId = diss.getUid();
                fundiss(fun.getId(), "1", diss.getUid(), "0");
            }

        } else if (action == 6) {//大图
            ((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(view.VISIBLE);
            imglist.clear();
            String[] str = fun.getImgUrl().split("#");
            for (int i = 0; i < str.length; i++) {
                if (str[i].startsWith("http")) {
                    imglist.add(str[i]);
                }
            }
            bigimgflage = 1;
            shopsadapter.setStdtList(imglist);
            // Here point is the tapped image's index, not a feed row. A negative value leaves the
            // viewer at its current position.
            if (point >= 0) {
                big_target.scrollToPosition(point);
            }
        } else if (action == 8) {//举报
            if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
                mUtil.qhDialog(this);
            }else {
                fundiss(fun.getId(), " ", "", "1");
            }

        } else if (action == 7) {//用户的益趣秀列表
            // Opens the selected user's post list. For the current user's own post it sends an
            // empty uid, the "我的益趣秀" title and the unread count. For anyone else it sends that
            // user's uid, the "TA的益趣秀" title and a count of 0.
            intent = new Intent(FunShowActivity.this, YLQListActivity.class);
            bundle.putString("type", "查看");
            bundle.putString("isSelf", "1");
            if (fun.getUid().toString().equals(Uid)){
                bundle.putString("uid", "");
                bundle.putString("name", "我的益趣秀");
                bundle.putInt("num", num);
            }else{
                bundle.putString("uid",fun.getUid());
                bundle.putString("name","TA的益趣秀");
                bundle.putInt("num",0);
            }

            bundle.putString("method", "GetFriendsCircleListApi");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Runs when returning from the editor or message list. It resets the menu and feed adapter
     * state and makes the add button and badge clickable again, since both were disabled before
     * launching those screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("FunShow_onResume", "onResumeonResume");
        rightmenu.setloding();
        funadapter.notifyDataSetChanged();
        ((ImageView) view.findViewById(R.id.add)).setClickable(true);
        ((RelativeLayout) view.findViewById(R.id.yqximg)).setClickable(true);
        funadapter.setloding();
    }

    /**
     * Receives "sxst" broadcasts, which must carry an int extra "target": 6 recomputes the image
     * width and refreshes, 7 refreshes, 404 and 4113 reload the department id and refresh, and 8
     * updates the unread badge.
     */
    private class DataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras is ignored. A missing "target" reads as 0, which matches
            // no branch.
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            int target = bundle.getInt("target");
            if (6 == target) {
                Log.e("FunShow_onResume", "DataBroadcastReceiver" + 6);
                int wedith = ((TextView) view.findViewById(R.id.wed)).getWidth() / 3;
                Log.e("wehe", "wehe" + "=Life===id=" + target + wedith);
                funadapter.setwed(wedith);
                onRefresh();
            } else if (7 == target) {
                onRefresh();
            } else if (404 == target) {
                // The department id is read again so that the refresh and the unread-count cache
                // key use the new value.
                tempDepId = mUtil.queryData(FunShowActivity.this, "DeptId");
                onRefresh();
            } else if (8 == target) {
                num = intent.getExtras().getInt("num");
                // The badge is shown only for a positive count. A count of 0 or less hides it.
                if (num > 0) {
                    ((TextView) view.findViewById(R.id.txt)).setText(num + "");
                    ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.VISIBLE);
                } else {
                    ((RelativeLayout) view.findViewById(R.id.yqximg)).setVisibility(View.GONE);
                }
            }  else if (4113 == target) {
                tempDepId = mUtil.queryData(FunShowActivity.this, "DeptId");
                onRefresh();
            }
        }
    }
}
