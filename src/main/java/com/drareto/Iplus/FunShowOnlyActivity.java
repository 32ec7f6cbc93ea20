/*
 * Shows one post in detail: the author's avatar, name and badges, text that folds to a short form
 * with a 全文/收缩 toggle, an image grid with a full-screen pager, the likes and the comments, and
 * lets the user like, comment, reply, report or delete. Every request goes through executeTask,
 * which writes the HTTP verb, method name and parameters into the one shared FunShowFactory and
 * starts one of its request objects. The factory listener wraps each response in a Message whose
 * what field is the state code, and the handler then updates praiseList, dissList and the views.
 * initView must run before initRecourse, because initRecourse uses the inflated views and the
 * method field to request the detail. The fields disspoin, dissId and dissName carry the chosen
 * reply or delete target from the popup menus to the handler.
 */
package com.drareto.Iplus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drareto.Iplus.customAdapter.FunShowImgAdapter;
import com.drareto.Iplus.factory.FunShowFactory;
import com.drareto.Iplus.model.FunShowDiss;
import com.drareto.Iplus.model.PraiseList;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides acting as click listener for the header controls, the activity gets onImgClick from the
 * image pager adapter so it can close the full-screen overlay.
 */
public class FunShowOnlyActivity extends PreActivity implements View.OnClickListener, FunShowImgAdapter.ImgItemsListener{
    /**
     * Root of the inflated layout; every findViewById goes through it. onBackPressed sets it to
     * null, and the factory listener checks for null so results that arrive after leaving are not
     * posted.
     */
    private View view;
    /**
     * Replaced by a fresh list on every executeTask call before it is handed to the factory, so
     * the parameters of an earlier request are not changed afterwards.
     */
    private List<NameValuePair> params;
    private FunShowFactory mFactory;
    private ImageView img;
    private TextView title;
    private TextView content;
    private TextView content_short;
    private TextView time;
    private TextView conNum;
    private TextView deletxt;
    private TextView prisnum;
    private ImageView diss;
    private ImageView prisimg;
    private PopupWindow pRight;
    /**
     * Rows of the post popup menu, one map per row under the key "item" to match the SimpleAdapter
     * from-array; diss() clears and refills it each time.
     */
    private List<Map<String, String>> listsRight;
    /**
     * Image addresses that survived the http filter in parse; the grid adapter copies them, so
     * clearing this list later does not empty the grid.
     */
    private List<String> listprefeer = new ArrayList<String>();
    private RecyclerView imgrecy;
    private PreferredGridAdapter mGridAdapter;//图片适配器
    /**
     * Besides the states named here, "-1" means the text needed no folding and the toggle stays
     * hidden; "0" lasts only until the first parse decides.
     */
    private String zk = "0";//0-未判定 1：缩短 2:展开
    /**
     * Assigned only in fous. The handler's 4005 and 4008 branches use it, and the submit button
     * that leads to those replies is wired only by fundiss, which calls fous first.
     */
    private InputMethodManager imm;
    private TextView add;
    private EditText fun_edt;
    /**
     * Has two meanings. The reply menu stores the uid of the user being replied to, and the delete
     * menu stores the id of the comment being removed. The 4005 branch reads the first meaning and
     * 4006 the second, so the value from the most recent menu choice is the one used.
     */
    private String dissId="";
    /**
     * Name of the user being replied to; copied into the reply entry that the 4005 branch adds
     * locally.
     */
    private String dissName="";
    /**
     * Side length in pixels of one image cell, recomputed on every grid bind.
     */
    private int wehe=0;

    private RecyclerView messrecy;//评论列表
    private List<PraiseList> praiseList;
    private List<FunShowDiss> dissList;//评论列表
    private DissAdapter dissAdapter;
    private FunShowImgAdapter shopsadapter;
    /**
     * -1 marks a comment started from the post menu, and 1 a reply started from a comment menu.
     * The 4005 branch tests only for -1, so any other value, including the initial 0, builds the
     * entry as a reply.
     */
    private int disspoin=0;
    private List<String> imglist = new ArrayList<String>();
    /**
     * Set by parse. Comment taps compare it with the current user to decide whether any comment
     * may be deleted, and it is sent as beReplyUid for top-level comments.
     */
    private String yqxUid;//帖子发布人uid
    @Override
    protected View initView() {
        // Inflates the whole screen once; all the widget fields below are looked up from this
        // root.
        view = getLayoutInflater().inflate(R.layout.funshowonly, null);

        //适应状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,getResources().getDimensionPixelSize(resourceId),0,0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(layoutParams);
        }

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);//返回
        img = (ImageView)view.findViewById(R.id.userimg);
        title = (TextView) view.findViewById(R.id.username);
        content = (TextView) view.findViewById(R.id.content);
        content_short = (TextView) view.findViewById(R.id.content_short);
        time = (TextView) view.findViewById(R.id.addtime);
        conNum = (TextView) view.findViewById(R.id.conNum);
        deletxt = (TextView) view.findViewById(R.id.deletxt);
        prisnum = (TextView) view.findViewById(R.id.prisnum);
        diss = (ImageView) view.findViewById(R.id.diss);
        prisimg = (ImageView) view.findViewById(R.id.prisimg);
        imgrecy = (RecyclerView) view.findViewById(R.id.imgrecy);
        fun_edt = (EditText) view.findViewById(R.id.fun_edit);
        messrecy = (RecyclerView) view.findViewById(R.id.messrecy);


        // Only these three views and toolbar_back register the activity as their click listener.
        deletxt.setOnClickListener(this);
        prisimg.setOnClickListener(this);
        diss.setOnClickListener(this);
        praiseList = new ArrayList<PraiseList>();
        dissList = new ArrayList<FunShowDiss>();




        // The method field comes from the base class and is passed straight to executeTask by
        // initRecourse to load the post detail.
        method = "GetFriendsCircleDetailApi";


        mGridAdapter = new PreferredGridAdapter();
        imgrecy.setVisibility(View.VISIBLE);
        // Three-column grid for the post images.
        imgrecy.setLayoutManager(new GridLayoutManager(this, 3));
        // With nested scrolling off, the grid moves with the enclosing page instead of scrolling
        // on its own.
        imgrecy.setNestedScrollingEnabled(false);
        imgrecy.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
        imgrecy.setAdapter(mGridAdapter);


        // Starts empty; parse may swap in a new DissAdapter once comments arrive.
        dissAdapter =new DissAdapter();
        LinearLayoutManager layoutmanager=new LinearLayoutManager(FunShowOnlyActivity.this);
        messrecy.setLayoutManager(layoutmanager);
        messrecy.setAdapter(dissAdapter);

        //查看大图
        RecyclerView reshop = (RecyclerView) view.findViewById(R.id.big_target);
        shopsadapter = new FunShowImgAdapter(this);
        shopsadapter.setItemsListener(this);
        // A one-span grid laid out horizontally acts as a single-row list, and PagerSnapHelper
        // makes each fling stop on exactly one image, which gives the page-by-page viewer.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reshop.setLayoutManager(manager);
        reshop.setAdapter(shopsadapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(reshop);

        listsRight = new ArrayList<Map<String, String>>();
        return view;
    }

    @Override
    protected void initRecourse() {
        // Registers this screen with the helper's activity list before any work starts.
        AssistantUtil.AddActivityList(this);// 把当前Activity加入Activity管理器里面
        // The pool is started before the factory that uses it is built and before the first
        // request is sent.
        poolManagernew.start();
        mFactory = new FunShowFactory(mTaskDatanew, poolManagernew);
        // The detail branch of executeTask ignores the three empty strings and reads the post id
        // from the intent extra "id".
        executeTask("","","",method);
        mFactory.setFunShowListener(new FunShowFactory.FunShowListener() {
            @Override
            public void backResult(String code, int state) throws JSONException, Exception {
                // When the screen has been left, view is null and the response is dropped instead
                // of being queued.
                if(view!=null){
                    Message msg = Message.obtain();
                    msg.what = state;
                    msg.arg1 = 1;
                    msg.obj = code;
                    handler.sendMessage(msg);
                }
            }
        });//动态信息回调
        //headr
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth*120/1080,screenWidth*120/1080);
        layoutParams.setMargins(0,10,0,0);
        ((RelativeLayout)view.findViewById(R.id.headr)).setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(screenWidth*120/1080,screenWidth*120/1080);
        ((LinearLayout)view.findViewById(R.id.headback)).setLayoutParams(layoutParams2);
        ((LinearLayout)view.findViewById(R.id.headback)).setPadding(5,5,5,5);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(screenWidth*105/1080,screenWidth*105/1080);
        img.setLayoutParams(layoutParams3);
        // The left padding of the text, comments, image grid and bottom bar equals the avatar box
        // width, so all of them line up in the column to the right of the avatar.
        content.setPadding(screenWidth*120/1080,10,30,0);
        content_short.setPadding(screenWidth*120/1080,10,30,0);
        ((RelativeLayout)view.findViewById(R.id.dissr)).setPadding(screenWidth*120/1080,10,30,0);
        imgrecy.setPadding(screenWidth*120/1080,10,45,0);
        ((LinearLayout)view.findViewById(R.id.botr)).setPadding(screenWidth*120/1080,5,60,5);

    }

    /**
     * Dispatches every factory response by msg.what. The existing comments label the branches:
     * post detail, delete post, like, add comment, report and delete comment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String res = msg.obj.toString();
            Log.e("advOnCreslick", "res=Life===id=" + res);
            // The submit button is re-enabled before parsing, so even a reply that is not valid
            // JSON (swallowed below) leaves the button usable again.
            if (msg.what == 4005 || msg.what == 4008) {
                ((TextView) view.findViewById(R.id.fun_tssure)).setClickable(true);
            }
            try {
                JSONObject jsonObject = new JSONObject(res);
                // A code of "1" means success in every branch; failures show the server's
                // "message" text as a toast.
                String code = jsonObject.optString("code").toString();
                if (msg.what == 4007) {//动态详情
                    parse(res);
                }else if (msg.what == 4003) {//删除帖子
                    if(code.equals("1")){
                        // After the post is deleted, an "sxst" broadcast with target 9 in the
                        // shared bundle is sent so that receivers of that action can react, and
                        // then the screen closes.
                        intent = new Intent("sxst");
                        bundle.putInt("target", 9);
                        intent.putExtras(bundle);
                        sendBroadcast(intent);
                        onBackPressed();
                    }else{
                        AssistantUtil.ShowToast2(FunShowOnlyActivity.this,jsonObject.optString("message").toString(),500);
                    }
                }else if (msg.what == 4004) {//点赞
                    if(code.equals("1")){
                        // Adds a like record for the current user locally instead of reloading the
                        // detail; its id is taken from the response's "total" field.
                        PraiseList plist =new PraiseList();
                        plist.setId(jsonObject.optString("total").toString());
                        plist.setPId(getIntent().getExtras().getString("id"));
                        plist.setUid(Uid);
                        plist.setUserName(mUtil.queryData(FunShowOnlyActivity.this,"UserName"));
                        praiseList.add(plist);
                        // Rebuilds the names line from the whole list: for users A and B it
                        // produces "A、B、".
                        String thstring = "";
                        for (int i = 0; i < praiseList.size(); i++) {
                            thstring = thstring + praiseList.get(i).getUserName() + "、";
                        }
                        // Drops the trailing separator, turning "A、B、" into "A、B"; the list has
                        // just gained an entry, so the string is not empty.
                        String yyoo = thstring.substring(0, thstring.length() - 1);
                        ((TextView) view.findViewById(R.id.parise)).setText(yyoo);
                        ((LinearLayout) view.findViewById(R.id.parisel)).setVisibility(View.VISIBLE);
                        // The count shown comes from the local list size, not from the server.
                        prisnum.setText("+"+praiseList.size());
                        prisimg.setImageDrawable(getResources().getDrawable(R.drawable.praise));
                    }else if(code.equals("2")){
                        for (int i = 0; i < praiseList.size(); i++) {
                            if(praiseList.get(i).getUid().equals(Uid)){
                                praiseList.remove(i);
                            }
                        }
                        // Once the last like has been removed, the row is hidden instead of being
                        // built from an empty string.
                        if(praiseList.size()!=0){
                            String thstring = "";
                            for (int i = 0; i < praiseList.size(); i++) {
                                thstring = thstring + praiseList.get(i).getUserName() + "、";
                            }
                            String yyoo = thstring.substring(0, thstring.length() - 1);
                            ((TextView) view.findViewById(R.id.parise)).setText(yyoo);
                            ((LinearLayout) view.findViewById(R.id.parisel)).setVisibility(View.VISIBLE);
                        }else{
                            ((LinearLayout) view.findViewById(R.id.parisel)).setVisibility(View.GONE);
                        }

                        prisnum.setText("+"+praiseList.size());
                        prisimg.setImageDrawable(getResources().getDrawable(R.drawable.praise_no));
                    }else{
                        AssistantUtil.ShowToast2(FunShowOnlyActivity.this,jsonObject.optString("message").toString(),500);
                    }

                } else if (msg.what == 4005) {//添加评论
                    if(code.equals("1")){
                        // A successful comment closes the keyboard and the input panel.
                        imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
                        ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
                        // The entry is built from the edit text before the field is cleared
                        // further down; reversing that order would store an empty comment.
                        FunShowDiss dlist =new FunShowDiss();
                        dlist.setId(jsonObject.get("total").toString());
                        dlist.setContent(((EditText) view.findViewById(R.id.fun_edit)).getText().toString());
                        dlist.setUid(Uid);
                        dlist.setUserName(mUtil.queryData(FunShowOnlyActivity.this,"UserName"));
                        // A comment started from the post menu (disspoin -1) gets no reply target.
                        // Otherwise the target saved by the reply menu in dissId and dissName is
                        // used.
                        if(disspoin==-1){//一级评论
                            dlist.setIsReply("0");
                            dlist.setBeReplyUid("");
                            dlist.setBeReplyUserName("");
                        }else{//二级回复
                            dlist.setIsReply("1");//是否是回复 0不是 1是
                            dlist.setBeReplyUid(dissId);//被回复的用户的Uid
                            dlist.setBeReplyUserName(dissName);//被回复的用户的名称
                        }
                        // Appended to the activity's list; setList then copies the whole list into
                        // the adapter and redraws.
                        dissList.add(dlist);
                        ((EditText) view.findViewById(R.id.fun_edit)).setText("");
                        dissAdapter.setList(dissList);
                    }else{
                        AssistantUtil.ShowToast2(FunShowOnlyActivity.this,jsonObject.optString("message").toString(),500);
                    }
                }else if (msg.what == 4008) {//举报
                    // The server message is shown whether or not the report succeeded; the panel
                    // closes and the field is cleared only on success.
                    AssistantUtil.ShowToast2(FunShowOnlyActivity.this,jsonObject.optString("message").toString(),500);
                    if(code.equals("1")){
                        imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
                        ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
                        ((EditText) view.findViewById(R.id.fun_edit)).setText("");
                    }

                }else if (msg.what == 4006) {//删除评论
                    // Removes entries whose id equals dissId, which the delete menu set to the
                    // chosen comment's id just before sending the request.
                    for (int i = 0; i < dissList.size(); i++) {
                        if(dissList.get(i).getId().equals(dissId)){
                            dissList.remove(i);
                        }
                    }
                    dissAdapter.setList(dissList);
                }

            } catch (org.json.JSONException e) {

            }

            super.handleMessage(msg);

        }
    };

    /**
     * Fills the header, text, images, comments and likes from a detail response, using the "code"
     * value of "1" as the gate. Any JSONException ends the method early through the catch at the
     * bottom.
     */
    private void parse(String json) {
        String thstring = "";
        try {
            JSONObject object = new JSONObject(json);
            String code = object.optString("code").toString();
            if (code.equals("1")) {
                String detail = object.optString("detail").toString();
                // Strips the first and last characters, so a detail value shaped like [{...}]
                // yields the single object inside, which is then parsed.
                String de = detail.substring(1, detail.length() - 1);
                JSONObject detatil = new JSONObject(de);

                // Only an avatar address starting with http is loaded, as a circle ringed in
                // headround colour; anything else shows the default user_head drawable.
                if(detatil.optString("headImg").startsWith("http")){
                    AssistantUtil.loadCirclePic(FunShowOnlyActivity.this,detatil.optString("headImg"),img,0,0, getResources().getColor(R.color.headround));
                }else{
                    img.setImageDrawable(getResources().getDrawable(R.drawable.user_head));
                }
                // Kept for the comment menus and as the reply target of top-level comments.
                yqxUid = detatil.optString("uid");
                title.setText(detatil.optString("userName"));
                time.setText(detatil.optString("addTime"));
                prisnum.setText("+"+detatil.optString("praiseCount"));
                // A praiseStatus of "1" shows the filled like icon; any other value shows the
                // empty one.
                if(detatil.optString("praiseStatus").equals("1")){
                    prisimg.setImageDrawable(getResources().getDrawable(R.drawable.praise));
                }else{
                    prisimg.setImageDrawable(getResources().getDrawable(R.drawable.praise_no));
                }
                // The delete link appears only when the server reports canDelete as "1".
                if(detatil.optString("canDelete").equals("1")){
                    deletxt.setVisibility(View.VISIBLE);
                }else{
                    deletxt.setVisibility(View.GONE);
                }

                AssistantUtil.IdentityGet(FunShowOnlyActivity.this,detatil.optString("identity"),(LinearLayout)view.findViewById(R.id.headback),(LinearLayout)view.findViewById(R.id.identityl),screenWidth*110/1080,0,"Authentication");
                // The authentication label is shown only when that field is non-empty.
                if(!detatil.optString("authentication").equals("")){
                    ((TextView) view.findViewById(R.id.auth)).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.auth)).setText(detatil.optString("authentication"));
                }else{
                    ((TextView) view.findViewById(R.id.auth)).setVisibility(View.GONE);
                }
                // Content equal to the literal text null hides all three text views and the
                // toggle.
                if (!detatil.optString("content").equals("null")) {
                    content.setText(detatil.optString("content"));
                    content_short.setText(detatil.optString("content"));
                    // The fold decision is made only on the first display (zk "0"). Later parses
                    // reuse the stored state, so an expanded or collapsed choice survives.
                    if(zk.equals("0")){
                        // Seven lines or fewer shows only the full text and stores "-1". More, for
                        // example 12 lines, shows the short view with the 全文 link and stores "1".
                        if (content.getLineCount() <= 7) {
                            conNum.setVisibility(View.GONE);
                            content_short.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            zk="-1";
                        } else {
                            conNum.setVisibility(View.VISIBLE);
                            zk="1";
                            content_short.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                            conNum.setText("全文");
                        }
                    }else if(zk.equals("1")){
                        content_short.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                        conNum.setText("全文");
                    }else if(zk.equals("2")){
                        content_short.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                        conNum.setText("收缩");
                    }else if(zk.equals("-1")){
                        conNum.setVisibility(View.GONE);
                        content_short.setVisibility(View.GONE);
                        content.setVisibility(View.VISIBLE);
                    }
                    // The toggle goes from "2" back to "1" (short view, 全文). From any other state
                    // it goes to "2" (full view, 收缩).
                    conNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(zk.equals("2")){
                                content_short.setVisibility(View.VISIBLE);
                                content.setVisibility(View.GONE);
                                zk="1";
                                conNum.setText("全文");
                            }else{
                                zk="2";
                                content_short.setVisibility(View.GONE);
                                content.setVisibility(View.VISIBLE);
                                conNum.setText("收缩");
                            }
                        }
                    });
                } else {
                    conNum.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                    content_short.setVisibility(View.GONE);
                }
                // The image field holds "#"-separated pieces: three pieces of which two start with
                // http give two grid cells, and the third piece is dropped.
                if(!detatil.optString("imgUrl").equals("")){
                    Log.e("getImgUrl","getImgUrl=="+wehe+"===getImgUrl===="+wehe);
                    // Cleared first so a repeated parse replaces the images instead of adding to
                    // them.
                    listprefeer.clear();
                    String[] imgarr = detatil.optString("imgUrl").split("#");//以#分割字符串为字符串数组
                    if (imgarr.length > 0) {
                        //过滤不符合的数据
                        for (int i = 0; i < imgarr.length;i++){
                            if(imgarr[i].startsWith("http")){
                                listprefeer.add(imgarr[i]);
                            }
                        }
                        // The grid stays visible from initView and is hidden only when no usable
                        // address remains.
                        if(listprefeer.size()>0){
                            mGridAdapter.setList(listprefeer);
                            mGridAdapter.notifyDataSetChanged();
                        }else{
                            imgrecy.setVisibility(View.GONE);
                        }
                    }else{
                        imgrecy.setVisibility(View.GONE);
                    }
                }
                if(detatil.optString("commentList")!=null){
                    // get throws JSONException when the key is missing. That ends parse through
                    // the catch, which skips the likes and the fjximg update.
                    JSONArray commentList = (JSONArray) detatil.get("commentList");
                    for (int i = 0; i < commentList.length(); i++) {
                        JSONObject cobject = (JSONObject) commentList.get(i);
                        FunShowDiss dlist =new FunShowDiss();
                        if(cobject.optString("id")!=null){
                            dlist.setId(cobject.optString("id").toString().trim()); //	主题Id	string
                        }
                        if(cobject.optString("modularId")!=null){
                            dlist.setModularId(cobject.optString("modularId"));//	模块Id	string
                        }
                        if(cobject.optString("pId")!=null){
                            dlist.setPId(cobject.optString("pId"));//	帖子Id	string
                        }
                        if(cobject.optString("uid")!=null){
                            dlist.setUid(cobject.optString("uid"));//	评论者 Id	string
                        }
                        if(cobject.optString("userName")!=null){
                            dlist.setUserName(cobject.optString("userName"));//	评论者名称	string
                        }
                        if(cobject.optString("content")!=null){
                            dlist.setContent(cobject.optString("content"));//	评论内容	string
                        }
                        if(cobject.optString("beReplyUid")!=null){
                            dlist.setBeReplyUid(cobject.optString("beReplyUid"));//	被回复的评论者 uid	string
                        }
                        if(cobject.optString("beReplyUserName")!=null){
                            dlist.setBeReplyUserName(cobject.optString("beReplyUserName"));//	被回复的评论者名称	string
                        }
                        if(cobject.optString("isReply")!=null){
                            dlist.setIsReply(cobject.optString("isReply"));//	是否是回复 0不是 1是	string
                        }

                        // Entries are appended to the activity's dissList without clearing it
                        // first.
                        dissList.add(dlist);

                    }
                    // A fresh adapter and layout manager replace the ones from initView; the
                    // adapter copies dissList through setList.
                    if (dissList.size() != 0) {
                        messrecy.setVisibility(View.VISIBLE);
                        dissAdapter=new DissAdapter();
                        dissAdapter.setList(dissList);
                        LinearLayoutManager layoutmanager=new LinearLayoutManager(FunShowOnlyActivity.this);
                        messrecy.setLayoutManager(layoutmanager);
                        messrecy.setAdapter(dissAdapter);
                    }
                }
                if(detatil.optString("praiseList")!=null){
                    JSONArray praise = (JSONArray) detatil.get("praiseList");
                    for (int i = 0; i < praise.length(); i++) {
                        JSONObject pobject = (JSONObject) praise.get(i);
                        PraiseList plist =new PraiseList();
                        if(pobject.optString("id")!=null){
                            plist.setId(pobject.optString("id").toString().trim());
                        }
                        if(pobject.optString("modularId")!=null){
                            plist.setModularId(pobject.optString("modularId"));
                        }
                        if(pobject.optString("pId")!=null){
                            plist.setPId(pobject.optString("pId"));
                        }
                        if(pobject.optString("uid")!=null){
                            plist.setUid(pobject.optString("uid"));
                        }
                        if(pobject.optString("userName")!=null){
                            // Names are collected into thstring at the same time, for the joined
                            // line built below.
                            thstring = thstring + pobject.optString("userName") + "、";
                            plist.setUserName(pobject.optString("userName"));
                        }
                        if(pobject.optString("lookStatus")!=null){
                            plist.setLookStatus(pobject.optString("lookStatus"));
                        }
                        praiseList.add(plist);
                    }
                    if (praiseList.size() != 0) {
                        // Removes the final separator, as the like branch of the handler does.
                        String yyoo = thstring.substring(0, thstring.length() - 1);
                        ((TextView) view.findViewById(R.id.parise)).setText(yyoo);
                        ((LinearLayout) view.findViewById(R.id.parisel)).setVisibility(View.VISIBLE);
                    }else{
                        ((LinearLayout) view.findViewById(R.id.parisel)).setVisibility(View.GONE);
                    }
                }
                // fjximg appears only when the post has both comments and likes.
                if(dissList.size()!=0&&praiseList.size()!=0){
                    view.findViewById(R.id.fjximg).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.fjximg).setVisibility(View.GONE);
                }
            }
        } catch (org.json.JSONException e) {
        }
    }

    /**
     * Builds the request for methodName and starts it. Each branch sets the verb (via setHQFS),
     * the method name and the params on the one shared factory, then calls init on the request
     * object it fetched. The first three arguments are read only by the branches that use them.
     */
    private void executeTask(String id,String isReplay,String replayUid,String methodName){
        params = new ArrayList<NameValuePair>();
        // The detail is the only GET request; it always takes the post id from the intent extra,
        // not from the id argument.
        if(methodName.equals("GetFriendsCircleDetailApi")) {
            FunShowFactory.GetGFCDA gfcda=mFactory.getGFCDA();
            params.add(new BasicNameValuePair("uid",Uid));
            params.add(new BasicNameValuePair("id",getIntent().getExtras().getString("id")));
            mFactory.setHQFS("GET");
            mFactory.setMethod("GetFriendsCircleDetailApi");
            mFactory.setParams(params);
            gfcda.init();
        }else if(methodName.equals("DeleteFriendsCircleApi")) {
            FunShowFactory.GetDFCA fFlcda = mFactory.getDFCA();
            // The delete-post and delete-comment branches send only the user and the target id.
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", id));
            mFactory.setHQFS("POST");
            mFactory.setMethod("DeleteFriendsCircleApi");
            mFactory.setParams(params);
            fFlcda.init();
        } else if(methodName.equals("DeleteCommentManagementApi")) {
            FunShowFactory.GetDCMA fFlcda = mFactory.getDCMA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", id));
            mFactory.setHQFS("POST");
            mFactory.setMethod("DeleteCommentManagementApi");
            mFactory.setParams(params);
            fFlcda.init();
        }else if(methodName.equals("ReportManagementAddApi")) {//举报
            FunShowFactory.GetCMGA gcma = mFactory.getCMGA();
            // The report is filed against the post from the intent, and its text is whatever is in
            // the input field at submit time.
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1018"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("content", ((EditText)view.findViewById(R.id.fun_edit)).getText().toString()));
            params.add(new BasicNameValuePair("title", ""));
            mFactory.setHQFS("POST");
            mFactory.setMethod("ReportManagementAddApi");
            mFactory.setParams(params);
            gcma.init();
        }else if(methodName.equals("PraiseManagementAddApi")) {//主题点赞
            FunShowFactory.GetPMAA gcma = mFactory.getPMAA();
            // The caller passes the post id as id, so the like applies to the whole post.
            params.add(new BasicNameValuePair("pId", id));
            params.add(new BasicNameValuePair("modularId", "1018"));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", ""));
            mFactory.setHQFS("POST");
            mFactory.setMethod("PraiseManagementAddApi");
            mFactory.setParams(params);
            gcma.init();
        }else if(methodName.equals("CommentManagementAddApi")) {//主题评论
            FunShowFactory.GetCMMA gcma = mFactory.getCMMA();
            params.add(new BasicNameValuePair("pId", id));//	帖子Id	String
            params.add(new BasicNameValuePair("modularId", "1018"));//	模块Id,表示该评论所属模块
            params.add(new BasicNameValuePair("uid", Uid));//	评论者 Id	String
            // isReply "0" with the post author's uid for a top-level comment, or "1" with the
            // replied-to user's uid for a reply, as chosen by fundiss's callers.
            params.add(new BasicNameValuePair("isReply", isReplay));//	是否是回复 0不是 1是	String
            params.add(new BasicNameValuePair("beReplyUid", replayUid));//	被回复的人的用户id	String
            params.add(new BasicNameValuePair("content", ((EditText)view.findViewById(R.id.fun_edit)).getText().toString()));//	评论	String
            mFactory.setHQFS("POST");
            mFactory.setMethod("CommentManagementAddApi");
            mFactory.setParams(params);
            gcma.init();
        }
    }

    @Override
    public void onClick(View v) {
        // Post-level actions; comment-level actions are handled in DissAdapter's row menus.
        switch (v.getId()) {
            case R.id.toolbar_back://返回上级
                onBackPressed();
                break;
            case R.id.deletxt://动态删除
                // Deletes the post whose id came in the intent; the handler's 4003 branch closes
                // the screen on success.
                executeTask(getIntent().getExtras().getString("id"),"10","","DeleteFriendsCircleApi");
                break;
            case R.id.d_share://分享
                sharefun("");
                break;
            case R.id.diss://评论
                // Marks the next comment as top-level before the menu opens, so the 4005 branch
                // builds it without a reply target.
                disspoin = -1;
                diss();
                break;
            case R.id.prisimg://点赞

                // The same request is sent whether or not the user already likes the post; the
                // 4004 branch tells an added like (code 1) from a withdrawn one (code 2) by the
                // reply.
                executeTask(getIntent().getExtras().getString("id"),"","","PraiseManagementAddApi");
                break;
            case R.id.boot:
                // ACTION_DIAL opens the dialer with the number from the intent's "phone" extra
                // filled in, without placing the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" +getIntent().getExtras().getString("phone"))));
                break;
            default:
                break;
        }
    }

    /**
     * Hands the fixed title and text, the intent's linkUrl extra and a logo image address to the
     * helper's share dialog.
     */
    private void sharefun(final String mlist) {
        AssistantUtil.showShare1(FunShowOnlyActivity.this, "社区1+1分享", "我正在社区1+1查看活动简报，一起来关注吧！", getIntent().getExtras().getString("linkUrl").toString(),"https://app.example/images/logo.png", false, null, false);
    }

    //评论弹框
    private void diss() {
        // The two rows are rebuilt on every call before the popup is shown or dismissed.
        listsRight.clear();
        HashMap<String, String> item1 = new HashMap<String, String>();
        item1.put("item", "评论");
        listsRight.add(item1);
        HashMap<String, String> item2 = new HashMap<String, String>();
        item2.put("item", "举报");
        listsRight.add(item2);
        // Tapping the icon while the popup is open closes it instead of opening a second one.
        if (pRight != null && pRight.isShowing()) {
            pRight.dismiss();
        } else {
            // This local view hides the activity's view field inside this block; it is only the
            // popup's content.
            View view = LayoutInflater.from(FunShowOnlyActivity.this).inflate(R.layout.pop_menulist, null);
            ListView menu = (ListView) view.findViewById(R.id.menulist);
            SimpleAdapter listadapter = new SimpleAdapter(FunShowOnlyActivity.this, listsRight, R.layout.pop_menuitem, new String[] {"item"}, new int[] {R.id.menuitem});
            menu.setAdapter(listadapter);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(listsRight.get(position).get("item").equals("评论")){
                        // A comment on the post, with isReply "0", the post author as reply target
                        // and type "0"; 举报 below opens the same panel with type "1" to send a
                        // report.
                        fundiss(getIntent().getExtras().getString("id"),"0",yqxUid,"0");//0评论
                    }else if (listsRight.get(position).get("item").equals("举报")) {
                        fundiss(getIntent().getExtras().getString("id"),"0","","1");//1 举报
                    }
                    if (pRight != null && pRight.isShowing()) {
                        pRight.dismiss();
                    }
                }
            });
            // 300 pixels wide, with the height following the two menu rows.
            pRight = new PopupWindow(view, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background drawable, together with the outside-touchable and focusable
            // flags, lets taps outside the window close it.
            ColorDrawable dw = new ColorDrawable(0x00000000);// 使其聚集
            pRight.setBackgroundDrawable(dw);
            pRight.update();
            // INPUT_METHOD_NEEDED lets the popup interact with the soft keyboard.
            pRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pRight.setTouchable(true);// 设置popupwindow可点击
            pRight.setOutsideTouchable(true);// 设置popupwindow外部可点击
            pRight.setFocusable(true);// 获取焦点
            // Drops down under the comment icon, shifted right by a quarter of the icon's width.
            pRight.showAsDropDown(diss, diss.getWidth() / 4, 0);
            // A touch outside the window dismisses it and is consumed.
            pRight.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pRight.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onImgClick() {
        ((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(View.GONE);
    }

    /**
     * Grid of post images. It holds its own copy of the addresses and opens the full-screen pager
     * when any cell is tapped.
     */
    private class PreferredGridAdapter extends RecyclerView.Adapter<PreferredGridAdapter.ViewHolder> {

        /**
         * Owned by the adapter; append replaces its content with a copy of the caller's list.
         */
        List<String> prefeerlist = new ArrayList<String>();
        public PreferredGridAdapter() {
            Log.e("","PreferredGridAdapterPreferredGridAdapter====");
        }

        @Override
        public int getItemCount() {
            return prefeerlist.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            //绑定数据。
            final String user = prefeerlist.get(position).toString();
            viewHolder.img.setTag(user);
            viewHolder.mView.setTag(position);
            // Only http addresses are sized and loaded; parse filters the list to such entries
            // anyway.
            if(user.startsWith("http")){
                ViewGroup.LayoutParams layoutParams = viewHolder.img.getLayoutParams();
                // A cell is a third of the wede view's width, so a 900-pixel-wide view gives
                // 300-by-300 cells. Before wede is laid out its width reads 0.
                wehe= ((TextView) view.findViewById(R.id.wede)).getWidth()/3;
                Log.e("wehe","wehe=="+"initView=="+wehe);
                layoutParams.width = wehe;
                layoutParams.height = wehe;
                viewHolder.img.setLayoutParams(layoutParams);
                // The "yhdlist" tag groups these loads so Picasso can pause or cancel them
                // together.
                Picasso.with(FunShowOnlyActivity.this).load(user).tag("yhdlist").into(viewHolder.img);
            }
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap passes the whole image list to the pager and shows its overlay,
                    // whichever cell was tapped.
                    shopsadapter.setStdtList(prefeerlist);
                    Log.e("imglist.size()","===imglist.size()===="+imglist.size()+prefeerlist.get(position).toString());
                    ((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * 给页面填充数据
         */
        public void setList(List<String> list) {
            // Only delegates to append, which performs the replacement.
            append(list);
        }

        /**
         * 清空后填充数据
         *
         * @param list
         */
        public void append(List<String> list) {
            prefeerlist.clear();
            prefeerlist.addAll(list);
            notifyDataSetChanged();
        }

        //创建新View，被LayoutManager所调用。
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            //创建item布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.funshowdiss_img_items, viewGroup, false);
            return new ViewHolder(view);
        }

        //自定义ViewHolder，减少findViewById调用次数。
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private ImageView img;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                img = (ImageView) view.findViewById(R.id.img);
            }
        }
    }
    private void fous() {
        // Makes the comment field focusable and focused before the keyboard is requested, then
        // keeps the manager in imm for later hiding.
        fun_edt.setFocusable(true);
        fun_edt.setFocusableInTouchMode(true);
        fun_edt.requestFocus();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the show and the toggle calls force the keyboard open.
        imm.showSoftInput(fun_edt, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens the input panel for a comment (type "0") or a report (type "1"). The submit listener
     * is replaced on every call, so it always captures the latest id and reply target.
     */
    private void fundiss(final String id, final String isReplay, final String replayUid, final String type) {
        fous();
        ((TextView) view.findViewById(R.id.fun_tssure)).setClickable(true);
        ((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.VISIBLE);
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
                // Only a completely empty field is rejected, with a toast.
                if(((EditText) view.findViewById(R.id.fun_edit)).getText().toString().equals("")){
                    AssistantUtil.ShowToast2(FunShowOnlyActivity.this,"请输入内容",500);
                }else{
                    ((TextView) view.findViewById(R.id.fun_tssure)).setClickable(false);
                    // Any type other than "0" or "1" sends nothing.
                    if(type.equals("0")){
                        executeTask(id,isReplay,replayUid,"CommentManagementAddApi");
                    }else if(type.equals("1")){
                        executeTask(id,isReplay,replayUid,"ReportManagementAddApi");
                    }
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void handlerPassMsg(int PassMsgNum, int arg, Object msg) {

    }

    @Override
    public void onBackPressed() {
        if(view!=null){
            view=null;
        }
        System.gc();
        finish();
    }

    @Override
    protected void onDestroy() {
        // imm exists only if the comment panel was ever opened, so the keyboard is hidden only in
        // that case.
        super.onDestroy();
        if (imm!=null)
            imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
    }

    /**
     * Comment list. Each row shows "name:" or "name回复name:" before the text, and a tap opens a
     * delete or reply menu depending on who the current user is.
     */
    private class DissAdapter extends RecyclerView.Adapter<DissAdapter.ViewHolder> {

        /**
         * This field hides the activity's dissList inside the adapter. Rows read this copy, which
         * setList refills from the list passed in.
         */
        List<FunShowDiss> dissList = new ArrayList<FunShowDiss>();
        private List<Map<String, String>> listRight = new ArrayList<Map<String, String>>();
        /**
         * One popup shared by all rows; a tap while it is open closes it instead of opening
         * another.
         */
        private  PopupWindow popRight;
        public DissAdapter() {
            Log.e("","PreferredGridAdapterPreferredGridAdapter====");
        }

        @Override
        public int getItemCount() {
            return dissList.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            //绑定数据。
            viewHolder.mView.setTag(position);
            // Example: isReply "1", users A and B, text "hi" gives "A回复B:hi", with both names
            // coloured through the font tags. Any isReply other than "0" or "1" shows the text
            // with no prefix.
            String dissstr="";
            if(dissList.get(position).getIsReply().equals("0")){
                dissstr="<font color='#5e6a83'>"+dissList.get(position).getUserName()+":</font>";
            }else if(dissList.get(position).getIsReply().equals("1")){
                dissstr="<font color='#5e6a83'>"+dissList.get(position).getUserName()+"</font>回复<font color='#5e6a83'>"+dissList.get(position).getBeReplyUserName()+":</font>";
            }

            String content= dissstr+dissList.get(position).getContent();
            // Html.fromHtml turns the font tags into coloured spans.
            viewHolder.disstxt.setText(Html.fromHtml(content));
            viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listRight.clear();
                    // The post author may delete any comment. Comment authors may delete only
                    // their own (next branch), and everyone else gets no menu.
                    if(yqxUid.equals(mUtil.queryData(FunShowOnlyActivity.this,"Uid"))){
                        HashMap<String, String> item2 = new HashMap<String, String>();
                        item2.put("item", "删除");
                        listRight.add(item2);
                        if(dissList.get(position).getBeReplyUid().equals(mUtil.queryData(FunShowOnlyActivity.this,"Uid"))){//被回复人是自己时可再回复
                            HashMap<String, String> item = new HashMap<String, String>();
                            item.put("item", "回复");
                            listRight.add(item);
                        }
                        if (popRight != null && popRight.isShowing()) {
                            popRight.dismiss();
                        } else {
                            if(listRight.size()>0){
                                View view = LayoutInflater.from(FunShowOnlyActivity.this).inflate(R.layout.pop_menulistleft, null);
                                ListView menu = (ListView) view.findViewById(R.id.menulist);
                                SimpleAdapter listadapter = new SimpleAdapter(FunShowOnlyActivity.this, listRight, R.layout.pop_menuitem, new String[] {"item"}, new int[] {R.id.menuitem});
                                menu.setAdapter(listadapter);
                                menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long ids) {

                                        Log.e("onItemClick","======="+listRight.get(pos).get("item"));
                                        if(listRight.get(pos).get("item").equals("删除")){
                                            // The comment id goes into dissId before the request
                                            // is sent, so the 4006 branch knows which entry to
                                            // remove.
                                            dissId=dissList.get(position).getId();
                                            executeTask(dissList.get(position).getId()," ","","DeleteCommentManagementApi");//删除评论
                                        }else if(listRight.get(pos).get("item").equals("回复")){//回复
                                            // A reply targets the comment's author: disspoin 1 and
                                            // the stored name and uid are what the 4005 branch
                                            // uses to build the local entry.
                                            disspoin = 1;
                                            dissName =dissList.get(position).getUserName();
                                            dissId=dissList.get(position).getUid();
                                            // Opens the comment panel on the same post with
                                            // isReply "1" and the comment author's uid as the
                                            // reply target.
                                            fundiss(getIntent().getExtras().getString("id"),"1",dissList.get(position).getUid(),"0");
                                        }
                                        if (popRight != null && popRight.isShowing()) {
                                            popRight.dismiss();
                                        }
                                    }
                                });
                                popRight = new PopupWindow(view, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                                ColorDrawable dw = new ColorDrawable(0x00000000);// 使其聚集
                                popRight.setBackgroundDrawable(dw);
                                popRight.update();
                                popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                popRight.setTouchable(true);// 设置popupwindow可点击
                                popRight.setOutsideTouchable(true);// 设置popupwindow外部可点击
                                popRight.setFocusable(true);// 获取焦点
                                // Drops down under the comment text, shifted right by a quarter of
                                // its width.
                                popRight.showAsDropDown(viewHolder.disstxt, viewHolder.disstxt.getWidth() / 4, 0);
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
                    }else if(dissList.get(position).getUid().equals(mUtil.queryData(FunShowOnlyActivity.this,"Uid"))){//删除评论
                            HashMap<String, String> item = new HashMap<String, String>();
                            item.put("item", "删除");
                            listRight.add(item);
                            if (popRight != null && popRight.isShowing()) {
                                popRight.dismiss();
                            } else {
                                if(listRight.size()>0){
                                    View view = LayoutInflater.from(FunShowOnlyActivity.this).inflate(R.layout.pop_menulistleft, null);
                                    ListView menu = (ListView) view.findViewById(R.id.menulist);
                                    SimpleAdapter listadapter = new SimpleAdapter(FunShowOnlyActivity.this, listRight, R.layout.pop_menuitem, new String[] {"item"}, new int[] {R.id.menuitem});
                                    menu.setAdapter(listadapter);
                                    menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int pos, long ids) {
                                            Log.e("onItemClick","======="+listRight.get(pos).get("item"));
                                            // The menu has a single row here, so any tap means
                                            // delete; no comparison is needed.
                                            dissId=dissList.get(position).getId();
                                            executeTask(dissList.get(position).getId()," ","","DeleteCommentManagementApi");//删除评论
                                            if (popRight != null && popRight.isShowing()) {
                                                popRight.dismiss();
                                            }
                                        }
                                    });
                                    popRight = new PopupWindow(view, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    ColorDrawable dw = new ColorDrawable(0x00000000);// 使其聚集
                                    popRight.setBackgroundDrawable(dw);
                                    popRight.update();
                                    popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                                    popRight.setTouchable(true);// 设置popupwindow可点击
                                    popRight.setOutsideTouchable(true);// 设置popupwindow外部可点击
                                    popRight.setFocusable(true);// 获取焦点
                                    popRight.showAsDropDown(viewHolder.disstxt, viewHolder.disstxt.getWidth() / 4, 0);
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
                    }else{
                        dissList.get(position).getBeReplyUid().equals(Uid);
                    }
                }
            });
        }

        /**
         * 给页面填充数据
         */
        public void setList(List<FunShowDiss> list) {
            // Clears and then copies, so the adapter never shares the caller's list.
            dissList.clear();
            dissList.addAll(list);
            notifyDataSetChanged();
        }

        //创建新View，被LayoutManager所调用。
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            //创建item布局
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fundiss_item, viewGroup, false);
            return new ViewHolder(view);
        }

        //自定义ViewHolder，减少findViewById调用次数。
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            private TextView disstxt;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                disstxt = (TextView) view.findViewById(R.id.disstxt);
            }
        }
    }
}
