/*
 * Drives the life-circle screens end to end in Robolectric against the test server the base class
 * starts, logged in through logIn so that the server's users table supplies the resident. Each
 * test opens a screen with open and acts on it through clicks, typed text, the swipe layout's
 * load-more flag or the detail's popup menu. It then waits with until for the pool's replies to
 * reach the views, and asserts on rows, toasts, dialogs, started intents or the server store. Rows
 * are read through row, which moves the main looper's clock in 20 ms steps so RecyclerView
 * children are laid out before they are read.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Life-circle jobs against the replacement backend, as a resident of 阳光社区 (the demo community
 * gates reserving and searching): the life tab's categories, a tag's shops, all categories, search,
 * merchant detail, public facilities with my reservations, and a facility's detail.
 */
@Config(qualifiers = "h2000dp") // every row of a list laid out
public class LifeJobsTest extends JobsTest {

    /**
     * The uid most tests log in with; logIn looks it up in the server's users table, and it comes
     * back in the reserve URLs and in the stored comments and reports.
     */
    private static final String ME = "16010100003";
    /**
     * Passed as the id extra when the public facilities screen is opened, as its caller would pass
     * it.
     */
    private static final String SUN = "8510101";

    /**
     * The first life-tab category opens its shop list with tag id MS; a first page of 10 grows to
     * 16 after one load-more, and a row opens the merchant detail.
     */
    @Test
    public void shopListOfOneTagFromTheLifeTabPaged() throws Exception {
        Activity home = lifeTab();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.life_menu);
        assertEquals("美食", text(row(menu, 0), R.id.tx));
        // The click listener sits on the row's item child, not on the row view, so the click goes
        // there.
        row(menu, 0).findViewById(R.id.item).performClick();
        // Robolectric only records the started intent; the test opens it itself with open so the
        // extras reach the new screen.
        Intent intent = next(home);
        assertEquals(LifeListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MS", intent.getStringExtra("id"));

        Activity list = open(intent);
        assertEquals("美食", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView shops = (RecyclerView) list.findViewById(R.id.swipe_target);
        // The first reply fills 10 rows; the count comparison returns false until then, and until
        // keeps idling.
        until(() -> shops.getAdapter().getItemCount() == 10);
        assertEquals("阳光面馆", text(row(shops, 1), R.id.tx));
        loadMore(list);
        // One load-more adds 6 rows, so the count moves from 10 to 16.
        until(() -> shops.getAdapter().getItemCount() == 16);
        row(shops, 1).performClick();
        intent = next(list);
        assertEquals(LifeDealActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 is 阳光面馆, whose id 101 is the merchant the detail tests below open.
        assertEquals("101", intent.getStringExtra("id"));
    }

    /**
     * The CS tag has a single shop, so its first page is already the last; asking for more must
     * leave that one row in place, neither cleared nor doubled.
     */
    @Test
    public void loadingPastTheLastPageKeepsTheList() throws Exception {
        logIn(ME);
        Activity list = open(new Intent(ctx, LifeListActivity.class).putExtra("name", "超市").putExtra("id", "CS"));
        final RecyclerView shops = (RecyclerView) list.findViewById(R.id.swipe_target);
        until(() -> shops.getAdapter().getItemCount() == 1);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout);
        // Setting the flag starts the screen's load-more, as a scroll to the end would.
        swipe.setLoadingMore(true);
        // The flag turning false shows the reply was handled, so the count checked next is final.
        until(() -> !swipe.isLoadingMore());
        assertEquals(1, shops.getAdapter().getItemCount());
        assertEquals("阳光便利店", text(row(shops, 0), R.id.tx));
    }

    /**
     * The last life-tab row opens the full category screen, whose two lists load together; paging,
     * switching category and the search entry all run from there.
     */
    @Test
    public void categoriesAndTheirShopsPagedThenSearchEntry() throws Exception {
        Activity home = lifeTab();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.life_menu);
        // lifeTab waits for 10 rows, and row 9 is the last of them.
        assertEquals("更多", text(row(menu, 9), R.id.tx));
        row(menu, 9).findViewById(R.id.item).performClick();
        Activity all = open(next(home));
        assertTrue(all instanceof LifeMenuActivity);
        final RecyclerView left = (RecyclerView) all.findViewById(R.id.left_target);
        final RecyclerView shops = (RecyclerView) all.findViewById(R.id.swipe_target);
        // Both requests must have landed: 11 categories on the left and a first page of 14 shops.
        until(() -> left.getAdapter().getItemCount() == 11 && shops.getAdapter().getItemCount() == 14);
        assertEquals("美食", text(row(left, 0), R.id.title));
        loadMore(all);
        until(() -> shops.getAdapter().getItemCount() == 16);

        // Choosing the second category replaces the shop list with that category's single shop,
        // the same one the CS tag test sees.
        row(left, 1).findViewById(R.id.item).performClick();
        until(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("阳光便利店", text(row(shops, 0), R.id.tx));
        row(shops, 0).performClick();
        Intent deal = next(all);
        assertEquals(LifeDealActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("116", deal.getStringExtra("id"));

        // The search entry is allowed for this resident, so it starts the search list.
        click(all, R.id.ssl);
        assertEquals(LifeSsListActivity.class.getName(), next(all).getComponent().getClassName());
    }

    /**
     * A user of the demo community is refused the search entry: a dialog appears and no screen is
     * started.
     */
    @Test
    public void searchEntryIsRefusedInTheDemoCommunity() throws Exception {
        logIn("16010100001");
        Activity all = open(new Intent(ctx, LifeMenuActivity.class));
        click(all, R.id.ssl);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(all).getNextStartedActivity());
    }

    @Test
    public void shopSearchByKeywordInMyCommunityOrTheEmptyState() throws Exception {
        logIn(ME);
        // The empty bundle means the intent carries a non-null extras bundle with no keys in it.
        Activity search = open(new Intent(ctx, LifeSsListActivity.class).putExtras(new android.os.Bundle()));
        final RecyclerView shops = (RecyclerView) search.findViewById(R.id.swipe_target);
        // 张记牛肉粉 is in another community
        type(search, R.id.edit_ss, "牛肉粉");
        click(search, R.id.ss);
        // Two of the matching shops lie in this user's community, so the count stops at 2.
        until(() -> shops.getAdapter().getItemCount() == 2);
        assertEquals("牛肉粉王", text(row(shops, 0), R.id.tx));
        assertEquals("花溪牛肉粉", text(row(shops, 1), R.id.tx));
        row(shops, 1).performClick();
        // Row 1 (花溪牛肉粉) opens the detail with id 112.
        assertEquals("112", next(search).getStringExtra("id"));

        type(search, R.id.edit_ss, "火锅");
        click(search, R.id.ss);
        final View empty = search.findViewById(R.id.backlay);
        // No shop matches this keyword, so the empty-state layer is shown instead of rows.
        until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) search.findViewById(R.id.nodatatsy)).getText().toString());
    }

    /**
     * The reservations tab lists three reservations and cancels one, visible on screen and in the
     * store; the facilities tab then switches category and opens a reservation page and a facility
     * detail.
     */
    @Test
    public void myReservationsCancelThenFacilitiesByCategoryAndReserve() throws Exception {
        logIn(ME);
        // as the service list opens it (subId 17)
        Activity pub = open(new Intent(ctx, LifePublicActivity.class).putExtra("name", "公共设施")
                .putExtra("id", SUN).putExtra("type", "预约"));
        final RecyclerView list = (RecyclerView) pub.findViewById(R.id.swipe_target);
        // The adapter is set only when the first reply arrives, so it is checked for null before
        // its count is read.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // the latest use date first
        View first = row(list, 0);
        assertEquals("阳光书画室", text(first, R.id.name));
        assertEquals("待审批", text(first, R.id.time));
        View second = row(list, 1);
        assertEquals("预约成功", text(second, R.id.time));
        assertEquals("免费使用", text(second, R.id.cost));
        // The status button of row 1 cancels that reservation, which the store holds under id 1.
        second.findViewById(R.id.status).performClick();
        until(() -> "已取消".equals(text(row(list, 1), R.id.time)));
        // A cancelled reservation is stored with status 2.
        assertEquals("2", server.store().find("reservations", "id", "1").get("status"));
        // Once cancelled, the row offers no cancel button.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.status).getVisibility());

        // the facilities tab: the first category's facilities, then the second's
        click(pub, R.id.homel);
        // The reservations list also has 3 rows, so the count alone would not prove the switch;
        // the first name must also be the facility's.
        until(() -> list.getAdapter().getItemCount() == 3 && "阳光羽毛球馆".equals(text(row(list, 0), R.id.name)));
        assertEquals("体育场地", ((TextView) pub.findViewById(R.id.list_title)).getText().toString());
        // Row 1's reserve button is hidden, so not every facility in this category takes
        // reservations.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.yy).getVisibility());
        RecyclerView kinds = (RecyclerView) pub.findViewById(R.id.public_menu);
        // Two categories, so row 1 is the second and last.
        assertEquals(2, kinds.getAdapter().getItemCount());
        row(kinds, 1).findViewById(R.id.item).performClick();
        // The second category holds one facility, which is then both reserved and opened.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("活动室", ((TextView) pub.findViewById(R.id.list_title)).getText().toString());
        row(list, 0).findViewById(R.id.yy).performClick();
        Intent reserve = next(pub);
        assertEquals("com.drareto.Iplus.WebActivity", reserve.getComponent().getClassName());
        // The reserve page's address ends with the facility id (14) and the logged-in uid.
        assertTrue(reserve.getStringExtra("url").endsWith("Reserve?id=14&uid=" + ME));
        ((LifePublicActivity) pub).onResume(); // back from the page
        // A click on the row itself, not on its reserve button, opens the facility detail with id
        // and name.
        row(list, 0).performClick();
        Intent detail = next(pub);
        assertEquals(LifePublicDealActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("14", detail.getStringExtra("id"));
        assertEquals("阳光书画室", detail.getStringExtra("name"));
    }

    /**
     * Opened with type 设施 the screen starts on the facilities tab; its first list is the first
     * category's, and the empty-state layer stays hidden.
     */
    @Test
    public void openedOnTheFacilitiesTabTheFirstListGoesWithTheFirstCategory() throws Exception {
        logIn(ME);
        Activity pub = open(new Intent(ctx, LifePublicActivity.class).putExtra("name", "公共设施")
                .putExtra("id", SUN).putExtra("type", "设施"));
        final RecyclerView list = (RecyclerView) pub.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("体育场地", ((TextView) pub.findViewById(R.id.list_title)).getText().toString());
        assertEquals("阳光羽毛球馆", text(row(list, 0), R.id.name));
        assertEquals(View.GONE, pub.findViewById(R.id.backlay).getVisibility());
    }

    /**
     * A facility's detail shows capacity, views, contact and two photos; call dials its number,
     * the address offers navigation or copying, and the reserve button opens the reserve page.
     */
    @Test
    public void facilityDetailCallNavigateAndReserve() throws Exception {
        logIn(ME);
        final Activity deal = open(new Intent(ctx, LifePublicDealActivity.class).putExtra("name", "阳光羽毛球馆").putExtra("id", "11"));
        // The decor-view overload of text is used so the lookup searches the whole window.
        until(() -> "阳光羽毛球馆".equals(text(deal.getWindow().getDecorView(), R.id.name)));
        assertEquals("16人", text(deal.getWindow().getDecorView(), R.id.galleryful));
        // The view count is the store's clickNum with the 次浏览 suffix, read from the store.
        assertEquals(server.store().find("facilities", "id", "11").get("clickNum") + "次浏览", text(deal.getWindow().getDecorView(), R.id.clickNum));
        assertEquals("周老师", text(deal.getWindow().getDecorView(), R.id.lxr));
        assertEquals(2, ((RecyclerView) deal.findViewById(R.id.public_img)).getAdapter().getItemCount());

        click(deal, R.id.phonel);
        Intent call = next(deal);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://0851-88891011", call.getDataString());

        // navigation with no map app: offer its download page; copying the address
        click(deal, R.id.address);
        // Tapping the address shows a two-button confirm layer rather than acting at once.
        assertEquals(View.VISIBLE, deal.findViewById(R.id.ts_two_exitmain).getVisibility());
        // With no map app installed, confirming shows a toast and a dialog offering the app's
        // download page.
        click(deal, R.id.ts_two_sure);
        assertEquals("您还未安装高德地图！", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://www.autonavi.com/", next(deal).getDataString());
        // with 高德 installed, it navigates there
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Once the package is registered with the shadow package manager, the same confirm starts
        // the map app's route intent instead.
        shadowOf(ctx.getPackageManager()).installPackage(amap);
        click(deal, R.id.address);
        click(deal, R.id.ts_two_sure);
        Intent navi = next(deal);
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().startsWith("amapuri://route/plan/"));
        click(deal, R.id.address);
        // fz picks copying instead of navigation; the confirm then puts the address on the
        // clipboard.
        click(deal, R.id.fz);
        click(deal, R.id.ts_two_sure);
        assertEquals("阳光花园会所一楼", ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // On this screen the login id is the reserve button; its intent is titled 预约 and carries
        // the reserve URL for facility 11.
        click(deal, R.id.login);
        Intent reserve = next(deal);
        assertEquals("预约", reserve.getStringExtra("name"));
        assertTrue(reserve.getStringExtra("url").endsWith("Reserve?id=11&uid=" + ME));
    }

    @Test
    @Config(qualifiers = "h400dp") // a page taller than the screen
    public void titleBarFadesInOverTheHeaderHeight() throws Exception {
        logIn(ME);
        final Activity deal = open(new Intent(ctx, LifePublicDealActivity.class).putExtra("name", "阳光羽毛球馆").putExtra("id", "11"));
        until(() -> "阳光羽毛球馆".equals(text(deal.getWindow().getDecorView(), R.id.name)));
        View header = deal.findViewById(R.id.public_img);
        View scroll = deal.findViewById(R.id.scro);
        // Scrolling half the header height should give the title bar about half of full opacity.
        int half = header.getHeight() / 2;
        scroll.scrollTo(0, half);
        int alpha = Color.alpha(((ColorDrawable) deal.findViewById(R.id.titlel).getBackground()).getColor());
        // With alpha growing in proportion to the scroll over the header height, half the height
        // gives about 255 / 2 ≈ 127; the 100–160 window leaves room for rounding.
        assertTrue(half + " of " + header.getHeight() + " gave " + alpha, alpha > 100 && alpha < 160);
    }

    /**
     * A merchant's detail: rating, hours, views, three photos, the vouchers and reviews tabs, then
     * share, call and navigation with the other map app missing.
     */
    @Test
    public void merchantDetailPhotosRatingVouchersReviewsShareCallNavigate() throws Exception {
        final Activity deal = merchant("101", "阳光面馆");
        assertEquals("4.3", ((TextView) deal.findViewById(R.id.diss)).getText().toString());
        assertEquals("07:00-21:00", ((TextView) deal.findViewById(R.id.hdsj)).getText().toString());
        assertEquals(server.store().find("shops", "id", "101").get("clickNum"), ((TextView) deal.findViewById(R.id.lll)).getText().toString());
        assertEquals(3, ((RecyclerView) deal.findViewById(R.id.img_list)).getAdapter().getItemCount());
        // Tab 2 of the menu bar is the reviews tab, and its label carries the review count.
        final TextView reviews = (TextView) row((ViewGroup) deal.findViewById(R.id.linearLayoutMenu), 2).findViewById(R.id.text);
        assertEquals("评价(3)", reviews.getText().toString());
        // the vouchers tab: the two on sale, what is left of each and what I may still take
        row((ViewGroup) deal.findViewById(R.id.linearLayoutMenu), 1).findViewById(R.id.text).performClick();
        RecyclerView vouchers = (RecyclerView) deal.findViewById(R.id.yhj_list);
        assertEquals(2, vouchers.getAdapter().getItemCount());
        // the shop's own points (GetBusinessInfo's integral), labelled as such
        assertEquals("商家积分 " + server.store().find("shops", "id", "101").get("integral"),
                ((TextView) deal.findViewById(R.id.timetitle)).getText() + "" + ((TextView) deal.findViewById(R.id.timeLength)).getText());
        assertEquals("满 30 减 5 元券", text(row(vouchers, 0), R.id.jftitle));
        // Each voucher line shows what is left of it and how many this user may still take.
        assertEquals("(该券剩余48，你可兑换1)", text(row(vouchers, 0), R.id.jfnum));
        assertEquals("(该券剩余10，你可兑换1)", text(row(vouchers, 1), R.id.spnum));
        // the reviews tab: newest first, the last page says so
        reviews.performClick();
        RecyclerView list = (RecyclerView) deal.findViewById(R.id.plrec);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("分量足，价格实惠。", text(row(list, 0), R.id.content));
        // Three reviews fit one page, so the list ends with its no-more message.
        assertEquals("没有更多的评价了", ((TextView) deal.findViewById(R.id.plno)).getText().toString());

        menu(deal, 1); // 分享
        Intent share = next(deal);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share intent is a chooser wrapping the send intent, whose text ends with the shop's
        // page path and id.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("page/shop?id=101"));
        click(deal, R.id.phone);
        assertEquals("tel://0851-88890101", next(deal).getDataString());
        click(deal, R.id.hddd);
        // hddd opens the navigation choice; bd picks the other map app, which is not installed
        // either.
        click(deal, R.id.bd);
        click(deal, R.id.ts_two_sure);
        assertEquals("您还未安装百度地图！", ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://map.baidu.com/zt/client/index/", next(deal).getDataString());
    }

    /**
     * A review with no text is refused; a posted one heads the list, raises the tab count, is
     * stored with user and shop, and changes the rating.
     */
    @Test
    public void commentPostedThenListedAndTheRatingFollows() throws Exception {
        final Activity deal = merchant("102", "小城米粉");
        // The two stored reviews rate 4 and 3, and (4 + 3) / 2 = 3.5.
        assertEquals("3.5", ((TextView) deal.findViewById(R.id.diss)).getText().toString());
        final TextView reviews = (TextView) row((ViewGroup) deal.findViewById(R.id.linearLayoutMenu), 2).findViewById(R.id.text);
        assertEquals("评价(2)", reviews.getText().toString());
        reviews.performClick();
        menu(deal, 2); // 评价
        assertEquals(View.VISIBLE, deal.findViewById(R.id.discuss_text).getVisibility());
        assertEquals("评价", ((TextView) deal.findViewById(R.id.tc_title)).getText().toString());
        // The photo area belongs to reports only, so the review panel hides it.
        assertEquals(View.GONE, deal.findViewById(R.id.jbimg).getVisibility());
        // Posting with an empty box only shows a toast; nothing is sent.
        click(deal, R.id.discuss_fb);
        assertEquals(deal.getString(R.string.diss_null), ShadowToast.getTextOfLatestToast());

        type(deal, R.id.discuss_edt, "新出的辣椒油很香");
        click(deal, R.id.discuss_fb);
        final RecyclerView list = (RecyclerView) deal.findViewById(R.id.plrec);
        // The list is refetched after the post, so the new review appears among 3 rows.
        until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, deal.findViewById(R.id.discuss_text).getVisibility());
        assertEquals("新出的辣椒油很香", text(row(list, 0), R.id.content));
        assertEquals("评价(3)", reviews.getText().toString());
        Map<String, String> c = server.store().where("comments", "content", "新出的辣椒油很香").get(0);
        assertEquals(ME, c.get("uid"));
        // The review is stored with modularId 1017 and the shop id as pId.
        assertEquals("1017", c.get("modularId"));
        assertEquals("102", c.get("pId"));
        // the rating is the reviews' average: 4, 3 and now 5
        final Activity again = merchant("102", "小城米粉");
        // Reopening refetches the detail: (4 + 3 + 5) / 3 = 4, shown with one decimal.
        assertEquals("4.0", ((TextView) again.findViewById(R.id.diss)).getText().toString());
    }

    /**
     * When the shop's description is a link, the description WebView loads that address.
     */
    @Test
    public void businessDescGivenAsALinkLoadsThatPage() throws Exception {
        Map<String, String> shop = server.store().find("shops", "id", "101");
        String desc = shop.get("businessDesc");
        String link = server.url() + "page/shop101";
        // The store's map is changed in place, so the server answers with the link at once.
        shop.put("businessDesc", link);
        try {
            final Activity deal = merchant("101", "阳光面馆");
            assertEquals(link, shadowOf((WebView) deal.findViewById(R.id.sjxq)).getLastLoadedUrl());
        } finally {
            // The server is shared by the whole class, so the description is put back even if the
            // assertion fails.
            shop.put("businessDesc", desc);
        }
    }

    /**
     * A report needs a type; a gallery photo is uploaded as soon as it is picked, and posting
     * stores type, text and the photo's address.
     */
    @Test
    public void reportWithTypeAndAnUploadedPhoto() throws Exception {
        final Activity deal = merchant("101", "阳光面馆");
        menu(deal, 0); // 举报
        // The report panel, unlike the review panel, shows the photo area.
        assertEquals(View.VISIBLE, deal.findViewById(R.id.jbimg).getVisibility());
        type(deal, R.id.discuss_edt, "后厨卫生不太好");
        click(deal, R.id.discuss_fb);
        // Text alone is refused until a report type is picked.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        // Row 1 of the type list is the type stored as 食品卫生.
        row((RecyclerView) deal.findViewById(R.id.cyfy_target), 1).performClick();

        // a photo from the gallery, uploaded at once
        shadowOf(deal.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        GridView grid = (GridView) deal.findViewById(R.id.cs_gv);
        // The grid's first cell is the add-photo cell; it opens a sheet of sources.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(deal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(ctx.getCacheDir(), "kitchen.jpg");
        // A small real JPEG is written so the upload has a decodable image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(deal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // pathList is a private field read by reflection; it receives the uploaded image address
        // once the upload replies.
        final List<?> paths = (List<?>) field(deal, "pathList");
        until(() -> paths.size() == 1);
        String uploaded = (String) paths.get(0);

        click(deal, R.id.discuss_fb);
        // The report is sent on the pool, so the test waits until the store holds one for this
        // shop.
        until(() -> !server.store().where("reports", "pId", "101").isEmpty());
        Map<String, String> r = server.store().where("reports", "pId", "101").get(0);
        assertEquals("1017", r.get("modularId"));
        assertEquals(ME, r.get("uid"));
        assertEquals("食品卫生", r.get("type"));
        assertEquals("后厨卫生不太好", r.get("content"));
        assertEquals(uploaded, r.get("imgUrl"));
        // The image address points at the server's upload path, so it came from the upload and not
        // from the local file.
        assertTrue(uploaded.startsWith(server.url() + "upload/"));
        until(() -> deal.findViewById(R.id.discuss_text).getVisibility() == View.GONE);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // After success the picked photos are cleared, ready for the next report.
        assertTrue(paths.isEmpty());
    }

    /** a merchant's detail, as a shop list opens it, the detail shown */
    private Activity merchant(String id, final String name) throws Exception {
        // Every merchant test logs in here first, so the detail's requests carry this user.
        logIn(ME);
        final Activity deal = open(new Intent(ctx, LifeDealActivity.class).putExtra("id", id));
        // The title filling in shows the detail reply was handled.
        until(() -> name.equals(((TextView) deal.findViewById(R.id.hdbt)).getText().toString()));
        // and its reviews (their request follows the detail's and the vouchers' on the one shared task)
        final TextView reviews = (TextView) row((ViewGroup) deal.findViewById(R.id.linearLayoutMenu), 2).findViewById(R.id.text);
        // This waits until the tab leaves its zero label, so a merchant with no reviews would
        // never return and until would fail after 5 s.
        until(() -> !"评价(0)".equals(reviews.getText().toString()));
        return deal;
    }

    /** an item of the detail's top-right menu: 举报, 分享, 评价 */
    private static void menu(Activity deal, int item) throws Exception {
        // The right menu opens a popup window, which Robolectric tracks on the application shadow.
        click(deal, R.id.rightmenu);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Items 0, 1 and 2 are report, share and review; the listener sits on the item's menuitem
        // child.
        row((RecyclerView) content.findViewById(R.id.menulist), item).findViewById(R.id.menuitem).performClick();
        // Idling runs what the click posted, such as the panel showing or the share intent
        // starting.
        idle();
    }

    /** the home screen on its life tab, the categories shown */
    private Activity lifeTab() throws Exception {
        // The home screen loads the life menu for this user, so logIn must come first.
        logIn(ME);
        Activity home = open(new Intent(ctx, HomeFragActivity.class));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        final RecyclerView menu = (RecyclerView) home.findViewById(R.id.life_menu);
        // Both the adapter's 10 items and 10 laid-out children are awaited, so later calls to row
        // and findViewById meet real views.
        until(() -> menu.getAdapter().getItemCount() == 10 && menu.getChildCount() == 10);
        return home;
    }

    /** the list's row once laid out (frames drawn as the clock moves on) */
    private static View row(final ViewGroup list, final int i) throws Exception {
        return until(() -> {
            // Moving the clock 20 ms lets frames run so the RecyclerView lays out; getChildAt
            // stays null until then, and an index past the laid-out rows makes until fail after
            // 250 tries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.getChildAt(i);
        });
    }

    /** as scrolling to the list's end does */
    private static void loadMore(Activity a) {
        ((SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
    }
}
