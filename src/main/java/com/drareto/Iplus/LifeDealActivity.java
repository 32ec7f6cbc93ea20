/*
 * Shows one business's detail page: it fetches the record named by the intent's "id" extra and
 * fills the title, hours, star bar, photo strip, badge and two WebViews from it. It then loads a
 * coupon list and a paged comment list. Every request goes through executeTask, which loads the
 * shared mFactory with a method name and parameters. Every answer comes back to the single
 * backResult listener set in initRecourse; the detail answer is handed to handler as message 22
 * and parsed in parseHD. One slide-up panel serves both comments and reports, and a report can
 * carry up to three photos that are picked or shot, re-encoded, uploaded through UploadUtil and
 * kept as URLs in pathList. Paging state (mPageNum and the string flags add, loadding and
 * loadingend) is shared by the scroll listener and backResult, while prompts, map choice and
 * coupon notes reuse overlay layouts inside the same view tree.
 */
package com.drareto.Iplus;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.drareto.Iplus.customAdapter.DissRecyAdapter;
import com.drareto.Iplus.customAdapter.JBTypeAdapter;
import com.drareto.Iplus.customAdapter.RightMenuAdapter;
import com.drareto.Iplus.customAdapter.ShopsImgAdapter;
import com.drareto.Iplus.customAdapter.ShowImgListAdapter;
import com.drareto.Iplus.customAdapter.YHJRecyAdapter;
import com.drareto.Iplus.factory.ListViewFactoryN;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.FWDX;
import com.drareto.Iplus.model.YHJModel;
import com.drareto.Iplus.network.ThreadPoolManagerNew;
import com.drareto.Iplus.network.ThreadPoolTaskDataNew;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.UploadUtil;
import com.drareto.Iplus.widget.ActionSheet;
import com.drareto.Iplus.widget.ActionSheetNew;
import com.drareto.Iplus.widget.ObservableScrollView;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情
 */
public class LifeDealActivity extends BaseActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, AdapterView.OnItemClickListener, ActionSheetNew.OnActionSheetSelected, ActionSheet.OnActionSheetSelected, ShopsImgAdapter.ImgItemsListener, DialogInterface.OnCancelListener, UploadUtil.OnUploadProcessListener, ShowImgListAdapter.ImgItemsListener, RightMenuAdapter.ItemsListener {
    private LinearLayout diss;//评论
    /**
     * Views is the root inflated in initView and the base for almost every findViewById here;
     * onBackPressed sets it to null, and backResult checks it, so answers that arrive after the
     * user leaves are dropped instead of touching widgets.
     */
    private View Views, layoutRight;
    private ShopsImgAdapter shopsadapter;
    private DissRecyAdapter dissadapter; //评论
    private JBTypeAdapter cyfyAdapter;//举报类型
    private TextView tc_title, hdbt, hdsj, hddd, hdlxr;
    private TextView pltitle;
    private WebView hdxq, sjxq;
    /**
     * address feeds the geocoder, map navigation and clipboard copy; loadingend is "0" when the
     * next comment page must replace the list and "1" when it must be appended; hdbts holds the
     * business name used as a web page title, in share text and in request titles.
     */
    private String address = "", loadingend = "0", hdbts = "";
    /**
     * loadding is "1" while a comment page request is outstanding, and add is "1" only when the
     * last page came back full, so the scroll listener asks for another page only when both gates
     * allow it.
     */
    private String loadding = "0", add = "0";
    /**
     * Next comment page to request, starting at 1; backResult adds one after each full page and
     * the successful comment post resets it to 1.
     */
    private int mPageNum = 1;
    private EditText discuss_edt;
    private int dznum = 0;
    /**
     * Rebuilt from an empty list at the start of each executeTask call before being handed to
     * mFactory, so parameters of one request never leak into the next.
     */
    private List<NameValuePair> params;
    /**
     * Uid is read from stored data in initView and sent with posts; phone is filled by parseHD and
     * dialled from the phone icon.
     */
    private String Uid, phone;
    private ProgressDialog progressDialog;
    private List<AdvOnClick> dynChlist;
    private RecyclerView img_list, big_target, yhjrec, plrec, menulistRight;
    private YHJRecyAdapter yhjadapter;
    public ThreadPoolManagerNew poolManager;
    public ThreadPoolTaskDataNew mTaskDatanew;
    private ListViewFactoryN mFactory;
    private ListViewFactoryN.GetComm getComm; //评论列表
    private ListViewFactoryN.PublicServiceNew mListViewFactory;
    private GeocodeSearch geocoderSearch;
    private ObservableScrollView scroll;
    private LinearLayout menuLinerLayout;
    /**
     * shopsurl starts as the text "null", which is also what optString returns for a JSON null, so
     * the shop button treats both alike; type becomes "pl" or "jb" when the panel opens and picks
     * the submit API; imgtype is "addimg" or "changimg" and tells the upload result whether to
     * append a URL or replace one.
     */
    private String shopsurl = "null", type = "", shareurl = "", imgtype = "";
    /**
     * Remain 0 until onGeocodeSearched succeeds, so a navigation request made before the geocode
     * answer arrives passes zero coordinates along with the address.
     */
    private double latitude = 0, longitude = 0;
    private ShowImgListAdapter bigshopsadapter;
    /**
     * Map choice from the dt_rg radio group; it keeps its value between openings of the map
     * overlay and starts at the R.id.gd option.
     */
    private int whichId = R.id.gd;
    private RightMenuAdapter rightadapter;
    private RelativeLayout imgl;
    /**
     * URLs of uploaded report photos, at most three, in the same order as the cells of
     * ConvenienceGridView; the report request joins them with "#".
     */
    private List<String> pathList = null;
    /**
     * bigimg is 1 while the full-size image overlay is open, which makes back close the overlay
     * instead of the page; points is the grid cell last tapped, used when an upload replaces an
     * existing photo.
     */
    private int index = 0, bigimg = 0, points = 0;
    private ConvenienceGridView mGridView = null;
    /**
     * mDir is the cache folder created in initView; tempFile is always avatar.jpg inside it, so
     * each new pick overwrites the previous one before upload.
     */
    private File mDir, tempFile;//图片缓存路径
    /**
     * Option labels for the photo source sheet; their order sets the index that ActionSheetNew
     * reports to onClick(int).
     */
    private List<String> titlelist = new ArrayList<String>();
    private String hdfile = "";
    private PopupWindow popRight;
    /**
     * Loading animation started in initView and stopped in onBackPressed.
     */
    private AnimationDrawable mAnimation;
    private ScrollView xq;

    /**
     * Builds the whole view tree once and returns it; listeners, WebViews, lists, the endless
     * scroll hook, the report photo grid and the right-menu entries are all set up here before any
     * data arrives.
     */
    @Override
    protected View initView() {
        // Lifts the StrictMode thread policy so disk or network work done on the main thread is
        // not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());
        Views = getLayoutInflater().inflate(R.layout.lifedeallay, null);
        Uid = AssistantUtil.queryData(this, "Uid");
        ((ImageView) Views.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        ((ImageView) Views.findViewById(R.id.rightmenu)).setOnClickListener(this);
        ((RelativeLayout) Views.findViewById(R.id.shopsl)).setOnClickListener(this);
        // One dialog instance is reused for every upload; toUploadFile shows it and onUploadDone
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        diss = (LinearLayout) Views.findViewById(R.id.discuss_text);//评论、举报布局
        tc_title = (TextView) Views.findViewById(R.id.tc_title);
        ((ImageView) Views.findViewById(R.id.sjsm)).setOnClickListener(this);//弹窗
        ((ImageView) Views.findViewById(R.id.discuss_cancle)).setOnClickListener(this);//关闭弹窗
        ((TextView) Views.findViewById(R.id.discuss_fb)).setOnClickListener(this);
        discuss_edt = (EditText) Views.findViewById(R.id.discuss_edt);
        hdbt = (TextView) Views.findViewById(R.id.hdbt);
        hdsj = (TextView) Views.findViewById(R.id.hdsj);
        hddd = (TextView) Views.findViewById(R.id.hddd);
        ((TextView) Views.findViewById(R.id.hddd)).setOnClickListener(this);
        // Folder where saveimg writes the re-encoded photo before upload.
        mDir = mUtil.createFileDir(this, "headPortrait");
        ((ImageView) Views.findViewById(R.id.phone)).setOnClickListener(this);
        scroll = (ObservableScrollView) Views.findViewById(R.id.scroll);
        menuLinerLayout = (LinearLayout) Views.findViewById(R.id.linearLayoutMenu);
        // Builds the three tabs with a count of 0; the comment count label is rewritten when the
        // first comment page arrives.
        setMenu("0");
        ((LinearLayout) Views.findViewById(R.id.shopll)).setPadding(screenWidth*60/1080,0,screenWidth*60/1080,0);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(screenWidth*60/1080, screenWidth*30/1080, screenWidth*60/1080, 0);
        hdbt.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParamsMenu=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsMenu.setMargins(screenWidth*60/1080, screenWidth*25/1080, screenWidth*60/1080, 0);
        // Places the tab strip just below the title text, whose margins were set above.
        layoutParamsMenu.addRule(RelativeLayout.BELOW,hdbt.getId());
        ((LinearLayout) Views.findViewById(R.id.menu)).setLayoutParams(layoutParamsMenu);
        RelativeLayout.LayoutParams plParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        Log.e("screenWidth", "res====screenWidth======" + screenWidth);
        // Puts the comment section under view1 so it starts where the detail section does.
        plParams.addRule(RelativeLayout.BELOW,Views.findViewById(R.id.view1).getId());
        ((LinearLayout) Views.findViewById(R.id.pll)).setLayoutParams(plParams);
        ((LinearLayout) Views.findViewById(R.id.pll)).setPadding(screenWidth*60/1080,0,screenWidth*60/1080,0);
        // Each star icon is a square of 60/1080 of the width with a 5/1080 margin on every side,
        // so on a 1080 screen one star takes 70 px; parseHD's bar offsets 5, 75, 145, 215 and 285
        // step by that same 70.
        LinearLayout.LayoutParams linearLayout=new LinearLayout.LayoutParams(screenWidth*60/1080,screenWidth*60/1080);
        linearLayout.setMargins(screenWidth*5/1080,screenWidth*5/1080,screenWidth*5/1080,screenWidth*5/1080);
        ((ImageView) Views.findViewById(R.id.bar1)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.bar2)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.bar3)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.bar4)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.bar5)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.barh1)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.barh2)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.barh3)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.barh4)).setLayoutParams(linearLayout);
        ((ImageView) Views.findViewById(R.id.barh5)).setLayoutParams(linearLayout);
        // First WebView shows the coupon rules text or page; the second one, sjxq, shows the
        // business description.
        hdxq = (WebView) Views.findViewById(R.id.hdsm);
        hdxq.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        hdxq.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
        hdxq.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = hdxq.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);// 放大缩小
        // The later call wins, so zoom support ends enabled while the built-in zoom controls stay
        // off; the same holds for sjxq below.
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // MyWebViewClient shrinks page images to the view width and routes link taps to another
        // screen.
        hdxq.setWebViewClient(new MyWebViewClient());
        sjxq = (WebView) Views.findViewById(R.id.sjxq);
        sjxq.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
        sjxq.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
        sjxq.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettingsSj = sjxq.getSettings();
        webSettingsSj.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettingsSj.setJavaScriptEnabled(true);
        webSettingsSj.setBuiltInZoomControls(false);
        webSettingsSj.setSupportZoom(false);// 放大缩小
        webSettingsSj.setSupportZoom(true);
        webSettingsSj.setTextSize(WebSettings.TextSize.NORMAL);
        sjxq.setWebViewClient(new MyWebViewClient());
        shopsadapter = new ShopsImgAdapter(this);
        img_list = (RecyclerView) Views.findViewById(R.id.img_list);
        // Horizontal thumbnail strip of the album photos; tapping one opens the full-size pager
        // through onImgClick(int).
        LinearLayoutManager cyfyManagers = new LinearLayoutManager(this);
        cyfyManagers.setOrientation(cyfyManagers.HORIZONTAL);
        img_list.setNestedScrollingEnabled(false);
        img_list.setLayoutManager(cyfyManagers);
        // With one span and spacing 1, every item after the first gets a 1 px top offset and no
        // side offsets.
        img_list.addItemDecoration(new GridSpacingItemDecoration(1, 1, false));
        img_list.setAdapter(shopsadapter);
        shopsadapter.setItemsListener(this);
        // Full-size image pager inside the imgl overlay; it gets the same list as the thumbnails
        // so indexes line up.
        bigshopsadapter = new ShowImgListAdapter(this);
        imgl = (RelativeLayout) Views.findViewById(R.id.imgl);
        big_target = (RecyclerView) Views.findViewById(R.id.big_target);
        GridLayoutManager cyfyManagerb = new GridLayoutManager(this, 1);
        cyfyManagerb.setOrientation(cyfyManagerb.HORIZONTAL);
        big_target.setLayoutManager(cyfyManagerb);
        big_target.setAdapter(bigshopsadapter);
        bigshopsadapter.setItemsListener(this);
        // Snaps the horizontal pager so each swipe stops on exactly one image.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(big_target);
        RelativeLayout.LayoutParams layoutParamsq=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        Log.e("screenWidth", "res====screenWidth======" + screenWidth);
        layoutParamsq.addRule(RelativeLayout.BELOW,Views.findViewById(R.id.view1).getId());
        ((LinearLayout) Views.findViewById(R.id.quanl)).setLayoutParams(layoutParamsq);
        ((LinearLayout) Views.findViewById(R.id.quanl)).setPadding(screenWidth*60/1080,screenWidth*60/1080,screenWidth*60/1080,0);
        // Single-column coupon list, filled from the GetBusinessVouchersListApi answer.
        yhjrec = (RecyclerView) Views.findViewById(R.id.yhj_list);
        yhjadapter = new YHJRecyAdapter(this);
        GridLayoutManager yhjrecyclerManager = new GridLayoutManager(this, 1);
        yhjrec.setLayoutManager(yhjrecyclerManager);
        yhjrec.setAdapter(yhjadapter);
        plrec = (RecyclerView) Views.findViewById(R.id.plrec);
        dissadapter = new DissRecyAdapter(3, this);
        LinearLayoutManager layoutManagerb = new LinearLayoutManager(this);
        // Nested scrolling is off so the outer ScrollView does all the scrolling and its bottom
        // check below can see the end of the comments.
        plrec.setNestedScrollingEnabled(false);
        plrec.setFocusable(false);
        plrec.setLayoutManager(layoutManagerb);
        plrec.setAdapter(dissadapter);
        ImageView view = (ImageView) Views.findViewById(R.id.progressbar);
        // The cast expects the ImageView's drawable to be an AnimationDrawable; the animation runs
        // until the user leaves.
        mAnimation = (AnimationDrawable) view.getDrawable();
        if (mAnimation != null && !mAnimation.isRunning()) {
            mAnimation.start();
        }
        xq = (ScrollView) Views.findViewById(R.id.xq);
        // Endless loading for comments: while the finger moves, the ScrollView position is tested
        // and the next page is requested on reaching the bottom.
        xq.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    int y = xq.getScrollY();//滚动位置
                    Log.e("y", "res====y========" + y);
                    if (y <= 0) {
                        Log.i("Main", "正在顶部");
                    } else if ((xq.getChildAt(0).getMeasuredHeight()) <= xq.getHeight() + y) {
                        Log.i("Main", "已经滚动到底部");
                        Log.i("Main", "MeasuredHeight:" + xq.getMeasuredHeight() + ",ScrollY:" + y + ",Height:" + xq.getHeight());
                        // Both flags must allow it: add says more pages exist and loadding says no
                        // request is in flight.
                        if (add.equals("1") && loadding.equals("0")) {
                            ((LinearLayout) Views.findViewById(R.id.refresh)).setVisibility(View.VISIBLE);
                            executeTask(mPageNum + "", "10", "GetCommentManagementListApi");
                            // Marked busy after sending, so further moves at the bottom add no
                            // duplicate request until backResult sets it back to "0".
                            loadding = "1";
                        }
                    }
                }
                // Returning false lets the ScrollView handle the move itself.
                return false;
            }
        });
        // The report photo grid is built in code and attached to gridViewLayout; taps on its cells
        // reach onItemClick.
        LinearLayout gridViewLayout = (LinearLayout) Views.findViewById(R.id.gridViewLayout);
        mGridView = new ConvenienceGridView(this);
        gridViewLayout.addView(mGridView.getView());
        GridView gridView = ((GridView) mGridView.getView().findViewById(R.id.cs_gv));
        gridView.setOnItemClickListener(this);
        pathList = new ArrayList<>();
        // Fixed report categories shown as selectable chips; the choice is read back through
        // cyfyAdapter.getmItems().
        List<FWDX> list = new ArrayList<>();
        FWDX fwdx = new FWDX();
        fwdx.setType("服务质量");
        list.add(fwdx);
        FWDX fwdx1 = new FWDX();
        fwdx1.setType("食品卫生");
        list.add(fwdx1);
        FWDX fwdx2 = new FWDX();
        fwdx2.setType("资质");
        list.add(fwdx2);
        RecyclerView recyclerView = (RecyclerView) Views.findViewById(R.id.cyfy_target);
        // Four columns of report category chips.
        GridLayoutManager cyfyManager = new GridLayoutManager(LifeDealActivity.this, 4);
        cyfyAdapter = new JBTypeAdapter(LifeDealActivity.this);
        recyclerView.setLayoutManager(cyfyManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, false));
        recyclerView.setAdapter(cyfyAdapter);
        cyfyAdapter.setmItems(list);
        // Adapter for the top-right popup menu; the same entries are given again in rightMenu.
        rightadapter = new RightMenuAdapter(this);
        // The entries are matched by name in Onclick; imgUrl carries the key the menu adapter
        // reads.
        dynChlist = new ArrayList<AdvOnClick>();
        AdvOnClick adv = new AdvOnClick();
        adv.setName("举报");
        adv.setImgUrl("jb");
        dynChlist.add(adv);
        AdvOnClick adv1 = new AdvOnClick();
        adv1.setName("分享");
        adv1.setImgUrl("fx");
        dynChlist.add(adv1);
        AdvOnClick adv2 = new AdvOnClick();
        adv2.setName("评价");
        adv2.setImgUrl("pl");
        dynChlist.add(adv2);
        // The popup's RecyclerView is created later in rightMenu, which attaches this adapter.
        rightadapter.setList(dynChlist);
        return Views;
    }

    /**
     * Adds three tabs to the strip; a tap recolors every tab, shows only the tapped tab's
     * underline, makes exactly one of shopl, quanl and pll visible, and slides the strip toward
     * the tapped tab.
     */
    private void setMenu(String comment) {
        final LayoutInflater inflater = getLayoutInflater();
        final List<TextView> textlist = new ArrayList<>();
        final List<View> viewlist = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            View view1 = inflater.inflate(R.layout.lifemenu_one, null);
            TextView textView = ((TextView) view1.findViewById(R.id.text));
            View view = view1.findViewById(R.id.view);
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.Title2));
                textView.setText("详情");
            } else if (i == 1) {
                textView.setText("活动券");
                textView.setTextColor(getResources().getColor(R.color.messts));
                view.setVisibility(View.GONE);
            } else if (i == 2) {
                // Kept so backResult can rewrite the count as "评价(total)".
                pltitle = textView;
                textView.setText("评价" + "(" + comment + ")");
                textView.setTextColor(getResources().getColor(R.color.messts));
                view.setVisibility(View.GONE);
            }
            textlist.add(textView);
            viewlist.add(view);
            // Final copy of the loop index so each click listener remembers its own tab.
            final int a = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < textlist.size(); j++) {
                        if (j == a) {
                            textlist.get(j).setTextColor(getResources().getColor(R.color.Title2));
                            viewlist.get(j).setVisibility(View.VISIBLE);
                            if (a == 0) {
                                ((LinearLayout) Views.findViewById(R.id.shopl)).setVisibility(View.VISIBLE);
                                ((LinearLayout) Views.findViewById(R.id.quanl)).setVisibility(View.GONE);
                                ((LinearLayout) Views.findViewById(R.id.pll)).setVisibility(View.GONE);
                            } else if (a == 1) {
                                ((LinearLayout) Views.findViewById(R.id.shopl)).setVisibility(View.GONE);
                                ((LinearLayout) Views.findViewById(R.id.quanl)).setVisibility(View.VISIBLE);
                                ((LinearLayout) Views.findViewById(R.id.pll)).setVisibility(View.GONE);
                            } else if (a == 2) {
                                // Scrolls the page to the toolbar back button's top before showing
                                // comments, so the list starts in view.
                                xq.scrollTo(0, ((ImageView) Views.findViewById(R.id.toolbar_back)).getTop());
                                ((LinearLayout) Views.findViewById(R.id.shopl)).setVisibility(View.GONE);
                                ((LinearLayout) Views.findViewById(R.id.quanl)).setVisibility(View.GONE);
                                ((LinearLayout) Views.findViewById(R.id.pll)).setVisibility(View.VISIBLE);
                            }
                        } else {
                            textlist.get(j).setTextColor(getResources().getColor(R.color.messts));
                            viewlist.get(j).setVisibility(View.GONE);
                        }
                    }
                    // Slides the strip by a fixed 320 px per tab, less half the screen: on a 1080
                    // px screen tab 2 gives 640 - 540 = 100, and tabs 0 and 1 give negative values
                    // that clamp to the start.
                    scroll.smoothScrollTo(a * 320 - getResources().getDisplayMetrics().widthPixels / 2, 0);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Tabs are appended in order 0, 1, 2, matching the indexes the listeners compare.
            menuLinerLayout.addView(view1, params);
        }
    }

    //举报图片
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the tapped cell for a later replace. A cell that holds a photo goes straight
        // to the source sheet; the first empty cell goes through the permission check first; cells
        // past it do nothing. With one photo: cell 0 replaces, cell 1 adds, cell 2 is ignored.
        points = position;
        if (pathList.size() > position) {
            imgtype = "changimg";
            getcamera();
        } else {
            if (position < 3) {
                if (position == pathList.size()) {
                    if (pathList.size() < 3) {
                        imgtype = "addimg";
                        Request();
                    } else {
                        AssistantUtil.ShowToast2(getApplicationContext(), getString(R.string.MyComutiSupers_ing_size), 500);
                    }
                }
            }
        }
    }

    /**
     * Shows the source sheet; the chosen index comes back to onClick(int), where 0 opens the
     * album, 1 the camera and 2 only closes the sheet.
     */
    private void getcamera() {
        titlelist.clear();
        titlelist.add("本地相册");
        titlelist.add("拍照");
        titlelist.add("取消");
        ActionSheetNew.showSheet(this, this, this, titlelist, "上传");
    }

    private String picPath;
    private Uri photoFile;

    //获取相册/相机权限
    void Request() {
        // Only the camera permission is checked; when a rationale is due the user is sent to a
        // settings prompt, otherwise camera and both storage permissions are requested with code
        // 1, and the sheet opens at once when the camera is already granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 获取相机读写权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    android.Manifest.permission.CAMERA)) {
                AssistantUtil.setPermission(this,
                        "应用缺乏必要的相机权限，请先您手动设置后，再次尝试", "0");
            } else {
                // Below API 23 permissions are granted at install time, so the sheet opens
                // directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{
                                                android.Manifest.permission.CAMERA,
                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                android.Manifest.permission.READ_EXTERNAL_STORAGE},
                                1);
                    } else {
                        getcamera();
                    }
                } else {
                    // 权限允许
                    getcamera();
                }
            }
        } else {
            // 权限允许
            getcamera();
        }
    }

    /**
     * Code 1 comes from Request and code 222 from the camera option; only the first result, the
     * camera permission, is looked at.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:// 授予权限
                // An interrupted request returns empty arrays; breaking here leaves the page as it
                // is.
                if (grantResults.length == 0) {
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getcamera();
                } else {
                    // Refusing the camera here closes the whole detail page.
                    finish();// 用户拒绝获取权限，返回上一页
                }
                break;
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 222 is requested only from the camera option, so a grant goes straight
                    // to capture.
                    openCamra();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the index tapped in the photo source sheet.
     */
    @Override
    public void onClick(int which) {
        switch (which) {
            case 0: //本地相册
                // 打开相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The album request uses code 3 on KitKat and later and code 0 below;
                // onActivityResult treats both the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startActivityForResult(intent, 3);
                } else {
                    startActivityForResult(intent, 0);
                }
                break;
            case 1: //拍照
                if (Build.VERSION.SDK_INT >= 23) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        // Returns here; capture starts from onRequestPermissionsResult code 222
                        // once the user grants.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
                        return;
                    } else {//拍照权限
                        openCamra();
                    }
                } else {
                    openCamra();
                }
                break;
        }
    }

    /**
     * Routes picked or captured images to saveimg: codes 0 and 3 carry the image Uri in the
     * intent, while code 1 uses photoFile set in openCamra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0://点击本地获取图片
                Log.e("IMAGE_REQUEST_CODE", "0" + picPath);
                // Only the intent is checked, not resultCode; backing out of the picker gives no
                // data, so nothing happens.
                if (data != null) {
                    saveimg(data.getData());
                }
                break;
            case 1://拍照完成回调
                if (resultCode == RESULT_OK) {
                    saveimg(photoFile);
                } else {
                    Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
                }
                break;
            case 3://点击本地获取图片
                if (data != null) {
                    Log.e("SELECT_PIC_KITKAT", "3" + data.getData());
                    saveimg(data.getData());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the chosen image, re-encodes it as JPEG at quality 80 into mDir/avatar.jpg, records
     * that path in picPath and posts message 0 so the upload starts from handler. An undecodable
     * image gives a null bitmap and nothing is written.
     */
    private void saveimg(Uri data) {
        ContentResolver resolver = getContentResolver();
        try {
            Uri originalUri = data;
            // The stream is closed in the finally block whether or not decoding succeeds.
            InputStream inputStream = resolver.openInputStream(originalUri);
            Bitmap photo;
            try {
                photo = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            BufferedOutputStream fileOutputStream = null;
            // Same file name every time, so each pick overwrites the last one before it is
            // uploaded.
            tempFile = new File(mDir.getPath(), "avatar.jpg");
            if (photo != null) {
                try {
                    fileOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                    photo.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    picPath = tempFile.getPath();
                    // Upload is started through handler rather than called directly.
                    handler.sendEmptyMessage(0);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards the server response and code to handler as message 1; a code of 1 is the only one
     * whose body is read there.
     */
    @Override
    public void onUploadDone(int responseCode, String response) {
        progressDialog.dismiss();
        Message msg = Message.obtain();
        Log.e("", "res========responseCode==" + response + "==" + responseCode);
        msg.what = 1;
        msg.arg1 = responseCode;
        msg.obj = response;
        handler.sendMessage(msg);
    }

    /**
     * Shows the progress dialog and uploads the file at picPath with an empty extra-parameter map;
     * progress and result come back through the UploadUtil listener methods below.
     */
    private void toUploadFile() {
        progressDialog.setMessage("正在上传文件...");
        progressDialog.show();
        String fileKey = "pic.jpg";
        UploadUtil uploadUtil = UploadUtil.getInstance();
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
        HashMap<String, String> params = new HashMap<>();
        uploadUtil.uploadFile(picPath, fileKey, "https://api.example/api/appapisecure/DoWebuploaderImage", params);
    }

    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }

    /**
     * Created with no Looper argument during construction, so it runs on the main thread; upload
     * callbacks and the detail answer reach widgets through it.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    toUploadFile();
                    break;
                case 1:
                    JSONObject root1;
                    try {
                        // arg1 carries the responseCode from onUploadDone.
                        if (("" + msg.arg1).equals("1")) {
                            root1 = new JSONObject("" + msg.obj);
                            String detail = root1.optString("detail").toString();
                            String code = root1.optString("code").toString();
                            if (code.equals("1")) {
                                // Drops the first and last character of detail, so a one-element
                                // array text such as [{...}] becomes {...} before the photo path
                                // is read.
                                detail = detail.substring(1, detail.length() - 1);
                                JSONObject roots = new JSONObject(detail);
                                if (imgtype.equals("addimg")) {
                                    pathList.add(roots.optString("imgPath").toString());
                                } else if (imgtype.equals("changimg")) {
                                    // Replaces the photo at the cell tapped in onItemClick,
                                    // keeping the other cells in place.
                                    pathList.set(points, roots.get("imgPath").toString());
                                }
                                mGridView.getmAdapter().notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 22://详情
                    // Message 22 carries the business detail answer posted from backResult.
                    String datas = msg.obj.toString();
                    parseHD(datas);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fills the page from the detail answer when code is "1", then picks the coupon or comment
     * loading path, loads images and text, stores phone, share link and address, and finally
     * starts the geocode.
     */
    private void parseHD(String datas) {
        try {
            JSONObject root1 = new JSONObject(datas);
            String code = root1.optString("code").toString();
            if (code.equals("1")) {
                String detail = root1.optString("detail").toString();
                // Same outer-character strip as the upload answer, turning the wrapped text into
                // one JSON object.
                detail = detail.substring(1, detail.length() - 1);
                final JSONObject root = new JSONObject(detail);
                hdbts = root.optString("name").toString();
                hdbt.setText(hdbts);
                // optString turns a JSON null into the text "null", which is why these checks
                // compare with "null".
                if (!root.optString("businessHours").toString().equals("null")) {
                    hdsj.setText(root.optString("businessHours").toString());
                }
                ((TextView) Views.findViewById(R.id.lll)).setText(root.optString("clickNum").toString());
                Log.e("res", "res===serviceStar====++" + root.optString("serviceStar").toString());
                // 星级条宽度：每颗星宽度乘以不足一星的部分，加上已满星所占宽度
                double gl = 0;
                // Worked example on a 1080 screen, where one star is 60 px: a rating of 3.5 gives
                // 60 * 0.5 + 215 = 245 px; a null rating shows 5.0 with 60 + 285 = 345 px. A
                // rating of 0 or above 5 matches no branch and leaves the width at 0.
                double s;
                if (root.optString("serviceStar").toString().equals("null")) {
                    gl = (double) (screenWidth * 60 / 1080) * 1.0 + 285;
                    s = 5.0;
                } else {
                    s = Double.parseDouble(root.optString("serviceStar").toString());
                    if (s > 0 && s < 1) {
                        gl = (double) (screenWidth * 60 / 1080) * s + 5.0;
                    } else if (s >= 1 && s < 2) {
                        gl = (double) (screenWidth * 60 / 1080) * (s - 1) + 75;
                    } else if (s >= 2 && s < 3) {
                        gl = (double) (screenWidth * 60 / 1080) * (s - 2) + 145;
                    } else if (s >= 3 && s < 4) {
                        gl = (double) (screenWidth * 60 / 1080) * (s - 3) + 215;
                    } else if (s >= 4 && s <= 5) {
                        gl = (double) (screenWidth * 60 / 1080) * (s - 4) + 285;
                    }
                }
                ((TextView) Views.findViewById(R.id.diss)).setText(s + "");
                // The computed width becomes the width of barl, vertically centred.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int) gl, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params1.addRule(RelativeLayout.CENTER_VERTICAL);
                ((LinearLayout) Views.findViewById(R.id.barl)).setLayoutParams(params1);
                // Only typeId "1" gets the points line, the coupon rule page and the coupon list;
                // other types hide those and load comments directly.
                if (root.optString("typeId").toString().equals("1")) {//领取优惠券
                    // isNull, not optString, decides here, so a missing or null integral hides the
                    // points row.
                    if (!root.isNull("integral")) {
                        ((TextView) Views.findViewById(R.id.timeLength)).setVisibility(View.VISIBLE);
                        ((ImageView) Views.findViewById(R.id.timeimg)).setVisibility(View.VISIBLE);
                        ((TextView) Views.findViewById(R.id.timetitle)).setVisibility(View.VISIBLE);
                        ((TextView) Views.findViewById(R.id.timeLength)).setText(root.get("integral").toString());
                    } else {
                        ((TextView) Views.findViewById(R.id.timeLength)).setVisibility(View.GONE);
                        ((TextView) Views.findViewById(R.id.timetitle)).setVisibility(View.GONE);
                        ((ImageView) Views.findViewById(R.id.timeimg)).setVisibility(View.GONE);
                    }
                    // A null rule link shows a grey placeholder paragraph built by
                    // AssistantUtil.gethtml instead of loading a page.
                    if (root.optString("policyLinkUrl").toString().equals("null")) {//优惠规则
                        hdxq.loadDataWithBaseURL("", AssistantUtil.gethtml("<p>" + "暂无优惠活动" + "</p>", "9e9e9e", "14"), "text/html", "utf-8", null);
                    } else {
                        hdxq.loadUrl(root.optString("policyLinkUrl").toString());
                    }
                    // The coupon answer in backResult sends the first comment request, so on this
                    // path comments load after coupons.
                    executeTask("", "", "GetBusinessVouchersListApi");//领取优惠列表
                } else {
                    ((TextView) Views.findViewById(R.id.yhjno)).setVisibility(View.VISIBLE);
                    ((TextView) Views.findViewById(R.id.timetitle)).setVisibility(View.GONE);
                    ((TextView) Views.findViewById(R.id.timeLength)).setVisibility(View.GONE);
                    ((ImageView) Views.findViewById(R.id.timeimg)).setVisibility(View.GONE);
                    // Comments load at once, and the coupon WebView and list stay hidden.
                    executeTask(mPageNum + "", "10", "GetCommentManagementListApi");//评论列表
                    hdxq.setVisibility(View.GONE);
                    yhjrec.setVisibility(View.GONE);
                }
                // The badge row appears only when the badge image value is an http URL.
                if (root.optString("identifyingImgUrl").startsWith("http")) {
                    ((LinearLayout) Views.findViewById(R.id.indexl)).setVisibility(View.VISIBLE);
                    Picasso.with(this).load(root.optString("identifyingImgUrl").toString())
                            .into(((ImageView) Views.findViewById(R.id.index)));
                } else {
                    ((LinearLayout) Views.findViewById(R.id.indexl)).setVisibility(View.GONE);
                }
                List<String> imglist = new ArrayList<>();
                // The album is one "#"-separated text; entries that do not start with http are
                // dropped, so A#B#null with only A a URL yields one image.
                String[] shopsimg = root.optString("photoAlbum").toString().split("#");
                for (int i = 0; i < shopsimg.length; i++) {
                    if (shopsimg[i].startsWith("http")) {
                        imglist.add(shopsimg[i]);
                    }
                }
                // Both adapters get the same list, so a thumbnail index is also its page in the
                // full-size pager.
                shopsadapter.setStdtList(imglist);
                bigshopsadapter.setStdtList(imglist);
                Picasso.with(this).load(root.optString("imgUrl").toString()).placeholder(R.drawable.hnodatd_img).into(((ImageView) Views.findViewById(R.id.stback)));
                shopsurl = root.optString("shopsLinkUrl").toString();
                // The shop button is shown only for an http link; onClick still checks shopsurl
                // for "null" and empty.
                if (root.optString("shopsLinkUrl").startsWith("http")) {
                    ((RelativeLayout) Views.findViewById(R.id.shopsl)).setVisibility(View.VISIBLE);
                } else {
                    ((RelativeLayout) Views.findViewById(R.id.shopsl)).setVisibility(View.GONE);
                }
                // The description is a placeholder when null, loaded as a page when it starts with
                // http, and otherwise wrapped as HTML text.
                if (root.optString("businessDesc").toString().equals("null")) {
                    sjxq.loadDataWithBaseURL("", AssistantUtil.gethtml("<p>" + "暂无服务内容" + "</p>", "9e9e9e", "14"), "text/html", "utf-8", null);
                } else if (root.optString("businessDesc").toString().startsWith("http")) {
                    sjxq.loadUrl(root.optString("businessDesc").toString());
                } else {
                    sjxq.loadDataWithBaseURL("", AssistantUtil.gethtml(root.optString("businessDesc").toString(), "9e9e9e", "14"), "text/html", "utf-8", null);
                }
                hddd.setText(root.optString("address").toString());
                address = root.optString("address").toString();
                phone = root.optString("phone").toString();
                Log.e("res", "res====getphone======++" + phone);
                shareurl = root.optString("linkUrl").toString();
                // Geocoding starts only after address has been set from the detail.
                addressChangeLat();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 执行请求
     */
    private void executeTask(String a, String b, String c) {
        // a and b are page number and page size, read only by GetCommentManagementListApi; c names
        // the API and chooses the parameter set. Each branch fills params, sets method, params and
        // GET or POST on the shared mFactory, then starts mListViewFactory or getComm, so the
        // setters and the init call of one request must stay together.
        params = new ArrayList<NameValuePair>();
        if (c.equals("GetBusinessInfo")) {
            // Every branch reads the intent's "id" extra, so the page needs that extra to be
            // present.
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            mFactory.setMethod(c);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("GET");
            mListViewFactory.init();
        } else if (c.equals("PraiseManagementAddApi")) {
            /***服务评价点赞接口********************/
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));//服务所有者id
            params.add(new BasicNameValuePair("modularId", "1017"));//模块id
            params.add(new BasicNameValuePair("uid", Uid));//当前用户id
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));//服务标题
            mFactory.setMethod(c);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (c.equals("CommentManagementAddApi")) {
            /**服务评论添加接口************/
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1017"));//模块id
            params.add(new BasicNameValuePair("uid", Uid));//当前用户id
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));//标题
            // Comments are always posted with 5 stars; the panel has no rating input.
            params.add(new BasicNameValuePair("star", 5 + ""));//星级
            params.add(new BasicNameValuePair("content", discuss_edt.getText().toString()));//服务评价内容
            mFactory.setMethod(c);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (c.equals("ReportManagementAddApi")) {
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1017"));//模块id
            params.add(new BasicNameValuePair("uid", Uid));//当前用户id
            params.add(new BasicNameValuePair("content", discuss_edt.getText().toString()));//举报内容
            // The selected report type as text; onClick blocks the submit while it is empty.
            params.add(new BasicNameValuePair("type", cyfyAdapter.getmItems()));//举报类型
            hdfile = "";
            // Joins the photo URLs with "#": two photos u1 and u2 give "u1#u2", and no photos give
            // an empty string.
            for (int i = 0; i < pathList.size(); i++) {
                if (i == 0) {
                    hdfile = pathList.get(i);
                } else {
                    hdfile = hdfile + "#" + pathList.get(i);
                }
            }
            params.add(new BasicNameValuePair("imgUrl", hdfile));//举报图片
            params.add(new BasicNameValuePair("title", hdbt.getText().toString()));
            mFactory.setMethod(c);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("POST");
            mListViewFactory.init();
        } else if (c.equals("GetCommentManagementListApi")) {
            params.add(new BasicNameValuePair("pId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("modularId", "1017"));//模块id
            params.add(new BasicNameValuePair("page", a));
            params.add(new BasicNameValuePair("pageSize", b));
            mFactory.setMethod(c);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("GET");
            // List requests start through getComm; their answers come back to backResult with tag
            // 2.
            getComm.init();
        } else if (c.equals("GetBusinessVouchersListApi")) {
            params.add(new BasicNameValuePair("id", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            mFactory.setMethod(c);
            mFactory.setParams(params);
            mFactory.setIPv(" ");
            mFactory.setHQFS("GET");
            getComm.init();
        }
    }

    /**
     * Click handling for the page's fixed buttons and icons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopsl:
                // When tempDepId and Uid match these fixed values, qhDialog is shown instead of
                // the shop page; the right menu and its entries use the same check.
                if (tempDepId.equals("8510128")&&!Uid.equals("16082599448888")) {
                    mUtil.qhDialog(this);
                } else {
                    // Both the text "null" and an empty link mean there is no online shop, which
                    // shows a plain prompt.
                    if (!shopsurl.equals("null") && !shopsurl.equals("")) {
                        mUtil.Jumpweb1(this, hdbts, 5, shopsurl,"","","0");
                    } else {
                        exitDialog("暂未开通线上服务", "ts", 0);
                    }
                }
                break;
            case R.id.discuss_cancle:
                // Closing the panel hides it and shows the detail ScrollView again; the typed text
                // is kept.
                diss.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                    this.getWindow().getDecorView().setSystemUiVisibility(1024);
                }
                xq.setVisibility(View.VISIBLE);

                break;
            case R.id.discuss_fb:
                // type was set by Onclick when the panel opened, so the same button posts either a
                // comment or a report.
                if (type.equals("pl")) {//评论
                    if (!"".equals(discuss_edt.getText().toString())) {
                        ((TextView) (Views.findViewById(R.id.discuss_fb)))
                                .setClickable(false);
                        executeTask("", "", "CommentManagementAddApi");
                    } else {
                        AssistantUtil.ShowToast2(this, getString(R.string.diss_null), 500);
                    }
                } else if (type.equals("jb")) {
                    if (!"".equals(discuss_edt.getText().toString())) {
                        // A report needs both text and a selected type; photos are optional.
                        if (!"".equals(cyfyAdapter.getmItems())) {
                            ((TextView) (Views.findViewById(R.id.discuss_fb))).setClickable(false);
                            executeTask("", "", "ReportManagementAddApi");
                        } else {
                            AssistantUtil.ShowToast2(this, "请选择举报类型", 500);
                        }
                    } else {
                        AssistantUtil.ShowToast2(this, "请填写举报内容！", 500);
                    }
                }
                break;
            case R.id.sjsm://优惠说明
                sureDialog();
                break;
            case R.id.phone:
                Log.e("res", "res====clickphone==1212====++" + phone);
                // Opens the dialer with the number from the detail answer; no call permission is
                // needed for ACTION_DIAL.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone));
                startActivity(intent);
                break;
            case R.id.hddd:
                dtDialog();
                break;
            case R.id.rightmenu:
                if (tempDepId.equals("8510128")&&!Uid.equals("16082599448888")) {
                    mUtil.qhDialog(this);
                } else {
                    rightMenu();
                }
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    //举报，分享
    @Override
    public void Onclick(int position, AdvOnClick item) {
        // Called by RightMenuAdapter with the tapped entry; the popup is closed first so it never
        // stays over the panel or share sheet.
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        }
        if (tempDepId.equals("8510128")&&!Uid.equals("16082599448888")) {
            mUtil.qhDialog(this);
        } else {
            // The entry's name decides the action: share opens the share sheet, report and review
            // open the input panel.
            if (!item.getName().equals("分享")) {//举报、评价
                discuss_edt.setFocusable(true);
                discuss_edt.setFocusableInTouchMode(true);
                discuss_edt.requestFocus();
                diss.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.evaluate_up));
                // Any entry other than report is treated as a review, setting type to "pl".
                type = item.getName().equals("举报") ? "jb" : "pl";
                tc_title.setText(item.getName());
                discuss_edt.setHint("请输入您的" + item.getName() + "内容");
                // The page is hidden while the panel is open; closing it or a successful post
                // shows it again.
                xq.setVisibility(View.GONE);
                diss.setVisibility(View.VISIBLE);
                // Report types and photos belong to a report only.
                int jb = type.equals("jb") ? View.VISIBLE : View.GONE;
                ((TextView) Views.findViewById(R.id.ly)).setVisibility(jb);
                ((LinearLayout) Views.findViewById(R.id.jbtype)).setVisibility(jb);
                ((LinearLayout) Views.findViewById(R.id.jbimg))
                        .setVisibility(jb);
                if (Build.VERSION.SDK_INT >= 23) {
                    Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                    this.getWindow().getDecorView().setSystemUiVisibility(9216);
                }
            } else if (item.getName().equals("分享")) {//分享
                sharefun("");
            }
        }
        rightadapter.setloding();
    }

    /**
     * Shares shareurl from the detail's linkUrl with the business name in the text; the linkUrl
     * argument is not read.
     */
    private void sharefun(String linkUrl) {
        AssistantUtil.showShare1(this, "我正在社区1+1关注#" + hdbts + "#，一起来关注吧！", "我正在社区1+1关注#" + hdbts + "#，一起来关注吧！", shareurl, "https://app.example/images/logo.png", false, null, false);
    }

    /**
     * 提示弹窗
     */
    private void exitDialog(String message, final String type, final int position) {
        // Reuses the ts_exitmain overlay for two kinds: "ts" shows a message with an OK button
        // that hides it, and "imgsc" asks to delete the photo at position and adds a cancel
        // button. Other types only show the overlay.
        Log.e("", "res====exitDialog()======" + type + message);
        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setOnClickListener(new View.OnClickListener() {

            // Empty handler so taps on the overlay backdrop are consumed instead of reaching the
            // page beneath.
            @Override
            public void onClick(View v) {

            }
        });
        if (type.equals("ts") || type.equals("imgsc"))//图片删除
        {
            ((TextView) Views.findViewById(R.id.ts_title)).setVisibility(View.GONE);
            ((LinearLayout) Views.findViewById(R.id.xzcy)).setVisibility(View.GONE);
            ((ImageView) Views.findViewById(R.id.xianl)).setVisibility(View.GONE);
            ((LinearLayout) Views.findViewById(R.id.xzvol)).setVisibility(View.GONE);
            ((TextView) Views.findViewById(R.id.tsmess)).setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tsmess)).setText(message);
        }
        if (type.equals("ts") || type.equals("imgsc")) {
            ((TextView) Views.findViewById(R.id.tssure)).setVisibility(View.VISIBLE);
            ((TextView) Views.findViewById(R.id.tssure)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (type.equals("ts"))
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    else if (type.equals("imgsc")) {
                        // Removing shifts later photos down one cell, and the grid redraws with
                        // the add icon in the first free cell.
                        pathList.remove(position);
                        mGridView.getmAdapter().notifyDataSetChanged();
                        ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ((TextView) Views.findViewById(R.id.tssure)).setVisibility(View.GONE);
        }
        if (type.equals("imgsc")) {
            ((TextView) Views.findViewById(R.id.tscancle)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tscancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LinearLayout) Views.findViewById(R.id.ts_exitmain)).setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Toggles the top-right popup: a second tap closes it, otherwise a fresh popup is built with
     * the menu list, 2/5 of the screen wide (432 px on a 1080 screen), and dropped below the menu
     * icon.
     */
    private void rightMenu() {
        if (popRight != null && popRight.isShowing()) {
            popRight.dismiss();
        } else {
            layoutRight = getLayoutInflater()
                    .inflate(R.layout.pop_menurightlist, null);
            menulistRight = (RecyclerView) layoutRight.findViewById(R.id.menulist);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            menulistRight.setLayoutManager(manager);
            menulistRight.setAdapter(rightadapter);
            // Entries and listener are set again each time, so taps on the new popup reach
            // Onclick.
            rightadapter.setList(dynChlist);
            rightadapter.setItemsListener(this);
            // 设置PopupWindow的View
            popRight = new PopupWindow(layoutRight, screenWidth * 2 / 5,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 设置背景，这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            ColorDrawable dw = new ColorDrawable(0);
            // A background lets back and outside taps dismiss the popup.
            popRight.setBackgroundDrawable(dw);
            popRight.update();
            // Lets the popup work with the soft keyboard when it is needed, rather than blocking
            // it.
            popRight.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popRight.setTouchable(true);

            popRight.setOutsideTouchable(true);
            popRight.setFocusable(true);
            popRight.showAsDropDown(((ImageView) Views.findViewById(R.id.rightmenu)), 0, 0);
            // An outside touch closes the popup and is consumed, so it does not also reach the
            // page.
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

    //查看地图
    private void chuliditu(int whichId) {
        // Acts on the option confirmed in dtDialog: the two map options either open navigation to
        // the stored latitude, longitude and address through AssistantUtil.MapNaviUtils or, when
        // the app is missing, offer a download page; the copy option puts the address on the
        // clipboard. The overlay is hidden on every path.
        if (whichId == R.id.gd) {
            if (AssistantUtil.MapNaviUtils.isGdMapInstalled(this)) {
                AssistantUtil.MapNaviUtils.openGaoDeNavi(this, 0, 0, null, latitude, longitude, address);
            } else {
                AssistantUtil.ShowToast2(this, "您还未安装高德地图！", 100);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("下载高德地图？");
                builder.setPositiveButton("下载",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Uri uri = Uri
                                        .parse("http://www.autonavi.com/");
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        uri);
                                startActivity(intent);
                            }
                        });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        } else if (whichId == R.id.bd) {
            if (AssistantUtil.MapNaviUtils.isBaiduMapInstalled(this)) {
                AssistantUtil.MapNaviUtils.openBaiDuNavi(this, 0, 0, null, latitude, longitude, address);
            } else {
                AssistantUtil.ShowToast2(this, "您还未安装百度地图！", 100);
                final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("下载百度地图？");
                builder1.setNegativeButton("取消", null);
                builder1.setPositiveButton("下载",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Uri uri = Uri
                                        .parse("http://map.baidu.com/zt/client/index/");
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        uri);
                                startActivity(intent);
                            }
                        });
                builder1.show();
            }

        } else if (whichId == R.id.fz) {
            // The legacy ClipboardManager.setText stores the address as plain text.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(address);
            AssistantUtil.ShowToast2(this, "复制成功，赶快去粘贴吧！", 500);
        }
        ((RelativeLayout) (Views.findViewById(R.id.ts_two_exitmain)))
                .setVisibility(View.GONE);
    }

    /**
     * Shows the ts_two_exitmain overlay in its map mode, with dtl shown and cyl hidden. Its
     * listeners are set again on each opening, replacing the earlier ones, and whichId carries
     * over from the previous choice.
     */
    private void dtDialog() {
        ((RelativeLayout) (Views.findViewById(R.id.ts_two_exitmain)))
                .setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.cyl))
                .setVisibility(View.GONE);
        ((LinearLayout) Views.findViewById(R.id.dtl))
                .setVisibility(View.VISIBLE);// 地图
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain))
                .setOnClickListener(new View.OnClickListener() {
                    // Empty handler so taps on the backdrop do not fall through to the page.
                    @Override
                    public void onClick(View v) {
                    }
                });
        ((RadioGroup) Views.findViewById(R.id.dt_rg))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        Log.e("", "res====checkedId========" + checkedId);
                        whichId = checkedId;
                    }
                });
        ((TextView) (Views.findViewById(R.id.ts_two_sure)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses whatever whichId holds at confirm time, the default map option if
                        // the radio group was never changed.
                        chuliditu(whichId);
                    }
                });
        ((TextView) (Views.findViewById(R.id.ts_two_cancle)))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RelativeLayout) (Views
                                .findViewById(R.id.ts_two_exitmain)))
                                .setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Starts an asynchronous geocode of the business address within China; the answer arrives in
     * onGeocodeSearched, and a new GeocodeSearch is made each time.
     */
    private void addressChangeLat() {
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(address, "中国");
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only a success code of 1000 with at least one match updates the coordinates, and the
        // first match is used; any other outcome keeps the earlier values.
        if (rCode == 1000 && geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
            // 解析result获取坐标信息
            Log.e("geocodeResult", "geocodeResult=====" + geocodeResult);
            latitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
            longitude = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * 优惠说明
     */
    private void sureDialog() {
        ((RelativeLayout) (Views.findViewById(R.id.ts_two_exitmain))).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.cyl)).setVisibility(View.VISIBLE);
        ((LinearLayout) Views.findViewById(R.id.dtl)).setVisibility(View.GONE);
        ((LinearLayout) Views.findViewById(R.id.xy)).setVisibility(View.GONE);
        ((RelativeLayout) Views.findViewById(R.id.ts_two_exitmain)).setOnClickListener(new View.OnClickListener() {
            // Empty listener so taps on the overlay backdrop are consumed.
            @Override
            public void onClick(View v) {
            }
        });
        ((LinearLayout) Views.findViewById(R.id.hdsml)).setVisibility(View.VISIBLE);
        // In coupon mode the rule WebView is made visible here, even when parseHD hid it for a
        // business whose typeId is not "1".
        hdxq.setVisibility(View.VISIBLE);
        ((TextView) Views.findViewById(R.id.nrxs)).setVisibility(View.GONE);
        ((TextView) (Views.findViewById(R.id.ts_two_cancle))).setVisibility(View.GONE);
        ((TextView) Views.findViewById(R.id.ts_two_title)).setText("优惠");
        ((TextView) (Views.findViewById(R.id.ts_two_sure))).setOnClickListener(new View.OnClickListener() {
            // The single OK button closes the coupon note; the cancel button was hidden above.
            @Override
            public void onClick(View v) {
                ((RelativeLayout) (Views.findViewById(R.id.ts_two_exitmain))).setVisibility(View.GONE);
            }
        });
    }


    /**
     * Creates the worker pool and request factory, sends the detail request, and installs the one
     * listener that gets every answer; all later executeTask calls rely on mFactory, getComm and
     * mListViewFactory made here.
     */
    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        poolManager = new ThreadPoolManagerNew(0, 5);
        mTaskDatanew = new ThreadPoolTaskDataNew("");
        poolManager.start();
        mFactory = new ListViewFactoryN(mTaskDatanew, poolManager);
        // getComm and mListViewFactory both come from mFactory and share whatever method and
        // params executeTask set on it.
        getComm = mFactory.getComm();
        mListViewFactory = mFactory.createList();
        //商家详情
        executeTask("0", "0", "GetBusinessInfo");
        mFactory.setmFactoryListener(new ListViewFactoryN.ListViewFactoryListener() {

            @Override
            public void backResult(String result, int tag, String Api)
                    throws JSONException, Exception {
                // Views is null once onBackPressed has run, so late answers are ignored.
                if (Views!=null) {
                    Log.e("res", "res====backResult.backResult()======++" + tag + Api + result);
                    // Tag 0 answers are the two posts handled here plus every other answer, which
                    // goes to parseHD.
                    if (tag == 0) {
                        if (Api.equals("ReportManagementAddApi")) {
                            ((TextView) (Views.findViewById(R.id.discuss_fb)))
                                    .setClickable(true);
                            JSONObject root = new JSONObject(result);
                            String code = root.optString("code").toString();
                            if (code.equals("1")) {
                                AssistantUtil.ShowToast2(LifeDealActivity.this,
                                        root.optString("message").toString(), 100);
                                diss.setVisibility(View.GONE);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                    LifeDealActivity.this.getWindow().getDecorView().setSystemUiVisibility(1024);
                                }
                                discuss_edt.setText("");
                                xq.setVisibility(View.VISIBLE);
                                // A successful report clears the text, the selected type and the
                                // photo list, and redraws the grid with empty cells.
                                cyfyAdapter.notifyData();
                                pathList.clear();
                                mGridView.getmAdapter().notifyDataSetChanged();
                            } else {
                                AssistantUtil.ShowToast2(LifeDealActivity.this, root.optString("message").toString(), 100);
                            }
                        } else if (Api.equals("CommentManagementAddApi")) {
                            ((TextView) (Views.findViewById(R.id.discuss_fb)))
                                    .setClickable(true);
                            JSONObject root = new JSONObject(result);
                            String code = root.optString("code").toString();
                            if (code.equals("1")) {
                                AssistantUtil.ShowToast2(LifeDealActivity.this,
                                        root.optString("message").toString(), 100);
                                diss.setVisibility(View.GONE);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    Log.e("advres", "Build.VERSION.SDK_INT=msg.whatmsg.what==" + Build.VERSION.SDK_INT);
                                    LifeDealActivity.this.getWindow().getDecorView().setSystemUiVisibility(1024);
                                }
                                discuss_edt.setText("");
                                xq.setVisibility(View.VISIBLE);
                                // Reloads comments from the first page: loadingend "0" makes the
                                // answer replace the list, and loadding "1" keeps the scroll
                                // listener from sending a second request meanwhile.
                                mPageNum = 1;
                                ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.GONE);
                                loadding = "1";
                                loadingend = "0";
                                executeTask(mPageNum + "", "10", "GetCommentManagementListApi");
                            } else {
                                AssistantUtil.ShowToast2(LifeDealActivity.this,
                                        root.optString("message").toString(), 100);
                            }
                        } else {
                            // Every other tag 0 answer, including the business detail, is parsed
                            // on the main thread through handler as message 22.
                            Message msg = Message.obtain();
                            msg.what = 22;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    } else if (tag == 2) {
                        if (Api.equals("GetCommentManagementListApi")) {
                            // Clears the in-flight flag and hides the footer spinner whatever the
                            // outcome.
                            loadding = "0";
                            ((LinearLayout) Views.findViewById(R.id.refresh)).setVisibility(View.GONE);
                            JSONObject root = new JSONObject(result);
                            String code = root.optString("code").toString();
                            if (code.equals("1")) {
                                // Updates the third tab with the server's total count.
                                pltitle.setText("评价(" + root.optString("total").toString() + ")");
                                ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.GONE);
                                List<Diss> list = ParseDataUtil.parseDiss(new JSONObject(result));
                                // The first page after a reset replaces the list; later pages
                                // append.
                                if (loadingend.equals("0")) {
                                    dissadapter.setList(list);
                                } else {
                                    dissadapter.append(list);
                                }
                                loadingend = "1";
                                // A full page of 10 means more may exist: after page 1 returns 10
                                // items mPageNum becomes 2 and add "1"; a page of 7 sets add "0"
                                // and shows the end notice.
                                if (list.size() >= 10) {
                                    mPageNum = mPageNum + 1;
                                    ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.GONE);
                                    add = "1";
                                } else {
                                    add = "0";
                                    ((TextView) Views.findViewById(R.id.plno)).setVisibility(View.VISIBLE);
                                    ((TextView) Views.findViewById(R.id.plno)).setText("没有更多的评价了");
                                }
                            } else {//评论
                                // A failed page stops further paging; its message is shown only
                                // when earlier pages are already on screen.
                                add = "0";
                                if (!loadingend.equals("0")) {
                                    ((TextView) Views.findViewById(R.id.plno)).setText(root.optString("message"));
                                }
                            }
                        } else if (Api.equals("GetBusinessVouchersListApi")) {//优惠列表
                            // The first comment page is requested here whatever the coupon
                            // answer's code is.
                            executeTask(mPageNum + "", "10", "GetCommentManagementListApi");//评论
                            JSONObject root = new JSONObject(result);
                            String code = root.optString("code").toString();
                            if (code.equals("1")) {
                                List<YHJModel> list = ParseDataUtil.parseYHJ(new JSONObject(result));
                                yhjadapter.setStdtList(list);
                            } else {
                                ((TextView) Views.findViewById(R.id.yhjno)).setVisibility(View.VISIBLE);
                                ((TextView) Views.findViewById(R.id.yhjno)).setText(root.optString("message"));
                            }
                        }
                    }
                }
            }
        });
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
    protected void handlerPassMsg(int arg0, int arg1, Object arg2) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * With the image overlay open, back only closes it; otherwise the root is cleared so late
     * answers are skipped, the animation stops and the page finishes.
     */
    @Override
    public void onBackPressed() {
        if (bigimg == 0) {
            if (Views != null) {
                Views = null;
            }
            if (mAnimation.isRunning()) {
                mAnimation.stop();
            }
            System.gc();
            LifeDealActivity.this.finish();
        } else if (bigimg == 1) {
            imgl.setVisibility(View.GONE);
            bigimg = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On each touch-down, hides the keyboard when the focused view is an EditText and the touch
     * falls outside it; the event is always passed on, so normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch with the EditText's rectangle in window coordinates; a field at (40, 900)
     * measuring 1000 x 120 makes a touch at y 1100 count as outside, and touches exactly on an
     * edge also count as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token, when no window is attached, skips the call.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * On Android 10 and later the camera writes into a new MediaStore entry; on older versions it
     * writes to the DCIM file path, given as a FileProvider Uri from Android 7. Either way
     * photoFile keeps the target for onActivityResult code 1.
     */
    private void openCamra() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Capture starts only when some app can handle the camera intent and a MediaStore
            // entry was made.
            if (intent.resolveActivity(getPackageManager()) != null) {
                photoFile = createImageUri();
                if (photoFile != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
                    // Lets the camera app write into the Uri it was given.
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(intent, 1);
                }
            }
        } else {
            photoFile = getOutputMediaFileUri();
            Log.e("photoFile", "photoFile===" + photoFile);
            intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            startActivityForResult(intent, 1); // 采用ForResult打开
        }
    }

    /**
     * Inserts an empty image entry, in external storage when it is mounted and internal storage
     * otherwise, and returns its Uri.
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
     * 获取图片输出文件地址
     *
     * @return 文件地址
     */
    private Uri getOutputMediaFileUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file Uri may not be shared with another app, so a FileProvider Uri
            // is used; its authority must match a provider declared for this app.
            return FileProvider.getUriForFile(this, "com.drareto.Iplus.Cache", getOutputMediaFile());
        } else {
            return Uri.fromFile(getOutputMediaFile());
        }
    }

    /**
     * 获取图片输出文件
     */
    private File getOutputMediaFile() {
        //文件缓存路径
        File mediaStroageDir = null;
        try {
            // Target folder is Iplus inside the public DCIM folder; it is created below when
            // absent.
            mediaStroageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Iplus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mediaStroageDir.exists()) {
            if (!mediaStroageDir.mkdirs()) {
                return null;
            }
        }
        // Always the same file name, pic.jpg; a file is returned only when isexitsPath reports
        // that the path is not yet taken, and null otherwise.
        String path = mediaStroageDir.getPath() + File.separator + "pic.jpg";
        File cacheFile = null;
        try {
            if (true == isexitsPath(path)) {
                cacheFile = new File(path);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    /**
     * 逐级创建路径中的目录，返回文件是否尚不存在
     */
    public boolean isexitsPath(String path) throws InterruptedException {
        // Splits the path on backslash characters, appends each part followed by two backslashes,
        // and creates each missing folder except the last part, sleeping 1.5 s after each one
        // created. For a path without backslashes the loop ends on its first pass without creating
        // anything.
        String[] paths = path.split("\\\\");
        StringBuffer tempPath = new StringBuffer();
        for (int i = 0; i < paths.length; i++) {
            tempPath.append(paths[i]);
            tempPath.append("\\\\");
            File file = new File(tempPath.toString());
            if (paths.length - 1 == i) {
                break;
            }
            if (!file.exists()) {
                file.mkdir();
                System.out.println("创建目录为：" + tempPath.toString());
                Thread.sleep(1500);
            }
        }
        File cacheFile = new File(tempPath.toString());
        // True when the rebuilt path names nothing on disk.
        return !cacheFile.exists();
    }

    //大图监听
    @Override
    public void onImgClick(int position) {
        // A thumbnail tap opens the pager at the same index, since both adapters hold the same
        // list, and bigimg makes back close it.
        bigimg = 1;
        imgl.setVisibility(View.VISIBLE);
        big_target.scrollToPosition(position);
    }

    //大图关闭
    @Override
    public void onImgClick() {
        // Called by ShowImgListAdapter to close the pager overlay.
        imgl.setVisibility(View.GONE);
        bigimg = 0;
    }

    /**
     * Spreads spacing between grid columns and rows. With includeEdge false, spanCount 4 and
     * spacing 8, column 1 gets left 2 and right 4, so each gap between neighbours sums to 8, and
     * rows after the first get top 8.
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount;
            if (includeEdge) {
                // Edge mode also pads the outer sides: spanCount 4, spacing 8, column 1 gives left
                // 8 - 2 = 6 and right 4.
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
     * Shared by both WebViews: fits images after load and keeps link taps out of the embedded
     * views.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Run after every page load, including the HTML text loaded with loadDataWithBaseURL.
            imgReset(view);// 重置webview中img标签的图片大小
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the embedded view never follows links itself; http links
            // open in another screen through mUtil.Jump and other schemes are dropped.
            if (url.startsWith("http")) {
                mUtil.Jump(LifeDealActivity.this, "详情", 1, url,"","","0");
            }
            return true;
        }
    }

    /*
     * 限制网页中图片宽度不超过屏幕
     */
    private void imgReset(WebView hdxq2) {
        // Injected script needs JavaScript enabled, which initView does; every img gets a max
        // width of 100% with automatic height so it fits the view.
        hdxq2.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}" +
                "})()");
    }

    /**
     * Wraps the inflated report photo GridView and its adapter; the adapter reads pathList
     * directly, so callers only change the list and call notifyDataSetChanged.
     */
    private class ConvenienceGridView {
        private LayoutInflater mInflater = null;
        private View view;
        private GridView lv = null;
        private CustomAdapter mAdapter;

        public ConvenienceGridView(Context context) {
            mInflater = LayoutInflater.from(context);
            view = mInflater.inflate(R.layout.gridview, null);
            lv = (GridView) view.findViewById(R.id.cs_gv);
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

        public class CustomAdapter extends BaseAdapter {

            public CustomAdapter() {
            }


            @Override
            public int getCount() {
                // Always three cells, the report photo limit, whatever pathList holds.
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
                ViewHolder holder = null;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.grid_discuss_items, null);
                    holder = new ViewHolder();
                    holder.img = (ImageView) convertView.findViewById(R.id.img);
                    holder.cancle = (ImageView) convertView.findViewById(R.id.cancle);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // A cell is a photo with a delete button when a URL exists for it, the add icon
                // when it is the first free cell, and blank after that.
                if (pathList.size() > position) {
                    // The Picasso tag groups these loads so they can be paused or cancelled
                    // together.
                    Picasso.with(LifeDealActivity.this).load(pathList.get(position)).tag("yhdlist")
                            .into(holder.img);
                    holder.cancle.setVisibility(View.VISIBLE);
                    holder.cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Delete goes through the confirmation overlay, which removes the
                            // photo at this cell if confirmed.
                            exitDialog("是否删除图片", "imgsc", position);
                        }
                    });
                } else {
                    holder.cancle.setVisibility(View.GONE);
                    if (position < 3) {
                        if (position == pathList.size()) {
                            // With two photos, cells 0 and 1 show images and cell 2 shows the add
                            // icon.
                            holder.img.setImageDrawable(getResources().getDrawable(R.drawable.add_img_zf));
                        } else {
                            // Clears any image a recycled cell still shows.
                            holder.img.setImageDrawable(null);
                        }
                    }
                }
                return convertView;
            }

            public class ViewHolder {
                private ImageView img, cancle;
            }

        }

    }


}
