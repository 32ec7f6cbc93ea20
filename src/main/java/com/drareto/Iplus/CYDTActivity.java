/*
 * Shows one of several detail screens, picked by the "method" extra of the launching intent.
 * "stdt" is a web page with likes, comments, reports and sharing; "wdys", "cyty" and "glyty" show
 * an HTML proposal with status and audit controls; "sg" is a profile with a message form and up to
 * three images; "stcy" is a member list. initView inflates and wires the chosen layout, and
 * initRecourse builds the request factory, installs its result listener and sends the first list
 * request. Every server call goes through executeTask, and each reply returns to backResult keyed
 * by method name. Images go through saveimg, then the send button, then handler message 0,
 * toUploadFile, onUploadDone and handler message 1, which loops by index over imglistPath before
 * the message itself is posted.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.customAdapter.DissRecyAdapter;
import com.drareto.Iplus.customAdapter.SQSTRecyAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;
import com.drareto.Iplus.widget.MyEditText;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CYDTActivity extends PreActivity implements View.OnClickListener,SQSTRecyAdapter.sqstfwItemsListener,UploadUtil.OnUploadProcessListener,
		AdapterView.OnItemClickListener,DialogInterface.OnCancelListener,ActionSheetNew.OnActionSheetSelected,ActionSheet.OnActionSheetSelected{

	private RecyclerView recy;
	private RecyclerView plrec;
	private WebView hdxq;
	private LinearLayout xjl;//悬浮栏
	private SQSTRecyAdapter mAdapter;
	private DissRecyAdapter dissadapter;
	/**
	 * Gate for the bottom-of-scroll listener: a comment page is requested only while this holds
	 * "0".
	 */
	private String loadingend = "0";
	private ListViewFactoryN mFactory;
	/**
	 * Page number sent with list requests; the first request in initRecourse and every
	 * bottom-of-scroll request use it.
	 */
	private int mPageNum = 1;
	private ListViewFactoryN.PublicServiceNew mListViewFactory;
	private View view;
	/**
	 * Rebuilt as a new list on each executeTask call and handed to the factory for that one
	 * request.
	 */
	private List<NameValuePair> params;
	private NestedScrollView xq;
	private NestedScrollView nscroll;
	private LinearLayout diss_txt;//悬浮输入
	private ImageView dzimg;
	private InputMethodManager imm;//悬浮输入法
	private EditText discuss_edt;//悬浮输入框
	private TextView tc_title;//悬浮输入标题
	/**
	 * Either "pl" (comment) or "jb" (report), set when the floating input opens; the publish
	 * button reads it to choose the request. It stays null until one of the two is opened.
	 */
	private String type;
	private LinearLayout bt;//底部
	private ImageView stlogo;//头像
	private RadioGroup first;
	private RadioButton firsttrue,firstflase;
	/**
	 * Path of the JPEG most recently written by saveimg.
	 */
	private String picPath;//照片保存路径
	/**
	 * URI the camera app writes the photo to; onActivityResult decodes it when request code 1
	 * returns.
	 */
	private Uri photoFile;//图片的保存封装类
	private File tempFile;
	/**
	 * Folder created in initView for the "sg" screen; saveimg writes each picked or captured image
	 * here.
	 */
	private File mDir;//图片文件夹
    /**
     * Progress dialog, created only for the "sg" screen; it is shown while images upload and the
     * message posts.
     */
    private Dialog dialogprogress;
	/**
	 * Server image paths joined with '#', sent as imgUrl with the message and reset to "" after a
	 * successful post.
	 */
	private String hdfile="";
	/**
	 * Set to "addimg" before the picker opens; only then does an upload reply add its returned
	 * path to pathList.
	 */
	private String imgtype="";
	/**
	 * Grid position of the last tapped cell.
	 */
	private int points=0;
	/**
	 * Server paths returned for uploaded images, in upload order. Its size is how many of the
	 * local images are already uploaded, so it can be shorter than imglistPath.
	 */
	private List<String> pathList=null;
	/**
	 * Local JPEG paths, kept parallel to listbitmap: saveimg appends to both and image deletion
	 * removes the same index from both.
	 */
	private List<String> imglistPath=null;
	/**
	 * Decoded images shown in the grid cells; the grid has three cells and offers the add cell
	 * only while fewer than three are held.
	 */
	private List<Bitmap> listbitmap=null;
	/**
	 * Like count shown on the page, seeded from the PraiseCount extra and moved by one on each
	 * like or unlike reply.
	 */
	private int dznum;
	/**
	 * Position in imglistPath of the image being uploaded; handler message 1 advances it and the
	 * send button sets its start.
	 */
	private int index=0;
	/**
	 * Labels for the upload action sheet. The order matters, because onClick(int) maps choice 0 to
	 * the album and 1 to the camera.
	 */
	private List<String> titlelist=new ArrayList<>();
	private ConvenienceGridView mGridView=null;
    /**
     * Created during field initialisation, so it runs on the main thread. Message 0 starts the
     * upload of imglistPath at index. Message 1 carries an upload result, with the code in arg1
     * and the reply text in obj. Messages 2 and 3 from initUpload and onUploadProcess match no
     * case.
     */
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Sends the image at index; its result comes back through onUploadDone as
					// message 1.
					toUploadFile();
					break;
				case 1:
					// onBackPressed clears view, so a result that arrives after leaving is dropped
					// here.
					if (view == null) break;
					try {
						// arg1 carries the responseCode passed to onUploadDone. Only code 1 is
						// processed here; any other code stops the chain as the catch does.
						if((""+msg.arg1).equals("1")) {
							// The reply's "detail" field holds a JSON object with one extra
							// character at each end. substring(1, length-1) strips them, so a
							// detail of 20 characters yields characters 1 through 18 for parsing.
							JSONObject jo = new JSONObject("" +  msg.obj);
							String detail = jo.optString("detail").toString();
							if (jo.optString("code").toString().equals("1")) {
								String jsons=detail.substring(1,detail.length()-1);
								JSONObject jos = new JSONObject(jsons);
								// Only images added through the grid's add cell set imgtype, so
								// only they record their server path for the message.
								if(imgtype.equals("addimg")) {
									pathList.add(jos.optString("imgPath").toString());
								}
								// With three images, finishing index 0 or 1 queues the next
								// upload. Finishing index 2 posts the message, with the typed text
								// passed in the page argument.
								if(index<imglistPath.size()-1) {
									index = index + 1;
									handler.sendEmptyMessage(0);
								}else{
									executeTask(((MyEditText)view.findViewById(R.id.lymess)).getText().toString(),"","SocialWorkerLeaveMsgAdd");
								}
							} else {
								// On a failed image the chain stops: the dialog closes and the
								// send button is clickable again. Paths already in pathList are
								// kept, so the next tap resumes from the first image without a
								// path.
								dialogprogress.cancel();
								((TextView) view.findViewById(R.id.fs)).setClickable(true);
								Log.e("imglistPath","res====imglistPath==上传失败===="+index+""+imglistPath.get(index));
								AssistantUtil.ShowToast2(CYDTActivity.this, "第" + (index + 1) + "张图片：" + jo.optString("message"), 500);
							}
						} else {
							dialogprogress.cancel();
							((TextView) view.findViewById(R.id.fs)).setClickable(true);
							AssistantUtil.ShowToast2(CYDTActivity.this, "第" + (index + 1) + "张图片上传失败", 500);
						}
					}catch(Exception e){
						e.printStackTrace();
						dialogprogress.cancel();
						((TextView) view.findViewById(R.id.fs)).setClickable(true);
						AssistantUtil.ShowToast2(CYDTActivity.this, "第" + (index + 1) + "张图片上传失败", 500);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Inflates the layout for the "method" extra and caches the views later handlers need. For
	 * "stdt" and "stcy" it also sets the inherited method field, which initRecourse sends as the
	 * first request. The other screens are filled only from intent extras. The extras each branch
	 * reads must be present as strings, because their values are compared with equals directly.
	 */
	@Override
	protected View initView() {
		if(getIntent().getExtras().getString("method").equals("stdt")){
			view=getLayoutInflater().inflate(R.layout.stdtlay,null);
			dzimg=(ImageView)view.findViewById(R.id.dzimg);
			bt=(LinearLayout)view.findViewById(R.id.bt);
			xq=(NestedScrollView)view.findViewById(R.id.xq);
			tc_title=(TextView)view.findViewById(R.id.tc_title);
			// PraiseCount must parse as an integer; it seeds dznum, which the like replies then
			// change.
			dznum=Integer.parseInt(getIntent().getExtras().get("PraiseCount").toString());
			// PraiseStatus "1" marks the item as liked and "0" as not liked; any other value
			// leaves the layout's default icon and colour.
			if(getIntent().getExtras().get("PraiseStatus").toString().equals("1")){
				dzimg.setImageDrawable(getResources().getDrawable(R.drawable.dz_yes));
				((TextView)view.findViewById(R.id.dznum)).setTextColor(getResources().getColor(R.color.ztys));
			}else if(getIntent().getExtras().get("PraiseStatus").toString().equals("0")){
				dzimg.setImageDrawable(getResources().getDrawable(R.drawable.dz_no));
				((TextView)view.findViewById(R.id.dznum)).setTextColor(getResources().getColor(R.color.hszt));
			}
			((TextView)view.findViewById(R.id.dznum)).setText("点赞(" + getIntent().getExtras().get("PraiseCount").toString()+ ")");
			((TextView)view.findViewById(R.id.plmore)).setOnClickListener(this);
			((LinearLayout)view.findViewById(R.id.dz)).setOnClickListener(this);
			((LinearLayout)view.findViewById(R.id.pl)).setOnClickListener(this);
			((LinearLayout)view.findViewById(R.id.jb)).setOnClickListener(this);
			((ImageView)view.findViewById(R.id.d_share)).setOnClickListener(this);
			// Floating input panel, used for both comments and reports. While it is open the page
			// (xq) and the bottom bar (bt) are hidden.
			diss_txt=(LinearLayout)view.findViewById(R.id.discuss_text);
			discuss_edt=(EditText)view.findViewById(R.id.discuss_edt);
			((ImageView)view.findViewById(R.id.discuss_cancle)).setOnClickListener(this);
			((TextView)view.findViewById(R.id.discuss_fb)).setOnClickListener(this);
			//活动详情
			hdxq=(WebView)view.findViewById(R.id.content);
			hdxq.setHorizontalScrollBarEnabled(false);//水平不显示
			hdxq.setVerticalScrollBarEnabled(false); //垂直不显示
			hdxq.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings mWebSettings=hdxq.getSettings();
			//设置自适应屏幕，两者合用
			mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //将图片调整到适合WebView的大小
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setBuiltInZoomControls(false);//设置显示缩放按钮
			mWebSettings.setSupportZoom(false);
			// MyWebViewClient sends clicked http links elsewhere and shrinks images to fit once a
			// page finishes.
			hdxq.setWebViewClient(new MyWebViewClient()); //限制webview中点击网页里的链接，还是在当前的webview中跳转
			hdxq.loadUrl(getIntent().getExtras().getString("linkUrl").toString());
			plrec=(RecyclerView)view.findViewById(R.id.plrec);
			// Comment list for this item. It is filled by GetCommentManagementListApi replies,
			// which replace its contents rather than append.
			dissadapter = new DissRecyAdapter(0,this);
			LinearLayoutManager manager=new LinearLayoutManager(this);
			plrec.setLayoutManager(manager);
			plrec.setAdapter(dissadapter);
			nscroll=(NestedScrollView)view.findViewById(R.id.xq);
			// The bottom is reached when scrollY equals content height minus viewport height. With
			// content of 3000 px in an 1800 px viewport, only scrollY 1200 triggers, and the exact
			// equality means the very end must be reached.
			nscroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
				@Override
				public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
						if(loadingend.equals("0")) {
							// executeTask sends pageSize "5" for this method whatever is passed
							// here.
							executeTask(mPageNum + "", "10", "GetCommentManagementListApi");
						}
					}
				}
			});
			// Inherited field read by initRecourse to choose the first request.
			method="GetCommentManagementListApi";
		}else if(getIntent().getExtras().getString("method").equals("wdys")||getIntent().getExtras().getString("method").equals("cyty")||
				getIntent().getExtras().getString("method").equals("glyty")){
			// Proposal screen: the title, HTML content, time and status all come from the extras,
			// and no list request is made.
			view=getLayoutInflater().inflate(R.layout.wdyslay,null);
			((TextView)view.findViewById(R.id.title)).setText(getIntent().getExtras().getString("title"));
			WebView webview=(WebView)view.findViewById(R.id.content);
			webview.setHorizontalScrollBarEnabled(false);//水平不显示
			webview.setVerticalScrollBarEnabled(false); //垂直不显示
			webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			WebSettings mWebSettings=webview.getSettings();
			//设置自适应屏幕，两者合用
			mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //将图片调整到适合WebView的大小
			mWebSettings.setJavaScriptEnabled(true);
			mWebSettings.setBuiltInZoomControls(false);//设置显示缩放按钮
			mWebSettings.setSupportZoom(false);
			//支持缩放
			mWebSettings.setSupportZoom(true);
			//字体大小
			mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
			webview.setWebViewClient(new MyWebViewClient()); //限制webview中点击网页里的链接，还是在当前的webview中跳转
			//加载html体
			webview.loadDataWithBaseURL("",AssistantUtil.gethtml(getIntent().getExtras().getString("content"),"9e9e9e","14"), "text/html", "utf-8", null);
			((TextView)view.findViewById(R.id.addtime)).setText(getIntent().getExtras().getString("addTime"));
			// Only "cyty" shows the author row with the name extra.
			if(getIntent().getExtras().getString("method").equals("cyty")){
				((LinearLayout)view.findViewById(R.id.userl)).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.name)).setText(getIntent().getExtras().getString("name"));
			}else{
				((LinearLayout)view.findViewById(R.id.userl)).setVisibility(View.GONE);
			}
			// Status "0" (pending) shows the audit controls except under "glyty". The radio group
			// and buttons are looked up only in this branch, and the audit button handler and
			// PostProposeAudit depend on them.
			if(getIntent().getExtras().getString("status").equals("0")){
				((TextView)view.findViewById(R.id.status)).setText("待审核");
				((TextView)view.findViewById(R.id.auditMsg)).setVisibility(View.GONE);
				if(getIntent().getExtras().getString("method").equals("glyty")) {
					((LinearLayout) view.findViewById(R.id.auditl)).setVisibility(View.GONE);
				}else{
					((LinearLayout) view.findViewById(R.id.auditl)).setVisibility(View.VISIBLE);
				}
				((TextView)view.findViewById(R.id.cjst)).setOnClickListener(this);
				first=(RadioGroup) view.findViewById(R.id.first);
				firsttrue=(RadioButton)view.findViewById(R.id.firsttrue);
				firstflase=(RadioButton)view.findViewById(R.id.firstflase);
				((TextView)view.findViewById(R.id.status)).setTextColor(getResources().getColor(R.color.status_view));
			}else if(getIntent().getExtras().getString("status").equals("1")){
				((TextView)view.findViewById(R.id.status)).setText("已采纳");
				((TextView)view.findViewById(R.id.status)).setTextColor(getResources().getColor(R.color.ztys));
				((TextView)view.findViewById(R.id.auditMsg)).setVisibility(View.GONE);
				// For adopted items the publish button appears only outside "glyty" and only while
				// isPublish is "0".
				if(getIntent().getExtras().getString("method").equals("glyty")) {
					((TextView) view.findViewById(R.id.login)).setVisibility(View.GONE);
				}else{
					if(getIntent().getExtras().getString("isPublish").equals("0")) {
						((TextView) view.findViewById(R.id.login)).setVisibility(View.VISIBLE);
						((TextView) view.findViewById(R.id.login)).setOnClickListener(this);
					}else{
						((TextView) view.findViewById(R.id.login)).setVisibility(View.GONE);
					}
				}
			}else if(getIntent().getExtras().getString("status").equals("2")){
				((TextView)view.findViewById(R.id.status)).setText("被驳回");
				((TextView)view.findViewById(R.id.status)).setTextColor(getResources().getColor(R.color.red));
				((TextView)view.findViewById(R.id.auditMsg)).setVisibility(View.VISIBLE);
				((TextView)view.findViewById(R.id.auditMsg)).setText("驳回原因："+getIntent().getExtras().getString("auditMsg"));
			}
		}else if(getIntent().getExtras().getString("method").equals("sg")){
			// Profile screen. Several fields are skipped when their extra is the literal text
			// "null", so the layout's defaults stay in place.
			view=getLayoutInflater().inflate(R.layout.sg_detail,null);
			stlogo=(ImageView) view.findViewById(R.id.gAvatar);
			// The avatar loads only when HeadImg starts with "http"; otherwise the layout's own
			// image stays.
			if(getIntent().getExtras().getString("HeadImg").startsWith("http")) {
				AssistantUtil.loadCirclePic(CYDTActivity.this, getIntent().getExtras().get("HeadImg").toString(), stlogo,  R.drawable.user_headlist , 0 , getResources().getColor(R.color.headround));
			}
			if(getIntent().getExtras().getString("isPartyMember").equals("0")){
				((ImageView) view.findViewById(R.id.dy)).setVisibility(View.GONE);
			}
			if(!getIntent().getExtras().getString("serviceGroups").equals("null")) {
				((TextView) view.findViewById(R.id.serviceGroups)).setText(getIntent().getExtras().getString("serviceGroups"));
			}
			if(!getIntent().getExtras().getString("institutions").equals("null")) {
				((TextView) view.findViewById(R.id.institutions)).setText(getIntent().getExtras().getString("institutions"));
			}
			// These lists exist only on this screen. The grid, the image picking and the upload
			// chain all assume they were created here.
			pathList=new ArrayList<>();
			imglistPath=new ArrayList<>();
			listbitmap=new ArrayList<>();
			((TextView)view.findViewById(R.id.username)).setText(getIntent().getExtras().getString("username"));
			if(!getIntent().getExtras().getString("introduce").equals("null")) {
				((TextView) view.findViewById(R.id.introduce)).setText(Html.fromHtml(getIntent().getExtras().getString("introduce")));
			}
			((TextView)view.findViewById(R.id.sex)).setText(getIntent().getExtras().getString("sex"));
			((TextView)view.findViewById(R.id.Territory)).setText(getIntent().getExtras().getString("Territory"));
			((TextView)view.findViewById(R.id.phone)).setText(getIntent().getExtras().getString("phone"));
			((ImageView) view.findViewById(R.id.boot)).setOnClickListener(this);
			mDir=mUtil.createFileDir(CYDTActivity.this,"headPortrait");
			// Created once and reused for every send; its animation is started inside
			// ShowMyDialog.
			dialogprogress=ShowMyDialog();
			((TextView) view.findViewById(R.id.fs)).setOnClickListener(this);
			LinearLayout gridlayout=(LinearLayout)view.findViewById(R.id.gridViewLayout);
			// Three-cell image grid whose adapter reads listbitmap; the item click listener on its
			// GridView opens the picker from the add cell.
			mGridView = new ConvenienceGridView(this);
			gridlayout.addView(mGridView.getView());
			((GridView)mGridView.getView().findViewById(R.id.cs_gv)).setOnItemClickListener(this);
		}else if(getIntent().getExtras().getString("method").equals("stcy")){
			// Member list screen. The fields are set only when username is not "null" and
			// timeLengh or activityCount is not empty.
			view=getLayoutInflater().inflate(R.layout.stcyslay,null);
			stlogo=(ImageView) view.findViewById(R.id.userimg);
			if(!getIntent().getExtras().getString("username").equals("null")) {
				((TextView) view.findViewById(R.id.username)).setText(getIntent().getExtras().getString("username"));
			}
			if(!getIntent().getExtras().getString("timeLengh").equals("")) {
				((TextView) view.findViewById(R.id.usersc)).setText(getIntent().getExtras().getString("timeLengh") + "分");
			}
			// When the listed owner's uid equals the signed-in user's Uid, the heading changes to
			// show the user's own group.
			if(getIntent().getExtras().getString("uid").equals(Uid)){
				((TextView) view.findViewById(R.id.stt)).setText("我的社团");
			}
			if(!getIntent().getExtras().getString("activityCount").toString().equals("")) {
				((TextView) view.findViewById(R.id.hdnum)).setText(getIntent().getExtras().getString("activityCount").toString() + "次");
			}
			recy=(RecyclerView)view.findViewById(R.id.recy);
			LinearLayoutManager manager=new LinearLayoutManager(this);
			recy.setLayoutManager(manager);
			// Row taps return through onItemClick(int, SQST, int), registered by setItemsListener.
			mAdapter = new SQSTRecyAdapter(this);
			recy.setAdapter(mAdapter);
			mAdapter.setItemsListener(this);
			method="GetMyOrganizationListApi";
		}
		// getIdentifier returns 0 when the system has no status_bar_height dimension, and then the
		// header keeps its layout position. Otherwise rahead gets a top margin equal to that
		// height, for example 72 px when the system reports 72.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if(resourceId > 0){
			int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearParams.setMargins(0,statusBarHeight,0,0);
			((RelativeLayout)view.findViewById(R.id.rahead)).setLayoutParams(linearParams);
		}
		((ImageView)view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
		return view;
	}

	/**
	 * Only the cell just after the last image opens the picker. With two images, tapping position
	 * 2 sets imgtype and calls Request; positions 0 and 1 do nothing here, because their delete
	 * icon handles removal.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.points=position;
		if(position<3) {

			if (position == listbitmap.size()) {
				if(listbitmap.size()<3) {
					imgtype = "addimg";
					Request();
				}else{
					AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
				}
			}
		}
	}

	/**
	 * Builds a three-entry sheet; the selection arrives in onClick(int), where "取消" (index 2)
	 * matches no case and just closes the sheet.
	 */
	private void getcamera(){
		titlelist.clear();
		titlelist.add("本地相册");
		titlelist.add("拍照");
		titlelist.add("取消");
		ActionSheetNew.showSheet(this,this,this,titlelist,"上传");
	}

	/**
	 * PERMISSION_DENIED is -1. With camera permission granted, the action sheet opens directly.
	 * Otherwise camera and storage permissions are requested with code 1, and the result arrives
	 * in onRequestPermissionsResult.
	 */
	void Request(){
		/**
		 * 先判断有无相机权限
		 */
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1){
			// shouldShowRequestPermissionRationale returns false both before the first request and
			// after "don't ask again". In both cases the permission is requested; a permanent
			// denial leads to a settings prompt in onRequestPermissionsResult.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			} else {
				// The rationale case: on API 23 and above the permission is checked again and
				// requested if still missing; below API 23 the sheet opens, since runtime
				// permissions do not apply there.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
					}else{
						getcamera();
					}
				} else {
					getcamera();
				}
			}
		}else{
			getcamera();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first result, the camera permission, decides; the storage results in the same
		// request are not read.
		if (requestCode == 1) {
			// An empty result array is ignored. Code 222 from the camera entry of the sheet is not
			// handled here, so after granting it the user has to pick the camera again.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getcamera();
			} else if (grantResults.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
				AssistantUtil.setPermission(CYDTActivity.this,"应用缺乏必要的相机权限，请先您手动设置后，再次尝试","1");
			}
		}
	}

	/**
	 * Run after each page load. The script sets every img element to a maximum width of 100% with
	 * automatic height so images fit the column; it needs JavaScript, which both WebViews enable.
	 */
	private void imgReset(WebView webview) {
		webview.loadUrl("javascript:(function(){" +
				"var objs = document.getElementsByTagName('img'); "
				+ "for(var i=0;i<objs.length;i++)  "
				+ "{"
				+ "var img = objs[i]; "
				+ "      img.style.maxWidth = '100%'; img.style.height = 'auto'; "
				+ " " + "}" + "})()");
	}
	/**
	 * Runs after initView, because it reads view and the method field set there. It starts the
	 * shared pool, creates the factory and its list service, styles the "stcy" header, sends the
	 * first request for "stdt" or "stcy", and installs the listener that receives every reply.
	 */
	@Override
	protected void initRecourse() {
		AssistantUtil.AddActivityList(this);
		poolManagernew.start();
		mFactory = new ListViewFactoryN(mTaskDatanew,poolManagernew);
		mListViewFactory = mFactory.createList();
		if(getIntent().getExtras().getString("method").equals("stcy")) {
			// Sizes are scaled from a 1080 px design width using integer math: on a 720 px screen
			// the ring is 245*720/1080 = 163 px (163.33 truncated) and the avatar 220*720/1080 =
			// 146 px.
			RelativeLayout.LayoutParams headparams =new RelativeLayout.LayoutParams(screenWidth*245/1080, screenWidth*245/1080);
			headparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			(view.findViewById(R.id.headback)).setLayoutParams(headparams);
			(view.findViewById(R.id.headback)).setPadding(5,5,5,5);
			LinearLayout.LayoutParams imgparams =new LinearLayout.LayoutParams(screenWidth*220/1080, screenWidth*220/1080);
			stlogo.setLayoutParams(imgparams);
			Log.e("usertype","usertype====77========++"+getIntent().getExtras().get("usertype"));
			// The ring drawable follows the usertype extra, which must be present. Two leader
			// values share one ring, the volunteer, male and female values each get their own, and
			// any other value gets border_round_org.
			if(getIntent().getExtras().get("usertype").toString().equals("发起者")||getIntent().getExtras().get("usertype").toString().equals("创始人")){
				((LinearLayout)view.findViewById(R.id.headback)).setBackgroundDrawable(getResources().getDrawable(R.drawable.border_round_r));
			}else{
				if(getIntent().getExtras().get("usertype").toString().equals("志愿者")){
					((LinearLayout)view.findViewById(R.id.headback)).setBackgroundDrawable(getResources().getDrawable(R.drawable.border_round_ztys));
				}else{
					if(getIntent().getExtras().get("usertype").toString().equals("男")){
						((LinearLayout)view.findViewById(R.id.headback)).setBackgroundDrawable(getResources().getDrawable(R.drawable.border_blue));
					}else{
						if(getIntent().getExtras().get("usertype").toString().equals("女")){
							((LinearLayout)view.findViewById(R.id.headback)).setBackgroundDrawable(getResources().getDrawable(R.drawable.border_fs));
						}else{
							((LinearLayout)view.findViewById(R.id.headback)).setBackgroundDrawable(getResources().getDrawable(R.drawable.border_round_org));
						}
					}
				}
			}
			AssistantUtil.loadCirclePic(CYDTActivity.this, getIntent().getExtras().get("headImg").toString(), stlogo,  R.drawable.user_headlist , 0 , getResources().getColor(R.color.headround));
			// Identity badges are added only when the identity extra exists, sized at 160/1080 of
			// the screen width.
			if(getIntent().getExtras().getString("identity")!=null) {
				AssistantUtil.IdentityAdd(CYDTActivity.this, getIntent().getExtras().getString("identity"), (LinearLayout) view.findViewById(R.id.headback), (LinearLayout) view.findViewById(R.id.identityl), screenWidth * 160 / 1080, 0);
			}
		}
		// Only these two screens load from the server at start; the others render purely from
		// extras.
		if(getIntent().getExtras().getString("method").equals("stdt")||getIntent().getExtras().getString("method").equals("stcy")) {
			executeTask(mPageNum + "", "10", method);
		}
		// Replies are dispatched by the method name executeTask gave the factory. Every branch
		// first checks view, so a reply arriving after onBackPressed is ignored.
		mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
			@Override
			public void backResult(String res, int type,String method) throws JSONException, Exception {
				Log.e("","res====77======"+method+"==++"+res);
				if (view == null) return;
				if(method.equals("GetMyOrganizationListApi")){
					// The member list is replaced wholesale by the parsed reply.
					List<SQST> list=ParseDataUtil.parseSQST(new JSONObject(res));
					mAdapter.setList(list);
				}else if(method.equals("GetCommentManagementListApi")){
					final JSONObject jsonobject = new JSONObject(res);
					if (jsonobject.optString("code").toString().equals("1")) {
						((TextView) view.findViewById(R.id.plnum)).setText("(" + jsonobject.optString("total").toString() + ")");
						((TextView) view.findViewById(R.id.plnums)).setText("评论(" + jsonobject.optString("total").toString() + ")");
						((TextView) view.findViewById(R.id.plno)).setVisibility(View.GONE);
						List<Diss> list=ParseDataUtil.parseDiss(new JSONObject(res));
						dissadapter.setList(list);
						// Comments are fetched five per page, so a total below 6 fits on one page:
						// the "more" link hides and the end text shows. For example, total 4 hides
						// it and total 8 shows it.
						if (Integer.parseInt(jsonobject.get("total").toString()) < 6) {
							((TextView) view.findViewById(R.id.plmore)).setVisibility(View.GONE);
							((TextView) view.findViewById(R.id.plno)).setVisibility(View.VISIBLE);
							((TextView) view.findViewById(R.id.plno)).setText("没有更多的评论了");
						} else {
							((TextView) findViewById(R.id.plmore)).setVisibility(View.VISIBLE);
						}
					} else {
						((TextView) view.findViewById(R.id.plno)).setVisibility(View.VISIBLE);
						((TextView) view.findViewById(R.id.plmore)).setVisibility(View.GONE);
					}
				}else if(method.equals("PraiseManagementAddApi")){
					Log.e("","res=========="+method+"==++"+res+"==");
					JSONObject jsonobject=new JSONObject(res);
					String code=jsonobject.optString("code").toString();
					// Code "1" means a like was added and "2" means it was removed. Each moves
					// dznum by one, updates the icon and label, and broadcasts "sxst" with target
					// 13 carrying the item id, the new count, the position extra and the status.
					if(code.equals("1")) {
						dznum=dznum+1;
						dzimg.setImageDrawable(getResources().getDrawable(R.drawable.dz_yes));
						((TextView)view.findViewById(R.id.dznum)).setTextColor(getResources().getColor(R.color.ztys));
						((TextView)view.findViewById(R.id.dznum)).setText("点赞(" + dznum+ ")");
						//点赞数量增加
						intent = new Intent("sxst");
						// bundle is an inherited field rather than a fresh Bundle, so keys from
						// earlier puts stay in it alongside these.
						bundle.putInt("target", 13);
						bundle.putString("dtid", getIntent().getExtras().getString("id"));
						bundle.putString("dznum", dznum + "");
						bundle.putString("position", getIntent().getExtras().getString("position"));
						bundle.putString("Status", "1");
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}else if(code.equals("2")){
						dznum=dznum-1;
						dzimg.setImageDrawable(getResources().getDrawable(R.drawable.dz_no));
						((TextView)view.findViewById(R.id.dznum)).setTextColor(getResources().getColor(R.color.hszt));
						((TextView)view.findViewById(R.id.dznum)).setText("点赞(" + dznum + ")");
						//取消点赞数量减少
						intent = new Intent("sxst");
						bundle.putInt("target", 13);
						bundle.putString("dtid", getIntent().getExtras().getString("id"));
						bundle.putString("dznum", dznum + "");
						bundle.putString("position", getIntent().getExtras().getString("position"));
						bundle.putString("Status", "2");
						intent.putExtras(bundle);
						sendBroadcast(intent);
					}
					AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.get("message").toString(), 100);
				}else if(method.equals("ReportManagementAddApi")) {
					final JSONObject jsonobject = new JSONObject(res);
					// On success the panel closes, the text clears and the page and bottom bar
					// return; on failure the panel stays open with the server message.
					if (jsonobject.optString("code").toString().equals("1")) {
						AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.optString("message").toString(), 100);
						imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
						diss_txt.setVisibility(View.GONE);
						discuss_edt.setText("");
						xq.setVisibility(View.VISIBLE);
						bt.setVisibility(View.VISIBLE);
					} else {
						AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.optString("message").toString(), 100);
					}
				}else if(method.equals("PostProposeAudit")){
					final JSONObject jsonobject = new JSONObject(res);
					// After a successful audit, a broadcast with target 4102 goes out. Approval
					// (firstflase) opens the "tzts" dialog, which offers to publish. Rejection
					// opens "lyts", whose confirm button finishes the activity.
					if (jsonobject.optString("code").toString().equals("1")) {
						intent = new Intent("sxst");
						bundle.putInt("target", 4102);
						intent.putExtras(bundle);
						sendBroadcast(intent);
						if(firstflase.isChecked()) {
							exitDialog(jsonobject.optString("message").toString(),"tzts",0);
						}else{
							exitDialog(jsonobject.optString("message").toString(),"lyts",0);
						}

					} else {
						AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.optString("message").toString(), 100);
					}
				}else if(method.equals("SocialWorkerLeaveMsgAdd")){

                    // The dialog closes and the send button re-enables before the reply is read,
                    // so a failed post can simply be sent again.
                    dialogprogress.dismiss();
                    ((TextView) view.findViewById(R.id.fs)).setClickable(true);
                    final JSONObject jsonobject = new JSONObject(res);
                    // On success the text, hdfile and the image grid are cleared, and the "lyts"
                    // dialog finishes the activity when confirmed.
                    if (jsonobject.optString("code").toString().equals("1")) {
						((MyEditText)view.findViewById(R.id.lymess)).setText("");
						hdfile="";
						listbitmap.clear();
						mGridView.getmAdapter().notifyDataSetChanged();
						exitDialog(jsonobject.optString("message").toString(),"lyts",0);
					} else {
						AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.optString("message").toString(), 100);
					}
				}else if(method.equals("CommentManagementAddApi")){
					Log.e("","res=========="+method+"==++"+res+"==");
					final JSONObject jsonobject = new JSONObject(res);
					// A successful comment closes the panel and reloads comments from page "0",
					// which refreshes the count and the list shown.
					if (jsonobject.optString("code").toString().equals("1")) {
						AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.optString("message").toString(), 100);
						imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
						diss_txt.setVisibility(View.GONE);
						discuss_edt.setText("");
						xq.setVisibility(View.VISIBLE);
						bt.setVisibility(View.VISIBLE);
						CYDTActivity.this.method="GetCommentManagementListApi";
						executeTask("0","10",CYDTActivity.this.method);
					} else {
						AssistantUtil.ShowToast2(CYDTActivity.this, jsonobject.optString("message").toString(), 100);
					}
				}
			}
		});
	}

	/**
	 * A member row tap opens STActivity for that row's id.
	 */
	@Override
	public void onItemClick(int position, SQST data,int views) {
		intent = new Intent(CYDTActivity.this,STActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id",""+data.getId().toString());
		intent.putExtras(bundle);
		startActivity(intent);
	}


	/**
	 * Builds a new params list for the named request and sets the method name, params, an empty
	 * IPv and the HTTP verb on the shared factory; init then sends it. The meaning of page and
	 * pageSize depends on the method. For a name not listed here no setter runs, but init is still
	 * called.
	 */
	private void executeTask(String page,String pageSize,String method) {
		params = new ArrayList<NameValuePair>();
		if(method.equals("GetMyOrganizationListApi")){//我的社群详情
			// tempDepId and Uid are inherited fields holding the current department and user.
			params.add(new BasicNameValuePair("deptId", tempDepId));
			params.add(new BasicNameValuePair("uid",getIntent().getExtras().getString("uid")));
			params.add(new BasicNameValuePair("page", page + ""));
			params.add(new BasicNameValuePair("pageSize", pageSize));
			mFactory.setMethod(method);
			mFactory.setParams(params);
			mFactory.setIPv("");
			mFactory.setHQFS("GET");
		}else if(method.equals("GetCommentManagementListApi")){
			params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("modularId", "1006"));
			params.add(new BasicNameValuePair("page", page));
			// Fixed at five, so the threshold of 6 in backResult means a second page exists.
			params.add(new BasicNameValuePair("pageSize", "5"));//暂定五条 状态
			mFactory.setMethod(method);
			mFactory.setIPv("");
			mFactory.setParams(params);
			mFactory.setHQFS("GET");
		}else if(method.equals("PostProposeAudit")){//处理议事
			params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
			// firsttrue (reject) sends status "2" and firstflase (approve) sends "1". The audit
			// button only calls this when one of them is checked.
			if(firsttrue.isChecked()){
				params.add(new BasicNameValuePair("status","2"));
			}else if(firstflase.isChecked()){
				params.add(new BasicNameValuePair("status","1"));
			}
			params.add(new BasicNameValuePair("auditMsg",((EditText) view.findViewById(R.id.audit)).getText().toString()));
			mFactory.setMethod(method);
			mFactory.setParams(params);
			mFactory.setIPv("");
			mFactory.setHQFS("POST");
		}else if(method.equals("PraiseManagementAddApi")){//点赞
			params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("modularId", "1006"));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("title", getIntent().getExtras().getString("title")));
			mFactory.setMethod(method);
			mFactory.setIPv("");
			mFactory.setParams(params);
			mFactory.setHQFS("POST");
		}else if(method.equals("SocialWorkerLeaveMsgAdd")){//留言 SocialWorkerLeaveMsgAdd，page 传的是留言内容
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("content", page));
			// Joins server paths with '#': ["a","b","c"] gives "a#b#c". An empty pathList leaves
			// hdfile as it was, which is "" at start and after a successful post.
			for (int i=0;i<pathList.size();i++){
				if(i==0){
					hdfile=pathList.get(i);
				}else{
					hdfile=hdfile+"#"+pathList.get(i);
				}
			}
			params.add(new BasicNameValuePair("imgUrl", hdfile));
			params.add(new BasicNameValuePair("SWId", getIntent().getExtras().getString("id")));
			mFactory.setMethod("SocialWorkerLeaveMsgAdd");
			mFactory.setParams(params);
			mFactory.setHQFS("POST");
			mFactory.setIPv("");
		}else if(method.equals("CommentManagementAddApi")){//活动详情评论
			params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("modularId", "1006"));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("title", getIntent().getExtras().getString("title")));
			params.add(new BasicNameValuePair("star", "5"));//暂定五分
			params.add(new BasicNameValuePair("content", discuss_edt.getText().toString()));
			mFactory.setMethod(method);
			mFactory.setParams(params);
			mFactory.setIPv("");
			mFactory.setHQFS("POST");
		}else if(method.equals("ReportManagementAddApi")){//活动详情举报
			params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("modularId", "1006"));
			params.add(new BasicNameValuePair("uid", Uid));
			params.add(new BasicNameValuePair("content", discuss_edt.getText().toString()));
			params.add(new BasicNameValuePair("title", getIntent().getExtras().getString("title")));
			mFactory.setMethod(method);
			mFactory.setIPv("");
			mFactory.setParams(params);
			mFactory.setHQFS("POST");
		}else if(method.equals("ActivityApplyCancel")){//取消活动
			params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
			params.add(new BasicNameValuePair("uid", Uid));
			Log.e("","res=========="+method+"==++=="+type);
			mFactory.setMethod(method);
			mFactory.setParams(params);
			mFactory.setIPv("");
			mFactory.setHQFS("POST");
		}
		// Sends the request configured above; the reply comes back through the listener set in
		// initRecourse.
		mListViewFactory.init();
	}
	/**
	 * Handles taps on every view registered in initView. Most actions lead to executeTask or to
	 * another activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.toolbar_back:
				onBackPressed();
				break;
			case R.id.boot:
				// Opens the dialer with the phone extra filled in; it does not place the call.
				startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel://"+getIntent().getExtras().getString("phone"))));
				break;
			case R.id.fs:
				// The same department and user comparison guards like, share, comment and report
				// below. When it matches, AssistantUtil.qhDialog is shown instead of the action.
				if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
					AssistantUtil.qhDialog(CYDTActivity.this);
				}else {
					if (((MyEditText) view.findViewById(R.id.lymess)).getText().toString().equals("")) {
						AssistantUtil.ShowToast2(this, "请输入留言", 100);
					}else {
                        // Showing the dialog and disabling the button keeps a second tap from
                        // starting another upload chain; the button is enabled again on a failure
                        // or when the message reply arrives.
                        dialogprogress.show();
                        ((TextView) view.findViewById(R.id.fs)).setClickable(false);
						if (listbitmap.size() > 0) {
							// 还有未上传的图片时先上传，从第一张未上传的开始
							if (listbitmap.size() > pathList.size()) {
								// Both branches set index to pathList.size(). With three images of
								// which one uploaded earlier, index becomes 1 and images 1 and 2
								// are sent.
								if (pathList.size() > 0) {
									index = pathList.size();
								} else {
									index = 0;
								}
								handler.sendEmptyMessage(0);
							} else {
								// Every image already has a server path, for example when only the
								// message post failed before, so the message posts directly.
								executeTask(((MyEditText)view.findViewById(R.id.lymess)).getText().toString(),"","SocialWorkerLeaveMsgAdd");
							}
						} else {
							executeTask(((MyEditText)view.findViewById(R.id.lymess)).getText().toString(),"","SocialWorkerLeaveMsgAdd");
						}
					}
				}
				break;
			// A rejection needs a reason; without one, the "ts" dialog asks for it and only closes
			// on confirm.
			case R.id.cjst://提交审核
				Log.e("audit","res====onActivityResult======"+firsttrue.isChecked()+"=="+((EditText) view.findViewById(R.id.audit)).getText().toString()+"+VolHeadImg.jpg+");
				if(firsttrue.isChecked()){//驳回
					if(((EditText) view.findViewById(R.id.audit)).getText().toString().equals("")){
						exitDialog("请输入驳回理由","ts",0);
					}else {
						method = "PostProposeAudit";
						executeTask("0","0",method);
					}
				}else if(firstflase.isChecked()){//通过
					method = "PostProposeAudit";
					executeTask("0","0",method);
				}
				break;
			case R.id.dz://点赞
				if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
					AssistantUtil.qhDialog(CYDTActivity.this);
				} else {
					method = "PraiseManagementAddApi";
					executeTask("0", "0", method);
				}
				break;
			// Opens the full comment list for this item under module 1006.
			case R.id.plmore://评论
				{
					Intent intent = new Intent(CYDTActivity.this, YLQListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", "动态评论");
					bundle.putString("title", getIntent().getExtras().getString("title" ));
					bundle.putString("modularId", "1006");
					bundle.putString("id", getIntent().getExtras().getString("id"));
					bundle.putString("method", "GetCommentManagementListApi");
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;

			// Opens the publish screen for this proposal; the orgId extra must be present, because
			// toString is called on it.
			case R.id.login://发布议事
				{
					Intent intent = new Intent(CYDTActivity.this,CreadSTActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("name","发布议事");
					bundle.putString("type","ys");
					bundle.putString("orgId",getIntent().getExtras().get("orgId").toString());
					bundle.putString("uid",Uid);
					bundle.putString("title",getIntent().getExtras().getString("title"));
					bundle.putString("content",getIntent().getExtras().getString("content"));
					bundle.putString("method","OrganizationPublishDiscuss");
					bundle.putString("id",getIntent().getExtras().getString("id"));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.d_share:
				if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")){
					AssistantUtil.qhDialog(CYDTActivity.this);
				}else {
					sharefun("");
				}
				break;
			// Opens the panel in comment mode. fous assigns imm, which the cancel, success and
			// back handlers later use to hide the keyboard.
			case R.id.pl:
				if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
					AssistantUtil.qhDialog(CYDTActivity.this);
				}else {
					type = "pl";
					tc_title.setText("评论");
					discuss_edt.setHint("请输入您的评论内容");
					fous();
					diss_txt.setVisibility(View.VISIBLE);
					diss_txt.startAnimation(AnimationUtils.loadAnimation(CYDTActivity.this, R.anim.evaluate_up));
					xq.setVisibility(View.GONE);
					bt.setVisibility(View.GONE);
				}
				break;
			case R.id.jb:
				if (tempDepId.equals("8510128") && !Uid.equals("16082599448888")) {
					AssistantUtil.qhDialog(CYDTActivity.this);
				}else {
					type = "jb";
					tc_title.setText("举报");
					discuss_edt.setHint("请输入您的举报内容");
					fous();
					diss_txt.setVisibility(View.VISIBLE);
					diss_txt.startAnimation(AnimationUtils.loadAnimation(CYDTActivity.this, R.anim.evaluate_up));
					xq.setVisibility(View.GONE);
					bt.setVisibility(View.GONE);
				}
				break;
			// The panel only opens through fous, so imm is set by the time this runs.
			case R.id.discuss_cancle://取消
				imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
				diss_txt.setVisibility(View.GONE);
				xq.setVisibility(View.VISIBLE);
				bt.setVisibility(View.VISIBLE);
				break;
			// Empty text is refused with a toast; otherwise type chooses between posting a comment
			// and a report.
			case R.id.discuss_fb:// 发布
				if(type.equals("pl")) {
					if ("".equals(discuss_edt.getText().toString())) {
						AssistantUtil.ShowToast2(CYDTActivity.this, getString(R.string.diss_null), 500);
					} else {
						method="CommentManagementAddApi";
						executeTask("","","CommentManagementAddApi");
					}
				}else if(type.equals("jb")){
					if ("".equals(discuss_edt.getText().toString())) {
						AssistantUtil.ShowToast2(CYDTActivity.this, "请填写举报内容！", 500);
					} else {
						method="ReportManagementAddApi";
						executeTask("","","ReportManagementAddApi");
					}
				}
				break;
		}
	}

	/**
	 * 分享
	 * @param text
	 */
	private void sharefun(String text){
		// Shares the page from the linkUrl extra with a fixed title, text and logo image through
		// AssistantUtil.showShare1.
		AssistantUtil.showShare1(CYDTActivity.this, "社区1+1分享", "我正在社区1+1查看活动简报，一起来关注吧！", getIntent().getExtras().getString("linkUrl").toString(),"https://www.community-app.example/images/logo.png", false, null,false);
	}

	/**
	 * 设置焦点
	 */
	private void fous(){
		// Makes the panel's field focusable and focused, then forces the keyboard open. imm is
		// stored for every later hide call in this activity.
		discuss_edt.setFocusable(true);
		discuss_edt.setFocusableInTouchMode(true);
		discuss_edt.requestFocus();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //显示键盘
		imm.showSoftInput(discuss_edt,InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Request code 0 (pick, before API 19) and 3 (pick, API 19 and later) decode the returned data
	 * URI whenever data is non-null. Code 1 (camera) decodes photoFile only when resultCode is -1,
	 * RESULT_OK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("","res====onActivityResult======"+method+"==+VolHeadImg.jpg+"+data);
		switch (requestCode){
			case 0:
				Log.e("IMAGE_REQUEST_CODE", "0"+picPath);
				if (data != null) {
					saveimg(data.getData());
				}
				break;
			case 1://相机
				if (resultCode == -1) {
					saveimg(photoFile);
				}else{
					Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
				}
				break;
			case 3:
				if(data!=null) {
					Log.e("SELECT_PIC_KITKAT", "3" + data.getData());
					saveimg(data.getData());
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes the whole image from the URI and writes it as an 80-quality JPEG into mDir. Each
	 * call appends one entry to both listbitmap and imglistPath and refreshes the grid, keeping
	 * the two lists the same length.
	 */
	private void saveimg(Uri img){
		Bitmap bitmap = null;
		ContentResolver cr = this.getContentResolver();
		try {
			InputStream is = cr.openInputStream(img);
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				try {
					if (is != null) is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			Calendar c = Calendar.getInstance();
			// Calendar months start at 0, hence the +1. Each part is padded to two digits, so
			// month 3 becomes "03" and 11 stays "11". The name is year, month, day, hour, minute
			// and second run together.
			String mMonth=((c.get(Calendar.MONTH) + 1)<10)? "0"+((c.get(Calendar.MONTH)+1)):""+((c.get(Calendar.MONTH)+1));
			String mDay=((c.get(Calendar.DAY_OF_MONTH))<10)? "0"+((c.get(Calendar.DAY_OF_MONTH))):""+((c.get(Calendar.DAY_OF_MONTH)));
			String hour=((c.get(Calendar.HOUR_OF_DAY))<10)? "0"+((c.get(Calendar.HOUR_OF_DAY))):""+((c.get(Calendar.HOUR_OF_DAY)));
			String minute=((c.get(Calendar.MINUTE))<10)? "0"+((c.get(Calendar.MINUTE))):""+((c.get(Calendar.MINUTE)));
			String seconend=((c.get(Calendar.SECOND))<10)? "0"+((c.get(Calendar.SECOND))):""+((c.get(Calendar.SECOND)));
			String imgName=c.get(Calendar.YEAR)+mMonth+mDay+hour+minute+seconend;
			tempFile= new File(mDir.getPath(),imgName+".jpg");
			if (bitmap != null) {
				try {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bos.flush();
					bos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			picPath=tempFile.getPath();
			listbitmap.add(bitmap);
			imglistPath.add(picPath);
			mGridView.getmAdapter().notifyDataSetChanged();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			AssistantUtil.ShowToast2(CYDTActivity.this, "图片读取失败", 500);
		}
	}


	/**
	 * Moves the upload result onto the handler as message 1, with the code in arg1 and the reply
	 * text in obj, so the chain continues on the main thread.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		Message msg = Message.obtain();
		Log.e("","res========responseCode=="+message+"=="+responseCode);
		msg.what = 1;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Uploads the image at index under the file name "pic.jpg" with no extra form fields,
	 * registering this activity for the result each time.
	 */
	private void toUploadFile() {
		UploadUtil uploadUtil = UploadUtil.getInstance();
		uploadUtil.setOnUploadProcessListener(this);
		HashMap<String, String> params = new HashMap<String, String>();
		uploadUtil.uploadFile(imglistPath.get(index),"pic.jpg", "https://www.community-app.example/api/appapisecure/DoWebuploaderImage", params);
	}

	/**
	 * Posts progress as message 3, which the handler's switch does not handle.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {
		Message msg = Message.obtain();
		msg.what = 3;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	/**
	 * Posts the file size as message 2, which the handler's switch does not handle.
	 */
	@Override
	public void initUpload(int fileSize) {
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	/**
	 * Receives the action sheet choice: 0 opens the image picker and 1 the camera. Camera
	 * permission is requested with code 222 on API 23 and later when missing.
	 */
	@Override
	public void onClick(int which) {
		switch (which){
			case 0:
				Intent intent=new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");//相片类型
				// Both request codes lead to the same saveimg call in onActivityResult.
				if (Build.VERSION.SDK_INT >= 19) {
					startActivityForResult(intent, 3);
				} else {
					startActivityForResult(intent, 0);
				}
				break;
			case 1:
				if (Build.VERSION.SDK_INT >= 23) {
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
					} else {
						openCamra();
					}
				} else {
					openCamra();
				}
				break;
		}
	}

	/**
	 * 生成uri
	 * @return
	 */
	private Uri createImageUri() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		} else {
			return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
		}
	}

	/**
	 * 打开照相机
	 */
	private void openCamra(){
		// On API 29 and later the photo goes to a new MediaStore row with a write grant, and only
		// when some camera app resolves the intent. Older versions use a file from
		// getOutputMediaFileUri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
			if (intent.resolveActivity(this.getPackageManager()) != null) { // 设置系统相机拍照后的输出路径
				photoFile = createImageUri();
				if (photoFile != null) {
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
					startActivityForResult(intent, 1);
				}
			}
		} else {
			photoFile=getOutputMediaFileUri();
			Log.e("photoFile","photoFile==="+photoFile);
			intent = new Intent();
			intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,photoFile);
			startActivityForResult(intent, 1);
		}
	}

	private Uri getOutputMediaFileUri(){
		// From API 24 the file is shared through a FileProvider with this authority; earlier
		// versions pass a plain file URI.
		return Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", getOutputMediaFile()) : Uri.fromFile(getOutputMediaFile());
	}


	/**
	 * Builds the fixed file DCIM/Iplus/pic.jpg, so every capture on this path reuses the same
	 * file; saveimg then copies it to a timestamped name in mDir.
	 */
	private File getOutputMediaFile() {
		// 以下是把缓存图片保存在SD卡上
		File mediaStorageDir = null;
		try {
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"Iplus");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 判断是否存在该目录，没有就立马创建一个
		if (mediaStorageDir == null || !mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		String path1 = mediaStorageDir.getPath() + File.separator + "pic.jpg";

		File mediaFile = null;
		try {
			// The file is returned only when isexitsPath reports true.
			if (true == isexitsPath(path1)) {
				mediaFile = new File(path1);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return mediaFile;
	}

	/*************
	 * 判断目录是否存在
	 *
	 * @param path
	 * @return
	 * @throws InterruptedException
	 *************/
	public boolean isexitsPath(String path) throws InterruptedException {
		// Splits on a single backslash. An Android path such as /storage/DCIM/Iplus/pic.jpg has
		// none, so there is one element, the loop creates no directory, and the name checked is
		// the path followed by two backslash characters. The method returns true unless such a
		// file exists.
		String[] pathname = path.split("\\\\");
		StringBuffer currentpath = new StringBuffer();
		for (int i = 0; i < pathname.length; i++) {
			currentpath.append(pathname[i]).append("\\\\");
			File fullyPath = new File(currentpath.toString());
			if (pathname.length - 1 != i) {
				if (!fullyPath.exists()) {
					fullyPath.mkdir();
					System.out.println("创建目录为：" + currentpath.toString());
					Thread.sleep(1500);
				}
			}
		}
		File fullyPath = new File(currentpath.toString());
		if (!fullyPath.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * Shows an in-layout message overlay. "ts" only closes. "lyts" finishes the activity on
	 * confirm. "tzts" opens the publish screen and finishes on confirm, or closes on cancel.
	 * "imgsc" deletes the image at point on confirm, or closes on cancel.
	 */
	private void exitDialog(String mess, final String type, final int point){
		Log.e("","res====exitDialog()======"+type+mess);
		(view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
		(view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
			// An empty click listener consumes taps on the overlay so the views beneath do not
			// receive them.
			@Override
			public void onClick(View v) {
			}
		});
		((TextView)view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
		((TextView)view.findViewById(R.id.tsmess)).setText(mess);
		if(type.equals("ts")||type.equals("lyts")||type.equals("tzts")||type.equals("imgsc")) {
			((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					(view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
					if(type.equals("lyts")){//留言提示
						finish();
					}else if(type.equals("tzts")){
						intent = new Intent(CYDTActivity.this,CreadSTActivity.class);
						bundle = new Bundle();
						bundle.putString("name","发布议事");
						bundle.putString("type","ys");
						bundle.putString("method","OrganizationPublishDiscuss");
						bundle.putString("orgId",getIntent().getExtras().get("orgId").toString());
						bundle.putString("uid",Uid);
						bundle.putString("title",getIntent().getExtras().getString("title"));
						bundle.putString("content",getIntent().getExtras().getString("content"));
						bundle.putString("id",getIntent().getExtras().getString("id"));
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if(type.equals("imgsc")){
						// pathList holds paths only for images already uploaded, so it can be
						// shorter. With three images of which one uploaded, deleting point 2
						// leaves pathList alone and removes index 2 from the other two lists.
						if(pathList!=null&&pathList.size()>point){
							pathList.remove(point);
						}
						imglistPath.remove(point);
						listbitmap.remove(point);
						mGridView.getmAdapter().notifyDataSetChanged();
					}

				}
			});
		}
		if(type.equals("tzts")||type.equals("imgsc")) {
			((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					(view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
				}
			});
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// Clearing view makes the handler and reply listener ignore results that arrive after
		// leaving.
		if (view != null) {
			view = null;
		}
		// imm exists only after fous ran, which happens only when the comment or report panel was
		// opened.
		if (imm!=null){
			imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0); //强制隐藏键盘
		}
		System.gc();
		finish();
	}
	@Override
	protected void handlerPassMsg(int id, int position, Object obj) {
	}
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * WebView
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			imgReset(view);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith("http")){
				AssistantUtil.Jump(CYDTActivity.this,"详情",1,url,"","","0");
			}
			return true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 触碰屏幕的时候收起输入法
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch
		// still reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {/* 隐藏软键盘 */
				hideKeyboard(v.getWindowToken());
				if(imm!=null){
					imm.hideSoftInputFromWindow(discuss_edt.getWindowToken(), 0);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	// 是否隐藏输入法
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Compares the touch point with the focused EditText's window bounds. A field at left 40,
		// top 600, 1000 wide and 120 tall keeps the keyboard for a touch at (500, 650) and hides
		// it for (500, 500). The strict comparisons count a touch on the edge as outside.
		if (v instanceof EditText) { /* 实例化EditText */
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}
	// 强制隐藏键盘
	private void hideKeyboard(IBinder token) {
		// A null token, meaning nothing is focused, leaves the keyboard as it is.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Progress dialog with an animated image. It cannot be dismissed by a touch outside, but the
	 * back key cancels it.
	 */
	private Dialog ShowMyDialog() {
		Dialog dialog = new Dialog(this, R.style.theme_dialog_alert);
		View dialogview = LayoutInflater.from(this).inflate(R.layout.window_layout, null);
		AnimationDrawable drawable = (AnimationDrawable) ((ImageView) dialogview.findViewById(R.id.progressbar)).getDrawable();
		if (drawable != null && !drawable.isRunning()) {
			drawable.start();
		}
		dialog.setContentView(dialogview);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		return dialog;
	}

	/**
	 * Wraps the image grid, whose adapter draws from the activity's listbitmap;
	 * notifyDataSetChanged on it after any list change redraws the cells.
	 */
	private class ConvenienceGridView {
		private LayoutInflater mInflater = null;
		private View view;
		private CustomAdapter mAdapter;
		private GridView lv=null;

		public ConvenienceGridView(Context context) {
			mInflater = LayoutInflater.from(context);
			view = mInflater.inflate(R.layout.gridview, null);
			lv=(GridView)view.findViewById(R.id.cs_gv);
			mAdapter = new CustomAdapter();
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		public View getView() {
			return view;
		}

		public CustomAdapter getmAdapter() {
			return mAdapter;
		}


		public class ViewHolder {
			private ImageView img,cancle;
		}

		public class CustomAdapter extends BaseAdapter {
			private ViewHolder hodler;
			@Override
			public int getCount() {
				// Always three cells, which caps the images a message can carry at three.
				return 3;
			}
			@Override
			public Object getItem(int position) {
				return position;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				Log.e("listbitmap","listbitmap======"+listbitmap.size()+"+++"+position);
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.grid_discuss_items, null);
					hodler = new ViewHolder();
					hodler.img = (ImageView) convertView.findViewById(R.id.img);
					hodler.cancle = (ImageView) convertView.findViewById(R.id.cancle);
					convertView.setTag(hodler);
				} else {
					hodler = (ViewHolder) convertView.getTag();
				}
				// Cells below listbitmap.size() show an image and a delete icon, the next cell
				// shows the add placeholder, and the rest are blank. With one image: cell 0 is the
				// image, cell 1 is add, cell 2 is blank.
				if(listbitmap.size()>position){
					hodler.img.setImageBitmap(listbitmap.get(position));
					hodler.cancle.setVisibility(View.VISIBLE);
					hodler.cancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming this dialog removes this position from pathList (when it
							// has that many entries), imglistPath and listbitmap.
							exitDialog("是否删除图片",  "imgsc",position);
						}
					});
				}else{
					hodler.cancle.setVisibility(View.GONE);
					if(position<3){
						if (position == listbitmap.size()){
							hodler.img.setImageDrawable(getResources().getDrawable(R.drawable.photo_default));
						}else{
							hodler.img.setImageDrawable(null);//避免下拉滚动奔贝回收，出现bug
						}
					}else{
						hodler.img.setImageDrawable(null);//避免下拉滚动奔贝回收，出现bug
					}
				}
				return convertView;
			}
		}
	}
}
