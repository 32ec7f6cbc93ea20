package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Life-circle jobs D1-D6 against the replacement backend, as a resident of 阳光社区 (the demo community
 * gates reserving and searching): the life tab's categories, a tag's shops, all categories, search,
 * merchant detail, public facilities with my reservations, and a facility's detail.
 */
@Config(qualifiers = "h2000dp") // every row of a list laid out
public class LifeJobsTest extends JobsTest {

    private static final String ME = "16010100003";
    private static final String SUN = "8510101";

    @Test
    public void d2ShopListOfOneTagFromTheLifeTabPaged() throws Exception {
        Activity home = lifeTab();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.life_menu);
        assertEquals("美食", text(row(menu, 0), R.id.tx));
        row(menu, 0).findViewById(R.id.item).performClick();
        Intent intent = next(home);
        assertEquals(LifeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MS", intent.getStringExtra("id"));

        Activity list = open(intent);
        assertEquals("美食", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView shops = (RecyclerView) list.findViewById(R.id.swipe_target);
        until(() -> shops.getAdapter().getItemCount() == 10);
        assertEquals("阳光面馆", text(row(shops, 1), R.id.tx));
        loadMore(list);
        until(() -> shops.getAdapter().getItemCount() == 16);
        row(shops, 1).performClick();
        intent = next(list);
        assertEquals(LifeDealActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
    }

    @Test
    public void d2LoadingPastTheLastPageKeepsTheList() throws Exception {
        logIn(ME);
        Activity list = open(new Intent(ctx, LifeListActivity.class).putExtra("name", "超市").putExtra("id", "CS"));
        final RecyclerView shops = (RecyclerView) list.findViewById(R.id.swipe_target);
        until(() -> shops.getAdapter().getItemCount() == 1);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        until(() -> !swipe.isLoadingMore());
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("阳光便利店", text(row(shops, 0), R.id.tx));
    }

    @Test
    public void d3CategoriesAndTheirShopsPagedThenSearchEntry() throws Exception {
        Activity home = lifeTab();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.life_menu);
        assertEquals("更多", text(row(menu, 9), R.id.tx));
        row(menu, 9).findViewById(R.id.item).performClick();
        Activity all = open(next(home));
        assertTrue(all instanceof LifeMenuActivity);
        final RecyclerView left = (RecyclerView) all.findViewById(R.id.left_target);
        final RecyclerView shops = (RecyclerView) all.findViewById(R.id.swipe_target);
        until(() -> left.getAdapter().getItemCount() == 11 && shops.getAdapter().getItemCount() == 14);
        assertEquals("美食", text(row(left, 0), R.id.title));
        loadMore(all);
        until(() -> shops.getAdapter().getItemCount() == 16);

        row(left, 1).findViewById(R.id.item).performClick();
        until(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("阳光便利店", text(row(shops, 0), R.id.tx));
        row(shops, 0).performClick();
        Intent deal = next(all);
        assertEquals(LifeDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("116", deal.getStringExtra("id"));

        click(all, R.id.ssl);
        assertEquals(LifeSsListActivity.class.getName(), next(all).getComponent().getClassName());
    }

    @Test
    public void d3SearchEntryIsRefusedInTheDemoCommunity() throws Exception {
        logIn("16010100001");
        Activity all = open(new Intent(ctx, LifeMenuActivity.class));
        click(all, R.id.ssl);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(all).getNextStartedActivity());
    }

    @Test
    public void d4ShopSearchByKeywordInMyCommunityOrTheEmptyState() throws Exception {
        logIn(ME);
        Activity search = open(new Intent(ctx, LifeSsListActivity.class).putExtras(new android.os.Bundle()));
        final RecyclerView shops = (RecyclerView) search.findViewById(R.id.swipe_target);
        // 张记牛肉粉 is in another community
        type(search, R.id.edit_ss, "牛肉粉");
        click(search, R.id.ss);
        until(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals("牛肉粉王", text(row(shops, 0), R.id.tx));
        assertEquals("花溪牛肉粉", text(row(shops, 1), R.id.tx));
        row(shops, 1).performClick();
        assertEquals("112", next(search).getStringExtra("id"));

        type(search, R.id.edit_ss, "火锅");
        click(search, R.id.ss);
        final View empty = search.findViewById(R.id.backlay);
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) search.findViewById(R.id.nodatatsy)).getText().toString());
    }

    @Test
    public void d5MyReservationsCancelThenFacilitiesByCategoryAndReserve() throws Exception {
        logIn(ME);
        // as the service list opens it (subId 17)
        Activity pub = open(new Intent(ctx, LifePublicActivity.class).putExtra("name", "公共设施")
                .putExtra("id", SUN).putExtra("type", "预约"));
        final RecyclerView list = (RecyclerView) pub.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // the latest use date first
        View first = row(list, 0);
        assertEquals("阳光书画室", text(first, R.id.name));
        assertEquals("待审批", text(first, R.id.time));
        View second = row(list, 1);
        assertEquals("预约成功", text(second, R.id.time));
        assertEquals("免费使用", text(second, R.id.cost));
        second.findViewById(R.id.status).performClick();
        until(() -> "已取消".equals(text(row(list, 1), R.id.time)));
        assertEquals("2", server.store().find("reservations", "id", "1").get("status"));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.status).getVisibility());

        // the facilities tab: the first category's facilities, then the second's
        click(pub, R.id.homel);
        until(() -> list.getAdapter().getItemCount() == 3 && "阳光羽毛球馆".equals(text(row(list, 0), R.id.name)));
        assertEquals("体育场地", ((TextView) pub.findViewById(R.id.list_title)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.yy).getVisibility());
        RecyclerView kinds = (RecyclerView) pub.findViewById(R.id.public_menu);
        assertEquals(2, kinds.getAdapter().getItemCount());
        row(kinds, 1).findViewById(R.id.item).performClick();
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("活动室", ((TextView) pub.findViewById(R.id.list_title)).getText().toString());
        row(list, 0).findViewById(R.id.yy).performClick();
        Intent reserve = next(pub);
        assertEquals("com.drareto.Iplus.WebActivity", reserve.getComponent().getClassName());
        assertTrue(reserve.getStringExtra("url").endsWith("Reserve?id=14&uid=" + ME));
        ((LifePublicActivity) pub).onResume(); // back from the page
        row(list, 0).performClick();
        Intent detail = next(pub);
        assertEquals(LifePublicDealActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("14", detail.getStringExtra("id"));
        assertEquals("阳光书画室", detail.getStringExtra("name"));
    }

    @Test
    public void d6FacilityDetailCallNavigateAndReserve() throws Exception {
        logIn(ME);
        final Activity deal = open(new Intent(ctx, LifePublicDealActivity.class).putExtra("name", "阳光羽毛球馆").putExtra("id", "11"));
        until(() -> "阳光羽毛球馆".equals(text(deal.getWindow().getDecorView(), R.id.name)));
        assertEquals("16人", text(deal.getWindow().getDecorView(), R.id.galleryful));
        assertEquals(server.store().find("facilities", "id", "11").get("clickNum") + "次浏览", text(deal.getWindow().getDecorView(), R.id.clickNum));
        assertEquals("周老师", text(deal.getWindow().getDecorView(), R.id.lxr));
        assertEquals(2, ((RecyclerView) deal.findViewById(R.id.public_img)).getAdapter().getItemCount());

        click(deal, R.id.phonel);
        Intent call = next(deal);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://0851-88891011", call.getDataString());

        // navigation with no map app: offer its download page; copying the address
        click(deal, R.id.address);
        assertEquals(View.VISIBLE, deal.findViewById(R.id.ts_two_exitmain).getVisibility());
        click(deal, R.id.ts_two_sure);
        assertEquals("您还未安装高德地图！", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://www.autonavi.com/", next(deal).getDataString());
        click(deal, R.id.address);
        click(deal, R.id.fz);
        click(deal, R.id.ts_two_sure);
        assertEquals("阳光花园会所一楼", ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        click(deal, R.id.login);
        Intent reserve = next(deal);
        assertEquals("预约", reserve.getStringExtra("name"));
        assertTrue(reserve.getStringExtra("url").endsWith("Reserve?id=11&uid=" + ME));
    }

    @Test
    @Config(qualifiers = "h400dp") // a page taller than the screen
    public void d6TitleBarFadesInOverTheHeaderHeight() throws Exception {
        logIn(ME);
        final Activity deal = open(new Intent(ctx, LifePublicDealActivity.class).putExtra("name", "阳光羽毛球馆").putExtra("id", "11"));
        until(() -> "阳光羽毛球馆".equals(text(deal.getWindow().getDecorView(), R.id.name)));
        View header = deal.findViewById(R.id.public_img);
        View scroll = deal.findViewById(R.id.scro);
        int half = header.getHeight() / 2;
        scroll.scrollTo(0, half);
        int alpha = Color.alpha(((ColorDrawable) deal.findViewById(R.id.titlel).getBackground()).getColor());
        assertTrue(half + " of " + header.getHeight() + " gave " + alpha, alpha > 100 && alpha < 160);
    }

    /** the home screen on its life tab, the categories shown */
    private Activity lifeTab() throws Exception {
        logIn(ME);
        Activity home = open(new Intent(ctx, HomeFragActivity.class));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        final RecyclerView menu = (RecyclerView) home.findViewById(R.id.life_menu);
        until(() -> menu.getAdapter().getItemCount() == 10 && menu.getChildCount() == 10);
        return home;
    }

    /** the list's row once laid out (frames drawn as the clock moves on) */
    private static View row(final RecyclerView list, final int i) throws Exception {
        return until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildAt(i);
        });
    }

    /** as scrolling to the list's end does */
    private static void loadMore(Activity a) {
        ((SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
