package com.drareto.Iplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.drareto.Iplus.customAdapter.LifeAdveAdapter;
import com.drareto.Iplus.fragment.CommunityServiceFragment;
import com.drareto.Iplus.fragment.LifeCirclFragment;
import com.drareto.Iplus.fragment.PersonalCenterFragment;
import com.drareto.Iplus.fragment.PublicServiceFragment;
import com.drareto.Iplus.model.SoftInfo;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.FileDownloadThread;
import com.drareto.Iplus.util.VerifyVersion;
import com.drareto.Iplus.widget.RefreshLayout;


import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home jobs from the launcher, against the replacement backend: the home frame and its four tabs,
 * and the QR scanner.
 */
public class HomeJobsTest extends JobsTest {

    @Test
    public void homeFrameTabsTabBarPopupCommunityChangeExitAndScan() throws Exception {
        Activity home = home("16010100001");
        TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        FragmentPagerAdapter frames = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(4, frames.getCount());
        assertTrue(frames.getItem(0) instanceof PublicServiceFragment && frames.getItem(1) instanceof LifeCirclFragment
                && frames.getItem(2) instanceof CommunityServiceFragment && frames.getItem(3) instanceof PersonalCenterFragment);
        // the server's tab bar: titles, the selected tab in selectedColor, the others in color
        assertEquals("生活圈", text(home, R.id.lifetext));
        assertEquals(Color.parseColor("#F25A29"), ((TextView) home.findViewById(R.id.ylqtext)).getCurrentTextColor());
        assertEquals(Color.parseColor("#8A8A8A"), ((TextView) home.findViewById(R.id.mytext)).getCurrentTextColor());
        pager.setCurrentItem(3);
        idle();
        assertEquals(3, tabs.getCurrentTab());
        tabs.setCurrentTab(1);
        idle();
        assertEquals(1, pager.getCurrentItem());
        // the server's version equals the app's: no update offer; the popup advert shows, its close hides it
        assertFalse(home.findViewById(R.id.main).isShown());
        assertTrue(home.findViewById(R.id.tckadv_exitmain).isShown());
        click(home, R.id.adv_cancle);
        assertFalse(home.findViewById(R.id.tckadv_exitmain).isShown());
        // (once the public tab's first load, a chain on one request object, has ended)
        final Fragment pub = frames.getItem(0);
        until(() -> ((RecyclerView) pub.getView().findViewById(R.id.yws_list)).getAdapter().getItemCount() == 4);
        // the community changed (as CommunityLocationSelectActivity does it): the chain fetches the new caches
        server.store().find("users", "uid", "16010100001").put("deptId", "8510101");
        AssistantUtil.update(ctx, "1", "DeptId", "8510101");
        ctx.sendBroadcast(new Intent("sxst").putExtra("target", 405));
        try {
            // its progress dialog closes when the chain's last reply (the unread count) is in
            until(() -> prefs("iplus_Users_info").contains("api/appapisecure/GetIPlusBootAdvertisingApi8510101")
                    && !((Dialog) field(home, "progressDialog")).isShowing());
        } finally {
            server.store().find("users", "uid", "16010100001").put("deptId", DEPT);
        }
        assertTrue(prefs("iplus_Users_info").getString("api/appapisecure/GetIPlusServiceAdvertisingApi8510101", "").contains("阳光社区健康讲座"));
        assertTrue(prefs("iplus_Users_info").getString("8510101api/appapisecure/GetIPlusFunctionApi", "").contains("\"code\":\"1\""));
        assertTrue(prefs("iplus_Users_info").getString("api/appapisecure/GetIPlusBootAdvertisingApi8510101", "").contains("\"code\":\"1\""));
        assertTrue(prefs("iplus_Users_info").getString("api/appapisecure/GetUserReplyMsgCount8510101", "").contains("\"code\":\"1\""));
        // and the tabs reload for it: the public tab shows that community's adverts
        until(() -> ((List<?>) field(pub, "advlist")).size() == 2);
        // an album post (4097, no "toor1") leaves the first tab's status-bar style as it was
        ctx.sendBroadcast(new Intent("sxst").putExtra("target", 4097));
        idle();
        assertEquals("0", field(home, "toor1"));
        pager.setCurrentItem(0);
        idle();
        // exit confirmation: "再逛一会" stays, "下次再见" leaves
        home.onBackPressed();
        assertEquals("真的要走了吗？", ((TextView) field(home, "tsmess")).getText().toString());
        ((View) field(home, "tssure")).performClick();
        assertFalse(((View) field(home, "exitmain")).isShown());
        assertFalse(home.isFinishing());
        // the scan button opens the scanner
        shadowOf(home).clickMenuItem(R.id.homeScan);
        Intent scan = next(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("", scan.getStringExtra("flage"));
        home.onBackPressed();
        ((View) field(home, "tscancle")).performClick();
        assertTrue(home.isFinishing());
    }

    /** Home's own location dialog (a demo-community user near an open one) switches every tab at once */
    @Test
    public void locationDialogSwitchShowsTheNewCommunityOnEveryTab() throws Exception {
        System.setProperty("iplus.location.lat", "26.4110");
        System.setProperty("iplus.location.lng", "106.6705");
        System.setProperty("iplus.location.citycode", "0851");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Map<String, String> me = server.store().find("users", "uid", "16010100001");
        Map<String, String> was = new HashMap<>(me);
        try {
            final Activity home = home("16010100001");
            final View pub = tab(home, 0).getView();
            ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
            final View life = tab(home, 1).getView();
            final RecyclerView shops = (RecyclerView) life.findViewById(R.id.life_shops);
            until(() -> shops.getAdapter().getItemCount() == 3 && "张晓明".equals(text(home, R.id.per_name))
                    && ((RecyclerView) pub.findViewById(R.id.yws_list)).getAdapter().getItemCount() == 4);
            ShadowDialog.getLatestDialog().findViewById(R.id.commom_submit).performClick();
            until(() -> home.findViewById(R.id.qhts_exitmain).isShown());
            click(home, R.id.sq_sure);
            // 花溪社区: its title, its one advert, and no shops: the empty state alone
            until(() -> "花溪社区".equals(text(pub, R.id.titles)) && ((List<?>) field(tab(home, 0), "advlist")).size() == 1
                    && life.findViewById(R.id.life_nodata).isShown());
            assertEquals(0, shops.getAdapter().getItemCount());
            assertEquals("花溪社区", text(tab(home, 2).getView(), R.id.titles));
        } finally {
            me.putAll(was);
        }
    }

    @Test
    public void publicServiceTabListsEntriesAndRefresh() throws Exception {
        Activity home = home("16010100001");
        Fragment tab = tab(home, 0);
        View v = tab.getView();
        final RecyclerView acts = (RecyclerView) v.findViewById(R.id.sqhd_list);
        final RecyclerView orgs = (RecyclerView) v.findViewById(R.id.sqst_list);
        final RecyclerView news = (RecyclerView) v.findViewById(R.id.yws_list);
        until(() -> news.getAdapter().getItemCount() == 4);
        assertEquals(5, acts.getAdapter().getItemCount());
        assertEquals(5, orgs.getAdapter().getItemCount());
        assertEquals(3, ((List<?>) field(tab, "advlist")).size());
        // each entry opens its screen with the extras it reads (activities: latest start first)
        assertEquals("4", row(home, acts, 0, HDActivity.class).getStringExtra("id"));
        assertEquals("1", row(home, orgs, 0, STActivity.class).getStringExtra("id"));
        Intent briefing = row(home, news, 0, CYDTActivity.class);
        assertEquals("4", briefing.getStringExtra("id"));
        assertEquals("stdt", briefing.getStringExtra("method"));
        v.findViewById(R.id.hd_more).performClick();
        Intent more = opened(home, YLQHDListActivity.class);
        assertEquals("STHD", more.getStringExtra("method"));
        assertEquals(DEPT, more.getStringExtra("id"));
        v.findViewById(R.id.funshownr).performClick();
        opened(home, FunShowActivity.class);
        // "+": the tab's functions (type 益乐圈, isSystem 1); 找社工 opens the social-worker list
        v.findViewById(R.id.add).performClick();
        idle();
        final RecyclerView functions = (RecyclerView) field(tab, "menulistRight");
        assertEquals(3, functions.getAdapter().getItemCount());
        cell(functions, 0).findViewById(R.id.menuitem).performClick();
        Intent workers = opened(home, YLQListActivity.class);
        assertEquals("GetSocialWorkerList", workers.getStringExtra("method"));
        assertEquals(DEPT, workers.getStringExtra("id"));
        // the demo community can't be switched from here: a notice instead
        v.findViewById(R.id.titlel).performClick();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // pull to refresh: a new advert shows
        Map<String, String> advert = new HashMap<>();
        advert.put("kind", "service");
        advert.put("title", "新春游园会");
        advert.put("imgUrl", server.url() + "upload/adv6.jpg");
        advert.put("deptId", DEPT);
        advert.put("status", "1");
        server.store().add("adverts", advert);
        try {
            pull((RefreshLayout) v.findViewById(R.id.sw));
            until(() -> ((List<?>) field(tab, "advlist")).size() == 4);
        } finally {
            server.store().remove("adverts", advert);
        }
    }

    @Test
    public void lifeCircleTabCategoriesAdvertsShopsAndTheirScreens() throws Exception {
        Activity home = home("16010100001");
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        Fragment tab = tab(home, 1);
        View v = tab.getView();
        final RecyclerView menu = (RecyclerView) v.findViewById(R.id.life_menu);
        final RecyclerView shops = (RecyclerView) v.findViewById(R.id.life_shops);
        // loaded when first shown: the community's recommended shops, every category, the life adverts
        until(() -> shops.getAdapter().getItemCount() == 3);
        assertEquals(3, menu.getAdapter().getItemCount());
        assertEquals(2, ((LifeAdveAdapter) ((ViewPager) v.findViewById(R.id.life_adv)).getAdapter()).getPagerCount());
        assertEquals("1", row(home, shops, 0, LifeDealActivity.class).getStringExtra("id"));
        cell(menu, 0).findViewById(R.id.item).performClick();
        Intent list = opened(home, LifeListActivity.class);
        assertEquals("美食", list.getStringExtra("name"));
        assertEquals("MS", list.getStringExtra("id"));
        // a recommended public facility (typeId "0") opens the facility page
        Map<String, String> court = new HashMap<>(server.store().find("shops", "id", "6"));
        court.remove("id");
        court.put("name", "社区篮球场");
        court.put("typeId", "0");
        server.store().add("shops", court);
        // more than ten categories: nine and "更多", which opens all categories (after a pull to refresh)
        List<Map<String, String>> added = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            Map<String, String> c = new HashMap<>();
            c.put("name", "分类" + i);
            c.put("imgUrl", "");
            c.put("status", "1");
            c.put("linkUrl", "FL" + i);
            c.put("rank", String.valueOf(10 + i));
            c.put("deptId", "0");
            added.add(server.store().add("lifecategories", c));
        }
        try {
            pull((RefreshLayout) v.findViewById(R.id.sw));
            until(() -> menu.getAdapter().getItemCount() == 10 && shops.getAdapter().getItemCount() == 4);
            tab.onResume();
            cell(menu, 9).findViewById(R.id.item).performClick();
            opened(home, LifeMenuActivity.class);
            Intent facility = row(home, shops, 3, LifePublicDealActivity.class);
            assertEquals("社区篮球场", facility.getStringExtra("name"));
            assertEquals(court.get("id"), facility.getStringExtra("id"));
        } finally {
            server.store().rows("lifecategories").removeAll(added);
            server.store().remove("shops", court);
        }
    }

    @Test
    public void communityServiceTabGridMenuNewsAndTheirScreens() throws Exception {
        // adverts cached from an earlier visit: the tab builds its advert pager when it opens
        prefs("iplus_Users_info").edit().putString("api/appapisecure/GetIPlusServiceAdvertisingApi" + DEPT,
                "{\"code\":\"1\",\"detail\":[{\"id\":\"3\",\"imgUrl\":\"" + server.url() + "upload/adv1.jpg\"}]}").commit();
        Activity home = home("16010100001");
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        Fragment tab = tab(home, 2);
        View v = tab.getView();
        final RecyclerView grid = (RecyclerView) v.findViewById(R.id.swipe_menu1);
        final RecyclerView news = (RecyclerView) v.findViewById(R.id.swipe_list1);
        until(() -> news.getAdapter().getItemCount() == 5 && grid.getAdapter().getItemCount() == 6);
        until(() -> !AssistantUtil.queryData(ctx, "VillDeptId").isEmpty());
        // the grid: the tab's services (isSystem 0), each to its screen
        cell(grid, 0).findViewById(R.id.item).performClick();
        Intent grids = opened(home, GridMemberRecycActivity.class);
        assertEquals("GetGridMemberListApi", grids.getStringExtra("method"));
        assertEquals("1", grids.getStringExtra("id"));
        tab.onResume();
        cell(grid, 1).findViewById(R.id.item).performClick();
        assertEquals("GetWorkGuideListeApi", opened(home, YLQHDListActivity.class).getStringExtra("method"));
        tab.onResume();
        cell(grid, 2).findViewById(R.id.item).performClick();
        assertEquals(DEPT, opened(home, ComunitDynRecyActivity.class).getStringExtra("id"));
        tab.onResume();
        cell(grid, 3).findViewById(R.id.item).performClick();
        opened(home, MySuggestActivity.class);
        // the menu (isSystem 1): 意见反馈 opens the feedback form
        v.findViewById(R.id.add).performClick();
        idle();
        final RecyclerView functions = (RecyclerView) field(tab, "menulistRight");
        cell(functions, 1).findViewById(R.id.menuitem).performClick();
        assertEquals("0", opened(home, FeedbackActivity.class).getStringExtra("target"));
        // community news, latest first, open as a page
        assertEquals("关于幸福小区明日停水的通知", ((TextView) cell(news, 0).findViewById(R.id.dyName)).getText().toString());
        cell(news, 0).performClick();
        opened(home, WebActivity.class);
        // more than eight services: seven and "更多", which opens the service list
        List<Map<String, String>> added = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Map<String, String> f = new HashMap<>();
            f.put("name", "服务" + i);
            f.put("type", "社区服务");
            f.put("isSystem", "0");
            f.put("imgUrl", "");
            f.put("linkUrl", server.url() + "page/service" + i);
            f.put("deptId", "0");
            f.put("status", "1");
            added.add(server.store().add("functions", f));
        }
        // and a fourth advert: the refreshed pager has a page for each
        Map<String, String> adv = new HashMap<>(server.store().find("adverts", "id", "3"));
        adv.remove("id");
        adv.put("imgUrl", server.url() + "upload/adv6.jpg");
        server.store().add("adverts", adv);
        try {
            pull((RefreshLayout) v.findViewById(R.id.sw));
            until(() -> grid.getAdapter().getItemCount() == 8);
            assertEquals(4, ((ViewPager) v.findViewById(R.id.adv_pager)).getAdapter().getCount());
            tab.onResume();
            cell(grid, 7).findViewById(R.id.item).performClick();
            assertEquals(DEPT, opened(home, CommServiceList.class).getStringExtra("id"));
        } finally {
            server.store().rows("functions").removeAll(added);
            server.store().remove("adverts", adv);
        }
    }

    /** home closed while the community tab waits for the functions: the reply that comes in afterwards is dropped */
    @Test
    public void communityReplyAfterHomeIsClosedIsDropped() throws Exception {
        logIn("16010100001");
        Activity splash = launch();
        until(() -> prefs("iplus_Users_info").contains("api/appapisecure/GetIPlusPopupAdvertisingApi" + DEPT));
        click(splash, R.id.times);
        ActivityController<HomeFragActivity> c = Robolectric.buildActivity(HomeFragActivity.class, next(splash)).setup();
        final View pub = tab(c.get(), 0).getView();
        final View v = tab(c.get(), 2).getView();
        // (once the public and community tabs' first loads have ended)
        until(() -> ((RecyclerView) pub.findViewById(R.id.yws_list)).getAdapter().getItemCount() == 4
                && ((RecyclerView) v.findViewById(R.id.swipe_menu1)).getAdapter().getItemCount() == 6
                && ((RecyclerView) v.findViewById(R.id.swipe_list1)).getAdapter().getItemCount() == 5);
        final Thread worker = (Thread) field(field(field(tab(c.get(), 2), "nFactory"), "poolManager"), "worker");
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        // a row the server reads while it answers the functions: it holds that reply until let go
        Map<String, String> gate = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                asked.countDown();
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return super.get(key);
            }
        };
        server.store().rows("functions").add(gate);
        try {
            // a pull: the adverts, then the functions, which the server holds
            pull((RefreshLayout) v.findViewById(R.id.sw));
            until(() -> asked.getCount() == 0);
            c.pause().stop().destroy();
            answer.countDown();
            until(() -> !worker.isAlive());
            idle();
        } finally {
            answer.countDown();
            server.store().rows("functions").remove(gate);
        }
    }

    @Test
    public void personalCentreProfileCountersAndEntries() throws Exception {
        Activity home = home("16010100001");
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
        Fragment tab = tab(home, 3);
        final View v = tab.getView();
        // GetIPlusUserInfo's profile, GetJPushMessageCount's unread notices
        until(() -> "张晓明".equals(text(v, R.id.per_name)) && v.findViewById(R.id.xxnew).getVisibility() == View.VISIBLE);
        assertEquals("体验社区", text(v, R.id.depName));
        assertTrue(text(v, R.id.pmtxt).startsWith("个人排名"));
        // all read: a pull to refresh hides the dot
        List<Map<String, String>> unread = new ArrayList<>();
        for (Map<String, String> m : server.store().where("messages", "uid", "16010100001")) {
            if ("0".equals(m.get("lookStatus"))) {
                m.put("lookStatus", "1");
                unread.add(m);
            }
        }
        pull((RefreshLayout) v.findViewById(R.id.sw));
        until(() -> v.findViewById(R.id.xxnew).getVisibility() == View.GONE);
        for (Map<String, String> m : unread) {
            m.put("lookStatus", "0");
        }
        // each entry to its screen
        v.findViewById(R.id.perR).performClick();
        opened(home, PersonalCenterModifyData.class);
        v.findViewById(R.id.pm).performClick();
        assertEquals("个人排名", opened(home, IndividualActivity.class).getStringExtra("name"));
        v.findViewById(R.id.mess).performClick();
        opened(home, SYSTypeListActivity.class);
        v.findViewById(R.id.seting).performClick();
        opened(home, PersonSettingActivity.class);
        v.findViewById(R.id.linshare).performClick();
        opened(home, AboutSetingActivity.class);
        v.findViewById(R.id.linxxfk).performClick();
        assertEquals("0", opened(home, FeedbackActivity.class).getStringExtra("target"));
        final RecyclerView entries = (RecyclerView) v.findViewById(R.id.permang_list);
        assertEquals("GetFriendsCircleListApi", row(home, entries, 0, YLQListActivity.class).getStringExtra("method"));
        tab.onResume();
        assertEquals("GetIPlusUsersTicketListApi", row(home, entries, 2, PersonalListActivity.class).getStringExtra("method"));
    }

    @Test
    public void scannerDecodesTheFrameAndOpensWhatItHolds() throws Exception {
        // as home and both tabs open it (flage ""); the frame comes from the picker
        Activity capture = open(new Intent(ctx, CaptureActivity.class).putExtra("flage", ""));
        String link = server.url() + "page/activity5";
        frame(capture, qrImage(link));
        Intent view = shadowOf(capture).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        assertTrue(capture.isFinishing());
    }

    // ---------------- 规则 ----------------

    /** VerifyVersion: a newer patch "1", a newer minor or major "2", the same or older patch "-1" (app 1.0.0), each once */
    @Test
    public void versionComparisonAndTheUpdateOffer() throws Exception {
        VerifyVersion verify = new VerifyVersion(ctx);
        final List<String> results = new ArrayList<>();
        verify.setmListener(results::add);
        String[][] cases = {{"1.0.0", "-1"}, {"1.0.3", "1"}, {"1.2.0", "2"}, {"2.0.0", "2"}};
        for (String[] c : cases) {
            SoftInfo info = new SoftInfo();
            info.setVersion(c[0]);
            results.clear();
            verify.vlidateVersion(info);
            assertEquals(c[0], 1, results.size());
            assertEquals(c[0], c[1], results.get(0));
        }
        // a newer version on the server: home offers it (the splash caches it), About marks it
        Map<String, String> v = new HashMap<>(server.store().find("versions", "version", "1.0.0"));
        v.put("id", "2");
        v.put("version", "1.0.1");
        v.put("des", "<p>修复已知问题。</p>");
        server.store().add("versions", v);
        try {
            Activity home = home("16010100002");
            assertTrue(home.findViewById(R.id.main).isShown());
            assertEquals("发现新版本v_1.0.1", text(home, R.id.title));
            // its file is not on the server: the download dialog closes and says so
            shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            home.findViewById(R.id.up_btn).performClick();
            final Dialog download = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(download.isShowing() && download.findViewById(R.id.update_progress) != null);
            until(() -> !download.isShowing());
            assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // About asks the same method under its own path too
            final Activity about = open(new Intent(ctx, AboutSetingActivity.class));
            until(() -> "NEW".equals(text(about, R.id.appnew)));
        } finally {
            server.store().remove("versions", v);
        }
    }

    /** the update download's three blocks, from a server that answers a Range request with the whole file */
    @Test
    public void updateDownloadBlocksMakeTheWholeFile() throws Exception {
        URL url = new URL(uploadedQr("update"));
        byte[] whole = Files.readAllBytes(new File(ctx.getCacheDir(), "qr.png").toPath());
        File apk = new File(ctx.getCacheDir(), "update.apk");
        apk.delete();
        int blockSize = whole.length / 3 + 1;
        for (int i = 1; i <= 3; i++) {
            FileDownloadThread block = new FileDownloadThread(url, apk, blockSize, i);
            block.start();
            block.join(5000);
            assertTrue(block.isCompleted());
        }
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }

    /** a community with nothing yet: the tabs show their empty views, not stale items */
    @Test
    public void emptyCommunityRepliesShowTheEmptyViews() throws Exception {
        Map<String, String> u = new HashMap<>(server.store().find("users", "uid", "16010100002"));
        u.put("id", "9");
        u.put("uid", "16010100009");
        u.put("phone", "13800000009");
        u.put("deptId", "8510201");
        server.store().add("users", u);
        try {
            Activity home = home("16010100009");
            final View pub = tab(home, 0).getView();
            until(() -> pub.findViewById(R.id.yqll).isShown());
            assertFalse(pub.findViewById(R.id.hd_more).isShown());
            ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
            final View life = tab(home, 1).getView();
            until(() -> life.findViewById(R.id.life_nodata).isShown());
            assertEquals("暂无数据", text(life, R.id.life_nodata));
            assertEquals(0, ((RecyclerView) life.findViewById(R.id.life_shops)).getAdapter().getItemCount());
        } finally {
            server.store().remove("users", u);
        }
    }

    /** flage "" opens the code's link, or shows a text that is not one; any other flage hands the text back; a frame without a code says so */
    @Test
    public void scannerModesAndAFrameWithoutCode() throws Exception {
        Activity capture = open(new Intent(ctx, CaptureActivity.class).putExtra("flage", "1"));
        frame(capture, qrImage("IPLUS-TICKET-0001"));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("IPLUS-TICKET-0001", shadowOf(capture).getResultIntent().getStringExtra("result"));
        assertTrue(capture.isFinishing());

        capture = open(new Intent(ctx, CaptureActivity.class).putExtra("flage", ""));
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        frame(capture, blank);
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());

        click(capture, R.id.capture_album);
        frame(capture, qrImage("HELP-CARD-0417"));
        assertEquals("HELP-CARD-0417", ((TextView) capture.findViewById(R.id.capture_hint)).getText().toString());
        assertFalse(capture.isFinishing());
    }

    /** the demo community (no account): the home frame opens from the demo extras, entries ask to log in */
    @Test
    public void demoCommunityHomeAsksToLogInForEntries() throws Exception {
        prefs("APP_GUI").edit().putString("appui", "enter").commit();
        Intent demo = new Intent(ctx, HomeFragActivity.class).putExtra("headerStr", "体验社区").putExtra("tempDepId", DEPT)
                .putExtra("uid", "1412151321111").putExtra("target", "2");
        Activity home = open(demo);
        View pub = tab(home, 0).getView();
        assertEquals("体验社区", text(pub, R.id.titles));
        pub.findViewById(R.id.funshownr).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = opened(home, AccountLoginActivity.class);
        assertEquals(3, login.getIntExtra("target", 0));
    }

    // ---------------- 共用 ----------------

    /** logged in as uid, from the launcher: the boot advert fills the caches, a tap on "跳过" opens home */
    private Activity home(String uid) throws Exception {
        logIn(uid);
        final String dept = server.store().find("users", "uid", uid).get("deptId");
        Activity splash = launch();
        until(() -> prefs("iplus_Users_info").contains("api/appapisecure/GetIPlusPopupAdvertisingApi" + dept));
        click(splash, R.id.times);
        Activity home = open(next(splash));
        // (a demo-community user is asked for the location permission first)
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        return home;
    }

    private static Fragment tab(Activity home, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).getItem(index);
    }

    /** taps row pos of the list (once it has it) and returns the screen it opens */
    private Intent row(Activity home, final RecyclerView list, final int pos, Class<?> screen) throws Exception {
        cell(list, pos).performClick();
        return opened(home, screen);
    }

    /** the row bound to adapter position pos, once laid out */
    private static View cell(final RecyclerView list, final int pos) throws Exception {
        return until(() -> list.findViewHolderForAdapterPosition(pos)).itemView;
    }

    /** the screen a tab opens next (a fragment's own start is recorded by the application, the activity's by it) */
    private Intent opened(final Activity home, Class<?> screen) throws Exception {
        Intent next = until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null ? i : shadowOf(home).getNextStartedActivity();
        });
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the same start, when both recorded it
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** what a pull down and release past the header does */
    private static void pull(RefreshLayout layout) throws Exception {
        ((RefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
    }

    /** the scanner's frame source (the picker it opened) hands back the image, as a file */
    private void frame(Activity capture, Bitmap image) throws Exception {
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(ctx.getCacheDir(), "frame" + System.nanoTime() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
