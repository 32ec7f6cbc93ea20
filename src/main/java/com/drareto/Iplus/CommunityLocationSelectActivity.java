/*
 * Lets the user pick a community by walking down a tree of areas that a server returns one level
 * at a time, starting from the device's current location. Once location permission is held,
 * showLoc gets an AMap fix and stores province, city and district, and initData sends the first
 * GetCommunityDeptList request with Pid set to commId. While isComm is false, handleResult
 * descends on its own by matching the located names; after any tap it only redraws the list
 * through handlerPassMsg. tempDeptIdList is a stack of parent ids for going back up. Confirming a
 * community posts IPlusUserEditDeptId, whose accepted reply rewrites stored user data, broadcasts
 * "sxst" and closes the activity.
 */
package com.drareto.Iplus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.drareto.Iplus.factory.LocationServiceFactory;
import com.drareto.Iplus.factory.PersonCenterNewFactory;
import com.drareto.Iplus.lbs.MyLocationListener;
import com.drareto.Iplus.model.DistrictLevInfo;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.rey.material.widget.CheckBox;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to three sources: clicks on its own views, community list results from
 * LocationServiceFactory (handleResult), and replies from PersonCenterNewFactory (backResult).
 */
public class CommunityLocationSelectActivity extends PreActivity implements View.OnClickListener, LocationServiceFactory.CommDataHandleListener, PersonCenterNewFactory.PersonCenterListener {
    private LocationServiceFactory mFactory;
    private LocationServiceFactory.CommunityDataHandle mHandle;
    private View view;
    private TextView myLoc, commNames;
    private LinearLayout content;
    private List<DistrictLevInfo> charityList;
    private CommInfoDataAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private String province, city, district, charityName;
    private Dialog progressDialog = null;
    /**
     * Guards showLoc: "1" once a location attempt has started, "0" when one may start. onResume
     * and the permission callback both check it, so resuming again does not launch a second
     * lookup.
     */
    private String loadingloc = "0";
    /**
     * Read from the launching intent in initRecourse; 4 shows a checkbox on each row, and 3 is the
     * only value that lets a level 6 row be chosen as the new community.
     */
    private int target = -1;
    /**
     * Sent as Pid in every list request. It starts as "-1" and is then set by the reply's level
     * during the automatic descent, by a tapped row, or from tempDeptIdList when going back. It is
     * also the deptId posted when switching.
     */
    private String commId = "-1";
    private String Street = "";
    private DecimalFormat fnum = null;
    private DecimalFormat fnum1 = null;

    /**
     * Seeded with "0" by initData. Row taps push the row's PId, and both the selectComm header and
     * the "nosq" dialog pop the last entry into commId.
     */
    private List<String> tempDeptIdList = null;

    /**
     * False during the automatic descent from the located address; any row or header tap sets it
     * true, after which handleResult only refreshes the list and stops matching names.
     */
    private boolean isComm = false;

    /**
     * Compared in onRequestPermissionsResult; onResume passes the same value 0 to
     * checkLocPermission.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    public SharedPreferences settings = null;
    public SharedPreferences.Editor editor = null;

    private PersonCenterNewFactory mPcFactory;

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.comm_select, null);
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and then
        // the header keeps its XML layout. Otherwise its top margin is set to that height in
        // pixels.
        int statuBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statuBar > 0) {
            LinearLayout.LayoutParams mPatams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPatams.setMargins(0, getResources().getDimensionPixelSize(statuBar), 0, 0);
            RelativeLayout header = (RelativeLayout) view.findViewById(R.id.rahead);
            header.setLayoutParams(mPatams);
        }

        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getString(R.string.Selectedshequ_title));
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);

        myLoc = (TextView) view.findViewById(R.id.myLoc);
        commNames = (TextView) view.findViewById(R.id.selectComm);
        content = (LinearLayout) view.findViewById(R.id.content);

        commNames.setOnClickListener(this);
        // editor is used later by modifyCommResultHandle to blank cached entries and store the new
        // tempDepId.
        settings = getSharedPreferences("iplus_Users_info", MODE_PRIVATE);
        editor = settings.edit();

        // Built once and reused: showLoc shows it and the location callback dismisses it.
        progressDialog = ShowMyDialog();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);

        if (requestCode == PERMISSON_REQUESTCODE) {
            // On denial the qxsz dialog is shown and isNeedCheck is cleared, so onResume does not
            // ask again at once. The dialog's confirm button sets it back and opens the app
            // settings page.
            if (!AssistantUtil.verifyPermissions(paramArrayOfInt)) {
                exitDialog("定位需要设备信息权限、位置信息权限、存储权限才能使用，请先设置权限！", "qxsz");
                isNeedCheck = false;
            } else {
                // Starts a lookup only if none has started yet.
                if (loadingloc.equals("0"))
                    showLoc();
            }
        }
    }

    void showLoc() {
        // Set before anything else, so a re-entry from onResume or the permission result does
        // nothing while this attempt runs.
        loadingloc = "1";

        // 获取位置管理服务
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isgps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean isnet = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        // With both the GPS and network providers off, mUtil.LocStatus is called and the flag is
        // reset, so the next onResume tries again.
        if (!isgps && !isnet) {
            mUtil.LocStatus(this, "0");
            loadingloc = "0";
        } else {
            // mFactory is created only in this branch. initData, executeReq and the listener below
            // all use it, so they can only run after this point.
            mFactory = new LocationServiceFactory(mTaskDatanew, poolManagernew, this);

            progressDialog.show();

            MyLocationListener mLocationListener = MyLocationListener.getInstance(true);

            mLocationListener.init(this);

            mLocationListener.setmListener(new MyLocationListener.LocationInfoListener() {
                @Override
                public void backLocationResult(AMapLocation aMapLocation, int flag) {

                    progressDialog.dismiss();
                    AssistantUtil.clearMemory(CommunityLocationSelectActivity.this);
                    // flag 1 is a usable fix: the coordinates go to the factory, the three area
                    // names are kept for the matching in reasonForLocUpdateData, and initData
                    // starts the first request. flag -1 only shows an error in red and builds no
                    // list.
                    if (1 == flag) {
                        Log.e("location", "location->" + aMapLocation);

                        mFactory.setLatLong(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        province = aMapLocation.getProvince();
                        city = aMapLocation.getCity().toString();
                        district = aMapLocation.getDistrict().toString();
                        myLoc.setText(province + city + district + aMapLocation.getRoad().toString());
                        myLoc.setTextColor(getResources().getColor(R.color.Title2));
                        // The header starts as province, city and district joined with no
                        // separator.
                        commNames.setText(province + city + district);

                        initData();
                    } else if (-1 == flag) {

                        myLoc.setTextColor(getResources().getColor(R.color.red));
                        myLoc.setText("未能获取到您的位置，请检查权限是否开启");
                    }
                }

            });

            // mPcFactory carries the switch and apply-open requests, whose replies come back in
            // backResult.
            mPcFactory = new PersonCenterNewFactory(mTaskDatanew, poolManagernew);
            mPcFactory.setmCenterListener(this);
            mFactory.setmHandleListener(this);
        }
    }

    private boolean isNeedCheck = true;

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        // getExtras() must be non-null. If the "target" key is missing, getInt yields 0, which
        // matches neither 3 nor 4.
        target = getIntent().getExtras().getInt("target");

        // Started here, ahead of any request built by showLoc and executeReq.
        poolManagernew.start();
    }

    /**
     * Runs after a successful fix and from the dwsb dialog. It builds the RecyclerView in code and
     * adds it to the content container, so the list, the formatters and the back stack exist only
     * after this call.
     */
    protected void initData() {
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        content.addView(mRecyclerView, params);

        charityList = new ArrayList<>();
        tempDeptIdList = new ArrayList<>();
        // The seeded "0" gives the header's back step an id to request at the top level.
        tempDeptIdList.add("0");
        // fnum gives kilometres to one decimal and fnum1 gives whole metres; see onBindViewHolder.
        fnum = new DecimalFormat("##0.0");
        fnum1 = new DecimalFormat("##0");

        // mHandle is the request object that every executeReq reuses; its results arrive in
        // handleResult through the listener set in showLoc.
        mHandle = mFactory.communityContentListView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new CommInfoDataAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        executeReq();
    }

    /**
     * Reads charityList directly, so replacing that field and calling notifyDataSetChanged is
     * enough to show a new level. One click listener on the adapter serves all rows, and each
     * row's position is kept in its view tag.
     */
    public class CommInfoDataAdapter extends RecyclerView.Adapter<CommInfoDataAdapter.ViewHolder> implements View.OnClickListener {

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View mView;
            private TextView title, distance;
            private CheckBox switches;

            public ViewHolder(View itemView) {
                super(itemView);
                mView = itemView;

                title = (TextView) itemView.findViewById(R.id.commNames);
                distance = (TextView) itemView.findViewById(R.id.distance);

                switches = (CheckBox) mView.findViewById(R.id.switches);
                // Checkbox visibility depends only on target, which initRecourse reads before any
                // holder is made.
                if (4 == target) {
                    switches.setVisibility(View.VISIBLE);
                } else {
                    switches.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comm_items, viewGroup, false);

            view.setOnClickListener(this);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {

            final String level = charityList.get(position).getLevel();
            // The name is trimmed and stripped of CRLF pairs before display.
            final String name = charityList.get(position).getName().trim().replace("\r\n", "");

            // Distance is shown only for levels 5 and 6 and is parsed from a string. For example,
            // 1534 shows "1.5km"; 1000 is not above 1000 and shows "1000m"; 86.4 shows "86m"; 0
            // hides the field. Visibility is set back to VISIBLE first because a recycled holder
            // may still be GONE from an earlier row.
            if (level.equals("6") || level.equals("5")) {
                viewHolder.distance.setVisibility(View.VISIBLE);
                double dis = Double.valueOf(charityList.get(position).getDistance());
                if (dis == 0) {
                    viewHolder.distance.setVisibility(View.GONE);
                } else if (dis > 1000) {
                    viewHolder.distance.setText(fnum.format((float) dis / 1000f) + "km");
                } else {
                    viewHolder.distance.setText(fnum1.format((float) dis) + "m");
                }
            } else {
                viewHolder.distance.setVisibility(View.GONE);
            }
            viewHolder.title.setText(name);

            // CommInfoDataAdapter.onClick reads this position back.
            viewHolder.mView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return charityList.size();
        }

        @Override
        public void onClick(View v) {
            // Any tap ends the automatic descent; from here on handleResult only redraws.
            isComm = true;
            int i = (Integer) v.getTag();
            // Guards against a tag that points past the end of a list replaced since the row was
            // bound.
            if (charityList.size() > i) {
                final String level = charityList.get(i).getLevel();
                // With target 3, a level 6 row is a final choice. Status "2" offers an
                // apply-to-open dialog and "-1" shows a not-open notice. Any other status asks to
                // confirm the switch and keeps the id in commId and a filtered name in deptName
                // for modifyCommResultHandle.
                if ((3 == target) && "6".equals(level)) {
                    if (charityList.get(i).getStatus().equals("2")) {
                        SqktDialog(charityList.get(i).getName(), charityList.get(i).getApplyCount(), charityList.get(i).getId());
                    } else if (charityList.get(i).getStatus().equals("-1")) {
                        exitDialog("该社区未开通，暂无数据，敬请期待", "wkfsq");
                    } else {
                        commId = charityList.get(i).getId();
                        deptName = charityList.get(i).getName();
                        deptName = AssistantUtil.filterSpecificCharater(deptName);
                        exitDialog("你确定要切换到" + deptName + "吗？", "qhsq");

                    }
                } else if ("5".equals(level)) {
                    // A level 5 row with status "2" also offers apply-open; any other status
                    // drills down like the branch below.
                    if (charityList.get(i).getStatus().equals("2")) {
                        SqktDialog(charityList.get(i).getName(), charityList.get(i).getApplyCount(), charityList.get(i).getId());
                    } else {

                        commId = charityList.get(i).getId();
                        tempDeptIdList.add(charityList.get(i).getPId());
                        updateAddressContent(i, level);
                        updateContent();
                        executeReq();
                    }
                } else {
                    // Drilling down: the row id becomes the next Pid. Its PId is pushed for the
                    // way back, except at levels 6 and 7. Then the address fields and header are
                    // updated and the next level is requested.
                    commId = charityList.get(i).getId();
                    if (!("6".equals(level) || "7".equals(level))) {
                        tempDeptIdList.add(charityList.get(i).getPId());
                    }
                    Log.e("tempDeptIdList", level + "onClick" + "=onClick" + "=tempDeptIdList->" + tempDeptIdList.size() + "=" + String.valueOf(tempDeptIdList));
                    updateAddressContent(i, level);
                    updateContent();
                    executeReq();
                }
            }
        }
    }

    @Override
    public void handleResult(List<DistrictLevInfo> data, int flag, String message) throws JSONException {
        // A null list keeps the previous data, so the adapter never reads null.
        if (null != data)
            charityList = data;

        Log.e("grantResults===========", "handleResult===========" + flag);

        // flag 1 before any tap continues the automatic descent. -1 shows the server message
        // through case 2. flag 1 after a tap refreshes through case 1.
        if (1 == flag && !isComm) {
            //是定位解析  reason for loc
            reasonForLocUpdateData(data);
        } else if (-1 == flag) {
            msg = mHandler.obtainMessage(2, 1, 1, message);
            mHandler.sendMessage(msg);
        } else if (1 == flag && true == isComm) {
            msg = mHandler.obtainMessage(1, 1, 1, message);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Descends by the level of the first returned item. Level 1 restarts from Pid "0". At levels
     * 2, 3 and 4 it uses ParseDataUtil.getAreaId to pick the id whose name matches province, city
     * or district, then requests its children; it pushes that id at levels 2 and 3 only. Levels 5
     * and 6 stop and show the list. For example, a level 4 reply matched on district leads to that
     * district's level 5 list, where the user takes over.
     */
    private void reasonForLocUpdateData(List<DistrictLevInfo> data) {
        String level = data.get(0).getLevel();
        // A back tap may have disabled the header; this reply enables it again.
        if (null != view)
            view.findViewById(R.id.selectComm).setClickable(true);
        if (level.equals("1")) {
            commId = "0";
            executeReq();
        } else if (level.equals("2")) {
            commId = ParseDataUtil.getAreaId(province, data);
            tempDeptIdList.add(commId);
            executeReq();
        } else if (level.equals("3")) {
            commId = ParseDataUtil.getAreaId(city, data);
            tempDeptIdList.add(commId);
            executeReq();

        } else if (level.equals("4")) {
            commId = ParseDataUtil.getAreaId(district, data);
            executeReq();
        } else if (level.equals("5")) {
            msg = mHandler.obtainMessage(1, 1, 1, "");
            mHandler.sendMessage(msg);

        } else if (level.equals("6")) {
            msg = mHandler.obtainMessage(1, 1, 1, "");
            mHandler.sendMessage(msg);

        }
        Log.e("tempDeptIdList", "reasonForLocUpdateData" + "==tempDeptIdList->" + tempDeptIdList.size() + "=" + tempDeptIdList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.selectComm:
                // Going back up is offered only when the stored IsInsiders value is "1".
                if (mUtil.queryData(CommunityLocationSelectActivity.this, "IsInsiders").equals("1")) {
                    isComm = true;

                    // Pops the last pushed parent id and requests it, or uses top level "0" if the
                    // stack is empty. The header stays disabled until a reply enables it, so quick
                    // repeated taps cannot pop several levels before the list changes.
                    commId = "";

                    if (null != tempDeptIdList && null != tempDeptIdList) {
                        if (tempDeptIdList.size() != 0) {
                            int size = tempDeptIdList.size() - 1;
                            commId = tempDeptIdList.get(size);
                            tempDeptIdList.remove(commId);
                        } else {
                            commId = "0";
                        }
                        view.findViewById(R.id.selectComm).setClickable(false);
                        executeReq();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every list request uses the same method and GET and differs only in the Pid taken from
     * commId, so commId must be set before this call.
     */
    protected void executeReq() {
        mFactory.setMethod("GetCommunityDeptList");
        mFactory.setHQFS("GET");
        mFactory.setParams(getParamsAction());
        mHandle.init();
    }

    /**
     * Stores the tapped row's name in the address field for its level so updateContent can build
     * the header; level 7 and unknown levels change nothing.
     */
    public void updateAddressContent(int position, String level) {
        if (level.equals("7")) {
            // level 7 leaves the address unchanged
        } else if (level.equals("6")) {
            charityName = charityList.get(position).getName();
        } else if (level.equals("5")) {
            Street = charityList.get(position).getName();
        } else if (level.equals("4")) {
            district = charityList.get(position).getName();
        } else if (level.equals("3")) {
            city = charityList.get(position).getName();
        } else if (level.equals("2")) {
            province = charityList.get(position).getName();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Uid is inherited state, and commId is read at the moment of the call.
     */
    public List<NameValuePair> getParamsAction() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("Pid", commId));
        params.add(new BasicNameValuePair("uid", Uid));
        return params;
    }

    @Override
    public void backResult(String result, int flag) throws JSONException, Exception {
        Log.e("res", "res" + "=============+" + flag + "===" + result);
        switch (flag) {
            case 14:
                modifyCommResultHandle(result);
                break;
            case 44:
                JSONObject mJsonObject = new JSONObject(result);
                msg = mHandler.obtainMessage(2, 1, 1, mJsonObject.optString("message").toString());
                mHandler.sendMessage(msg);
        }
    }

    // 告诉后台自己切换的是哪个社区了
    private void modifyServiceCommunity() {
        // Posts the chosen commId as the user's deptId; the reply arrives in backResult.
        PersonCenterNewFactory.ModifyServiceCommunity mService = mPcFactory.modifyCommunity();

        List<NameValuePair> params = new ArrayList<>();

        String uid = mUtil.queryData(this, "Uid");
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("deptId", commId));

        mPcFactory.setMethod("IPlusUserEditDeptId");
        mPcFactory.setParams(params);
        mPcFactory.setHQFS("POST");
        mService.init();
    }

    private void modifyPDAO(String SiteId) {
        // Posts an apply-to-open request for the given department id through the same factory.
        PersonCenterNewFactory.GetPDAO mPDAO = mPcFactory.getPDAO();

        List<NameValuePair> params = new ArrayList<>();

        String uid = mUtil.queryData(this, "Uid");
        params.add(new BasicNameValuePair("uid", uid));
        params.add(new BasicNameValuePair("deptId", SiteId));

        mPcFactory.setMethod("PostDepartmentApplyOpen");
        mPcFactory.setParams(params);
        mPcFactory.setHQFS("POST");

        mPDAO.init();
    }

    /**
     * Set when a switch is confirmed and read by modifyCommResultHandle after the server accepts
     * it.
     */
    private String deptName;

    /**
     * Code "1" means accepted. The name is cleaned of CRLF and two suffix words, and cached
     * entries keyed with the old tempDepId are blanked along with AppVer. deptName and deptId are
     * stored for the user, tempDepId becomes commId, and an "sxst" broadcast with target 405 goes
     * out before the activity closes. Any other code shows the message as a toast through case 8.
     */
    private void modifyCommResultHandle(String result) throws JSONException {
        JSONObject mJsonObject = new JSONObject(result);
        if (mJsonObject.optString("code").equals("1")) {

            String deptName = this.deptName;

            deptName = deptName.replaceAll("\r\n", "");
            deptName = deptName.replace("服务中心", "");
            deptName = deptName.replace("办事处", "");

            // These keys are built from the old tempDepId, so they must be cleared before
            // tempDepId is overwritten below.
            editor.putString("api/appapisecure/CheckFriendsCircleNewMsgCountApi" + tempDepId, "");

            editor.putString("AppVer", "");

            editor.putString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", "");
            editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, "");

            editor.putString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, "");
            editor.putString("api/appapisecure/GetIPlusPopupAdvertisingApi" + tempDepId, "");
            editor.putString("api/appapisecure/GetIPlusBootAdvertisingApi" + tempDepId, "");


            mUtil.update(this, mUtil.queryData(this, "Uid"), "deptName", deptName);
            mUtil.update(this, mUtil.queryData(this, "Uid"), "deptId", commId);
            editor.putString("tempDepId", commId);
            // commit writes synchronously, so these values are stored before the broadcast is
            // sent.
            editor.commit();

            intent = new Intent("sxst");
            bundle = new Bundle();
            bundle.putInt("target", 405);
            intent.putExtras(bundle);
            sendBroadcast(intent);

            finish();
        } else {
            msg = mHandler.obtainMessage(8, 1, 1, mJsonObject.optString("message"));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The header shows the path above the current list. A level 7 list shows all five names, level
     * 6 drops the community name, and so on up to level 2, which shows a prompt instead. An empty
     * list leaves the header unchanged.
     */
    private void updateContent() {
        if (charityList.size() != 0) {
            String level = charityList.get(0).getLevel();
            if (level.equals("7")) {
                commNames.setText(province + city + district + Street + charityName);
            } else if (level.equals("6")) {
                commNames.setText(province + city + district + Street);
            } else if (level.equals("5")) {
                commNames.setText(province + city + district);
            } else if (level.equals("4")) {
                commNames.setText(province + city);
            } else if (level.equals("3")) {
                commNames.setText(province);
            } else if (level.equals("2")) {
                commNames.setText("选择您的社区信息");
            }
        }
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object arg2) {
        // case 1 refreshes the header and list. case 2 shows a message dialog whose confirm pops
        // one id from the back stack. case 8 shows a toast.
        switch (what) {
            case 1:
                if (null != view)
                    view.findViewById(R.id.selectComm).setClickable(true);
                updateContent();
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                if (null != view)
                    view.findViewById(R.id.selectComm).setClickable(true);
                exitDialog((String) arg2, "nosq");
                break;
            case 8:
                AssistantUtil.ShowToast2(getApplication(), (String) arg2, 500);
                break;
        }
    }

    /**
     * Can be cancelled with the back button but not by outside taps; the frame animation starts
     * when the dialog is built.
     */
    private Dialog ShowMyDialog() {
        Dialog dialog = new Dialog(this, R.style.theme_dialog_alert);
        View view = LayoutInflater.from(this).inflate(R.layout.window_layout, null);
        ImageView iv_update = (ImageView) view.findViewById(R.id.progressbar);

        // 通过ImageView对象拿到背景显示的AnimationDrawable
        AnimationDrawable mail_drawable1 = (AnimationDrawable) iv_update.getDrawable();

        if (mail_drawable1 != null && !mail_drawable1.isRunning()) {
            mail_drawable1.start();
        }

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Uses an overlay inside the activity's layout rather than a Dialog. type chooses what the
     * confirm button does and whether cancel is shown.
     */
    private void exitDialog(String tipmess, final String type) {

        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain))
                .setOnClickListener(new View.OnClickListener() {

                    // The empty listener lets the overlay take taps, so they do not reach the
                    // views beneath it.
                    @Override
                    public void onClick(View v) {
                    }
                });
        ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tsmess)).setText(tipmess);

        ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // nosq pops the last parent id into commId without sending a request. qhsq posts
                // the switch. qxsz turns the permission check back on and opens settings. dwsb
                // rebuilds the list. wkfsq only closes the overlay.
                if (type.equals("nosq")) {
                    if (tempDeptIdList.size() > 0) {
                        int i = tempDeptIdList.size() - 1;
                        commId = tempDeptIdList.get(i);
                        tempDeptIdList.remove(commId);
                    }
                } else if (type.equals("qhsq")) {
                    modifyServiceCommunity();
                } else if (type.equals("qxsz")) {
                    isNeedCheck = true;
                    startAppSettings();
                } else if (type.equals("wkfsq")) {

                } else if (type.equals("exit")) {
                    finish();
                } else if (type.equals("dwsb")) {
                    initData();
                }

                ((LinearLayout) view.findViewById(R.id.ts_exitmain))
                        .setVisibility(View.GONE);

            }
        });

        // Types nosq, wkfsq and ts get only a confirm button. For the others, cancel hides the
        // overlay, and for qxsz it also closes the activity.
        if (type.equals("nosq") || type.equals("wkfsq") || type.equals("ts"))
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.GONE);
        else {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((LinearLayout) view.findViewById(R.id.ts_exitmain))
                            .setVisibility(View.GONE);

                    if (type.equals("qxsz"))
                        finish();
                }
            });
        }
    }

    private void SqktDialog(final String deptName1, String deptName2, final String SiteId) {

        ((RelativeLayout) view.findViewById(R.id.sqkt_exitmain)).setVisibility(View.VISIBLE);
        ((RelativeLayout) view.findViewById(R.id.sqkt_exitmain))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
        // The panel is 80 px in from each side and keeps a fixed ratio. For example, screenWidth
        // 1080 gives 920 wide and 920*1223/868 = 1296 high, with top padding 180 and bottom
        // padding 110.
        RelativeLayout.LayoutParams mPatams = new RelativeLayout.LayoutParams(screenWidth - 160, (screenWidth - 160) * 1223 / 868);
        mPatams.setMargins(80, 0, 80, 0);
        ((RelativeLayout) view.findViewById(R.id.sqkt_R)).setLayoutParams(mPatams);
        ((RelativeLayout) view.findViewById(R.id.sqkt_R)).setPadding(140, screenWidth * 180 / 1080, 140, screenWidth * 110 / 1080);

        ((TextView) view.findViewById(R.id.sqkt_ts)).setText(deptName2);
        ((TextView) view.findViewById(R.id.sqkt_title)).setText(deptName1 + "当前未开通");

        ((TextView) view.findViewById(R.id.sqkt_sure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the apply-open request for this row's id and hides the panel; the cancel
                // icon only hides it.
                modifyPDAO(SiteId);

                ((RelativeLayout) view.findViewById(R.id.sqkt_exitmain)).setVisibility(View.GONE);
            }
        });
        ((ImageView) view.findViewById(R.id.sqkt_cancle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((RelativeLayout) view.findViewById(R.id.sqkt_exitmain)).setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped after a denial until the settings dialog sets it again; a lookup starts only
        // when checkLocPermission returns "1" and none has started.
        if (isNeedCheck) {
            if (AssistantUtil.checkLocPermission(this, 0).equals("1")) {
                if (loadingloc.equals("0"))
                    showLoc();
            }
        }
    }

    private void startAppSettings() {
        // Opens this app's details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This is only a hint; the VM may ignore it.
        System.gc();
    }
}
