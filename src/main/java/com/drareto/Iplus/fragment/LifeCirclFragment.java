/*
 * Builds the life-circle screen: an ad carousel, a 5-column category grid and a list of
 * recommended shops, each with its own adapter. All three requests go through one LifeFactory. Its
 * listener turns each reply into a Message whose what is the request code, and the handler starts
 * the next request before applying the current reply, so 2005, 2006 and 2007 always run in that
 * order. lazyLoad, pull-to-refresh and the community-change broadcast each start the chain at the
 * ads request. Clicks open detail screens only when loginState is "1"; otherwise they show the
 * not-logged-in dialog.
 */
package com.drareto.Iplus.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drareto.Iplus.LifeDealActivity;
import com.drareto.Iplus.LifeListActivity;
import com.drareto.Iplus.LifeMenuActivity;
import com.drareto.Iplus.LifePublicDealActivity;
import com.drareto.Iplus.R;
import com.drareto.Iplus.customAdapter.LifeAdveAdapter;
import com.drareto.Iplus.customAdapter.LifeMenuAdapter;
import com.drareto.Iplus.customAdapter.LifeRecoAdapter;
import com.drareto.Iplus.factory.LifeFactory;
import com.drareto.Iplus.model.LifeAdv;
import com.drareto.Iplus.model.LifeMenu;
import com.drareto.Iplus.model.Shops;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活圈：广告、生活分类、推荐商家。第一次切到本页时才加载，下拉刷新或切换社区时重新加载。
 */
public class LifeCirclFragment extends BaseFragment implements LifeAdveAdapter.AdvPageItemsListener, LifeMenuAdapter.LifeMenuAdapterListener,
        LifeRecoAdapter.RecyclerRecoAdapterListener {
    /**
     * Set to null in onDestroyView; backResult checks it to drop replies that arrive after the
     * view is gone.
     */
    private View view;
    private RefreshLayout mRefreshLayout;
    /**
     * Shared by all three requests. Method, verb and params are overwritten before each one, which
     * is why the handler issues them one after another.
     */
    private LifeFactory nFactory;
    private LifeAdveAdapter adveAdapter;
    private LifeMenuAdapter menuAdapter;
    private LifeRecoAdapter shopsAdapter;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    private DataBroadcastReceiver mBroadcastReceiver;
    /**
     * Set once the first load starts. It blocks a second lazy load and tells the receiver whether
     * to reload for a new community.
     */
    private boolean loaded = false;

    public LifeCirclFragment() {

    }

    @Override
    protected void lazyLoad() throws JSONException {
        // onCreateView 在 initView 之前就调用 lazyLoad，那时还没有 view，所以 initView 末尾再调一次
        if (!isPrepared || !isVisible || view == null || loaded) {
            return;
        }
        loaded = true;
        excuteGIPA();
    }

    @Override
    protected View initView() throws JSONException {
        view = getActivity().getLayoutInflater().inflate(R.layout.lifecircl_lay, null);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.sw);
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.headerview, null);
        ImageView icon = (ImageView) headerView.findViewById(R.id.progressbar);
        // Starts the header's frame animation up front so it is already running whenever the
        // refresh header shows. The cast requires the progressbar drawable to be an
        // AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) icon.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
        mRefreshLayout.setRefreshHeader(headerView);
        mRefreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts the whole chain; refreshComplete is called only when the 2007
                // reply arrives.
                excuteGIPA();
            }
        });

        // The loop adapter needs the pager itself, because it registers its touch and page-change
        // listeners there.
        adveAdapter = new LifeAdveAdapter((ViewPager) view.findViewById(R.id.life_adv), getActivity());
        adveAdapter.setItemsListener(this);
        ((ViewPager) view.findViewById(R.id.life_adv)).setAdapter(adveAdapter);

        menuAdapter = new LifeMenuAdapter(getActivity());
        menuAdapter.setmLifeMenuAdapterListener(this);
        RecyclerView menuRecyclerView = (RecyclerView) view.findViewById(R.id.life_menu);
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        // Turns off the list's nested scrolling with its parent, so it does not scroll separately.
        menuRecyclerView.setNestedScrollingEnabled(false);
        menuRecyclerView.setAdapter(menuAdapter);

        shopsAdapter = new LifeRecoAdapter(getActivity());
        shopsAdapter.setmRecyclerRecoAdapterListener(this);
        RecyclerView shopsRecyclerView = (RecyclerView) view.findViewById(R.id.life_shops);
        shopsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shopsRecyclerView.setNestedScrollingEnabled(false);
        shopsRecyclerView.setAdapter(shopsAdapter);

        nFactory = new LifeFactory(mTaskDatanew, poolManagernew);
        nFactory.setLifeListener(new LifeFactory.LifeListener() {
            @Override
            public void backResult(String result, int LifeSelect) throws JSONException, Exception {
                // The request code becomes message.what, so handleMessage picks the branch on the
                // handler's looper.
                if (view != null) {
                    Log.e("res", "res========" + LifeSelect + result);
                    Message message = Message.obtain();
                    message.what = LifeSelect;
                    message.obj = result;
                    handler.sendMessage(message);
                }
            }
        });

        mBroadcastReceiver = new DataBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sxst");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
        lazyLoad();
        return view;
    }

    //生活圈广告
    private void excuteGIPA() {
        // Method, verb and params are set on the shared factory just before init starts the
        // request.
        LifeFactory.GetGIPA initRequest = nFactory.getGIPA();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // tempDepId is the current community; the receiver re-reads it before reloading.
        params.add(new BasicNameValuePair("deptId", tempDepId));
        nFactory.setMethod("GetIPlusAdvertisement");
        nFactory.setHQFS("GET");
        nFactory.setParams(params);
        initRequest.init();
    }

    //生活分类
    private void excuteGLCC() {
        LifeFactory.GetGLCC initRequest = nFactory.getGLCC();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        // 全部分类：超过 10 个时宫格显示前 9 个和“更多”
        params.add(new BasicNameValuePair("pageSize", "1000"));
        nFactory.setMethod("GetLifeCircleCategory");
        nFactory.setHQFS("GET");
        nFactory.setParams(params);
        initRequest.init();
    }

    //推荐商家
    private void excuteGBOR() {
        LifeFactory.GetGBOR initRequest = nFactory.getGBOR();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deptId", tempDepId));
        // Only the first page of 10 recommended shops is fetched.
        params.add(new BasicNameValuePair("page", "1"));
        params.add(new BasicNameValuePair("pageSize", "10"));
        nFactory.setMethod("GetBusinessOfRecommend");
        nFactory.setHQFS("GET");
        nFactory.setParams(params);
        initRequest.init();
    }

    /**
     * 2005 广告 → 2006 分类 → 2007 推荐商家，一个回复到了才发下一个请求（共用一个任务）。
     * "1" 以外的回复保留当前的广告和分类；推荐商家为空或被拒时只显示提示（"404" 网络失败保留当前显示）。
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch parses this string itself.
            String result = msg.obj.toString();
            try {
                switch (msg.what) {
                    case 2005:
                        // The next request is sent before parsing, so the chain continues even if
                        // this reply is not "1" or is not valid JSON.
                        excuteGLCC();
                        if ("1".equals(new JSONObject(result).optString("code"))) {
                            adveAdapter.setList(ParseDataUtil.parseLifeAdv(new JSONObject(result)));
                        }
                        break;
                    case 2006:
                        excuteGBOR();
                        if ("1".equals(new JSONObject(result).optString("code"))) {
                            menuAdapter.setList(ParseDataUtil.parseLifeMenu(new JSONObject(result)), 10);
                        }
                        break;
                    case 2007:
                        // Called before parsing, so the refresh ends whatever the reply holds.
                        mRefreshLayout.refreshComplete();
                        JSONObject json = new JSONObject(result);
                        if ("1".equals(json.optString("code"))) {
                            List<Shops> list = ParseDataUtil.parseTJService(json);
                            shopsAdapter.setList(list);
                            // The empty-state view shows only when the server returns an empty
                            // list.
                            view.findViewById(R.id.life_nodata).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        } else if (!"404".equals(json.optString("code"))) {
                            // For codes other than "1" and "404", the list is cleared and the
                            // server's message is shown in the empty-state view.
                            shopsAdapter.setList(new ArrayList<Shops>());
                            ((TextView) view.findViewById(R.id.life_nodata)).setText(json.optString("message"));
                            view.findViewById(R.id.life_nodata).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (JSONException e) {
                // For 2007, a parse error here leaves the list and empty-state view as they were;
                // for 2005 and 2006, the next request has already been sent.
                Log.e("res", "parse error " + msg.what + ": " + result, e);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onMenuItemClick(int position, LifeAdv m) {
        if ("1".equals(loginState)) {
            // Ads whose link starts with http open a web page titled 详情; any other link only calls
            // setloding.
            if (m.LinkUrl.startsWith("http")) {
                mUtil.Jump(getActivity(), "详情", 1, m.LinkUrl, "", "", "0");
            } else {
                adveAdapter.setloding();
            }
        } else {
            adveAdapter.setloding();
            mUtil.notLoginingDialog(getActivity());
        }
    }

    /**
     * "更多" 打开全部分类，http 链接打开网页，其余按分类的 linkUrl 打开该分类的商家列表。
     */
    @Override
    public void recResultIndex(int position, LifeMenu m) {
        if ("1".equals(loginState)) {
            // "more" is checked before the http prefix, so it always opens the full category
            // screen.
            if (m.LinkUrl.equals("more")) {
                intent = new Intent(getActivity(), LifeMenuActivity.class);
                startActivity(intent);
            } else if (m.LinkUrl.startsWith("http")) {
                mUtil.Jump(getActivity(), m.getName(), 1, m.LinkUrl, "", "", "1");
            } else {
                intent = new Intent(getActivity(), LifeListActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("name", m.getName());
                // For non-http categories, the category's LinkUrl is passed to the list screen as
                // its id.
                mBundle.putString("id", m.LinkUrl);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        } else {
            menuAdapter.setloding();
            mUtil.notLoginingDialog(getActivity());
        }
    }

    /**
     * typeId 为 "0" 的是公共设施，打开设施详情；其余打开商家详情。
     */
    @Override
    public void recoResultIndex(int position, Shops data, int byIdentifier) {
        if ("1".equals(loginState)) {
            Bundle mBundle = new Bundle();
            // Only the facility screen also gets the name; both screens get the id.
            if (data.getTypeId().equals("0")) {
                intent = new Intent(getActivity(), LifePublicDealActivity.class);
                mBundle.putString("name", data.getName());
            } else {
                intent = new Intent(getActivity(), LifeDealActivity.class);
            }
            mBundle.putString("id", data.getId());
            intent.putExtras(mBundle);
            startActivity(intent);
        } else {
            shopsAdapter.setloding();
            mUtil.notLoginingDialog(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one.
        adveAdapter.setloding();
        menuAdapter.setloding();
        shopsAdapter.setloding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the carousel's queued advance so the Runnable stops reposting.
        adveAdapter.stop();
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null view makes backResult drop late replies, and clearing the handler discards
        // replies already queued, so neither touches views that are gone.
        view = null;
        handler.removeCallbacksAndMessages(null);
    }

    private class DataBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 405：切换了社区，已加载过的按新社区重新加载，没加载过的等切到本页时再加载
            if (405 == intent.getExtras().getInt("target")) {
                // Re-read from stored data so that later requests carry the new community's id.
                tempDepId = mUtil.queryData(getActivity(), "DeptId");
                if (loaded) {
                    excuteGIPA();
                }
            }
        }
    }
}
