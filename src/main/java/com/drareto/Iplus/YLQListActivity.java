/*
 * Shows one of several server-driven lists on a single screen, chosen by the "method" extra of the
 * launching intent. initView picks a layout manager and adapter for that method, and executeTask
 * builds the request parameters for a method name and hands them to a shared PublicServicFactory.
 * Pull-to-refresh and load-more each install a reply listener that tags replies with arg1 1 or 2
 * and posts them to handler, whose branches parse the JSON by the reply's what value and replace
 * or extend the matching adapter. mPageNum is shared paging state: refresh resets it to 1 and
 * successful pages advance it. Adapter callbacks store the tapped position in point (and disspoin)
 * before sending an action request, so the reply branch can update the right row.
 */
package com.drareto.Iplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.BSYYAdapter;
import com.drareto.Iplus.customAdapter.FeedBackRecyAdapter;
import com.drareto.Iplus.customAdapter.FunShowImgAdapter;
import com.drareto.Iplus.customAdapter.FunShowOneAdapter;
import com.drareto.Iplus.customAdapter.GSRecyAdapter;
import com.drareto.Iplus.customAdapter.GYSCRecyAdapter;
import com.drareto.Iplus.customAdapter.HDDissRecyAdapter;
import com.drareto.Iplus.customAdapter.HDPhotoBigAdapter;
import com.drareto.Iplus.customAdapter.HDPhotoListsAdapter;
import com.drareto.Iplus.customAdapter.ListAdapter;
import com.drareto.Iplus.customAdapter.MYDissRecyAdapter;
import com.drareto.Iplus.customAdapter.PLRecyAdapter;
import com.drareto.Iplus.customAdapter.SQSTMyRecyAdapter;
import com.drareto.Iplus.customAdapter.STHDRecyAdapter;
import com.drareto.Iplus.customAdapter.STYSAdapter;
import com.drareto.Iplus.customAdapter.ZSGRecyAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.BsYY;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.FeedBack;
import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.model.FunShowDiss;
import com.drareto.Iplus.model.GYSC;
import com.drareto.Iplus.model.HDDiss;
import com.drareto.Iplus.model.HDPhotoModel;
import com.drareto.Iplus.model.MYDiss;
import com.drareto.Iplus.model.PraiseList;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.STYS;
import com.drareto.Iplus.model.SystemMess;
import com.drareto.Iplus.model.UserSC;
import com.drareto.Iplus.model.Xxtz;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.OnStartDragListener;
import com.drareto.Iplus.widget.SelectEvent;
import com.drareto.Iplus.widget.SimpleItemTouchHelperCallback;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each adapter created in initView registers this activity as its listener, so the callbacks below
 * are reached from whichever adapters the current method set up.
 */
public class YLQListActivity extends  PreActivity implements
		ListAdapter.ItemClickListener, FunShowOneAdapter.FunItemsListener, View.OnClickListener,
		OnRefreshListener, OnLoadMoreListener,OnStartDragListener,
		SQSTMyRecyAdapter.CommDynAdItemsListener, GSRecyAdapter.CommDynAdItemsListener,
		BSYYAdapter.ComunitAdItemsListener, FunShowImgAdapter.ImgItemsListener,
		MYDissRecyAdapter.ItemsListener, STHDRecyAdapter.CommDynAdItemsListener,
		ZSGRecyAdapter.CommDynAdItemsListener, STYSAdapter.sqstfwItemsListener,
		GYSCRecyAdapter.DHSMItemsListener ,HDPhotoListsAdapter.AdapterListener,HDPhotoBigAdapter.ImgItemsListener{
	private SwipeToLoadLayout swipeToLoadLayout;
	private RecyclerView recyclerView;
	/**
	 * Category filter for the work-guide request; the value -1 leaves the typeId parameter out of
	 * the request.
	 */
	private String fwlyid = "-1";
	private LinearLayout backlay;
	private PublicServicFactory pFactory;
	private InputMethodManager imm;
	private String dissId;
	private String dissName;
	/**
	 * Method name from the launching intent; it selects the adapter in initView, the request sent
	 * by onRefresh and onLoadMore, and the adapter touched in some reply branches.
	 */
	private String method;
	/**
	 * Rebuilt on every executeTask call before being handed to the factory, so each request
	 * carries only its own parameters.
	 */
	private List<NameValuePair> params;
	private EventBus event;

	private CheckBox checkbox;
	private ListAdapter adapter;
	private ZSGRecyAdapter zsgAdapter;
	private HDPhotoListsAdapter hDPhotoListAdapter;
	private HDPhotoBigAdapter hdPhotobigAdapter;
	private BSYYAdapter bsyyAdapter;
	private SQSTMyRecyAdapter sqstAdapter;
	private GSRecyAdapter gsAdapter;
	private PLRecyAdapter plAdapter;
	private DataBroadcastReceiver mBroadcastReceiver;
	private HDDissRecyAdapter dissadapter;
	private MYDissRecyAdapter mydiss;
	private GYSCRecyAdapter gyscAdapter;
	private STHDRecyAdapter mAdapter;
	private STYSAdapter ysapter;
	private FeedBackRecyAdapter feedadapter;
	/**
	 * Nonzero while the full-screen image overlay (imgl) is showing; onBackPressed closes the
	 * overlay instead of leaving while it is set.
	 */
	private int bigimgflage = 0;
	private FunShowImgAdapter shopsadapter;
	private RecyclerView big_target;
	/**
	 * Next page to request. onRefresh sets it to 1 and reply branches add one after a successful
	 * page, so after a refresh that returns rows a load-more asks for page 2.
	 */
	private  int mPageNum;
	private View view;
	private TextView selected;
	/**
	 * Adapter position of the row an action was started on, read back when that action's reply
	 * arrives; the collection delete chain reuses it as the index into deletlist.
	 */
	private  int point;
	/**
	 * Position of the comment inside a post that a reply or comment delete targets; -1 marks a
	 * comment on the post itself.
	 */
	private  int disspoin = -1;
	/**
	 * Message count from the intent or from a target-8 broadcast, forwarded to the message list
	 * and shown as a badge.
	 */
	private  int num = 0;
	/**
	 * Set when the selection event reports fewer selected rows than the list holds; the checkbox
	 * listener then keeps the adapter's own selection map instead of clearing it.
	 */
	private  boolean isChange = false;
	/**
	 * Mirror of the collection rows shown by adapter, kept in the same order so an index in the
	 * adapter's selection map picks the same row here.
	 */
	private List<UserSC> list = new ArrayList<>();
	/**
	 * Rows removed by the delete button, sent one at a time as CollectionManagementAddApi requests
	 * through the 1008 message chain.
	 */
	private List<UserSC> deletlist = new ArrayList<>();
	private ItemTouchHelper mItemTouchHelper;
	/**
	 * Image addresses for the post image pager, cleared and refilled on each image tap.
	 */
	private List<String> imglist = new ArrayList<>();
	private FunShowOneAdapter funadapter;
	private EditText fun_edt;
	/**
	 * Created with the activity, so it handles messages on the main thread. Every server reply
	 * reaches the views through here: what identifies the reply and arg1 tells a refresh reply (1)
	 * from a load-more reply (2).
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// Replies to single actions (delete, praise, comment, report) carry whatever arg1 the
			// currently installed listener sets; their branches below never read arg1.
			int arg1 = msg.arg1;
			// If a reply is not valid JSON, the catch below logs the exception and stops the
			// refresh and load-more indicators. The rest of that branch is then skipped.
			try {
				String res = (String) msg.obj;
				// Activity list: on code "1" a refresh replaces the adapter contents and hides the
				// empty-state layout; on any other code the server message goes into the
				// empty-state text and that layout is shown. The refresh indicator is stopped
				// either way.
				if (what == 14||what == 6){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if (arg1 == 1) {
						if (ms.equals("1")) {
							// res is parsed a second time; JO only served to read the code.
							List<STHD> sthdlist = mDataUtil.parseSTHD(new JSONObject(res));
							mAdapter.setSTHDList(sthdlist);
							// The page moves on only when the first page had rows, so an empty
							// result leaves the next load-more asking for page 1 again.
							if (sthdlist.size() != 0) {
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						} else {
							((TextView) (view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					} else if (arg1 == 2) {
						// Load-more appends and advances the page whenever the code is "1",
						// without checking whether the page was empty.
						if (ms.equals("1")) {
							List<STHD> yewudycs = mDataUtil.parseSTHD(new JSONObject(res));
							mAdapter.wdhdAppendList(yewudycs);
							mPageNum = mPageNum + 1;
						}
						// The indicator is stopped whatever the code, so an unsuccessful load-more
						// doesn't leave the spinner running.
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 45 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<BsYY> list = mDataUtil.parseBsYY(new JSONObject(res));
							bsyyAdapter.setList(list);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<BsYY> yewudycs = mDataUtil.parseBsYY(new JSONObject(res));
							bsyyAdapter.append(yewudycs);
							mPageNum = mPageNum+1;
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 56 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<MYDiss> dissList = mDataUtil.parseMYDiss(new JSONObject(res));
							mydiss.setDissList(dissList);
							if(dissList.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<MYDiss> dissList = mDataUtil.parseMYDiss(new JSONObject(res));
							mydiss.dissAppendList(dissList);
							mPageNum = mPageNum+1;
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 30 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("200")){
							List<HDPhotoModel> list = ParseDataUtil.parseHDPhoto(new JSONObject(res));
							hDPhotoListAdapter.setList(list);
							hdPhotobigAdapter.setStdtList(list);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("200")){
							List<HDPhotoModel> list = ParseDataUtil.parseHDPhoto(new JSONObject(res));
							hDPhotoListAdapter.appenList(list);
							hdPhotobigAdapter.appen(list);
							// Unlike the branches above, load-more here advances the page only for
							// a non-empty page.
							if(list.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 4008  ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<STYS> ysList = mDataUtil.parseSTYS(new JSONObject(res));
							ysapter.setList(ysList);
							if(ysList.size() != 0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<STYS> ysList = mDataUtil.parseSTYS(new JSONObject(res));
							ysapter.append(ysList);
							mPageNum = mPageNum+1;
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 49 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							// The column width is measured again here. A view reads 0 width before
							// its first layout, and by the time a reply arrives the layout has
							// normally run.
							int  wed =(((TextView) view.findViewById(R.id.wed)).getWidth())/3;
							funadapter.setwed(wed);
							List<FunShow> list = mDataUtil.parseFunShow(new JSONObject(res));
							funadapter.setList(list);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<FunShow> list = mDataUtil.parseFunShow(new JSONObject(res));
							funadapter.append(list);
							mPageNum = mPageNum+1;
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 10)  {
					String ms =  (new JSONObject(res)).get("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<GYSC> list = mDataUtil.parseGYSC(new JSONObject(res));
							gyscAdapter.setGyscList(list);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							gyscAdapter.notifyData();
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<GYSC> dissList = mDataUtil.parseGYSC(new JSONObject(res));
							gyscAdapter.gyscAppendList(dissList);
							if(dissList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 22 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<SGEntity> list = ParseDataUtil.parseSG(new JSONObject(res));
							zsgAdapter.setSGtList(list);
							if(list.size()!=0&&list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							zsgAdapter.notifyData();
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<SGEntity> dissList = mDataUtil.parseSG(new JSONObject(res));
							zsgAdapter.sgAppendList(dissList);
							if(dissList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 8 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<Diss> dissList = ParseDataUtil.parseDiss(new JSONObject(res));
							plAdapter.setDissList(dissList);
							if(dissList.size()!=0&&dissList.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							plAdapter.notifyData();
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<Diss> dissList = ParseDataUtil.parseDiss(new JSONObject(res));
							plAdapter.dissAppendList(dissList);
							if(dissList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 9 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("200")){
							List<HDDiss> dissList = ParseDataUtil.parseHDDiss(new JSONObject(res));
							dissadapter.setList(dissList);
							if(dissList.size()!=0&&dissList.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("200")){
							List<HDDiss> dissList = ParseDataUtil.parseHDDiss(new JSONObject(res));
							dissadapter.append(dissList);
							if(dissList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				} else if(what== 29 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<STGS> list = mDataUtil.parseSTGS(new JSONObject(res));
							gsAdapter.setStdtList(list);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							gsAdapter.notifyData();
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<STGS> sqstList = mDataUtil.parseSTGS(new JSONObject(res));
							gsAdapter.stdtAppendList(sqstList);
							if(sqstList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 16 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<FeedBack> feedbacklist = mDataUtil.parseFeedBack(new JSONObject(res));
							feedadapter.setFeedback(feedbacklist);
							if(feedbacklist.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							feedadapter.notifyData();
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<FeedBack> sqstList = mDataUtil.parseFeedBack(new JSONObject(res));
							feedadapter.feedBackAppendList(sqstList);
							if(sqstList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 12 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<UserSC> sqstList = ParseDataUtil.parseUserSC(new JSONObject(res));
							Log.e("res","res=====1221========"+sqstList.size()+method+res);
							list.clear();
							adapter.setmItems(sqstList);
							list.addAll(sqstList);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<UserSC> sqstList = ParseDataUtil.parseUserSC(new JSONObject(res));
							// Both lists get the new page in the same order, keeping their indices
							// matched.
							list.addAll(sqstList);
							adapter.appen(sqstList);
							if(sqstList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 28 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<SQST> sqstList = ParseDataUtil.parseSQST(new JSONObject(res));
							sqstAdapter.setList(sqstList);
							mPageNum++;
							backlay.setVisibility(View.GONE);
						}else{
							sqstAdapter.notifyData();
							if(what == 28) {
								((TextView) (view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							}else{
								((TextView) (view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							}
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<SQST> sqstList = ParseDataUtil.parseSQST(new JSONObject(res));
							sqstAdapter.append(sqstList);
							if(sqstList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 4003 ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(ms.equals("1")) {
						funadapter.setDel(point);
						if(funadapter.getItemCount() == 0){
							onRefresh();
						}
					}else {
						AssistantUtil.ShowToast2(YLQListActivity.this, json.optString("message").toString(), 500);
					}
				} else if(what== 4005 ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(ms.equals("1")) {
						if (imm != null) {
							imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
						}
						((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
						FunShowDiss diss =  new FunShowDiss();
						diss.setId(json.optString("total").toString());
						diss.setContent(((EditText)view.findViewById(R.id.fun_edit)).getText().toString());
						// In the 管理 type the comment is attributed to the uid and name from the
						// intent; otherwise it goes to the signed-in user.
						if(getIntent().getExtras().get("type").toString().equals("管理")) {
							diss.setUid(getIntent().getExtras().get("uid").toString());
							diss.setUserName(getIntent().getExtras().get("name").toString());
						}else{
							diss.setUid(Uid);
							diss.setUserName(mUtil.queryData(YLQListActivity.this,"UserName"));
						}
						// disspoin -1, set by onFunClick id 3, marks a top-level comment; any
						// other value makes it a reply to dissId and dissName.
						if(disspoin == -1){
							diss.setIsReply("0");
							diss.setBeReplyUid("");
							diss.setBeReplyUserName("");
						}else{
							diss.setIsReply("1");
							diss.setBeReplyUid(dissId);
							diss.setBeReplyUserName(dissName);
						}
						funadapter.setDiss(point,diss);
						((EditText)view.findViewById(R.id.fun_edit)).setText("");
					}else {
						AssistantUtil.ShowToast2(YLQListActivity.this, json.optString("message").toString(), 500);
					}
				}else if(what== 52){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(ms.equals("1")) {
						if (imm != null) {
							imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
						}
						((LinearLayout) view.findViewById(R.id.fun_ts_exitmain)).setVisibility(View.GONE);
						((EditText)view.findViewById(R.id.fun_edit)).setText("");
					}
					AssistantUtil.ShowToast2(YLQListActivity.this,json.optString("message").toString(),500);
				}else if(what== 4006 ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(ms.equals("1")) {
						if(method.equals("GetUserCommentList")){
							mydiss.setDelDiss(point);
						}else{
							funadapter.setDelDiss(point,disspoin);
						}
					}else {
						AssistantUtil.ShowToast2(YLQListActivity.this, json.optString("message").toString(), 500);
					}
				}else if(what== 3 ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<SQST> sqstList = ParseDataUtil.parseSQST(new JSONObject(res));
							sqstAdapter.setList(sqstList);
							mPageNum++;
							backlay.setVisibility(View.GONE);
						}else{
							sqstAdapter.notifyData();
							if(what == 28) {
								((TextView) (view.findViewById(R.id.nodatatsy))).setText(json.get("message").toString());
							}else{
								((TextView) (view.findViewById(R.id.nodatatsy))).setText(json.get("message").toString());
							}
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<SQST> sqstList = ParseDataUtil.parseSQST(new JSONObject(res));
							sqstAdapter.append(sqstList);
							if(sqstList.size()!=0){
								mPageNum = mPageNum+1;
							}
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else if(what== 49 ){
					JSONObject JO =new JSONObject(res);
					String ms = JO.optString("code").toString();
					//刷新
					if(arg1 == 1){
						if(ms.equals("1")){
							List<FunShow> list = mDataUtil.parseFunShow(new JSONObject(res));
							funadapter.setList(list);
							if(list.size()!=0){
								mPageNum++;
							}
							backlay.setVisibility(View.GONE);
						}else{
							((TextView)(view.findViewById(R.id.nodatatsy))).setText(JO.get("message").toString());
							backlay.setVisibility(View.VISIBLE);
						}
						swipeToLoadLayout.setRefreshing(false);
					}else if(arg1 == 2){
						if(ms.equals("1")){
							List<FunShow> list = mDataUtil.parseFunShow(new JSONObject(res));
							funadapter.append(list);
							mPageNum = mPageNum+1;
						}
						swipeToLoadLayout.setLoadingMore(false);
					}
				}else  if(what== 36  ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(funadapter == null){
						AssistantUtil.ShowToast2(YLQListActivity.this,json.optString("message").toString(),500);
					}else if(ms.equals("1")){
						PraiseList temp = new PraiseList();
						temp.setId(json.optString("total").toString());
						temp.setPId("");
						if(getIntent().getExtras().get("type").toString().equals("管理")){
							temp.setUid(getIntent().getExtras().get("uid").toString());
							temp.setUserName(getIntent().getExtras().get("name").toString());
						}else{
							temp.setUid(Uid);
							temp.setUserName(mUtil.queryData(YLQListActivity.this,"UserName"));
						}
						funadapter.setnotdz("1",point,temp);
					}else  if(ms.equals("2")){
						funadapter.setnotdz("2",point,null);
					}else{
						AssistantUtil.ShowToast2(YLQListActivity.this,json.get("message").toString(),500);
					}
				}else if(what== 15 ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(ms.equals("2")){
						point++;
						Message mgs = Message.obtain();
						mgs.what = 1008;
						handler.sendMessage(mgs);
					}
				}else if(what== 46  ){
					JSONObject json = new JSONObject(res);
					String ms = json.optString("code").toString();
					if(ms.equals("1")){
						onRefresh();
					}
					AssistantUtil.ShowToast2(YLQListActivity.this,json.optString("message").toString(),100);
				}else if(what== 1008 ){
					if(deletlist.size()>0&&point<deletlist.size()){
						executeTask( point+"","","CollectionManagementAddApi");
					}
				}
			}catch (JSONException e) {
				e.printStackTrace();
				swipeToLoadLayout.setRefreshing(false);
				swipeToLoadLayout.setLoadingMore(false);
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Called from the collection adapter so ItemTouchHelper can drag the row.
	 */
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		mItemTouchHelper.startDrag(viewHolder);
	}
	/**
	 * Posted through EventBus when the collection adapter's selection changes; the event's size is
	 * shown as the selected count.
	 */
	public void onEventMainThread(SelectEvent  data) {
		/**
		 * 传递的消息
		 */
		int num =  data.getSize();
		// Fewer selected than rows: isChange is set before unchecking so that, if setChecked fires
		// the checkbox listener, it keeps the adapter's map instead of clearing every row.
		// Example: 3 of 5 selected leaves those 3 marked and the box unchecked.
		if (num < list.size()) {
			isChange = true;
			checkbox.setChecked(false);
		} else {
			// Every row selected: checking the box makes its listener mark every index.
			checkbox.setChecked(true);
			isChange = false;
		}
		// Written last, so the label shows the event's count even if the checkbox listener wrote a
		// different one.
		selected.setText("已选" + num + "项");
	}
	/**
	 * Dispatches post actions by id: 1 delete post, 2 praise, 3 comment, 4 delete comment, 5 reply
	 * to a comment, 6 enlarge images, 8 report. Any other id does nothing.
	 */
	@Override
	public void onFunClick(int point,int id,FunShow Item,int dissponi,FunShowDiss dissInfo){
		if(id==1){
			// When tempDepId and Uid match the fixed values in this test, mUtil.qhDialog is shown
			// instead of sending the action.
			if(tempDepId.equals("8510128")&&!Uid.equals("16082599448888")){
				mUtil.qhDialog(this);
			}else{
				// point is set before the request so that the reply can find the row to remove.
				this.point = point;
				executeTask(Item.getId(),"20","DeleteFriendsCircleApi");
			}
		}else if(id==2){
			if(tempDepId.equals("8510128")&&!Uid.equals("16082599448888")){
				mUtil.qhDialog(this);
			}else{
				this.point = point;
				executeTask(Item.getId().toString(),"","PraiseManagementAddApi");
			}
		}else if(id ==3 ){//评论
			this.point = point;
			this.disspoin = -1;
			// dissId is later sent as beReplyUid by CommentManagementAddApi; the fundiss arguments
			// "0","0" mean isReply 0 and a comment rather than a report.
			dissId = Item.getUserName();
			fundiss(Item.getId().toString(),"0","0");
		}else if(id == 4){//删除评论
			if(tempDepId.equals("8510128")&&!Uid.equals("16082599448888")){
				mUtil.qhDialog(this);
			}else{
				this.point = point;
				this.disspoin = dissponi;
				executeTask(dissInfo.getId(), " ", "DeleteCommentManagementApi");
			}
		}else if(id==5 ){//回复评论
			if(tempDepId.equals("8510128")&&!Uid.equals("16082599448888")){
				mUtil.qhDialog(this);
			}else{
				this.point = point;
				this.disspoin = dissponi;
				dissName = dissInfo.getUserName();
				dissId = dissInfo.getUid();
				// A reply sends isReply "1" through the same comment request, with the commented
				// user's uid in dissId and name in dissName.
				fundiss(Item.getId(),"1","0");
			}
		}else if(id==6){//放大图片
			// Example: an image string that splits on '#' into three parts, only two of which
			// start with "http", gives a two-page pager.
			imglist.clear();
			String imgs[] = Item.getImgUrl().split("#");
			for(int i =0;i<imgs.length;i++){
				if(imgs[i].startsWith("http")){
					imglist.add(imgs[i]);
				}
			}
			shopsadapter.setStdtList(imglist);
			Log.e("num", "wehe=imglist===id=" + id + imglist.size());
			((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(View.VISIBLE);
			// Set so the back key closes the overlay before leaving.
			bigimgflage = 1;
		}else  if(id==8){//举报
			// Report: type "1" makes the overlay's sure button send ReportManagementAddApi with
			// the post id.
			fundiss(Item.getId(),"1","1");
		}
	}
	/**
	 * Closes the image overlay when a pager image is tapped.
	 */
	@Override
	public void onImgClick(){
		bigimgflage = 0;
		((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(View.GONE);
	}
	/**
	 * Deletes the user's own comment; point is kept so the reply removes that row from mydiss.
	 */
	@Override
	public void onClickItem(int point,MYDiss Item){
		this.point = point;
		executeTask(Item.getId().toString(),"","DeleteCommentManagementApi");
	}
	@Override
	public void onDHSMItemClick( ){
		sureDialog();
	}
	/**
	 * Reuses the shared two-button dialog for the exchange notes: only the cyl section and the
	 * sure button are shown. Taps on the backdrop are taken by an empty listener so they don't
	 * reach the list beneath.
	 */
	private void sureDialog(){
		((RelativeLayout) view.findViewById(R.id.ts_two_exitmain)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.cyl)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.dtl)).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.xy)).setVisibility(View.GONE);
		((RelativeLayout) view.findViewById(R.id.ts_two_exitmain)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		((TextView) (view.findViewById(R.id.nrxs))).setVisibility(View.GONE);
		((TextView) (view.findViewById(R.id.ts_two_cancle))).setVisibility(View.GONE);
		((TextView) (view.findViewById(R.id.ts_two_title))).setText("兑换说明");
		((TextView) (view.findViewById(R.id.ts_two_sure))).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((RelativeLayout) view.findViewById(R.id.ts_two_exitmain)).setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Opens the full-screen pager at the tapped photo; both photo adapters hold the same rows, so
	 * the grid position is valid in the pager.
	 */
	@Override
	public void onImgClick(int point) {
		bigimgflage = 1;
		big_target.scrollToPosition(point);
		((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(View.VISIBLE);
	}
	/**
	 * Builds the screen for the intent's method. Order matters: the factory and its listener exist
	 * before any request, and swipeToLoadLayout and recyclerView are found before initRecourse,
	 * which starts the first refresh.
	 */
	@Override
	protected View initView() {
		view = getLayoutInflater().inflate(R.layout.ylqlistlay, null);
		//获取状态栏高度
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
			((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(params);
		}
		((TextView) (view.findViewById(R.id.toolbar_title))).setText(getIntent().getExtras().get("name").toString());
		// The worker pool is started before the factory is built on it.
		poolManagernew.start();
		pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
			@Override
			public void backResult(String res, int num) throws JSONException, Exception {
				// This first listener tags replies as refresh replies; onRefresh and onLoadMore
				// replace it before each list request.
				Log.e("res","res=====onRefresh========"+num+method+res);
				// view is nulled on back and in onDestroy, so replies arriving afterwards are
				// dropped instead of touching a layout that is gone.
				if(view!=null){
					Message mg = Message.obtain();
					mg.what = num;
					mg.arg1 = 1;
					mg.obj = res;
					handler.sendMessage(mg);
				}
			}
		});
		method = getIntent().getExtras().get("method").toString();
		recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		// Photo albums use a two-column grid; every other method uses a vertical list.
		if(method.equals("api/v1/IPlusApp/ActivityPhotoAlbumList")){
			GridLayoutManager layoutManager = new GridLayoutManager(this,2);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setNestedScrollingEnabled(false);
			recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, true));
		}else{
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			recyclerView.setLayoutManager(layoutManager);
		}
		if(method.equals("GetUserOrganizationList")){
			((ImageView) view.findViewById(R.id.creat)).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.creat)).setImageDrawable(getResources().getDrawable(R.drawable.add_img));
			((ImageView) view.findViewById(R.id.creat)).setOnClickListener(this);
			// Receiver for "sxst" broadcasts, which reload the list or update the badge; it is
			// unregistered in onDestroy.
			mBroadcastReceiver = new DataBroadcastReceiver();
			//动态注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("sxst");
			//注册广播
			registerReceiver(mBroadcastReceiver, intentFilter);
			sqstAdapter = new SQSTMyRecyAdapter(this,"GetOrganizationListApi");
			sqstAdapter.setItemsListener(this);
			recyclerView.setAdapter(sqstAdapter);
		} else if(method.equals("api/v1/IPlusApp/ActivityPhotoAlbumList")) {
			hDPhotoListAdapter = new HDPhotoListsAdapter(this);
			hDPhotoListAdapter.setAdapterListener(this);
			recyclerView.setAdapter(hDPhotoListAdapter);

			hdPhotobigAdapter = new HDPhotoBigAdapter(this);
			hdPhotobigAdapter.setItemsListener(this);
			big_target = (RecyclerView)view.findViewById(R.id.big_target);
			GridLayoutManager linearLayoutManager = new GridLayoutManager(this,1);
			linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
			big_target.setLayoutManager(linearLayoutManager);
			big_target.setAdapter(hdPhotobigAdapter);
			// A horizontal single-row grid with PagerSnapHelper makes the enlarged view show and
			// snap to one photo at a time.
			SnapHelper snapHelper = new PagerSnapHelper();
			snapHelper.attachToRecyclerView(big_target);
		}else if (method.equals("GetUserCommentList")) {
			mydiss = new MYDissRecyAdapter(this);
			mydiss.setItemsListener(this);
			recyclerView.setAdapter(mydiss);
		}else if (method.equals("GetOrganizationDiscussList")) {
			((ImageView) view.findViewById(R.id.d_share)).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.d_share)).setImageDrawable(getResources().getDrawable(R.drawable.tab55));
			((ImageView) view.findViewById(R.id.d_share)).setOnClickListener(this);
			((ImageView) view.findViewById(R.id.creat)).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.creat)).setImageDrawable(getResources().getDrawable(R.drawable.add_img));
			((ImageView) view.findViewById(R.id.creat)).setOnClickListener(this);
			ysapter = new  STYSAdapter(this);
			ysapter.setItemsListener( this);
			recyclerView.setAdapter(ysapter);
		}else if (getIntent().getExtras().get("method").toString().equals("GetUserIntegralList")) {
			((ImageView) (view.findViewById(R.id.searchimg))).setVisibility(View.VISIBLE);
			((EditText) (view.findViewById(R.id.search_title))).setHint("请输入社区名称、活动名称");
			((ImageView) (view.findViewById(R.id.ssearchimg))).setOnClickListener(this);
			((ImageView) (view.findViewById(R.id.searchimg))).setOnClickListener(this);
			((ImageView) (view.findViewById(R.id.search_back))).setOnClickListener(this);
			// Points-exchange mode: the search controls are enabled and the exchange notes page is
			// loaded into a WebView above the list.
			final WebView myWebView = (WebView)view. findViewById(R.id.hdsm);
			((LinearLayout) view.findViewById(R.id.hdsml)).setVisibility(View.VISIBLE);
			myWebView.setVisibility(View.VISIBLE);
			WebSettings webSettings = myWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			//支持js脚本
			webSettings.setJavaScriptEnabled(true);
			// 设置出现缩放工具
			webSettings.setBuiltInZoomControls(false);
			//设置启用或禁用缩放
			webSettings.setSupportZoom(false);
			//设置启用或禁用缩放
			webSettings.setSupportZoom(true);
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			// MyWebViewClient keeps link navigation inside this WebView and resizes images after
			// each page load.
			myWebView.setWebViewClient(new MyWebViewClient());
			myWebView.loadUrl("https://www.community-app.example/App/TimeExchangeExplain?id=4&isapp=1");
			gyscAdapter = new GYSCRecyAdapter(this);
			gyscAdapter.setItemsListener(this);
			recyclerView.setAdapter(gyscAdapter);
		}else if (method.equals("GetFriendsCircleListApi")) {
			mBroadcastReceiver = new DataBroadcastReceiver();
			//动态注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("sxst");
			//注册广播
			registerReceiver(mBroadcastReceiver, intentFilter);
			if(getIntent().getExtras().get("name").toString().equals("我的益趣秀")){
				// Message count for the "我的益趣秀" title, forwarded when the right button opens the
				// message list.
				num = getIntent().getExtras().getInt("num");
				((TextView) view.findViewById(R.id.right)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.right)).setOnClickListener(this);
				((TextView) view.findViewById(R.id.right)).setText("消息列表");
			}else if(getIntent().getExtras().get("type").toString().equals("管理")) {
				((TextView) view.findViewById(R.id.right)).setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.right)).setOnClickListener(this);
				((TextView) view.findViewById(R.id.right)).setText("发布");
			}
			fun_edt = (EditText) view.findViewById(R.id.fun_edit);
			// Read before the first layout pass, so it can be 0; the 49 reply branch sets the
			// width again.
			int  wed =(((TextView) view.findViewById(R.id.wed)).getWidth())/3;
			Log.e("res","res=====wehe========"+wed);
			// In the 管理 type posts belong to the uid from the intent rather than the signed-in
			// user.
			if(getIntent().getExtras().get("type").toString().equals("管理")){
				funadapter = new FunShowOneAdapter(this,wed,getIntent().getExtras().get("uid").toString());
			}else{
				funadapter = new FunShowOneAdapter(this,wed,Uid);
			}
			funadapter.setItemsListener(this);
			recyclerView.setAdapter(funadapter);
			// The post image pager is driven by shopsadapter, which onFunClick id 6 fills on each
			// tap.
			RecyclerView big_target = (RecyclerView)view.findViewById(R.id.big_target);
			shopsadapter = new FunShowImgAdapter(this);
			shopsadapter.setItemsListener(this);
			GridLayoutManager linearLayoutManager = new GridLayoutManager(this,1);
			linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
			big_target.setLayoutManager(linearLayoutManager);
			big_target.setAdapter(shopsadapter);
			SnapHelper snapHelper = new PagerSnapHelper();
			snapHelper.attachToRecyclerView(big_target);
		}else if (method.equals("GetUserActivityListApi")) {
			mBroadcastReceiver = new DataBroadcastReceiver();
			//动态注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("sxst");
			//注册广播
			registerReceiver(mBroadcastReceiver, intentFilter);
			mAdapter = new STHDRecyAdapter(this,"GetOrganizationActivityListApi");
			mAdapter.setItemsListener(this);
			recyclerView.setAdapter(mAdapter);
		}else if (method.equals("GetUserAppointListApi")) {
			bsyyAdapter = new BSYYAdapter(this);
			bsyyAdapter.setItemsListener(this);
			recyclerView.setAdapter(bsyyAdapter);
		}else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationPublicityListsApi")) {
			gsAdapter = new GSRecyAdapter(this,"0");
			gsAdapter.setItemsListener(this);
			recyclerView.setAdapter(gsAdapter);
		}else if (getIntent().getExtras().get("method").toString().equals("GetCollectionManagementListApi")) {
			mBroadcastReceiver = new DataBroadcastReceiver();
			//动态注册广播
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("sxst");
			//注册广播
			registerReceiver(mBroadcastReceiver, intentFilter);
			// Registered so selection changes reach onEventMainThread; unregistered in onDestroy.
			event = EventBus.getDefault();
			event.register(this);
			adapter = new ListAdapter(this,event,this);
			adapter.setOnItemClickListener(this);
			checkbox = (CheckBox) view.findViewById(R.id.checkbox);
			((RelativeLayout) view.findViewById(R.id.qxid)).setVisibility(View.VISIBLE);
			selected = (TextView) view.findViewById(R.id.selected);
			((TextView) (view.findViewById(R.id.delet))).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete button: checked rows are moved out of list and the adapter into
					// deletlist, then the 1008 chain sends them one by one starting at index 0.
					deletlist.clear();
					HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
					map = adapter.getMap();
					// Walks indices from the end so removing a row doesn't shift rows not yet
					// visited. Example: with rows 1 and 3 of 5 checked, row 3 goes first and row 1
					// keeps its index; walking upward would make index 3 point at the old row 4.
					for(int i =map.size()-1;i>=0;i--){
						if(map.get(i)){
							deletlist.add(list.get(i));
							adapter.removeData(i);
							list.remove(i);
						}
					}
					selected.setText("已选0项");
					point=0;
					Message msg = Message.obtain();
					msg.what = 1008;
					handler.sendMessage(msg);
				}
			});
			recyclerView.setAdapter(adapter);
			// Lets rows be dragged and moved through the adapter, started by onStartDrag.
			ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
			mItemTouchHelper = new ItemTouchHelper(callback);
			mItemTouchHelper.attachToRecyclerView(recyclerView);
			// Master checkbox: checking maps every row index to true; unchecking maps them all to
			// false unless isChange says the uncheck came from a partial selection, in which case
			// the adapter's current map is kept.
			checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean ischecked)
				{
					int num = 0;
					try{
						HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
						if(ischecked){
							isChange=false;
						}
						for(int i =0;i<list.size();i++){
							if(ischecked){
								map.put(i,true);
								num = num +1;
							}else{
								if(!isChange) {
									map.put(i, false);
								}else{
									map = adapter.getMap();
									num =map.size();
								}
							}
						}
						// Label and map are applied after the loop; with an empty list the map
						// stays empty and the label reads 0.
						selected.setText("已选"+num+"项");
						adapter.setMap(map);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}else if (getIntent().getExtras().get("method").toString().equals("GetIPlusUserFeedbackLog")) {
			feedadapter = new FeedBackRecyAdapter(this,getIntent().getExtras().getString("method"));
			recyclerView.setAdapter(feedadapter);
		}else if (getIntent().getExtras().get("method").toString().equals("GetCommentManagementListApi")) {
			plAdapter = new PLRecyAdapter(this,getIntent().getExtras().getString("method"));
			((LinearLayout) view.findViewById(R.id.txtbtl)).setVisibility(View.VISIBLE);
			((TextView)(view.findViewById(R.id.txtbt))).setText(getIntent().getExtras().get("title").toString());
			recyclerView.setAdapter(plAdapter);
		}else if (getIntent().getExtras().get("method").toString().equals("api/v1/IPlusApp/ActivitySurveyList")) {
			dissadapter = new HDDissRecyAdapter(1,this);
			((LinearLayout) view.findViewById(R.id.txtbtl)).setVisibility(View.VISIBLE);
			((TextView)(view.findViewById(R.id.txtbt))).setText(getIntent().getExtras().get("title").toString());
			recyclerView.setAdapter(dissadapter);
		}else if (method.equals("GetSocialWorkerList")) {
			// A tempDepId starting with 855 shows the dplogo image.
			if(tempDepId.startsWith("855")){
				((ImageView) view.findViewById(R.id.dplogo)).setVisibility(View.VISIBLE);
			}
			zsgAdapter = new ZSGRecyAdapter(this,"0");
			zsgAdapter.setItemsListener(this);
			recyclerView.setAdapter(zsgAdapter);
			((TextView) view.findViewById(R.id.right)).setText("我的留言");
			((TextView) view.findViewById(R.id.right)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.right)).setOnClickListener(this);
			// Any news extra other than "0" is shown as a badge next to the right button.
			if(!getIntent().getExtras().get("news").equals("0")){
				((TextView) view.findViewById(R.id.news)).setText(getIntent().getExtras().get("news").toString());
				((TextView) view.findViewById(R.id.news)).setVisibility(View.VISIBLE);
			}
		}
		((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
		AnimationDrawable animationDrawable = (AnimationDrawable)
				((ImageView) view.findViewById(R.id.loading)).getDrawable();
		// Starts the loading animation only if the drawable exists and isn't already running.
		if (animationDrawable != null && !animationDrawable.isRunning()) {
			animationDrawable.start();
		}
		backlay = (LinearLayout) view.findViewById(R.id.backlay);
		swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
		// Called last because it needs swipeToLoadLayout and recyclerView from above.
		initRecourse();
		return view;
	}
	/**
	 * Wires refresh and load-more to this activity and starts the first refresh once the layout is
	 * attached.
	 */
	@Override
	protected void initRecourse() {
		mUtil.AddActivityList(this);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		// When scrolling stops and the list can't scroll further down, load-more starts, so
		// reaching the end fetches the next page without a pull.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (!ViewCompat.canScrollVertically(recyclerView,1)) {
						swipeToLoadLayout.setLoadingMore(true);
					}
				}
			}
		});
		// Posted so setRefreshing runs after layout; the refresh listener set above then reaches
		// onRefresh, which loads page 1.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
	}

	/**
	 * Sends one request for method. page and pageSize are reused per method: for actions page is
	 * the item id (or an index into deletlist), and for CommentManagementAddApi pageSize carries
	 * isReply. Each branch fills params, sets verb and method name on the shared factory, then
	 * calls init on the factory's request object. An unknown method sends nothing.
	 */
	private void executeTask(String page,String pageSize, String method) {
		params = new ArrayList<>();
		if (method.equals("UserCancelAppointApi")) {
			PublicServicFactory.GetUCAA ucaa = pFactory.getUCAA();
			params.add(new BasicNameValuePair("id", page));
			params.add(new BasicNameValuePair("uid", Uid));
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			pFactory.setMethod("UserCancelAppointApi");
			pFactory.setParams(params);
			ucaa.init();
		}else if (method.equals("GetOrganizationDiscussList")) {
			PublicServicFactory.GetGODLYS godlys = pFactory.getGODLYS();
			params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("page", page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetOrganizationDiscussList");
			pFactory.setParams(params);
			godlys.init();
		}else if (method.equals("GetUserCommentList")) {
			PublicServicFactory.GetGUCL gucl = pFactory.getGUCL();
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("pageSize", "20"));
			params.add(new BasicNameValuePair("page", page));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetUserCommentList");
			pFactory.setParams(params);
			gucl.init();
		}else if (method.equals("DeleteFriendsCircleApi")) {
			PublicServicFactory.GetDFCA dfca = pFactory.getDFCA();
			// In the 管理 type actions are sent for the uid from the intent instead of the signed-in
			// user.
			if(getIntent().getExtras().get("type").toString().equals("管理")) {
				params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
			}else{
				params.add(new BasicNameValuePair("uid", Uid));
			}
			params.add(new BasicNameValuePair("id", page));
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			pFactory.setMethod("DeleteFriendsCircleApi");
			pFactory.setParams(params);
			dfca.init();
		}else if (method.equals("DeleteCommentManagementApi")) {
			PublicServicFactory.GetDCMA gdcma = pFactory.getDCMA();
			if(getIntent().getExtras().get("type").toString().equals("管理")) {
				params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
			}else {
				params.add(new BasicNameValuePair("uid", Uid));
			}
			params.add(new BasicNameValuePair("id", page));
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			pFactory.setMethod("DeleteCommentManagementApi");
			pFactory.setParams(params);
			gdcma.init();
		}else if (method.equals("ReportManagementAddApi")) {
			PublicServicFactory.GetCMGA cmga = pFactory.getCMGA();
			params.add(new BasicNameValuePair("pId", page));
			params.add(new BasicNameValuePair("modularId", "1018"));
			params.add(new BasicNameValuePair("uid",Uid));
			params.add(new BasicNameValuePair("content",((EditText) (view.findViewById(R.id.fun_edit))).getText().toString()));
			params.add(new BasicNameValuePair("title", ""));
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			pFactory.setMethod("ReportManagementAddApi");
			pFactory.setParams(params);
			cmga.init();
		}else if (method.equals("PraiseManagementAddApi")) {
			PublicServicFactory.GetPMAA pmaa = pFactory.getPMAA();
			params.add(new BasicNameValuePair("pId", page));
			params.add(new BasicNameValuePair("modularId", "1018"));
			if(getIntent().getExtras().get("type").toString().equals("管理")) {
				params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
			}else{
				params.add(new BasicNameValuePair("uid", Uid));
			}
			params.add(new BasicNameValuePair("title", ""));
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			pFactory.setMethod("PraiseManagementAddApi");
			pFactory.setParams(params);
			pmaa.init();
		}else if (method.equals("CommentManagementAddApi")) {
			PublicServicFactory.GetCMMA cmma = pFactory.getCMMA();
			params.add(new BasicNameValuePair("pId", page));
			params.add(new BasicNameValuePair("modularId", "1018"));
			if(getIntent().getExtras().get("type").toString().equals("管理")) {
				params.add(new BasicNameValuePair("uid", getIntent().getExtras().getString("uid")));
			}else{
				params.add(new BasicNameValuePair("uid", Uid));
			}
			// isReply is the second argument from fundiss: "0" for a comment on the post, "1" for
			// a reply to a comment.
			params.add(new BasicNameValuePair("isReply", pageSize));
			// dissId as last stored by onFunClick id 3 or id 5.
			params.add(new BasicNameValuePair("beReplyUid", dissId));
			params.add(new BasicNameValuePair("content",((EditText) (view.findViewById(R.id.fun_edit))).getText().toString()));
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			pFactory.setMethod("CommentManagementAddApi");
			pFactory.setParams(params);
			cmma.init();
		}else if (method.equals("GetUserAppointListApi")) {
			PublicServicFactory.GetGUALA guala = pFactory.getGUALA();
			params.add(new BasicNameValuePair("deptId", tempDepId));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetUserAppointListApi");
			pFactory.setParams(params);
			guala.init();
		}else if (method.equals("GetIPlusUserFeedbackLog")) {
			PublicServicFactory.GetGIUFL giufl = pFactory.getGIUFL();
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("tName", "社区1+1"));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetIPlusUserFeedbackLog");
			pFactory.setParams(params);
			giufl.init();
		}else if (method.equals("GetUserOrganizationList")) {
			PublicServicFactory.GetGMOL getOrgList = pFactory.getGMOL();
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetUserOrganizationList");
			pFactory.setParams(params);
			getOrgList.init();
		}else if (method.equals("GetOrganizationPublicityListsApi")) {
			PublicServicFactory.GetGPLA gpla = pFactory.getGPLA();
			params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetOrganizationPublicityListsApi");
			pFactory.setParams(params);
			gpla.init();
		}else if (method.equals("api/v1/IPlusApp/ActivityPhotoAlbumList")) {
			// Album request is a POST with setIPv given "api" instead of a blank, and a fixed page
			// size of 20.
			PublicServicFactory.DeletOPDA opda = pFactory.deletOPDA();
			params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", "20"));
			pFactory.setHQFS("POST");
			pFactory.setIPv("api");
			pFactory.setMethod(method);
			pFactory.setParams(params);
			opda.init();
		}else if (method.equals("GetUserActivityListApi")) {
			PublicServicFactory.GetWDHD getWDHD = pFactory.getWDHD();
			params.add(new BasicNameValuePair("deptId", tempDepId));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setMethod("GetUserActivityListApi");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			getWDHD.init();
		}else if (method.equals("GetCommentManagementListApi")) {
			PublicServicFactory.GetGCML gcml = pFactory.getGCML();
			params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("modularId",getIntent().getExtras().getString("modularId")));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setMethod("GetCommentManagementListApi");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			gcml.init();
		}else if(method.equals("api/v1/IPlusApp/ActivitySurveyList")){
			PublicServicFactory.GetGSNL gsnl = pFactory.getGSNL();
			params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setMethod(method);
			pFactory.setParams(params);
			pFactory.setHQFS("POST");
			pFactory.setIPv("api");
			gsnl.init();
		}else if(method.equals("GetUserIntegralList")){
			PublicServicFactory.GetGMTL gmtl = pFactory.getGMTL();
			params.add(new BasicNameValuePair("uid", Uid));
			// The keyword is read from the search box at send time, so the search button only
			// needs to trigger a refresh.
			params.add(new BasicNameValuePair("keyword", ((EditText) (view.findViewById(R.id.search_title))).getText().toString()));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setMethod("GetUserIntegralList");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			gmtl.init();
		}else if(method.equals("GetFriendsCircleListApi")){
			PublicServicFactory.GetGFCLA gfcla = pFactory.getGFCLA();
			if(getIntent().getExtras().get("type").toString().equals("管理")){
				params.add(new BasicNameValuePair("uid", getIntent().getExtras().get("uid").toString()));
			} else {
				params.add(new BasicNameValuePair("uid", Uid));
			}
			params.add(new BasicNameValuePair("isLimitDeptId", "0"));
			params.add(new BasicNameValuePair("isThisMonth", "0"));
			params.add(new BasicNameValuePair("pageSize", "15"));
			params.add(new BasicNameValuePair("deptId", tempDepId));
			params.add(new BasicNameValuePair("page", page));
			// isSelf and beUserUid come from the launching intent; beUserUid is the intent's uid
			// in every type.
			params.add(new BasicNameValuePair("isSelf", getIntent().getExtras().get("isSelf").toString()));
			params.add(new BasicNameValuePair("beUserUid", getIntent().getExtras().get("uid").toString()));
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetFriendsCircleListApi");
			pFactory.setParams(params);
			gfcla.init();
		}else if(method.equals("CollectionManagementAddApi")){
			PublicServicFactory.GetCMAA cmaa = pFactory.getCMAA();
			// Here page is an index into deletlist, not a page number; Integer.parseInt turns the
			// string sent by the 1008 branch back into that index.
			params.add(new BasicNameValuePair("pId", deletlist.get(Integer.parseInt(page)).getPId()));
			params.add(new BasicNameValuePair("modularId", deletlist.get(Integer.parseInt(page)).getModilarId()));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("title", deletlist.get(Integer.parseInt(page)).getTitle()));
			pFactory.setMethod(method);
			pFactory.setParams(params);
			pFactory.setHQFS("POST");
			pFactory.setIPv(" ");
			cmaa.init();
		}else if(method.equals("GetCollectionManagementListApi")){
			PublicServicFactory.GetGCMLA gcmla = pFactory.getGCMLA();
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			pFactory.setMethod("GetCollectionManagementListApi");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			gcmla.init();
		}else if (method.equals("GetSocialWorkerList")){
			PublicServicFactory.GetGWKL gwkl = pFactory.getGWKL();
			params.add(new BasicNameValuePair("page", ""+page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			params.add(new BasicNameValuePair("deptId", tempDepId));
			pFactory.setMethod("GetSocialWorkerList");
			pFactory.setParams(params);
			pFactory.setHQFS("GET");
			gwkl.init();
		}else if (method.equals("GetWorkGuideListeApi")){
			PublicServicFactory.GetComunitLawGuid guid = pFactory.getComunitLawGuid();
			params.add(new BasicNameValuePair("page", page));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			params.add(new BasicNameValuePair("deptId", tempDepId));
			params.add(new BasicNameValuePair("keyword", pageSize));
			if(!fwlyid.equals("-1")) {
				params.add(new BasicNameValuePair("typeId", fwlyid));
			}
			pFactory.setHQFS("GET");
			pFactory.setIPv(" ");
			pFactory.setMethod("GetWorkGuideListeApi");
			pFactory.setParams(params);
			guid.init();
		}
	}
	/**
	 * Toolbar and header clicks; each case checks the method because the same view ids serve
	 * several modes.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.toolbar_back:
				onBackPressed();
				break;
			case R.id.ssearchimg:
				// Searching restarts from page 1 so the keyword applies to the whole list.
				if(this.method.equals("GetUserIntegralList"))
					onRefresh();
				break;
			case R.id.searchimg:
				if(this.method.equals("GetUserIntegralList")){
					((RelativeLayout) (this.view.findViewById(R.id.search_r))).setVisibility(View.VISIBLE);
					((RelativeLayout) (this.view.findViewById(R.id.title))).setVisibility(View.GONE);
				}
				break;
			case R.id.creat:
				// The add button opens CreadSTActivity with a different name and method for each
				// list type; other modes ignore it.
				if("GetOrganizationPublicityListsApi".equals(getIntent().getExtras().get("method").toString())) {
					intent = new Intent(YLQListActivity.this, CreadSTActivity.class);
					bundle = new Bundle();
					bundle.putString("name", "发布公示");
					bundle.putString("method", "OrganizationPublicityAddApi");
					bundle.putString("orgId", getIntent().getExtras().getString("id"));
					intent.putExtras(bundle);
					startActivity(intent);
				}else if (this.method.equals("GetOrganizationDiscussList")) {
					intent = new Intent(YLQListActivity.this, CreadSTActivity.class);
					bundle = new Bundle();
					bundle.putString("name", "发起提议");
					bundle.putString("type", "cyty");
					bundle.putString("method", "PostDiscussPublishPropose");
					bundle.putString("orgId", getIntent().getExtras().getString("id"));
					intent.putExtras(bundle);
					startActivity(intent);
				}else if (getIntent().getExtras().getString("method").equals("GetUserOrganizationList")) {
					intent = new Intent(YLQListActivity.this, CreadSTActivity.class);
					bundle = new Bundle();
					bundle.putString("name", "创建团体");
					bundle.putString("method", "CreatOrganizationAdd");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.d_share:
				if("GetOrganizationDiscussList".equals(getIntent().getExtras().get("method").toString())) {
					intent = new Intent(YLQListActivity.this, YLQHDListActivity.class);
					bundle = new Bundle();
					bundle.putString("name", "我的提议");
					bundle.putString("method", "GetDiscussUserPublishList");
					bundle.putString("orgId", getIntent().getExtras().getString("id"));
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					sharefun();
				}
				break;
			case R.id.right:
				if(this.method.equals("GetFriendsCircleListApi")){
					// In the 管理 type the right button opens the post editor for the intent's uid;
					// otherwise it opens the message list with num.
					if(getIntent().getExtras().getString("type").equals("管理")){
						intent = new Intent(YLQListActivity.this, FunShowCreatActivity.class);
						bundle.putString("type","管理");
						bundle.putString("target","2");
						bundle.putString("uid",getIntent().getExtras().get("uid").toString());
						intent.putExtras(bundle);
						startActivity(intent);
					}else {
						intent = new Intent(YLQListActivity.this, YLQHDListActivity.class);
						bundle.putString("name", "消息列表");
						bundle.putString("method", "CheckFriendsCircleNewMsgListApi");
						bundle.putInt("num", num);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}else if(this.method.equals("GetSocialWorkerList")) {
					intent = new Intent(YLQListActivity.this, YLQHDListActivity.class);
					bundle = new Bundle();
					bundle.putString("name", "我的留言");
					bundle.putString("method", "GetSocialWorkerLeaveMsgList");
					bundle.putString("id", tempDepId);
					intent.putExtras(bundle);
					startActivity(intent);
					// With a news badge shown, it is hidden and a target-11 "sxst" broadcast is
					// sent; the reused bundle also carries the name, method and id put in it just
					// above.
					if(!getIntent().getExtras().getString("news").equals("0")) {
						((TextView) this.view.findViewById(R.id.news)).setVisibility(View.GONE);
						intent = new Intent("sxst");
						bundle.putInt("target", 11);
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
				}else if (this.method.equals("GetUserIntegralList")) {
					((RelativeLayout)(this.view.findViewById(R.id.search_r))).setVisibility(View.VISIBLE);
					((RelativeLayout) (this.view.findViewById(R.id.title))).setVisibility(View.GONE);
				}
				break;
			case R.id.search_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}
	/**
	 * Shares the user's activity page with fixed text and logo through mUtil.showShare1.
	 */
	private void sharefun(){
		mUtil.showShare1(this, "我正在社区1+1参加很多活动，您也一起来参加吧！",
				"我正在社区1+1参加很多活动，您也一起来参加吧！", "https:///www.community-app.example/App/UserActivityFootprint?uid=" + Uid, "https://www.community-app.example/images/logo.png",
				false,null,false);
	}
	/**
	 * Restarts from page 1. The listener is installed before the request is sent, so its reply
	 * is handled as a refresh (arg1 1).
	 */
	@Override
	public void onRefresh() {
		mPageNum = 1;
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
			@Override
			public void backResult(String res, int num) throws JSONException, Exception {
				Log.e("res","res=====onRefresh========"+num+method+res);
				if(view!=null){
					Message mg = Message.obtain();
					mg.what = num;
					mg.arg1 = 1;
					mg.obj = res;
					handler.sendMessage(mg);
				}
			}
		});
		// executeTask reads mPageNum, so it is reset before the call; 20 is used by branches that
		// read pageSize.
		executeTask(mPageNum+"","20",this.method);
	}
	/**
	 * Replies get arg1 2 so the handler appends instead of replacing. mPageNum is not changed
	 * here, only by a successful reply, so a load-more started before the previous one returns
	 * asks for the same page.
	 */
	@Override
	public void onLoadMore() {
		pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {
			@Override
			public void backResult(String res, int num) throws JSONException, Exception {
				Log.e("res","res=====onLoadMore========"+num+method+res);
				if(view!=null) {
					Message mg = Message.obtain();
					mg.what = num;
					mg.arg1 = 2;
					mg.obj = res;
					handler.sendMessage(mg);
				}
			}
		});
		executeTask(mPageNum+"","20",this.method);
	}
	/**
	 * Stops both indicators on pause so they aren't left spinning; does nothing if the layout was
	 * never found.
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
	@Override
	public void onBackPressed() {
		// Back first closes the enlarged images; only the next press leaves the screen.
		if(this.bigimgflage != 0) {
			bigimgflage = 0;
			((RelativeLayout) view.findViewById(R.id.imgl)).setVisibility(View.GONE);
		} else {
			if( view!=null){
				// Dropping view makes pending reply listeners and onResume skip their work.
				view = null;
			}
			System.gc();
			finish();
		}
	}
	/**
	 * Collection row tap: position 0 opens the edit screen; other rows open by modular id, 1006 to
	 * CYDTActivity with the row's fields and 1005 to HDActivity with its id and join status.
	 */
	@Override
	public void onItemClick(UserSC sc,int point) {
		if(point == 0){
			intent = new Intent(YLQListActivity.this, CreadSTActivity.class);
			bundle = new Bundle();
			bundle.putString("name", "编辑活动");
			bundle.putString("method", "OrganizationActivityEditApi");
			bundle.putString("id", sc.getPId().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(sc.getModilarId().equals("1006")){
			intent = new Intent(YLQListActivity.this, CYDTActivity.class);
			bundle = new Bundle();
			bundle.putString("id", sc.getPId().toString());
			bundle.putString("title",sc.getTitle().toString());
			bundle.putString("method","stdt");
			bundle.putString("orgId",sc.getOrgId().toString());
			bundle.putString("orgName",sc.getOrgId().toString());
			bundle.putString("linkUrl",sc.getLinkUrl().toString());
			bundle.putString("PraiseCount",sc.getPraiseCount());
			bundle.putString("PraiseStatus",sc.getPraiseStatus());
			bundle.putString("logo",sc.getLogo().toString());
			bundle.putString("content",sc.getContent().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}else if (sc.getModilarId().equals("1005")){
			intent = new Intent(YLQListActivity.this, HDActivity.class);
			bundle = new Bundle();
			bundle.putString("joinStatus",sc.getJoinStatus().toString());
			bundle.putString("id",sc.getPId().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * stgs opens the item's link through mUtil.Jump; zsg opens CYDTActivity with the worker's
	 * profile fields.
	 */
	@Override
	public void onClickItem( String from,SGEntity sgEntity,STDT stdt,STGS stgs,STCY stcy,String id,String name){
		if(from.equals("stgs")){
			mUtil.Jump(this,stgs.getTitle(),1,stgs.getLinkUrl(),"","","1");
		}else if (from.equals("zsg"))  {
			intent = new Intent(YLQListActivity.this, CYDTActivity.class);
			bundle = new Bundle();
			bundle.putString("id",sgEntity.getId().toString());
			bundle.putString("title","找社工");
			bundle.putString("method", "sg");
			bundle.putString("username",sgEntity.getUsername().toString());
			bundle.putString("HeadImg",sgEntity.getHeadImg().toString());
			bundle.putString("introduce",sgEntity.getIntroduce().toString());
			bundle.putString("sex",sgEntity.getSex().toString());
			bundle.putString("phone",sgEntity.getPhone().toString());
			bundle.putString("Territory",sgEntity.getTerritory().toString());
			bundle.putString("institutions",sgEntity.getInstitutions().toString());
			bundle.putString("serviceGroups",sgEntity.getServiceGroups().toString());
			bundle.putString("isPartyMember",sgEntity.getIsPartyMember().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * Shares a given page with the same text as both title and content.
	 */
	private void sharefun(String url,String content){
		mUtil.showShare1(this, content,content, url, "https://www.community-app.example/images/logo.png",
				false,null,false);
	}
	/**
	 * Appointment swipe asks for confirmation first; the dialog's sure button sends
	 * UserCancelAppointApi with the appointment id.
	 */
	@Override
	public void onSwipeItemClick(int point, BsYY sqst) {
		exitDialog("你是否取消预约","qxyy",sqst.getId().toString());
	}
	/**
	 * target 2 praises the organization, 4 opens its management screen, 1 shares its introduction
	 * page, and any other value opens STActivity.
	 */
	@Override
	public void onSwipeItemClick(int point,int target, SQST sqst) {
		if (target == 2) {
			this.point =point;
			executeTask(sqst.getId().toString(),sqst.getOrgName(),"PraiseManagementAddApi");
		} else if (target == 4) {
			intent = new Intent(YLQListActivity.this, OrgManageActivity.class);
			bundle = new Bundle();
			bundle.putString("id", sqst.getId().toString());
			bundle.putString("name", sqst.getOrgName().toString());
			bundle.putString("orgUid", sqst.getOrgUid().toString());
			bundle.putString("method", "GetActivityList");
			intent.putExtras(bundle);
			startActivity(intent);
		} else if(target == 1){
			sharefun("https://www.community-app.example/App/OrganizationIntroduce?id=" + sqst.getId().toString(), "我正在社区1+1关注#"+sqst.getOrgName()+"#，一起来加入吧！");
		}else {
			intent = new Intent(YLQListActivity.this, STActivity.class);
			bundle = new Bundle();
			bundle.putString("id", sqst.getId().toString());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * Opens the issue's link through mUtil.Jump.
	 */
	@Override
	public void onSTYSItemClick(int point,STYS stys){
		mUtil.Jump(this,stys.Issue,5,stys.getLinkUrl(),"","","0");
	}
	/**
	 * For the system-notice method, a non-1 target whose modular id is 10 opens feedback history,
	 * hides the news badge and broadcasts target 12. Other methods open HDActivity for the
	 * activity at point.
	 */
	@Override
	public void onSwipeItemClick(int point,List<STHD> sthd,int target,SystemMess systemMess,Xxtz xxtz) {
		if(getIntent().getExtras().getString("method").equals("GetSystemNoticeListApi")){
			if(target != 1){
				if(xxtz.getModularId().equals("10")){
					intent = new Intent(YLQListActivity.this, YLQHDListActivity.class);
					bundle.putString("name", "反馈历史");
					bundle.putString("method", "GetSupervisionFeedbackListApi");
					intent.putExtras(bundle);
					startActivity(intent);
					((TextView) findViewById(R.id.news)).setVisibility(View.GONE);
					Intent intent1 = new Intent("sxst");
					Bundle bundle = new Bundle();
					bundle.putInt("target", 12);
					intent1.putExtras(bundle);
					sendBroadcast(intent1);
				}
			}else {
				mUtil.Jump(this,systemMess.getTitle(),1,systemMess.getContent(),"","","1");
				bundle.putString("name", systemMess.getTitle());
				bundle.putString("url", systemMess.getContent());
				bundle.putInt("target",1);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}else {
			intent = new Intent(YLQListActivity.this, HDActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", sthd.get(point).getId());
			bundle.putString("imgurl", sthd.get(point).getImgUrl());
			bundle.putString("joinStatus", sthd.get(point).getJoinStatus());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	/**
	 * Injects a script that caps every img at the page width with automatic height, so images
	 * don't overflow the WebView.
	 */
	private void imgReset(WebView webView) {
		webView.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName('img'); " +
				"for(var i=0;i<objs.length;i++)  " +
				"{"
				+ "var img = objs[i];       " +
				"img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
				"}" +
				"})()");
	}
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			imgReset(view);
		}
		/**
		 * Loads every link in this same WebView and returns true so it isn't handed to another
		 * app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	/**
	 * Shows the shared confirm overlay, whose backdrop swallows taps. qxts, ssts and qxyy show the
	 * message and sure button; only qxts and qxyy get a cancel button. Sure hides the overlay
	 * before acting: qxyy cancels the appointment with id, qxts opens the create-group screen.
	 */
	private void exitDialog(String data,String type,String id){
		Log.e("","res====exitDialog()======" + type+ data);
		((LinearLayout) (view.findViewById(R.id.ts_exitmain))).setVisibility(View.VISIBLE);
		((LinearLayout) (view.findViewById(R.id.ts_exitmain))).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击外面不让消失
			}
		});
		if (type.equals("qxts")||type.equals("ssts")||type.equals("qxyy")) {
			((TextView) (view.findViewById(R.id.tsmess))).setVisibility(View.VISIBLE);
			((TextView) (view.findViewById(R.id.tsmess))).setText(data);
			((TextView) (view.findViewById(R.id.tssure))).setVisibility(View.VISIBLE);
			((TextView) (view.findViewById(R.id.tssure))).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((LinearLayout) (view.findViewById(R.id.ts_exitmain))).setVisibility(View.GONE);
					if(type.equals("qxyy")){
						executeTask(id,"","UserCancelAppointApi");
					}else if (type.equals("qxts")) {
						intent = new Intent(YLQListActivity.this, CreadSTActivity.class);
						bundle = new Bundle();
						bundle.putString("name", "创建团体");
						bundle.putString("method", "CreatOrganizationAdd");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}
		if (type.equals("qxts") || type.equals("qxyy")) {
			((TextView) (view.findViewById(R.id.tscancle))).setVisibility(View.VISIBLE);
			((TextView) (view.findViewById(R.id.tscancle))).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((LinearLayout) (view.findViewById(R.id.ts_exitmain))).setVisibility(View.GONE);
				}
			});
		}
	}
	/**
	 * Asks the current mode's adapter to setloding when the screen returns; skipped once view is
	 * null.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (view == null) {
			return;
		}
		if(method.equals("GetCommentManagementListApi")){
			plAdapter.setloding();
		}else if(method.equals("GetOrganizationPublicityListsApi")){
			gsAdapter.setloding();
		}else if (getIntent().getExtras().get("method").toString().equals("GetUserOrganizationList")) {
			sqstAdapter.setloding();
		}else if (getIntent().getExtras().get("method").toString().equals("GetCollectionManagementListApi")) {
			adapter.setloding();
		}else if (getIntent().getExtras().get("method").toString().equals("GetFriendsCircleListApi")) {
			funadapter.setloding();
		}else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationDiscussList")) {
			ysapter.setloding();
		}else if (method.equals("GetUserActivityListApi")) {
			mAdapter.setloding();
		}
	}
	@Override
	protected void onDestroy() {
		// Releases what initView registered; the receiver and EventBus exist only in some modes,
		// hence the null checks.
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		if (event != null) {
			event.unregister(this);
		}
		if(view!=null){
			view = null;
		}
		// imm is only set by fous, so the keyboard is hidden here only if the input overlay was
		// opened.
		if (imm!=null){
			imm.hideSoftInputFromWindow(fun_edt.getWindowToken(), 0);
		}
		if (getIntent().getExtras().get("method").toString().equals("GetCollectionManagementListApi")||method.equals("GetUserActivityListApi")
				||getIntent().getExtras().get("method").toString().equals("GetIPlusUserFeedbackLog")
				||getIntent().getExtras().get("method").toString().equals("GetOrganizationPublicityListsApi")
				||method.equals("GetUserAppointListApi")) {
			// Cancels pending Picasso loads tagged "yhlist" for the listed modes.
			Picasso.with(this).cancelTag("yhlist");
		}
	}
	@Override
	protected void handlerPassMsg(int what, int arg1, Object obj) {
	}
	/**
	 * Handles "sxst" broadcasts: target 1 or 7 reloads from page 1; target 8 stores num and shows
	 * it on txt, hiding the badge when it is 0 or less.
	 */
	private class DataBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			int msg = intent.getExtras().getInt("target");
			Log.e("","res============++"+msg+"=="+method);
			if(1 == msg||7 ==msg){
				onRefresh();
			}else if(8 == msg ){
				num = intent.getExtras().getInt("num");
				if(num>0) {
					((TextView) (view.findViewById(R.id.txt))).setVisibility(View.VISIBLE);
					((TextView) (view.findViewById(R.id.txt))).setText(num + "");
				}else{
					((TextView)(view.findViewById(R.id.txt))).setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * Opens the input overlay for a comment, reply or report. numid is the post id, arge goes out
	 * as isReply, and type picks the request: "0" comment, "1" report. The sure button is made
	 * clickable again on each open because a send disables it.
	 */
	private void fundiss(String numid,String arge,String type){
		fous();
		((TextView) (view.findViewById(R.id.fun_tssure))).setClickable(true);
		((LinearLayout) (view.findViewById(R.id.fun_ts_exitmain))).setVisibility(View.VISIBLE);
		((LinearLayout) (view.findViewById(R.id.fun_ts_exitmain))).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击外面不让消失
			}
		});
		((TextView) (view.findViewById(R.id.fun_tscancle))).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LinearLayout) (view.findViewById(R.id.fun_ts_exitmain))).setVisibility(View.GONE);
			}
		});
		((TextView) (view.findViewById(R.id.fun_tssure))).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text only shows a toast; the overlay stays open.
				if (((EditText)view.findViewById(R.id.fun_edit)).getText().toString().equals("")) {
					AssistantUtil.ShowToast2(YLQListActivity.this, "请输入内容", 500);
				} else {
					((TextView) (view.findViewById(R.id.fun_tssure))).setClickable(false);
					// The sure button was disabled just above so a second tap can't send the same
					// text again while this request is pending.
					if(type.equals("0")){
						executeTask(numid,arge,"CommentManagementAddApi");
					}else if(type.equals("1")){
						executeTask(numid,arge,"ReportManagementAddApi");
					}
				}

			}
		});
	}
	/**
	 * Focuses the input box and shows the keyboard; imm is kept so reply branches and onDestroy
	 * can hide it later.
	 */
	private void fous() {
		fun_edt.setFocusable(true);
		fun_edt.setFocusableInTouchMode(true);
		fun_edt.requestFocus();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(fun_edt, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each touch down, the keyboard of a focused EditText is hidden when the touch falls
		// outside that field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}
	/**
	 * Compares the touch point with the field's bounds in the window; edges count as outside.
	 * Example: a field at left 100 and width 200 keeps the keyboard only for x strictly between
	 * 100 and 300. With no focus, or focus on something other than an EditText, it returns false.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	private void hideKeyboard(IBinder token) {
		// A null token means no window to hide the keyboard from.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
