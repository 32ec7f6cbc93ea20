/*
 * Shows an organisation's paged list of activities and opens its other management screens.
 * Requests go out through a PublicServicFactory. Its listener wraps each reply in a Message: what
 * is the reply's where code, and arg1 is 1 for a first load or 2 for a load-more. The Handler
 * parses that message on the main thread, replaces or appends adapter rows, and stops the pull
 * indicators. Refresh and load-more share mPageNum, so a refresh resets it to 1 and successful
 * pages advance it. Row actions either open another screen or send a delete; a successful delete,
 * or a "sxst" broadcast with target 4104, reloads the list.
 */
package com.drareto.Iplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.drareto.Iplus.customAdapter.SWSTHDMangRecyAdapter;
import com.drareto.Iplus.factory.PublicServicFactory;
import com.drareto.Iplus.model.STHD;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OrgManageActivity extends PreActivity implements View.OnClickListener,OnRefreshListener,OnLoadMoreListener,SWSTHDMangRecyAdapter.CommDynAdItemsListener
{
    /**
     * Shared request builder; executeTask sets its verb, method and params before each init()
     * call, so a newer request overwrites an older one's settings.
     */
    private PublicServicFactory pFactory;
    /**
     * Replaced with a fresh list on every executeTask call, so parameters never carry over between
     * requests.
     */
    private List<NameValuePair> params;
    private SWSTHDMangRecyAdapter mAdapter;
    private RecyclerView recyclerView;
    private DataBroadcastReceiver mBroadcastReceiver;
    /**
     * Next page number to request. onRefresh sets it to 1 and successful replies advance it, e.g.
     * a non-empty first page moves it to 2, so the next load-more asks for page "2".
     */
    private int mPageNum;
    /**
     * List method name taken from the "method" extra; refresh and load-more pass it to
     * executeTask, which sends a request only for "GetActivityList" or
     * "OrganizationActivityDeleteApi".
     */
    private String method;
    private LinearLayout backlay;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Root view. Back and destroy set it to null, and every factory listener checks it before
     * posting, so late replies are dropped instead of reaching the handler.
     */
    private View view;

    @Override
    protected View initView()
    {
        // Inflated without a parent, so the returned root is added to the screen by the caller of
        // initView.
        view = getLayoutInflater().inflate(R.layout.ylqlistlay, null);

        // getIdentifier returns 0 when no such resource exists, so the header margin is applied
        // only when the status bar height can be looked up.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (id > 0)
        {
            statusBarHeight = getResources().getDimensionPixelSize(id);
            LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the top margin is set, e.g. a 63 px status bar pushes the header 63 px down so
            // it sits below the bar.
            ps.setMargins(0, statusBarHeight, 0, 0);
            ((RelativeLayout) view.findViewById(R.id.rahead)).setLayoutParams(ps);
        }
        ((TextView) view.findViewById(R.id.toolbar_title)).setText(getIntent().getExtras().get("name").toString());
        // Registered here and unregistered in onDestroy; the receiver reloads the list when
        // another screen broadcasts "sxst".
        mBroadcastReceiver = new DataBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sxst");
        registerReceiver(mBroadcastReceiver, intentFilter);

        // The pool is started before the factory is built around it, so requests made from the
        // factory have a running pool.
        poolManagernew.start();
        pFactory = new PublicServicFactory(mTaskDatanew, poolManagernew);
        // Initial listener, used until onRefresh or onLoadMore installs its own; replies are
        // tagged arg1 = 1, so they are handled as a first-page load.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener()
        {
            @Override
            public void backResult(String res, int where) throws JSONException, Exception
            {
                Log.e("res", "res=====onRefresh========" + where + method + res);
                if (view != null)
                {
                    Message msg = Message.obtain();
                    msg.what = where;
                    msg.arg1 = 1;
                    msg.obj = res;
                    handler.sendMessage(msg);
                }
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Read after the adapter setup but before initRecourse, whose posted setRefreshing(true)
        // leads to onRefresh using this value.
        method = getIntent().getExtras().get("method").toString();
        mAdapter = new SWSTHDMangRecyAdapter(this);
        mAdapter.setItemsListener(this);
        recyclerView.setAdapter(mAdapter);

        ((ImageView) view.findViewById(R.id.toolbar_back)).setOnClickListener(this);
        // Casts the ImageView's drawable, so the loading image must hold an AnimationDrawable; the
        // null and isRunning checks avoid restarting it.
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) view.findViewById(R.id.loading)).getDrawable();
        if ((animationDrawable != null) && (!animationDrawable.isRunning()))
        {
            animationDrawable.start();
        }
        backlay = (LinearLayout) view.findViewById(R.id.backlay);
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        // Called last because it uses swipeToLoadLayout and recyclerView, which are only assigned
        // just above.
        initRecourse();
        return view;
    }

    /**
     * Runs on the main thread and holds all UI updates for replies. what selects the request kind
     * and arg1 selects first load or load-more.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                String res = (String) msg.obj;
                // Page reply: "code" equal to "1" means rows were returned; any other code keeps
                // the current rows.
                if (msg.what == 14)
                {
                    String code = new JSONObject(res).get("code").toString();
                    if (msg.arg1 == 1)//初次加载
                    { 
                        if (code.equals("1"))
                        {
                            List<STHD> sthds = mDataUtil.parseSTHD(new JSONObject(res));
                            mAdapter.setSTHDList(sthds);
                            // An empty first page leaves mPageNum at 1, so the next load-more asks
                            // for page 1 again.
                            if (sthds.size() != 0)
                            {
                                mPageNum = mPageNum + 1;
                            }
                            backlay.setVisibility(LinearLayout.GONE);
                        } else
                        {
                            // On a non-"1" code the adapter is only refreshed, and the overlay is
                            // still hidden so the screen does not stay covered.
                            mAdapter.notifyData();
                            backlay.setVisibility(LinearLayout.GONE);
                        }
                        swipeToLoadLayout.setRefreshing(false);
                    } else if(msg.arg1 == 2) //加载更多
                    {
                        if (code.equals("1"))
                        {
                            List<STHD> sthds = mDataUtil.parseSTHD(new JSONObject(res));
                            mAdapter.wdhdAppendList(sthds);
                            // Unlike the first load, the page advances even when the appended list
                            // is empty.
                            mPageNum = mPageNum + 1;
                        }
                        swipeToLoadLayout.setLoadingMore(false);
                    }
                }else if(msg.what == 42)
                {
                    mAdapter.setloding();
                    JSONObject jb = new JSONObject(res);
                    String code = jb.get("code").toString();
                    if(code.equals("1"))
                    {
                        onRefresh();
                    }else 
                    {
                        AssistantUtil.ShowToast2(OrgManageActivity.this,jb.get("message").toString(),100);
                    }
                }
            }catch (JSONException e)
            {
                // A reply that fails to parse still stops the matching indicator, and hides the
                // overlay on a first load, so the list is not left spinning; a parse failure on a
                // what 42 reply changes nothing.
                if (msg.what == 14 && msg.arg1 == 1)
                {
                    backlay.setVisibility(LinearLayout.GONE);
                    swipeToLoadLayout.setRefreshing(false);
                } else if (msg.what == 14 && msg.arg1 == 2)
                {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void initRecourse()
    {
        AssistantUtil.AddActivityList(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // When scrolling settles and the list cannot move further down (direction 1), the layout
        // is switched to loading-more, the same state a pull-up reaches.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)
                            )
                    {
                        swipeToLoadLayout.setLoadingMore(true);
                    }

            }
        });
        // Posted to the layout's queue so the first refresh starts after the current setup returns
        // rather than during it.
        swipeToLoadLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }
    /**
     * num is a page number for the list request but an activity id for the delete request; count
     * is used only as the list page size. Any other method string sends nothing.
     */
    private void executeTask(String num,String count,String method)
    {
        params = new ArrayList<NameValuePair>();
        if (method.equals("GetActivityList"))
        {
            PublicServicFactory.GetSTHD getSTHD = pFactory.getSTHD();
            // orgId comes from the "id" extra, the same organisation id passed on to the
            // management screens.
            params.add(new BasicNameValuePair("orgId", getIntent().getExtras().get("id").toString()));
            params.add(new BasicNameValuePair("page", num + ""));
            params.add(new BasicNameValuePair("pageSize", count));
            pFactory.setHQFS("GET");
            pFactory.setMethod("GetActivityList");
            pFactory.setParams(params);
            getSTHD.init();
        }else if(method.equals("OrganizationActivityDeleteApi"))
        {
            PublicServicFactory.GetOADA getoada = pFactory.getOADA();
            params.add(new BasicNameValuePair("id", num));
            // Uid is inherited from PreActivity and sent with the activity id on the POST.
            params.add(new BasicNameValuePair("uid", Uid));
            pFactory.setHQFS("POST");
            pFactory.setMethod("OrganizationActivityDeleteApi");
            pFactory.setParams(params);
            getoada.init();
        }
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.toolbar_back:
            {
                this.onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh()
    {
       // Resets paging so the reply, tagged arg1 = 1, replaces the adapter list instead of
       // appending to it.
       mPageNum = 1;
       executeTask(mPageNum+"","10",method);
        // Replaces the factory listener. A delete sent later keeps whichever listener was set
        // last, and the handler reads the delete reply by its what code, not by arg1.
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener()
        {
            @Override
            public void backResult(String res, int where) throws JSONException, Exception
            {

                Log.e("res", "res=====onRefresh========" + where + method + res);
                if (view != null)
                {
                    Message msg = Message.obtain();
                    msg.what = where;
                    msg.arg1 = 1;
                    msg.obj = res;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public void onLoadMore()
    {
        // Requests mPageNum as it stands, e.g. 2 after a non-empty first page; the reply is tagged
        // arg1 = 2 so rows are appended.
        executeTask(mPageNum+"","10",method);
        pFactory.setPublicListener(new PublicServicFactory.PublicServicListener()
        {
            @Override
            public void backResult(String res, int where) throws JSONException, Exception
            {
                
                Log.e("res", "res=====onLoadMore========" + where + method + res);
                if (view != null)
                {
                    Message msg = Message.obtain();
                    msg.what = where;
                    msg.arg1 = 2;
                    msg.obj = res;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The layout is null until initView runs; otherwise both indicators are cleared so neither
        // is left active while paused.
        if (swipeToLoadLayout == null)
        {
            return;
        }
        if (swipeToLoadLayout.isRefreshing())
        {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore())
        {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
    @Override
    public void onBackPressed()
    {
        // Clearing view makes pending factory callbacks drop their replies before finish() closes
        // the screen.
        if(view!=null)
        {
            view = null;
        }
        System.gc();
        finish();
    }

    @Override
    protected void handlerPassMsg(int what, int arg, Object obj)
    {
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(view!=null)
        {
            view=null;
        }
        // Pairs with the registerReceiver call in initView.
        if(mBroadcastReceiver != null) unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Skips the adapter call when initView has not yet created the adapter.
        if (mAdapter == null)
        {
            return;
        }
        mAdapter.setloding();

    }
    /**
     * Dispatches on op. Organisation-level actions copy "orgUid", "id" and "name" from this
     * screen's intent, while activity-level actions use fields of the tapped sthd.
     */
    @Override
    public void onSwipeItemClick(int position, STHD sthd,String op)
    {
        if (op.equals("linedit"))
        {
            intent = new Intent(this,CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("name","编辑团体");
            bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
            bundle.putString("id",getIntent().getExtras().get("id").toString());
            bundle.putString("method","OrganizationOfCreatEditApi");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (op.equals("stcy"))
        {
            intent = new Intent(this,StMangActivity.class);
            bundle = new Bundle();
            bundle.putString("id",getIntent().getExtras().get("id").toString());
            bundle.putString("name",getIntent().getExtras().get("name").toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(op.equals("yqx"))
        {
            // This branch adds its extras to the existing bundle field instead of creating a new
            // Bundle as the others do.
            intent = new Intent(this,YLQListActivity.class);
            bundle.putString("type","管理");
            bundle.putString("isSelf","1");
            bundle.putString("uid",getIntent().getExtras().get("orgUid").toString());
            bundle.putString("name",getIntent().getExtras().get("name").toString());
            bundle.putInt("num",0);
            bundle.putString("method","GetFriendsCircleListApi");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (op.equals("stxc"))
        {
            intent = new Intent(this,STXCListActivity.class);
            bundle = new Bundle();
            bundle.putString("name","团体相册");
            bundle.putString("type","管理");
            bundle.putString("orgUid", getIntent().getExtras().get("orgUid").toString());
            bundle.putString("id",getIntent().getExtras().get("id").toString());
            bundle.putString("method","GetOrgPhotoAlbumList");
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(op.equals("stgs"))
        {
            intent = new Intent(this,PersonalListActivity.class);
            bundle = new Bundle();
            bundle.putString("name","团体公示");
            bundle.putString("orgUid",getIntent().getExtras().get("orgUid").toString());
            bundle.putString("id",getIntent().getExtras().get("id").toString());
            bundle.putString("method","GetOrganizationPublicityListsApi");
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(op.equals("zzys"))
        {
            intent = new Intent(this,PersonalListActivity.class);
            bundle = new Bundle();
            bundle.putString("name","组织议事");
            bundle.putString("orgUid",getIntent().getExtras().get("orgUid").toString());
            bundle.putString("id",getIntent().getExtras().get("id").toString());
            bundle.putString("method","GetUserPublishProposeAuditList");
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(op.equals("creathd"))
        {
            intent = new Intent(this,CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("name","发起活动");
            bundle.putString("method","OrganizationActivityAddApi");
            bundle.putString("uid",getIntent().getExtras().get("orgUid").toString());
            bundle.putString("orgId",getIntent().getExtras().get("id").toString());
            bundle.putString("orgName",getIntent().getExtras().get("name").toString());
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else if(op.equals("编辑活动"))
        {
            intent = new Intent(this,CreadSTActivity.class);
            bundle = new Bundle();
            bundle.putString("name","编辑活动");
            bundle.putString("uid",getIntent().getExtras().get("orgUid").toString());
            bundle.putString("method","OrganizationActivityEditApi");
            bundle.putString("id", sthd.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(op.equals("删除活动"))
        {
                // Only the activity id is sent; the reply is read by its what code, and a success
                // reloads the list.
                executeTask(sthd.getId(),"","OrganizationActivityDeleteApi");
        } else if (op.equals("编辑简报"))
        {
            // "1" edits the existing briefing by its briefing id, and "0" opens a new one linked
            // to the activity id and title; any other value does nothing.
            if(sthd.getIsWriteBriefing().equals("1")) {
                intent = new Intent(this, CreadSTActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "编辑简报");
                bundle.putString("uid", getIntent().getExtras().get("orgUid").toString());
                bundle.putString("method", "OrganizationDynamicEditApi");
                bundle.putString("id", sthd.getBbriefingId());
                intent.putExtras(bundle);
                startActivity(intent);
            }else if(sthd.getIsWriteBriefing().equals("0"))
            {
                intent = new Intent(this,CreadSTActivity.class);
                bundle = new Bundle();
                bundle.putString("name", "发布简报");
                bundle.putString("method","OrganizationDynamicAddApi");
                bundle.putString("title",sthd.getTitle());
                bundle.putString("activityId", sthd.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else
        {
            // Default action for a tap: the "线下活动" type opens the native detail screen, and any
            // other type opens the web screen with the activity's link.
            if(sthd.getType().equals("线下活动"))
            {
                intent = new Intent(this,HDActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",sthd.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }else
            {
                intent = new Intent(this, HDWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",sthd.getId());
                bundle.putString("title",sthd.getTitle());
                bundle.putString("link",sthd.getLinkUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Receives the "sxst" broadcast and reloads from page 1 only when its "target" extra is 4104;
     * other targets are ignored.
     */
    private class DataBroadcastReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int where = intent.getExtras().getInt("target");
            Log.e("", "res============++" + where + "==" + method);
            if(4104 == where )
            {
                onRefresh();
            }
        }
    }
}
