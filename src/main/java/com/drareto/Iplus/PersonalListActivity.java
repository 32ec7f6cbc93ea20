/*
 * Shows one of several server-backed lists, chosen by the "method" extra the activity is started
 * with: user tickets, organization publicity, finished activities, or a three-tab proposal and
 * discussion view. initView picks the layout, adapter and tab wiring for that mode. Every request
 * goes through executeTask, which loads parameters, HTTP verb and method name into the shared
 * PublicServicFactory and then calls init() on one of its helpers. Results return through the
 * factory listener as Messages: `what` selects the parsing branch in the handler, and `arg1`
 * separates a refresh (1) from a load-more (2). onRefresh resets mPageNum to 1, and the handler
 * advances it after each non-empty page. Delete and status actions, and "sxst" broadcasts whose
 * target is 4102, lead back to a refresh.
 */
package com.drareto.Iplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.CYTSAdapter;
import com.drareto.Iplus.customAdapter.GSRecyAdapter;
import com.drareto.Iplus.customAdapter.ListAdapter;
import com.drareto.Iplus.customAdapter.QuanAdapter;
import com.drareto.Iplus.customAdapter.STJBRecyAdapter;
import com.drareto.Iplus.customAdapter.WDTSAdapter;
import com.drareto.Iplus.customAdapter.ZZYSAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.Quan;
import com.drareto.Iplus.model.SGEntity;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STDT;
import com.drareto.Iplus.model.STGS;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.model.UserSC;
import com.drareto.Iplus.model.WDYS;
import com.drareto.Iplus.model.ZZYS;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.OnStartDragListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity serves as the item listener for all six adapters, and each adapter calls back
 * into one of the onXxxClick methods below. Which adapters exist depends on the mode chosen in
 * initView, so a callback only arrives from adapters that were created for the current mode.
 */
public class PersonalListActivity extends PreActivity implements ListAdapter.ItemClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnStartDragListener, STJBRecyAdapter.CommDynAdItemsListener, QuanAdapter.CommDynAdItemsListener, GSRecyAdapter.CommDynAdItemsListener, CYTSAdapter.setItemsListener, WDTSAdapter.setItemsListener, ZZYSAdapter.setItemsListener {

    private RecyclerView recyclerView;
    private STJBRecyAdapter dtAdapter;
    private QuanAdapter qAdapter;
    private GSRecyAdapter gsAdapter;
    private CYTSAdapter cytyAdapter;
    private WDTSAdapter wdtyAdapter;
    private ZZYSAdapter zzysAdapter;
    /**
     * Sent as the "status" parameter of the GetOrganizationMembersList request.
     */
    private String status = "1";
    /**
     * "-1" is the sentinel for "no territory filter". The CheckOrganizationOfNumber request only
     * adds territoryId when this differs from "-1".
     */
    private String fwlyid = "-1";
    private int fwly = 0;
    /**
     * Rebuilt as a new list at the start of every executeTask call, then handed to the factory.
     * Values from an earlier request therefore never carry over.
     */
    private List<NameValuePair> params;
    /**
     * Only logged, in the CollectionManagementAddApi branch.
     */
    private int point;
    /**
     * Indexed by the position string passed to executeTask for CollectionManagementAddApi, and
     * read by that request.
     */
    private List<UserSC> list = new ArrayList<UserSC>();
    /**
     * Ticket filter sent as "status" for GetIPlusUsersTicketListApi. The tab and toggle clicks in
     * onClick set it to "0", "1" or "2" before refreshing.
     */
    private String state = "0";
    private SwipeToLoadLayout swipeToLoadLayout;
    private View view;
    private PublicServicFactory pFactory;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Next page to request. onRefresh sets it to 1, and each handler branch adds 1 only when the
     * returned page is non-empty. Example: refresh asks page 1; ten items arrive, so it becomes 2;
     * the next load-more asks page 2; if that page is empty it stays 2, so a later load-more asks
     * for page 2 again.
     */
    private int mPageNum;
    private LinearLayout backlay;
    /**
     * Name of the request that onRefresh and onLoadMore send. It starts as the intent's "method"
     * extra. In proposal mode the tab clicks switch it between three list requests, and the
     * "creat" button reads it to decide which create screen to open.
     */
    private String method;
    /**
     * Created and registered only in the publicity, finished-activity and proposal modes. It stays
     * null in ticket mode, which is why onDestroy checks for null before unregistering.
     */
    private DataBroadcastReceiver mBroadcastReceiver;
    /**
     * Builds the whole screen from the intent extras "method" and "name". It reads these extras
     * with get(...).toString(), so a start intent without them fails here. After inflating, it
     * wires the factory listener, creates the adapter or adapters for the mode, and hands off to
     * initRecourse, which starts the first refresh.
     */
    @Override
    protected View initView() {

        // The proposal-audit mode uses its own layout. Every other mode shares the second one.
        // Later findViewById calls expect ids such as xxl, creat and dsy to exist in whichever
        // layout was chosen.
        if (getIntent().getExtras().get("method").toString().equals("GetUserPublishProposeAuditList")){
            view = getLayoutInflater().inflate(R.layout.hslistlay, null);
        }else{
            view = getLayoutInflater().inflate(R.layout.ylqlistlay, null);
        }



        // Looks up the platform's status bar height. The header's top margin is set to it so the
        // toolbar is not drawn under the status bar. When the resource is missing (id 0), the
        // layout is left as inflated.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            p.setMargins(0, this.getResources().getDimensionPixelSize(resourceId), 0, 0);
            RelativeLayout rahead = (RelativeLayout) view.findViewById(R.id.rahead);
            rahead.setLayoutParams(p);
        }
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        // The worker pool has to be started before the factory that uses it issues any request.
        poolManagernew.start();
        pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
        // This first listener tags results with arg1 = 1, the refresh path. onRefresh and
        // onLoadMore later replace it with their own listeners. The view != null check stops
        // results from being posted after onBackPressed has cleared the view.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

            @Override
            public void backResult(String res, int what) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + what + method + res);
                if (view != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = 1;
                    msg.obj = res;
                    handler.sendMessage(msg);
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // The current request name is cached here. The tab clicks can later change it in proposal
        // mode, while the intent extra stays fixed.
        method = getIntent().getExtras().get("method").toString();

        // Proposal mode creates three adapters at once, one per tab. The first tab's adapter is
        // shown at start, and the dsy, ysy and ygq clicks swap adapters and the current method.
        if (getIntent().getExtras().get("method").toString().equals("GetUserPublishProposeAuditList")) {
            cytyAdapter = new CYTSAdapter(this);
            cytyAdapter.setItemsListener(this);
            wdtyAdapter = new WDTSAdapter(this);
            wdtyAdapter.setItemsListener(this);
            zzysAdapter = new ZZYSAdapter(this);
            zzysAdapter.setItemsListener(this);
            recyclerView.setAdapter(cytyAdapter);
            ((ImageView) view.findViewById(R.id.creat)).setImageDrawable(getResources().getDrawable(R.drawable.add_img));
            ((ImageView) view.findViewById(R.id.creat)).setOnClickListener(this);
            ((LinearLayout)view.findViewById(R.id.xxl)).setVisibility(View.VISIBLE);
            ((LinearLayout)view.findViewById(R.id.dsy)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.dsyt)).setText("成员提议");
            ((LinearLayout)view.findViewById(R.id.ysy)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.ysyt)).setText("我的提议");
            ((LinearLayout)view.findViewById(R.id.ygq)).setOnClickListener(this);
            ((TextView)view.findViewById(R.id.ygqt)).setText("组织议事");
            // Refresh broadcasts with the action "sxst" go to DataBroadcastReceiver. In these
            // modes, another screen can make this list reload by sending that action.
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("sxst"); //只有持有相同的action的接受者才能接收此广播
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        } else if (getIntent().getExtras().get("method").toString().equals("GetIPlusUsersTicketListApi")) {
            qAdapter = new QuanAdapter(this);
            qAdapter.setItemsListener(this);
            ((LinearLayout)view.findViewById(R.id.xxl)).setVisibility(View.VISIBLE);
            ((LinearLayout)view.findViewById(R.id.dsy)).setOnClickListener(this);
            ((LinearLayout)view.findViewById(R.id.ysy)).setOnClickListener(this);
            ((LinearLayout)view.findViewById(R.id.ygq)).setOnClickListener(this);
            recyclerView.setAdapter(qAdapter);
        } else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationPublicityListsApi")) {
            // Publicity mode passes "1" to its adapter and shows the create button, which opens
            // the "add publicity" form in onClick.
            gsAdapter = new GSRecyAdapter(this, "1");
            gsAdapter.setItemsListener(this);
            ((ImageView) view.findViewById(R.id.creat)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.creat)).setImageDrawable(getResources().getDrawable(R.drawable.creat_gs));
            ((ImageView) view.findViewById(R.id.creat)).setOnClickListener(this);
            recyclerView.setAdapter(gsAdapter);
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("sxst"); //只有持有相同的action的接受者才能接收此广播
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        } else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationActivityEndListApi")) {
            // Finished-activity mode shows STHD items and gets no tab bar or create button.
            dtAdapter = new STJBRecyAdapter(this);
            dtAdapter.setItemsListener(this);
            recyclerView.setAdapter(dtAdapter);
            mBroadcastReceiver = new DataBroadcastReceiver();
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("sxst"); //只有持有相同的action的接受者才能接收此广播
            registerReceiver(mBroadcastReceiver, myIntentFilter);
        }
        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        // Starts the loading animation only when the ImageView holds an AnimationDrawable that is
        // not already running. The cast fails if the image is a different drawable type.
        AnimationDrawable rocketAnimation = (AnimationDrawable) ((ImageView) view.findViewById(R.id.loading)).getDrawable();
        if (rocketAnimation != null) {
            if (!rocketAnimation.isRunning()) {
                rocketAnimation.start();
            }
        }
        // backlay is the "no data" panel. The handler shows it with the server message when a
        // refresh returns a non-success code, and hides it when data arrives.
        backlay = (LinearLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        initRecourse();
        return view;
    }

/**
 * Forwards a drag start from an adapter row to mItemTouchHelper.
 */
@Override
public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    mItemTouchHelper.startDrag(viewHolder);
}

    /**
     * Registers the activity with AssistantUtil's list, then wires refresh and load-more to this
     * class. Together with the scroll listener below, this means both manual pulls and reaching
     * the bottom lead to onRefresh or onLoadMore.
     */
    @Override
    protected void initRecourse() {
        AssistantUtil.AddActivityList(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Direction 1 means downward, so this fires once scrolling stops and the list
                // cannot move further down. Setting load-more on the layout is what ends up
                // calling onLoadMore.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });
        // Posted so that it runs after the layout is attached and measured. No request is issued
        // directly during start-up; the first page comes from the refresh that this starts,
        // through the listener set above.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Dispatches STJB and GS adapter clicks using two codes. `from` names the source list and
     * `doType` the action. The two lists number their actions differently: for "dtgl", 0 is delete
     * and 1 is edit, while for "stgs", 1 is delete and 0 is edit. Other values of `from` or
     * `doType` do nothing.
     */
    @Override
    public void onClickItem(String from, SGEntity sg, final STDT sthd, final STGS stgs, final STCY stcy, final String position, final String doType) {
        if (from.equals("dtgl")) {
            if (doType.equals("0")) {
                // Deleting a dynamic post goes through the shared request path. Success (handler
                // code "1") is expected to end in a refresh.
                executeTask(sthd.getId(), "", "OrganizationDynamicDeleteApi");
            } else if (doType.equals("1")) {
                intent = new Intent(this, CreadSTActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "编辑动态");
                bundle.putString("method", "OrganizationDynamicEditApi");
                bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
                bundle.putString("id", sthd.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (doType.equals("2")) {
                executeTask(sthd.getId(), sthd.getStatus(), "OrganizationDynamicStatusEditApi");
            } else if (doType.equals("3")) {
                // Opens the post detail screen with every field it shows. Each getter is followed
                // by toString(), so a null field on the item throws here. addTime is put twice
                // with the same value.
                intent = new Intent(this, CYDTActivity.class);
                bundle = new Bundle();
                bundle.putString("position", "" + position);
                bundle.putString("id", sthd.getId().toString());
                bundle.putString("title", sthd.getTitle().toString());
                bundle.putString("method", "stdt");
                bundle.putString("orgId", sthd.getOrgId().toString());
                bundle.putString("orgName", sthd.getOrgName().toString());
                bundle.putString("linkUrl", sthd.getLinkUrl().toString());
                bundle.putString("logo", sthd.getLogo().toString());
                bundle.putString("addTime", sthd.getAddTime().toString());
                bundle.putString("PraiseCount", sthd.getPraiseCount().toString());
                bundle.putString("PraiseStatus", sthd.getPraiseStatus().toString());
                bundle.putString("clickNum", sthd.getClickNum().toString());
                bundle.putString("addTime", sthd.getAddTime().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (from.equals("stgs")) {
            if (doType.equals("1")) {
                executeTask(stgs.getId(), "", "OrganizationPublicityDeleteApi");
                gsAdapter.setloding();
            } else if (doType.equals("0")) {
                intent = new Intent(this, CreadSTActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "编辑公示");
                bundle.putString("method", "OrganizationPublicityEditApi");
                bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
                bundle.putString("id", stgs.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (doType.equals("2")) {
                gsAdapter.setloding();
                executeTask(stgs.getId(), stgs.getStatus(), "OrganizationPublicityStatusEditApi");
            } else if (doType.equals("3")) {
                // Opens the publicity link through AssistantUtil.Jump with the item title and
                // link.
                AssistantUtil.Jump(this, stgs.getTitle(), 1, stgs.getLinkUrl(), "", "", "1");
            }
        }
    }

    /**
     * A briefing flag of "1" means one has already been written, so the briefing is opened for
     * editing by its own id. "0" opens the add form, which carries the activity id, title and org
     * id. Any other value does nothing.
     */
    @Override
    public void onJBClickItem(STHD sthd) {
        if (sthd.getIsWriteBriefing().equals("1")) {
            intent = new Intent(this, CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("name", "编辑简报");
            bundle.putString("method", "OrganizationDynamicEditApi");
            bundle.putString("id", sthd.getBbriefingId());
            bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (sthd.getIsWriteBriefing().equals("0")) {
            intent = new Intent(this, CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("name", "发布简报");
            bundle.putString("method", "OrganizationDynamicAddApi");
            bundle.putString("title", sthd.getTitle());
            bundle.putString("orgId", sthd.getOrgId());
            bundle.putString("activityId", sthd.getId());
            bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * A ticket tap opens the ticket overlay within this layout rather than a new screen.
     * quanDialog fills in the voucher name, merchant and voucher number, and renders a QR code for
     * verification.
     */
    @Override
    public void onClickItem(String position, final Quan sc) {
        quanDialog(sc);
    }

    //优惠券弹窗
    private void quanDialog(final Quan sc) {
        ((RelativeLayout) view.findViewById(R.id.quan_exitmain)).setVisibility(View.VISIBLE);
        (view.findViewById(R.id.quan_exitmain)).setOnClickListener(new View.OnClickListener() {
            // A click listener that does nothing still makes the overlay clickable. Taps on it are
            // consumed instead of falling through to the list underneath.
            @Override
            public void onClick(View v) {

            }
        });
        ((TextView) view.findViewById(R.id.quan_title)).setText(sc.getVouchersName());
        ((TextView) view.findViewById(R.id.quan_shop)).setText("(" + sc.getMerchantName() + ")");
        ((TextView) view.findViewById(R.id.quannum)).setText(sc.getVouchersNum());
        ((ImageView) view.findViewById(R.id.q_cancle)).setOnClickListener(new View.OnClickListener() {
            // Closing the overlay also reloads the ticket list, so a ticket whose state changed
            // while the code was shown is listed with fresh data.
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.quan_exitmain).setVisibility(View.GONE);
                onRefresh();
            }
        });
        // The encoded text joins the ticket id, voucher number and the current user's Uid as query
        // parameters, and the result is drawn into the quanscan image.
        createQRImg("https://service.example/Business/Index?id=" + sc.getId() + "&type=BusinessVerify&vouchersNum=" + sc.getVouchersNum() + "&uid=" + Uid + "&tag=user", (ImageView) view.findViewById(R.id.quanscan));
    }

    /**
     * Draws `url` as a 400 by 400 black-and-white QR bitmap into `image`. Null or empty input
     * leaves the image unchanged. An encoding failure is only printed, so the image is also left
     * unchanged in that case.
     */
    private void createQRImg(String url, ImageView image) {
        try {
            //判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            // UTF-8 is set as the character set so that non-ASCII text in the URL is encoded
            // correctly.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 400, 400, hints);
            // Must match the size passed to encode above. The loops read a width by width matrix,
            // and any other size would index past the matrix or leave part of it out.
            int width = 400;
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * width];
            // Flattens the matrix row by row into one array. Pixel (x, y) goes to index y * width
            // + x; for example (3, 2) lands at 2 * 400 + 3 = 803. Set modules become opaque black
            // and all others opaque white.
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;

                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // ARGB_8888 is used so that the fully opaque ARGB values written above are stored
            // exactly. setPixels then copies the array with a stride of one row, `width`.
            Bitmap bitmap = Bitmap.createBitmap(width, width,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            image.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the member-proposal detail screen in "cyty" mode. The organization id comes from this
     * activity's own "id" extra, not from the item. The toString() calls throw if the item's id,
     * uid, name, issue, time or content is null.
     */
    @Override
    public void onCYTSItemClick(int pos, WDYS wdys) {
        intent = new Intent(this, CYDTActivity.class);
        bundle = new Bundle();
        bundle.putString("id", wdys.getId().toString());
        bundle.putString("uid", wdys.getUid().toString());
        bundle.putString("name", wdys.getUserName().toString());
        bundle.putString("orgId", getIntent().getExtras().getString("id"));
        bundle.putString("title", wdys.getIssue().toString());
        bundle.putString("method", "cyty");
        bundle.putString("addTime", wdys.getAddTime().toString());
        bundle.putString("content", wdys.getContent().toString());
        bundle.putString("status", wdys.getStatus());
        bundle.putString("auditStatus", wdys.getAuditStatus());
        bundle.putString("auditMsg", wdys.getAuditMsg());
        bundle.putString("isPublish", wdys.getIsPublish());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Handles the organization-discussion tab. "edit" opens the edit form, "fbjg" opens the form
     * that publishes a result, "del" marks the adapter loading and sends the delete, and "tz"
     * opens the item's link. Any other doType is ignored.
     */
    @Override
    public void onZZYSItemClick(int pos, ZZYS wd, String doType) {

        if (doType.equals("edit")) {
            intent = new Intent(this, CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("method", "OrganizationUpdateDiscuss");
            bundle.putString("name", "编辑议事");
            bundle.putString("type", "glyty");
            bundle.putString("id", wd.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (doType.equals("fbjg")) {
            intent = new Intent(this, CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("method", "PostDiscussResult");
            bundle.putString("name", "发布议事结果");
            bundle.putString("id", wd.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (doType.equals("del")) {
            zzysAdapter.setloding();
            executeTask(wd.getId(), "", "DeleteDiscussById");
        } else if (doType.equals("tz")) {
            AssistantUtil.Jump(this, wd.getIssue(), 5, wd.getLinkUrl(), "", "", "0");
        }
    }

    /**
     * Handles the "my proposals" tab. "del" sends the delete and then calls setloding on the
     * adapter. Every other doType opens the detail screen in "glyty" mode with the item's audit
     * and publish fields.
     */
    @Override
    public void onWDYSItemClick(int pos, WDYS wdys, String doType) {
        if (doType.equals("del")) {
            executeTask(wdys.getId(), "", "PostDeletePropose");
            wdtyAdapter.setloding();
        } else {
            intent = new Intent(this, CYDTActivity.class);
            bundle = new Bundle();
            bundle.putString("id", wdys.getId().toString());
            bundle.putString("uid", wdys.getUid().toString());
            bundle.putString("orgId", getIntent().getExtras().getString("id"));
            bundle.putString("title", wdys.getIssue().toString());
            bundle.putString("method", "glyty");
            bundle.putString("addTime", wdys.getAddTime().toString());
            bundle.putString("content", wdys.getContent().toString());
            bundle.putString("status", wdys.getStatus());
            bundle.putString("auditStatus", wdys.getAuditStatus());
            bundle.putString("auditMsg", wdys.getAuditMsg());
            bundle.putString("isPublish", wdys.getIsPublish());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * Builds and starts one server request named by `type`. The two string arguments mean
     * different things per branch: page number and page size for list requests, item id and
     * current status for edits, an index into `list` for adding to collections, and message
     * content plus a target id for leaving a message. Each branch sets the verb, method and params
     * on the shared factory, then calls init() on the matching helper. An unknown type sends
     * nothing.
     */
    private void executeTask(String i, String ii, String type) {
        // A new list for every call. The previous list was handed to the factory and is left
        // untouched.
        params = new ArrayList<NameValuePair>();
        // Paging branches receive the page as a string because onRefresh and onLoadMore pass
        // mPageNum + "" and "10".
        if (type.equals("GetOrganizationMembersList")) {
            PublicServicFactory.GetMember getMem = pFactory.getMember();
            params.add(new BasicNameValuePair("status", status));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetOrganizationMembersList");
            pFactory.setParams(params);
            getMem.init();
        } else if (type.equals("GetIPlusUsersTicketListApi")) {
            PublicServicFactory.GetGPUTL getgputl = pFactory.getGPUTL();
            // The ticket list is filtered by the current tab state rather than by the arguments,
            // so this branch ignores both `i` and `ii`.
            params.add(new BasicNameValuePair("status", state));
            params.add(new BasicNameValuePair("uid", Uid));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetIPlusUsersTicketListApi");
            pFactory.setParams(params);
            getgputl.init();
        } else if (type.equals("CheckOrgAdminPermissionsApi")) {
            PublicServicFactory.GetSTCOAP getStcoap = pFactory.getSTCOAP();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            pFactory.setHQFS("GET");
            pFactory.setMethod("CheckOrgAdminPermissionsApi");
            pFactory.setParams(params);
            getStcoap.init();
        } else if (type.equals("PostDeletePropose")) {
            // Single-id POST deletes: only the item id is sent, and the factory's method is set
            // from `type` itself.
            PublicServicFactory.PostPDP PPDP = pFactory.postPDP();
            params.add(new BasicNameValuePair("id", i));
            pFactory.setHQFS("POST");
            pFactory.setMethod(type);
            pFactory.setParams(params);
            PPDP.init();
        } else if (type.equals("DeleteDiscussById")) {
            PublicServicFactory.POSTDDBI PPBI = pFactory.pOSTDDBI();
            params.add(new BasicNameValuePair("id", i));
            pFactory.setHQFS("POST");
            pFactory.setMethod(type);
            pFactory.setParams(params);
            PPBI.init();
        } else if (type.equals("CheckOrganizationApi")) {
            PublicServicFactory.GetChOA getChoa = pFactory.getChOA();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            // The search branches read the keyword from a search_title EditText in the current
            // view, so they need a layout that contains that id.
            params.add(new BasicNameValuePair("keyword", ((EditText) view.findViewById(R.id.search_title)).getText().toString()));
            pFactory.setHQFS("GET");
            pFactory.setMethod("CheckOrganizationApi");
            pFactory.setParams(params);
            getChoa.init();
        } else if (type.equals("GetIPlusUserFeedbackLog")) {
            PublicServicFactory.GetGIUFL giufl = pFactory.getGIUFL();
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            // Identifies the user's feedback log by the phone number stored through AssistantUtil,
            // not by Uid.
            params.add(new BasicNameValuePair("contact", AssistantUtil.queryData(this, "Phone")));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetIPlusUserFeedbackLog");
            pFactory.setParams(params);
            giufl.init();
        } else if (type.equals("GetMyOrganizationListApi")) {
            PublicServicFactory.GetGMOL getgmol = pFactory.getGMOL();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", "" + i));
            params.add(new BasicNameValuePair("isMySelf", "true"));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetMyOrganizationListApi");
            pFactory.setParams(params);
            getgmol.init();
        } else if (type.equals("GetOrganizationDynamicListsApi")) {
            PublicServicFactory.GetGODL getgodl = pFactory.getGODL();
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("pageSize", ii));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            // isManagement "1" is sent with the management list requests, and the publicity list
            // sends it as well.
            params.add(new BasicNameValuePair("isManagement", "1"));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetOrganizationDynamicListsApi");
            pFactory.setParams(params);
            getgodl.init();
        } else if (type.equals("GetOrganizationActivityEndListApi")) {
            PublicServicFactory.GetGOAEL getGOAEL = pFactory.getGOAEL();
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetOrganizationActivityEndListApi");
            pFactory.setParams(params);
            getGOAEL.init();
        } else if (type.equals("GetOrganizationPublicityListsApi")) {
            PublicServicFactory.GetGPLA getgpla = pFactory.getGPLA();
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().getString("id")));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("pageSize", ii));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("isManagement", "1"));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetOrganizationPublicityListsApi");
            pFactory.setParams(params);
            getgpla.init();
        } else if (type.equals("OrganizationDynamicDeleteApi")) {
            PublicServicFactory.DeletDt deletDt = pFactory.deletDt();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", i));
            pFactory.setHQFS("POST");
            pFactory.setMethod("OrganizationDynamicDeleteApi");
            pFactory.setParams(params);
            deletDt.init();
        } else if (type.equals("OrganizationPublicityDeleteApi")) {
            PublicServicFactory.DeletOPDA deltopda = pFactory.deletOPDA();
            // Unlike the dynamic delete above, publicity delete sends the organization's uid from
            // the intent extra "orgUid" instead of the current user's Uid.
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().get("orgUid").toString()));
            params.add(new BasicNameValuePair("id", i));
            pFactory.setHQFS("POST");
            pFactory.setMethod("OrganizationPublicityDeleteApi");
            pFactory.setParams(params);
            deltopda.init();
        } else if (type.equals("OrganizationDynamicStatusEditApi")) {
            // The status edits flip between two values. A current status of "1" sends "3", and
            // anything else, for example "3", sends "1". A second tap therefore reverses the
            // first.
            PublicServicFactory.ODSE getODSE = pFactory.oDSE();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", i));
            if (ii.equals("1")) {
                params.add(new BasicNameValuePair("status", "3"));
            } else {
                params.add(new BasicNameValuePair("status", "1"));
            }
            pFactory.setHQFS("POST");
            pFactory.setMethod("OrganizationDynamicStatusEditApi");
            pFactory.setParams(params);
            getODSE.init();
        } else if (type.equals("OrganizationPublicityStatusEditApi")) {
            PublicServicFactory.OPSEA getOPSEA = pFactory.oPSEA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("id", i));
            if (ii.equals("1")) {
                params.add(new BasicNameValuePair("status", "3"));
            } else {
                params.add(new BasicNameValuePair("status", "1"));
            }
            pFactory.setHQFS("POST");
            pFactory.setMethod("OrganizationPublicityStatusEditApi");
            pFactory.setParams(params);
            getOPSEA.init();
        } else if (type.equals("GetOrganizationListApi")) {
            // Here the params are set before the verb; all the setters run before init(), whatever
            // their order.
            PublicServicFactory.GetSQST getsqst = pFactory.getSQST();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("pageSize", ii));
            params.add(new BasicNameValuePair("isManagement", "1"));
            pFactory.setMethod("GetOrganizationListApi");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getsqst.init();
        }else if(type.equals("GetUserPublishProposeAuditList")){
            PublicServicFactory.GetGUPPA getGppa=pFactory.getGUPPA();
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().get("id").toString()));
            params.add(new BasicNameValuePair("page", "" + i));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setMethod(type);
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getGppa.init();
        }else if(type.equals("GetOrgProposePublishList")){
            PublicServicFactory.GetGODPL getGodpl=pFactory.getGODPL();
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().get("id").toString()));
            // The proposal list is requested for the organization's uid from "orgUid" rather than
            // the current user.
            params.add(new BasicNameValuePair("uid", getIntent().getExtras().get("orgUid").toString()));
            params.add(new BasicNameValuePair("page", "" + i));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setMethod(type);
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getGodpl.init();
        }else if(type.equals("GetOrganizationDiscussPublishList")){
            PublicServicFactory.GetGOTDL getGotdl=pFactory.getGOTDL();
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().get("id").toString()));
            params.add(new BasicNameValuePair("page", "" + i));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setMethod(type);
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getGotdl.init();
        } else if (type.equals("CheckOrganizationOfNumber")) {
            PublicServicFactory.GetGOTL getgotl = pFactory.getGOTL();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("pageSize", ii));
            // The territory filter is left out when fwlyid still holds its "-1" sentinel, so by
            // default the server gets no territoryId.
            if (!fwlyid.equals("-1")) {
                params.add(new BasicNameValuePair("territoryId", fwlyid));
            }
            pFactory.setMethod("CheckOrganizationOfNumber");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getgotl.init();
        } else if (type.equals("GetOrganizationTerritoryListApi")) {
            PublicServicFactory.GetFwly getfwly = pFactory.getFwly();
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setMethod("GetOrganizationTerritoryListApi");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getfwly.init();
        } else if (type.equals("GetSystemNoticeListApi")) {
            PublicServicFactory.GetGSNL getgsnl = pFactory.getGSNL();
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setMethod("GetSystemNoticeListApi");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getgsnl.init();
        } else if (type.equals("GetUserIntegralList")) {
            PublicServicFactory.GetGMTL getgmtl = pFactory.getGMTL();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("keyword", ((EditText) view.findViewById(R.id.search_title)).getText().toString()));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setMethod("GetUserIntegralList");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            getgmtl.init();
        } else if (type.equals("CollectionManagementAddApi")) {
            PublicServicFactory.GetCMAA gCMAA = pFactory.getCMAA();
            Log.e("point", "point======" + point);
            // `i` is parsed as a position in `list`. A non-numeric string throws
            // NumberFormatException and a position outside the list throws
            // IndexOutOfBoundsException, before anything is sent.
            params.add(new BasicNameValuePair("pId", list.get(Integer.parseInt(i)).getPId()));

            params.add(new BasicNameValuePair("modularId", list.get(Integer.parseInt(i)).getModilarId()));
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("title", list.get(Integer.parseInt(i)).getTitle()));
            pFactory.setMethod("CollectionManagementAddApi");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            gCMAA.init();
        } else if (type.equals("OrganizationMembersCancel")) {
            PublicServicFactory.GetOMCA gCOMCA = pFactory.getOMCA();
            // Here `i` is the member's uid and `ii` the organization id, so a member other than
            // the current user can be removed.
            params.add(new BasicNameValuePair("uid", i + ""));
            params.add(new BasicNameValuePair("orgId", ii));
            pFactory.setMethod("OrganizationMembersCancel");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            gCOMCA.init();
        } else if (type.equals("OrganizationMembersCancel1")) {
            // This type sends the same server method, OrganizationMembersCancel, as the branch
            // above. The difference is that it uses the current user's Uid and adds dataType from
            // `ii`.
            PublicServicFactory.DeletST DeletST = pFactory.deletST();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("orgId", i + ""));
            params.add(new BasicNameValuePair("dataType", ii));
            pFactory.setMethod("OrganizationMembersCancel");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            DeletST.init();
        } else if (type.equals("GetCollectionManagementListApi")) {
            PublicServicFactory.GetGCMLA gCMA = pFactory.getGCMLA();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setMethod("GetCollectionManagementListApi");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            gCMA.init();
        } else if (type.equals("GetSocialWorkerList")) {
            PublicServicFactory.GetGWKL gwl = pFactory.getGWKL();
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            params.add(new BasicNameValuePair("deptId", tempDepId));
            pFactory.setMethod("GetSocialWorkerList");
            pFactory.setParams(params);
            pFactory.setHQFS("GET");
            gwl.init();
        } else if (type.equals("SocialWorkerLeaveMsgAdd")) {
            PublicServicFactory.GetSWLM getSWLM = pFactory.getSWLM();
            params.add(new BasicNameValuePair("uid", Uid));
            // For leaving a message, `i` carries the message text and `ii` the SWId, not paging
            // values.
            params.add(new BasicNameValuePair("content", i));
            params.add(new BasicNameValuePair("SWId", ii));
            pFactory.setMethod("SocialWorkerLeaveMsgAdd");
            pFactory.setParams(params);
            pFactory.setHQFS("POST");
            getSWLM.init();
        } else if (type.equals("GetSocialWorkerLeaveMsgList")) {
            PublicServicFactory.GetGWLM gSWLML = pFactory.getGWLM();
            params.add(new BasicNameValuePair("uid", Uid));
            params.add(new BasicNameValuePair("page", i + ""));
            params.add(new BasicNameValuePair("pageSize", ii));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetSocialWorkerLeaveMsgList");
            pFactory.setParams(params);
            gSWLML.init();
        }
    }

    /**
     * Handles the back buttons, the create button and the filter tabs. Each tab click sets the
     * filter or the current method and then calls onRefresh. Ids that are not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button is disabled first so that a double tap cannot open two create screens.
            // onResume makes it clickable again for the publicity and proposal modes.
            case R.id.creat:
                ((ImageView) view.findViewById(R.id.creat)).setClickable(false);
                // The publicity check reads the intent extra. The other two checks read the
                // current `method`, which in proposal mode depends on the selected tab: "my
                // proposals" opens the propose form and "organization discussion" opens the
                // publish-discussion form.
                if ("GetOrganizationPublicityListsApi".equals(getIntent().getExtras().get("method").toString())){
                    intent = new Intent(PersonalListActivity.this, CreadSTActivity.class);
                    bundle = new Bundle();
                    bundle.putString("name", "发布公示");
                    bundle.putString("method", "OrganizationPublicityAddApi");
                    bundle.putString("orgUid", getIntent().getExtras().get("orgUid").toString());
                    bundle.putString("orgId", getIntent().getExtras().getString("id"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (method.equals("GetOrgProposePublishList")){
                    intent = new Intent(PersonalListActivity.this, CreadSTActivity.class);
                    bundle = new Bundle();
                    bundle.putString("name", "发起提议");
                    bundle.putString("type", "glyty");
                    bundle.putString("orgUid", getIntent().getExtras().get("orgUid").toString());
                    bundle.putString("method","PostDiscussPublishPropose");
                    bundle.putString("orgId", getIntent().getExtras().getString("id"));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(method.equals("GetOrganizationDiscussPublishList")){
                    intent = new Intent(PersonalListActivity.this, CreadSTActivity.class);
                    bundle = new Bundle();
                    bundle.putString("name", "发布议事");
                    bundle.putString("orgId", getIntent().getExtras().get("id").toString());
                    bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
                    bundle.putString("type", "new");
                    bundle.putString("method", "OrganizationPublishDiscuss");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }



                break;
            case R.id.search_back:
                onBackPressed();
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
            // yclsx and dbsx form a two-button toggle. This one switches the styling to itself and
            // selects ticket state "1", and dbsx does the reverse with state "0".
            case R.id.yclsx:
                (view.findViewById(R.id.yclsx)).setBackgroundDrawable(getResources().getDrawable(R.drawable.right_black_border));
                ((TextView) view.findViewById(R.id.yclsx)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) view.findViewById(R.id.dbsx)).setBackgroundDrawable(getResources().getDrawable(R.drawable.left_border));
                ((TextView) view.findViewById(R.id.dbsx)).setTextColor(getResources().getColor(R.color.biaoti3));
                state = "1";
                onRefresh();
                break;
            // Tab 1. Each tab shows only its own underline view. In proposal mode it also switches
            // `method` and the adapter, and here hides the create button. In other modes it only
            // sets the ticket filter to "0".
            case R.id.dsy:
                view.findViewById(R.id.dsyv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ysyv).setVisibility(View.GONE);
                view.findViewById(R.id.ygqv).setVisibility(View.GONE);
                // Reads the fixed intent extra, not `method`. The mode check must not change after
                // the tab itself has changed `method`.
                if (getIntent().getExtras().getString("method").equals("GetUserPublishProposeAuditList")) {
                    method = "GetUserPublishProposeAuditList";
                    recyclerView.setAdapter(cytyAdapter);
                    ((ImageView) view.findViewById(R.id.creat)).setVisibility(View.GONE);
                } else {
                    state = "0";
                }
                onRefresh();
                break;
            // Tab 2. In proposal mode it shows "my proposals" with the create button visible.
            // Otherwise it selects ticket state "1".
            case R.id.ysy:
                view.findViewById(R.id.dsyv).setVisibility(View.GONE);
                view.findViewById(R.id.ysyv).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ygqv).setVisibility(View.GONE);
                if (getIntent().getExtras().getString("method").equals("GetUserPublishProposeAuditList")) {
                    method = "GetOrgProposePublishList";
                    recyclerView.setAdapter(wdtyAdapter);
                    ((ImageView) view.findViewById(R.id.creat)).setVisibility(View.VISIBLE);
                } else {
                    state = "1";
                }
                onRefresh();
                break;
            // Tab 3. In proposal mode it shows organization discussions and the create button.
            // Otherwise it selects ticket state "2".
            case R.id.ygq:
                view.findViewById(R.id.dsyv).setVisibility(View.GONE);
                view.findViewById(R.id.ysyv).setVisibility(View.GONE);
                view.findViewById(R.id.ygqv).setVisibility(View.VISIBLE);
                if (getIntent().getExtras().getString("method").equals("GetUserPublishProposeAuditList")) {
                    method = "GetOrganizationDiscussPublishList";
                    recyclerView.setAdapter(zzysAdapter);
                    ((ImageView) view.findViewById(R.id.creat)).setVisibility(View.VISIBLE);
                } else {
                    state = "2";
                }
                onRefresh();
                break;

            // Mirrors the yclsx case: dbsx is styled as selected, the other button as unselected,
            // and the ticket state goes back to "0".
            case R.id.dbsx:
                (view.findViewById(R.id.dbsx)).setBackgroundDrawable(getResources().getDrawable(R.drawable.left_black_border));
                ((TextView) view.findViewById(R.id.dbsx)).setTextColor(getResources().getColor(R.color.white));
                (view.findViewById(R.id.yclsx)).setBackgroundDrawable(getResources().getDrawable(R.drawable.right_border));
                ((TextView) view.findViewById(R.id.yclsx)).setTextColor(getResources().getColor(R.color.biaoti3));
                state = "0";
                onRefresh();
                break;
        }
    }

    /**
     * Starts again from page 1 with a page size of "10", using the current `method`. It then
     * installs a listener that tags results with arg1 = 1, so the handler replaces the adapter's
     * list instead of appending.
     */
    @Override
    public void onRefresh() {
        mPageNum = 1;
        executeTask(mPageNum + "", "10", method);
        // The listener is replaced on every call. Because the factory keeps a single listener, the
        // handler's choice of replace or append follows whichever of onRefresh or onLoadMore was
        // called last.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

            @Override
            public void backResult(String res, int what) throws JSONException, Exception {
                Log.e("res", "res=====onRefresh========" + what + method + res);
                if (view != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = 1;
                    msg.obj = res;
                    handler.sendMessage(msg);

                }
            }
        });
    }

    /**
     * Asks for page mPageNum, which the handler has already advanced past the last non-empty page.
     * mPageNum is not changed here; only a successful non-empty response moves it.
     */
    @Override
    public void onLoadMore() {
        executeTask(mPageNum + "", "10", method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener() {

            @Override
            public void backResult(String res, int what) throws JSONException, Exception {
                Log.e("res", "res=====onLoadMore========" + what + method + res);
                if (view != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    // arg1 = 2 sends the result to the handlers' append branches. Those branches
                    // stop the load-more spinner instead of the refresh spinner.
                    msg.arg1 = 2;
                    msg.obj = res;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Runs on the thread that created it, the activity's main thread. This lets the factory
     * callbacks update adapters and views safely. Each branch parses `res` as JSON and treats code
     * "1" as success.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                // Every branch expects the response as a String. A non-JSON body raises
                // JSONException, which the catch below handles by stopping both spinners.
                String res = (String) msg.obj;

                // For code 24, a toast with the server message is shown only on failure, and no
                // reload follows.
                if (msg.what == 24) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    if (!code.equals("1")) {
                        AssistantUtil.ShowToast2(PersonalListActivity.this, o.get("message").toString(), 100);
                    }
                } else if (msg.what == 30) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();

                    if (code.equals("1")) {
                        onRefresh();
                    } else {
                        AssistantUtil.ShowToast2(PersonalListActivity.this, o.get("message").toString(), 100);
                    }
                } else if (msg.what == 4013) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();

                    if (code.equals("1")) {
                        onRefresh();
                    } else {
                        AssistantUtil.ShowToast2(PersonalListActivity.this, o.get("message").toString(), 100);
                    }
                } else if (msg.what == 4015) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();

                    if (code.equals("1")) {
                        onRefresh();
                    } else {
                        AssistantUtil.ShowToast2(PersonalListActivity.this, o.get("message").toString(), 100);
                    }
                } else if (msg.what == 37) {
                    recyclerView.setAdapter(dtAdapter);
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    // Refresh path: on success the list is replaced and the empty panel hidden. On
                    // failure the adapter is notified, and the server message is shown in the
                    // empty panel. In both cases the refresh spinner is stopped.
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<STHD> dt = ParseDataUtil.parseSTHD(new JSONObject(res));
                            dtAdapter.setStdtList(dt);
                            // The page counter only moves when items came back. An empty page
                            // leaves it unchanged, so the next load-more asks for that same page
                            // again.
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                            backlay.setVisibility(View.GONE);
                        } else {
                            dtAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(o.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<STHD> dt = ParseDataUtil.parseSTHD(new JSONObject(res));
                            dtAdapter.stdtAppendList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 47) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<Quan> dt = ParseDataUtil.parseQuan(new JSONObject(res));
                            qAdapter.setStdtList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                            backlay.setVisibility(View.GONE);
                        } else {
                            qAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(o.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<Quan> dt = ParseDataUtil.parseQuan(new JSONObject(res));
                            qAdapter.setStdtList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 29) {
                    recyclerView.setAdapter(gsAdapter);
                    Log.e("mList==", "=gsAdapter==mList=社团公示=");
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    if (msg.arg1 == 1) {
                        Log.e("mList==", "=gsAdapter==mList=社团公示=" + msg.arg1);
                        if (code.equals("1")) {
                            List<STGS> dt = ParseDataUtil.parseSTGS(new JSONObject(res));
                            gsAdapter.setStdtList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                            Log.e("mList==", "=gsAdapter==mList==" + dt.size());
                            backlay.setVisibility(View.GONE);
                        } else {
                            gsAdapter.notifyData();
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(o.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<STGS> dt = ParseDataUtil.parseSTGS(new JSONObject(res));
                            gsAdapter.stdtAppendList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                } else if (msg.what == 4010) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<WDYS> dt = ParseDataUtil.parseWDYS(new JSONObject(res));
                            cytyAdapter.setList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(o.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<WDYS> dt = ParseDataUtil.parseWDYS(new JSONObject(res));
                            cytyAdapter.append(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }else if (msg.what == 4011) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<WDYS> dt = ParseDataUtil.parseWDYS(new JSONObject(res));
                            wdtyAdapter.setList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(o.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<WDYS> dt = ParseDataUtil.parseWDYS(new JSONObject(res));
                            wdtyAdapter.append(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }else if (msg.what == 4012) {
                    JSONObject o = new JSONObject(res);
                    String code = o.optString("code").toString();
                    if (msg.arg1 == 1) {
                        if (code.equals("1")) {
                            List<ZZYS> dt = ParseDataUtil.parseZZYS(new JSONObject(res));
                            zzysAdapter.setList(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                            backlay.setVisibility(View.GONE);
                        } else {
                            ((TextView) view.findViewById(R.id.nodatatsy)).setText(o.get("message").toString());
                            backlay.setVisibility(View.VISIBLE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if (msg.arg1 == 2) {
                        if (code.equals("1")) {
                            List<ZZYS> dt = ParseDataUtil.parseZZYS(new JSONObject(res));
                            zzysAdapter.append(dt);
                            if (dt.size() != 0)
                                mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }
            } catch (JSONException e) {
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Leaving the screen stops any refresh or load-more animation that is still running. The null
     * check covers a pause that arrives before initView has found the layout.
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
     * Clearing `view` has two effects: later factory callbacks stop posting to the handler, since
     * they check view != null, and onResume returns early. The activity then finishes.
     */
    @Override//回退
    public void onBackPressed() {
        if (view != null) {
            view = null;
        }
        System.gc();
        finish();
    }

    /**
     * Routes a saved item by its modular id. "1006" opens the dynamic-post detail and "1005" opens
     * the activity screen with the join status. Any other id does nothing.
     */
    @Override
    public void onItemClick(UserSC sc, int i) {
        if (sc.getModilarId().equals("1006")) {
            intent = new Intent(this, CYDTActivity.class);
            bundle = new Bundle();
            bundle.putString("id", sc.getPId().toString());
            bundle.putString("title", sc.getTitle().toString());
            bundle.putString("method", "stdt");
            bundle.putString("orgId", sc.getOrgId().toString());
            bundle.putString("orgName", sc.getOrgName().toString());
            bundle.putString("linkUrl", sc.getLinkUrl().toString());
            bundle.putString("PraiseCount", sc.getPraiseCount());
            bundle.putString("PraiseStatus", sc.getPraiseStatus());
            bundle.putString("logo", sc.getLogo().toString());
            bundle.putString("content", sc.getContent().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (sc.getModilarId().equals("1005")) {
            intent = new Intent(this, HDActivity.class);
            bundle = new Bundle();
            bundle.putString("joinStatus", sc.getJoinStatus().toString());
            bundle.putString("id", sc.getPId().toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    protected void handlerPassMsg(int what, int arg1, Object msg) {

    }

    /**
     * The receiver exists only in the modes that registered it, so the null check keeps ticket
     * mode from unregistering a receiver it never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }


    /**
     * On return from a create, edit or detail screen, the mode's adapters are set back to their
     * loading state, and the create button is enabled again after the click handler disabled it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A null view means onBackPressed has already run, so no adapter or view work is done.
        if (view == null) {
            return;
        }

        if (getIntent().getExtras().get("method").toString().equals("GetOrganizationActivityEndListApi")) {
            dtAdapter.setloding();
        } else if (getIntent().getExtras().get("method").toString().equals("GetOrganizationPublicityListsApi")) {
            ((ImageView) view.findViewById(R.id.creat)).setClickable(true);
            gsAdapter.setloding();
        } else if (getIntent().getExtras().getString("method").equals("GetUserPublishProposeAuditList")) {
            // In proposal mode all three tab adapters are reset, because the screen returned from
            // may have changed any of the three lists.
            wdtyAdapter.setloding();
            cytyAdapter.setloding();
            zzysAdapter.setloding();
            ((ImageView) view.findViewById(R.id.creat)).setClickable(true);
        }
    }

    /**
     * Handles the "sxst" broadcast action registered in initView. It reads the int extra "target",
     * which is 0 when missing, and reloads the current list only when it equals 4102.
     */
    private class DataBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收到广播
            int id = intent.getExtras().getInt("target");
            Log.e("", "res============++" + id + "==" + method);
            if (4102 == id) {
                onRefresh();
            }
        }
    }
}
