package com.drareto.Iplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.AboutSetingActivity;
import com.drareto.Iplus.CommCellAddressSelectActivity;
import com.drareto.Iplus.FeedbackActivity;
import com.drareto.Iplus.Helpers.PersonalCenterHelper;
import com.drareto.Iplus.IndividualActivity;
import com.drareto.Iplus.PersonSettingActivity;
import com.drareto.Iplus.PersonalCenterModifyData;
import com.drareto.Iplus.PersonalListActivity;
import com.drareto.Iplus.R;
import com.drareto.Iplus.SYSTypeListActivity;
import com.drareto.Iplus.YLQListActivity;
import com.drareto.Iplus.customAdapter.PerMangRecyAdapter;
import com.drareto.Iplus.model.PerMang;
import com.drareto.Iplus.model.UserInfo;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment implements
		View.OnClickListener, PersonalCenterHelper.PersonalCenterHelperListener ,PerMangRecyAdapter.perItemsListener{

	private View root;
	private Bitmap bt = null;
	private Bitmap scanBt = null;

	private ImageView avatarImg;

	private TextView name;
	private TextView depName;
	private PersonalCenterHelper mCenterHelper;
	private UserInfo userInfo = null;
	private String method;

	private DataUpdateBroadcastReceiver mBroadcastReceiver = null;// 个人中心广播
	private LinearLayout identityl;
	private String isVolunteers = "0",loginState;
	private RecyclerView perRec;
	private PerMangRecyAdapter perAdapter;
	private List<PerMang> permangList=new ArrayList<>(),allList=new ArrayList<>();

    private RefreshLayout mRefreshLayout;//下拉刷新
    /**
     * Captures the looper of the thread that creates the fragment. MyHandler posts to it, so
     * initData and parsemess run on that thread rather than inside the helper callback.
     */
    public Looper looper = Looper.myLooper();
    public MyHandler mHandler = new MyHandler(looper);
    public Message msg = null;

	@Override
	protected View initView() {
		//1-登陆
		loginState=mUtil.queryData(getActivity(), "LoginStatus");
		root = (View) getActivity().getLayoutInflater().inflate(
				R.layout.personal_center, null);
        ImageView cen=(ImageView) root.findViewById(R.id.center_top1);
		cen.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_top1));
		if("1".equals(loginState)){
			initAlreadyLoginComponent();
		}else{
			initNoLoginComponent();
		}

		return root;
	}

	private void initNoLoginComponent(){
		RelativeLayout perR = (RelativeLayout) root.findViewById(R.id.perR);
		perR.setOnClickListener(this);
		final LinearLayout share = (LinearLayout) root.findViewById(R.id.linshare);
		share.setOnClickListener(this);
		final ImageView mess = (ImageView) root.findViewById(R.id.mess);
		mess.setOnClickListener(this);
		final LinearLayout xx = (LinearLayout) root.findViewById(R.id.linxxfk);
		xx.setOnClickListener(this);
		final ImageView seting = (ImageView) root.findViewById(R.id.seting);
		seting.setOnClickListener(this);
		perAdapter=new PerMangRecyAdapter(getActivity());
	}

	private void initAlreadyLoginComponent(){
		avatarImg = (ImageView) root.findViewById(R.id.userimg);
		RelativeLayout head = (RelativeLayout) root.findViewById(R.id.head);
		LinearLayout headBack=(LinearLayout) root.findViewById(R.id.headback);
		identityl = (LinearLayout) root.findViewById(R.id.identityl);
		// Sizes scale from a 1080 px-wide design. On a 720 px screen the frame is 200*720/1080 =
		// 133 px and the avatar is 185*720/1080 = 123 px, with integer division.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				screenWidth * 200 / 1080, screenWidth * 200 / 1080);
		lp.setMargins(0, 10, 0, 0);
		head.setLayoutParams(lp);
		headBack.setLayoutParams(new RelativeLayout.LayoutParams(
				screenWidth * 200 / 1080, screenWidth * 200 / 1080));
		headBack.setPadding(5, 5, 5, 5);
		LinearLayout.LayoutParams headpe = new LinearLayout.LayoutParams(
				screenWidth * 185 / 1080, screenWidth * 185 / 1080);
		avatarImg.setLayoutParams(headpe);
		name = (TextView) root.findViewById(R.id.per_name);
		depName = (TextView) root.findViewById(R.id.depName);

		RelativeLayout perR = (RelativeLayout) root.findViewById(R.id.perR);
		perR.setOnClickListener(this);
		final RelativeLayout wdpl = (RelativeLayout) root.findViewById(R.id.wdpl);
		wdpl.setOnClickListener(this);
		final ImageView mess = (ImageView) root.findViewById(R.id.mess);
		mess.setOnClickListener(this);
		final ImageView pm = (ImageView) root.findViewById(R.id.pm);
		pm.setOnClickListener(this);
		final LinearLayout xx = (LinearLayout) root.findViewById(R.id.linxxfk);
		xx.setOnClickListener(this);
		final LinearLayout wdsc = (LinearLayout) root.findViewById(R.id.wdsc);
		wdsc.setOnClickListener(this);
		final ImageView seting = (ImageView) root.findViewById(R.id.seting);
		seting.setOnClickListener(this);
		final LinearLayout share = (LinearLayout) root.findViewById(R.id.linshare);
		share.setOnClickListener(this);
		final ImageView volType = (ImageView) root.findViewById(R.id.vol_type);
		volType.setOnClickListener(this);
		TextView pmtxt = (TextView) root.findViewById(R.id.pmtxt);
		String rank="<font color='#FFFFFF'>个人排名</font><br><font color='#FF0000'>";
		// A rank longer than three digits drops its last three and shows "000+", so "12345"
		// becomes "12000+". Shorter ranks are shown unchanged.
		if(mUtil.queryData(getActivity(), "Rank").length()>3){
			rank+=mUtil.queryData(getActivity(),
					"Rank").substring(0,mUtil.queryData(getActivity(),
					"Rank").length()-3)+"000+</font>";
		}else{
			rank+=mUtil.queryData(getActivity(),
					"Rank")+"</font>";
		}
		pmtxt.setText(Html.fromHtml(rank));

		PerMang perMang3=new PerMang();
		perMang3.setName("我的益趣秀");
		perMang3.setType("WDYQX");
		perMang3.setImage("wd_sc");
		permangList.add(perMang3);

		PerMang perMang=new PerMang();
		perMang.setName("我的积分");
		perMang.setType("WDSC");
		permangList.add(perMang);

		PerMang perMang1=new PerMang();
		perMang1.setName("我的券包");
		perMang1.setType("WDQB");
		permangList.add(perMang1);

		PerMang perMang2=new PerMang();
		perMang2.setName("我的活动");
		perMang2.setType("WDHD");
		permangList.add(perMang2);


		PerMang perMang5=new PerMang();
		perMang5.setName("我的组织");
		perMang5.setType("WDST");
		perMang5.setImage("wd_st");
		permangList.add(perMang5);

		PerMang perMang6=new PerMang();
		perMang6.setName("居住地址");
		perMang6.setType("JZDZ");
		perMang6.setImage("jzdz");
		permangList.add(perMang6);

		Log.e("method","permangList==="+permangList);
		perAdapter=new PerMangRecyAdapter(getActivity());
		perAdapter.setItemsListener(this);
		allList.clear();
		allList.addAll(permangList);
		Log.e("method","permangList=0=allList="+permangList.size()+allList.size());
		// Pads the grid with blank items so the last row of four columns is full. With the six
		// entries above, 6 % 4 = 2, so i = 2 and the list holds 8. When the count is already a
		// multiple of four, i is 4 and a whole blank row is appended.
		int i=4-allList.size()%4;
		for (int j=0;j<i;j++){
			PerMang item=new PerMang();
			item.setImage("");
			item.setType("");
			allList.add(item);
		}
		perAdapter.setList(allList);
		perRec= (RecyclerView) root.findViewById(R.id.permang_list);
		perRec.setAdapter(perAdapter);
		perRec.addItemDecoration(new GridSpacingItemDecoration(1,1,true));
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int pos=position;
				// Every cell takes one of the four columns. Only position allList.size() + 2 (10
				// for eight items) spans three.
				if(pos==allList.size()+2){
					return 3;
				}
				return 1;
			}
		});
		perRec.setLayoutManager(layoutManager);

		depName.setVisibility(View.VISIBLE);
		// mCenterHelper must exist before executeReq below, which calls it without a check. The
		// logged-out layout never creates it, so executeReq is reached only from this branch, its
		// receiver, its refresh listener and the helper's own callback.
		mCenterHelper = new PersonalCenterHelper(getActivity(),
				poolManagernew, mTaskDatanew);
		mCenterHelper.setmCenterHelperListener(this);
		/*获取用户信息*/
		method="GetIPlusUserInfo";
		executeReq();
		// 注册广播接收器
		mBroadcastReceiver = new DataUpdateBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sxst");
		// Only this branch registers the receiver. onDestroy unregisters only when
		// mBroadcastReceiver is non-null, which covers the logged-out case.
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
		//下拉刷新
		mRefreshLayout = (RefreshLayout) root.findViewById(R.id.sw);
		View view = getActivity().getLayoutInflater().inflate(R.layout.headerview, null);//下拉刷新布局
		ImageView progressbar = (ImageView) view.findViewById(R.id.progressbar);
		AnimationDrawable animationDrawable = (AnimationDrawable) progressbar.getDrawable();
		if (animationDrawable != null && !animationDrawable.isRunning()){
			animationDrawable.start();
		}
		mRefreshLayout.setRefreshHeader(view);
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					/*获取用户信息*/
					method="GetIPlusUserInfo";
					executeReq();
					// The spinner is closed after a fixed 3000 ms, whatever the outcome of the
					// request.
					mRefreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mRefreshLayout.refreshComplete();// 一次刷新完成
						}
					}, 3000);
				}
			});
		}
	}

	protected void initData() {
		// The returned flag is compared with "1". It picks the badge image here and decides which
		// volunteer page vol_type opens.
		isVolunteers = AssistantUtil.IdentityGet(getActivity(), mUtil.queryData(getActivity(), "Identity"), (LinearLayout) root.findViewById(R.id.headback),
				identityl, 160, 15, "Volunteers");
		if (isVolunteers.equals("1")){
			((ImageView) root.findViewById(R.id.vol_type)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.vol_vip));
		}else{
			((ImageView) root.findViewById(R.id.vol_type)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.vol_vip_no));
		}
		String UserName = String
				.valueOf(mUtil.queryData(getActivity(),"UserName"));
		// String.valueOf turns a null stored name into "null", so a missing name leaves the label
		// unchanged.
		if (!"null".equals(UserName)) {
			name.setText(UserName);
		}
		String dept = mUtil.queryData(getActivity(), "DeptName");
		if (!"null".equals(dept) && !"".equals(dept)){
			depName.setText(dept);
		}
		// Any value other than "男", including an empty one, shows the girl icon.
		if(mUtil.queryData(getActivity(),"Sex").equals("男")){
			ImageView sex=(ImageView)root.findViewById(R.id.sex);
			sex.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_boy));
		}else{
			ImageView sex=(ImageView)root.findViewById(R.id.sex);
			sex.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_girl));
		}

		TextView pmtxt = (TextView) root.findViewById(R.id.pmtxt);
		String rank="<font color='#FFFFFF'>个人排名</font><br><font color='#FF0000'>";
		if(mUtil.queryData(getActivity(), "Rank").length()>3){
			rank+=mUtil.queryData(getActivity(),
					"Rank").substring(0,mUtil.queryData(getActivity(),
					"Rank").length()-3)+"000+</font>";
		}else{
			rank+=mUtil.queryData(getActivity(),
					"Rank")+"</font>";
		}
		pmtxt.setText(Html.fromHtml(rank));
		downingAvatar();
	}

	protected void handlerPassMsg(int msgId, Object data) {
		// Messages that arrive once root is null are ignored.
		if (root != null) {
			switch (msgId) {
				case 1:// 获取个人信息
					initData();
					break;
				case 4:// 消息总数
					parsemess(data.toString());
					break;
			}
		}
	}

	/**
	 * Code "1" with total "0" hides the new-message dot, and any other total shows it. Any other
	 * code hides it. The total is then broadcast on "sxst" with target 4112 and passed to
	 * setBadgeCount. A missing or non-numeric total makes parseInt throw, and the catch then hides
	 * the dot and sends 0 instead.
	 */
	private void parsemess(String data) {
		try {
			JSONObject obj = new JSONObject(data);
			String type = obj.optString("code").toString();
			String num=obj.optString("total").toString();
			if ("1".equals(type)){
				if (num.equals("0")) {
					TextView xxnew = (TextView) root.findViewById(R.id.xxnew);
					xxnew.setVisibility(View.GONE);
				} else {
					TextView xxnew = (TextView) root.findViewById(R.id.xxnew);
					xxnew.setVisibility(View.VISIBLE);
				}
			}else{
				TextView xxnew = (TextView) root.findViewById(R.id.xxnew);
				xxnew.setVisibility(View.GONE);
			}
			intent = new Intent("sxst");
			// bundle is the shared field, not a fresh Bundle, so keys put by earlier clicks stay
			// in it alongside target and num.
			bundle.putInt("target",4112);
			bundle.putInt("num",Integer.parseInt(obj.optString("total")));
			intent.putExtras(bundle);
			getActivity().sendBroadcast(intent);
			AssistantUtil.setBadgeCount(null, getActivity(), Integer.parseInt(obj.optString("total")));
		} catch (JSONException | NumberFormatException e) {
			TextView xxnew = (TextView) root.findViewById(R.id.xxnew);
			xxnew.setVisibility(View.GONE);
			intent = new Intent("sxst");
			bundle.putInt("target",4112);
			bundle.putInt("num", 0);
			intent.putExtras(bundle);
			getActivity().sendBroadcast(intent);
			AssistantUtil.setBadgeCount(null, getActivity(), 0);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

            case R.id.linxxfk://信息反馈
                LinearLayout xx = (LinearLayout) root
                        .findViewById(R.id.linxxfk);
                xx.setClickable(false);
                intent = new Intent(getActivity(), FeedbackActivity.class);
                bundle.putString("target","0");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.mess://消息
                if("1".equals(loginState)){
                ImageView mess = (ImageView) root.findViewById(R.id.mess);
                mess.setClickable(false);
                intent = new Intent(getActivity(), SYSTypeListActivity.class);
                getActivity().startActivity(intent);
                }else{
                	mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.perR://修改个人信息
                if ("1".equals(loginState)) {
                    RelativeLayout perR = (RelativeLayout) root
                            .findViewById(R.id.perR);
                    // 防止重复点击，点击后先设置不能点击，再跳转，最后再恢复点击
                    perR.setClickable(false);
                    intent = new Intent(getActivity(), PersonalCenterModifyData.class);
                    startActivity(intent);
                }else{
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.pm://个人排名
                ImageView pm = (ImageView) root.findViewById(R.id.pm);
                // 防止重复点击，点击后先设置不能点击，再跳转，最后再恢复点击
                pm.setClickable(false);
                intent = new Intent(getActivity(), IndividualActivity.class);
                bundle = new Bundle();
                bundle.putString("name","个人排名");
                bundle.putString("method","GetUserCommentList");
                bundle.putString("id", tempDepId);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;
            case R.id.wdpl://我的评论
                RelativeLayout rl = (RelativeLayout) root
                        .findViewById(R.id.wdpl);
                // 防止重复点击，点击后先设置不能点击，再跳转，最后再恢复点击
                rl.setClickable(false);
                intent = new Intent(getActivity(), YLQListActivity.class);
                bundle = new Bundle();
                bundle.putString("name","我的评论");
                bundle.putString("type","查看");
                bundle.putString("method","GetUserCommentList");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

                break;
            case R.id.vol_type://志愿者
                if ("1".equals(loginState)) {
                    if(tempDepId.equals("8510128")&&!Uid.equals("16082599448888")){
                        AssistantUtil.qhDialog(getActivity());
                    }else {
                        ImageView volType = (ImageView) root.findViewById(R.id.vol_type);
                        volType.setClickable(false);
                        if (isVolunteers.equals("1")) {
                            // The uid comes from Uid, set by the last user-info reply, and the
                            // deptId from tempDepId.
                            AssistantUtil.Jumpweb(getActivity(), "志愿者证", 5, "https://portal.example/Volunteers/Certificate?deptId=" + tempDepId + "&uid="+Uid, "", "", "0");
                        } else {
                            AssistantUtil.Jumpweb(getActivity(), "申请成为志愿者", 5, "https://portal.example/Volunteers/Apply?uid=" + Uid + "&deptId=" + tempDepId, "", "", "0");
                        }
                    }
                }else{
                    mUtil.notLoginingDialog(getActivity());
                }
                break;
            case R.id.seting://设置
                ImageView seting = (ImageView) root.findViewById(R.id.seting);
                // 防止重复点击，点击后先设置不能点击，再跳转，最后再恢复点击
                seting.setClickable(false);
                intent = new Intent(getActivity(), PersonSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.wdsc://我的收藏
                LinearLayout wdsc = (LinearLayout) root
                        .findViewById(R.id.wdsc);
                // 防止重复点击，点击后先设置不能点击，再跳转，最后再恢复点击
                wdsc.setClickable(false);
                intent = new Intent(getActivity(), YLQListActivity.class);
                bundle = new Bundle();
                bundle.putString("name","我的收藏");
                bundle.putString("method","GetCollectionManagementListApi");
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

                break;
            case R.id.linshare://关于
                LinearLayout share = (LinearLayout) root.findViewById(R.id.linshare);
                // 防止重复点击，点击后先设置不能点击，再跳转，最后再恢复点击
                share.setClickable(false);
                intent = new Intent(getActivity(), AboutSetingActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
		}
	}

	private void downingAvatar() {
		AssistantUtil.mkdir(getActivity());

		// 头像图片地址
		String headimg = mUtil.queryData(getActivity(), "HeadImg");
		if (!"".equals(headimg))
			 AssistantUtil.loadCirclePic(getActivity(),headimg,avatarImg,R.drawable.user_head,0,getActivity().getResources().getColor(R.color.headround));
		}

	@Override
	public void onDetach() {
		super.onDetach();
		if (scanBt != null && !scanBt.isRecycled()) {
			scanBt.isRecycled();
			scanBt = null;
		}
		if (bt != null && !bt.isRecycled()) {
			bt.isRecycled();
			bt = null;
		}
	}

	protected void executeReq() {
		String uid=mUtil.queryData(getActivity(), "Uid");
		Log.e("method","method=================="+method);
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// Only these two method values send a request, and any other value does nothing. The
		// user-info request also hands tempDepId to the helper.
		if (method.equals("GetIPlusUserInfo")) {//获取用户信息
			param.add(new BasicNameValuePair("uid", uid));
			mCenterHelper.setDeptId(tempDepId);
			mCenterHelper.getRefreshUsersData("GetIPlusUserInfo", param);
		} else if (method.equals("GetJPushMessageCount")) {//获取消息总数
			param.add(new BasicNameValuePair("uid", uid));
			mCenterHelper.getRefreshUsersData("GetJPushMessageCount", param);
		}
	}

	@Override
	public void bacPersonalCenterData(int type, String data)
			throws JSONException {
		// When root is null the reply is dropped and no message-count request follows.
		if (root != null) {
			if (1 == type) {
				Log.e("method","method========12=========="+method+data);
				JSONObject jo = new JSONObject(data);
				String code = jo.optString("code").toString();
				if ("1".equals(code)) {
					// detail arrives as a string holding a one-element JSON array. The first and
					// last characters are cut off to leave the object, so "[{\"uid\":\"7\"}]"
					// becomes "{\"uid\":\"7\"}". A detail shorter than two characters makes
					// substring throw StringIndexOutOfBoundsException, which is not a
					// JSONException.
					String jobjstr = jo.optString("detail").toString()
							.substring(1, jo.optString("detail").toString().length() - 1);
					JSONObject Obj = new JSONObject(jobjstr);
					userInfo = new UserInfo();
					userInfo.setId(Obj.optString("id").toString());
					userInfo.setUid(Obj.optString("uid").toString());
					userInfo.setPhone(Obj.optString("phone").toString());
					userInfo.setType(Obj.optString("isVolunteers").toString());
					userInfo.setUserName(Obj.optString("userName").toString());
					userInfo.setHeadImg(Obj.optString("headImg").toString());
					userInfo.setSex(Obj.optString("sex").toString());
					userInfo.setAge(Obj.optString("age").toString());
					userInfo.setQQ(Obj.optString("qq").toString());
					userInfo.setWeChat(Obj.optString("weChat").toString());
					userInfo.setDeptId(Obj.optString("deptId").toString());
					userInfo.setDeptName(Obj.optString("deptName").toString());
					userInfo.setVillDeptId(Obj.optString("villDeptId").toString());
					userInfo.setStatus(Obj.optString("status").toString());
					userInfo.setLoginStatus(Obj.optString("loginStatus").toString());
					userInfo.setIsInsiders(Obj.optString("isInsiders").toString());
					userInfo.setRank(Obj.optString("rank").toString());
					userInfo.setIntegral(Obj.optString("integral").toString());
					userInfo.setIntegralUsable(Obj.optString("integralUsable").toString());
					userInfo.setIntegralExchange(Obj.optString("integralExchange").toString());
					userInfo.setIdentity(Obj.optString("identity").toString());
					Uid=Obj.optString("uid").toString();
					Log.e("method","======deptId============"+Obj.optString("deptId")+mUtil.queryData(getActivity(), "DeptId")+!Obj.optString("deptId").equals(mUtil.queryData(getActivity(), "DeptId")));
					// The reply's deptId is compared with the stored DeptId before storeUsersInfo
					// below runs. When they differ, the new id is saved as tempDepId and target
					// 4113 is broadcast on "sxst".
					if(!Obj.optString("deptId").equals(mUtil.queryData(getActivity(), "DeptId"))){
						Log.e("method","======deptId============"+Obj.optString("deptId")+mUtil.queryData(getActivity(), "DeptId"));
						/*保存当前城区编号*/
						editor = settings.edit();
						editor.putString("tempDepId", Obj.optString("deptId").toString());
						editor.commit();
						Log.e("method","======deptId===========1="+Obj.optString("deptId")+mUtil.queryData(getActivity(), "DeptId"));
						intent = new Intent("sxst");
						bundle.putInt("target",4113);
						intent.putExtras(bundle);
						getActivity().sendBroadcast(intent);
					}else{
						Log.e("method","======deptId===========2="+Obj.optString("deptId")+mUtil.queryData(getActivity(), "DeptId"));
					}
					AssistantUtil.storeUsersInfo(userInfo, getActivity());// 存储用户常用信息
				}
				// This runs whether or not code was "1", so the message-count request always
				// follows the user-info reply. executeReq reads the shared method field, so method
				// must be set first. Message 1 then refreshes the header from stored values on the
				// handler's looper.
				method="GetJPushMessageCount";//获取消息总数
				executeReq();
				// What 1 carries no payload, because initData reads only stored values. For what 4
				// below, obj is the raw reply, which parsemess parses.
				msg = mHandler.obtainMessage(1, 1, 1, "");
				mHandler.sendMessage(msg);
			}
			else if (4 == type) {// 获取消息总数
				msg = mHandler.obtainMessage(4, 1, 1, data);
				mHandler.sendMessage(msg);
			}
		}
	}

	/*更新数据*/
	private void intdata(){
		/*保存当前城区编号*/
		tempDepId=mUtil.queryData(getActivity(), "DeptId");
		String dept = mUtil.queryData(getActivity(), "DeptName");
		if (!"null".equals(dept) && !"".equals(dept)){
			depName.setText(dept);
		}
		if(mUtil.queryData(getActivity(),"Sex").equals("男")){
			ImageView sex=(ImageView)root.findViewById(R.id.sex);
			sex.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_boy));
		}else{
			ImageView sex=(ImageView)root.findViewById(R.id.sex);
			sex.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_girl));
		}
		/*获取用户信息*/
		method="GetIPlusUserInfo";
		// tempDepId was re-read from the stored DeptId above, so this request carries the newly
		// chosen district.
		executeReq();
	}

	/**
	 * Listens on "sxst", the same action this fragment sends. Targets 4112 and 4113 sent from here
	 * match no branch below and are ignored.
	 */
	class DataUpdateBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 根据广播更新界面
			int target = intent.getExtras().getInt("target");
			 if (15 == target) {// 更改用户信息，更新头像
				downingAvatar();
				String UserName = intent.getExtras().getString("UserName");
				name.setText(UserName);
				if(mUtil.queryData(getActivity(),"Sex").equals("男")){
					ImageView sex=(ImageView)root.findViewById(R.id.sex);
					sex.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_boy));
				}else{
					ImageView sex=(ImageView)root.findViewById(R.id.sex);
					sex.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.center_girl));
				}
			}
			else if (4105 == target) {
				//消息
				int type=intent.getExtras().getInt("num");
				// A num above zero shows the dot. Zero, or a missing key (getInt then gives 0),
				// hides it.
				if (type > 0) {
					TextView xxnew = (TextView) root.findViewById(R.id.xxnew);
					xxnew.setVisibility(View.VISIBLE);
				} else {
					TextView xxnew = (TextView) root.findViewById(R.id.xxnew);
					xxnew.setVisibility(View.GONE);
				}
			}
			else if (400+4 == target || 400+5 == target) {//更新城区
				// Targets 404 and 405 both reload the district and fetch user info again.
				intdata();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes clickable again every view that onClick disables before starting an activity.
		// perAdapter is created in both layouts, so it is never null here.
		perAdapter.setloding();
		//防止重复点击
		(root.findViewById(R.id.pm)).setClickable(true);
		(root.findViewById(R.id.vol_type)).setClickable(true);
		(root.findViewById(R.id.wdsc)).setClickable(true);
		(root.findViewById(R.id.wdpl)).setClickable(true);
		(root.findViewById(R.id.seting)).setClickable(true);
		(root.findViewById(R.id.mess)).setClickable(true);
		(root.findViewById(R.id.perR)).setClickable(true);
		(root.findViewById(R.id.linxxfk)).setClickable(true);
		(root.findViewById(R.id.linshare)).setClickable(true);
	}

	@Override
	public void onmenuClick(String menuName, String menuCode, int position) {

		// A logged-out tap calls setloding and shows the login prompt instead of opening a page.
		if("1".equals(loginState)){
			if(menuCode.equals("WDST")){//我的组织
				intent = new Intent(getActivity(), YLQListActivity.class);
				bundle = new Bundle();
				bundle.putString("name","我的组织");
				bundle.putString("method","GetUserOrganizationList");
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}else  if(menuCode.equals("WDSC")){//我的积分
				intent = new Intent(getActivity(), YLQListActivity.class);
				bundle = new Bundle();
				bundle.putString("name","我的积分");
				bundle.putString("method","GetUserIntegralList");
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}else  if(menuCode.equals("WDHD")){//我的活动
				intent = new Intent(getActivity(), YLQListActivity.class);
				bundle = new Bundle();
				bundle.putString("name","我的活动");
				bundle.putString("id", tempDepId);
				bundle.putString("method","GetUserActivityListApi");
				intent.putExtras(bundle);
				startActivity(intent);
			}else  if(menuCode.equals("WDSCC")){//我的收藏
				intent = new Intent(getActivity(), YLQListActivity.class);
				bundle = new Bundle();
				bundle.putString("name","我的收藏");
				bundle.putString("method","GetCollectionManagementListApi");
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}else  if(menuCode.equals("WDQB")){//我的券包
				intent = new Intent(getActivity(), PersonalListActivity.class);
				// WDQB and WDYQX reuse the shared bundle rather than a new one, so keys from
				// earlier launches travel with these intents too.
				bundle.putString("id", tempDepId);
				bundle.putString("name","我的券包");
				bundle.putString("method","GetIPlusUsersTicketListApi");
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}else  if(menuCode.equals("WDYQX")){//我的益趣秀
				intent = new Intent(getActivity(), YLQListActivity.class);
				bundle.putString("isSelf","1");
				bundle.putString("uid","");
				bundle.putString("type","查看");
				bundle.putString("name","我的益趣秀");
				bundle.putString("method","GetFriendsCircleListApi");
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}else if (menuCode.equals("JZDZ")){
				//居住地址切换
				intent = new Intent(getActivity(), CommCellAddressSelectActivity.class);
				bundle = new Bundle();
				bundle.putString("tempDepId", tempDepId);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}
		}else{
			perAdapter.setloding();
			mUtil.notLoginingDialog(getActivity());
		}

	}

	//消息回调
	public class MyHandler extends Handler {
		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			handlerPassMsg(msg.what, msg.obj);
		}
	}
}
