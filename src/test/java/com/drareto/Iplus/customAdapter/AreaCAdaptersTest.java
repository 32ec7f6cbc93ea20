/*
 * Tests that each listed adapter, given a backend reply parsed by the matching ParseDataUtil
 * method, shows an expected value in a bound row. Most tests hand the parsed list to the adapter,
 * bind a row through AdapterRows.bind, and search that row's text with shows. A few go further:
 * they drive a RecyclerView holder or a laid-out list by hand to check recycled rows and chip
 * selection. One test counts DataSetObserver refreshes while ticking skills in an
 * ExpandableListView. All tests share one activity context and one ParseDataUtil instance, both
 * created per test instance.
 */
package com.drareto.Iplus.customAdapter;

import static com.drareto.Iplus.customAdapter.AdapterRows.bind;
import static com.drareto.Iplus.customAdapter.AdapterRows.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.util.ParseDataUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** Area C adapters bind a backend reply, parsed as their screens parse it, into their rows. */
@RunWith(RobolectricTestRunner.class)
public class AreaCAdaptersTest {

    // Several adapters cast their context to Activity, as their screens pass one.
    private final Context context = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Held for the parse methods called on an instance (parseMYDiss, parseCFCNML, parseBsYY,
     * parseOffice); the other parse methods are called statically on ParseDataUtil.
     */
    private final ParseDataUtil parser = ParseDataUtil.getInstance();

    /** True when some TextView in the row shows text containing the given value. */
    private static boolean shows(View view, String value) {
        // Matches a substring, not the whole text, so a TextView holding a longer string that
        // contains the value also passes.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(value)) {
            return true;
        }
        // Searches depth-first through every child and stops at the first match, so the value may
        // sit in any nested TextView of the row.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), value)) {
                    return true;
                }
            }
        }
        // Reached for views that are neither TextViews nor groups, such as image views, and for
        // groups where no descendant matched.
        return false;
    }

    /**
     * One organisation reply is parsed three times, so each of the three list adapters gets its
     * own list, and each bound row must show the organisation name.
     */
    @Test
    public void organisationListsShowNames() throws Exception {
        JSONObject org = reply("[{\"id\":\"7\",\"orgName\":\"夕阳红合唱团\",\"orgTerritory\":\"文体\",\"address\":\"幸福路1号\","
                + "\"praiseCount\":\"3\",\"menbersCount\":\"12\",\"clickNum\":\"40\",\"praiseStatus\":\"0\",\"logo\":\"\"}]");
        SQSTListRecyAdapter all = new SQSTListRecyAdapter(context);
        all.setList(ParseDataUtil.parseSQST(org));
        assertTrue(shows(bind(context, all), "夕阳红合唱团"));
        SQSTMyRecyAdapter mine = new SQSTMyRecyAdapter(context, "GetOrganizationListApi");
        mine.setList(ParseDataUtil.parseSQST(org));
        assertTrue(shows(bind(context, mine), "夕阳红合唱团"));
        SQSTRecyAdapter member = new SQSTRecyAdapter(context);
        member.setList(ParseDataUtil.parseSQST(org));
        assertTrue(shows(bind(context, member), "夕阳红合唱团"));
    }

    @Test
    public void activityListsShowTitles() throws Exception {
        String hd = "[{\"id\":\"5\",\"orgId\":\"7\",\"title\":\"重阳登山\",\"type\":\"线下活动\",\"property\":\"免费\","
                + "\"activityTime\":\"10-09 08:00\",\"address\":\"北山\",\"progress\":\"1\",\"status\":\"1\",\"praiseCount\":\"2\","
                + "\"praiseStatus\":\"0\",\"clickNum\":\"9\",\"newJoinNum\":\"0\",\"imgUrl\":\"\",\"isWriteBriefing\":\"0\"}]";
        // The two leading int arguments are passed as the activity list's screen passes them; the
        // test checks only that the title reaches the row.
        STHDListRecyAdapter all = new STHDListRecyAdapter(0, -1, context, "GetOrganizationActivityListApi");
        all.setSTHDList(ParseDataUtil.parseSTHD(reply(hd)));
        assertTrue(shows(bind(context, all), "重阳登山"));
        STHDRecyAdapter mine = new STHDRecyAdapter(context, "GetOrganizationActivityListApi");
        mine.setSTHDList(ParseDataUtil.parseSTHD(reply(hd)));
        assertTrue(shows(bind(context, mine), "重阳登山"));
        GyhdfwRecyAdapter home = new GyhdfwRecyAdapter(context);
        home.setList(ParseDataUtil.parseSTHD(reply(hd)));
        assertTrue(shows(bind(context, home), "重阳登山"));
        // The management adapter is bound through the three-argument bind with 1, unlike the other
        // three adapters in this test.
        SWSTHDMangRecyAdapter manage = new SWSTHDMangRecyAdapter(context);
        manage.setSTHDList(ParseDataUtil.parseSTHD(reply(hd)));
        assertTrue(shows(bind(context, manage, 1), "重阳登山"));
    }

    /**
     * Briefing, publicity, discussion and proposal rows each must show the title or issue field of
     * their one-item reply.
     */
    @Test
    public void briefingsPublicityAndDiscussionsShowTitles() throws Exception {
        String dt = "[{\"id\":\"3\",\"orgId\":\"7\",\"orgName\":\"夕阳红合唱团\",\"title\":\"登山简报\",\"content\":\"圆满结束\","
                + "\"addTime\":\"2024-10-10\",\"imgUrl\":\"\",\"praiseCount\":\"1\",\"praiseStatus\":\"0\",\"clickNum\":\"5\",\"status\":\"1\"}]";
        DTListRecyAdapter briefings = new DTListRecyAdapter(context);
        briefings.setStdtList(ParseDataUtil.parseSTDT(reply(dt)));
        assertTrue(shows(bind(context, briefings), "登山简报"));
        STDTAdapter orgBriefings = new STDTAdapter(context);
        orgBriefings.setList(ParseDataUtil.parseSTDT(reply(dt)));
        assertTrue(shows(bind(context, orgBriefings), "登山简报"));
        GSRecyAdapter publicity = new GSRecyAdapter(context, "0");
        // The briefing JSON is reused with only its title replaced, so parseSTGS reads the same
        // field names as parseSTDT and the row must show the replaced title.
        publicity.setStdtList(ParseDataUtil.parseSTGS(reply(dt.replace("登山简报", "经费公示"))));
        assertTrue(shows(bind(context, publicity), "经费公示"));
        STYSAdapter discussions = new STYSAdapter(context);
        discussions.setList(ParseDataUtil.parseSTYS(reply("[{\"id\":\"4\",\"issue\":\"活动室开放时间\",\"endType\":\"0\","
                + "\"addTime\":\"2024-10-01\",\"imgUrl\":\"\"}]")));
        assertTrue(shows(bind(context, discussions), "活动室开放时间"));
        WDTSAdapter proposals = new WDTSAdapter(context);
        proposals.setList(ParseDataUtil.parseWDYS(reply("[{\"id\":\"6\",\"issue\":\"增设座椅\",\"content\":\"广场缺座椅\","
                + "\"status\":\"0\",\"auditStatus\":\"0\",\"isPublish\":\"0\",\"addTime\":\"2024-10-02\"}]")));
        assertTrue(shows(bind(context, proposals), "增设座椅"));
    }

    /**
     * Member rows come from parseSTCY, and sign-up rows come from parseBMRY, whose reply carries
     * an addTime and no orgId.
     */
    @Test
    public void memberAndParticipantListsShowNames() throws Exception {
        JSONObject cy = reply("[{\"id\":\"8\",\"orgId\":\"7\",\"uid\":\"u8\",\"userName\":\"张阿姨\",\"username\":\"张阿姨\","
                + "\"phone\":\"13800001234\",\"headImg\":\"\",\"sex\":\"女\",\"type\":\"成员\",\"status\":\"0\",\"timeLength\":\"20\","
                + "\"activityCount\":\"3\",\"integral\":\"20\",\"identity\":\"\",\"specialty\":\"唱歌\"}]");
        List<STCY> members = ParseDataUtil.parseSTCY(cy);
        MenberdAdapter grid = new MenberdAdapter(context);
        // The grid is set with an extra 1, and its row is checked for the member's type value
        // rather than the user name.
        grid.setList(members, 1);
        assertTrue(shows(bind(context, grid), "成员"));
        STDSCYRecyAdapter pending = new STDSCYRecyAdapter(context);
        pending.setStcyList(members);
        assertTrue(shows(bind(context, pending), "张阿姨"));
        ZSGRecyAdapter cards = new ZSGRecyAdapter(context, "1");
        cards.setCYList(members);
        assertTrue(shows(bind(context, cards), "张阿姨"));
        String bm = "[{\"id\":\"9\",\"uid\":\"u9\",\"username\":\"李大爷\",\"userName\":\"李大爷\",\"phone\":\"13800005678\","
                + "\"type\":\"志愿者\",\"status\":\"1\",\"addTime\":\"2024-10-03\",\"headImg\":\"\",\"activityCount\":\"2\",\"identity\":\"\"}]";
        BMMenberdAdapter strip = new BMMenberdAdapter(context);
        strip.setList(ParseDataUtil.parseBMRY(reply(bm)));
        assertTrue(shows(bind(context, strip), "李大爷"));
        BMMenberdListAdapter participants = new BMMenberdListAdapter(context);
        participants.setList(ParseDataUtil.parseBMRY(reply(bm)));
        assertTrue(shows(bind(context, participants), "李大爷"));
    }

    /**
     * A member whose phone is the empty string must still show its user name on the card.
     */
    @Test
    public void memberCardWithoutPhoneShowsName() throws Exception {
        ZSGRecyAdapter cards = new ZSGRecyAdapter(context, "1");
        cards.setCYList(ParseDataUtil.parseSTCY(reply("[{\"id\":\"9\",\"orgId\":\"7\",\"uid\":\"u9\",\"userName\":\"李大爷\","
                + "\"username\":\"李大爷\",\"phone\":\"\",\"headImg\":\"\",\"type\":\"成员\",\"status\":\"1\",\"identity\":\"\"}]")));
        assertTrue(shows(bind(context, cards), "李大爷"));
    }

    @Test
    public void commentsAndEvaluationsShowTheirText() throws Exception {
        JSONObject diss = reply("[{\"id\":\"1\",\"pId\":\"3\",\"uid\":\"u1\",\"userName\":\"王五\",\"content\":\"办得真好\","
                + "\"headImg\":\"\",\"addTime\":\"2024-10-11\",\"identity\":\"\"}]");
        // Comments parsed by parseDiss feed both a comment adapter and a management adapter, and
        // both rows must contain the comment content.
        DissRecyAdapter comments = new DissRecyAdapter(0, context);
        comments.setList(ParseDataUtil.parseDiss(diss));
        assertTrue(shows(bind(context, comments), "办得真好"));
        PLRecyAdapter all = new PLRecyAdapter(context, "GetCommentManagementListApi");
        all.setDissList(ParseDataUtil.parseDiss(diss));
        assertTrue(shows(bind(context, all), "办得真好"));
        HDDissRecyAdapter evaluations = new HDDissRecyAdapter(0, context);
        evaluations.setList(ParseDataUtil.parseHDDiss(reply("[{\"id\":\"2\",\"userName\":\"赵六\",\"headImg\":\"\",\"grade\":\"4\","
                + "\"suggest\":\"组织有序\",\"addTime\":\"2024-10-12\",\"identity\":\"\"}]")));
        assertTrue(shows(bind(context, evaluations), "组织有序"));
        MYDissRecyAdapter mine = new MYDissRecyAdapter(context);
        // The user's own comments are checked by the post title they point at, not by the comment
        // content.
        mine.setDissList(parser.parseMYDiss(reply("[{\"id\":\"3\",\"title\":\"登山简报\",\"userName\":\"王五\",\"content\":\"点赞\","
                + "\"status\":\"1\",\"imgUrl\":\"\",\"headImg\":\"\",\"addTime\":\"2024-10-13\",\"identity\":\"\"}]")));
        assertTrue(shows(bind(context, mine), "登山简报"));
    }

    @Test
    public void albumsShowCaptionsAndCounters() throws Exception {
        JSONObject xc = reply("[{\"id\":\"1\",\"orgId\":\"7\",\"imgUrl\":\"\",\"status\":\"1\",\"content\":\"合影留念\"}]");
        STImgAdapter grid = new STImgAdapter(context);
        grid.setList(ParseDataUtil.parseSTXC(xc));
        // The grid row is only required to contain the dyimg view, since its reply has no caption
        // text to look for.
        assertTrue(bind(context, grid).findViewById(com.drareto.Iplus.R.id.dyimg) != null);
        STXCShowImgAdapter pager = new STXCShowImgAdapter(context);
        pager.setStdtList(ParseDataUtil.parseSTXC(xc));
        assertTrue(shows(bind(context, pager), "合影留念"));
        // Built directly rather than through reply, because parseHDPhoto reads a code and a detail
        // array; two photos give a list size of 2.
        JSONObject photos = new JSONObject("{\"code\":\"200\",\"detail\":[{\"id\":\"1\",\"imgUrl\":\"\",\"content\":\"\"},"
                + "{\"id\":\"2\",\"imgUrl\":\"\",\"content\":\"\"}]}");
        HDPhotoBigAdapter big = new HDPhotoBigAdapter(context);
        big.setStdtList(ParseDataUtil.parseHDPhoto(photos));
        // With two photos and the argument 1, the counter must read 2/2. Because shows matches
        // substrings, any text containing 2/2 passes.
        assertTrue(shows(bind(context, big, 1), "2/2"));
        HDPhotoAdapter strip = new HDPhotoAdapter(context);
        strip.setStdtList(ParseDataUtil.parseHDPhoto(photos));
        assertTrue(bind(context, strip).findViewById(com.drareto.Iplus.R.id.dyimg) != null);
        HDPhotoListsAdapter album = new HDPhotoListsAdapter(context);
        album.setList(ParseDataUtil.parseHDPhoto(photos));
        assertTrue(bind(context, album).findViewById(com.drareto.Iplus.R.id.dyimg) != null);
        FunShowImgAdapter postImages = new FunShowImgAdapter(context);
        // Post images are plain strings: three entries with the argument 2 must show 3/3.
        postImages.setStdtList(Arrays.asList("a", "b", "c"));
        assertTrue(shows(bind(context, postImages, 2), "3/3"));
    }

    @Test
    public void friendsCirclePostsAndNoticesShowContent() throws Exception {
        // The post's uid matches the user id given to the adapter; canDelete is 1 and both the
        // comment and praise lists are empty.
        FunShowOneAdapter posts = new FunShowOneAdapter(context, 100, "u1");
        posts.setList(ParseDataUtil.parseFunShow(reply("[{\"id\":\"1\",\"uid\":\"u1\",\"userName\":\"王五\",\"headImg\":\"\","
                + "\"content\":\"今天天气不错\",\"imgUrl\":\"\",\"address\":\"\",\"topic\":\"\",\"praiseCount\":\"0\",\"praiseStatus\":\"0\","
                + "\"addTime\":\"2024-10-14\",\"canDelete\":\"1\",\"identity\":\"\",\"authentication\":\"0\",\"commentList\":[],\"praiseList\":[]}]")));
        assertTrue(shows(bind(context, posts), "今天天气不错"));
        FunShowDissAdapter notices = new FunShowDissAdapter(context);
        // Notices are checked by the sender's name, though the reply also carries both the
        // original post text and the reply text.
        notices.setList(parser.parseCFCNML(reply("[{\"id\":\"2\",\"uid\":\"u2\",\"userName\":\"赵六\",\"headImg\":\"\",\"lookStatus\":\"0\","
                + "\"type\":\"1\",\"pContent\":\"今天天气不错\",\"content\":\"同感\",\"addTime\":\"2024-10-15\",\"identity\":\"\"}]")));
        assertTrue(shows(bind(context, notices), "赵六"));
    }

    @Test
    public void personalRecordsShowTheirEntries() throws Exception {
        BSYYAdapter appointments = new BSYYAdapter(context);
        appointments.setList(parser.parseBsYY(reply("[{\"id\":\"1\",\"title\":\"社保办理\",\"typeImgUrl\":\"\",\"useDate\":\"2024-10-20\","
                + "\"useTime\":\"上午\",\"status\":\"0\",\"deptName\":\"幸福社区\",\"addTime\":\"2024-10-16\"}]")));
        assertTrue(shows(bind(context, appointments), "社保办理"));
        FeedBackRecyAdapter feedback = new FeedBackRecyAdapter(context, "GetIPlusUserFeedbackLog");
        // The tag field is the four-letter string null, not a JSON null, and the row must still
        // show the content.
        feedback.setFeedback(ParseDataUtil.parseFeedBack(reply("[{\"id\":\"1\",\"parentLevelName\":\"功能\",\"sublevelName\":\"活动\","
                + "\"tag\":\"null\",\"headImg\":\"\",\"userName\":\"王五\",\"content\":\"希望增加提醒\",\"imgUrl\":\"\",\"status\":\"0\","
                + "\"addTime\":\"2024-10-17\",\"identity\":\"\"}]")));
        assertTrue(shows(bind(context, feedback), "希望增加提醒"));
        GYSCRecyAdapter points = new GYSCRecyAdapter(context);
        points.setGyscList(ParseDataUtil.parseGYSC(reply("[{\"id\":\"1\",\"project\":\"重阳登山\",\"integral\":\"+5\","
                + "\"addTime\":\"2024-10-18\",\"deptName\":\"幸福社区\"}]")));
        assertTrue(shows(bind(context, points, 1), "重阳登山"));
        LyRecyAdapter messages = new LyRecyAdapter(context, "GetSocialWorkerLeaveMsgList");
        // The parsed messages are passed with an extra 1, and the row must show the message
        // content.
        messages.setSGtList(ParseDataUtil.parseSGMESS(reply("[{\"id\":\"1\",\"uid\":\"u1\",\"userName\":\"王五\",\"content\":\"请问何时开课\","
                + "\"sWName\":\"刘社工\",\"status\":\"0\",\"imgUrl\":\"\",\"addTime\":\"2024-10-19\",\"userHeadImg\":\"\",\"identity\":\"\"}]")), 1);
        assertTrue(shows(bind(context, messages), "请问何时开课"));
        // The same card adapter as the member cards, built with 0 and filled through setSGtList,
        // must show the worker's user name.
        ZSGRecyAdapter workers = new ZSGRecyAdapter(context, "0");
        workers.setSGtList(ParseDataUtil.parseSG(reply("[{\"id\":\"1\",\"phone\":\"13800009999\",\"headImg\":\"\",\"username\":\"刘社工\","
                + "\"sex\":\"男\",\"territory\":\"养老服务\",\"institutions\":\"幸福社工站\",\"isPartyMember\":\"1\"}]")));
        assertTrue(shows(bind(context, workers), "刘社工"));
        // Built with null as its first argument and the shared default EventBus; the favourite row
        // must show its title.
        ListAdapter favourites = new ListAdapter(null, EventBus.getDefault(), context);
        favourites.setmItems(ParseDataUtil.parseUserSC(reply("[{\"id\":\"1\",\"modilarId\":\"1005\",\"pId\":\"5\",\"title\":\"重阳登山\","
                + "\"imgUrl\":\"\",\"activityTime\":\"10-09\",\"address\":\"北山\",\"property\":\"免费\",\"status\":\"1\"}]")));
        assertTrue(shows(bind(context, favourites), "重阳登山"));
    }

    @Test
    public void filtersGuidesAndSessionsShowTheirNames() throws Exception {
        FWDXAdapter chips = new FWDXAdapter(EventBus.getDefault(), context);
        chips.setmItems(ParseDataUtil.parseFWDX(reply("[{\"id\":\"1\",\"type\":\"老年人\"}]")));
        assertTrue(shows(bind(context, chips), "老年人"));
        JSONObject ly = reply("[{\"id\":\"2\",\"type\":\"文体\",\"deptId\":\"1\"}]");
        FwlyAdapter guideTypes = new FwlyAdapter(context);
        guideTypes.setList(ParseDataUtil.parseSTLY(ly));
        assertTrue(shows(bind(context, guideTypes, 1), "文体"));
        FwlysAdapter territories = new FwlysAdapter(context);
        territories.setList(ParseDataUtil.parseSTLY(ly));
        assertTrue(shows(bind(context, territories, 1), "文体"));
        FWLYONEAdapter categories = new FWLYONEAdapter(context);
        // A category with an empty subList and canUnfold 0 must still show its name.
        categories.setList(ParseDataUtil.parseZZFL(reply("[{\"number\":\"1\",\"name\":\"志愿服务\",\"canUnfold\":\"0\",\"subList\":[]}]")));
        assertTrue(shows(bind(context, categories), "志愿服务"));
        ComunitLawGuidAdapter guide = new ComunitLawGuidAdapter(context);
        guide.setList(parser.parseOffice(reply("[{\"id\":\"1\",\"title\":\"居住证办理\",\"addTime\":\"2024-10-01\",\"deptId\":\"1\",\"imgUrl\":\"\"}]")));
        assertTrue(shows(bind(context, guide), "居住证办理"));
        ExpandableListView skills = new ExpandableListView(context);
        BecomeVolunteersAdapter skillAdapter = new BecomeVolunteersAdapter("您的特长　",
                ParseDataUtil.parseVolType(reply("[{\"id\":\"1\",\"type\":\"摄影\"}]"), context), skills, context);
        // The child view is requested directly with no view to reuse, for group 0, child 0, marked
        // as the last child.
        assertTrue(shows(skillAdapter.getChildView(0, 0, true, null, skills), "摄影"));
        HDModelAdapter sessions = new HDModelAdapter(context);
        // parseHdModel reads a data array rather than the reply shape, and the session row must
        // show the start time exactly as sent.
        sessions.setList(ParseDataUtil.parseHdModel(new JSONObject("{\"data\":[{\"id\":\"1\",\"activityStartTime\":\"2024-10-20 08:00\","
                + "\"activityEndTime\":\"2024-10-20 11:00\",\"volunteersNum\":\"0\",\"peopleNum\":\"20\"}]}")));
        assertTrue(shows(bind(context, sessions), "2024-10-20 08:00"));
    }

    /**
     * One holder is bound to three favourites in turn. Each bind must overwrite whatever the
     * previous row left in the shared views.
     */
    @Test
    public void favouriteRowsRecycledShowTheirOwnStatusAndCounts() throws Exception {
        ListAdapter favourites = new ListAdapter(null, EventBus.getDefault(), context);
        favourites.setmItems(ParseDataUtil.parseUserSC(reply("[{\"id\":\"1\",\"modilarId\":\"1005\",\"pId\":\"5\",\"title\":\"重阳登山\","
                + "\"imgUrl\":\"\",\"endType\":\"1\",\"peopleNum\":\"0\",\"volunteersNum\":\"0\",\"joinStatus\":\"0\"},"
                + "{\"id\":\"2\",\"modilarId\":\"1005\",\"pId\":\"10\",\"title\":\"太极扇入门班\",\"imgUrl\":\"\",\"endType\":\"0\","
                + "\"peopleNum\":\"3\",\"volunteersNum\":\"1\",\"joinStatus\":\"0\"},"
                + "{\"id\":\"3\",\"modilarId\":\"1006\",\"title\":\"社区简报\",\"logo\":\"\",\"commentCount\":\"4\",\"praiseCount\":\"9\"}]")));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // A single holder created for view type 0 stands in for a recycled row.
        ListAdapter.ItemViewHolder holder = favourites.onCreateViewHolder(list, 0);
        favourites.onBindViewHolder(holder, 0);
        // Row 0 is an activity with endType 1, and its status view must show the ended label with
        // its spaced characters.
        assertEquals("已 结 束", holder.hdzt.getText().toString());
        // the same row recycled for an open activity with sign-ups that the user has not joined
        favourites.onBindViewHolder(holder, 1);
        // Row 1 has endType 0, three sign-ups, one volunteer and joinStatus 0, so the ended label
        // and background from row 0 must both be cleared.
        assertEquals("", holder.hdzt.getText().toString());
        assertNull(holder.hdzt.getBackground());
        // a briefing: its comments and its likes
        favourites.onBindViewHolder(holder, 2);
        // Row 2 is a briefing (modilarId 1006). Its comment count 4 goes to dtpl and its praise
        // count 9 goes to zzlx, views that activity rows use for other values.
        assertEquals("4", holder.dtpl.getText().toString());
        assertEquals("9", holder.zzlx.getText().toString());
    }

    @Test
    public void chipsKeepTheirSelectionWhenMovedOrDismissed() throws Exception {
        // A private EventBus, so anything the chips post reaches no subscriber on the default bus.
        FWDXAdapter chips = new FWDXAdapter(new EventBus(), context);
        chips.setmItems(ParseDataUtil.parseFWDX(reply("[{\"id\":\"1\",\"type\":\"老年人\"},{\"id\":\"2\",\"type\":\"儿童\"},"
                + "{\"id\":\"3\",\"type\":\"残疾人\"}]")));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(chips);
        // Exact measure and layout make the RecyclerView create and bind its holders; without a
        // layout pass, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The third chip's view is kept before the list is reordered, so it can be tapped after
        // the move and dismissal.
        View disabled = list.findViewHolderForAdapterPosition(2).itemView;
        // Tapping the first chip selects it, so the selection string becomes a single #-prefixed
        // type.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Moving and then dismissing rows must leave the selection string as it was.
        chips.onItemMove(0, 1);
        assertEquals("#老年人", chips.getmItems());
        chips.onItemDismiss(0);
        assertEquals("#老年人", chips.getmItems());
        // the rows are not bound again after a move or dismissal: a tap toggles the chip its row shows
        disabled.performClick();
        // The kept view, tapped after the move and dismissal, adds its own chip's type. This gives
        // two #-prefixed types in the map, which now holds two entries.
        assertEquals("#老年人#残疾人", chips.getmItems());
        assertEquals(2, chips.getMap().size());
    }

    @Test
    public void skillPickerRowsAskForNoRefreshAndAFourthSkillStaysUnticked() throws Exception {
        ExpandableListView skills = new ExpandableListView(context);
        BecomeVolunteersAdapter skillAdapter = new BecomeVolunteersAdapter("您的特长　", ParseDataUtil.parseVolType(reply(
                "[{\"id\":\"1\",\"type\":\"摄影\"},{\"id\":\"2\",\"type\":\"书法\"},{\"id\":\"3\",\"type\":\"舞蹈\"},"
                + "{\"id\":\"4\",\"type\":\"厨艺\"}]"), context), skills, context);
        // An empty listener is installed; the test observes only refresh counts and checkbox
        // state.
        skillAdapter.setItemsListener(new BecomeVolunteersAdapter.BecomcolItemsListener() {
            @Override
            public void ItemsListener(int position, String mess, String predata) {
            }
        });
        skills.setAdapter(skillAdapter);
        // A one-element array lets the anonymous observer increment a count that the loop reads.
        final int[] refreshes = {0};
        skillAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        CheckBox box = null;
        // Four children of group 0 are fetched and tapped in turn, and only the last is flagged as
        // the last child.
        for (int i = 0; i < 4; i++) {
            // box is overwritten on each pass, so after the loop it holds the fourth skill's
            // checkbox.
            box = (CheckBox) skillAdapter.getChildView(0, i, i == 3, null, skills).findViewById(com.drareto.Iplus.R.id.id_checkbox);
            // a refresh makes the list bind its rows again, which asked for another refresh
            assertEquals(0, refreshes[0]);
            box.performClick();
        }
        // After three skills are ticked, tapping the fourth must leave its box unchecked.
        assertFalse(box.isChecked());
    }
}
