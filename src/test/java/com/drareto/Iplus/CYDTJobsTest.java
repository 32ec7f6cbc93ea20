/*
 * Drives CYDTActivity through its modes. Each test starts the activity with the string extras a
 * caller would pass, then checks both the screen and the rows the server stores. Every test logs
 * in first. The helper cydt builds the intent from a flat list of names and values, and proposal
 * builds one from a stored proposal row. Checks that depend on server replies wait with until, and
 * the server store is read directly to confirm what the activity sent.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * CYDTActivity's four modes started with their callers' extras: a briefing (like, comment,
 * report), a proposal (audit, publish as a discussion), a social worker (a message with photos, then
 * listed) and a member card with the member's organisations.
 */
public class CYDTJobsTest extends JobsTest {

    /**
     * Takes names and values in turn; an odd number of arguments fails at extras[k + 1]. Every
     * value goes in as a string, so numbers such as position are passed as text.
     */
    private Activity cydt(String... extras) throws Exception {
        Intent i = new Intent(ctx, CYDTActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return open(i);
    }

    @Test
    public void briefingLikedCommentedAndReported() throws Exception {
        logIn("16010100005");
        // method stdt selects the briefing mode; PraiseCount and PraiseStatus of 0 start it with
        // no likes, so one tap should show a count of 1.
        final Activity a = cydt("method", "stdt", "position", "0", "id", "6", "title", "阳光太极队招募新队员",
                "linkUrl", server.url() + "page/briefing6", "PraiseCount", "0", "PraiseStatus", "0");
        // the server's comments of the briefing
        until(() -> ((RecyclerView) a.findViewById(R.id.plrec)).getAdapter().getItemCount() == 2);
        final Map<String, String> briefing = server.store().find("briefings", "id", "6");
        click(a, R.id.dz);
        until(() -> "点赞(1)".equals(text(a, R.id.dznum)));
        // The like is recorded against the logged-in account in the briefing's praises field.
        assertTrue(briefing.get("praises").contains("16010100005"));
        click(a, R.id.pl);
        type(a, R.id.discuss_edt, "周六早上几点开始？");
        click(a, R.id.discuss_fb);
        // Three rows: the two loaded at the start plus the one just posted.
        until(() -> ((RecyclerView) a.findViewById(R.id.plrec)).getAdapter().getItemCount() == 3);
        // After jb is tapped, the same input box and publish button send a report instead of a
        // comment, so the typed text lands in reports.
        click(a, R.id.jb);
        type(a, R.id.discuss_edt, "图片与内容无关");
        click(a, R.id.discuss_fb);
        until(() -> server.store().find("reports", "content", "图片与内容无关") != null);
        assertEquals("1006", server.store().find("reports", "content", "图片与内容无关").get("modularId"));
        click(a, R.id.plmore);
        // plmore opens the full comment list; only the intent is checked, and that activity is not
        // launched.
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals("GetCommentManagementListApi", more.getStringExtra("method"));
        assertEquals("6", more.getStringExtra("id"));
    }

    /** as PersonalListActivity opens an organisation's proposal for its organiser */
    private Activity proposal(String id) throws Exception {
        // Every extra except the fixed name comes from the stored row, so status and auditStatus
        // carry the same value.
        Map<String, String> p = server.store().find("proposals", "id", id);
        return cydt("method", "cyty", "id", id, "uid", p.get("uid"), "name", "孙伟", "orgId", p.get("orgId"),
                "title", p.get("issue"), "addTime", p.get("addTime"), "content", p.get("content"), "status", p.get("status"),
                "auditStatus", p.get("status"), "auditMsg", p.get("auditMsg"), "isPublish", p.get("isPublish"));
    }

    @Test
    public void proposalRejectionNeedsAReasonThenPassed() throws Exception {
        logIn("16010100003");
        final Activity a = proposal("1");
        // A stored status of 0 is shown as awaiting audit.
        assertEquals("待审核", text(a, R.id.status));
        ((RadioButton) a.findViewById(R.id.firsttrue)).setChecked(true);
        // With the reject option checked and no reason typed, the dialog asks for a reason and the
        // stored status stays 0.
        click(a, R.id.cjst);
        assertEquals("请输入驳回理由", text(a, R.id.tsmess));
        assertEquals("0", server.store().find("proposals", "id", "1").get("status"));
        // tssure only closes the prompt; the pass option is then chosen and submitted again.
        click(a, R.id.tssure);
        ((RadioButton) a.findViewById(R.id.firstflase)).setChecked(true);
        click(a, R.id.cjst);
        // A pass is stored on the server as status 1.
        until(() -> "1".equals(server.store().find("proposals", "id", "1").get("status")));
        // passed: the dialog offers publishing it as a discussion
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        assertEquals("审核成功", text(a, R.id.tsmess));
    }

    @Test
    public void adoptedProposalPublishedAsADiscussion() throws Exception {
        logIn("16010100003");
        // Proposal 3 is stored as adopted, which offers publishing through the button with id
        // login.
        Activity a = proposal("3");
        assertEquals("已采纳", text(a, R.id.status));
        click(a, R.id.login);
        Intent form = shadowOf(a).getNextStartedActivity();
        // Publishing opens CreadSTActivity carrying the proposal's organisation, the organiser's
        // uid and the proposal's issue as title.
        assertEquals(CreadSTActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("OrganizationPublishDiscuss", form.getStringExtra("method"));
        assertEquals("7", form.getStringExtra("orgId"));
        assertEquals("16010100003", form.getStringExtra("uid"));
        assertEquals("与舞蹈队联合演出", form.getStringExtra("title"));
    }

    @Test
    public void socialWorkerMessageWithAPhotoSentThenListed() throws Exception {
        logIn("16010100005");
        // Camera and storage permissions are granted before the photo sheet is used.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Map<String, String> w = server.store().find("socialworkers", "id", "3");
        final Activity a = cydt("method", "sg", "id", "3", "title", "找社工", "username", w.get("username"), "HeadImg", "",
                "introduce", w.get("introduce"), "sex", w.get("sex"), "phone", w.get("phone"), "Territory", w.get("territory"),
                "institutions", w.get("institutions"), "serviceGroups", w.get("serviceGroups"), "isPartyMember", "1");
        assertEquals("周敏", text(a, R.id.username));
        // Sending an empty message is refused with a toast before any upload.
        click(a, R.id.fs);
        assertEquals("请输入留言", ShadowToast.getTextOfLatestToast());
        // a photo from the gallery: the first grid cell, the sheet's first entry, the picked file
        GridView grid = (GridView) a.findViewById(R.id.cs_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        // idle lets the sheet's click start the pick request before it is read back.
        idle();
        // The pick request is read back so the result can be delivered for that same intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        // A real 8 by 8 PNG file is written, so the activity reads and uploads an actual image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(a, R.id.lymess, "小区里有邻里纠纷，想请您调解。");
        click(a, R.id.fs);
        until(() -> server.store().find("swmessages", "content", "小区里有邻里纠纷，想请您调解。") != null);
        Map<String, String> m = server.store().find("swmessages", "content", "小区里有邻里纠纷，想请您调解。");
        assertEquals("3", m.get("sWId"));
        // The stored image URL points into the server's upload path, so the photo was uploaded and
        // its address saved with the message.
        assertTrue(m.get("imgUrl").startsWith(server.url() + "upload/"));
        until(() -> a.findViewById(R.id.ts_exitmain).isShown());
        click(a, R.id.tssure);
        // Confirming the success dialog finishes the activity.
        assertTrue(a.isFinishing());
        // then listed among my messages
        Intent mine = new Intent(ctx, YLQHDListActivity.class);
        mine.putExtra("name", "我的留言");
        mine.putExtra("method", "GetSocialWorkerLeaveMsgList");
        mine.putExtra("id", "8510101");
        final Activity list = open(mine);
        // A single row means the list holds only the message just sent.
        until(() -> ((RecyclerView) list.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 1);
        click(a, R.id.boot);
        assertEquals("tel://" + w.get("phone"), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void socialWorkerMessageWhosePhotoIsGoneAtSendStopsWithAToast() throws Exception {
        logIn("16010100005");
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Map<String, String> w = server.store().find("socialworkers", "id", "3");
        Activity a = cydt("method", "sg", "id", "3", "title", "找社工", "username", w.get("username"), "HeadImg", "",
                "introduce", w.get("introduce"), "sex", w.get("sex"), "phone", w.get("phone"), "Territory", w.get("territory"),
                "institutions", w.get("institutions"), "serviceGroups", w.get("serviceGroups"), "isPartyMember", "1");
        // a photo from the gallery, whose copy is gone by the time of sending: the upload finds no file
        GridView grid = (GridView) a.findViewById(R.id.cs_gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // field reads the activity's private list of picked image paths; deleting the first file
        // makes its upload fail at send time.
        assertTrue(new File(((List<?>) field(a, "imglistPath")).get(0).toString()).delete());
        type(a, R.id.lymess, "楼道灯坏了，想请您帮忙反映。");
        click(a, R.id.fs);
        // After the failure the progress dialog is closed and the send button is clickable again,
        // and no message row is stored.
        assertFalse(((Dialog) field(a, "dialogprogress")).isShowing());
        assertTrue(a.findViewById(R.id.fs).isClickable());
        // The toast numbers the failed image from 1.
        assertEquals("第1张图片上传失败", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("swmessages", "content", "楼道灯坏了，想请您帮忙反映。"));
    }

    @Test
    public void memberCardOfAParticipant() throws Exception {
        logIn("16010100005");
        // as the activity's participant list opens it
        Activity a = cydt("method", "stcy", "usertype", "志愿者", "id", "9", "timeLengh", "860", "activityCount", "4",
                "username", "张晓明", "uid", "16010100001", "phone", "13800000001", "identity", "[]", "headImg", "", "type", "-1");
        // method stcy selected the member card; the time and count extras are shown with their
        // units appended.
        assertEquals("张晓明", text(a, R.id.username));
        assertEquals("860分", text(a, R.id.usersc));
        assertEquals("4次", text(a, R.id.hdnum));
        // the member's organisations
        final RecyclerView orgs = (RecyclerView) a.findViewById(R.id.recy);
        // Four organisations of the member arrive from the server; the first row's name is read
        // through its view holder.
        until(() -> orgs.getAdapter().getItemCount() == 4);
        assertEquals("幸福舞蹈队", ((TextView) orgs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dyName)).getText().toString());
    }
}
