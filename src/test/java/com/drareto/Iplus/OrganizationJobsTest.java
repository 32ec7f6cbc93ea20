/*
 * Drives the organisation screens under Robolectric against the test server that JobsTest
 * provides, and checks both what the views show and what the server's store holds afterwards. Each
 * test logs a fixture user in with enter, then opens a screen with the same intent extras its real
 * caller sends. Loading is asynchronous, so every expectation about a list or label is polled with
 * until instead of read once. The helpers item, row and user reach into laid-out RecyclerView rows
 * and store rows. Tests that like, join, approve or delete change rows in the shared store, so
 * their assertions name specific ids.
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
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drareto.Iplus.server.Store;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The organisation jobs against the replacement backend: the organisation list (search, territory and
 * category filters, like) and member list, the organisation home, the album, member management,
 * the organiser dashboard. Screens are opened as their callers open them, with the same extras.
 */
public class OrganizationJobsTest extends JobsTest {

    /** 阳光社区 (not the demo community, whose lock refuses like, join and share): 孙红 founded 阳光合唱团 (181) */
    private static final String SUN = "16010118001";
    /** 周强: in 阳光社区, member of no organisation */
    private static final String ZHOU = "16010118002";
    /** 王建国: member of 阳光合唱团, founder of 阳光义工队 (182) */
    private static final String WANG = "16010100003";
    /** 吴芳: member of 阳光义工队, founder of 阳光棋社 (183) */
    private static final String WU = "16010118003";

    /** what a login stores: JobsTest.logIn, and the community AccountLoginActivity keeps in iplus_Users_info */
    private void enter(String uid) {
        logIn(uid);
        // Copies the user's deptId from the store row into the tempDepId preference, the value a
        // real community login leaves behind; it has to be written before open, because the screen
        // is only created inside open.
        prefs("iplus_Users_info").edit().putString("tempDepId", user(uid).get("deptId")).commit();
    }

    /**
     * Looks up by uid; the assertEquals(null, row(...)) checks after a delete show that find
     * returns null when no row matches.
     */
    private static Map<String, String> user(String uid) {
        return server.store().find("users", "uid", uid);
    }

    private static Map<String, String> row(String table, String id) {
        return server.store().find(table, "id", id);
    }

    /** the laid-out view of an adapter position */
    private static View item(final RecyclerView rv, final int position) throws Exception {
        // A RecyclerView binds holders only for positions it has laid out, so the position is
        // scrolled into range first; the lambda returns null while no holder is bound, which keeps
        // until polling until the row exists.
        rv.scrollToPosition(position);
        return until(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        });
    }

    // ---------------- the organisation list ----------------

    @Test
    public void organisationListSearchFilterAndLike() throws Exception {
        // A user of the ordinary community who belongs to no organisation, so liking is allowed
        // and the like counts start from the fixture values.
        enter(ZHOU);
        // as the public-service tab's "more" opens it
        Activity list = open(new Intent(ctx, YLQHDListActivity.class).putExtra("name", "益邻圈").putExtra("method", "GetOrganizationListApi"));
        final RecyclerView orgs = (RecyclerView) list.findViewById(R.id.swipe_target);
        final RecyclerView territories = (RecyclerView) list.findViewById(R.id.fwlyR);
        final RecyclerView categories = (RecyclerView) list.findViewById(R.id.fwflR);
        // the approved organisations of 阳光社区; then its territories ("全部" first) and categories
        until(() -> orgs.getAdapter().getItemCount() == 5 && territories.getAdapter().getItemCount() == 6
                && categories.getAdapter().getItemCount() == 5);

        // The keyword is typed and submitted with the search button; only one organisation name
        // contains it.
        type(list, R.id.ss_edit, "合唱");
        click(list, R.id.ss);
        until(() -> orgs.getAdapter().getItemCount() == 1);
        assertEquals("阳光合唱团", text(item(orgs, 0), R.id.dyName));

        // territory 为老服务 with category 全部
        type(list, R.id.ss_edit, "");
        // The filter panel opens only after the search box is cleared, so the territory filter
        // works alone rather than together with the keyword.
        click(list, R.id.select);
        assertTrue(list.findViewById(R.id.fwlyl).isShown());
        // Index 2 because index 0 is the "all" entry; together with the default category it leaves
        // a single organisation.
        item(territories, 2).performClick();
        click(list, R.id.ss_sure);
        until(() -> orgs.getAdapter().getItemCount() == 1 && "阳光义工队".equals(text(item(orgs, 0), R.id.dyName)));

        // territory 全部 with category 文体类, then its sub-tag 棋
        click(list, R.id.select);
        // The territory is put back to "all" (index 0) before category 1 is chosen; otherwise the
        // earlier territory would still narrow the result, and three matches are expected.
        item(territories, 0).performClick();
        item(categories, 1).performClick();
        click(list, R.id.ss_sure);
        until(() -> orgs.getAdapter().getItemCount() == 3);
        click(list, R.id.select);
        // The sub-tags of the chosen category live only in the activity's private textview list,
        // so they are read through field; tag 2 narrows the three matches down to one.
        @SuppressWarnings("unchecked")
        List<TextView> tags = (List<TextView>) field(list, "textview");
        tags.get(2).performClick();
        click(list, R.id.ss_sure);
        until(() -> orgs.getAdapter().getItemCount() == 1 && "阳光棋社".equals(text(item(orgs, 0), R.id.dyName)));

        // like: the count shown and the server's praises change, and a second tap takes it back
        assertEquals("2", text(item(orgs, 0), R.id.dznum));
        item(orgs, 0).findViewById(R.id.dzl).performClick();
        until(() -> "3".equals(text(item(orgs, 0), R.id.dznum)));
        assertTrue(row("organizations", "183").get("praises").contains(ZHOU));
    }

    @Test
    public void membersOfOneOrganisationFounderFirst() throws Exception {
        // A plain member of organisation 181, so the home offers the member-list entry.
        enter(WANG);
        Activity home = open(organisation("181"));
        until(() -> "阳光合唱团".equals(text(home, R.id.title)));
        click(home, R.id.stcy);
        Intent intent = next(home);
        assertEquals("GetOrganizationMembersList", intent.getStringExtra("method"));
        // The member list is opened with joinStatus "1", so it asks only for accepted members.
        assertEquals("1", intent.getStringExtra("joinStatus"));
        Activity members = open(intent);
        final RecyclerView rv = (RecyclerView) members.findViewById(R.id.swipe_target);
        // Two accepted members: the founder at position 0, then the member who is logged in.
        until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("孙红", text(item(rv, 0), R.id.title));
        assertEquals("王建国", text(item(rv, 1), R.id.title));
        item(rv, 1).performClick();
        Intent card = next(members);
        // A member row opens the shared card screen in its "stcy" mode, keyed by that member's
        // uid.
        assertEquals(CYDTActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("stcy", card.getStringExtra("method"));
        assertEquals(WANG, card.getStringExtra("uid"));
    }

    // ---------------- the organisation home ----------------

    /** as the organisation list, my organisations and the public-service tab open it */
    private Intent organisation(String id) {
        // Carries only the organisation id, so the home fetches everything else itself.
        return new Intent(ctx, STActivity.class).putExtra("id", id);
    }

    /** a non-member's load (info, activities, briefings) has ended: the home shows the briefing count */
    private static void loaded(final Activity home, final String briefings) throws Exception {
        // The label reads "共" + count + "篇简报>", so loaded(home, "2") waits for 共2篇简报>; that label
        // is what tells the tests the non-member load has ended.
        until(() -> ("共" + briefings + "篇简报>").equals(text(home, R.id.stdtnum)));
    }

    /** the join dialog, once its specialty list has come */
    private static void openJoin(Activity home) throws Exception {
        final ExpandableListView skills = (ExpandableListView) home.findViewById(R.id.volskill);
        // The adapter present before the tap is kept, so the wait ends only when a new specialty
        // adapter arrives; when openJoin runs again on the same home, the old adapter would
        // otherwise end the wait at once.
        final Object before = skills.getExpandableListAdapter();
        click(home, R.id.bmst);
        until(() -> skills.getExpandableListAdapter() != null && skills.getExpandableListAdapter() != before);
    }

    /** ticks the specialty in the picker's row (row 0 is the group) */
    private static void pick(Activity home, final int row) throws Exception {
        final ExpandableListView skills = (ExpandableListView) home.findViewById(R.id.volskill);
        // The picker stays hidden until its field is tapped, and a second pick must not toggle it
        // shut, so the tap happens only while it is hidden.
        if (!skills.isShown()) {
            click(home, R.id.tc);
        }
        // Waits for seven laid-out children (the group row and the specialty rows under it), so
        // that the requested row index exists before its checkbox is clicked.
        until(() -> skills.getChildCount() == 7);
        skills.getChildAt(row).findViewById(R.id.id_checkbox).performClick();
        // The tick updates the field's text asynchronously, so the looper is drained before the
        // caller reads it.
        idle();
    }

    @Test
    public void homeShowsInfoActivitiesBriefingsAndMembersDiscussions() throws Exception {
        enter(WANG);
        final Activity home = open(organisation("181"));
        until(() -> "阳光合唱团".equals(text(home, R.id.title)));
        assertEquals("阳光花园会所", text(home, R.id.stadress));
        // Compared with the store's current clickNum, not a fixed number, because each open of the
        // home can change that count.
        assertEquals(row("organizations", "181").get("clickNum"), text(home, R.id.stlll));
        assertEquals("1", text(home, R.id.dznum));
        // the published activities, the briefings, and (a member) the discussions, one request after the other
        until(() -> "共1条议事>".equals(text(home, R.id.ysnum)));
        assertEquals("共2场活动>", text(home, R.id.sthdnum));
        assertEquals("共2篇简报>", text(home, R.id.stdtnum));
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.hd)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.dt)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.ys_recy)).getAdapter().getItemCount());
    }

    @Test
    public void likeTogglesAndShareOffersTheIntroPage() throws Exception {
        enter(ZHOU);
        final Activity home = open(organisation("181"));
        // A non-member: loaded is used because this user gets no discussion request to wait for.
        loaded(home, "2");
        // not a member: no discussions
        assertFalse(home.findViewById(R.id.ysl).isShown());
        click(home, R.id.dz);
        // The count toggles 1 → 2 → 1 and the uid enters and leaves the praises column, so the
        // same button both adds and removes a like.
        until(() -> "2".equals(text(home, R.id.dznum)));
        assertTrue(row("organizations", "181").get("praises").contains(ZHOU));
        click(home, R.id.dz);
        until(() -> "1".equals(text(home, R.id.dznum)));
        assertFalse(row("organizations", "181").get("praises").contains(ZHOU));

        click(home, R.id.add);
        // The share goes through a chooser, so the real share intent is the one packed under
        // EXTRA_INTENT.
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("#阳光合唱团#"));
        // The shared link ends in isapp=0, while the in-app introduction entry in
        // eachEntryOpensItsScreen opens isapp=1.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/App/OrganizationIntroduce?id=181&isapp=0"));
    }

    @Test
    public void joinWithReasonAndSpecialtiesThenTheOrganiserSeesTheRequest() throws Exception {
        enter(ZHOU);
        final Activity home = open(organisation("181"));
        loaded(home, "2");
        openJoin(home);
        // The join dialog opens only once the specialty list has loaded.
        assertTrue(home.findViewById(R.id.jrst_exitmain).isShown());
        type(home, R.id.jrstedit, "喜欢唱歌，想和邻居一起练");
        // the picker: the group row, then one row a specialty; pick 唱歌 and 摄影
        pick(home, 1);
        pick(home, 4);
        // Picks 1 and 4 give two specialties, joined in the field as name、name、 with a trailing
        // separator; that exact string is what gets stored.
        assertEquals("唱歌、摄影、", text(home, R.id.tc));
        click(home, R.id.jrst_true);
        until(() -> "申请已提交，请等待阳光合唱团审核".equals(text(home, R.id.tsmess)));
        Map<String, String> request = null;
        // The loop scans every join row of the user and keeps the last one for organisation 181;
        // if none matched, request stays null and the asserts below fail.
        for (Map<String, String> j : server.store().where("orgjoins", "uid", ZHOU)) {
            request = "181".equals(j.get("orgId")) ? j : request;
        }
        assertEquals("喜欢唱歌，想和邻居一起练", request.get("content"));
        assertEquals("唱歌、摄影、", request.get("specialty"));
        // Status "0" is a request still waiting for the organiser.
        assertEquals("0", request.get("status"));

        // the organiser's member management lists it among the requests
        enter(SUN);
        Activity manage = open(new Intent(ctx, StMangActivity.class).putExtra("id", "181").putExtra("name", "阳光合唱团"));
        final RecyclerView requests = (RecyclerView) manage.findViewById(R.id.dscy_target);
        // The new request comes first among two, and its row shows the stored specialty string
        // after a label.
        until(() -> requests.getAdapter().getItemCount() == 2);
        assertEquals("周强", text(item(requests, 0), R.id.Name));
        assertEquals("特长：唱歌、摄影、", text(item(requests, 0), R.id.tc));
    }

    @Test
    public void leaveAsAMember() throws Exception {
        enter(WU);
        final Activity home = open(organisation("182"));
        // For a member the discussion count is the last thing to load, so it marks the home as
        // ready.
        until(() -> "共1条议事>".equals(text(home, R.id.ysnum)));
        // For a member the join button leaves instead of joining, and asks for confirmation first.
        click(home, R.id.bmst);
        assertEquals("你是否退出该团体！", text(home, R.id.tsmess));
        click(home, R.id.tssure);
        // The private level field becomes "-1" once the server confirms the leave, and that is the
        // point at which the membership check can be made.
        until(() -> "-1".equals(field(home, "level")));
        assertFalse(row("organizations", "182").get("members").contains(WU));
        assertEquals("吴芳已退出阳光义工队", text(home, R.id.tsmess));
        // a tap now opens the join dialog
        click(home, R.id.tssure);
        click(home, R.id.bmst);
        assertTrue(home.findViewById(R.id.jrst_exitmain).isShown());
    }

    @Test
    public void rulesDemoLockJoinChecksClosedAndMissingOrganisations() throws Exception {
        // the demo community: like, join and share give the switch-community notice instead
        enter("16010100001");
        final Activity demo = open(organisation("2"));
        until(() -> "银发志愿服务队".equals(text(demo, R.id.title)));
        String praises = row("organizations", "2").get("praises");
        click(demo, R.id.dz);
        assertEquals("体验社区暂不支持此功能，请切换到您所在的社区后使用",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The praises column is the same as before the tap, so the demo lock never reached the
        // server.
        assertEquals(praises, row("organizations", "2").get("praises"));

        // joining needs a reason, then a specialty; the dialog closes either way
        enter(WU);
        final Activity home = open(organisation("181"));
        loaded(home, "2");
        openJoin(home);
        // Submitting with an empty reason shows a toast and also closes the dialog, so openJoin is
        // called again before each later attempt.
        click(home, R.id.jrst_true);
        assertEquals("请输入申请理由加入原因", ShadowToast.getTextOfLatestToast());
        assertFalse(home.findViewById(R.id.jrst_exitmain).isShown());
        openJoin(home);
        type(home, R.id.jrstedit, "想学合唱");
        click(home, R.id.jrst_true);
        assertEquals("请选择您的特长", ShadowToast.getTextOfLatestToast());
        // a request already waiting: the server refuses a second one
        openJoin(home);
        type(home, R.id.jrstedit, "想学合唱");
        pick(home, 1);
        click(home, R.id.jrst_true);
        until(() -> "您的申请正在审核中，请耐心等待".equals(text(home, R.id.tsmess)));

        // an organisation not taking members shows no join button; a pending one is not found
        final Activity closed = open(organisation("184"));
        until(() -> "阳光读书角".equals(text(closed, R.id.title)));
        assertFalse(closed.findViewById(R.id.bmst).isShown());
        open(organisation("185"));
        until(() -> "该团体不存在或已解散".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        enter(WANG);
        final Activity home = open(organisation("181"));
        // The discussion list is the member's last load, so once it has its one row every entry
        // below has its data.
        until(() -> ((RecyclerView) home.findViewById(R.id.ys_recy)).getAdapter().getItemCount() == 1);
        // Each entry: the view id's resource name, the screen it should start, and the method
        // extra that screen is given.
        String[][] entries = {
                {"sthdnum", YLQHDListActivity.class.getName(), "STDHD"},
                {"stdtnum", YLQHDListActivity.class.getName(), "GetOrganizationDynamicListsApi"},
                {"stxc", STXCListActivity.class.getName(), "GetOrgPhotoAlbumList"},
                {"stcw", YLQListActivity.class.getName(), "GetOrganizationPublicityListsApi"},
                {"ysnum", YLQListActivity.class.getName(), "GetOrganizationDiscussList"}};
        for (String[] e : entries) {
            // The name is resolved to an id at runtime, so one loop covers all the entries; each
            // intent must also carry id 181.
            click(home, home.getResources().getIdentifier(e[0], "id", home.getPackageName()));
            Intent intent = next(home);
            assertEquals(e[1], intent.getComponent().getClassName());
            assertEquals(e[2], intent.getStringExtra("method"));
            assertEquals("181", intent.getStringExtra("id"));
        }
        click(home, R.id.stjs);
        // The introduction entry opens the in-app page (isapp=1).
        assertTrue(next(home).getStringExtra("url").endsWith("/App/OrganizationIntroduce?id=181&isapp=1"));
        item((RecyclerView) home.findViewById(R.id.hd), 0).performClick();
        Intent activity = next(home);
        assertEquals(HDActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("181", activity.getStringExtra("id"));
        item((RecyclerView) home.findViewById(R.id.dt), 0).performClick();
        Intent briefing = next(home);
        assertEquals(CYDTActivity.class.getName(), briefing.getComponent().getClassName());
        assertEquals("stdt", briefing.getStringExtra("method"));
        item((RecyclerView) home.findViewById(R.id.ys_recy), 0).performClick();
        // A discussion row opens a web page whose path ends in the organisation id.
        assertTrue(next(home).getStringExtra("url").endsWith("page/discuss181"));
    }

    // ---------------- the album ----------------

    private Intent album(String type, String id) {
        // The type extra chooses the mode: "查看" only views, "管理" also offers adding, captions and
        // deletion.
        return new Intent(ctx, STXCListActivity.class).putExtra("type", type).putExtra("name", "相册")
                .putExtra("id", id).putExtra("method", "GetOrgPhotoAlbumList");
    }

    /** picks entry n of the menu the row's menu button drops down */
    private static void menu(View button, int n) {
        button.performClick();
        // The popup appears only after the looper runs, so idle comes before the latest popup is
        // read from the application shadow.
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView entries = (ListView) popup.getContentView().findViewById(R.id.menulist);
        // The entry is clicked by position n, with n also given as the id.
        entries.performItemClick(null, n, n);
        idle();
    }

    @Test
    public void albumShowsThePhotosAndOpensThePager() throws Exception {
        enter(ZHOU);
        // as the organisation home's album entry opens it
        Activity album = open(album("查看", "1"));
        final RecyclerView grid = (RecyclerView) album.findViewById(R.id.swipe_target);
        until(() -> grid.getAdapter().getItemCount() == 2);
        assertFalse(album.findViewById(R.id.add).isShown());
        assertFalse(item(grid, 0).findViewById(R.id.editl).isShown());
        // Tapping a photo opens the full-size pager over the grid, with one page for each of the
        // two photos.
        item(grid, 1).performClick();
        assertTrue(album.findViewById(R.id.imgl).isShown());
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.big_target)).getAdapter().getItemCount());
    }

    @Test
    public void managedAlbumAddsCaptionsAndDeletesPhotos() throws Exception {
        enter(SUN);
        // as the dashboard's album entry opens it
        Activity album = open(album("管理", "181").putExtra("name", "团体相册").putExtra("orgUid", SUN));
        final RecyclerView grid = (RecyclerView) album.findViewById(R.id.swipe_target);
        until(() -> grid.getAdapter().getItemCount() == 3);

        // caption the second photo (新的在前: 3, 2, 1)
        menu(item(grid, 1).findViewById(R.id.editl), 0);
        assertTrue(album.findViewById(R.id.fun_ts_exitmain).isShown());
        // An empty caption is refused with a toast, and the dialog stays open so the caption can
        // be typed and saved.
        click(album, R.id.fun_tssure);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(album, R.id.fun_edit, "合唱团第二次排练");
        click(album, R.id.fun_tssure);
        until(() -> "合唱团第二次排练".equals(row("orgphotos", "2").get("content")));

        // delete the newest
        menu(item(grid, 0).findViewById(R.id.editl), 1);
        until(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(null, row("orgphotos", "3"));

        // add: FunShowCreatActivity posts the photos (OrgPhotoAlbumAdd) and broadcasts 4097, which reloads the album
        click(album, R.id.add);
        Intent add = next(album);
        assertEquals(FunShowCreatActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra("target"));
        assertEquals("管理", add.getStringExtra("type"));
        assertEquals(SUN, add.getStringExtra("uid"));
        assertEquals("181", add.getStringExtra("id"));
        // the row that screen's OrgPhotoAlbumAdd stores
        Map<String, String> photo = new LinkedHashMap<>();
        photo.put("orgId", "181");
        photo.put("uid", SUN);
        photo.put("imgUrl", server.url() + "upload/new-photo.jpg");
        photo.put("content", "");
        photo.put("status", "1");
        photo.put("addTime", Store.now());
        server.store().add("orgphotos", photo);
        // The album reloads when it receives the "sxst" action with target 4097; the reload brings
        // the count back from 2 to 3.
        Intent posted = new Intent("sxst");
        posted.putExtra("target", 4097);
        ctx.sendBroadcast(posted);
        until(() -> grid.getAdapter().getItemCount() == 3);
    }

    // ---------------- member management ----------------

    @Test
    public void approveRejectAndRemoveMembers() throws Exception {
        // The founder of 183, whose member management starts with two requests and two members.
        enter(WU);
        // as the dashboard's members entry opens it
        Activity manage = open(new Intent(ctx, StMangActivity.class).putExtra("id", "183").putExtra("name", "阳光棋社"));
        final RecyclerView requests = (RecyclerView) manage.findViewById(R.id.dscy_target);
        final RecyclerView members = (RecyclerView) manage.findViewById(R.id.canyu);
        until(() -> requests.getAdapter().getItemCount() == 2 && members.getAdapter().getItemCount() == 2);
        assertEquals("王建国", text(item(requests, 0), R.id.Name));
        // Position 0 of the member list is the founder, shown with the founder label.
        assertEquals("创始人", text(item(members, 0), R.id.tv));

        // approve 王建国: one request left, three members
        item(requests, 0).findViewById(R.id.hdtg).performClick();
        until(() -> requests.getAdapter().getItemCount() == 1 && members.getAdapter().getItemCount() == 3);
        assertEquals("1", row("orgjoins", "2").get("status"));
        assertTrue(row("organizations", "183").get("members").contains(WANG));

        // reject 周强: a reason is required
        item(requests, 0).findViewById(R.id.zzlx).performClick();
        assertEquals("请输入审核不通过原因", text(manage, R.id.ts_title));
        click(manage, R.id.tssure);
        assertEquals("请输入审核不通过原因", ShadowToast.getTextOfLatestToast());
        click(manage, R.id.tscancle);
        item(requests, 0).findViewById(R.id.zzlx).performClick();
        type(manage, R.id.edit, "本期名额已满");
        click(manage, R.id.tssure);
        // With its last request handled, the requests section is hidden; join row 5 gets status
        // "2" and the reason in auditMsg.
        until(() -> !manage.findViewById(R.id.dscy).isShown());
        assertEquals("2", row("orgjoins", "5").get("status"));
        assertEquals("本期名额已满", row("orgjoins", "5").get("auditMsg"));
        assertFalse(row("organizations", "183").get("members").contains(ZHOU));

        // remove 孙红 in edit mode
        click(manage, R.id.editcy);
        item(members, 1).findViewById(R.id.membercanale).performClick();
        assertEquals("确定删除成员‘孙红’", text(manage, R.id.tsmess));
        click(manage, R.id.tssure);
        until(() -> members.getAdapter().getItemCount() == 2);
        assertFalse(row("organizations", "183").get("members").contains(SUN));
    }

    // ---------------- the organiser dashboard ----------------

    @Test
    public void dashboardListsTheActivitiesWithEditBriefingAndDelete() throws Exception {
        enter(SUN);
        // as my organisations' manage button opens it
        ActivityController<OrgManageActivity> c = Robolectric.buildActivity(OrgManageActivity.class, dashboard()).setup();
        try {
            OrgManageActivity board = c.get();
            final RecyclerView rv = (RecyclerView) board.findViewById(R.id.swipe_target);
            // the header of entries, then every activity of the organisation, newest first
            until(() -> rv.getAdapter().getItemCount() == 5);
            assertEquals("合唱基础训练营", text(item(rv, 1), R.id.dyName));
            assertEquals("待审核", text(item(rv, 1), R.id.status));
            assertEquals("被驳回", text(item(rv, 2), R.id.status));
            assertEquals("【未通过原因】时间与社区活动冲突", text(item(rv, 2), R.id.yy));
            assertEquals("已发布", text(item(rv, 3), R.id.status));
            assertEquals("已结束", text(item(rv, 4), R.id.status));

            // On a published activity, menu entry 0 opens the activity editor for organisation
            // 181.
            menu(item(rv, 3).findViewById(R.id.xlmenu), 0);
            Intent edit = next(board);
            assertEquals("OrganizationActivityEditApi", edit.getStringExtra("method"));
            assertEquals("181", edit.getStringExtra("id"));
            // Pausing and resuming stands in for coming back from the started screen before the
            // next menu is used.
            c.pause().resume();
            // an ended activity with its briefing written: edit the briefing
            menu(item(rv, 4).findViewById(R.id.xlmenu), 0);
            Intent briefing = next(board);
            assertEquals("OrganizationDynamicEditApi", briefing.getStringExtra("method"));
            assertEquals("181", briefing.getStringExtra("id"));
            c.pause().resume();
            // Entry 1 on the pending activity deletes it: the list drops to four and activity 182
            // is gone from the store.
            menu(item(rv, 1).findViewById(R.id.xlmenu), 1);
            until(() -> rv.getAdapter().getItemCount() == 4);
            assertEquals(null, row("activities", "182"));
            // the rows answer taps again after the delete's reload
            menu(item(rv, 1).findViewById(R.id.xlmenu), 0);
            // After the reload, position 1 holds activity 183, and its menu must start the editor
            // with that id.
            assertEquals("183", next(board).getStringExtra("id"));
        } finally {
            // Run in finally so the activity is torn down even when an assertion fails.
            c.pause().stop().destroy();
        }
    }

    private Intent dashboard() {
        // The extras the dashboard is opened with: organisation id and name, the organiser's uid
        // and the activity-list method.
        return new Intent(ctx, OrgManageActivity.class).putExtra("id", "181").putExtra("name", "阳光合唱团")
                .putExtra("orgUid", SUN).putExtra("method", "GetActivityList");
    }

    @Test
    public void headerEntriesOpenTheirScreens() throws Exception {
        enter(SUN);
        Activity board = open(dashboard());
        final RecyclerView rv = (RecyclerView) board.findViewById(R.id.swipe_target);
        until(() -> rv.getAdapter().getItemCount() > 1);
        View header = item(rv, 0);
        // Each header entry: view id, expected screen and method extra; the members entry sends no
        // method, so null is expected and getStringExtra returns null for it.
        Object[][] entries = {
                {R.id.hdgl, StMangActivity.class, null},
                {R.id.stxc, STXCListActivity.class, "GetOrgPhotoAlbumList"},
                {R.id.stgs, PersonalListActivity.class, "GetOrganizationPublicityListsApi"},
                {R.id.zzys, PersonalListActivity.class, "GetUserPublishProposeAuditList"},
                {R.id.linedit, CreadSTActivity.class, "OrganizationOfCreatEditApi"},
                {R.id.creathd, CreadSTActivity.class, "OrganizationActivityAddApi"},
                {R.id.yqx, YLQListActivity.class, "GetFriendsCircleListApi"}};
        for (Object[] e : entries) {
            header.findViewById((Integer) e[0]).performClick();
            Intent intent = next(board);
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            assertEquals(e[2], intent.getStringExtra("method"));
        }
        // Position 1 is the first activity, and tapping it opens the activity detail.
        item(rv, 1).performClick();
        Intent activity = next(board);
        assertEquals(HDActivity.class.getName(), activity.getComponent().getClassName());
    }

    @Test
    public void createActivityOffersOnlyTheOrganisationsTheUserRuns() throws Exception {
        enter(SUN);
        // The same form intent is opened for two users; the screen fills its private stlists with
        // the organisations that user runs.
        Intent create = new Intent(ctx, CreadSTActivity.class).putExtra("name", "发起活动").putExtra("method", "OrganizationActivityAddApi")
                .putExtra("uid", SUN).putExtra("orgId", "181").putExtra("orgName", "阳光合唱团");
        final Activity form = open(create);
        // The founder runs two organisations; a user who runs none gets a single placeholder entry
        // instead of an empty list.
        until(() -> ((List<?>) field(form, "stlists")).size() == 2);
        assertEquals(Arrays.asList("阳光合唱团", "阳光读书角"), field(form, "stlists"));

        enter(ZHOU);
        final Activity refused = open(create);
        until(() -> ((List<?>) field(refused, "stlists")).size() == 1);
        assertEquals(Arrays.asList("暂无有权限团体"), field(refused, "stlists"));
    }
}
