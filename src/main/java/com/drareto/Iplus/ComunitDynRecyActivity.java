/*
 * Shows a paged, pull-to-refresh list of community news items for the department id passed in the
 * "id" extra. A refresh requests page 1 and replaces the list, a load-more request appends the
 * next page, and mPageNum advances only when a page returns items. Each refresh or load-more call
 * sends the request and then installs its own result listener on the shared factory. Tapping an
 * item opens its link, or an HTML page built from the item's fields when the link is not an http
 * URL.
 */
package com.drareto.Iplus;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.CommDynRecyAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.model.DynamicEntity;
import com.drareto.Iplus.model.SerAdImgEntity;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ComunitDynRecyActivity extends PreActivity implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener ,CommDynRecyAdapter.CommDynAdItemsListener{
	private SwipeToLoadLayout swipeToLoadLayout;
	private RecyclerView recyclerView;
	private CommDynRecyAdapter mAdapter;
	private ListViewFactoryN mFactory;
	private ListViewFactoryN.PublicServiceNew mListViewFactory;
	private String depId; //id=>部门id
	/**
	 * The next page to request: it is reset to 1 by onRefresh and incremented after each non-empty
	 * page.
	 */
	private int mPageNum;
	private View view;
	private List<NameValuePair> params;
    private LinearLayout backlay;
	/**
	 * Passed to setList on every refresh; nothing in this class adds entries to it.
	 */
	List<SerAdImgEntity> advertlist = new ArrayList<SerAdImgEntity>();
	@Override
	protected View initView() {
        view = getLayoutInflater().inflate(R.layout.public_service_list, null);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
        	LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        	mParams.setMargins(0,  getResources().getDimensionPixelSize(resourceId),0,0);
        	((RelativeLayout)view.findViewById(R.id.rahead)).setLayoutParams(mParams);
        }
		Bundle bundle = getIntent().getExtras();
		((TextView) view.findViewById(R.id.toolbar_title)).setText(bundle.get("name").toString());
		((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ImageView imageView =((ImageView) view.findViewById(R.id.loading));
        // The loading image's drawable must be an AnimationDrawable, or this cast throws. It is
        // started only if it is not already running.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        backlay=(LinearLayout)view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
		return view;
	}
	/** 注册适配器 */
	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(this);
		poolManagernew.start();
		mFactory = new ListViewFactoryN(mTaskDatanew,poolManagernew);
		mListViewFactory = mFactory.createList();
		// The "id" extra is required and is sent as deptId with every page request.
		depId =this.getIntent().getExtras().get("id").toString();
		mAdapter = new CommDynRecyAdapter(this);
		mAdapter.setItemsListener(this);
		/**开始初始化数据 */
		initData();
	}
	
	/** 加载json数据 **/
	protected void initData(){
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
		recyclerView.setAdapter(mAdapter);
		
		// When scrolling stops and the list cannot scroll further down, this triggers load-more,
		// which reaches onLoadMore.
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            	// 滚动停止且已到底部时加载更多
            	if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
					swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
		// Posting delays the refresh until the layout has been attached, so the first page is
		// loaded through the refresh listener.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeToLoadLayout.setRefreshing(true);
			}
		});
    }
    

/** 启动执行请求数据任务  */
private void executeTask(String page,String pageSize) {
	// A new parameter list is built on each call; page, pageSize and deptId are all sent as
	// strings.
	params = new ArrayList<NameValuePair>();
	params.add(new BasicNameValuePair("page",page));
	params.add(new BasicNameValuePair("pageSize",pageSize));
	params.add(new BasicNameValuePair("deptId",depId));
	mFactory.setMethod("GetCommunityDynamicListApi");
    mFactory.setParams(params);
    mFactory.setIPv(" ");
    mFactory.setHQFS("GET");
	mListViewFactory.init();
}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toolbar_back) {
			onBackPressed();
			return;
		}
	}
	
	@Override
	public void onLoadMore() {
		// Pages are fixed at 10 items.
		executeTask(mPageNum+"", "10");
		/** 设置数据工场监听 */
		mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
			@Override
			public void backResult(String result, int what, String more) throws JSONException, Exception {
				try {
					JSONObject jso = new JSONObject(result);
					if (jso.optString("code").toString().equals("1")) {
						// The response is parsed into entries and appended. An empty page leaves
						// mPageNum unchanged, so the next load-more asks for the same page again.
						// For example, after a refresh returns 10 items, mPageNum is 2; a full
						// next page makes it 3, and an empty one keeps it at 3.
						List<DynamicEntity> Dynlist = mDataUtil.parseDyn(new JSONObject(result));		
						mAdapter.append(Dynlist);
						if (Dynlist.size() != 0) ++mPageNum;
					} 				
				}catch(JSONException e){
					Toast.makeText(ComunitDynRecyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
				// Runs whatever the outcome, so the load-more indicator always stops once a
				// response arrives.
				swipeToLoadLayout.setLoadingMore(false);
			}
		});
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, and on success setList replaces the whole list.
		mPageNum = 1;
		executeTask(mPageNum+"", "10");
		/** 设置数据工场监听 */	
		mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
			@Override
			public void backResult(String result, int what, String more){
				try {
					JSONObject jso = new JSONObject(result);
					if (jso.optString("code").toString().equals("1")) {
						List<DynamicEntity> Dynlist = mDataUtil.parseDyn(new JSONObject(result));
						mAdapter.setList(Dynlist,advertlist);
						if (Dynlist.size() != 0) ++mPageNum;
					}	else {
						// A non-"1" code or unparsable JSON shows the backlay view instead of list
						// content.
						backlay.setVisibility(view.VISIBLE);
					}		
				}catch(JSONException e){
					backlay.setVisibility(view.VISIBLE);		
				}
				swipeToLoadLayout.setRefreshing(false);
			}
		});
		
	}
	/** 恢复 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/** 暂停 */
	@Override
	public void onPause() {
		super.onPause();
		// Stops both indicators when the screen pauses so they are not left running.
		if (swipeToLoadLayout.isRefreshing()) { // 判断是否在刷新
			swipeToLoadLayout.setRefreshing(false);// 设置不刷新
		}
		if (swipeToLoadLayout.isLoadingMore()) { // 判断是否在加载
			swipeToLoadLayout.setLoadingMore(false);// 设置加载完毕
		}
	}
	@Override
	public void onBackPressed() {
		if (view != null) {view = null;}
		System.gc();
		this.finish();
	}
	
	@Override
	public void onSwipeItemClick(int position, List<DynamicEntity> contactsList) {		
		// url and id both come from the link URL. A non-http link is replaced by an HTML page
		// built from the item's department name, content and add time plus the stored DeptName; an
		// http link is passed unchanged. Both branches make the same Jump call titled "详情".
		String url = contactsList.get(position).getLinkUrl();			
		String id = contactsList.get(position).getLinkUrl();
		if (!id.startsWith("http")) {
			if (!url.startsWith("http")) {
				String deptName = contactsList.get(position).getDeptName();
				String requestMsg = contactsList.get(position).getContent();
				String userName = mUtil.queryData(this, "DeptName");
				String time = contactsList.get(position).getAddTime();
				id = content(deptName, requestMsg, userName, time);
			}
			mUtil.Jump(ComunitDynRecyActivity.this, "详情", 1, id,"","","0");			
		} else {
			mUtil.Jump(ComunitDynRecyActivity.this, "详情", 1, id,"","","0");
		}
	}
	
	private String content(String title, String content,String username, String time) {
		// The title, user name and time are HTML-escaped, and String.valueOf turns null into
		// "null". The content is inserted unescaped, so its own markup renders. The page loads its
		// stylesheet and scripts from a remote host.
		String contentHtml = "<html>" + "<head>"
				+ "<meta charset='UTF-8'>"
				+ "<meta charset='utf-8'>"
				+ "<meta name='viewport' content='width=device-width, initial-scale=1.0,minimum-scale=0.5, maximum-scale=2.0, user-scalable=yes' />"
				+ "<link rel='stylesheet' href='https://code.jquery.com/mobile/1.4.5/jquery.mobile-1.4.5.min.css' />"
				+ "<script src='https://code.jquery.com/jquery-1.11.1.min.js'></script>"
				+ "<script src='https://code.jquery.com/mobile/1.4.5/jquery.mobile-1.4.5.min.js'></script>"
				+ "<style>"
				+ ".header { margin-left:10px; margin-right:10px; border-bottom: 1px solid #CCC;}"
				+ ".footer { margin-left:10px;margin-right:10px; border-top: 1px solid #CCC;}"
				+ "#content span{margin-left:0px;}"
				+ "#content { margin-left:5px; margin-right:5px;background:#FFF;}"
				+ "#content p { font-size:18px; font-family:Verdana, Geneva, sans-serif; font-weight:lighter; color:#666;}"
				+ "</style>" + "<title>社区1+1</title>" + "</head>" + "<body>"
				+ "<div data-role=page id='page'>" 
				+ "<header class='header'>"
				+ "<h3 align='center'>"+ TextUtils.htmlEncode(String.valueOf(title)) + "</h3>" 
				+ "<p style='color:#999; font-size:16px;' align='center'>"+ TextUtils.htmlEncode(String.valueOf(username))+ "</p>" 
				+ "</header>"
				+ "<div>"
				+ "<div "
				+ "id='content'>"
				+ content
				+ "</div>"
				+ "</div>"
				+ "<footer class='footer'>"
				+ "<p style='color:#999; font-size:14px;' align='right'>"+ TextUtils.htmlEncode(String.valueOf(time)) + "</p>"				
				+ "</footer>"
				+ "</div>" + "</body>" + "</html>";
		return contentHtml;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void handlerPassMsg(int arg0, int arg1, Object arg2) {
	}
}
