/*
 * Shows one of several paged server lists in a single screen, picked by the "method" extra of the
 * starting intent, which decides the layout, the adapter and the first request. Every request goes
 * through executeTask, which loads the shared PublicServicFactory with an HTTP verb, endpoint
 * name, IPv value and parameters and then starts the matching task. Each result comes back through
 * a PublicServicListener and is wrapped in a Message: what is the result code from the factory,
 * and arg1 is 1 for a first page (replace) or 2 for a further page (append). The handler parses
 * the result into the adapter for that code. Two fields carry state between calls: method can
 * switch to a search or filter endpoint while the intent extra keeps the starting mode, and
 * mPageNum restarts at 1 on refresh and grows after pages with items. initView must run first,
 * because it builds the view, the factory and the adapters that every later callback uses.
 */
package com.drareto.Iplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.BMMenberdListAdapter;
import com.drareto.Iplus.customAdapter.ComunitLawGuidAdapter;
import com.drareto.Iplus.customAdapter.DTListRecyAdapter;
import com.drareto.Iplus.customAdapter.FWDXAdapter;
import com.drareto.Iplus.customAdapter.FWLYONEAdapter;
import com.drareto.Iplus.customAdapter.FunShowDissAdapter;
import com.drareto.Iplus.customAdapter.FwlyAdapter;
import com.drareto.Iplus.customAdapter.FwlysAdapter;
import com.drareto.Iplus.customAdapter.ListAdapter;
import com.drareto.Iplus.customAdapter.LyRecyAdapter;
import com.drareto.Iplus.customAdapter.SQSTListRecyAdapter;
import com.drareto.Iplus.customAdapter.STCYRecyAdapter;
import com.drareto.Iplus.customAdapter.STHDListRecyAdapter;
import com.drareto.Iplus.customAdapter.WDTSAdapter;
import com.drareto.Iplus.customAdapter.ZSGRecyAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.BMRY;
import com.drareto.Iplus.model.CFCNML;
import com.drareto.Iplus.model.DSHCY;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.FWDX;
import com.drareto.Iplus.model.Keys;
import com.drareto.Iplus.model.Office;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.SGMESS;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.STLY;
import com.drareto.Iplus.model.SystemMess;
import com.drareto.Iplus.model.UserSC;
import com.drareto.Iplus.model.WDYS;
import com.drareto.Iplus.model.ZZFL;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.GridSpacingItemDecoration;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.ScrollLinearLayoutManager;
import com.drareto.Iplus.widget.SelectEvent;
import com.drareto.Iplus.widget.UtilsStyle;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every adapter this screen may create. Each callback below fires only in
 * the mode whose adapter initView built; in every other mode that callback stays idle.
 */
public class YLQHDListActivity extends PreActivity implements ListAdapter.ItemClickListener, STHDListRecyAdapter.CommDynAdItemsListener, View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, SQSTListRecyAdapter.CommDynAdItemsListener, FwlyAdapter.FwlyAdapterListener,
DTListRecyAdapter.CommDynAdItemsListener, STCYRecyAdapter.CommDynAdItemsListener, BMMenberdListAdapter.RecyclerListener
, FunShowDissAdapter.FunItemsListener ,LyRecyAdapter.CommDynAdItemsListener , ZSGRecyAdapter.CommDynAdItemsListener
,ComunitLawGuidAdapter.ComunitAdItemsListener , WDTSAdapter.setItemsListener , FWLYONEAdapter.ItemsListener
        , FwlysAdapter.FwlyAdapterListener
{
    /**
     * Wraps the list and drives the pull-to-refresh and load-more callbacks. The handler turns the
     * matching spinner off after each list result, and turns both off on any JSON parse error.
     */
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Name of the current request. It starts as the intent's method extra, but search and filter
     * actions switch it, for example to CheckOrganizationApi, CheckOrganizationOfNumber or
     * ActivityList. It is what refresh and load-more pass to executeTask.
     */
    private String method;
    /**
     * Stays 0 in this class; it is handed to the activity adapter's constructor.
     */
    private int mType;
    private RecyclerView recyclerView;
    /**
     * Adapter for the STHD and STDHD modes. It is built with a second argument of -1 for STHD and
     * 0 for STDHD, and it also receives praise results when dztype is 1.
     */
    private STHDListRecyAdapter hdAdapter;
    /**
     * Shared request builder. Each executeTask branch overwrites its verb, endpoint name, IPv
     * value and params before starting a task. Its single result listener is replaced by refresh,
     * load-more and the filter apply action.
     */
    private PublicServicFactory pFactory;
    /**
     * Root view inflated in initView. It is set to null on back press and on destroy, and every
     * listener checks it before posting a result, so late results are dropped.
     */
    private View view;
    /**
     * Empty-state panel. A first page whose code is not a success code shows it with the server's
     * message text; a successful first page hides it.
     */
    private LinearLayout backlay;
    /**
     * Replaced by a new list at the start of each executeTask call, filled by the chosen branch,
     * and then handed to the factory.
     */
    private List<NameValuePair> params;
    /**
     * Holds the wrapped rows of second-level category chips built by initAutoLL. It is assigned
     * only in the GetOrganizationListApi mode, and the chip code assumes that mode.
     */
    private LinearLayout fwflL;
    /**
     * Starts at "1" and is read only by the empty-state branch of the member list result.
     */
    private String status = "1";
    /**
     * Selected territory or work-guide type id. The value "-1" means none is chosen, and
     * executeTask then leaves out the territoryId or typeId parameter.
     */
    private String fwlyid = "-1";
    /**
     * Category number sent as the number parameter of CheckOrganizationOfNumber. gettag sets it
     * either from the selected chip or from the first-level adapter.
     */
    private String fwfl = "-1";
    /**
     * Adapter for the organization list and its search variants. It also receives praise results
     * when dztype is 2.
     */
    private SQSTListRecyAdapter sqstAdapter;
    /**
     * Holds one Keys per chip, in the same order as the chip views in textview. Status "1" marks
     * the selected chip and "0" marks the others; initData resets every entry to "0".
     */
    private ArrayList<Keys> datas = new ArrayList<>();
    /**
     * Chip views in the order they were placed. Index i here matches index i in datas and in the
     * submodel list, and the chip click handler depends on that.
     */
    private ArrayList<TextView> textview = new ArrayList<>();
    /**
     * Picks the category number for the next CheckOrganizationOfNumber request: the number of the
     * chip whose status is "1". If no chip is selected or no chips exist, it falls back to
     * fwflone.getNumber(). Example: chips ("11", status "0") and ("12", status "1") give fwfl
     * "12"; with both at "0", keysname stays "0" and the fallback is used. The loop keeps the last
     * selected chip, although the click handler allows at most one.
     */
    protected void gettag() {
        if (datas.size() > 0) {
            String keysname = "0";
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getStatus().equals("1")) {
                    keysname =datas.get(i).getNumber();
                }
            }
            if (keysname.equals("0")){
                fwfl=fwflone.getNumber();
            }else {
                fwfl=keysname;
            }
        }else {
            fwfl = fwflone.getNumber();
        }
    }

    /**
     * Runs when a first-level category is tapped. It always removes the old chip rows and clears
     * both parallel lists first, so no stale chip or selection can reach gettag. The second-level
     * row is shown and rebuilt only when type is "0" and the category's canUnfold is "1"; every
     * other case hides it.
     */
    @Override
    public void onItemClick(int point, ZZFL zzfl,String type) {
        fwflL.removeAllViews();
        textview.clear();
        datas.clear();
        if (type.equals("0")){
            if (zzfl.getCanUnfold().equals("1")){
                ((LinearLayout)view.findViewById(R.id.fwflLine)).setVisibility(View.VISIBLE);
                // initAutoLL refills datas and textview from the sublist, both of which were
                // emptied just above.
                initAutoLL(zzfl.getSubList());
            }else {
                ((LinearLayout)view.findViewById(R.id.fwflLine)).setVisibility(View.GONE);
            }
        }else {
            ((LinearLayout)view.findViewById(R.id.fwflLine)).setVisibility(View.GONE);
        }
    }
    /**
     * Copies each model's name and number into a new Keys with status "0", so every chip starts
     * unselected. Because entries are appended in model order, datas index i matches models index
     * i.
     */
    private void initData(List<ZZFL> models) {
        datas.clear();
        for (int i = 0; i < models.size(); i++) {
            Keys keys = new Keys();
            keys.setText(models.get(i).getName());
            keys.setNumber(models.get(i).getNumber());
            keys.setStatus("0");
            datas.add(keys);
        }
    }
    /**
     * Converts density-independent pixels to pixels for the current display; for example, 10 dp at
     * a density of 3 gives 30 px.
     */
    private float dipToPx(int dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    /**
     * Returns the full display width in pixels, used as the base for the chip row width.
     */
    private float getScreenWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return  metrics.widthPixels;
    }

    /**
     * Lays the chips out in rows that wrap like text. Each chip is measured; it goes on the
     * current row if it fits in the remaining width valUse, and otherwise starts a fresh row. A
     * row is added to fwflL only once it is closed, and the row still open after the loop is added
     * at the end, so fwflL gets at least one row even for an empty list.
     */
    private void initAutoLL(final List<ZZFL> models) {
            initData(models);
            LinearLayout childLayout = new LinearLayout(YLQHDListActivity.this);
            LinearLayout.LayoutParams childLL1Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row, the first included, gets a 10 dp top margin, because one params object is
            // shared by all rows.
            childLL1Params.setMargins(0, (int) dipToPx(10), 0, 0);
            childLayout.setLayoutParams(childLL1Params);
            // Usable row width: screen width minus 30 dp and minus 10 px. On a 1080 px screen at
            // density 3 this is 1080 - 90 - 10 = 980 px.
            float parentLLWidth = getScreenWidth() - dipToPx(30) - 10;
            TextView textView;
            // When set, the next iteration closes the current row and opens a new one before
            // placing its chip.
            boolean flag1 = false;
            // valUse is the width still free on the current row; valLeft receives the result after
            // a chip is subtracted.
            float valUse = parentLLWidth, valLeft = parentLLWidth;
            // Shared params that give an 8 dp left margin to chips that follow another chip on the
            // same row.
            LinearLayout.LayoutParams grams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            grams.setMargins((int)dipToPx(8),0,0,0);
            for (int i = 0; i < models.size(); i++) {
                if (flag1) {
                    fwflL.addView(childLayout);
                    childLayout = new LinearLayout(this);
                    childLayout.setLayoutParams(childLL1Params);
                    flag1 = false;
                }
                // The chip is inflated with no parent, so its width comes only from the measure
                // call below.
                textView = (TextView) getLayoutInflater().inflate(R.layout.menu_three_item, null);
                textView.setTextSize(14);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_r));
                textView.setTextColor(getResources().getColor(R.color.tjztys));
                textView.setText(datas.get(i).getText());
                // measure(0, 0) passes an UNSPECIFIED spec of size 0, so getMeasuredWidth returns
                // the chip's natural width before it is attached to a row.
                textView.measure(0, 0);
                // Final copy of the index for the click listener. When a chip is retried through
                // i--, it is inflated again with the same index, so the placed chip still carries
                // the right one.
                final int num=i;
                // Single-choice toggle. The tapped chip flips between selected and unselected, and
                // every other chip is reset to unselected, so at most one entry in datas has
                // status "1" when gettag runs.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks the chip views rather than datas, so this relies on both lists
                        // having the same length and order.
                        for (int i = 0; i < textview.size(); i++) {
                            if (num == i) {
                                if (datas.get(i).getStatus().equals("0")) {
                                    textview.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.border_corner_g));
                                    textview.get(i).setTextColor(getResources().getColor(R.color.white));
                                    datas.get(i).setStatus("1");
                                } else {
                                    textview.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_r));
                                    textview.get(i).setTextColor(getResources().getColor(R.color.tjztys));
                                    datas.get(i).setStatus("0");
                                }
                            } else {
                                textview.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.txt_r));
                                textview.get(i).setTextColor(getResources().getColor(R.color.tjztys));
                                datas.get(i).setStatus("0");
                            }
                        }
                    }
                });
                // A chip wider than a whole row gets a row to itself. The current row is closed,
                // the chip starts a new row, and flag1 makes the next iteration close that row
                // too.
                if (parentLLWidth < textView.getMeasuredWidth()) {
                    fwflL.addView(childLayout);
                    childLayout = new LinearLayout(this);
                    childLayout.setLayoutParams(childLL1Params);
                    childLayout.addView(textView);
                    textview.add(textView);
                    flag1 = true;
                } else {
                    // Not enough room left on this row. The free width is reset, flag1 asks for
                    // the row to be closed, and i is stepped back so the same model is placed
                    // first on the new row. Example: with 980 px per row and 400 px left, a 450 px
                    // chip takes this path.
                    if (valUse < textView.getMeasuredWidth()) {
                        valUse = parentLLWidth;
                        flag1 = true;
                        i--;
                    } else {
                        // The width a chip uses is its measured width plus the 8 dp margin minus
                        // 10 px. With 980 px free, a 300 px chip and 8 dp = 24 px, valLeft = 980 -
                        // (300 + 24 - 10) = 666.
                        valLeft = valUse - (textView.getMeasuredWidth() + dipToPx(8) - 10);
                        // The first chip on a row is added without the left-margin params, so rows
                        // line up on the left edge.
                        if(childLayout.getChildCount()==0){
                            childLayout.addView(textView);
                        }else {
                            textView.setLayoutParams(grams);
                            childLayout.addView(textView);
                        }
                        Log.e("zzfl", "res====add========" + i);
                        // Only placed chips are recorded. The chip discarded on a retry never
                        // enters textview, which keeps textview in step with datas.
                        textview.add(textView);
                        valUse = valLeft;
                    }
                }
            }
            // Adds the row still open when the loop ends, including an empty row when models is
            // empty.
            fwflL.addView(childLayout);
    }

    /**
     * Adapter position of the item whose praise request is in flight. The praise result (code 36)
     * uses it to update that row.
     */
    private int point;
    /**
     * New-message count. It comes from the intent in the CheckFriendsCircleNewMsgListApi mode and
     * from the count result (code 51). While it is positive, each message list result requests the
     * count again.
     */
    private int num = 0;
    /**
     * Open state of the filter panel: 0 closed, 1 open. The toggles flip it together with the
     * panel's visibility, and most actions set it back to 0 as they hide the panel.
     */
    private int fwly=0 ;
    /**
     * Work-guide type grid, filled by result 44.
     */
    private FwlyAdapter fwlyAdapters;
    /**
     * Organization territory grid, filled by result 32. ss_sure reads its selected id into fwlyid.
     */
    private FwlysAdapter fwLysAdapters;
    /**
     * Runs on the main thread and turns every factory result into UI changes. msg.what picks the
     * branch. For lists, msg.arg1 1 replaces the adapter's data, shows or hides the empty panel
     * and stops the refresh spinner; msg.arg1 2 appends and stops the load-more spinner. Most list
     * branches accept code "1", some also "200", and advance mPageNum only when the page had
     * items.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // msg.obj is the raw response body posted by a listener. Every branch below
                // re-parses it into its own JSONObject.
                String res = (String) msg.obj;
                Log.e("msg.arg1", "msg.what===" + msg.what+ "msg.arg1 "+msg.arg1);
                // Activity list results for the STHD and STDHD modes.
                if (msg.what == 14||msg.what==6||msg.what==40) {
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1") || code.equals("200")) {
                            List<STHD> list = ParseDataUtil.parseSTHD(new JSONObject(res));
                            hdAdapter.setSTHDList(list);
                            // An empty first page leaves mPageNum at 1, so the next load-more asks
                            // for page 1 again.
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            // On a failed first page the adapter is told to refresh before the
                            // server's message is shown in the empty panel.
                            hdAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        // In STHD mode every first page, successful or not, is followed by a
                        // request for the service-object options, which fill the fwdxAdapter
                        // filter grid.
                        if (getIntent().getExtras().get("method").toString().equals("STHD")) {
                            executeTask("", "", "GetActivityServiceObjectListApi");
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1") || code.equals("200")) {
                            List<STHD> list = ParseDataUtil.parseSTHD(new JSONObject(res));
                            hdAdapter.wdhdAppendList(list);
                            // For activities, the counter advances on every successful append,
                            // whether or not the page had items.
                            mPageNum++;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
                else if (msg.what == 4015) {
                    JSONObject object = new JSONObject(res);
                    // Code "1" reloads the list from page 1; any other code only shows the server
                    // message as a toast.
                    if (object.optString("code").toString().equals("1")){
                    onRefresh();
                    } else {
                        AssistantUtil.ShowToast2(YLQHDListActivity.this, object.get("message").toString(),100);
                    }
                }
                else if (msg.what == 4009) {
                    // Proposal list results. The code is read with get, so a response without a
                    // code key throws JSONException and lands in the catch, which stops both
                    // spinners.
                    JSONObject object = new JSONObject(res);
                    String code = object.get("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<WDYS> list = ParseDataUtil.parseWDYS(new JSONObject(res));
                            wdysAdapter.setList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<WDYS> list = ParseDataUtil.parseWDYS(new JSONObject(res));
                            wdysAdapter.append(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
                else if (msg.what == 43) {
                    // Work-guide list results.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<Office> list = mDataUtil.parseOffice(new JSONObject(res));
                            bsAdapter.setList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            bsAdapter.setnotify();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        // After each first page, success or not, the guide types are requested;
                        // their result fills fwlyAdapters.
                        executeTask("", "", "GetWorkGuideTypeApi");
                        swipeToLoadLayout.setRefreshing(false);
                    }  else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<Office>list = mDataUtil.parseOffice(new JSONObject(res));
                            bsAdapter.append(list);
                            mPageNum++;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
                else if (msg.what == 51) {
                    // Caches the raw count response in the iplus_Users_info preferences under the
                    // endpoint path joined with tempDepId. This happens before the code is
                    // checked, so the cache is written whatever the code is.
                    SharedPreferences.Editor editor = getSharedPreferences("iplus_Users_info", MODE_PRIVATE).edit();
                    editor.putString("api/appapisecure/CheckFriendsCircleNewMsgCountApi" + tempDepId, res);
                    editor.commit();
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (code.equals("1")) {
                        // total is parsed as an int. It is then broadcast on the "sxst" action
                        // with target 8 so other screens can show it; this activity's own receiver
                        // has no branch for 8.
                        num = Integer.parseInt(object.optString("total").toString());
                        intent = new Intent("sxst");
                        bundle.putInt("target", 8);
                        //给bundle设置
                        bundle.putInt("num", num);
                        //给intent设置Bundle
                        intent.putExtras(bundle);
                        //发送
                        sendBroadcast(intent);
                    } else if (code.equals("2")) {
                        // Code "2" is broadcast as a count of 0.
                        intent = new Intent("sxst");
                        bundle.putInt("target", 8);
                        //给bundle设置
                        bundle.putInt("num", 0);
                        //给intent设置Bundle
                        intent.putExtras(bundle);
                        //发送
                        sendBroadcast(intent);
                    }
                } else if (msg.what == 50) {
                    // Message list results for the CheckFriendsCircleNewMsgListApi mode.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<CFCNML> list = mDataUtil.parseCFCNML(new JSONObject(res));
                            fundissadapter.setList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        // While the count is positive, each page result asks for it again. The
                        // page and size arguments are not used by that request, which sends only
                        // uid.
                        if (num > 0) {
                            executeTask("" + mPageNum, "20", "api/appapisecure/CheckFriendsCircleNewMsgCountApi");
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<CFCNML> list = mDataUtil.parseCFCNML(new JSONObject(res));
                            fundissadapter.append(list);
                            mPageNum++;
                        }
                        if (num > 0) {
                            executeTask("" + mPageNum, "20", "api/appapisecure/CheckFriendsCircleNewMsgCountApi");
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 44) {
                    JSONObject object = new JSONObject(res);
                    // Work-guide type grid data; a failed code leaves the grid as it was.
                    if (object.optString("code").toString().equals("1")) {
                    List<STLY>ZZFL =ParseDataUtil.parseSTLY(new JSONObject(res));
                        fwlyAdapters.setList(ZZFL);
                    }
                }
                else if (msg.what == 4014) {
                    Log.e("res", "res====msg.what======" + msg.what+res);
                    JSONObject object = new JSONObject(res);
                    if (object.optString("code").toString().equals("1")) {
                        // First-level organization categories fill the horizontal strip. gettag
                        // falls back on this adapter's number when no chip is selected.
                        List<ZZFL>ZZFL =ParseDataUtil.parseZZFL(new JSONObject(res));
                        fwflone.setList(ZZFL);
                    }
                }
                else if (msg.what == 32) {
                    Log.e("res", "res====msg.what======" + msg.what+res);
                    JSONObject object = new JSONObject(res);
                    if (object.optString("code").toString().equals("1")) {
                        // Territory grid data for the organization mode.
                        List<STLY>ZZFL =ParseDataUtil.parseSTLY(new JSONObject(res));
                        fwLysAdapters.setList(ZZFL);
                    }
                    // The category request follows whether or not the territory list succeeded. A
                    // result of code 5 therefore chains territories and then categories.
                    executeTask("" + mPageNum, "", "GetOrganizationCategoryList");
                }
                else if (msg.what == 4) {
                    // Organization news results.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<STDT> list = mDataUtil.parseSTDT(new JSONObject(res));
                            dtlistAdapter.setStdtList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            dtlistAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<STDT> list = mDataUtil.parseSTDT(new JSONObject(res));
                            dtlistAdapter.stdtAppendList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 1) {
                    // Member list results.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<STCY> list = mDataUtil.parseSTCY(new JSONObject(res));
                            zsgAdapter.setCYList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            zsgAdapter.notifyData();
                            if (status.equals("0")) {
                                ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            } else {
                                ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            }
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<STCY> list = mDataUtil.parseSTCY(new JSONObject(res));
                            zsgAdapter.appendcyList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 39) {
                    // Service-object options for the third STHD filter grid.
                    JSONObject object = new JSONObject(res);
                    if (object.optString("code").toString().equals("1")) {
                        List<FWDX> list = mDataUtil.parseFWDX(new JSONObject(res));
                        fwdxAdapter.setmItems(list);
                    }
                } else if (msg.what == 23) {
                    // A successful result refreshes the message adapter; the server message is
                    // shown as a toast in either case.
                    JSONObject object = new JSONObject(res);
                    if (object.optString("code").toString().equals("1")) {
                        lyAdapter.notifyData();
                    }
                    AssistantUtil.ShowToast2(YLQHDListActivity.this, object.optString("message").toString(),100);
                } else if (msg.what == 36) {
                    // Praise result. Codes "1" and "2" update the row at point in the adapter
                    // chosen by dztype (1 activities, 2 organizations, 3 news), which the click
                    // callback set before sending the request.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (code.equals("1") || code.equals("2")) {
                        if (dztype==1) {
                            hdAdapter.setnotdz(code, point);
                        } else if (dztype==2) {
                            sqstAdapter.setnotdz(code, point);
                        } else if (dztype==3) {
                            dtlistAdapter.setnotdz(code, point);
                        }
                    }
                    AssistantUtil.ShowToast2(YLQHDListActivity.this, object.optString("message").toString(),100);
                }
                else if (msg.what == 25) {
                    // Message list results. Code 48 below is handled the same way and fills the
                    // same adapter.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<SGMESS> list = ParseDataUtil.parseSGMESS(new JSONObject(res));
                            lyAdapter.setSGtList(list, 0);
                            if (list.size() != 0) {
                                if (list.size() != 0) {
                                    mPageNum++;
                                }
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            lyAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<SGMESS> list = mDataUtil.parseSGMESS(new JSONObject(res));
                            lyAdapter.sgAppendList(list, 0);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
                else if (msg.what == 48) {
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<SGMESS> list = ParseDataUtil.parseSGMESS(new JSONObject(res));
                            lyAdapter.setSGtList(list, 0);
                            if (list.size() != 0) {
                                if (list.size() != 0) {
                                    mPageNum++;
                                }
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            lyAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<SGMESS> list = mDataUtil.parseSGMESS(new JSONObject(res));
                            lyAdapter.sgAppendList(list, 0);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 3 || msg.what == 28 || msg.what == 33 || msg.what == 5) {
                    // Several result codes share this branch, and all of them fill sqstAdapter.
                    // The codes are the base organization list and its search and filter variants.
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<SQST> list = mDataUtil.parseSQST(new JSONObject(res));
                            sqstAdapter.setList(list);
                            // Unlike most branches, a successful first page here advances the
                            // counter even when it has no items.
                            mPageNum++;
                            backlay.setVisibility(View.GONE);
                        } else {
                            sqstAdapter.notifyData();
                            if (msg.what==28){
                                ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            }else if (msg.what==33) {
                                ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            }else {
                                ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            }
                            backlay.setVisibility(View.VISIBLE);
                        }
                        // Only code 5 chains the territory request, so the filter data loads once
                        // per first page of that variant.
                        if (msg.what==5){
                            executeTask("", "", "GetOrganizationTerritoryListApi");
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<SQST> list = mDataUtil.parseSQST(new JSONObject(res));
                            sqstAdapter.append(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 38) {
                    // Sign-up list results. The code is read with get, so a missing key also ends
                    // in the catch.
                    JSONObject object = new JSONObject(res);
                    String code = object.get("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")||code.equals("200")) {
                            List<BMRY> list = ParseDataUtil.parseBMRY(new JSONObject(res));
                            bmAdapter.setList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(object.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    }else if (msg.arg1 == 2) {
                        if (code.equals("1")||code.equals("200")) {
                            List<BMRY> list = ParseDataUtil.parseBMRY(new JSONObject(res));
                            bmAdapter.appenList(list);
                            if (list.size() != 0) {
                                mPageNum++;
                            }
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
                else if (msg.what == 2) {
                    // Permission check before creating. Success opens the create screen in add
                    // mode. Otherwise the create button is made clickable again, and the dialog
                    // offers to create an organization instead.
                    JSONObject object = new JSONObject(res);
                    if (object.optString("code").toString().equals("1")) {
                        intent = new Intent(YLQHDListActivity.this, CreadSTActivity.class);
                        bundle = new Bundle();
                        bundle.putString("name", "发起活动");
                        bundle.putString("method", "OrganizationActivityAddApi");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ((ImageView)view.findViewById(R.id.creat_bt)).setClickable(true);
                        exitDialog(object.optString("message").toString(), "qxts");
                    }
                }
                else if (msg.what == 15) {
                    JSONObject object = new JSONObject(res);
                    String code = object.optString("code").toString();
                    // Code "2" moves point on by one and posts what 1008 back to this same
                    // handler.
                    if (code.equals("2")) {
                        point = point + 1;
                        Message msg1 = Message.obtain();
                        msg1.what = 1008;
                        handler.sendMessage(msg1);
                    }
                }
            } catch (JSONException e) {
                // Any malformed response stops both spinners, so the list is not left in a loading
                // state; the adapter and the empty panel keep their previous content.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Position 0 always opens the editor for the item. Other positions route on the modular id,
     * the same ids the praise request sends: "1006" opens the detail screen in stdt mode and
     * "1005" opens the activity screen. Any other id does nothing.
     */
    @Override
    public void onItemClick(UserSC user,int position) {
        if (position ==0){
            intent = new Intent(this, CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("name", "编辑活动");
            bundle.putString("method", "OrganizationActivityEditApi");
            bundle.putString("id", user.getPId().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
     else if (user.getModilarId().equals("1006")){
         //点击到资讯动态
         intent = new Intent(this, CYDTActivity.class);
         bundle = new Bundle();
         bundle.putString("id", user.getPId().toString());
         bundle.putString("title", user.getTitle().toString());
         bundle.putString("method", "stdt");
         bundle.putString("orgId", user.getOrgId().toString());
         bundle.putString("orgName", user.getOrgId().toString());
         bundle.putString("PraiseCount", user.getPraiseCount());
         bundle.putString("PraiseStatus",user.getPraiseStatus());
         bundle.putString("logo", user.getLogo().toString());
         bundle.putString("content", user.getContent().toString());
         intent.putExtras(bundle);
         startActivity(intent);
     }else  if (user.getModilarId().equals("1005")){
         //点击到活动
         intent = new Intent(this, HDActivity.class);
         bundle =new Bundle();
         bundle.putString("id", user.getPId().toString());
         intent.putExtras(bundle);
         startActivity(intent);
     }


    }

    /**
     * Callback from the news and member adapters. For method "dtgl": action "1" shares the item's
     * link, "2" sends a praise request, and "3" opens the news detail with the item's fields. For
     * "stcy" the member detail opens, carrying canEdit from the starting intent.
     */
    @Override
    public  void onClickItem(String method, SGEntity sg , STDT st , STGS cstgs , STCY cstcy ,String position , String action){
     if (method.equals("dtgl")){
            if (action.equals("1")){
                dtlistAdapter.setloding();

                sharefun(st.getLinkUrl(),"我正在社区1+1查看"+st.getTitle()+"活动简报，一起来关注吧！");
            }else if (action.equals("2")){
                // position arrives as a string and must parse as an int. point and dztype 3 are
                // stored before the request so the praise result can find the row.
                point=Integer.parseInt(position);
                dztype=3;

                executeTask(st.getId(),st.getTitle(),"PraiseManagementAddApi");
                dtlistAdapter.setloding();
            }else if (action.equals("3")){
                intent = new Intent(this, CYDTActivity.class);
                bundle = new Bundle();
                bundle.putString("position", position+"");
                bundle.putString("id", st.getId().toString());
                bundle.putString("title", st.getTitle().toString());
                bundle.putString("method", "stdt");
                bundle.putString("orgId", st.getOrgId().toString());
                bundle.putString("orgName", st.getOrgName().toString());
                bundle.putString("linkUrl", st.getLinkUrl().toString());
                bundle.putString("logo", st.getLogo().toString());
                bundle.putString("addTime", st.getAddTime().toString());
                bundle.putString("PraiseCount", st.getPraiseCount().toString());
                bundle.putString("PraiseStatus", st.getPraiseStatus().toString());
                bundle.putString("clickNum", st.getClickNum().toString());
                bundle.putString("addTime", st.getAddTime().toString());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        }else if (method.equals("stcy")){
            intent = new Intent(this, CYDTActivity.class);
            bundle = new Bundle();
            bundle.putString("method", "stcy");
            bundle.putString("id", cstcy.getId().toString());
            bundle.putString("timeLengh", cstcy.getIntegral());
            bundle.putString("orgId", cstcy.getOrgId().toString());
            bundle.putString("activityCount", cstcy.getActivityCount());
            bundle.putString("username", cstcy.getUsername().toString());
            bundle.putString("usertype", cstcy.getSex().toString());
            bundle.putString("type", cstcy.getType().toString());
            bundle.putString("uid", cstcy.getUid().toString());
            bundle.putString("phone", cstcy.getPhone().toString());
            bundle.putString("identity", cstcy.getIdentity().toString());
            bundle.putString("headImg", cstcy.getHeadImg().toString());
            bundle.putString("canEdit", getIntent().getExtras().getString("canEdit"));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    /**
     * Stores the chosen type id and resets the panel flag. The condition reduces to the work-guide
     * mode; only there is the panel hidden, the keyword cleared and page 1 reloaded filtered by
     * typeId. In other modes the id is kept but nothing reloads.
     */
    @Override
    public void onmenuClick(String id, String name,int status) {
        fwly=0;
        fwlyid = id;
       if (!method.equals("GetOrganizationListApi") && method.equals("GetWorkGuideListeApi")){
            ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
            method="GetWorkGuideListeApi";
           ((EditText)view.findViewById(R.id.ss_edit)).setText("");
            onRefresh();
        }
    }

    /**
     * Created and registered only in the modes that listen for the "sxst" action. onDestroy
     * unregisters it only when it is set.
     */
    private DataBroadcastReceiver mBroadcastReceiver;
    /**
     * The EventBus default instance. It is registered only in STHD mode and shared with the three
     * filter adapters.
     */
    private EventBus  event;

    /**
     * Handles "sxst" broadcasts by their target extra. Targets 1, 9 and 4102 reload from page 1.
     * Targets 2 and 3 update one activity row's praise or viewed state in the activity modes.
     * Target 13 updates a news row by position, and targets 4 and 5 update organization rows.
     * Targets with no branch, such as 8, are ignored.
     */
    private class DataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getExtras must be non-null here; every sender is expected to put a target.
            int target = intent.getExtras().getInt("target");
            if (1 == target) {
                onRefresh();
            } else if (2 == target) {//通知
                if (method.equals("STDHD")||method.equals("STHD")){
                    String id = intent.getExtras().getString("id");
                    String num = intent.getExtras().getString("num");
                    String status = intent.getExtras().getString("state");
                    hdAdapter.setdz(id, num, status);
                }
            }
            else if (3 == target) {//通知
                if (method.equals("STDHD")||method.equals("STHD")){
                    String id = intent.getExtras().getString("id");
                    hdAdapter.setlook(id);
                }
            }
            else if (13 == target) {//通知
                if (getIntent().getExtras().get("method").toString().equals("GetOrganizationDynamicListsApi")) {
                    // The row index is sent as a string and parsed here.
                    int index = Integer.parseInt(intent.getExtras().getString("position"));
                    String dznum = intent.getExtras().getString("dznum");
                    String status = intent.getExtras().getString("Status");
                    dtlistAdapter.setnotdznum(status, index, dznum);

                }
            }
            else if (4 == target) {//通知
                if (method.equals("GetOrganizationListApi")) {
                    String id = intent.getExtras().getString("id");
                    String num = intent.getExtras().getString("num");
                    String status = intent.getExtras().getString("state");
                    sqstAdapter.setdz(id, num, status);
                }
            }
            else if (5 == target) {//通知
                if (method.equals("GetOrganizationListApi")) {
                    String id = intent.getExtras().getString("id");
                    sqstAdapter.setlook(id);
                }
            }
            else if (9 == target||4102 == target) {
                onRefresh();
            }
        }
    }
    //布局样式
    @Override
    protected View initView() {
        // Builds the whole screen from the method extra. It picks the layout, moves the header
        // below the status bar, wires the factory listener, creates the adapters this mode uses,
        // and finally starts loading through initRecourse. Everything else in the class assumes
        // this has run, because the view, factory and adapters are null before it.
        method = getIntent().getExtras().get("method").toString();
        if (method.equals("ActivityApplyList")) {
            view = getLayoutInflater().inflate(R.layout.cylay, null);
            ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
            UtilsStyle.statusBarLightMode(this);
        } else if (method.equals("GetWorkGuideListeApi")) {
            view = getLayoutInflater().inflate(R.layout.bslistlay, null);
        } else if (method.equals("GetOrganizationListApi")) {
            view = getLayoutInflater().inflate(R.layout.stlay, null);
        }else if (method.equals("GetDiscussUserPublishList")) {
            view = getLayoutInflater().inflate(R.layout.hslistlay, null);
            ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        }
        else if (method.equals("GetSocialWorkerLeaveMsgList")||method.equals("GetSupervisionFeedbackListApi")||method.equals("CheckFriendsCircleNewMsgListApi")) {
            view = getLayoutInflater().inflate(R.layout.ylqlistlay, null);
        } else if (method.equals("STDHD")) {
            view = getLayoutInflater().inflate(R.layout.ylqlistlay, null);
            ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        }else if (method.equals("GetOrganizationMembersList")||method.equals("GetOrganizationDynamicListsApi")) {
            view = getLayoutInflater().inflate(R.layout.stcy_lay, null);
            ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        }
        else{
            view = getLayoutInflater().inflate(R.layout.hdlay, null);
        }
        // Looks up the system status-bar height. getIdentifier returns 0 when the resource is
        // absent, and the header then keeps its layout's own params.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            ((RelativeLayout)view.findViewById(R.id.rahead)).setLayoutParams(params);
        }

        // The pool is started before the factory that runs tasks on it is created.
        poolManagernew.start();
        pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
        // The first listener tags results as first pages (arg1 1). Refresh, load-more and the
        // filter apply action replace it with their own.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

            @Override
            public void backResult(String result, int what) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + what+method + result);
                // Drops results that arrive after the view has been released.
                if (view != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
        mType = 0;
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // STDHD mode: activities limited to the id extra, a feedback button in place of the create
        // button, and the broadcast receiver.
        if (method.equals("STDHD")) {
            ((ImageView)view.findViewById(R.id.creat)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.creat)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.creat)).setImageDrawable(getResources().getDrawable(R.drawable.yjfk_img));
            hdAdapter = new STHDListRecyAdapter(mType, 0  , this , "GetOrganizationActivityListApi");
            hdAdapter.setItemsListener(this);
            recyclerView.setAdapter(hdAdapter);
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sxst");
            registerReceiver(mBroadcastReceiver, filter);
        }
        else if (method.equals("STHD")) {
            // STHD mode: the general activity list, a create button, and a search panel holding
            // three filter grids that all share the EventBus.
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sxst");
            registerReceiver(mBroadcastReceiver, filter);
            ((ImageView)view.findViewById(R.id.creat_bt)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.creat_bt)).setOnClickListener(this);
            hdAdapter = new STHDListRecyAdapter(mType, -1  , this , "GetOrganizationActivityListApi");
            hdAdapter.setItemsListener(this);
            recyclerView.setAdapter(hdAdapter);
            ((ImageView)view.findViewById(R.id.select)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.ss)).setOnClickListener(this);
            ((LinearLayout)view.findViewById(R.id.ssl)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.ss_cancle)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.ss_sure)).setOnClickListener(this);
            // Fixed options for the first grid; its selection is sent as the type parameter of
            // ActivityList.
            List<FWDX> list1 = new ArrayList<>();
            FWDX f1 = new FWDX();
            f1.setType("线上活动");
            list1.add(f1);
            FWDX f2 = new FWDX();
            f2.setType("线下活动");
            list1.add(f2);
            RecyclerView re = (RecyclerView) view.findViewById(R.id.cyfs_target);
            GridLayoutManager lm1 = new GridLayoutManager(this , 4);
            // Registering needs the public onEventMainThread method declared further down.
            event = EventBus.getDefault();
            event.register(this);
            cyfsAdapter = new FWDXAdapter(event, this);
            re.setLayoutManager(lm1);
            re.setNestedScrollingEnabled(false);
            re.setHasFixedSize(true);
            re.addItemDecoration(new GridSpacingItemDecoration(1,0,false));
            re.setAdapter(cyfsAdapter);
            cyfsAdapter.setmItems(list1);

            // Fixed options for the second grid; its selection is sent as property.
            List<FWDX> list2 = new ArrayList<>();
            FWDX fwdx1 = new FWDX();
            fwdx1.setType("免费");
            list2.add(fwdx1);
            FWDX fwdx2 = new FWDX();
            fwdx2.setType("低偿");
            list2.add(fwdx2);
            FWDX fwdx3 = new FWDX();
            fwdx3.setType("拼团");
            list2.add(fwdx3);
            RecyclerView re2 = (RecyclerView) view.findViewById(R.id.cyfy_target);
            GridLayoutManager lm2 = new GridLayoutManager(this , 4);
            cyfyAdapter = new FWDXAdapter(event, this);
            re2.setLayoutManager(lm2);
            re2.setNestedScrollingEnabled(false);
            re2.setHasFixedSize(true);
            re2.addItemDecoration(new GridSpacingItemDecoration(1,0,false));
            re2.setAdapter(cyfyAdapter);
            cyfyAdapter.setmItems(list2);

            // The third grid starts empty, is filled from the server, and its selection is sent as
            // serviceObject.
            fwlyR = (RecyclerView) view.findViewById(R.id.fwdx_target);
            GridLayoutManager lm = new GridLayoutManager(this , 4);
            fwdxAdapter = new FWDXAdapter(event, this);
            fwlyR.setLayoutManager(lm);
            fwlyR.setNestedScrollingEnabled(false);
            fwlyR.setHasFixedSize(true);
            fwlyR.addItemDecoration(new GridSpacingItemDecoration(1,0,false));
            fwlyR.setAdapter(fwdxAdapter);
        }
        else if (method.equals("GetOrganizationListApi")) {
            // Organization list mode: a search box, a horizontal first-level category strip, chip
            // rows for subcategories, and a territory grid.
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sxst");
            registerReceiver(mBroadcastReceiver, filter);
            ((ImageView)view.findViewById(R.id.select)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.creat_bt)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.creat_bt)).setOnClickListener(this);
            ((EditText)view.findViewById(R.id.ss_edit)).setHint("请输入团体名称、团体领域");
            ((ImageView)view.findViewById(R.id.ss)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.ss_sure)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.ss_cancle)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
            sqstAdapter = new SQSTListRecyAdapter(this);
            sqstAdapter.setItemsListener(this);
            recyclerView.setAdapter(sqstAdapter);

            ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(this);
            RecyclerView fwflR = (RecyclerView) view.findViewById(R.id.fwflR);
            fwflR.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            fwflR.setNestedScrollingEnabled(false);
            fwflR.setHasFixedSize(true);
            // Uses two spans with 2 px spacing and no edge spacing; on this horizontal strip the
            // "columns" simply alternate item by item.
            fwflR.addItemDecoration(new GridSpacingItemDecorations(2, 2, false));
            fwflone = new FWLYONEAdapter(this);
            fwflone.setItemsListener(this);
            fwflR.setAdapter(fwflone);
            fwflL =(LinearLayout)view.findViewById(R.id.fwflL);


            ((LinearLayout)view.findViewById(R.id.fwl)).setOnClickListener(this);
            ((LinearLayout)view.findViewById(R.id.fwlyl)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.fwlyRL)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.fwflRL)).setOnClickListener(this);
            fwlyR = (RecyclerView) view.findViewById(R.id.fwlyR);
            fwlyR.setBackgroundColor(Color.parseColor("#FFFFFF"));  //设置背景为白
            fwlyR.setHasFixedSize(true);
            fwlyR.setItemAnimator(new DefaultItemAnimator());
            fwlyR.setLayoutManager(new GridLayoutManager(this, 4));
            fwlyR.addItemDecoration(new GridSpacingItemDecoration(1, 1, true));
            fwLysAdapters = new FwlysAdapter(this);
            fwLysAdapters.setmFwlyAdapterListener(this);
            fwlyR.setAdapter(fwLysAdapters);
        }
        else if (method.equals("GetWorkGuideListeApi")) {
            ((ImageView)view.findViewById(R.id.select)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.wdyy)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.creat_bt)).setVisibility(View.GONE);
            ((EditText)view.findViewById(R.id.ss_edit)).setHint("请输入办事指南分类或名称");
            ((ImageView)view.findViewById(R.id.ss)).setOnClickListener(this);
            ((ImageView)view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
            // Work-guide mode: the guide list and, in the filter panel, a type grid filled by
            // result 44.
            bsAdapter = new ComunitLawGuidAdapter(this);
            bsAdapter.setItemsListener(this);
            recyclerView.setAdapter(bsAdapter);
            fwlyR = (RecyclerView) view.findViewById(R.id.fwlyR);
            fwlyR.setBackgroundColor(Color.parseColor("#FFFFFF"));  //设置背景为白
            fwlyR.setHasFixedSize(true);
            fwlyR.setItemAnimator(new DefaultItemAnimator());
            fwlyR.setLayoutManager(new GridLayoutManager(this, 4));
            fwlyR.addItemDecoration(new GridSpacingItemDecoration(1, 2, true));
            fwlyAdapters = new FwlyAdapter(this);
            fwlyAdapters.setmFwlyAdapterListener(this);
            fwlyR.setAdapter(fwlyAdapters);
        }
        else if (method.equals("GetDiscussUserPublishList")) {
            // Proposal mode; the top-right image opens the proposal form for the orgId extra.
            wdysAdapter = new WDTSAdapter(this);
            wdysAdapter.setItemsListener(this);
            recyclerView.setAdapter(wdysAdapter);
            ((ImageView)view.findViewById(R.id.right_img)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.right_img)).setOnClickListener(this);
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sxst");
            registerReceiver(mBroadcastReceiver, filter);
        }
        else if (method.equals("ActivityApplyList")) {
            // Sign-up list mode.
            bmAdapter = new BMMenberdListAdapter(this);
            bmAdapter.setmListener(this);
            recyclerView.setAdapter(bmAdapter);
        }else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationDynamicListsApi")) {
            // Organization news mode; its receiver handles target 13 updates by row position.
            dtlistAdapter = new DTListRecyAdapter(this);
            dtlistAdapter.setItemsListener(this);
            recyclerView.setAdapter(dtlistAdapter);
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("sxst");
            registerReceiver(mBroadcastReceiver, filter);
        }  else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationMembersList")) {
            // Member list mode; "1" is passed to the adapter unchanged.
            zsgAdapter = new ZSGRecyAdapter(this,"1");
            zsgAdapter.setItemsListener(this);
            recyclerView.setAdapter(zsgAdapter);
        }
        else if (method.equals("GetSocialWorkerLeaveMsgList")||method.equals("GetSupervisionFeedbackListApi")) {
            ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
            // The two message modes share one adapter, which is told the endpoint name it serves.
            lyAdapter = new LyRecyAdapter(this,getIntent().getExtras().getString("method"));
            lyAdapter.setItemsListener(this);
            recyclerView.setAdapter(lyAdapter);
        } else if (method.equals("CheckFriendsCircleNewMsgListApi")) {
            ((TextView)view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
            // Starting new-message count. When it is positive, list results ask the server for a
            // fresh count.
            num = getIntent().getExtras().getInt("num");
            fundissadapter = new FunShowDissAdapter(this);
            fundissadapter.setItemsListener(this);
            recyclerView.setAdapter(fundissadapter);
        }
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        // Starts the loading animation only if the image holds a drawable that is not already
        // running.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.loading)).getDrawable();
        if (drawable != null && !drawable.isRunning()) {
            drawable.start();
        }
        backlay = ((LinearLayout) view.findViewById(R.id.backlay));

        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        // Runs last, after swipeToLoadLayout and backlay are assigned, because it uses the layout
        // at once.
        initRecourse();
        return view;
    }

    /**
     * 请求数据
     */
    @Override
    protected void initRecourse() {
        // Registers the activity, hooks up refresh and load-more, and schedules the first refresh.
        AssistantUtil.AddActivityList(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // When scrolling stops and the list cannot move further down, the layout's load-more state
        // is turned on, just as a pull-up would.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(view, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        // Posted so the call runs after the view tree is attached, which starts the first load
        // through the refresh listener registered above.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }
    /**
     * First-level category adapter; its getNumber is the fallback that gettag uses.
     */
    private FWLYONEAdapter fwflone;
    /**
     * The three STHD filter grids. Their getmItems values become the serviceObject, type and
     * property parameters of ActivityList.
     */
    private FWDXAdapter fwdxAdapter;
    private FWDXAdapter cyfsAdapter;
    private FWDXAdapter cyfyAdapter;
    /**
     * Territory grid in the organization mode and type grid in the work-guide mode.
     */
    private RecyclerView fwlyR;
    /**
     * Tells which adapter a pending praise belongs to: 1 activities, 2 organizations, 3 news. It
     * must be set before PraiseManagementAddApi, which also turns it into the modularId sent.
     */
    private int dztype;
    /**
     * Builds and starts one request on the shared factory. The two string arguments change meaning
     * with Method: page and page size for lists, item id and title for praise, id and status flag
     * for status edits, content and target id for a message. Each branch sets verb, endpoint, IPv
     * and params, then calls init on its task. A name with no branch falls to the last one, an
     * unfiltered ActivityList.
     */
    private void executeTask(String type, String title, String Method) {
        params = new ArrayList<>();
        if (Method.equals("GetOrganizationMembersList")) {
            PublicServicFactory.GetMember task = pFactory.getMember();
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetOrganizationMembersList");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetWorkGuideListeApi")) {
            PublicServicFactory.GetComunitLawGuid task = pFactory.getComunitLawGuid();
            params.add(new BasicNameValuePair("page", type));
            params.add(new BasicNameValuePair("pageSize", title));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            // The keyword is the search box's current text, so an empty box sends an empty
            // keyword.
            params.add(new BasicNameValuePair("keyword", ((EditText) view.findViewById(R.id.ss_edit)).getText().toString()));
            // With "-1" no type is chosen, so typeId is left out and all guides are listed.
            if (!fwlyid.equals("-1")) {
                params.add(new BasicNameValuePair("typeId", fwlyid));
            }
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetWorkGuideListeApi");
            pFactory.setParams(params);
            pFactory.setIPv(" ");
            task.init();
        }else if (Method.equals("PostDeletePropose")) {
            PublicServicFactory.PostPDP  task = pFactory.postPDP();
            params.add(new BasicNameValuePair("id", type));
            pFactory.setHQFS("POST");
            pFactory.setMethod(Method);
            pFactory.setIPv(" ");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetOrganizationCategoryList")) {
            PublicServicFactory.GetGOCL  task = pFactory.GetGOCL();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setHQFS("GET");
            pFactory.setMethod(Method);
            pFactory.setIPv(" ");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetWorkGuideTypeApi")) {
            PublicServicFactory.GetGWGTA  task = pFactory.getGWGTA();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetWorkGuideTypeApi");
            pFactory.setIPv(" ");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetDiscussUserPublishList")) {
            PublicServicFactory.GetGDUPL task = pFactory.getGDUPL();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("orgId")));
            params.add(new BasicNameValuePair("page", type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            // The endpoint name sent differs from the Method name that selects this branch.
            pFactory.setMethod("GetUserProposePublishList");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("api/appapisecure/CheckFriendsCircleNewMsgCountApi")) {
            PublicServicFactory.GetCFCNMC task = pFactory.getCFCNMC();
            // Builds a local list here, so the params field keeps the empty list created at the
            // top.
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("uid", Uid));
            pFactory.setMethod(Method);
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            // IPv values differ by endpoint: "api" here, "v1" for ActivityList and sign-ups, and a
            // single space elsewhere.
            pFactory.setIPv("api");
            task.init();
        }
        else if (Method.equals("CheckFriendsCircleNewMsgListApi")) {
            PublicServicFactory.GetCFCNML task = pFactory.getCFCNML();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("CheckFriendsCircleNewMsgListApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("ActivityApplyList")) {
            PublicServicFactory.GetHQBMLB
                    task = pFactory.getHQBMLB();
            params.add(new BasicNameValuePair("activityId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("POST");
            pFactory.setIPv("v1");
            pFactory.setMethod("ActivityApplyList");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("PraiseManagementAddApi")) {
            PublicServicFactory.GetPMAA task = pFactory.getPMAA();
            params.add(new BasicNameValuePair("pId",type));
            // Chooses modularId from dztype; with any other dztype no modularId is sent.
            if (dztype==1){
                params.add(new BasicNameValuePair("modularId","1005"));
            }else if (dztype==2){
                params.add(new BasicNameValuePair("modularId","1004"));
            }else if (dztype==3){
                params.add(new BasicNameValuePair("modularId","1006"));
            }
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", title));
            pFactory.setHQFS("POST");
            pFactory.setIPv(" ");
            pFactory.setMethod("PraiseManagementAddApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("CheckOrgAdminPermissionsApi")) {
            PublicServicFactory.GetSTCOAP task = pFactory.getSTCOAP();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("CheckOrgAdminPermissionsApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("CheckOrganizationApi")) {
            PublicServicFactory.GetChOA task = pFactory.getChOA();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            params.add(new BasicNameValuePair("keyword", ((EditText) view.findViewById(R.id.ss_edit)).getText().toString()));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("CheckOrganizationApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetMyOrganizationListApi")) {
            PublicServicFactory.GetGMOL task = pFactory.getGMOL();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("isMySelf","true"));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetMyOrganizationListApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetOrganizationDynamicListsApi")) {
            PublicServicFactory.GetGODL task = pFactory.getGODL();
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("pageSize", title));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetOrganizationDynamicListsApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("OrganizationDynamicStatusEditApi")) {
            PublicServicFactory.ODSE task = pFactory.oDSE();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", type));
            // A title of "1" sends status "3", anything else sends "1". The publicity edit below
            // follows the same rule.
            if (title.equals("1")) {
                params.add(new BasicNameValuePair("status", "3"));
            } else {
                params.add(new BasicNameValuePair("status", "1"));
            }
            pFactory.setHQFS("POST");
            pFactory.setIPv(" ");
            pFactory.setMethod("OrganizationDynamicStatusEditApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("OrganizationPublicityStatusEditApi")) {
            PublicServicFactory.OPSEA task = pFactory.oPSEA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", type));
            if (title.equals("1")) {
                params.add(new BasicNameValuePair("status", "3"));
            } else {
                params.add(new BasicNameValuePair("status", "1"));
            }
            pFactory.setHQFS("POST");
            pFactory.setIPv(" ");
            pFactory.setMethod("OrganizationPublicityStatusEditApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetOrganizationListApi")) {
            PublicServicFactory.GetSQST task2 = pFactory.getSQST();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setMethod(Method);
            pFactory.setParams(params);
            pFactory.setIPv(" ");
            pFactory.setHQFS("GET");
            task2.init();
        }
        else if (Method.equals("CheckOrganizationOfNumber")) {
            PublicServicFactory.GetGOTL task2 = pFactory.getGOTL();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            // Category number resolved by gettag when the filters were applied.
            params.add(new BasicNameValuePair("number",fwfl));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            if (!fwlyid.equals("-1")) {
                params.add(new BasicNameValuePair("territoryId", fwlyid));
            }
            pFactory.setMethod(Method);
            pFactory.setIPv(" ");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            task2.init();
        }
        else if (Method.equals("GetOrganizationTerritoryListApi")) {
            PublicServicFactory.GetFwly task2 = pFactory.getFwly();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setMethod(Method);
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            task2.init();
        }
        else if (Method.equals("GetUserActivityListApi")) {
            PublicServicFactory.GetWDHD task2 = pFactory.getWDHD();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setMethod(Method);
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            task2.init();
        }
        else if (Method.equals("CollectionManagementAddApi")) {
            PublicServicFactory.GetCMAA task2 = pFactory.getCMAA();
            // type is an index into the list field and must be in range; its item supplies pId,
            // modularId and title.
            params.add(new BasicNameValuePair("pId", list.get(Integer.parseInt(type)).getPId()));
            params.add(new BasicNameValuePair("modularId", list.get(Integer.parseInt(type)).getModilarId()));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", list.get(Integer.parseInt(type)).getTitle()));
            pFactory.setMethod(Method);
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            pFactory.setIPv(" ");
            task2.init();
        }
        else if (Method.equals("SocialWorkerLeaveMsgAdd")) {
            PublicServicFactory.GetSWLM  task = pFactory.getSWLM();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("content",type));
            params.add(new BasicNameValuePair("SWId", title));
            pFactory.setMethod(Method);
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            pFactory.setIPv(" ");
            task.init();
        }
        else if (Method.equals("GetSupervisionFeedbackListApi")) {
            PublicServicFactory.GetGSFLA task = pFactory.getGSFLA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetSupervisionFeedbackListApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetSocialWorkerLeaveMsgList")) {
            PublicServicFactory.GetGWLM task = pFactory.getGWLM();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetSocialWorkerLeaveMsgList");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("GetActivityServiceObjectListApi")) {
            PublicServicFactory.GetGSOLA      task = pFactory.getGSOLA();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setHQFS("GET");
            pFactory.setIPv(" ");
            pFactory.setMethod("GetActivityServiceObjectListApi");
            pFactory.setParams(params);
            task.init();
        }
        else if (Method.equals("ActivityList")) {
            PublicServicFactory.GetCOAL task = pFactory.getCOAL();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("orgId",""));
            params.add(new BasicNameValuePair("keyword", ((EditText) view.findViewById(R.id.ss_edit)).getText().toString()));
            // Filter values are read from the three grids in the search panel at request time.
            params.add(new BasicNameValuePair("type", cyfsAdapter.getmItems()));
            params.add(new BasicNameValuePair("property",cyfyAdapter.getmItems()));
            params.add(new BasicNameValuePair("serviceObject", fwdxAdapter.getmItems()));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setMethod("ActivityList");
            pFactory.setIPv("v1");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            task.init();
        }
        else {
            // Fallback for STHD, STDHD and any name not listed above: ActivityList with empty
            // filters. STDHD also passes the id extra as orgId.
            PublicServicFactory.GetSTHD task = pFactory.getSTHD();
            if (Method.equals("STDHD")){
                params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            }
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("keyword", ""));
            params.add(new BasicNameValuePair("type", ""));
            params.add(new BasicNameValuePair("property",""));
            params.add(new BasicNameValuePair("serviceObject", ""));
            params.add(new BasicNameValuePair("page", ""+type));
            params.add(new BasicNameValuePair("pageSize", title));
            pFactory.setMethod("ActivityList");
            pFactory.setIPv("v1");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            task.init();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView. Many ids exist only in some layouts, so
        // each case assumes the layout of the mode that registered it.
        switch (v.getId()) {
            case R.id.fwl:
                // Closes the filter panel and clears its open flag.
                fwly=0;
                ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                break;
            // Both create buttons open the feedback screen with target "1".
            case R.id.creat:
                intent = new Intent(this , FeedbackActivity.class);
                bundle =new Bundle();
                bundle.putString("target","1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.creat_bt:
                intent = new Intent(this , FeedbackActivity.class);
                bundle =new Bundle();
                bundle.putString("target","1");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.searchimg:
                if (method.equals("GetOrganizationListApi")||method.equals("CheckOrganizationOfNumber")){
                    ((RelativeLayout)view.findViewById(R.id.search_r)).setVisibility(View.VISIBLE);
                    ((RelativeLayout)view.findViewById(R.id.title)).setVisibility(View.GONE);
                    fwly=0;
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                }
                break;
            case R.id.menu:

                // menu and smenu toggle the filter panel and fwly together, so the flag always
                // matches its visibility.
                if (fwly==0){
                    fwly=1;
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.VISIBLE);
                }else {
                    fwly=0;
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                }
                break;
            case R.id.smenu:
                if (fwly==0){
                    fwly=1;
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.VISIBLE);
                }else {
                    fwly=0;
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                }
                break;
            // Search from the search_title box. An empty keyword restores the starting list and
            // any text switches to keyword search; both reload from page 1.
            case R.id.ssearchimg:
                if (method.equals("GetOrganizationListApi")||method.equals("CheckOrganizationApi")||method.equals("CheckOrganizationOfNumber")) {
                    fwly = 0;
                    ((LinearLayout) view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    if (((EditText) view.findViewById(R.id.search_title)).getText().toString().equals("")) {
                        method = getIntent().getExtras().get("method").toString();
                        onRefresh();
                    } else {
                        method = "CheckOrganizationApi";
                        onRefresh();
                    }
                }else if (method.equals("GetWorkGuideListeApi")) {
                    fwly = 0;
                    ((LinearLayout) view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    onRefresh();
                }
                break;
            case R.id.search_back:
                onBackPressed();
                break;
            // Search from ss_edit, following the same rule. CheckOrganizationApi reads the keyword
            // itself in executeTask.
            case R.id.ss:
                if (method.equals("GetOrganizationListApi")||method.equals("CheckOrganizationApi")||method.equals("CheckOrganizationOfNumber")) {
                    fwly = 0;
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    if (((EditText)view.findViewById(R.id.ss_edit)).getText().toString().equals("")) {
                        method = getIntent().getExtras().get("method").toString();
                        onRefresh();
                    } else {
                        method = "CheckOrganizationApi";
                        onRefresh();
                    }
                }else if (method.equals("GetWorkGuideListeApi")) {
                    fwly = 0;
                    // A work-guide search drops any type filter, and the type grid is refreshed to
                    // match.
                    fwlyid = "-1";
                    ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    method = "GetWorkGuideListeApi";
                    onRefresh();
                    fwlyAdapters.setListnotifyData();
                }
                else {
                    // In the activity modes, applies the search panel: the grids are refreshed,
                    // the page restarts at 1, and ActivityList is requested directly without
                    // replacing the listener.
                    cyfsAdapter.notifyData();
                    cyfyAdapter.notifyData();
                    fwdxAdapter.notifyData();
                    fwly = 0;
                    ((LinearLayout) view.findViewById(R.id.ssl)).setVisibility(View.GONE);
                    mPageNum=1;
                    method = "ActivityList";
                    executeTask("" + mPageNum, "20", "ActivityList");
                }
                break;
            case R.id.select:
                Log.e("select", "res=====select========" + method);
                // Organization and work-guide modes toggle the filter panel fwlyl; every other
                // mode toggles the search panel ssl.
                if (method.equals("GetOrganizationListApi")||method.equals("CheckOrganizationOfNumber")||method.equals("CheckOrganizationApi")){
                    if (fwly==0){
                        fwly=1;
                        ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.VISIBLE);
                    }else {
                        fwly=0;
                        ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    }
                }
                else if (method.equals("GetWorkGuideListeApi")) {
                    if (fwly==0) {
                        fwly = 1;
                        ((LinearLayout) view.findViewById(R.id.fwlyl)).setVisibility(View.VISIBLE);
                    } else {
                        fwly = 0;
                        ((LinearLayout) view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    }
                }else {
                    if (fwly==0){
                        fwly=1;
                        ((LinearLayout)view.findViewById(R.id.ssl)).setVisibility(View.VISIBLE);
                    }else {
                        fwly=0;
                        ((LinearLayout)view.findViewById(R.id.ssl)).setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();  //返回上一页面
                break;
            case R.id.right:
                if (method.equals("GetOrganizationListApi")){
                    ((RelativeLayout)view.findViewById(R.id.search_r)).setVisibility(View.VISIBLE);
                    ((RelativeLayout)view.findViewById(R.id.title)).setVisibility(View.GONE);
                }
                break;
            case R.id.wdyy:
                intent = new Intent(this, YLQListActivity.class);
                bundle =new Bundle();
                bundle.putString("name","我的预约");
                bundle.putString("id",tempDepId);
                bundle.putString("method","GetUserAppointListApi");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.right_img:
                intent = new Intent(this, CreadSTActivity.class);
                bundle =new Bundle();
                bundle.putString("name","发起提议");
                bundle.putString("type","cyty");
                bundle.putString("method","PostDiscussPublishPropose");
                bundle.putString("orgId",getIntent().getExtras().getString("orgId"));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ss_cancle:
                if (method.equals("GetOrganizationListApi")||method.equals("CheckOrganizationApi")||method.equals("CheckOrganizationOfNumber")) {
                    // Cancel clears every organization filter: the territory and category
                    // selections, the chip rows and both chip lists, and it hides the chip row.
                    fwLysAdapters.setListnotifyData();
                    fwflone.setnotifyDataSet();
                    fwflL.removeAllViews();
                    textview.clear();
                    datas.clear();
                    ((LinearLayout)view.findViewById(R.id.fwflLine)).setVisibility(View.GONE);
                }else {
                    cyfsAdapter.notifyData();
                    cyfyAdapter.notifyData();
                    fwdxAdapter.notifyData();
                }
                break;
            case R.id.ssl:
                cyfsAdapter.notifyData();
                cyfyAdapter.notifyData();
                fwdxAdapter.notifyData();
                fwly = 0;
                ((LinearLayout) view.findViewById(R.id.ssl)).setVisibility(View.GONE);
                break;
            case R.id.ss_sure:
                if (method.equals("GetOrganizationListApi")||method.equals("CheckOrganizationApi")||method.equals("CheckOrganizationOfNumber")) {
                    // Applies the organization filters. It reads the selected territory id,
                    // resolves the category number with gettag, closes the panel, and reloads page
                    // 1 as CheckOrganizationOfNumber.
                    method = "CheckOrganizationOfNumber";
                    fwlyid =    fwLysAdapters.getpoint();
                    gettag();
                    fwly = 0;
                    ((LinearLayout) view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
                    onRefresh();
                }else {
                    ((EditText) view.findViewById(R.id.ss_edit)).setText("");
                    // Applies the activity filters with an emptied keyword from page 1, then
                    // installs a first-page listener so the result replaces the list.
                    method = "ActivityList";
                    mPageNum = 1;
                    executeTask("" + mPageNum, "20", "ActivityList");
                    pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

                        @Override
                        public void backResult(String result, int what) throws JSONException, Exception {
                            if (view != null) {
                                Message msg = Message.obtain();
                                msg.what = what;
                                msg.arg1 = 1;
                                msg.obj = result;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    fwly = 0;
                    ((LinearLayout) view.findViewById(R.id.ssl)).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reloads from page 1. In STHD mode the filter grids are reset and method is restored, so
        // a refresh drops earlier filters. Other modes keep the current method, such as a keyword
        // search.
        mPageNum = 1;
        if (getIntent().getExtras().get("method").toString().equals("STHD")) {
            cyfsAdapter.notifyData();
            cyfyAdapter.notifyData();
            fwdxAdapter.notifyData();
            fwly = 0;
            ((LinearLayout) view.findViewById(R.id.ssl)).setVisibility(View.GONE);
            method = getIntent().getExtras().get("method").toString();
        }
        executeTask("" + mPageNum, "20", method);
        // This listener tags results with arg1 1, so the handler replaces the list instead of
        // appending.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

            @Override
            public void backResult(String result, int what) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + what+method + result);
                if (view != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Asks for page mPageNum, which the handler advanced after the last page with items;
        // results are tagged arg1 2 so they are appended. Example: after a full first page
        // mPageNum is 2, so this requests page 2 with size 20.
        executeTask("" + mPageNum, "20", method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

            @Override
            public void backResult(String result, int what) throws JSONException, Exception {
                Log.e("res", "res=====onLoadMore========" + what+method + result);
                if (view != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = 2;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * swipeToLoadLayout is null if the activity pauses before initView has assigned it. Any
     * running spinner is stopped so it does not stay on when the screen returns.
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
    /**
     * Releasing the view makes pending listener callbacks skip posting, since each checks view
     * first.
     */
    @Override
    public void onBackPressed() {
        if (view != null) {
            view = null;
        }
        System.gc();
        this.finish();
    }

    /**
     * "del" deletes the proposal by id; any other type opens the proposal's detail screen with its
     * audit and publish fields.
     */
    @Override
    public void onWDYSItemClick(int item, WDYS list, String type) {
        if (type.equals("del")){
            executeTask(list.getId(), "", "PostDeletePropose");
            wdysAdapter.setloding();
        }else {
            intent = new Intent(this, CYDTActivity.class);
            bundle = new Bundle();
            bundle.putString("id", list.getId().toString());
            bundle.putString("uid", list.getUid().toString());
            bundle.putString("orgId", getIntent().getExtras().getString("id"));
            bundle.putString("title",list.getIssue().toString());
            bundle.putString("method",  "glyty");
            bundle.putString("addTime", list.getAddTime().toString());
            bundle.putString("content", list.getContent().toString());
            bundle.putString("status", list.getStatus());
            bundle.putString("auditStatus", list.getAuditStatus());
            bundle.putString("auditMsg", list.getAuditMsg());
            bundle.putString("isPublish", list.getIsPublish());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Items read by CollectionManagementAddApi, which indexes this list with the type argument.
     */
    private List<UserSC> list = new ArrayList<>();
    @Override
    public void onSTHDClick(final int point, final STHD list, int action) {
        // Action 1 praises the row and records point and dztype 1 for the result. Action 2 shares
        // the link. Any other action opens the item: offline activities in the activity screen,
        // and everything else as a web page through mUtil.Jump.
        if (action == 1) {
            hdAdapter.setloding();
            dztype = 1;
            this.point = point;
            executeTask(list.getId(), list.getTitle(), "PraiseManagementAddApi");
        } else if (action == 2) {
            hdAdapter.setloding();
            sharefun(list.getLinkUrl(),"我正在社区1+1关注#"+list.getTitle()+"#，一起来参加吧！");
        } else {
            if (list.getType().equals("线下活动")) {
                intent = new Intent(this, HDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("joinStatus", list.getJoinStatus().toString());
                bundle.putString("id", list.getId().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                mUtil.Jump(this, list.getTitle(), 1, list.getLinkUrl(), "", "", "0");
            }
        }
    }
    /**
     * EventBus 2 registration fails for a subscriber with no onEvent method, so this must stay
     * even though it handles nothing.
     */
    public void onEventMainThread(SelectEvent event) {
    }

    /**
     * Spacing decoration that offsets each item by its position modulo spanCount. Without edge
     * spacing, with spanCount 2 and spacing 2: position 0 gets left 0 and right 2 - 1*2/2 = 1;
     * position 1 gets left 2/2 = 1 and right 2 - 2*2/2 = 0; positions 2 onward also get top 2.
     */
    private class GridSpacingItemDecorations extends RecyclerView.ItemDecoration {
        private boolean includeEdge;
        private int spacing;
        private int spanCount; // 列的数量

        /**
         * @param spanCount   列的数量
         * @param spacing     item间距的值
         * @param includeEdge 是否需要设置头尾的间距
         */
        public GridSpacingItemDecorations(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // item position
            int position = parent.getChildAdapterPosition(view);
            // item column
            int column = position % spanCount;
            // With edge spacing, spanCount 2 and spacing 2: column 0 gets left 2 and right 1, and
            // column 1 gets left 1 and right 2. The inner gap therefore adds up to one spacing,
            // and first-row items also get top spacing.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Opens the share sheet with msg as both title and text, s as the link, and a fixed logo
     * image.
     */
    private void sharefun(String s, String msg) {
        AssistantUtil.showShare1(YLQHDListActivity.this, msg, msg, s, "https://www.community-app.example/images/logo.png", false, null,false);
    }

    /**
     * Opens a sign-up's member detail, always with type "-1". Numeric fields are turned into
     * strings by concatenation.
     */
    @Override
    public void recResultIndex(int point, BMRY list) {
        Intent intent = new Intent(this, CYDTActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("method", "stcy");
        bundle.putString("usertype", list.getType());
        bundle.putString("timeLengh", "" + list.getIntegral().toString());
        bundle.putString("id", list.getId().toString());
        bundle.putString("activityCount", "" + list.getActivityCount());
        bundle.putString("username", "" + list.getUsername().toString());
        bundle.putString("uid", list.getUid().toString());
        bundle.putString("phone", "" + list.getPhone().toString());
        bundle.putString("identity", "" + list.getIdentity().toString());
        bundle.putString("headImg", "" + list.getHeadImg().toString());
        bundle.putString("type", "-1");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens a work guide's detail with target 10. The filter panel is closed first so it is shut
     * when the user returns.
     */
    @Override
    public void onSwipeItemClick(int item, List<Office> list) {
        intent = new Intent(this , WorkGuiActivity.class);
        bundle =new Bundle();
        bundle.putString("name","详情");
        bundle.putInt("target",10);
        bundle.putString("id", list.get(item).getId());
        bundle.putString("phone", list.get(item).getPhone());
        bundle.putString("typeId", list.get(item).getTypeId());
        bundle.putString("type", list.get(item).getType());
        bundle.putString("title",list.get(item).getTitle());
        String url = list.get(item).getLinkUrl();
        String linkUrl = list.get(item).getLinkUrl();
        if (linkUrl.startsWith("http")) {
            bundle.putString("url", linkUrl);
        }else {
            bundle.putString("url", url);
        }
        intent.putExtras(bundle);
        fwly=0;
        ((LinearLayout)view.findViewById(R.id.fwlyl)).setVisibility(View.GONE);
        startActivity(intent);
    }

    /**
     * Shared callback for several adapters. It routes on the intent's method extra, so only the
     * argument that mode's adapter fills is read. In the organization mode, type 2 praises, type 1
     * shares the organization page, and anything else opens the organization.
     */
    @Override
    public void onSwipeItemClick(int item, List<STHD> list1, List<SQST> sqst, List<STDT> sgst0, STCY sgEntity, int type, DSHCY dshcy, List<Diss> dissList, SystemMess systemMessList) {
        if (getIntent().getExtras().getString("method").equals("STHD")||method.equals("STDHD") ){
            if (list1.get(item).getType().equals("线下活动")) {
                intent = new Intent(this, HDActivity.class);
                bundle = new Bundle();
                bundle.putString("joinStatus", list1.get(item).getJoinStatus().toString());
                bundle.putString("id", list1.get(item).getId().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                mUtil.Jump(this, list1.get(item).getTitle(), 1, list1.get(item).getLinkUrl(), "", "", "0");
            }
        }else if (getIntent().getExtras().getString("method").equals("GetOrganizationMembersList")) {
            intent = new Intent(this, CYDTActivity.class);
            bundle = new Bundle();
            bundle.putString("method", "stcy");
            bundle.putString("id", sgEntity.getId().toString());
            bundle.putString("timeLengh", sgEntity.getTimeLength().toString());
            bundle.putString("orgId", sgEntity.getOrgId().toString());
            bundle.putString("activityCount", sgEntity.getActivityCount());
            bundle.putString("username", sgEntity.getUsername().toString());
            bundle.putString("usertype", sgEntity.getSex().toString());
            bundle.putString("type", sgEntity.getType().toString());
            bundle.putString("uid", sgEntity.getUid().toString());
            bundle.putString("phone", sgEntity.getPhone().toString());
            bundle.putString("headImg", sgEntity.getHeadImg().toString());
            bundle.putString("canEdit", getIntent().getExtras().getString("canEdit"));
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if (getIntent().getExtras().getString("method").equals("GetOrganizationListApi")) {
            if (type == 2) {
                sqstAdapter.setloding();
                dztype = 2;
                this.point = item;
                executeTask(sqst.get(item).getId().toString(), sqst.get(item).getOrgName(), "PraiseManagementAddApi");
            } else if (type == 1) {
                sqstAdapter.setloding();
                sharefun("https://www.community-app.example/App/OrganizationIntroduce?id="+sqst.get(item).getId().toString(),"我正在社区1+1关注#"+sqst.get(item).getOrgName()+"#，一起来加入吧！");
            } else {
                intent = new Intent(this, STActivity.class);
                bundle = new Bundle();
                bundle.putString("id", sqst.get(item).getId().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
        else if (getIntent().getExtras().getString("method").equals("GetOrganizationDynamicListsApi")) {
            intent = new Intent(this, CYDTActivity.class);
            bundle = new Bundle();
            bundle.putString("position", item + "");
            bundle.putString("id", sgst0.get(item).getId().toString());
            bundle.putString("title", sgst0.get(item).getTitle().toString());
            bundle.putString("method", "stdt");
            bundle.putString("linkUrl", sgst0.get(item).getLinkUrl().toString());
            bundle.putString("orgId", sgst0.get(item).getOrgId().toString());
            bundle.putString("orgName", sgst0.get(item).getOrgName().toString());
            bundle.putString("logo", sgst0.get(item).getLogo().toString());
            bundle.putString("addTime", sgst0.get(item).getAddTime().toString());
            bundle.putString("PraiseCount", sgst0.get(item).getPraiseCount().toString());
            bundle.putString("PraiseStatus", sgst0.get(item).getPraiseStatus().toString());
            bundle.putString("clickNum", sgst0.get(item).getClickNum().toString());
            bundle.putString("addTime", sgst0.get(item).getAddTime().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Shows the overlay prompt. The empty click listener makes the overlay take every tap, so the
     * list underneath cannot be touched. "qxts" shows the message with confirm and cancel, and
     * confirm opens the create-organization form; "ssts" shows only confirm, which just hides the
     * overlay.
     */
    private void exitDialog(String msg, final String type) {
        Log.e("", "res====exitDialog()======" + type+msg);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        if ((type.equals("qxts") || type.equals("ssts"))) {
            ((TextView) view.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tsmess)).setText(msg);
            ((TextView) view.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    if (type.equals("qxts")) {
                        intent = new Intent(YLQHDListActivity.this, CreadSTActivity.class);
                        bundle = new Bundle();
                        bundle.putString("name", "创建团体");
                        bundle.putString("method", "CreatOrganizationAdd");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
        if (type.equals("qxts")) {
            ((TextView) view.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) view.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * No handler messages arrive through this path, so it is left empty.
     */
    @Override
    protected void handlerPassMsg(int what, int arg1, Object Msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early once back press has released the view.
        if (view == null) {
            return;
        }
        Log.e("onResume", "res====onResume()======" + method);
        // When the screen returns, resets the loading state of the active adapter and makes the
        // create buttons clickable again. The current method is checked first, then the intent
        // extra.
        if (method.equals("ActivityApplyList")) {
            bmAdapter.setloding();
        } else if (method.equals("STHD")||method.equals("ActivityList")) {
            ((ImageView)view.findViewById(R.id.creat_bt)).setClickable(true);
            hdAdapter.setloding();
        } else if (method.equals("STDHD")) {
            ((ImageView)view.findViewById(R.id.creat)).setClickable(true);
            hdAdapter.setloding();
        }
        else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationListApi")) {
            ((ImageView)view.findViewById(R.id.creat_bt)).setClickable(true);
            sqstAdapter.setloding();
        }else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationDynamicListsApi")) {
            dtlistAdapter.setloding();
        } else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationMembersList")) {
            zsgAdapter.setloding();
        } else if (getIntent().getExtras().get("method").toString().equals("CheckFriendsCircleNewMsgListApi")) {
            fundissadapter.setloding();
        }
        else if (method.equals("GetDiscussUserPublishList")) {
           wdysAdapter.setloding();
        }
        else if (method.equals("GetWorkGuideListeApi")) {
            bsAdapter.setloding();
        }
        else if (method.equals("GetSocialWorkerLeaveMsgList")) {
            lyAdapter.setloding();
        }
    }

    /**
     * Next page to request. onRefresh sets it to 1, and the handler raises it after pages that
     * contained items.
     */
    private int mPageNum;
    private FunShowDissAdapter fundissadapter;
    private LyRecyAdapter lyAdapter;
    private ComunitLawGuidAdapter bsAdapter;
    private BMMenberdListAdapter bmAdapter;
    private DTListRecyAdapter dtlistAdapter;
    private WDTSAdapter wdysAdapter;
    /**
     * Opens a message item's detail screen by its pId.
     */
    @Override
    public void onFunClick(int point, CFCNML list) {
        intent = new Intent(this, FunShowOnlyActivity.class);
        bundle =new Bundle();
        bundle.putString("name", "详情");
        bundle.putString("id", list.getPId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only modes that registered a receiver set this field, so the check skips unregistering
        // one that never was.
        if(mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
        if (event != null) {
            event.unregister(this);
        }
        if (view != null) {
            view = null;
        }
        if (method.equals("STHD")||method.equals("STDHD")||method.equals("GetOrganizationListApi")
                ||getIntent().getExtras().get("method").toString().equals("GetOrganizationDynamicListsApi")
                ||method.equals("GetSocialWorkerLeaveMsgList")
                ||method.equals("GetSupervisionFeedbackListApi")
                ||method.equals("GetWorkGuideListeApi")){
            // Cancels pending Picasso requests tagged yhdlist for the listed modes.
            Picasso.with(this).cancelTag("yhdlist");
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, hides the keyboard when the focused view is an EditText and the
        // touch lands outside it. The event is then dispatched as usual, so taps still reach their
        // targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only for an EditText touched outside its bounds. The strict inequalities make a touch
     * exactly on an edge count as outside. Example: a field at (40, 200) of size 600 by 100 keeps
     * the keyboard for a touch at (300, 250) and hides it for (300, 320).
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent ev) {
        if ((v instanceof EditText)) {
            int[] l = {0,0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token means nothing is focused, so nothing is hidden. HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown with SHOW_FORCED.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Member list adapter, created only in the GetOrganizationMembersList mode.
     */
    private ZSGRecyAdapter zsgAdapter;
}
