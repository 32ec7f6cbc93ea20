/*
 * Runs the launch screen for a logged-in user. It shows a horizontal strip of boot advertising
 * images under a 10-second skippable countdown, then opens the home screen. Users without an
 * "appui" value are sent to the guide screen, and users whose LoginStatus is not "1" are sent to
 * login. While the countdown runs, requests go out one at a time through the shared GuideFactory.
 * Each branch of backResult(String, int) stores its JSON in the "iplus_Users_info" preferences and
 * posts a handler message, and that message's case in handlerPassMsg starts the next request. If
 * the type 1 result carries code "1", the account is cleared and the re-login dialog appears
 * instead.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drareto.Iplus.customAdapter.GuiImgAdapter;
import com.drareto.Iplus.factory.GuideFactory;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.LaunchingTimingTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CharityActivity extends BaseActivity implements
        LaunchingTimingTask.TimingTaskListener, View.OnClickListener, GuideFactory.PersonCenterListener, GuiImgAdapter.ImgItemsListener {

    private RelativeLayout rootLayout = null;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, because the current time is far more than 2000 ms past it.
     */
    private long exitTime = 0;
    private View defView;
    /**
     * Link targets made by splitting the boot ad's linkUrl on "#". onImgClick indexes it by the
     * tapped position. It stays null until a response with code "1" is parsed.
     */
    private String[] webUrlArr = null;
    private GuideFactory mFactory;
    /**
     * settings holds user data and the cached responses. setappui is only read for its "appui"
     * value, which decides the startup path.
     */
    private SharedPreferences settings = null, setappui = null;
    /**
     * Assigned only on the logged-in path of initView. initAdvertView and every backResult branch
     * write through it.
     */
    private SharedPreferences.Editor editor = null;
    /**
     * Created only on the logged-in path. handlerPassMsg case 2 and the skip handlers call it
     * without a null check.
     */
    private LaunchingTimingTask mTimingTask;
    private RecyclerView img_list;
    private GuiImgAdapter imgAdapter;
    private View advView;
    private LinearLayout pageview;

    @Override
    protected View initView() {
        defView = getLayoutInflater().inflate(R.layout.guideview, null);
        settings = getSharedPreferences("iplus_Users_info", 0);
        setappui = getSharedPreferences("APP_GUI", 0);
        // An empty or absent "appui" value goes to GuideActivity. Otherwise LoginStatus "1"
        // decides between this screen and the login screen.
        if (!setappui.getString("appui", "").equals("")) {
            if ("1".equals(AssistantUtil.getInstance().queryData(this, "LoginStatus"))) {
                // The editor must exist before initAdvertView runs below, because that method
                // commits the audio URL through it.
                editor = settings.edit();
                editor.putString("appxy", "enter");
                editor.commit();
                rootLayout = (RelativeLayout) defView
                        .findViewById(R.id.rootLayout);
                // poolManagernew is started before the factory that is built on it sends any
                // request.
                poolManagernew.start();
                imgAdapter = new GuiImgAdapter(CharityActivity.this);
                imgAdapter.setItemsListener(this);
                mFactory = new GuideFactory(mTaskDatanew, poolManagernew);
                pageview = (LinearLayout) defView.findViewById(R.id.viewLayout);
                advView = getLayoutInflater().inflate(R.layout.gui_img, null);
                pageview.addView(advView);
                img_list = (RecyclerView) pageview.findViewById(R.id.img_list);
                // A one-span GridLayoutManager turned horizontal lays the ad images out as a
                // single row that scrolls sideways.
                GridLayoutManager mLayoutManager = new GridLayoutManager(CharityActivity.this, 1);
                mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                img_list.setLayoutManager(mLayoutManager);
                img_list.setAdapter(imgAdapter);
                // Renders the cached boot advertising response first, so the previous launch's
                // images appear at once. The fresh response arrives later as type 5 and is
                // rendered again.
                initAdvertView(settings.getString("api/appapisecure/GetIPlusBootAdvertisingApi" + tempDepId, ""));
                mFactory.setmCenterListener(this);
                ((TextView) defView.findViewById(R.id.times)).setVisibility(View.VISIBLE);
                ((TextView) defView.findViewById(R.id.times)).setOnClickListener(this);
                // Counts 10 seconds at one tick per 1000 ms with heartbeat off. Each tick calls
                // backResult(int), which leaves this screen when the count reaches zero.
                mTimingTask = new LaunchingTimingTask(this);
                mTimingTask.setTotalSec(10);
                mTimingTask.setHeartbeat(false);
                mTimingTask.setPerSecond(1000);
                mTimingTask.setmListener(this);
                mTimingTask.startScroll();
                // The login check opens the request chain; every other request starts only after
                // the previous result has been handled.
                getIULC();
            } else {
                // For a user who is not logged in, this clears the badge count and opens login
                // with target 1. It then finishes this screen so that back does not return here.
                AssistantUtil.setBadgeCount(null, this, 0);
                intent = new Intent(this, AccountLoginActivity.class);
                bundle.putInt("target", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        } else {
            openActivity(GuideActivity.class, bundle);
            finish();
        }
        return defView;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
    }

    /**
     * Parses a boot advertising response and fills the image strip. Only code "1" is used. An
     * empty string does nothing, and any JSONException is dropped, leaving the strip unchanged.
     */
    private void initAdvertView(String Advertdata) {
        List<String> data = new ArrayList<>();
        if (!Advertdata.equals("")) {
            try {
                JSONObject adverttData = new JSONObject(Advertdata);
                if (adverttData.optString("code").toString().equals("1")) {
                    String showjson = adverttData.optString("detail").toString();
                    // detail is read as text and its first and last characters are cut off. A
                    // one-element array text such as [{"imgUrl":…}] therefore becomes the inner
                    // object text, which the next line parses.
                    String show = showjson.substring(1, showjson.length() - 1);
                    JSONObject jsonshow = new JSONObject(show);
                    String imgShow = jsonshow.optString("imgUrl").toString();
                    webUrlArr = jsonshow.optString("linkUrl").toString().split("#");
                    // A value "#X#Y", where X and Y start with "http", splits into "", X and Y,
                    // and only X and Y are kept. A value that starts with neither "#" nor "http"
                    // adds nothing.
                    if (imgShow.startsWith("#") || imgShow.startsWith("http")) {
                        String[] imgUrlArr = imgShow.split("#");
                        for (int is = 0; is < imgUrlArr.length; is++) {
                            if (imgUrlArr[is].startsWith("http")) {
                                data.add(imgUrlArr[is]);
                            }
                        }
                    }
                    // An empty list leaves the adapter's current images, such as those from the
                    // cached response, in place.
                    if (data.size() != 0) {
                        imgAdapter.setStdtList(data);
                    }
                    // Unlike optString, get throws when audioUrl is missing. The catch swallows
                    // that, so Audio is then left unstored.
                    editor.putString("Audio", jsonshow.get("audioUrl").toString());
                    editor.commit();
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Handles each network result by type. It posts the message for the next request and stores
     * the JSON, following 1→5, 12→25, 5→21, 11→24, 2→23, 4→22, 3→19, 9→16 and 8→18. handlerPassMsg
     * has no case 18, so the chain ends after type 8.
     */
    @Override
    public void backResult(String json, int type) throws JSONException, Exception {
        Log.e("backResult", "backResult===+++++" + type + json);
        if (type == 1) {
            vlidateLoginState(json);
        } else if (type == 12) {
            // The next step is posted before the body is parsed, so an unparsable mourning
            // response does not stop the chain. Case 25 ignores the check_network text carried in
            // obj.
            msg = mHandler.obtainMessage(25, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            try {
                if (new JSONObject(json).optString("code")
                        .toString().equals("200")) {
                    editor.putString("mourning", "1");
                    editor.commit();
                    // Code "200" turns mourning mode on. A zero-saturation colour matrix, set as
                    // the paint of a hardware layer on the decor view, draws the whole window in
                    // greyscale.
                    Paint paint = new Paint();
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
                            matrix);
                    paint.setColorFilter(filter);
                    getWindow()
                            .getDecorView()
                            .setLayerType(View.LAYER_TYPE_HARDWARE,
                                    paint);
                } else {
                    // Any other code, and unparsable JSON below, stores mourning "0".
                    editor.putString("mourning", "0");
                    editor.commit();
                }
            } catch (JSONException e) {
                editor.putString("mourning", "0");
                editor.commit();
            }
        } else if (type == 5) {
            msg = mHandler.obtainMessage(21, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            // Cached under the key that initView reads on the next launch, then rendered now.
            editor.putString("api/appapisecure/GetIPlusBootAdvertisingApi" + tempDepId, json);
            editor.commit();
            // initAdvertView changes the adapter, so the call is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAdvertView(json);
                }
            });
        } else if (type == 2) {
            msg = mHandler.obtainMessage(23, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            editor.putString("AppVer", json);
            editor.commit();
        } else if (type == 4) {
            msg = mHandler.obtainMessage(22, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            editor.putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + tempDepId, json);
            editor.commit();
        } else if (type == 3) {
            msg = mHandler.obtainMessage(19, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            // This key puts tempDepId before the path, unlike the other cached responses.
            editor.putString(tempDepId + "api/appapisecure/GetIPlusFunctionApi", json);
            editor.commit();
        } else if (type == 9) {
            msg = mHandler.obtainMessage(16, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            editor.putString("api/appapisecure/GetUserReplyMsgCount" + tempDepId, json);
            editor.commit();
        } else if (type == 8) {
            msg = mHandler.obtainMessage(18, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            editor.putString("api/appapisecure/GetIPlusPopupAdvertisingApi" + tempDepId, json);
            editor.commit();
        } else if (type == 11) {
            msg = mHandler.obtainMessage(24, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
            editor.putString("tabbar", json);
            editor.commit();
        }
    }

    /**
     * Code "1" clears the stored account and posts 2, which shows the server's message in the
     * re-login dialog. Any other code posts 5, which continues the chain with GetAMC. Unparsable
     * JSON posts 4, which shows a toast and finishes.
     */
    private void vlidateLoginState(String backStr) {
        try {
            JSONObject statusObj = new JSONObject(backStr);
            if (statusObj.optString("code").toString().equals("1")) {
                AssistantUtil.clearAccountInfo(this);
                msg = mHandler.obtainMessage(2,
                        1, 1, statusObj.optString("message").toString());
                mHandler.sendMessage(msg);
            } else {
                msg = mHandler.obtainMessage(5,
                        1, 1, statusObj.optString("message"));
                mHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            msg = mHandler.obtainMessage(4, 1, 1,
                    getString(R.string.check_network));
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Runs the posted messages on the handler. Most cases start the next request of the chain.
     */
    @Override
    protected void handlerPassMsg(int what, int tag, Object obj) {
        switch (what) {
            case 2:
                // Stops the countdown so that reaching zero cannot open the home screen behind the
                // re-login dialog.
                mTimingTask.stopScroll();
                exitDialog((String) obj, "alr");
                break;
            case 8:
                AssistantUtil.ShowToast2(getApplication(), (String) obj,
                        500);
                break;
            case 4:
                AssistantUtil.ShowToast2(this, (String) obj,
                        500);
                finish();
                break;
            case 5:
                GetAMC();
                break;
            case 16:
                GetGPPA();
                break;
            case 17:
                // A tag other than 1 opens home with the fixed header and department id.
                backGuideViewResult(-1);
                break;
            case 19:
                excutemsgnum();
                break;
            case 21:
                getBar();
                break;
            case 22:
                excuteGetMicrWebSiteData();
                break;
            case 23:
                excuteGetDynamicAdvertImg();
                break;
            case 24:
                getgetGIVA();
                break;
            case 25:
                GetGIBA();
                break;
        }
    }

    /**
     * Opens HomeFragActivity and finishes. Tag 1, from the skip tap or the end of the countdown,
     * passes an empty bundle. Any other tag adds fixed "headerStr" and "tempDepId" values.
     */
    private void backGuideViewResult(int tag) {
        Intent intent = new Intent(this, HomeFragActivity.class);
        Bundle bundle = new Bundle();
        if (tag != 1) {
            bundle.putString("headerStr", "体验社区");
            bundle.putString("tempDepId", "8510128");
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        System.gc();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.times) {
            // Making the label unclickable stops a second tap from opening home twice.
            mTimingTask.stopScroll();
            ((TextView) defView.findViewById(R.id.times))
                    .setClickable(false);
            backGuideViewResult(1);
        }
    }

    /**
     * Each request method below sets the method, version tag, HQFS value and params on the one
     * shared factory and then calls init on an instance the factory provides. The setters must
     * come first. The message chain sends one request at a time.
     */
    private void getBar() {
        GuideFactory.GetMainColor instances = mFactory.getMainColor();
        ArrayList<NameValuePair> myurlparams = new ArrayList<>();
        // Sends POST with an empty parameter list under version tag "v1".
        mFactory.setMethod("AppTabBarCustom");
        mFactory.setIPv("v1");
        mFactory.setHQFS("POST");
        mFactory.setParams(myurlparams);
        instances.init();
    }

    private void excutemsgnum() {
        GuideFactory.GetGURMC instances = mFactory.getGURMC();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", Uid));
        mFactory.setMethod("api/appapisecure/GetUserReplyMsgCount");
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        mFactory.setParams(params);
        instances.init();
    }

    private void getIULC() {
        GuideFactory.GetIULC instances = mFactory.getIULC();
        List<NameValuePair> params = new ArrayList<>();
        // The machine code from storeIMEICores is sent with the uid for the login check.
        String codeuid = AssistantUtil.storeIMEICores(this);
        params.add(new BasicNameValuePair("uid", Uid));
        params.add(new BasicNameValuePair("machineCode", codeuid));
        mFactory.setMethod("api/appapisecure/IPlusUserLoginCheck");
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        mFactory.setParams(params);
        instances.init();
    }

    private void excuteGetDynamicAdvertImg() {
        GuideFactory.GetAdv instances = mFactory.getAdv();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        // Asks for page 1 of the service ads with pageSize 10 for the current department.
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("pageSize", "10"));
        mFactory.setMethod("api/appapisecure/GetIPlusServiceAdvertisingApi");
        mFactory.setParams(params);
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        instances.init();
    }

    private void excuteGetMicrWebSiteData() {
        GuideFactory.GetToalData instances = mFactory.getToalData();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        // Sends pageSize 1000 and no page parameter, so the function list is requested in one
        // call.
        params.add(new BasicNameValuePair("pageSize", "1000"));
        mFactory.setMethod("api/appapisecure/GetIPlusFunctionApi");
        mFactory.setParams(params);
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        instances.init();
    }

    private void GetGIBA() {
        GuideFactory.GetGIBA instances = mFactory.getGIBA();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        mFactory.setMethod("api/appapisecure/GetIPlusBootAdvertisingApi");
        mFactory.setParams(params);
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        instances.init();
    }

    private void GetAMC() {
        GuideFactory.GetAMC instances = mFactory.getAMC();
        ArrayList<NameValuePair> myurlparams = new ArrayList<>();
        // Like getBar, this sends POST under "v1" with no parameters.
        mFactory.setMethod("AppMourningCustom");
        mFactory.setParams(myurlparams);
        mFactory.setIPv("v1");
        mFactory.setHQFS("POST");
        instances.init();
    }

    private void GetGPPA() {
        GuideFactory.GetGPPA instances = mFactory.getGPPA();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        mFactory.setMethod("api/appapisecure/GetIPlusPopupAdvertisingApi");
        mFactory.setParams(params);
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        instances.init();
    }

    private void getgetGIVA() {
        GuideFactory.GetGIVA instances = mFactory.getGIVA();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("type", "android"));
        params.add(new BasicNameValuePair("page", "1"));
        // Requests page 1 with pageSize 1 for type "android".
        params.add(new BasicNameValuePair("pageSize", "1"));
        mFactory.setMethod("api/appapisecure/GetIPlusVersionApi");
        mFactory.setIPv("api");
        mFactory.setHQFS("GET");
        mFactory.setParams(params);
        instances.init();
    }

    @Override
    public void onBackPressed() {
        // Exits on a double press. A press more than 2000 ms after the last toast shows the toast
        // again and resets exitTime, while a press within 2000 ms exits. For example, presses at t
        // and t+1500 exit, but presses at t and t+2500 only show the toast twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, getString(R.string.exit_two),
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            AssistantUtil.exitClient(this);
            if (rootLayout != null) {
                rootLayout = null;
            }
            System.gc();
        }
    }

    /**
     * Tick callback from the timing task. It shows "跳过 N" on the label. At 0 it disables the
     * label, goes home and stops the task. Negative values are ignored.
     */
    @Override
    public void backResult(int tag) {
        if (tag >= 0) {
            ((TextView) defView.findViewById(R.id.times))
                    .setText("跳过 " + tag + " ");
            if (tag == 0) {
                ((TextView) defView.findViewById(R.id.times))
                        .setClickable(false);
                backGuideViewResult(1);
                mTimingTask.stopScroll();
            }
        }
    }

    /**
     * Shows the exit overlay with message str. The confirm button is set up only when lol is
     * "alr", and it opens login with target 1 and finishes. Cancel hides the overlay and finishes
     * as well.
     */
    private void exitDialog(String str, String lol) {
        ((RelativeLayout) rootLayout.findViewById(R.id.ts_exitmain))
                .setVisibility(View.VISIBLE);
        ((RelativeLayout) rootLayout.findViewById(R.id.ts_exitmain))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // swallows clicks so they don't reach the views beneath
                    }
                });
        ((TextView) rootLayout.findViewById(R.id.tsmess))
                .setVisibility(View.VISIBLE);
        ((TextView) rootLayout.findViewById(R.id.tsmess))
                .setText(str);
        if (lol.equals("alr")) {
            ((TextView) rootLayout.findViewById(R.id.tssure))
                    .setVisibility(View.VISIBLE);
            ((TextView) rootLayout.findViewById(R.id.tssure))
                    .setText(getString(R.string.againlogin));
            ((TextView) rootLayout.findViewById(R.id.tssure))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent = new Intent(CharityActivity.this,
                                    AccountLoginActivity.class);
                            bundle.putInt("target", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            ((RelativeLayout) rootLayout
                                    .findViewById(R.id.ts_exitmain))
                                    .setVisibility(View.GONE);
                            finish();
                        }
                    });
        }
        ((TextView) rootLayout.findViewById(R.id.tscancle))
                .setVisibility(View.VISIBLE);
        ((TextView) rootLayout.findViewById(R.id.tscancle))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ((RelativeLayout) rootLayout
                                .findViewById(R.id.ts_exitmain))
                                .setVisibility(View.GONE);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer call backResult(int) once the activity is
        // gone.
        if (mTimingTask != null) {
            mTimingTask.stopScroll();
        }
        if (defView != null) {
            defView = null;
        }
    }

    @Override
    public void onImgClick(int position) {
        // Opens the link for the tapped image only when the position is within webUrlArr and the
        // entry starts with "http". The link opens under the title "详情".
        if (webUrlArr != null && position < webUrlArr.length
                && webUrlArr[position].startsWith("http")) {
            AssistantUtil.Jump(this, "详情", 1, webUrlArr[position], "", "", "1");
        }
    }
}
