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
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.drareto.Iplus.fragment.CommunityServiceFragment;
import com.drareto.Iplus.fragment.LifeCirclFragment;
import com.drareto.Iplus.fragment.PersonalCenterFragment;
import com.drareto.Iplus.fragment.PublicServiceFragment;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.Map;

import org.junit.Test;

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

    // ---------------- 共用 ----------------

    /** logged in as uid, from the launcher: the boot advert fills the caches, a tap on "跳过" opens home */
    private Activity home(String uid) throws Exception {
        logIn(uid);
        final String dept = server.store().find("users", "uid", uid).get("deptId");
        Activity splash = launch();
        until(() -> prefs("iplus_Users_info").contains("api/appapisecure/GetIPlusPopupAdvertisingApi" + dept));
        click(splash, R.id.times);
        return open(next(splash));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
