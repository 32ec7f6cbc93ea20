/*
 * Shows a searchable, paged list of living areas and lets the user pick one as their address. A
 * search tap or pull calls onRefresh, and reaching the end of the list calls onLoadMore. Each
 * swaps the single listener on the shared PersonCenterNewFactory so its callback tags the response
 * with arg1 1 or 2, then executeTask sends the request. Responses are posted to handler, which
 * replaces or appends adapter rows for case 16 and advances mPageNum. Picking a row opens a
 * confirm overlay whose confirm button posts the choice; case 30 saves the address locally,
 * broadcasts it with action "sxst" and finishes.
 */
package com.drareto.Iplus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.AddressSsAdapter;
import com.drareto.Iplus.customAdapter.LifeRecoAdapter;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.model.DeptIdWG;
import com.drareto.Iplus.model.Shops;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, refresh and load-more listener, and as the item callback for both adapter
 * interfaces.
 */
public class AddressSsListActivity extends PreActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, LifeRecoAdapter.RecyclerRecoAdapterListener, AddressSsAdapter.FunItemsListener {


    private View view;
    private RecyclerView recyclerView;
    private RelativeLayout backlay;
    private List<NameValuePair> params;
    /**
     * Next page number to request: onRefresh resets it to 1 and each successful response in
     * handler adds one, so after a first page arrives a load-more asks for page 2.
     */
    private int mPageNum;

    /**
     * Passed to executeTask as its type argument and included in the response logs; the request
     * itself names the endpoint directly.
     */
    private String method;
    private PersonCenterNewFactory pFactory;

    private AddressSsAdapter addressSsAdapter;

    /**
     * Loading dialog shown while the address change is submitted; handler dismisses it as soon as
     * case 30 arrives, before parsing.
     */
    private Dialog progressDialog = null;
    /**
     * Id of the row last picked in onDeptIdClick, sent as "ids" by executeModifyCellAddr.
     */
    private String deptid;
    private int point;

    @Override
    protected View initView() {
        // Permits every operation on the main thread, so StrictMode flags nothing that runs there,
        // such as disk or network work.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        view = getLayoutInflater().inflate(R.layout.lifesslistlay, null);

        // When the platform exposes a status bar height, the header gets that height as its top
        // margin so it starts below the status bar.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");//获取状态栏高度的资源id
        if (resId > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(resId), 0, 0);
            RelativeLayout deschead = (RelativeLayout) view.findViewById(R.id.rahead);
            deschead.setLayoutParams(params);
        }

        // The pool is started before the factory that uses it is created; both the pool and the
        // task data are inherited from PreActivity.
        poolManagernew.start();
        pFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
        // Initial listener, the same as the one onRefresh installs, tagging responses with arg1 1.
        // Results are handed to handler rather than touching views, and are dropped once view has
        // been nulled by onBackPressed or onDestroy.
        pFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
            @Override
            public void backResult(String res, int caseid) throws JSONException, Exception {

                Log.e("res", "res=====onRefresh========" + caseid + method + res);
                String result = "";
                if (view != null) {
                    Message mess = Message.obtain();
                    mess.what = caseid;
                    mess.arg1 = 1;
                    result = res;
                    mess.obj = result;
                    handler.sendMessage(mess);
                }
            }
        });

        fun_edt = (EditText) view.findViewById(R.id.edit_ss);
        fun_edt.setHint("搜索地址");
        fun_edt.requestFocus();

        // Created only once, so a repeated initView call keeps the existing adapter and its rows.
        if (addressSsAdapter == null) {
            addressSsAdapter = new AddressSsAdapter(this);
        }

        TextView ss = (TextView) view.findViewById(R.id.ss);
        ss.setOnClickListener(this);

        ImageView toolbar_back = (ImageView) view.findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        // 设置adapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        method = "CheckDepartmentLivingAreaList";
        addressSsAdapter.setItemsListener(this);
        recyclerView.setAdapter(addressSsAdapter);

        backlay = (RelativeLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        initRecourse();
        return view;
    }

    private int mPageSize = 10;
    private SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void initRecourse() {

        AssistantUtil.AddActivityList(this);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        //给recyclerView添加监听事件用于判断整个列表的滚动位置
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward: once scrolling stops and the list cannot move
                // further down, load-more is started on the layout, which leads to onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }

            }
        });

        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void handlerPassMsg(int caseid, int flag, Object passVale) {
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there. what is the case id reported by the factory; arg1 is 1 for refresh and 2 for
     * load-more.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            JSONArray data;
            try {
                data = null;
                String resulttest = (String) msg.obj;
                // Case 16 carries the area list; a response with code "1" holds a JSON array under
                // "detail".
                if (msg.what == 16) {
                    JSONObject jsonresult = new JSONObject(resulttest);
                    String success = jsonresult.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (success.equals("1")) {

                            JSONObject result = new JSONObject(resulttest);
                            data = (JSONArray) result.get("detail");

                            List<DeptIdWG> list = ParseDataUtil.parseWG(data);
                            addressSsAdapter.setList(list);

                            // An empty first page leaves mPageNum at 1, so the next load-more asks
                            // for page 1 again.
                            if (list.size() != 0) {
                                mPageNum++;
                            }

                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(jsonresult.optString("message").toString());
                            // On failure the server message goes into the empty-state text and
                            // that panel is shown, while the adapter keeps its previous rows.
                            backlay.setVisibility(View.VISIBLE);
                        }
                        // Stopped for both outcomes so the pull indicator does not keep spinning
                        // after a reply.
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (success.equals("1")) {
                            JSONObject result = new JSONObject(resulttest);
                            data = (JSONArray) result.get("detail");
                            List<DeptIdWG> list = ParseDataUtil.parseWG(data);
                            addressSsAdapter.append(list);
                            // Unlike refresh, the page advances even when the appended list is
                            // empty; a failed load-more leaves it unchanged and only stops the
                            // indicator.
                            mPageNum++;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 30) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    JSONObject result = new JSONObject(resulttest);
                    if (result.optString("code").equals("1")) {

                        String details = result.optString("detail");
                        // detail is text whose first and last characters are stripped before it is
                        // parsed as an object, e.g. "[{...}]" becomes "{...}".
                        JSONObject jsonresultSub = new JSONObject(details.substring(1, details.length() - 1));
                        // The chosen address and village dept id are written to the local record
                        // keyed by the stored Id, then broadcast with target 14 to receivers of
                        // "sxst"; intent, bundle and mUtil are inherited fields.
                        String Id = mUtil.queryData(AddressSsListActivity.this, "Id");
                        mUtil.update(AddressSsListActivity.this, Id, "Address",jsonresultSub.optString("address"));
                        mUtil.update(AddressSsListActivity.this, Id, "VillDeptId",jsonresultSub.optString("villDeptId"));
                        intent = new Intent("sxst");
                        bundle.putString("key", jsonresultSub.optString("address"));
                        bundle.putInt("target", 14);
                        intent.putExtras(bundle);//bundle是intent的参数，只需要把bundle的东西弄进去它自己就弄进去了

                        sendBroadcast(intent);
                        // Finishes only on success; on failure a toast shows the server message
                        // and the confirm overlay stays open.
                        finish();
                    } else {
                        mUtil.ShowToast2(getApplicationContext(), result.getString("message"), 500);
                    }


                }
            } catch (JSONException e) {
                // A malformed reply stops both indicators so the list can be pulled again.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
            super.handleMessage(msg);
        }
    };
    private EditText fun_edt;

    /**
     * Only page reaches the request: keyword comes from the search box, deptId from the inherited
     * tempDepId, and the page size sent is the fixed 20, so limit and Type_id are not used. The
     * verb, method and params are set on the shared factory before init() is called on the list
     * helper.
     */
    private void executeTask(String page, String limit, String Type_id) {
        PersonCenterNewFactory.CommCellAddressData commCellData = pFactory.getCommCellData();
        List<NameValuePair> _params = new ArrayList<NameValuePair>();
        _params.add(new BasicNameValuePair("keyword", fun_edt.getText().toString()));
        _params.add(new BasicNameValuePair("pageSize", "20"));
        _params.add(new BasicNameValuePair("deptId", tempDepId));
        _params.add(new BasicNameValuePair("page", page));
        pFactory.setHQFS("GET");
        pFactory.setMethod("CheckDepartmentLivingAreaList");
        pFactory.setParams(_params);
        commCellData.init();

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.ss:
              onRefresh();
                break;

        }
    }

    /**
     * Resets to page 1 and re-installs the arg1 1 listener, so handler replaces rather than
     * appends rows.
     */
    public void onRefresh() {
        mPageNum = 1;

        pFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
            @Override
            public void backResult(String res, int caseid) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + caseid + method + res);
                String result = "";
                if (view != null) {
                    Message mess = Message.obtain();
                    mess.what = caseid;
                    mess.arg1 = 1;
                    result = res;
                    mess.obj = result;
                    handler.sendMessage(mess);
                }
            }
        });
        executeTask(mPageNum + "", mPageSize + "", method);
    }


    /**
     * Requests page mPageNum with a listener tagging arg1 2, which makes handler append. Example:
     * after refresh loads page 1, mPageNum is 2; this asks for page 2, and a success leaves it at
     * 3.
     */
    public void onLoadMore() {

        pFactory.setmCenterListener(new PersonCenterNewFactory.PersonCenterListener() {
            @Override
            public void backResult(String res, int caseid) throws JSONException, Exception {
                Log.e("res", "res=====onLoadMore========" + caseid + method + res);
                String result = "";
                if (view != null) {
                    Message mess = Message.obtain();
                    mess.what = caseid;
                    mess.arg1 = 2;
                    result = res;
                    mess.obj = result;
                    handler.sendMessage(mess);
                }
            }
        });
        executeTask(mPageNum + "", mPageSize + "", method);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears running indicators when leaving the foreground; a reply arriving later still
        // reaches handler, which clears them again.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    @Override
    public void onBackPressed() {
        // Nulling view makes later factory callbacks drop their responses instead of posting them
        // to handler.
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }

    @Override
    public void recoResultIndex(int position, Shops shop, int type) {

        // Item callback from LifeRecoAdapter's interface: opens LifeDealActivity with the shop id
        // under "id".
        Intent intent = new Intent(AddressSsListActivity.this, LifeDealActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("id", shop.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        addressSsAdapter.setloding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (view != null) {
            view = null;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, and the event is always passed on, so the touched
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Example: an EditText at window position (40, 100), 200 wide and 50 tall, spans x 40 to
        // 240 and y 100 to 150; a touch at (300, 120) is outside, so true hides the keyboard.
        // Touches exactly on an edge count as outside because the comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as from a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDeptIdClick(int position, int type, DeptIdWG shop) {
        // Remembers the picked id before confirming; the overlay type "qhsq" makes its confirm
        // button submit that id.
        deptid = shop.getIds();
        exitDialog("你是否选择居住地址为" + ":" + shop.getName(), "qhsq");
    }


    private Dialog ShowMyDialog() {
        final Dialog mdialog = new Dialog(this, R.style.theme_dialog_alert);
        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // This local view shadows the field and holds the dialog's own layout.
        View view = layoutInflater.inflate(R.layout.window_layout, null);

        ImageView progressbar = (ImageView) view.findViewById(R.id.progressbar);
        // The animation is started before the dialog is shown; the dialog can be dismissed with
        // back but not by tapping outside it.
        AnimationDrawable progressdrawer = (AnimationDrawable) progressbar.getDrawable();

        if (progressdrawer != null) {
            if (!progressdrawer.isRunning()) {
                progressdrawer.start();
            }
        }
        mdialog.setContentView(view);
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.setCancelable(true);
        return mdialog;
    }


    /**
     * 提交所选的居住地址。
     */
    private void executeModifyCellAddr() {
        // The loading dialog stays up until case 30 reaches handler, which dismisses it whatever
        // the result.
        progressDialog = ShowMyDialog();
        progressDialog.show();
        // The change helper is taken from the factory, then the POST verb and the uid and ids
        // params are set on the shared factory before init(); Uid is inherited.
        PersonCenterNewFactory.CommCellAddressChangData commCellData = pFactory.commCellAddressChangData();
        List<NameValuePair> _params = new ArrayList<NameValuePair>();
        _params.add(new BasicNameValuePair("uid", Uid));
        _params.add(new BasicNameValuePair("ids", deptid));
        pFactory.setMethod("PostUpdateUserAddress");
        pFactory.setHQFS("POST");
        pFactory.setParams(_params);
        commCellData.init();

    }

    /**
     * Shows the in-layout confirm overlay with content. type selects the confirm action: "qhcg"
     * finishes, "qhsq" submits the picked address, and any other value does nothing. The overlay
     * gets a no-op click listener so taps on it are consumed instead of reaching the list below.
     */
    private void exitDialog(String content, final String type) {

        Log.e("exitDialog", "res====exitDialog()======" + type + content);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(content);
        ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "qhsq" branch leaves the overlay visible while the request runs.
                if (type.equals("qhcg")) {
                    finish();
                    ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                } else if (type.equals("qhsq")) {
                    executeModifyCellAddr();
                }

            }
        });

        ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel hides the overlay but leaves deptid set; the next pick replaces it.
                addressSsAdapter.setloding();

                ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
            }
        });

    }
}
