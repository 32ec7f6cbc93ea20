/*
 * Drives each variant of CreadSTActivity the way the app's screens open it: with the same extras,
 * through its own widgets, pickers and dialogs. Each test then reads the result from the
 * replacement backend's store (server.store()) and from the form's success dialog, toasts and
 * "sxst" broadcasts. logIn, open, click, type, text, field, until and idle come from JobsTest. The
 * private helpers here build intents, fill the shared activity fields, choose from CustomSpinner
 * popups, pick dates, pick and crop images, and read a dashboard's titles. Most tests log in as
 * ADMIN first, because the form and the stored rows take the uid from the session. The last group
 * checks the form's own validation, a server refusal, and that the club spinner is not overwritten
 * when the keyword list arrives.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.drareto.Iplus.customAdapter.CustomSpinner;
import com.drareto.Iplus.model.STHD;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The twelve forms of CreadSTActivity, each opened with the extras its caller passes, filled,
 * sent to the replacement backend and stored where the lists read; then the forms' own checks.
 */
public class CreadSTFormsTest extends JobsTest {

    /** 张晓明：管理银发志愿服务队（2）和书画协会（5） */
    private static final String ADMIN = "16010100001";

    // ---------------- 团体 ----------------

    @Test
    public void createOrganisationFromMyOrganisations() throws Exception {
        // The create button of "我的组织" starts the form itself, so the test opens whatever intent
        // the list started instead of building one.
        logIn(ADMIN);
        Activity mine = open(intent(YLQListActivity.class, "name", "我的组织", "method", "GetUserOrganizationList"));
        click(mine, R.id.creat);
        Activity a = open(next(mine));
        assertEquals("创建团体", text(a, R.id.toolbar_title));
        // The territory spinner is empty until the keyword list loads into splist, and choosing
        // before then would pick from nothing.
        until(() -> ((List<?>) field(a, "splist")).size() > 0);
        // The text of the first territory is kept and compared later with orgTerritory, so the
        // test does not depend on what the seed data holds.
        String territory = choose(a, "cuspinnr", 0);
        type(a, R.id.stname, "社区合唱团");
        type(a, R.id.stmd, "以歌会友");
        type(a, R.id.stlxr, "张晓明");
        type(a, R.id.stlxrId, "11010519491231002X");
        type(a, R.id.stadress, "幸福小区1栋");
        type(a, R.id.stjs, "每周六下午排练。");
        // Each image slot uploads on its own, and pickImage waits until the named field holds the
        // upload address before the next pick starts.
        String logo = pickImage(a, R.id.stlogo, "logofile");
        String poster = pickImage(a, R.id.stzj, "zjfile");
        String idFront = pickImage(a, R.id.sfzzm, "sfzzfile");
        click(a, R.id.cjst);
        // Success is shown in the form's own dialog (ts_exitmain) and not as a toast, so the wait
        // is on that view becoming visible.
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("团体“社区合唱团”创建成功", text(a, R.id.tsmess));
        Map<String, String> o = server.store().find("organizations", "orgName", "社区合唱团");
        assertEquals(ADMIN, o.get("orgUid"));
        assertEquals(DEPT, o.get("deptId"));
        assertEquals("1", o.get("status"));
        assertEquals(territory, o.get("orgTerritory"));
        assertEquals(logo, o.get("logo"));
        assertEquals(poster, o.get("bgImgUrl"));
        assertEquals(idFront, o.get("IdCardFront"));
        // No phone is typed; the form sends the contact phone it fills in itself, the same number
        // the edit test reads from stphone.
        assertEquals("13800000001", o.get("contactPhone"));
        click(a, R.id.tssure);
        assertTrue(a.isFinishing());
    }

    @Test
    public void editOrganisationFromDashboard() throws Exception {
        logIn(ADMIN);
        // The dashboard passes uid, id and method only; the form loads the rest of the
        // organisation from the server before any field can be typed.
        Activity a = form("name", "编辑团体", "uid", ADMIN, "id", "2", "method", "OrganizationOfCreatEditApi");
        // Typing before the loaded name arrives would be overwritten by the load, so the test
        // waits for the stored name to appear in stname.
        until(() -> orgName("2").equals(text(a, R.id.stname)));
        until(() -> ((List<?>) field(a, "splist")).size() > 0);
        assertEquals("13800000001", text(a, R.id.stphone));
        type(a, R.id.stname, "银发志愿服务总队");
        type(a, R.id.stmd, "老有所依");
        click(a, R.id.cjst);
        until(a::isFinishing);
        Map<String, String> o = server.store().find("organizations", "id", "2");
        assertEquals("银发志愿服务总队", o.get("orgName"));
        assertEquals("老有所依", o.get("orgPurpose"));
        // The territory spinner was not touched, so the stored territory is sent back unchanged.
        assertEquals("为老服务", o.get("orgTerritory"));
        // Edits finish the form and report with a toast, unlike creates, which show the dialog.
        until(() -> "团体信息已保存".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------- 活动 ----------------

    @Test
    public void createSingleActivityWithImageAndPickedLocation() throws Exception {
        logIn(ADMIN);
        // the organiser's dashboard, which the form's broadcast (4104) refreshes
        Activity board = open(intent(OrgManageActivity.class, "id", "2", "name", orgName("2"), "orgUid", ADMIN, "method", "GetActivityList"));
        // Seeing a seeded activity first shows the dashboard has loaded, so the later appearance
        // of the new title can only come from the form's refresh.
        until(() -> dashboard(board).contains("周末义诊进社区"));
        Activity a = activityForm();
        // In the activity form, cuspinnr lists the clubs the user manages, and its first entry is
        // organisation 2, the one the form was opened for.
        assertEquals(orgName("2"), choose(a, "cuspinnr", 0));
        fillActivity(a, "社区健步走");
        type(a, R.id.peopleNum, "30");
        type(a, R.id.timeLength, "2");
        String img = pickImage(a, R.id.hdimg, "hdfile");
        // the address picked in ChangLocActivity (the address search stand-in finds the configured place)
        locate("26.5790", "106.7150", "和谐家园广场");
        click(a, R.id.xzdz);
        // The address button starts ChangLocActivity for a result with request code 21, and that
        // code is what routes the reply back to the address field.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(21, pick.requestCode);
        Activity loc = open(pick.intent);
        type(loc, R.id.loc_edit, "和谐家园广场");
        click(loc, R.id.loc_search);
        click(loc, R.id.loc_sure);
        // The location screen's result intent is handed back to the form by hand, as the system
        // would on return.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(loc).getResultIntent());
        assertEquals("和谐家园广场", text(a, R.id.hdadress));
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("活动“社区健步走”发布成功", text(a, R.id.tsmess));
        List<Map<String, String>> rows = server.store().where("activities", "title", "社区健步走");
        // where can return several rows with this title, and the test reads the last one.
        Map<String, String> row = rows.get(rows.size() - 1);
        assertEquals("2", row.get("orgId"));
        assertEquals("单场活动", row.get("category"));
        assertEquals("1", row.get("status"));
        assertEquals("和谐家园广场", row.get("address"));
        // The picked latitude 26.5790 is stored as 26.579, so the value goes through a numeric
        // form that drops the trailing zero.
        assertEquals("26.579", row.get("latitude"));
        assertEquals("30", row.get("peopleNum"));
        assertEquals(img, row.get("imgUrl"));
        // The new title shows on the dashboard opened earlier only if the form's broadcast made
        // the dashboard reload.
        until(() -> dashboard(board).contains("社区健步走"));
    }

    @Test
    public void createSeriesActivityWithVideo() throws Exception {
        Activity a = activityForm();
        choose(a, "cuspinnr", 0);
        // Choosing the second activity type switches to a series, and the session list (xl_rec)
        // appears only then.
        assertEquals("系列化活动", choose(a, "hdtypec", 1));
        assertTrue(a.findViewById(R.id.xl_rec).isShown());
        type(a, R.id.peopleNum, "20");
        type(a, R.id.timeLength, "2");
        // Each addmess press turns the current number fields into a session in hdlist; the second
        // session sets 25 people, 3 volunteers and 3 hours.
        click(a, R.id.addmess);
        type(a, R.id.peopleNum, "25");
        type(a, R.id.volunteersNum, "3");
        type(a, R.id.timeLength, "3");
        click(a, R.id.addmess);
        assertEquals(2, ((List<?>) field(a, "hdlist")).size());
        fillActivity(a, "书法系列课");
        // a video from the picker (a device): uploaded, then its first frame as the poster
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[2048]);
        out.close();
        // The file holds 2048 zero bytes and is not a real video; the frame registered for its
        // path is what the form gets when it extracts a poster frame.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 30000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.hdimg);
        // The third sheet entry is the video picker, which starts ACTION_GET_CONTENT instead of
        // the gallery's ACTION_PICK.
        sheetItem(2);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setDataAndType(Uri.fromFile(video), "video/mp4"));
        // The video upload fills vediourl and the extracted frame's upload fills hdfile; both must
        // finish before submitting or one address would be sent empty.
        until(() -> !"".equals(field(a, "vediourl")) && !"".equals(field(a, "hdfile")));
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        Map<String, String> row = server.store().find("activities", "title", "书法系列课");
        assertEquals("系列化活动", row.get("category"));
        assertTrue(row.get("video").endsWith("lesson.mp4"));
        assertTrue(row.get("imgUrl").startsWith(server.url() + "upload/"));
        List<Map<String, String>> sessions = server.store().where("activitysessions", "activityId", row.get("id"));
        assertEquals(2, sessions.size());
        // Index 1 is the second session added, the only one given a volunteer count.
        assertEquals("25", sessions.get(1).get("peopleNum"));
        assertEquals("3", sessions.get(1).get("volunteersNum"));
    }

    @Test
    public void seriesSessionEditedWithNoVolunteerCount() throws Exception {
        Activity a = activityForm();
        choose(a, "cuspinnr", 0);
        assertEquals("系列化活动", choose(a, "hdtypec", 1));
        type(a, R.id.peopleNum, "20");
        type(a, R.id.volunteersNum, "3");
        type(a, R.id.timeLength, "2");
        click(a, R.id.addmess);
        // the session tapped in the list, its volunteer count cleared
        ((CreadSTActivity) a).onItemClick(0, "0");
        type(a, R.id.volunteersNum, "");
        type(a, R.id.peopleNum, "30");
        click(a, R.id.editmess);
        List<com.drareto.Iplus.model.HDModel> sessions = (List<com.drareto.Iplus.model.HDModel>) field(a, "hdlist");
        assertEquals("30", sessions.get(0).getNumber());
        // A cleared volunteer field is saved as 0 and not rejected, while the people count is
        // replaced by the new 30.
        assertEquals(0, sessions.get(0).getVolnum());
    }

    @Test
    public void editActivityFromDashboard() throws Exception {
        logIn(ADMIN);
        // Extras may come in any order; the intent helper only pairs each key with the value that
        // follows it.
        Activity a = form("name", "编辑活动", "uid", ADMIN, "method", "OrganizationActivityEditApi", "id", "2");
        until(() -> "周末义诊进社区".equals(text(a, R.id.stname)));
        assertEquals("幸福社工站", text(a, R.id.hdadress));
        assertEquals(orgName("2"), text(a, R.id.ssst));
        type(a, R.id.stname, "周末义诊进小区");
        type(a, R.id.liabilityMsg, "量力而行");
        // the keyword is not retyped: the form shows the stored one and saves it again
        assertEquals("义诊", text(a, R.id.keyname));
        click(a, R.id.cjst);
        until(a::isFinishing);
        Map<String, String> row = server.store().find("activities", "id", "2");
        assertEquals("周末义诊进小区", row.get("title"));
        assertEquals("义诊", row.get("keyword"));
        assertEquals("量力而行", row.get("liabilityMsg"));
        assertEquals("幸福社工站", row.get("address"));
        until(() -> "活动已保存".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------- 简报 ----------------

    @Test
    public void writeBriefingFromDashboard() throws Exception {
        logIn(ADMIN);
        // the dashboard passes only the activity (notes C §1.5-4): the server takes its organisation
        Activity a = form("name", "发布简报", "method", "OrganizationDynamicAddApi", "title", "防诈骗知识线上课堂", "activityId", "5");
        type(a, R.id.stjs, "两百位居民在线学习了防诈骗知识。");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("简报发布成功", text(a, R.id.tsmess));
        Map<String, String> b = server.store().find("briefings", "activityId", "5");
        assertEquals("2", b.get("orgId"));
        assertEquals("防诈骗知识线上课堂", b.get("title"));
        assertEquals(ADMIN, b.get("uid"));
        assertEquals("1", b.get("status"));
    }

    @Test
    public void editBriefing() throws Exception {
        logIn(ADMIN);
        Activity a = form("name", "编辑简报", "method", "OrganizationDynamicEditApi", "id", "2", "uid", ADMIN);
        // Typing before the stored content loads would be overwritten, so the test waits for the
        // start of that text.
        until(() -> text(a, R.id.stjs).startsWith("志愿者为老人送去慰问品"));
        type(a, R.id.stjs, "志愿者走访三十户老人，送去慰问品。");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("简报已保存", text(a, R.id.tsmess));
        assertEquals("志愿者走访三十户老人，送去慰问品。", server.store().find("briefings", "id", "2").get("content"));
    }

    // ---------------- 公示 ----------------

    @Test
    public void publishPublicity() throws Exception {
        logIn(ADMIN);
        Activity a = form("name", "发布公示", "method", "OrganizationPublicityAddApi", "orgUid", ADMIN, "orgId", "2");
        type(a, R.id.stname, "十月志愿时长公示");
        type(a, R.id.stjs, "本月志愿时长共 360 小时。");
        String img = pickImage(a, R.id.stzj, "zjfile");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("公示发布成功", text(a, R.id.tsmess));
        Map<String, String> p = server.store().find("publicity", "title", "十月志愿时长公示");
        assertEquals("2", p.get("orgId"));
        assertEquals(img, p.get("imgUrl"));
        // The form must announce the new notice with an "sxst" broadcast whose target is 4102.
        assertTrue(broadcast(4102));
    }

    @Test
    public void editPublicity() throws Exception {
        logIn(ADMIN);
        Map<String, String> p = publicity("九月志愿时长公示");
        Activity a = form("name", "编辑公示", "method", "OrganizationPublicityEditApi", "uid", ADMIN, "id", p.get("id"));
        until(() -> "九月志愿时长公示".equals(text(a, R.id.stname)));
        type(a, R.id.stname, "九月志愿时长公示（更正）");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("公示已保存", text(a, R.id.tsmess));
        // p is the map handed to the store, so this assertion expects the store to keep that same
        // map and update it in place.
        assertEquals("九月志愿时长公示（更正）", p.get("title"));
        assertTrue(broadcast(4102));
    }

    // ---------------- 提议与议事 ----------------

    @Test
    public void proposeTopicFromDiscussionList() throws Exception {
        logIn(ADMIN);
        Activity list = open(intent(YLQListActivity.class, "name", "议事", "method", "GetOrganizationDiscussList", "id", "1"));
        click(list, R.id.creat);
        Activity a = open(next(list));
        type(a, R.id.stname, "增加周末场排练");
        type(a, R.id.stjs, "上班族希望周末也能排练。");
        // a picture put into the text: uploaded, then inserted as <img src='…'/> where the cursor is (the end)
        ((EditText) a.findViewById(R.id.stjs)).setSelection(text(a, R.id.stjs).length());
        String img = pickImage(a, R.id.myButton, "insterimg");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("提议已提交，等待审核", text(a, R.id.tsmess));
        Map<String, String> p = server.store().find("proposals", "issue", "增加周末场排练");
        assertEquals("1", p.get("orgId"));
        assertEquals(ADMIN, p.get("uid"));
        // The proposal is addressed to the organisation (acceptor) and starts at status 0, waiting
        // for review, as the success message says.
        assertEquals("Orgnization", p.get("acceptor"));
        assertEquals("上班族希望周末也能排练。<img src='" + img + "'/>", p.get("content"));
        assertEquals("0", p.get("status"));
        assertTrue(broadcast(4102));
    }

    @Test
    public void publishDiscussion() throws Exception {
        logIn(ADMIN);
        Activity a = form("name", "发布议事", "orgId", "2", "uid", ADMIN, "type", "new", "method", "OrganizationPublishDiscuss");
        type(a, R.id.stname, "重阳节活动方案");
        type(a, R.id.stjs, "请大家对重阳节活动方案提意见。");
        // DatePicker months count from 0, so month 9 gives October and the stored endTime starts
        // with "2099-10-01 ".
        pickDay(a, R.id.hdjs, 2099, 9, 1);
        ((RadioButton) a.findViewById(R.id.typeflase)).setChecked(true);
        ((RadioButton) a.findViewById(R.id.firsttrue)).setChecked(true);
        String img = pickImage(a, R.id.stzj, "zjfile");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("议事发布成功", text(a, R.id.tsmess));
        Map<String, String> d = server.store().find("discussions", "issue", "重阳节活动方案");
        assertEquals("2", d.get("orgId"));
        assertEquals("意见征集", d.get("type"));
        assertEquals(img, d.get("imgUrl"));
        assertEquals("1", d.get("isNeedLive"));
        assertTrue(d.get("endTime").startsWith("2099-10-01 "));
        assertEquals("1", d.get("status"));
        assertTrue(broadcast(4102));
    }

    @Test
    public void editDiscussion() throws Exception {
        logIn(ADMIN);
        // The "glyty" type marks the edit variant; the form loads discussion 1 and sets the radio
        // buttons from its stored type.
        Activity a = form("method", "OrganizationUpdateDiscuss", "name", "编辑议事", "type", "glyty", "id", "1");
        until(() -> "排练时间是否改到周末上午？".equals(text(a, R.id.stname)));
        assertTrue(((RadioButton) a.findViewById(R.id.typeflase)).isChecked());
        type(a, R.id.stname, "排练时间改到周末上午");
        ((RadioButton) a.findViewById(R.id.typetrue)).setChecked(true);
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("议事已保存", text(a, R.id.tsmess));
        Map<String, String> d = server.store().find("discussions", "id", "1");
        assertEquals("排练时间改到周末上午", d.get("issue"));
        assertEquals("议事", d.get("type"));
        assertEquals("1", d.get("orgId"));
    }

    @Test
    public void publishDiscussionResult() throws Exception {
        logIn(ADMIN);
        Activity a = form("method", "PostDiscussResult", "name", "发布议事结果", "id", "1");
        type(a, R.id.stname, "多数赞成，下月起周六上午排练。");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("议事结果已公布", text(a, R.id.tsmess));
        assertEquals("多数赞成，下月起周六上午排练。", server.store().find("discussions", "id", "1").get("result"));
        // After a success, the dialog's confirm button finishes the form; after a refusal the same
        // button only closes the dialog.
        click(a, R.id.tssure);
        assertTrue(a.isFinishing());
    }

    // ---------------- 规则 ----------------

    @Test
    public void proposalPublishedAsDiscussionIsMarkedPublished() throws Exception {
        logIn(ADMIN);
        Map<String, String> p = new LinkedHashMap<>();
        p.put("orgId", "2");
        p.put("uid", "16010100004");
        p.put("issue", "义诊增加中医科");
        p.put("content", "希望有中医坐诊。");
        p.put("status", "1");
        p.put("isPublish", "0");
        // The store is expected to give p its id on add, since that id is passed to the form as
        // the proposal to mark.
        server.store().add("proposals", p);
        // as the proposal's page (CYDTActivity) opens the form: the proposal's issue and content filled in
        Activity a = form("name", "发布议事", "type", "ys", "orgId", "2", "uid", ADMIN, "title", "义诊增加中医科",
                "content", "希望有中医坐诊。", "method", "OrganizationPublishDiscuss", "id", p.get("id"));
        assertEquals("义诊增加中医科", text(a, R.id.stname));
        // Month 0 is January, so the end time falls on the 15th of January.
        pickDay(a, R.id.hdjs, 2099, 0, 15);
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        // Publishing from a proposal also sets the proposal's isPublish from "0" to "1", seen in
        // the same map the test added.
        assertEquals("1", p.get("isPublish"));
        assertEquals("希望有中医坐诊。", server.store().find("discussions", "issue", "义诊增加中医科").get("content"));
    }

    @Test
    public void seriesActivityEditLoadsAndReplacesItsSessions() throws Exception {
        logIn(ADMIN);
        // Seeded activity 4 is copied so that every field the form requires is filled, and its id
        // is removed so the store gives the copy a new one.
        Map<String, String> act = new LinkedHashMap<>(server.store().find("activities", "id", "4"));
        act.remove("id");
        act.put("orgId", "2");
        act.put("title", "健康讲座系列");
        act.put("category", "系列化活动");
        server.store().add("activities", act);
        for (String start : new String[]{"2099-03-01 09:00", "2099-03-08 09:00"}) {
            Map<String, String> s = new LinkedHashMap<>();
            s.put("activityId", act.get("id"));
            s.put("activityTag", "");
            for (String k : new String[]{"peopleNum", "volunteersNum", "timeLength", "recruitEndTime", "address", "latitude", "longitude"}) {
                // Each session copies its fields from the activity, with 2 volunteers, and an
                // empty string where the activity has no value.
                s.put(k, k.equals("volunteersNum") ? "2" : act.get(k) == null ? "" : act.get(k));
            }
            s.put("activityStartTime", start);
            // Each session runs 09:00 to 11:00, so the first ends at "2099-03-01 11:00".
            s.put("activityEndTime", start.replace("09:00", "11:00"));
            server.store().add("activitysessions", s);
        }
        Activity a = form("name", "编辑活动", "uid", ADMIN, "method", "OrganizationActivityEditApi", "id", act.get("id"));
        until(() -> ((List<?>) field(a, "hdlist")).size() == 2);
        assertTrue(a.findViewById(R.id.xl_rec).isShown());
        // the second session removed through its row menu (编辑 / 删除)
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.plrec);
        // RecyclerView creates its row views only during layout, so without this pass
        // getChildAt(1) has no row to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(1).findViewById(R.id.bj).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.menulist)).performItemClick(null, 1, 1);
        // The removal is posted to the main looper, so hdlist shrinks only after idle() runs it.
        idle();
        assertEquals(1, ((List<?>) field(a, "hdlist")).size());
        type(a, R.id.liabilityMsg, "量力而行");
        click(a, R.id.cjst);
        until(a::isFinishing);
        List<Map<String, String>> sessions = server.store().where("activitysessions", "activityId", act.get("id"));
        assertEquals(1, sessions.size());
        // With the second session gone, the saved activity ends when the only remaining session
        // ends: 2099-03-01 11:00.
        assertEquals("2099-03-01 11:00", act.get("activityEndTime"));
    }

    // ---------------- 表单自己的检查与服务器的拒绝 ----------------

    @Test
    public void missingRequiredFieldIsRefusedBeforeSending() throws Exception {
        logIn(ADMIN);
        Activity a = form("name", "发布公示", "method", "OrganizationPublicityAddApi", "orgUid", ADMIN, "orgId", "2");
        type(a, R.id.stname, "没有图片的公示");
        type(a, R.id.stjs, "内容");
        click(a, R.id.cjst);
        // The form stops at its own check, showing this toast without sending anything, so no row
        // with the title exists.
        assertEquals("请上传社团公示图片", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("publicity", "title", "没有图片的公示"));
        // A result form with no text typed must refuse before sending, and no success dialog
        // appears.
        Activity result = form("method", "PostDiscussResult", "name", "发布议事结果", "id", "2");
        click(result, R.id.cjst);
        assertEquals("请输入议事结果", ShadowToast.getTextOfLatestToast());
        assertFalse(result.findViewById(R.id.ts_exitmain).isShown());
    }

    @Test
    public void serverRefusalIsShownAndTheFormStays() throws Exception {
        logIn(ADMIN);
        // activity 6 already has its briefing
        Activity a = form("name", "发布简报", "method", "OrganizationDynamicAddApi", "title", "重阳敬老慰问", "activityId", "6");
        type(a, R.id.stjs, "再写一篇。");
        click(a, R.id.cjst);
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("该活动已写过简报", text(a, R.id.tsmess));
        click(a, R.id.tssure);
        // Confirming the refusal closes only the dialog; the form stays open with its input for
        // another try.
        assertFalse(a.isFinishing());
        assertFalse(a.findViewById(R.id.ts_exitmain).isShown());
    }

    @Test
    public void clubSpinnerKeepsTheClubsAfterTheKeywordsArrive() throws Exception {
        Activity a = activityForm();
        // both spinners filled: the territory (keyword) reply goes to the keyword spinner
        assertEquals(orgName("5"), choose(a, "cuspinnr", 1));
        // stId is 1 after picking the second item, whose text is organisation 5's name.
        assertEquals(1, field(a, "stId"));
        String keyword = choose(a, "keyc", 0);
        // The keyword spinner offers what splist holds, so the keyword reply went there and not to
        // cuspinnr.
        assertEquals(((List<?>) field(a, "splist")).get(0), keyword);
        // After the keywords arrive, the club spinner still shows the club picked.
        assertEquals(orgName("5"), ((CustomSpinner) field(a, "cuspinnr")).showTextTv.getText().toString());
    }

    // ---------------- helpers ----------------

    private Intent intent(Class<?> screen, String... extras) {
        // Extras are read as key/value pairs, and an odd count would read past the end of the
        // array.
        Intent i = new Intent(ctx, screen);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    private Activity form(String... extras) throws Exception {
        return open(intent(CreadSTActivity.class, extras));
    }

    private static String orgName(String id) {
        // Looks up the current name in the store, so assertions follow the seed data and any
        // change made by an earlier step.
        return server.store().find("organizations", "id", id).get("orgName");
    }

    /** the location device's fix (the stand-in reads these settings) */
    private static void locate(String lat, String lng, String address) {
        // Sets system properties that the form's location lookup reads, so they must be set before
        // the form or the address search runs.
        System.setProperty("iplus.location.lat", lat);
        System.setProperty("iplus.location.lng", lng);
        System.setProperty("iplus.location.address", address);
    }

    /** the create-activity form as the dashboard opens it, located, its club and keyword lists loaded */
    private Activity activityForm() throws Exception {
        logIn(ADMIN);
        locate("26.5785", "106.7140", "幸福小区南门");
        // Written with commit, so the setting is saved before the form opens and reads it.
        prefs("iplus_Users_info").edit().putString("GPSlbs", "weblbs").commit();
        // Granting the location permissions lets the form locate at start without stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Activity a = form("name", "发起活动", "method", "OrganizationActivityAddApi", "uid", ADMIN, "orgId", "2", "orgName", "银发志愿服务队");
        // The address field shows the fix set just above only once location has completed.
        until(() -> "幸福小区南门".equals(text(a, R.id.hdadress)));
        until(() -> ((List<?>) field(a, "splist")).size() > 0);
        return a;
    }

    /** what every activity form needs besides its sessions and poster */
    private static void fillActivity(Activity a, String title) throws Exception {
        type(a, R.id.stname, title);
        // The first entry of each of these spinners is enough; the tests do not check which
        // keyword, scope or kind is stored.
        choose(a, "keyc", 0);
        choose(a, "hdfwc", 0);
        choose(a, "hdxzc", 0);
        type(a, R.id.stlxr, "张晓明");
        type(a, R.id.liabilityMsg, "请量力而行");
        type(a, R.id.stjs, "欢迎居民参加。");
    }

    /** opens the spinner held in the form's field and picks the item at position; answers the text shown */
    private static String choose(Activity a, String spinner, int position) throws Exception {
        CustomSpinner sp = (CustomSpinner) field(a, spinner);
        // Clicking the shown text opens the spinner's list as a popup window, which is then read
        // as the latest popup of the application.
        sp.showTextTv.performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) w.getContentView().findViewById(R.id.spinner_list);
        // performItemClick with the position as both position and id stands in for a tap, and
        // idle() lets the spinner update its text before it is read.
        list.performItemClick(null, position, position);
        idle();
        return sp.showTextTv.getText().toString();
    }

    /** the date picked in the form's time dialog for the field (the time stays the current one) */
    private static void pickDay(Activity a, int field, int year, int month, int day) {
        // The field opens the form's time dialog; only the date part is changed, so the stored
        // time is whatever the dialog started with.
        click(a, field);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.id_datePicker)).updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void sheetItem(int index) {
        // The most recent dialog is the bottom sheet the slot just opened, and its items are the
        // children of sheet_items in order.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((LinearLayout) sheet.findViewById(R.id.sheet_items)).getChildAt(index).performClick();
        idle();
    }

    /**
     * a picture from the gallery (a device) for the image slot, cropped where the form crops (the crop
     * screen, a device, writes its output where asked); answers the uploaded address the form keeps in
     * the field named kept
     */
    private String pickImage(Activity a, int slot, String kept) throws Exception {
        // CAMERA is granted because the sheet may ask for it before offering any source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, slot);
        sheetItem(0);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 400×240 PNG is written as the gallery's pick; its content does not matter, only that
        // it decodes.
        ImageIO.write(new BufferedImage(400, 240, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Only slots that crop start the crop screen next; for the others there is no started
        // intent or a different one, and the step is skipped.
        if (crop != null && "com.android.camera.action.CROP".equals(crop.intent.getAction())) {
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The crop screen's output is written to the file the form named in EXTRA_OUTPUT,
            // since the form reads the cropped image from there.
            ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
            shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        // The supplier gives null while the field is empty, so until waits for the upload and
        // returns the address.
        String url = until(() -> {
            String v = (String) field(a, kept);
            return v.isEmpty() ? null : v;
        });
        assertTrue(url.startsWith(server.url() + "upload/"));
        return url;
    }

    /** the activity titles the dashboard lists */
    private static List<String> dashboard(Activity board) throws Exception {
        List<String> titles = new ArrayList<>();
        // Reads the dashboard adapter's own list, so the titles are those the adapter holds, not
        // those drawn on screen.
        for (Object h : (List<?>) field(field(board, "mAdapter"), "chartServicTotal")) {
            titles.add(((STHD) h).getTitle());
        }
        return titles;
    }

    /** whether the form sent the "sxst" broadcast with this target */
    private static boolean broadcast(int target) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // getIntExtra falls back to 0, so an "sxst" broadcast without a target never matches a
            // nonzero target.
            if ("sxst".equals(i.getAction()) && i.getIntExtra("target", 0) == target) {
                return true;
            }
        }
        return false;
    }

    /** a publicity notice of 银发志愿服务队 already published */
    private static Map<String, String> publicity(String title) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("orgId", "2");
        p.put("uid", ADMIN);
        p.put("title", title);
        p.put("imgUrl", server.url() + "upload/pub.jpg");
        p.put("content", "<p>九月志愿时长共 300 小时。</p>");
        p.put("status", "1");
        p.put("addTime", "2026-10-01 09:00");
        // The map returned is the stored row; the edit test reads its id and later sees the title
        // changed through it.
        return server.store().add("publicity", p);
    }
}
