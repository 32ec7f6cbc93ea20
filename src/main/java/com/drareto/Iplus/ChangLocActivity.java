/*
 * Lets the user replace a location by typing an address and geocoding it with AMap GeocodeSearch.
 * initView reads title, Lat, Lng and addressStr from the starting intent and shows the address.
 * The search button sends the trimmed text as an asynchronous query with "中国" as the city
 * argument, and onGeocodeSearched overwrites Lat, Lng and addressStr from the first match. Confirm
 * returns those fields with RESULT_OK through backResult, and back returns the opening values with
 * RESULT_CANCELED. Lat and Lng are the only state that search and confirm share, so confirm is
 * refused until both hold non-empty text.
 */
package com.drareto.Iplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.drareto.Iplus.util.AssistantUtil;

/**
 * 选择位置：显示调用方传来的位置（title、Lat、Lng、addressStr），输入地址后经地理编码得到经纬度，
 * 确定后以 lat、lng、addressStr 交回调用方；返回键交回原来的位置，调用方的 onActivityResult 总能读到这三项。
 */
public class ChangLocActivity extends PreActivity implements View.OnClickListener,
        GeocodeSearch.OnGeocodeSearchListener {

    private View view;
    private EditText locEdit;
    private TextView locShow;
    /**
     * The current location as strings. They start as the caller's values and change only after a
     * successful geocode.
     */
    private String Lat, Lng, addressStr;
    /**
     * Text of the last submitted search. onGeocodeSearched adopts it as the new address because
     * the geocode result does not carry it back.
     */
    private String searchStr = "";

    @Override
    protected View initView() {
        view = getLayoutInflater().inflate(R.layout.changloc, null);
        // Moves the toolbar below the status bar using the platform's status_bar_height dimension.
        // When the lookup returns 0, the layout keeps its own params.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(params);
        }
        Bundle extras = getIntent().getExtras();
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(extras.getString("title"));
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        Lat = extras.getString("Lat");
        Lng = extras.getString("Lng");
        addressStr = extras.getString("addressStr");

        locShow = (TextView) view.findViewById(R.id.loc_show);
        locEdit = (EditText) view.findViewById(R.id.loc_edit);
        // Without an incoming address, both fields keep their layout text, while Lat and Lng may
        // still be set.
        if (addressStr != null) {
            locShow.setText(addressStr);
            locEdit.setText(addressStr);
        }
        view.findViewById(R.id.loc_search).setOnClickListener(this);
        view.findViewById(R.id.loc_sure).setOnClickListener(this);
        return view;
    }

    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.loc_search:
                // Trimming turns whitespace-only input into an empty string, which is rejected
                // before any query is sent.
                searchStr = locEdit.getText().toString().trim();
                if ("".equals(searchStr)) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请输入地址", 500);
                } else {
                    // A new GeocodeSearch is created on each tap, with this activity as its
                    // listener.
                    GeocodeSearch geocodeSearch = new GeocodeSearch(this);
                    geocodeSearch.setOnGeocodeSearchListener(this);
                    geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(searchStr, "中国"));
                }
                break;
            case R.id.loc_sure:
                // 调用方对 lat、lng 调用 toString()，没有经纬度时不能交回
                if (Lat == null || Lng == null || "".equals(Lat) || "".equals(Lng)) {
                    AssistantUtil.ShowToast2(getApplicationContext(), "请先搜索地址", 500);
                } else {
                    backResult(RESULT_OK, Lat, Lng, addressStr);
                }
                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only rCode 1000 with a non-empty address list counts as a hit. Any other outcome keeps
        // the previous Lat, Lng and address and shows a message.
        if (rCode == 1000 && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                && !geocodeResult.getGeocodeAddressList().isEmpty()) {
            // Only the first candidate is used. For example, latitude 39.9 and longitude 116.4
            // become the strings "39.9" and "116.4" through String.valueOf.
            LatLonPoint point = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
            Lat = String.valueOf(point.getLatitude());
            Lng = String.valueOf(point.getLongitude());
            addressStr = searchStr;
            locShow.setText(addressStr);
        } else {
            AssistantUtil.ShowToast2(getApplicationContext(), "未找到该地址", 500);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    /**
     * Shared by confirm and back. It stores the values under the lowercase keys lat, lng and
     * addressStr, unlike the opening extras Lat and Lng, then finishes.
     */
    private void backResult(int resultCode, String lat, String lng, String address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("lat", lat);
        bundle.putString("lng", lng);
        bundle.putString("addressStr", address);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Reads the starting intent again rather than the fields, so a search made before pressing
        // back is discarded.
        Bundle extras = getIntent().getExtras();
        // 返回不改位置：交回打开时的经纬度；打开时就没有经纬度的（CreadSTActivity 尚未定位）不带数据
        if (extras.getString("Lat") != null && extras.getString("Lng") != null) {
            // The result code is RESULT_CANCELED but the intent still carries data, so a caller
            // that reads extras regardless of the code gets its original location back.
            backResult(RESULT_CANCELED, extras.getString("Lat"), extras.getString("Lng"), extras.getString("addressStr"));
        } else {
            finish();
        }
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object obj) {
    }
}
