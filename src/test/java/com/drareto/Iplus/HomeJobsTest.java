package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.drareto.Iplus.fragment.CommunityServiceFragment;
import com.drareto.Iplus.fragment.LifeCirclFragment;
import com.drareto.Iplus.fragment.PersonalCenterFragment;
import com.drareto.Iplus.fragment.PublicServiceFragment;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs A5-A10 from the launcher, against the replacement backend: the home frame and its four tabs,
 * and the QR scanner.
 */
public class HomeJobsTest extends JobsTest {

    @Test
    public void a5HomeFrameTabsTabBarPopupCommunityChangeExitAndScan() throws Exception {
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
        // the community changed (as CommunityLocationSelectActivity does it): the chain fetches the new caches
        server.store().find("users", "uid", "16010100001").put("deptId", "8510101");
        AssistantUtil.update(ctx, "1", "DeptId", "8510101");
        ctx.sendBroadcast(new Intent("sxst").putExtra("target", 405));
        until(() -> prefs("iplus_Users_info").getString("api/appapisecure/GetUserReplyMsgCount8510101", "").contains("\"code\":\"1\""));
        assertTrue(prefs("iplus_Users_info").getString("api/appapisecure/GetIPlusServiceAdvertisingApi8510101", "").contains("阳光社区健康讲座"));
        assertTrue(prefs("iplus_Users_info").getString("8510101api/appapisecure/GetIPlusFunctionApi", "").contains("\"code\":\"1\""));
        assertTrue(prefs("iplus_Users_info").getString("api/appapisecure/GetIPlusBootAdvertisingApi8510101", "").contains("\"code\":\"1\""));
        // an album post (4097) leaves the status-bar style alone
        ctx.sendBroadcast(new Intent("sxst").putExtra("target", 4097));
        idle();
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

    @Test
    public void a6PublicServiceTabListsEntriesAndRefresh() throws Exception {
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
        assertEquals("4", row(acts, 0, HDActivity.class).getStringExtra("id"));
        assertEquals("1", row(orgs, 0, STActivity.class).getStringExtra("id"));
        Intent briefing = row(news, 0, CYDTActivity.class);
        assertEquals("4", briefing.getStringExtra("id"));
        assertEquals("stdt", briefing.getStringExtra("method"));
        v.findViewById(R.id.hd_more).performClick();
        Intent more = opened(YLQHDListActivity.class);
        assertEquals("STHD", more.getStringExtra("method"));
        assertEquals(DEPT, more.getStringExtra("id"));
        v.findViewById(R.id.funshownr).performClick();
        opened(FunShowActivity.class);
        // "+": the tab's functions (type 益乐圈, isSystem 1); 找社工 opens the social-worker list
        v.findViewById(R.id.add).performClick();
        idle();
        final RecyclerView functions = (RecyclerView) field(tab, "menulistRight");
        assertEquals(3, functions.getAdapter().getItemCount());
        until(() -> functions.getChildCount() == 3);
        functions.getChildAt(0).findViewById(R.id.menuitem).performClick();
        Intent workers = opened(YLQListActivity.class);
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
        pull((RefreshLayout) v.findViewById(R.id.sw));
        until(() -> ((List<?>) field(tab, "advlist")).size() == 4);
        server.store().remove("adverts", advert);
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
    private Intent row(final RecyclerView list, final int pos, Class<?> screen) throws Exception {
        until(() -> list.getChildCount() > pos);
        list.getChildAt(pos).performClick();
        return opened(screen);
    }

    /** the screen a tab (a fragment: recorded by the application) opens next */
    private Intent opened(Class<?> screen) throws Exception {
        Intent next = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** what a pull down and release past the header does */
    private static void pull(RefreshLayout layout) throws Exception {
        ((RefreshLayout.OnRefreshListener) field(layout, "mListener")).onRefresh();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
