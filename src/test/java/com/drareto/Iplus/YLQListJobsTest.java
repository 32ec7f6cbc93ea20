/*
 * Drives YLQListActivity through its modes against a test server whose store each test seeds and
 * then inspects. The `name` and `method` extras pick the mode, and further key/value extras supply
 * its parameters. The `list` helper builds the Intent, opens the screen, and waits until either
 * rows appear or `R.id.backlay` is shown. `rows`, `count` and `row` then read the RecyclerView
 * `R.id.swipe_target`. Most tests check a row count against the seeded data, click a row or
 * button, and read the resulting Intent from the Robolectric shadow. Others wait until
 * `server.store()` reflects a deletion, comment, report or cancellation.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;

/**
 * YLQListActivity in each of its modes, started with the extras its callers pass: the list
 * the server computes for the user, then the row's action.
 */
public class YLQListJobsTest extends JobsTest {

    /** the screen in one mode (name, method, then more extra pairs), once its first page is in */
    private Activity list(String name, String method, String... extras) throws Exception {
        // Extras are read as key, value pairs, so `k` steps by 2. An odd-length array leaves a
        // trailing key, and `extras[k + 1]` then throws ArrayIndexOutOfBoundsException.
        Intent i = new Intent(ctx, YLQListActivity.class);
        i.putExtra("name", name);
        i.putExtra("method", method);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        final Activity a = open(i);
        final RecyclerView rows = rows(a);
        // Waiting on either condition lets `list` return for a first page with rows and for one
        // that shows `backlay` instead. `a` and `rows` are final so the lambda can capture them.
        until(() -> rows.getChildCount() > 0 || a.findViewById(R.id.backlay).isShown());
        return a;
    }

    private static RecyclerView rows(Activity a) {
        return (RecyclerView) a.findViewById(R.id.swipe_target);
    }

    /**
     * Reads the adapter rather than the RecyclerView's child count, so rows that are not laid out
     * are counted too.
     */
    private static int count(Activity a) {
        return rows(a).getAdapter().getItemCount();
    }

    /** the row at position, scrolled into view */
    private static View row(Activity a, int position) {
        RecyclerView rv = rows(a);
        // `scrollToPosition` only requests a scroll. Measuring at the current size with EXACTLY
        // and laying out runs that pass now. Without it `findViewHolderForAdapterPosition` can
        // return null for an off-screen row, and `.itemView` would throw a NullPointerException.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myOrganisationsOpenOrManage() throws Exception {
        logIn("16010100001");
        Activity a = list("我的组织", "GetUserOrganizationList");
        // member of four organisations; the two of them the user runs carry the manage button
        assertEquals(4, count(a));
        // Clicking the first organisation opens STActivity.
        row(a, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(STActivity.class.getName(), open.getComponent().getClassName());
        // Counts rows whose manage button is visible and clicks each one. `getNextStartedActivity`
        // removes the Intent it returns, so each read is the Intent of the click just made.
        int managed = 0;
        for (int p = 0; p < count(a); p++) {
            View manage = row(a, p).findViewById(R.id.manage);
            if (manage.getVisibility() == View.VISIBLE) {
                managed++;
                manage.performClick();
                Intent dashboard = shadowOf(a).getNextStartedActivity();
                assertEquals(OrgManageActivity.class.getName(), dashboard.getComponent().getClassName());
                // The `orgUid` extra carries the logged-in user's id, as the assertion checks.
                assertEquals("16010100001", dashboard.getStringExtra("orgUid"));
            }
        }
        assertEquals(2, managed);
    }

    @Test
    public void organisationPublicityOpensItsPage() throws Exception {
        logIn("16010100001");
        // The `id` extra selects organisation 1.
        Activity a = list("公示", "GetOrganizationPublicityListsApi", "id", "1");
        assertEquals(2, count(a));
        assertEquals("新队长选举结果公示", text(row(a, 0), R.id.title));
        row(a, 0).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        // The row's page opens through a `url` extra built from the test server's base URL.
        assertEquals(server.url() + "page/publicity2", page.getStringExtra("url"));
    }

    @Test
    public void organisationDiscussionsWithProposalEntries() throws Exception {
        logIn("16010100001");
        Activity a = list("议事厅", "GetOrganizationDiscussList", "id", "1");
        // only the published discussion of the organisation
        assertEquals(1, count(a));
        row(a, 0).performClick();
        assertEquals(server.url() + "page/discuss1", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        // `d_share` opens the user's own published list. It passes method
        // `GetDiscussUserPublishList` and copies the organisation id "1" into `orgId`.
        click(a, R.id.d_share);
        Intent mine = shadowOf(a).getNextStartedActivity();
        assertEquals("GetDiscussUserPublishList", mine.getStringExtra("method"));
        assertEquals("1", mine.getStringExtra("orgId"));
        // `creat` opens CreadSTActivity in proposing mode.
        click(a, R.id.creat);
        Intent propose = shadowOf(a).getNextStartedActivity();
        assertEquals(CreadSTActivity.class.getName(), propose.getComponent().getClassName());
        assertEquals("PostDiscussPublishPropose", propose.getStringExtra("method"));
    }

    @Test
    public void activityPhotoAlbumOpensTheViewer() throws Exception {
        logIn("16010100005");
        Activity a = list("活动相册", "api/v1/IPlusApp/ActivityPhotoAlbumList", "id", "11");
        assertEquals(3, count(a));
        // `imgl` is hidden first so that the VISIBLE check after `onImgClick(2)` proves the click
        // showed it. The back press then hides it again.
        a.findViewById(R.id.imgl).setVisibility(View.GONE);
        ((YLQListActivity) a).onImgClick(2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgl).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.imgl).getVisibility());
    }

    @Test
    public void activityEvaluationsAndCommentsOfAnItem() throws Exception {
        logIn("16010100001");
        Activity a = list("活动评价", "api/v1/IPlusApp/ActivitySurveyList", "id", "11", "title", "春季植树", "modularId", "1005");
        assertEquals(2, count(a));
        // The `title` extra is shown in the `txtbt` header.
        assertEquals("春季植树", ((TextView) a.findViewById(R.id.txtbt)).getText().toString());
        // A second screen, in comment mode, is opened within the same test.
        Activity c = list("评论", "GetCommentManagementListApi", "id", "6", "title", "阳光太极队招募新队员", "modularId", "1006");
        assertEquals(2, count(c));
        assertEquals("我也想学，零基础可以吗？", text(row(c, 0), R.id.content));
    }

    @Test
    public void myActivitiesOpenTheDetail() throws Exception {
        logIn("16010100005");
        Activity a = list("我的活动", "GetUserActivityListApi", "id", "8510101");
        // signed up for the walk going on now and the tree planting a month ago
        assertEquals(2, count(a));
        row(a, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HDActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the activity's id as the string "9", not the row position.
        assertEquals("9", detail.getStringExtra("id"));
    }

    @Test
    public void myFavouritesDeleteTheSelected() throws Exception {
        logIn("16010100006");
        // Putting the user's id in `collections` makes briefing 6 and activity 10 the user's two
        // favourites.
        server.store().find("briefings", "id", "6").put("collections", "16010100006");
        server.store().find("activities", "id", "10").put("collections", "16010100006");
        final Activity a = list("我的收藏", "GetCollectionManagementListApi");
        assertEquals(2, count(a));
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("已选2项", ((TextView) a.findViewById(R.id.selected)).getText().toString());
        click(a, R.id.delet);
        // The list empties at once, while the store's cleared `collections` are waited for
        // afterwards.
        assertEquals(0, count(a));
        until(() -> server.store().find("briefings", "id", "6").get("collections").isEmpty()
                && server.store().find("activities", "id", "10").get("collections").isEmpty());
    }

    @Test
    public void myFavouritesDeleteOneThenTheOther() throws Exception {
        logIn("16010100006");
        server.store().find("briefings", "id", "6").put("collections", "16010100006");
        server.store().find("activities", "id", "10").put("collections", "16010100006");
        final Activity a = list("我的收藏", "GetCollectionManagementListApi");
        assertEquals(2, count(a));
        // the activity alone
        row(a, 0).findViewById(R.id.checkbox).performClick();
        click(a, R.id.delet);
        until(() -> server.store().find("activities", "id", "10").get("collections").isEmpty());
        assertEquals(1, count(a));
        // then the briefing left
        row(a, 0).findViewById(R.id.checkbox).performClick();
        click(a, R.id.delet);
        assertEquals(0, count(a));
        until(() -> server.store().find("briefings", "id", "6").get("collections").isEmpty());
        // Deleting the briefing leaves the activity's cleared `collections` as they were.
        assertTrue(server.store().find("activities", "id", "10").get("collections").isEmpty());
    }

    @Test
    public void myFavouritesShowTheComingActivityAndOpenTheBriefing() throws Exception {
        logIn("16010100006");
        server.store().find("activities", "id", "10").put("collections", "16010100006");
        final Map<String, String> b = server.store().find("briefings", "id", "6");
        b.put("collections", "16010100006");
        // `linkUrl` is set before the screen loads so the briefing row carries a page the test
        // server serves.
        b.put("linkUrl", server.url() + "page/briefing6");
        final Activity a = list("我的收藏", "GetCollectionManagementListApi");
        // the activity starts in five days
        assertEquals("太极扇入门班", text(row(a, 0), R.id.dyName));
        // `hdzt` must not read the ended label for an activity still to come.
        assertFalse("已 结 束".equals(text(row(a, 0), R.id.hdzt)));
        // the briefing opens on its page, as from 益往事
        row(a, 1).performClick();
        // The Intent started by the row click is opened as an activity. Its `content` WebView must
        // have loaded the briefing's `linkUrl`.
        Activity detail = open(next(a));
        assertEquals(b.get("linkUrl"), shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl());
    }

    @Test
    public void myCommentsDeleted() throws Exception {
        logIn("16010100005");
        final Activity a = list("我的评论", "GetUserCommentList", "type", "查看");
        // newest first; the oldest is on the briefing (the posts' ones go when a post is deleted)
        final int n = server.store().where("comments", "uid", "16010100005").size();
        assertEquals(n, count(a));
        assertEquals("阳光太极队招募新队员", text(row(a, n - 1), R.id.title));
        // Tapping the oldest row's `status` view deletes it. The test waits for one row fewer,
        // then checks that comment 2001 is gone from the store.
        row(a, n - 1).findViewById(R.id.status).performClick();
        until(() -> count(a) == n - 1);
        assertEquals(null, server.store().find("comments", "id", "2001"));
    }

    @Test
    public void friendsCirclePostLikedCommentedRepliedReportedDeleted() throws Exception {
        logIn("16010100006");
        // `isSelf` "1" with an empty `uid` lists the logged-in user's own posts.
        final Activity a = list("我的益趣秀", "GetFriendsCircleListApi", "isSelf", "1", "uid", "", "type", "查看");
        assertEquals(1, count(a));
        final java.util.Map<String, String> post = server.store().find("posts", "id", "101");
        // `prisimg` likes the post, which adds the user's id to its `praises`.
        row(a, 0).findViewById(R.id.prisimg).performClick();
        until(() -> post.get("praises").contains("16010100006"));
        YLQListActivity screen = (YLQListActivity) a;
        // Reads the adapter's `chartServicTotal` list by reflection to get the FunShow of the only
        // post, which `onFunClick` needs.
        com.drareto.Iplus.model.FunShow item = (com.drareto.Iplus.model.FunShow) ((java.util.List<?>) field(rows(a).getAdapter(), "chartServicTotal")).get(0);
        // a comment: an empty one is refused here
        screen.onFunClick(0, 3, item, -1, null);
        // Confirming with an empty edit box shows the toast and does not post.
        click(a, R.id.fun_tssure);
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(a, R.id.fun_edit, "明天教教我");
        click(a, R.id.fun_tssure);
        // Once the input panel hides, the new comment is stored with `pId` "101", linking it to
        // the post.
        until(() -> !a.findViewById(R.id.fun_ts_exitmain).isShown());
        assertEquals("101", server.store().find("comments", "content", "明天教教我").get("pId"));
        // a reply to the first comment's author
        screen.onFunClick(0, 5, item, 0, item.getDissTotal().get(0));
        // Mode 5 with comment index 0 replies to that comment. It is stored with `isReply` "1" and
        // `beReplyUid` set to the replied comment's author.
        type(a, R.id.fun_edit, "好的");
        click(a, R.id.fun_tssure);
        until(() -> server.store().find("comments", "content", "好的") != null);
        assertEquals("1", server.store().find("comments", "content", "好的").get("isReply"));
        assertEquals(item.getDissTotal().get(0).getUid(), server.store().find("comments", "content", "好的").get("beReplyUid"));
        // Mode 8 sends the typed text as a report.
        screen.onFunClick(0, 8, item, -1, null);
        type(a, R.id.fun_edit, "广告");
        click(a, R.id.fun_tssure);
        until(() -> server.store().find("reports", "content", "广告") != null);
        // Deleting the only post leaves the list empty, so the test waits for `backlay`, then
        // checks post 101 is gone.
        row(a, 0).findViewById(R.id.dele).performClick();
        until(() -> a.findViewById(R.id.backlay).isShown());
        assertEquals(null, server.store().find("posts", "id", "101"));
    }

    @Test
    public void myPointsSearchedByProject() throws Exception {
        logIn("16010100001");
        final Activity a = list("我的积分", "GetUserIntegralList");
        // the exchange-rules header, then three records
        assertEquals(4, count(a));
        // `searchimg` reveals the search bar and `ssearchimg` runs the search. Two rows remain,
        // with the matching record at position 1, so position 0 still holds a row ahead of it.
        click(a, R.id.searchimg);
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_r).getVisibility());
        type(a, R.id.search_title, "敬老");
        click(a, R.id.ssearchimg);
        until(() -> count(a) == 2);
        assertEquals("重阳敬老慰问", text(row(a, 1), R.id.title));
    }

    @Test
    public void findASocialWorkerThenMyMessages() throws Exception {
        logIn("16010100001");
        // The `news` extra "2" appears in the `news` badge. `R.id.right` later opens the
        // leave-message list and hides that badge.
        Activity a = list("找社工", "GetSocialWorkerList", "id", DEPT, "news", "2");
        assertEquals(3, count(a));
        assertEquals("2", ((TextView) a.findViewById(R.id.news)).getText().toString());
        row(a, 1).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        // The profile Intent carries method "sg" and the worker's name from row 1.
        assertEquals("sg", profile.getStringExtra("method"));
        assertEquals("刘洋", profile.getStringExtra("username"));
        click(a, R.id.right);
        assertEquals("GetSocialWorkerLeaveMsgList", shadowOf(a).getNextStartedActivity().getStringExtra("method"));
        assertFalse(a.findViewById(R.id.news).isShown());
    }

    @Test
    public void unreadBadgeShowsTheCountTheNotificationsSend() throws Exception {
        logIn("16010100001");
        Activity a = list("我的益趣秀", "GetFriendsCircleListApi", "isSelf", "1", "uid", "", "type", "查看");
        // A broadcast with action "sxst", `target` 8 and `num` 3. `idle()` runs before `txt` is
        // read, so the receiver's update is in place.
        Intent badge = new Intent("sxst");
        badge.putExtra("target", 8);
        badge.putExtra("num", 3);
        a.sendBroadcast(badge);
        idle();
        assertEquals("3", ((TextView) a.findViewById(R.id.txt)).getText().toString());
        assertTrue(a.findViewById(R.id.txt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myAppointmentsCancelOne() throws Exception {
        logIn("16010100005");
        // A pending appointment (`status` "1") with a far-future use date is seeded for the user.
        // Cancelling it must set `status` to "2".
        server.store().add("appointments", HDActivityJobsTest.row("pId", "3", "uid", "16010100005", "useDate", "2099-01-05",
                "useTime", "9:00~12:00", "status", "1", "deptId", "8510101", "addTime", "2026-01-01 10:00"));
        final Activity a = list("我的预约", "GetUserAppointListApi", "id", "8510101");
        assertEquals(1, count(a));
        assertEquals("身份证补办", text(row(a, 0), R.id.dyName));
        row(a, 0).findViewById(R.id.cancelyy).performClick();
        // The cancel button first shows a confirmation prompt, and only `tssure` confirms it.
        assertEquals("你是否取消预约", ((TextView) a.findViewById(R.id.tsmess)).getText().toString());
        click(a, R.id.tssure);
        until(() -> "已 取 消".equals(text(row(a, 0), R.id.cancelyy)));
        assertEquals("2", server.store().where("appointments", "uid", "16010100005").get(0).get("status"));
    }

    @Test
    public void feedbackHistory() throws Exception {
        logIn("16010100005");
        // One feedback entry is seeded for the user. The row's `content1` ends with its text, so
        // other text may precede it.
        server.store().add("feedbacks", HDActivityJobsTest.row("uid", "16010100005", "contact", "13800000005", "content",
                "活动签到定位不准。", "tName", "社区1+1", "status", "0", "deptId", "8510101", "addTime", "2026-01-01 10:00"));
        Activity a = list("反馈历史", "GetIPlusUserFeedbackLog");
        assertEquals(1, count(a));
        // `endsWith` rather than `equals`, because `content1` may carry text ahead of the
        // feedback.
        assertTrue(text(row(a, 0), R.id.content1).endsWith("活动签到定位不准。"));
    }
}
