/*
 * Shows the detail page for one public resource, with a header that fades in as the page scrolls.
 * initView builds the layout, the image pager and the description WebView, and initRecourse then
 * fetches the record by the "id" extra. backResult fills the views, the phone and address fields
 * and the image list, and starts geocoding of the address so that onGeocodeSearched can store
 * coordinates. Tapping the address opens an overlay whose radio choice (whichId) chuliditu uses to
 * open a map app's navigation or to copy the address.
 */
package com.drareto.Iplus;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.drareto.Iplus.customAdapter.ShopsLifeAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.HeadZoomScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens to its own clicks and takes the asynchronous geocoding callbacks, both of
 * which write to the fields below.
 */
public class LifePublicDealActivity extends PreWhiteActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Root of the inflated layout; every later lookup and the overlay handlers go through it, and
     * onBackPressed sets it to null.
     */
    private View view;
    private TextView stmc;
    private LinearLayout titlel;
    private ImageView back;

    private WebView hdxq;
    private RecyclerView img_list;
    private ShopsLifeAdapter shopsadapter;
    private ListViewFactoryN mFactory;
    private HeadZoomScrollView scro;
    private List<NameValuePair> params;
    private String phone;
    private String address;

    //高德地图
    private GeocodeSearch geocoderSearch;
    /**
     * These stay 0 until onGeocodeSearched stores a result, so a map choice made before then, or
     * after a failed lookup, passes 0 for both.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * The overlay's radio group overwrites this on each change, and it starts on R.id.gd so
     * confirming without touching the group takes the first branch of chuliditu.
     */
    private int whichId = R.id.gd;
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;

    @Override
    protected View initView() {
        // Lifts every main-thread StrictMode check for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        view = getLayoutInflater().inflate(R.layout.public_deal_list, null);
        // Resolves the platform's status bar height by name; when the resource exists, the header
        // gets a top margin of that height so it sits below the bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            RelativeLayout head = view.findViewById(R.id.rahead);
            head.setLayoutParams(layoutParams);
        }
        stmc = view.findViewById(R.id.title);
        scro = view.findViewById(R.id.scro);
        titlel = view.findViewById(R.id.titlel);

        back = view.findViewById(R.id.toolbar_back);

        scro.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Outside night mode on API 23 and above, the window flags are reset on every
                // scroll event before the branch below may set them again.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        getWindow().getDecorView().setSystemUiVisibility(1024);
                    }
                }
                // The image pager's height is read on each scroll, so the fade distance follows
                // the pager's current size.
                zoomViewHeight = img_list.getHeight();
                // Header opacity is the scroll offset as a share of that height, capped at 1; for
                // a height of 400, a scroll of 200 gives 0.5, and anything from 400 up gives full
                // opacity.
                titlel.setBackgroundColor(changeAlpha(getResources().getColor(R.color.style_window_background_light), Math.min(1f, Math.abs(1.0f * i1) / zoomViewHeight)));
                // At the very top the header is transparent, so a white title and light back icon
                // are used; once scrolled they switch to the darker pair.
                if (i1 == 0) {
                    back.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
                    stmc.setTextColor(getResources().getColor(R.color.white));
                } else {
                    back.setImageDrawable(getResources().getDrawable(R.drawable.ic_back_gre));
                    stmc.setTextColor(getResources().getColor(R.color.biaoti2));
                    // The second window flag value is applied only past 40% of the pager height,
                    // e.g. beyond 160 for a height of 400, and only outside night mode on API 23
                    // and above.
                    if (i1 > 0.4 * zoomViewHeight) {
                        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                getWindow().getDecorView().setSystemUiVisibility(9216);
                            }
                        }
                    }
                }
            }
        });
        // Reads the "name" extra to use as the title.
        String name = getIntent().getExtras().get("name").toString();

        TextView mainTitle = view.findViewById(R.id.title);
        mainTitle.setText(name);
        ImageView back = view.findViewById(R.id.toolbar_back);
        back.setOnClickListener(this);
        TextView login = view.findViewById(R.id.login);
        login.setOnClickListener(this);
        LinearLayout phonel = view.findViewById(R.id.phonel);
        phonel.setOnClickListener(this);
        TextView address = view.findViewById(R.id.address);
        address.setOnClickListener(this);

        img_list = view.findViewById(R.id.public_img);
        shopsadapter = new ShopsLifeAdapter(this);
        // A one-span grid turned horizontal, with the PagerSnapHelper below, makes the image list
        // scroll one image at a time like a pager.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        img_list.setLayoutManager(layoutManager);
        img_list.setAdapter(shopsadapter);
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(img_list);

        hdxq = view.findViewById(R.id.hdxq);
        hdxq.setHorizontalScrollBarEnabled(false);
        hdxq.setVerticalScrollBarEnabled(false);
        hdxq.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = hdxq.getSettings();
        // 自适应屏幕显示内容的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // 设置webview是否支持使用屏幕控件进行缩放
        webSettings.setSupportZoom(false);
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // The custom client sends link taps to another screen and resizes images once a page has
        // loaded.
        hdxq.setWebViewClient(new MyWebViewClient());
        return view;
    }

    /**
     * Keeps the color's RGB and scales only its alpha; for opaque white and fraction 0.5, alpha
     * becomes (int)(255 × 0.5) = 127.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);

    }

    @Override
    protected void initRecourse() {
        // poolManagernew is started before the factory is built on it, and the listener is set
        // before executeTask, so a result arriving after that call finds the listener in place.
        AssistantUtil.AddActivityList(this);
        poolManagernew.start();
        mFactory = new ListViewFactoryN(mTaskDatanew, poolManagernew);

        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {
            @Override
            public void backResult(String result, int msg, String desc) throws JSONException, Exception {

                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(result);
                    // Views are filled only when "code" is the string "1"; any other code, or JSON
                    // that fails to parse, leaves the page empty because the JSONException is
                    // caught and dropped.
                    if (jsonobj.optString("code").toString().equals("1")) {
                        String temp = jsonobj.optString("detail").toString();
                        // "detail" arrives as text wrapping a single object, so its first and last
                        // characters are cut off before parsing; for "[{...}]" this leaves
                        // "{...}".
                        temp = temp.substring(1, temp.length() - 1);
                        JSONObject detailJson = new JSONObject(temp);
                        ((TextView) view.findViewById(R.id.name)).setText(detailJson.optString("name").toString());
                        ((TextView) view.findViewById(R.id.mating)).setText(detailJson.optString("mating").toString());
                        ((TextView) view.findViewById(R.id.lxr)).setText(detailJson.optString("people").toString());

                        // phone and address are stored for the dial and map actions, and address
                        // must be set before addressChangeLat, which geocodes that field.
                        phone = detailJson.optString("phone").toString();
                        address = detailJson.optString("address").toString();
                        addressChangeLat();//把地址转成经纬度
                        // The reservation button shows only when "isAppoint" is "1".
                        if (detailJson.optString("isAppoint").toString().equals("1")) {
                            ((TextView) view.findViewById(R.id.login)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) view.findViewById(R.id.login)).setVisibility(View.GONE);
                        }
                        ((TextView) view.findViewById(R.id.phone)).setText(detailJson.optString("phone").toString());
                        ((TextView) view.findViewById(R.id.address)).setText(detailJson.optString("address").toString());

                        ((TextView) view.findViewById(R.id.galleryful)).setText(detailJson.optString("galleryful").toString() + "人");
                        ((TextView) view.findViewById(R.id.clickNum)).setText(detailJson.optString("clickNum").toString() + "次浏览");
                        ((TextView) view.findViewById(R.id.openTime)).setText(detailJson.optString("openTime").toString());
                        // optString returns the text "null" for a JSON null, so that text is the
                        // test for a missing introduction, which is then replaced by placeholder
                        // HTML.
                        if(detailJson.optString("introduction").toString().equals("null")){
                            hdxq.loadDataWithBaseURL("", AssistantUtil.gethtml( "<p>暂无内容</p>","9e9e9e","14"), "text/html", "utf-8", null);

                        }else{
                            hdxq.loadDataWithBaseURL("", AssistantUtil.gethtml( detailJson.optString("introduction").toString(),"9e9e9e","14"), "text/html", "utf-8", null);

                        }

                        List<String> stringList = new ArrayList<String>();
                        if (detailJson.optString("photoAlbum").toString().equals("null")) {
                            stringList.add(detailJson.optString("imgUrl").toString());
                        } else {

                            String secondPdfArray[] = detailJson.optString("photoAlbum").toString().split("#");

                            for (int i = 0; i < secondPdfArray.length; i++) {
                                if (secondPdfArray[i].startsWith("http")) {//只取http开头的
                                    stringList.add(secondPdfArray[i]);
                                }
                            }
                        }
                        // Hands the finished list to the adapter in one call once parsing has
                        // succeeded.
                        shopsadapter.setStdtList(stringList);

                    }


                } catch (JSONException e) {
                }
            }
        });

        executeTask();
    }

    /**
     * Starts an asynchronous forward geocode of the stored address, limited to the national scope
     * given by the second argument; the answer comes back in onGeocodeSearched.
     */
    private void addressChangeLat() {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode
        GeocodeQuery query = new GeocodeQuery(address, "中国");
        geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Coordinates are stored only when rCode is 1000 and at least one match exists; the first
        // match is used, and otherwise latitude and longitude keep their earlier values.
        if (rCode == 1000) {
            Log.e("geocodeResult", "geocodeResult=====" + geocodeResult);
            // 地址无法解析时结果列表为空
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                    && !geocodeResult.getGeocodeAddressList().isEmpty()) {
                latitude = ((GeocodeAddress) geocodeResult.getGeocodeAddressList().get(0)).getLatLonPoint().getLatitude();
                longitude = ((GeocodeAddress) geocodeResult.getGeocodeAddressList().get(0)).getLatLonPoint().getLongitude();
            }
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Requests the resource detail with a GET carrying the "id" extra; the service object is
     * created before method, params and mode are set, and init is called last.
     */
    private void executeTask() {
        ListViewFactoryN.PublicServiceNew mService = mFactory.createList();
        params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", getIntent().getExtras().get("id").toString()));
        mFactory.setMethod("GetResourceDetail");
        mFactory.setParams(params);
        mFactory.setHQFS("GET");
        mService.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.address:
                dtDialog();
                break;
            case R.id.login://预约
                // When tempDepId matches one fixed value and Uid is not a second fixed value,
                // AssistantUtil.qhDialog is shown instead of opening the reservation page.
                if (tempDepId.equals("8510128")&&!Uid.equals("16082599448888")){
                    AssistantUtil.qhDialog(this);
                }else{
                    // Opens the reservation page with the resource id and the current Uid in its
                    // query string.
                    mUtil.Jump(LifePublicDealActivity.this, "预约", 1,
                            "https://www.app.example/Resource/Reserve?id=" + getIntent().getExtras().get("id").toString() + "&uid=" + Uid, "", "", "1");
                }

                break;
            case R.id.phonel:
                // Opens the dialer with the stored phone number; nothing is dialled until the user
                // confirms there.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone));//调用拨号程序
                startActivity(intent);
                break;
            case R.id.toolbar_back:
                // Routed through onBackPressed so the toolbar button and the system back key end
                // the activity the same way.
                onBackPressed();
                break;
        }
    }

    /**
     * @Description: 地图选择
     */
    private void dtDialog() {
        // Shows the shared overlay with the map panel in place of the other panel; the listeners
        // below are registered again each time the overlay opens.
        view.findViewById(R.id.ts_two_exitmain).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cyl).setVisibility(View.GONE);
        view.findViewById(R.id.dtl).setVisibility(View.VISIBLE);
        // A do-nothing click listener makes the overlay clickable, so taps on its backdrop are
        // consumed instead of reaching the page underneath.
        view.findViewById(R.id.ts_two_exitmain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                return;
            }
        });
        ((RadioGroup)view.findViewById(R.id.dt_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                whichId = checkedId;
            }
        });
        view.findViewById(R.id.ts_two_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {// 确定按钮被点击后，按所选方式处理地址
                // Reads the field rather than the radio group, so the last checked option, or the
                // default, decides the action.
                chuliditu(whichId);
            }
        });
        view.findViewById(R.id.ts_two_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ((RelativeLayout) view.findViewById(R.id.ts_two_exitmain)).setVisibility(View.GONE);
            }
        });

    }

    /**
     * Runs the chosen action and then hides the overlay whatever the branch; an id matching none
     * of the three options only hides it.
     */
    private void chuliditu(int whichId) {
        if (whichId == R.id.gd) {
            // Navigation starts only when the map app is installed; otherwise a toast and a dialog
            // offer its download page.
            if (AssistantUtil.MapNaviUtils.isGdMapInstalled(this)) {
                Log.e("address", "latitude=" + latitude + "longitude=" + longitude + "address=" + address);
                AssistantUtil.MapNaviUtils.openGaoDeNavi(this, 0, 0, null, latitude, longitude, address);
            } else {
                AssistantUtil.ShowToast2(this, "您还未安装高德地图！", 100);
                new AlertDialog.Builder(this).setMessage("下载高德地图？").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        LifePublicDealActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.autonavi.com/")));
                    }
                }).setNegativeButton(R.string.cancel, null).show();
            }
        } else if (whichId == R.id.bd) {

            if (AssistantUtil.MapNaviUtils.isBaiduMapInstalled(this)) {
                AssistantUtil.MapNaviUtils.openBaiDuNavi(this, 0, 0, null, latitude, longitude, address);

            } else {
                AssistantUtil.ShowToast2(this, "您还未安装百度地图！", 100);

                new AlertDialog.Builder(this).setMessage("下载百度地图？").setNegativeButton("取消", null).setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        LifePublicDealActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://map.baidu.com/zt/client/index/")));
                    }
                }).show();
            }
        } else if (whichId == R.id.fz) {
            // Copies the stored address text as it came from the server.
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板

            cmb.setText(address);

            AssistantUtil.ShowToast2(this, "复制成功，赶快去粘贴吧！", 500);


        }
        view.findViewById(R.id.ts_two_exitmain).setVisibility(View.GONE);
    }

    @Override
    protected void handlerPassMsg(int msg, int rsp, Object obj) {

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
        // Drops the root view reference, asks the runtime for garbage collection, then closes this
        // activity without calling the superclass handler.
        if (view != null) {
            view = null;
        }
        System.gc();
        LifePublicDealActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 链接内容图片自适应
     */
    private void imgReset() {
        // Runs a script in the loaded page that caps every image at the page width and keeps its
        // aspect ratio, so wide images in the description don't overflow.
        hdxq.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       " + "img.style.maxWidth = '100%'; "
                + "img.style.height = 'auto';  " + "}" + "})()");
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {// 链接跳转都会走这个方法
            // Links starting with "http" (which covers "https") open in the detail screen through
            // mUtil.Jump; other schemes are ignored.
            if (url.startsWith("http")) {
                mUtil.Jump(LifePublicDealActivity.this, "详情", 1, url, "", "", "0");
            }

            // Returning true stops the WebView from navigating itself, so the description page
            // stays loaded whatever link is tapped.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The resize script runs after each load, since images only exist in the page once it
            // has finished.
            imgReset();
        }
    }

}
