/*
 * Runs community-service screens end to end in Robolectric against the test server. Each test logs
 * in, opens an activity with the extras its caller would use, drives the views, waits with until
 * for replies, then checks the screen, the server's stored rows or the app's saved values. The
 * helpers at the end supply the shared steps: fix sets the system properties used as the device
 * location and enables both providers, addPhoto answers the photo sheet with a small JPEG,
 * chooseIn picks a spinner entry, and texts and find search view trees by the text they show.
 * Tests that change stored rows put them back in finally blocks, so later tests see the same data.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drareto.Iplus.customAdapter.ComMenuRecyAdapter;
import com.drareto.Iplus.model.BsYY;
import com.drareto.Iplus.model.FeedBack;
import com.drareto.Iplus.model.SGMESS;
import com.drareto.Iplus.util.AssistantUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Community-service jobs against the replacement backend: app feedback, the located complaint,
 * the three address pickers, switching community, grid workers, community news, the service menu and
 * booking a work-guide appointment; then the rules they rest on.
 */
@SuppressWarnings("unchecked")
public class CommunityJobsTest extends JobsTest {

    /** 阳光社区的用户（体验社区的账号不能提交随手拍、预约） */
    private static final String SUN_UID = "16010100003";
    /**
     * The community's department id, used as the deptId, as the tempDepId extra and as the prefix
     * of cached API keys.
     */
    private static final String SUN = "8510101";

    @Test
    public void feedbackWithCategoryTagAndPhotoThenInHistory() throws Exception {
        logIn("16010100001");
        // target 0 preselects the first top category; the later tests pass 1 to preselect another.
        Activity a = open(new Intent(ctx, FeedbackActivity.class).putExtra("target", "0"));
        final ViewGroup tabs = (ViewGroup) a.findViewById(R.id.linearLayoutMenu);
        final RecyclerView second = (RecyclerView) a.findViewById(R.id.menu_two);
        final View tags = a.findViewById(R.id.ll_parent);
        // the first top category is chosen, its first sub-category too, and that one's tags shown
        until(() -> tabs.getChildCount() == 3 && second.getAdapter().getItemCount() == 2 && texts(tags).contains("加载缓慢"));
        // texts joins the tab labels, so startsWith checks the name of the first top category.
        assertTrue(texts(tabs).startsWith("功能异常"));
        find(tags, "加载缓慢").performClick();
        type(a, R.id.editContent, "活动列表加载很慢");
        addPhoto(a, (GridView) a.findViewById(R.id.cs_gv), 0);
        click(a, R.id.myc_summbit);
        final TextView mess = (TextView) a.findViewById(R.id.tsmess);
        until(() -> a.getString(R.string.Feedback_sucess).equals(mess.getText().toString()));
        Map<String, String> f = last("feedbacks");
        assertEquals("活动列表加载很慢", f.get("content"));
        // The four fields are joined with slashes in one assertion, so a mismatch shows them all;
        // the tag is stored with a leading #, and the contact is the account's phone.
        assertEquals("1001/2001/#加载缓慢/13800000001", f.get("parentLevel") + "/" + f.get("sublevel") + "/" + f.get("tag") + "/" + f.get("contact"));
        // An image URL under upload/ shows the photo was uploaded first and its address saved with
        // the feedback.
        assertTrue(f.get("imgUrl").startsWith(server.url() + "upload/"));

        // rightid starts the feedback history; open then runs that intent so its list can be
        // checked.
        click(a, R.id.rightid);
        Intent history = next(a);
        assertEquals("GetIPlusUserFeedbackLog", history.getStringExtra("method"));
        final Object rows = ((RecyclerView) open(history).findViewById(R.id.swipe_target)).getAdapter();
        // Two rows: the feedback just added and one already stored, with the new one first, which
        // the check on row 0 relies on.
        until(() -> ((RecyclerView.Adapter<?>) rows).getItemCount() == 2);
        // field reads the adapter's private list, so the model is compared and not only the shown
        // text.
        assertEquals("活动列表加载很慢", ((List<FeedBack>) field(rows, "feedBackTotal")).get(0).getContent());
    }

    @Test
    public void feedbackWhosePhotoIsGoneAtSubmitStopsWithAToast() throws Exception {
        logIn("16010100001");
        Activity a = open(new Intent(ctx, FeedbackActivity.class).putExtra("target", "1"));
        final RecyclerView second = (RecyclerView) a.findViewById(R.id.menu_two);
        until(() -> second.getAdapter().getItemCount() == 2);
        // The row count before submitting, so the check below proves nothing was added.
        int before = server.store().rows("feedbacks").size();
        type(a, R.id.editContent, "活动列表加载很慢");
        addPhoto(a, (GridView) a.findViewById(R.id.cs_gv), 0);
        // the picked picture's copy is gone by the time of submit: the upload finds no file
        assertTrue(new File(((List<String>) field(a, "imglistPath")).get(0)).delete());
        click(a, R.id.myc_summbit);
        // The progress dialog is closed again after the failure.
        assertFalse(((Dialog) field(a, "progressDialogs")).isShowing());
        assertEquals("第1张图片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().rows("feedbacks").size());
    }

    @Test
    public void feedbackRefusesEmptyTextAndOffersSecondLevelItems() throws Exception {
        logIn("16010100001");
        Activity a = open(new Intent(ctx, FeedbackActivity.class).putExtra("target", "1"));
        final RecyclerView second = (RecyclerView) a.findViewById(R.id.menu_two);
        // "1" preselects the community-service category 1004
        until(() -> second.getAdapter().getItemCount() == 2);
        int before = server.store().rows("feedbacks").size();
        // Text of only spaces is refused like empty text.
        type(a, R.id.editContent, "   ");
        click(a, R.id.myc_summbit);
        assertEquals("请输入反馈的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().rows("feedbacks").size());
        // The sub-level already holds a second-level id of the preselected category, though none
        // was tapped.
        assertEquals("2005", field(a, "sublevel"));
    }

    @Test
    public void locatedComplaintWithPickedPlaceAndPhotoThenInMyList() throws Exception {
        logIn(SUN_UID);
        // The fix is set before the activity opens, so its first location request gets these
        // values.
        fix("26.5903", "106.7205", "贵州省贵阳市云岩区阳光花园", "云岩区");
        final Activity a = open(new Intent(ctx, MySuggestActivity.class).putExtra("news", "0"));
        // GPS is off: go on with network location
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // idle runs the location request and its replies before the statement panel is checked.
        idle();
        // the statement to accept first, then the fix and the community's complaint types
        assertTrue(a.findViewById(R.id.smr).isShown());
        ((CheckBox) a.findViewById(R.id.smcheck)).setChecked(true);
        // The statement panel hides only once its box is checked and jxbtn is tapped.
        click(a, R.id.jxbtn);
        assertFalse(a.findViewById(R.id.smr).isShown());
        final TextView loc = (TextView) a.findViewById(R.id.myLocTx);
        // Both the address and the four complaint types read from the private splist must arrive
        // before the test continues.
        until(() -> "贵州省贵阳市云岩区阳光花园".equals(loc.getText().toString()) && ((List<?>) field(a, "splist")).size() == 4);

        click(a, R.id.chang);
        // Changing the place starts a picker for a result; the test opens that intent itself and
        // hands the picker's result back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("修改定位", pick.getStringExtra("title"));
        Activity chang = open(pick);
        // A second fix is set so the picker's search finds the new place with its own coordinates.
        fix("26.5911", "106.7199", "阳光花园2栋", "云岩区");
        type(chang, R.id.loc_edit, "阳光花园2栋");
        click(chang, R.id.loc_search);
        click(chang, R.id.loc_sure);
        // The picker's result intent is delivered to the complaint screen as if the picker had
        // returned it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(chang).getResultIntent());
        idle();
        assertEquals("阳光花园2栋", loc.getText().toString());

        type(a, R.id.editContent, "楼下广场舞音响太吵");
        click(a, R.id.myc_summbit);
        // Submitting without a type is refused before any upload.
        assertEquals("请选择投诉分类", ShadowToast.getTextOfLatestToast());
        chooseIn(field(a, "cuspinnr"), "噪音扰民");
        addPhoto(a, (GridView) a.findViewById(R.id.cs_gv), 0);
        click(a, R.id.myc_summbit);
        final TextView mess = (TextView) a.findViewById(R.id.tsmess);
        until(() -> mess.getText().toString().startsWith("提交成功"));
        Map<String, String> r = last("supervisions");
        // The stored row must hold the type chosen in the spinner and the address and coordinates
        // of the picked place, not of the first fix.
        assertEquals("楼下广场舞音响太吵/4/阳光花园2栋/26.5911/106.7199", r.get("content") + "/" + r.get("typeId") + "/"
                + r.get("address") + "/" + r.get("latitude") + "/" + r.get("longitude"));
        assertTrue(r.get("imgUrl").startsWith(server.url() + "upload/"));

        // right starts the list of the user's own complaints.
        click(a, R.id.right);
        Intent mine = next(a);
        assertEquals("GetSupervisionFeedbackListApi", mine.getStringExtra("method"));
        final Object rows = ((RecyclerView) open(mine).findViewById(R.id.swipe_target)).getAdapter();
        until(() -> ((RecyclerView.Adapter<?>) rows).getItemCount() == 2);
        assertEquals("楼下广场舞音响太吵", ((List<SGMESS>) field(rows, "lyTotal")).get(0).getContent());
        // the replies read: the badge on 随手拍 goes
        assertTrue(get("GetUserSupervisionReplyCount?uid=" + SUN_UID).contains("\"total\":0"));
    }

    @Test
    public void areaThenBuildingShownInProfile() throws Exception {
        logIn(SUN_UID);
        Activity profile = open(new Intent(ctx, PersonalCenterModifyData.class));
        // Tapping area starts the building picker with this community's id as tempDepId.
        click(profile, R.id.area);
        Intent intent = next(profile);
        assertEquals(SUN, intent.getStringExtra("tempDepId"));
        final Activity cell = open(intent);
        final View list = cell.findViewById(R.id.swipe_target);
        // The list shows compounds together with their buildings; both must be loaded before a
        // building is tapped.
        until(() -> texts(list).contains("阳光公寓") && texts(list).contains("A栋"));
        find(list, "A栋").performClick();
        idle();
        // Choosing a building first asks for confirmation; the address is saved only after tssure.
        assertEquals("你是否选择居住地址为:A栋", ((TextView) cell.findViewById(R.id.tsmess)).getText().toString());
        click(cell, R.id.tssure);
        final TextView area = (TextView) profile.findViewById(R.id.area);
        // The profile shows compound and building joined, and the same text is stored as the
        // user's address on the server.
        until(() -> "阳光公寓A栋".equals(area.getText().toString()));
        assertTrue(cell.isFinishing());
        // VillDeptId in local storage now holds the chosen building's id.
        assertEquals("20201", AssistantUtil.queryData(ctx, "VillDeptId"));
        assertEquals("阳光公寓A栋", server.store().find("users", "uid", SUN_UID).get("address"));
    }

    @Test
    public void keywordSearchAndCompoundList() throws Exception {
        logIn(SUN_UID);
        Activity cell = open(new Intent(ctx, CommCellAddressSelectActivity.class).putExtra("tempDepId", SUN));
        // ssl starts the keyword search.
        click(cell, R.id.ssl);
        Activity search = open(next(cell));
        type(search, R.id.edit_ss, "2栋");
        click(search, R.id.ss);
        final View found = search.findViewById(R.id.swipe_target);
        until(() -> texts(found).contains("阳光花园2栋"));
        // Only matches are listed: a building name without the keyword is absent.
        assertFalse(texts(found).contains("1栋"));
        find(found, "阳光花园2栋").performClick();
        click(search, R.id.tssure);
        // Waited for, since the search screen finishes only after the choice is saved.
        until(search::isFinishing);
        // Address is saved locally and villDeptId on the server for the picked building.
        assertEquals("阳光花园2栋", AssistantUtil.queryData(ctx, "Address"));
        assertEquals("20102", server.store().find("users", "uid", SUN_UID).get("villDeptId"));

        // the compound list: a whole compound as the address
        final Activity compounds = open(new Intent(ctx, AddressSelectActivity.class).putExtra("tempDepId", SUN));
        final View content = compounds.findViewById(R.id.content);
        until(() -> texts(content).contains("阳光公寓"));
        find(content, "阳光公寓").performClick();
        until(compounds::isFinishing);
        assertEquals("阳光公寓", AssistantUtil.queryData(ctx, "Address"));
        // Choosing a whole compound sets the address to the compound's name and villDeptId to the
        // compound's id.
        assertEquals("202", server.store().find("users", "uid", SUN_UID).get("villDeptId"));
    }

    @Test
    public void switchCommunityFromTheFixSavedAndBroadcast() throws Exception {
        logIn(SUN_UID);
        // home from the launcher, on the community-service tab
        Activity splash = launch();
        // The splash is ready once its popup-ad reply is cached under a key made of the API path
        // and the community id.
        until(() -> prefs("iplus_Users_info").contains("api/appapisecure/GetIPlusPopupAdvertisingApi" + SUN));
        // times leaves the splash, which starts the home activity opened next.
        click(splash, R.id.times);
        Activity home = open(next(splash));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        final RecyclerView grid = (RecyclerView) home.findViewById(R.id.swipe_menu1);
        // (阳光社区's services: seven and "更多"; the personal tab's profile in)
        until(() -> grid.getAdapter().getItemCount() == 8 && "王建国".equals(((TextView) home.findViewById(R.id.per_name)).getText().toString()));
        // A fix in another district, so the picker opens there.
        Activity a = openCommunities("26.4110", "106.6705", "花溪区");
        final View list = a.findViewById(R.id.content);
        // drilled down from the fix to its district's streets
        until(() -> texts(list).contains("贵筑街道"));
        // The header shows the fix's province, city and district joined.
        assertEquals("贵州省贵阳市花溪区", ((TextView) a.findViewById(R.id.selectComm)).getText().toString());
        find(list, "贵筑街道").performClick();
        until(() -> texts(list).contains("花溪社区"));
        find(list, "花溪社区").performClick();
        idle();
        assertEquals("你确定要切换到花溪社区吗？", ((TextView) a.findViewById(R.id.tsmess)).getText().toString());
        // Broadcasts already sent are counted, so only those sent after the switch are searched
        // below.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        try {
            click(a, R.id.tssure);
            until(a::isFinishing);
            assertEquals("8510102", server.store().find("users", "uid", SUN_UID).get("deptId"));
            assertEquals("8510102", AssistantUtil.queryData(ctx, "DeptId"));
            assertEquals("8510102", prefs("iplus_Users_info").getString("tempDepId", ""));
            // the switch broadcasts 405 (home's own requests may broadcast too, e.g. 406 at the end of its 405 chain)
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            // subList skips the earlier broadcasts, and anyMatch tolerates other broadcasts mixed
            // in.
            assertTrue(sent.subList(before, sent.size()).stream().anyMatch(i -> i.getIntExtra("target", 0) == 405));
            // the tab's grid shows 花溪社区's six services at once
            until(() -> grid.getAdapter().getItemCount() == 6);
        } finally {
            // The server row is put back to the original community even when an assertion fails.
            server.store().find("users", "uid", SUN_UID).put("deptId", SUN);
        }
    }

    @Test
    public void refusedSwitchStaysAndApplyToOpen() throws Exception {
        logIn(SUN_UID);
        Activity a = openCommunities("26.4110", "106.6705", "花溪区");
        final View list = a.findViewById(R.id.content);
        until(() -> texts(list).contains("贵筑街道"));
        find(list, "贵筑街道").performClick();
        until(() -> texts(list).contains("花溪社区"));
        find(list, "花溪社区").performClick();
        idle();
        // the community closes before the switch is confirmed: the refusal is shown, nothing switched
        Map<String, String> c = server.store().find("communities", "deptId", "8510102");
        c.put("status", "0");
        try {
            click(a, R.id.tssure);
            until(() -> "花溪社区尚未开通".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Reopened even if the wait fails, for the tests that follow.
            c.put("status", "1");
        }
        // The activity stays open and the saved community id is unchanged.
        assertFalse(a.isFinishing());
        assertEquals(SUN, AssistantUtil.queryData(ctx, "DeptId"));

        // a community that is not open, then one that can be asked to open
        Activity b = openCommunities("26.5903", "106.7205", "云岩区");
        final View streets = b.findViewById(R.id.content);
        until(() -> texts(streets).contains("黔东街道"));
        find(streets, "中华北路街道").performClick();
        until(() -> texts(streets).contains("春晖社区"));
        // the street's communities, nearest to the fix first, with their distances
        String near = texts(streets);
        assertTrue(near.indexOf("阳光社区") < near.indexOf("春晖社区") && near.indexOf("春晖社区") < near.indexOf("体验社区"));
        // texts separates entries with |, so the pattern checks the distance formats: whole metres
        // for a near community, kilometres with one decimal for a farther one; the indexOf checks
        // above check the order by distance.
        assertTrue(near.matches(".*阳光社区\\|\\d+m\\|.*体验社区\\|1\\.\\dkm\\|.*"));
        find(streets, "春晖社区").performClick();
        idle();
        // A community without data shows the not-open message instead of switching.
        assertEquals("该社区未开通，暂无数据，敬请期待", ((TextView) b.findViewById(R.id.tsmess)).getText().toString());

        Activity d = openCommunities("26.5903", "106.7205", "云岩区");
        final View list2 = d.findViewById(R.id.content);
        until(() -> texts(list2).contains("黔东街道"));
        find(list2, "黔东街道").performClick();
        until(() -> texts(list2).contains("金关社区"));
        find(list2, "金关社区").performClick();
        idle();
        // Another community that is not open offers the apply-to-open panel, which shows one
        // applicant so far.
        assertTrue(d.findViewById(R.id.sqkt_exitmain).isShown());
        assertEquals("金关社区当前未开通", ((TextView) d.findViewById(R.id.sqkt_title)).getText().toString());
        assertEquals("1", ((TextView) d.findViewById(R.id.sqkt_ts)).getText().toString());
        click(d, R.id.sqkt_sure);
        final TextView mess = (TextView) d.findViewById(R.id.tsmess);
        until(() -> "申请成功，已有2人申请开通金关社区".equals(mess.getText().toString()));
        // After applying, the applicants are stored comma-separated with the earlier applicant
        // first, and the message counts 2.
        assertEquals("16010100002," + SUN_UID, server.store().find("communities", "deptId", "8510105").get("applicants"));
    }

    @Test
    public void gridWorkersOfMyBuildingThenOneWithDial() throws Exception {
        logIn(SUN_UID);
        // The user's building is set locally first; only grid workers for that building are
        // listed, so one name is absent.
        AssistantUtil.update(ctx, "3", "VillDeptId", "20101");
        Activity a = open(new Intent(ctx, GridMemberRecycActivity.class).putExtra("name", "网格员")
                .putExtra("id", "3").putExtra("method", "GetGridMemberListApi"));
        final View list = a.findViewById(R.id.swipe_target);
        until(() -> texts(list).contains("冯芳"));
        assertTrue(texts(list).contains("郑海") && !texts(list).contains("陈刚"));
        find(list, "郑海").performClick();
        Intent one = next(a);
        // The row's intent carries the worker's phone, which the detail screen's call button uses.
        assertEquals("13900001004", one.getStringExtra("phone"));
        Activity detail = open(one);
        assertEquals("郑海", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("负责阳光花园各楼栋的民情收集与问题上报。"));
        click(detail, R.id.boot);
        click(detail, R.id.tssure);
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://13900001004", dial.getDataString());
    }

    @Test
    public void communityNewsListedAndOneOpenedWithItsBody() throws Exception {
        logIn("16010100001");
        Activity a = open(new Intent(ctx, ComunitDynRecyActivity.class).putExtra("name", "社区动态").putExtra("id", DEPT));
        final View list = a.findViewById(R.id.swipe_target);
        until(() -> texts(list).contains("关于幸福小区明日停水的通知"));
        // Only news of the community passed as id is listed; an item of another community is
        // absent.
        assertFalse(texts(list).contains("阳光社区健康讲座预告"));
        find(list, "关于幸福小区明日停水的通知").performClick();
        Intent web = next(a);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // WebActivity receives the news body's HTML inside its url extra.
        assertTrue(web.getStringExtra("url").contains("<p>因管网维修，明日 9:00-15:00 停水，请提前储水。</p>"));
    }

    /**
     * A tall screen, so the RecyclerView lays out every menu row and find can reach them without
     * scrolling.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void serviceMenuGroupsBadgeAndEntries() throws Exception {
        logIn(SUN_UID);
        AssistantUtil.update(ctx, "3", "VillDeptId", "20101");
        // The function list is fetched directly and cached under the key made of the community id
        // and API path, the same pattern the splash check reads.
        prefs("iplus_Users_info").edit().putString(SUN + "api/appapisecure/GetIPlusFunctionApi",
                get("GetIPlusFunctionApi?deptId=" + SUN + "&pageSize=1000")).commit();
        // one unread reply to my complaints (the complaint-list test reads it): the badge on 随手拍
        server.store().find("messages", "id", "101").put("lookStatus", "0");
        final Activity a = open(new Intent(ctx, CommServiceList.class).putExtra("name", "社区服务列表").putExtra("id", "3"));
        final RecyclerView menu = (RecyclerView) a.findViewById(R.id.com_menu);
        // Three groups in the menu; group titles and entries all appear among the texts.
        until(() -> menu.getAdapter().getItemCount() == 3);
        assertTrue(texts(menu).contains("社区治理") && texts(menu).contains("信息公开"));
        // The unread reply shows the new-mark on the complaint entry.
        until(() -> find(menu, "随手拍").findViewById(R.id.newimg).getVisibility() == View.VISIBLE);

        Object[][] routes = {{"随手拍", MySuggestActivity.class}, {"网格员", GridMemberRecycActivity.class},
                {"通知公告", ComunitDynRecyActivity.class}, {"办事指南", YLQHDListActivity.class}, {"社区官网", WebActivity.class}};
        // For each entry, setloding is called and idle lets it take effect before the entry's item
        // view is clicked; the started activity's class is then checked.
        for (Object[] route : routes) {
            ((ComMenuRecyAdapter) field(a, "menuadapter")).setloding();
            idle();
            ((View) find(menu, (String) route[0]).findViewById(R.id.item)).performClick();
            Intent opened = next(a);
            assertEquals(((Class<?>) route[1]).getName(), opened.getComponent().getClassName());
            // The complaint entry passes news 1, while the complaint test opened the screen
            // directly with 0.
            if ("随手拍".equals(route[0])) {
                assertEquals("1", opened.getStringExtra("news"));
            }
        }
    }

    @Test
    public void gridWorkersAskForAnAddressFirst() throws Exception {
        logIn(SUN_UID);
        // The same cached function list as in the menu test is used here.
        prefs("iplus_Users_info").edit().putString(SUN + "api/appapisecure/GetIPlusFunctionApi",
                get("GetIPlusFunctionApi?deptId=" + SUN + "&pageSize=1000")).commit();
        Activity a = open(new Intent(ctx, CommServiceList.class).putExtra("name", "社区服务列表").putExtra("id", "3"));
        final RecyclerView menu = (RecyclerView) a.findViewById(R.id.com_menu);
        until(() -> find(menu, "网格员") != null);
        find(menu, "网格员").performClick();
        idle();
        // The grid-worker entry first asks for an address; confirming leads to the building picker
        // for this community.
        assertEquals(a.getString(R.string.addressSetPrompt), ((TextView) a.findViewById(R.id.tsmess)).getText().toString());
        click(a, R.id.tssure);
        Intent pick = next(a);
        assertEquals(CommCellAddressSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(SUN, pick.getStringExtra("tempDepId"));
        // The property entry shows the same prompt.
        find(menu, "小区物业").performClick();
        idle();
        assertTrue(a.findViewById(R.id.tsmess).isShown());
    }

    @Test
    public void bookHalfDayFullSlotRefusedThenInMyAppointments() throws Exception {
        logIn(SUN_UID);
        final Activity a = open(new Intent(ctx, BSZNYyActivity.class).putExtra("typeId", "1").putExtra("id", "1")
                .putExtra("type", "户籍办理").putExtra("title", "居住证办理"));
        final TextView mess = (TextView) a.findViewById(R.id.mess);
        // The screen is ready once it shows how many places are left for the default slot.
        until(() -> mess.getText().toString().startsWith("该时段还可预约"));
        // the day after tomorrow's morning is full (two bookings, two places)
        LocalDate day = LocalDate.now().plusDays(2);
        click(a, R.id.yydata);
        // DatePicker months count from 0, so one is subtracted from the month value.
        AlertDialog pickDate = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) pickDate.findViewById(R.id.id_datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        pickDate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Choosing the morning slot triggers a check, so a full slot is reported before any
        // booking is tried.
        chooseIn(field(a, "yytimeC"), "9:00~12:00");
        until(() -> mess.getText().toString().equals("该时段已约满，请选择其他时段"));
        click(a, R.id.login);
        assertEquals("预约" + day + " 9:00~12:00的居住证办理?", ((TextView) a.findViewById(R.id.tsmess)).getText().toString());
        click(a, R.id.tssure);
        // Confirming anyway is refused with the same message as a toast.
        until(() -> "该时段已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));

        chooseIn(field(a, "yytimeC"), "13:00~17:00");
        // The afternoon of the same day still has two places.
        until(() -> mess.getText().toString().equals("该时段还可预约2人"));
        click(a, R.id.login);
        click(a, R.id.tssure);
        final TextView done = (TextView) a.findViewById(R.id.tsmess);
        until(() -> done.getText().toString().startsWith("预约成功"));
        Map<String, String> booked = last("appointments");
        // The stored booking holds the user, the date in ISO form as LocalDate prints it, and the
        // slot text.
        assertEquals(SUN_UID + "/" + day + "/13:00~17:00", booked.get("uid") + "/" + booked.get("useDate") + "/" + booked.get("useTime"));
        click(a, R.id.tssure);
        // The second tssure closes the success dialog and finishes the activity.
        assertTrue(a.isFinishing());

        final Object rows = ((RecyclerView) open(new Intent(ctx, YLQListActivity.class).putExtra("name", "我的预约")
                .putExtra("id", SUN).putExtra("method", "GetUserAppointListApi")).findViewById(R.id.swipe_target)).getAdapter();
        // The appointment list holds one row, the new booking, with its date and slot as stored.
        until(() -> ((RecyclerView.Adapter<?>) rows).getItemCount() == 1);
        BsYY mineFirst = ((List<BsYY>) field(rows, "chartServicTotal")).get(0);
        assertEquals(day + " 13:00~17:00", mineFirst.getUseDate() + " " + mineFirst.getUseTime());
    }

    // ---------------- helpers ----------------

    private Map<String, String> last(String table) {
        List<Map<String, String>> rows = server.store().rows(table);
        // The list's last element is taken as the row just written; an empty table makes get(-1)
        // throw.
        return rows.get(rows.size() - 1);
    }

    /** the location stand-in's fix (and the map service's answer for that address) */
    private void fix(String lat, String lng, String address, String district) {
        // The fix's coordinates, address and district vary per call, while province, city and road
        // are the same every time.
        System.setProperty("iplus.location.lat", lat);
        System.setProperty("iplus.location.lng", lng);
        System.setProperty("iplus.location.address", address);
        System.setProperty("iplus.location.province", "贵州省");
        System.setProperty("iplus.location.city", "贵阳市");
        System.setProperty("iplus.location.district", district);
        System.setProperty("iplus.location.road", "中华北路");
        // Location, phone-state and camera permissions are granted, so no permission request stops
        // the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) ctx.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are enabled for every fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** as the community-service tab opens it */
    private Activity openCommunities(String lat, String lng, String district) throws Exception {
        // The address is province, city and district joined, which the picker's header is expected
        // to show.
        fix(lat, lng, "贵州省贵阳市" + district, district);
        // target is put as an int here, unlike the string extras used elsewhere.
        return open(new Intent(ctx, CommunityLocationSelectActivity.class).putExtra("target", 3));
    }

    /** taps the add cell of the photo grid, picks the sheet's first source and answers it with a JPEG */
    private void addPhoto(Activity a, GridView grid, int cell) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A camera activity is registered for ACTION_IMAGE_CAPTURE, so the capture intent resolves
        // under Robolectric.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The cell index also serves as the item id, and the view argument is null.
        grid.performItemClick(null, cell, cell);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        idle();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri photo = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Intent data = new Intent();
        // A capture started with EXTRA_OUTPUT gets its JPEG at that URI and a result without data;
        // otherwise a media URI ending in the cell index is returned as the result's data, so each
        // cell gets its own URI.
        if (photo == null) {
            photo = Uri.parse("content://media/external/images/media/9" + cell);
            data.setData(photo);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to JPEG at quality 90 gives readable image bytes for
        // whichever URI the activity opens.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The content resolver will return these bytes when the activity opens that URI.
        shadowOf(ctx.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    /** picks an entry of a CustomRightSpinner's popup */
    private static void chooseIn(Object spinner, String text) throws Exception {
        ((View) spinner).findViewById(R.id.id_text).performClick();
        // Tapping the spinner's text opens its popup, and idle lets it show.
        idle();
        // The popup is read from the spinner's private mpopWindow field.
        PopupWindow popup = (PopupWindow) field(spinner, "mpopWindow");
        ListView items = (ListView) popup.getContentView().findViewById(R.id.spinner_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are compared with equals against the adapter items, so the spinner's items
            // must be the strings themselves.
            if (text.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // A missing entry fails the test with the text named.
        throw new AssertionError("no " + text + " in the spinner");
    }

    private static String get(String path) throws Exception {
        // Calls the server's API path directly, outside the app, to read raw JSON or to cache it
        // for a screen.
        InputStream in = new URL(server.url() + "api/appapisecure/" + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read blocks for at least one byte with a non-empty buffer, so > 0 stops only at the end
        // of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decoded as UTF-8, so Chinese text in replies compares correctly.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** the texts shown under a view, in order */
    private static String texts(View v) {
        // Buttons and edit texts are TextViews too, so their text counts, each followed by a |
        // separator.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Depth-first in child order. Example: a row with texts A and B gives "A|B|"; a view that
        // is neither a TextView nor a group gives an empty string.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** the outermost clickable row (or the view itself) under root that shows text */
    private static View find(View root, String text) {
        // Matches the whole text exactly, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                View hit = find(child, text);
                if (hit != null) {
                    // On the way back up, a clickable child replaces a hit without a listener, and
                    // a hit with its own listener is kept, so the result is the first clickable
                    // view above the text. Example: root > row (clickable) > label "A": the label
                    // is found, then in root's loop the row is clickable and the label is not, so
                    // the row is returned. The first match in depth-first order wins, and null
                    // means no view shows the text.
                    return hit != child && child.hasOnClickListeners() && !hit.hasOnClickListeners() ? child : hit;
                }
            }
        }
        return null;
    }
}
