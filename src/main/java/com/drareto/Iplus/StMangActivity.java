/*
 * Shows an organization's members in two lists and lets a manager approve, reject or remove them.
 * The "status 0" list goes in the dscy section and the "status 1" list goes in the six-column
 * grid. initView wires a PublicServicFactory whose listener posts each JSON reply to the handler
 * as a Message; arg1 is 1 for a replacing first page and 2 for an appended page. executeTask
 * builds the parameters for one of four API methods and starts the request. The handler parses
 * replies by their what code, fills the two adapters and chains the next request. The state field
 * sets the order: the status 0 reply switches state to "1" and triggers the grid fetch.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.customAdapter.MenberdAdapter;
import com.drareto.Iplus.customAdapter.STDSCYRecyAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StMangActivity extends PreActivity implements STDSCYRecyAdapter.CommDynAdItemsListener, View.OnClickListener,MenberdAdapter.RecyclerxianGridAdapterListener{
    /**
     * Rejection reason entered in the dialog; an empty value makes executeTask send an approval
     * (status 1) instead of a rejection (status 2), and it is reset after each audit reply.
     */
    private String shno="";
    private View view;
    private List<NameValuePair> params;
    /**
     * Id of the record being audited, captured in onSwipeItemClick before the audit request is
     * sent.
     */
    private String shid;
    /**
     * Uid sent by the OrganizationMembersCancel request; the delete reply compares it with the
     * signed-in Uid to decide between leaving the screen and refreshing.
     */
    private  String delUid;
    private PublicServicFactory pFactory;
    private STDSCYRecyAdapter dscyAdapter=null;
    private  MenberdAdapter cyadapter=null;
    private RecyclerView dscy_target,recyclerView;
    /**
     * type is the grid's edit mode (0 or 1) passed to cyadapter; mPageNum is the next page to
     * request and only advances when a non-empty page arrives.
     */
    private int fwly=0,type=0,mPageNum;
    /**
     * state is the status value sent with the member-list request and also selects which adapter
     * receives the reply; method is reused by onRefresh and onLoadMore and is first set when the
     * status 0 reply arrives.
     */
    private String state="0",method;
    /**
     * Position -1 is the adapter's request for another page; position -2 asks to remove a member,
     * so the uid is stored before the confirmation dialog opens.
     */
    @Override
    public void recResultIndex(int position, STCY stcy) {
        if (position==-1){
            onLoadMore();
        }else if (position==-2){
            delUid=stcy.getUid();
            exitDialog("确定删除成员‘"+stcy.getUsername()+"’","del");
        }
    }

    /**
     * The pool is started before the factory is built on it, and the default listener tags replies
     * with arg1 = 1 so the first response is treated as a fresh list.
     */
    @Override
    protected View initView() {
        poolManagernew.start();
        pFactory=new PublicServicFactory(mTaskDatanew, poolManagernew);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
            @Override
            public void backResult(String json, int what) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + what + method + json);
                // After onBackPressed sets view to null, late replies are dropped instead of
                // touching a discarded layout.
                if (view!=null){
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1=1;
                    msg.obj = json;
                    handler.sendMessage(msg);
                }

            }
        });
        view = getLayoutInflater().inflate(R.layout.stmangslay, null);

        dscyAdapter=new STDSCYRecyAdapter(this);
        dscy_target=(RecyclerView)view.findViewById(R.id.dscy_target);

        dscyAdapter.setItemsListener(StMangActivity.this);
        // A one-column grid makes the status 0 list a plain vertical list.
        dscy_target.setLayoutManager(new GridLayoutManager(StMangActivity.this,1));
        dscy_target.setAdapter(dscyAdapter);

        recyclerView=(RecyclerView)view.findViewById(R.id.canyu);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is disabled so the grid scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(StMangActivity.this, 6));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));

        cyadapter=new MenberdAdapter(this);
        recyclerView.setAdapter(cyadapter);
        cyadapter.setmRecyclerxianGridAdapterListener(this);
        cyadapter.setEdit(type);
        // The first request runs with state "0" and pageSize 50; its reply in the handler then
        // triggers the grid fetch.
        executeTask("1", "50", "GetOrganizationMembersList");
        // Pushes the header below the system status bar by looking up the platform's
        // status_bar_height dimension; if the id is not found (0), the layout is left unchanged.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams pams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pams.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(pams);
        }
        ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        ((ImageView)view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        ((TextView)view.findViewById(R.id.editcy)).setOnClickListener(this);
        initRecourse();
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(StMangActivity.this);
    }

    /**
     * Each branch fills a fresh params list and sets the HTTP verb and API name on the shared
     * factory before init starts the call. The page and rows arguments are only read by the two
     * list branches. The audit and cancel branches take their values from shno, shid and delUid,
     * so those fields must be set before calling.
     */
    private void executeTask(String page, String rows, String method){
        Log.e("executeTask","executeTask=method="+method);
        params = new ArrayList<NameValuePair>();
        if (method.equals("GetOrganizationMembersList")){
            PublicServicFactory.GetDSMember getDSMember=pFactory.getDSMember();
            // state chooses which member list the server returns; for example, "0" feeds the dscy
            // section and "1" feeds the grid.
            params.add(new BasicNameValuePair("status", state));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("page", page+""));
            params.add(new BasicNameValuePair("pageSize", rows));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetOrganizationMembersListApi");
            pFactory.setParams(params);
            getDSMember.init();
        }else  if (method.equals("OrganizationMembersAuditApi")){
            PublicServicFactory.GetOMAA getOMAA = pFactory.getOMAA();
            // An empty shno means approve with the fixed message "agree to join"; otherwise the
            // entered text is sent as the rejection reason with status 2.
            if (shno.equals("")){
                params.add(new BasicNameValuePair("auditMsg", "同意加入"));
                params.add(new BasicNameValuePair("status", "1"));
            }else{
                params.add(new BasicNameValuePair("status", "2"));
                params.add(new BasicNameValuePair("auditMsg",shno));
            }
            params.add(new BasicNameValuePair("id", shid));
            pFactory.setMethod("OrganizationMembersAuditApi");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            getOMAA.init();
        }else if (method.equals("GetOrganizationListApi")){
            PublicServicFactory.GetSQST getSQST=pFactory.getSQST();
            // tempDepId and Uid come from the PreActivity base class.
            params.add(new BasicNameValuePair("deptId",tempDepId));
            params.add(new BasicNameValuePair("page",page+""));
            params.add(new BasicNameValuePair("uid",Uid));
            params.add(new BasicNameValuePair("pageSize",rows));
            params.add(new BasicNameValuePair("isManagement", "1"));
            pFactory.setMethod("GetOrganizationListApi");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getSQST.init();
        }else if (method.equals("OrganizationMembersCancel")){
            PublicServicFactory.DeletST getDeletST = pFactory.deletST();
            params.add(new BasicNameValuePair("uid", delUid));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            pFactory.setMethod("OrganizationMembersCancel");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            getDeletST.init();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // Tapping editcy toggles edit mode 0 ↔ 1 and pushes the new mode into the grid
            // adapter.
            case R.id.editcy:
                if (type==0){
                    type=1;
                }else{
                    type=0;
                }
                cyadapter.setEdit(type);
            default:
                break;
        }
    }
    @Override
    protected void handlerPassMsg(int what, int delay, Object obj) {

    }
    /**
     * Restarts paging at page 1 with 18 rows and installs a listener that tags replies with arg1 =
     * 1, so the handler replaces the grid list instead of appending.
     */
    private void onRefresh(){
        /**
         * 下拉刷新
         */
        mPageNum=1;
        executeTask(mPageNum+"", "18", method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
            @Override
            public void backResult(String json, int what) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + what + method + json);
                if (view!=null){
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1=1;
                    msg.obj = json;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Requests page mPageNum, which the handler has already advanced past the last non-empty page.
     * The listener tags replies with arg1 = 2 so the handler appends them. For example, after a
     * first page of 18 rows mPageNum is 2, so this asks for page 2.
     */
    private void onLoadMore(){
        executeTask(mPageNum+"","18", method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
            @Override
            public void backResult(String json, int what) throws JSONException, Exception {
                Log.e("res", "res=====onLoadMore========" + what + method + json);
                if (view!=null){
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1=2;
                    msg.obj = json;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Runs on the main thread, so adapter and view updates from network replies happen here. Only
     * JSONException is caught, so an unparsable reply is dropped without any message to the user.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            if (view == null) {
                return;
            }
            try {
                String json=(String)msg.obj;
                Log.e("res","res=====onLoadMore==msg.what======" + msg.what +method+ json);
                // what 35 is handled as a member-list reply; the arg1 tag and then state decide
                // where the parsed list goes.
                if (msg.what== 35){
                    JSONObject jsonObject = new JSONObject(json);
                    String code=jsonObject.optString("code").toString();
                    if (msg.arg1==1){
                        // The status 0 reply is shown, or its section is hidden when code is not
                        // "1". Either way, state moves to "1" and the grid is fetched next, so the
                        // two lists always load in this order.
                        if (state.equals("0")){
                            if (code.equals("1")){
                                List<STCY> mxList = mDataUtil.parseSTCY(new JSONObject(json));
                                ((LinearLayout) view.findViewById(R.id.dscy)).setVisibility(View.VISIBLE);
                                dscyAdapter.setStcyList(mxList);
                            }else{
                                ((LinearLayout) view.findViewById(R.id.dscy)).setVisibility(View.GONE);
                            }
                            state="1";
                            method="GetOrganizationMembersList";
                            onRefresh();
                        }else if (state.equals("1")){
                            if (code.equals("1")){
                                List<STCY> mxList = mDataUtil.parseSTCY(new JSONObject(json));
                                // setList replaces the grid contents and also passes the server's
                                // total count, parsed from the "total" string.
                                cyadapter.setList(mxList,Integer.valueOf(jsonObject.optString("total").toString()));
                                // An empty page leaves mPageNum unchanged, so the next load-more
                                // asks for the same page again.
                                if (mxList.size() != 0) {
                                    mPageNum++;
                                }
                            }
                        }
                    }else if (msg.arg1==2){
                        if (code.equals("1")){
                            List<STCY> mxList = mDataUtil.parseSTCY(new JSONObject(json));
                            // A load-more page is appended, and the page counter only moves on
                            // when rows came back.
                            cyadapter.appenList(mxList);
                            if (mxList.size() != 0) {
                                mPageNum++;
                            }
                        }
                    }
                }else if (msg.what== 13){
                    // Clearing shno makes the next approval from a swipe send status 1 again
                    // rather than reusing the last rejection reason.
                    shno="";
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").toString().equals("1")){
                        // After a successful audit both lists are reloaded from scratch. With
                        // state "0" the reply goes to the status 0 branch above, which in turn
                        // refreshes the grid.
                        mPageNum=1;
                        state="0";
                        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
                            @Override
                            public void backResult(String json, int what) throws JSONException, Exception {
                                if (view!=null){
                                    Message msg = Message.obtain();
                                    msg.what = what;
                                    msg.arg1=1;
                                    msg.obj = json;
                                    handler.sendMessage(msg);
                                }
                            }
                        });
                        // This restart uses pageSize 10, unlike the 50 used in initView.
                        executeTask(mPageNum + "", "10", "GetOrganizationMembersList");
                    }else{
                        AssistantUtil.ShowToast2(StMangActivity.this,jsonObject.optString("message").toString(),100);
                    }
                }else if (msg.what== 27){
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("code").toString().equals("1")){
                        // Removing the signed-in user's own membership broadcasts "sxst" with
                        // target 6 and closes the screen. Removing anyone else only refreshes the
                        // grid.
                        if (delUid.equals(Uid)){
                            Intent myIntent = new Intent("sxst");
                            Bundle bundle=new Bundle();
                            bundle.putInt("target",6);
                            myIntent.putExtras(bundle);
                            sendBroadcast(myIntent);
                            finish();
                        }else{
                            state="1";
                            method="GetOrganizationMembersList";
                            onRefresh();
                        }
                        AssistantUtil.ShowToast2(StMangActivity.this,jsonObject.optString("message").toString(),100);
                    }else{
                        AssistantUtil.ShowToast2(StMangActivity.this,jsonObject.optString("message").toString(),100);
                    }
                }else if (msg.what== 1){
                    // what 1 is parsed the same way as the state "1" grid replies of what 35,
                    // without the state check.
                    JSONObject jsonObject = new JSONObject(json);
                    String code=jsonObject.optString("code").toString();
                    if (msg.arg1==1){
                        if (code.equals("1")){
                            List<STCY> mxList = mDataUtil.parseSTCY(new JSONObject(json));
                            cyadapter.setList(mxList,Integer.valueOf(jsonObject.optString("total").toString()));
                            if (mxList.size() != 0) {
                                mPageNum++;
                            }
                        }
                    }else if (msg.arg1==2){
                        if (code.equals("1")){
                            List<STCY> mxList = mDataUtil.parseSTCY(new JSONObject(json));
                            cyadapter.appenList(mxList);
                            if (mxList.size() != 0) {
                                mPageNum++;
                            }
                        }
                    }
                }
            } catch (JSONException e) {}
            // Reached whether or not parsing failed, so the base Handler still sees every message.
            super.handleMessage(msg);
        }
    };
    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Nulling view makes the factory listeners and the handler ignore replies that arrive after
     * the screen is closed.
     */
    @Override
    public void onBackPressed() {
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }
    /**
     * Status 1 approves right away (shno is empty unless a rejection is still pending), status 2
     * opens the reason dialog, and status 3 removes without confirmation. The page and rows
     * arguments passed here are not read by those branches.
     */
    @Override
    public void onSwipeItemClick(int position, STCY stcy, int status) {
        shid=stcy.getId();
        if (status==1){
            executeTask("","0","OrganizationMembersAuditApi");
        }else if (status==2){
            exitDialog("请输入审核不通过原因","btg");
        }else if (status==3){
            delUid=stcy.getUid();
            executeTask(stcy.getUid().toString(),stcy.getOrgId(),"OrganizationMembersCancel");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reuses one overlay for several prompts. "ts", "wsts", "del" and "tcst" show the message with
     * a confirm button. "btg" shows a text field titled with the message. Any other type only
     * hides the text field. The type captured by the confirm listener decides what confirming
     * does.
     */
    private void exitDialog(String mess,final String type) {
        Log.e("", "res====exitDialog()======" + type + mess);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() { //拦截空白处点击
            @Override
            public void onClick(View arg0) {
            }
        });
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(mess);
        // For "btg" the message becomes the title and the plain message line is hidden, so the
        // prompt sits above the reason field.
        if (type.equals("ts") || type.equals("wsts") || type.equals("del") || type.equals("tcst")) {
            ((LinearLayout) view.findViewById(R.id.editl)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.ts_title)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        } else if (type.equals("btg")) {
            ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.GONE);
            ((LinearLayout) view.findViewById(R.id.editl)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.ts_title)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.ts_title)).setText(mess);
            ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) view.findViewById(R.id.editl)).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() { //确定
            @Override
            public void onClick(View arg0) {
                ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                // "ts" opens CreadSTActivity to create an organization, passing the title and the
                // CreatOrganizationAdd method name.
                if (type.equals("ts")){
                    intent = new Intent(StMangActivity.this, CreadSTActivity.class);
                    bundle = new Bundle();
                    bundle.putString("name", "创建团体");
                    bundle.putString("method", "CreatOrganizationAdd");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (type.equals("tcst")){
                    // Leaving the organization removes the signed-in user, so the delete reply
                    // takes the branch that broadcasts and finishes.
                    delUid=Uid;
                    executeTask("0", "0", "OrganizationMembersCancel");
                }else if (type.equals("del")){
                    // "del" relies on delUid having been set by recResultIndex before the dialog
                    // opened.
                    executeTask("0", "0", "OrganizationMembersCancel");
                }else if (type.equals("btg")){
                    shno=((EditText)view.findViewById(R.id.edit)).getText().toString();
                    // An empty reason is refused with a toast and the overlay stays hidden; a
                    // non-empty reason stays in shno so executeTask sends a rejection.
                    if (shno.equals("")){
                        AssistantUtil.ShowToast2(StMangActivity.this, "请输入审核不通过原因", 50);
                    }else{
                        executeTask("","0","OrganizationMembersAuditApi");
                    }
                }
            }
        });
        // "wsts" hides the cancel button, so confirming is the only way to close that prompt.
        if(type.equals("wsts")){
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.GONE);
        }else{
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() { //取消
                @Override
                public void onClick(View arg0) {
                    ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
