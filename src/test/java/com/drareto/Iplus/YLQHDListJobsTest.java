/*
 * Robolectric tests for YLQHDListActivity, whose "method" extra chooses the list it loads and how
 * its rows act. list() starts it with a name, a method and key-value extras, then waits for the
 * first refresh to end. count() reads the adapter's item count, and row() forces a layout so that
 * a row's views exist before they are read or clicked. Expected counts are computed from the
 * JobsTest server's store wherever the data allows it, so the tests follow that data.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * YLQHDListActivity in its activity, briefing, participant, proposal, service-guide,
 * message and notification modes (the organisation modes are OrganizationJobsTest's), started as its callers start
 * it.
 */
public class YLQHDListJobsTest extends JobsTest {

    private Activity list(String name, String method, String... extras) throws Exception {
        Intent i = new Intent(ctx, YLQHDListActivity.class);
        i.putExtra("name", name);
        i.putExtra("method", method);
        // The extras come in pairs, with the key at an even index and the value after it. An odd
        // number of extras throws.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        final Activity a = open(i);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout);
        // The first load is complete once the swipe layout stops refreshing.
        until(() -> !swipe.isRefreshing());
        return a;
    }

    private static int count(Activity a) {
        // This counts all items in the adapter, not just the rows on screen.
        return ((RecyclerView) a.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** the item at position of a list, laid out and scrolled into view */
    private static View row(Activity a, int listId, int position) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        // The list is measured and laid out by hand at least 400 px tall, so the scrolled-to row
        // gets a bound holder even if the view has height 0. A row that still is not laid out
        // makes the final line throw.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 400), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getTop() + Math.max(rv.getHeight(), 400));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(Activity a, int position) {
        return row(a, R.id.swipe_target, position);
    }

    @Test
    public void allActivitiesSearchedAndFilteredThenOpened() throws Exception {
        logIn("16010100001");
        final Activity a = list("益起来", "STHD", "id", DEPT);
        // the published activities of the community's organisations
        int published = 0;
        // Only activities with status "1" whose organisation belongs to DEPT are expected in the
        // list.
        for (Map<String, String> act : server.store().rows("activities")) {
            Map<String, String> org = server.store().find("organizations", "id", act.get("orgId"));
            published += "1".equals(act.get("status")) && DEPT.equals(org.get("deptId")) ? 1 : 0;
        }
        assertEquals(published, count(a));
        // the service objects come from the server for the third chip group
        until(() -> ((RecyclerView) a.findViewById(R.id.fwdx_target)).getAdapter().getItemCount() == 3);
        // Searching "义诊" leaves one activity, and its detail is HDActivity for id "2".
        type(a, R.id.ss_edit, "义诊");
        click(a, R.id.ss);
        until(() -> count(a) == 1);
        assertEquals("周末义诊进社区", ((TextView) row(a, 0).findViewById(R.id.dyName)).getText().toString());
        // an offline one opens the native detail
        row(a, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HDActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
        // online activities only
        click(a, R.id.select);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ssl).getVisibility());
        row(a, R.id.cyfs_target, 0).performClick();
        click(a, R.id.ss_sure);
        until(() -> count(a) == 1 && "防诈骗知识线上课堂".equals(((TextView) row(a, 0).findViewById(R.id.dyName)).getText().toString()));
    }

    @Test
    public void oneOrganisationsActivities() throws Exception {
        logIn("16010100001");
        Activity a = list("银发志愿服务队", "STDHD", "id", "2");
        int published = 0;
        // STDHD with id "2" lists only organisation 2's activities, and again only the ones with
        // status "1".
        for (Map<String, String> act : server.store().where("activities", "orgId", "2")) {
            published += "1".equals(act.get("status")) ? 1 : 0;
        }
        assertEquals(published, count(a));
    }

    @Test
    public void allActivitiesLoadMoreGivesThePageAfterTheFirst() throws Exception {
        logIn("16010100001");
        // more published activities than a page of 20
        Map<String, String> model = null;
        int published = 0;
        for (Map<String, String> act : server.store().rows("activities")) {
            Map<String, String> org = server.store().find("organizations", "id", act.get("orgId"));
            if ("1".equals(act.get("status")) && DEPT.equals(org.get("deptId"))) {
                model = act;
                published++;
            }
        }
        List<Map<String, String>> added = new ArrayList<>();
        try {
            // For example, with 5 published activities the loop adds 16 copies, giving 21, one
            // more than the first page of 20. Removing "id" lets the store give each copy a new
            // one.
            for (; published <= 20; published++) {
                Map<String, String> copy = new HashMap<>(model);
                copy.remove("id");
                added.add(server.store().add("activities", copy));
            }
            final Activity a = list("益起来", "STHD", "id", DEPT);
            assertEquals(20, count(a));
            // the service objects' answer follows the first page
            until(() -> ((RecyclerView) a.findViewById(R.id.fwdx_target)).getAdapter().getItemCount() == 3);
            ((YLQHDListActivity) a).onLoadMore();
            final int all = published;
            until(() -> count(a) == all);
        } finally {
            // The copies are removed even if an assertion fails, so later tests see the store as
            // it was.
            for (Map<String, String> row : added) {
                server.store().remove("activities", row);
            }
        }
    }

    @Test
    public void briefingsOpenTheirPage() throws Exception {
        logIn("16010100001");
        // An empty id lists the briefings. The first row opens CYDTActivity with method "stdt" and
        // that briefing's id, "4".
        Activity a = list("益往事", "GetOrganizationDynamicListsApi", "id", "");
        assertEquals(4, count(a));
        row(a, 0).performClick();
        Intent briefing = shadowOf(a).getNextStartedActivity();
        assertEquals(CYDTActivity.class.getName(), briefing.getComponent().getClassName());
        assertEquals("stdt", briefing.getStringExtra("method"));
        assertEquals("4", briefing.getStringExtra("id"));
    }

    @Test
    public void briefingLikedInItsDetailUpdatesItsOwnRow() throws Exception {
        logIn("16010100001");
        Activity a = list("益往事", "GetOrganizationDynamicListsApi", "id", "");
        // This is the broadcast a briefing detail sends after a like. Its "position" extra selects
        // the row to update, so row 2 shows 3 likes while row 0 keeps 0.
        Intent liked = new Intent("sxst");
        liked.putExtra("target", 13);
        liked.putExtra("dtid", "3");
        liked.putExtra("dznum", "3");
        liked.putExtra("position", "2");
        liked.putExtra("Status", "1");
        a.sendBroadcast(liked);
        idle();
        // the row the detail was opened from, not the first
        assertEquals("3", ((TextView) row(a, 2).findViewById(R.id.dznum)).getText().toString());
        assertEquals("0", ((TextView) row(a, 0).findViewById(R.id.dznum)).getText().toString());
    }

    @Test
    public void activityParticipants() throws Exception {
        logIn("16010100005");
        // Activity 11 has two applications from participants in the server's data.
        Activity a = list("活动参与者列表", "ActivityApplyList", "id", "11");
        assertEquals(2, count(a));
    }

    @Test
    public void myProposalsDeleteAndOpen() throws Exception {
        logIn("16010100005");
        final Activity a = list("我的提议", "GetDiscussUserPublishList", "orgId", "7");
        assertEquals(2, count(a));
        // Deleting row 1 removes proposal "2" on the server and drops the row. The remaining row
        // opens with method "glyty" and status "0".
        row(a, 1).findViewById(R.id.del).performClick();
        until(() -> count(a) == 1);
        assertNull(server.store().find("proposals", "id", "2"));
        row(a, 0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("glyty", detail.getStringExtra("method"));
        assertEquals("0", detail.getStringExtra("status"));
        // right_img starts a new proposal with method "PostDiscussPublishPropose".
        click(a, R.id.right_img);
        assertEquals("PostDiscussPublishPropose", shadowOf(a).getNextStartedActivity().getStringExtra("method"));
    }

    @Test
    public void serviceGuideFilteredByType() throws Exception {
        logIn("16010100001");
        // Choosing the first type after "全部" leaves two of the four guides. wdyy opens the user's
        // appointments.
        final Activity a = list("办事指南", "GetWorkGuideListeApi", "id", DEPT);
        assertEquals(4, count(a));
        // "全部" and the server's three types
        until(() -> ((RecyclerView) a.findViewById(R.id.fwlyR)).getAdapter().getItemCount() == 4);
        click(a, R.id.select);
        row(a, R.id.fwlyR, 1).performClick();
        until(() -> count(a) == 2);
        click(a, R.id.wdyy);
        assertEquals("GetUserAppointListApi", shadowOf(a).getNextStartedActivity().getStringExtra("method"));
    }

    @Test
    public void myMessagesToSocialWorkers() throws Exception {
        logIn("16010100001");
        Activity a = list("我的留言", "GetSocialWorkerLeaveMsgList", "id", DEPT);
        assertEquals(2, count(a));
    }

    @Test
    public void friendsCircleNotificationsThenTheCountIsRead() throws Exception {
        logIn("16010100006");
        Intent i = new Intent(ctx, YLQHDListActivity.class);
        i.putExtra("name", "消息列表");
        i.putExtra("method", "CheckFriendsCircleNewMsgListApi");
        // Here "num" is an int extra, unlike the string extras list() puts on the intent.
        i.putExtra("num", 3);
        final Activity a = open(i);
        until(() -> count(a) == 3);
        // listed, so read: the count (from the bare host path) now says none
        until(() -> prefs("iplus_Users_info").getString("api/appapisecure/CheckFriendsCircleNewMsgCountApi8510101", "")
                .contains("\"code\":\"2\""));
        // Opening a notification starts FunShowOnlyActivity for post "101", and the notification's
        // comment "2004" is marked as looked at.
        row(a, 0).performClick();
        Intent post = shadowOf(a).getNextStartedActivity();
        assertEquals(FunShowOnlyActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("101", post.getStringExtra("id"));
        assertTrue(server.store().find("comments", "id", "2004").get("lookStatus").equals("1"));
    }

    @Test
    public void mySupervisionFeedback() throws Exception {
        logIn("16010100005");
        // The feedback row is added before the list opens, so the first load returns it as the
        // user's only entry.
        server.store().add("supervisions", HDActivityJobsTest.row("uid", "16010100005", "address", "阳光花园2栋", "deptId", "8510101",
                "content", "垃圾桶满了没人清理。", "status", "0", "addTime", "2026-01-01 10:00"));
        Activity a = list("反馈历史", "GetSupervisionFeedbackListApi");
        assertEquals(1, count(a));
    }
}
