package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.server.Store;
import com.drareto.Iplus.util.AssistantUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed jobs against the replacement backend: the community feed (filters, praise, comment and reply,
 * delete, report, images, publish entry, message badge), publishing a post or album photos, and one
 * post's detail.
 */
public class FeedJobsTest extends JobsTest {

    /** 王建国, of 阳光社区 (the demo community 8510128 gates every feed action behind a switch dialog) */
    private static final String ME = "16010100003";

    /** each test on the seed data: the tests delete and add posts */
    @Before
    public void freshServer() throws Exception {
        stopServer();
        startServer();
    }

    /** logIn, plus the user name a real login stores (the screens show it on what they add) */
    private void logInNamed(String uid) {
        logIn(uid);
        ContentValues name = new ContentValues();
        name.put("UserName", server.store().find("users", "uid", uid).get("userName"));
        ctx.getContentResolver().update(AssistantUtil.CONTENT_URI, name, null, null);
    }

    private Activity feed() throws Exception {
        logInNamed(ME);
        // as PublicServiceFragment starts it: an empty bundle
        Intent intent = new Intent(ctx, FunShowActivity.class);
        intent.putExtras(new Bundle());
        final Activity a = open(intent);
        until(() -> posts(a).size() > 0);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static List<FunShow> posts(Activity a) throws Exception {
        return (List<FunShow>) field(field(a, "funadapter"), "chartServicTotal");
    }

    private static FunShow post(Activity a, String id) throws Exception {
        for (FunShow p : posts(a)) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** the feed row of the post with this id, bound */
    private static View row(Activity a, String id) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.swipe_target);
        List<FunShow> posts = posts(a);
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId().equals(id)) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no post " + id);
    }

    /** picks the item labelled text in the latest popup menu */
    private static void pick(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) pop.getContentView().findViewById(R.id.menulist);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.equals(((Map<?, ?>) menu.getAdapter().getItem(i)).get("item"))) {
                menu.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static String shown(View v) {
        return ((TextView) v).getText().toString();
    }

    /** lays a RecyclerView out and returns its item view at position i */
    private static View item(RecyclerView list, int i) {
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** picks the item named name in the top-right menu */
    private static void rightMenu(Activity a, String name) {
        click(a, R.id.add);
        RecyclerView menu = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menulist);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            TextView t = (TextView) item(menu, i).findViewById(R.id.menuitem);
            if (name.equals(shown(t))) {
                t.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + name);
    }

    /** types text in the feed's input panel and sends it */
    private static void send(Activity a, String text) {
        type(a, R.id.fun_edit, text);
        click(a, R.id.fun_tssure);
    }

    private static String ids(Activity a) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (FunShow p : posts(a)) {
            sb.append(p.getId());
        }
        return sb.toString();
    }

    @Test
    public void feedListsPraisesCommentsDeletesReports() throws Exception {
        final Activity a = feed();
        // all communities, newest first
        assertEquals("1", posts(a).get(0).getId());
        assertEquals(7, posts(a).size());

        // newest first, of all communities
        assertEquals("110124536", ids(a));
        // filters: only my community, only this month, all again
        rightMenu(a, "只看本社区");
        until(() -> "10146".equals(ids(a)));
        rightMenu(a, "只看本月");
        // the seed posts are dated back from today: those of this month, in the same order
        final StringBuilder thisMonth = new StringBuilder();
        for (String id : new String[]{"1", "101", "2", "4", "5", "3", "6"}) {
            if (server.store().find("posts", "id", id).get("addTime").startsWith(Store.now().substring(0, 7))) {
                thisMonth.append(id);
            }
        }
        until(() -> thisMonth.toString().equals(ids(a)));
        rightMenu(a, "查看全部");
        until(() -> "110124536".equals(ids(a)));

        // praise post 2 (李梅's) on, then off
        row(a, "2").findViewById(R.id.prisimg).performClick();
        until(() -> server.store().find("posts", "id", "2").get("praises").contains(ME));
        until(() -> "3".equals(post(a, "2").getPraiseCount()));
        row(a, "2").findViewById(R.id.prisimg).performClick();
        until(() -> !server.store().find("posts", "id", "2").get("praises").contains(ME));
        until(() -> "2".equals(post(a, "2").getPraiseCount()));

        // comment on post 2: stored for the post, addressed to its author, shown under it
        row(a, "2").findViewById(R.id.diss).performClick();
        pick("评论");
        send(a, "桂花真香");
        until(() -> post(a, "2").getDissTotal().size() == 2);
        Map<String, String> c = server.store().find("comments", "content", "桂花真香");
        assertEquals("1018 2 0 16010100002", c.get("modularId") + " " + c.get("pId") + " " + c.get("isReply") + " " + c.get("beReplyUid"));
        RecyclerView comments = (RecyclerView) row(a, "2").findViewById(R.id.messrecy);
        assertEquals("王建国:桂花真香", shown(item(comments, 1).findViewById(R.id.disstxt)));
        // and my own comment deleted again
        item(comments, 1).performClick();
        pick("删除");
        until(() -> post(a, "2").getDissTotal().size() == 1);
        assertNull(server.store().find("comments", "content", "桂花真香"));

        // a reply on my post 4 to 张晓明's comment
        item((RecyclerView) row(a, "4").findViewById(R.id.messrecy), 0).performClick();
        pick("回复");
        send(a, "谢谢支持");
        until(() -> post(a, "4").getDissTotal().size() == 2);
        c = server.store().find("comments", "content", "谢谢支持");
        assertEquals("1018 4 1 16010100001", c.get("modularId") + " " + c.get("pId") + " " + c.get("isReply") + " " + c.get("beReplyUid"));
        assertEquals("王建国回复张晓明:谢谢支持", shown(item((RecyclerView) row(a, "4").findViewById(R.id.messrecy), 1).findViewById(R.id.disstxt)));

        // report post 3
        row(a, "3").findViewById(R.id.diss).performClick();
        pick("举报");
        send(a, "广告");
        until(() -> server.store().find("reports", "content", "广告") != null);
        assertEquals("3", server.store().find("reports", "content", "广告").get("pId"));

        // my post 6 deleted
        assertTrue(row(a, "6").findViewById(R.id.dele).isShown() && !row(a, "2").findViewById(R.id.dele).isShown());
        row(a, "6").findViewById(R.id.dele).performClick();
        until(() -> post(a, "6") == null);
        assertNull(server.store().find("posts", "id", "6"));

        // post 4's second image opened full screen
        item((RecyclerView) row(a, "4").findViewById(R.id.imgrecy), 1).findViewById(R.id.img).performClick();
        idle();
        assertTrue(a.findViewById(R.id.imgl).isShown());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.big_target)).getAdapter().getItemCount());
        a.onBackPressed();
        assertFalse(a.findViewById(R.id.imgl).isShown());

        // the publish entry
        rightMenu(a, "发布");
        Intent publish = next(a);
        assertEquals(FunShowCreatActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("查看 2", publish.getStringExtra("type") + " " + publish.getStringExtra("target"));
    }

    /** ten lines: folded to seven */
    private static final String LONG = "一\n二\n三\n四\n五\n六\n七\n八\n九\n十";

    @Test
    public void longPostFoldsWithItsToggleAfterADeleteAbove() throws Exception {
        server.store().find("posts", "id", "5").put("content", LONG);
        final Activity a = feed();
        // measured once laid out: folded, with the toggle
        row(a, "5");
        idle();
        assertEquals("全文", shown(row(a, "5").findViewById(R.id.conNum)));
        assertTrue(row(a, "5").findViewById(R.id.conNum).isShown() && row(a, "5").findViewById(R.id.content_short).isShown());
        // my post 4 above it deleted: post 5 moves into the views of post 4, which had no toggle
        row(a, "4").findViewById(R.id.dele).performClick();
        until(() -> post(a, "4") == null);
        assertTrue(row(a, "5").findViewById(R.id.conNum).isShown() && row(a, "5").findViewById(R.id.content_short).isShown());
        row(a, "5").findViewById(R.id.conNum).performClick();
        assertEquals("收缩", shown(row(a, "5").findViewById(R.id.conNum)));
        assertTrue(row(a, "5").findViewById(R.id.content).isShown());
        // the image grids, bound again, keep one set of gaps
        assertEquals(1, ((RecyclerView) row(a, "2").findViewById(R.id.imgrecy)).getItemDecorationCount());
    }

    @Test
    public void longPostFoldsOnThePostersPage() throws Exception {
        server.store().find("posts", "id", "5").put("content", LONG);
        Activity feed = feed();
        // 张晓明's posts 1 and 5, as a tap on his name opens them
        row(feed, "5").findViewById(R.id.username).performClick();
        final Activity a = open(next(feed));
        until(() -> posts(a).size() == 2);
        row(a, "5");
        idle();
        assertEquals("全文", shown(row(a, "5").findViewById(R.id.conNum)));
        assertTrue(row(a, "5").findViewById(R.id.conNum).isShown() && row(a, "5").findViewById(R.id.content_short).isShown());
        row(a, "5").findViewById(R.id.conNum).performClick();
        assertEquals("收缩", shown(row(a, "5").findViewById(R.id.conNum)));
        assertTrue(row(a, "5").findViewById(R.id.content).isShown());
        // post 1 praised: the rows bound again, its image grid keeps one set of gaps
        row(a, "1").findViewById(R.id.prisimg).performClick();
        until(() -> "2".equals(post(a, "1").getPraiseCount()));
        assertEquals(1, ((RecyclerView) row(a, "1").findViewById(R.id.imgrecy)).getItemDecorationCount());
    }

    /** as YLQHDListActivity opens a message's post */
    private Activity detail(String id) throws Exception {
        Intent intent = new Intent(ctx, FunShowOnlyActivity.class);
        intent.putExtra("name", "详情");
        intent.putExtra("id", id);
        final Activity a = open(intent);
        until(() -> !shown(a.findViewById(R.id.username)).isEmpty());
        return a;
    }

    private static RecyclerView comments(Activity a) {
        return (RecyclerView) a.findViewById(R.id.messrecy);
    }

    @Test
    public void postDetailPraiseCommentReplyDeleteReport() throws Exception {
        logInNamed(ME);
        // 李梅's post 2: praise, comment (addressed to her), delete my comment, report
        final Activity a = detail("2");
        assertEquals("李梅 +2", shown(a.findViewById(R.id.username)) + " " + shown(a.findViewById(R.id.prisnum)));
        assertFalse(a.findViewById(R.id.deletxt).isShown());
        click(a, R.id.prisimg);
        until(() -> "+3".equals(shown(a.findViewById(R.id.prisnum))));
        assertTrue(server.store().find("posts", "id", "2").get("praises").contains(ME));
        click(a, R.id.diss);
        pick("评论");
        send(a, "香");
        until(() -> comments(a).getAdapter().getItemCount() == 2);
        Map<String, String> c = server.store().find("comments", "content", "香");
        assertEquals("2 0 16010100002", c.get("pId") + " " + c.get("isReply") + " " + c.get("beReplyUid"));
        assertEquals("王建国:香", shown(item(comments(a), 1).findViewById(R.id.disstxt)));
        item(comments(a), 1).performClick();
        pick("删除");
        until(() -> comments(a).getAdapter().getItemCount() == 1);
        assertNull(server.store().find("comments", "content", "香"));
        click(a, R.id.diss);
        pick("举报");
        send(a, "与社区无关");
        until(() -> server.store().find("reports", "content", "与社区无关") != null);
        assertEquals("2", server.store().find("reports", "content", "与社区无关").get("pId"));

        // my post 4: a reply to 张晓明's comment is stored for the post, then the post deleted
        final Activity mine = detail("4");
        item(comments(mine), 0).performClick();
        pick("回复");
        send(mine, "谢谢");
        until(() -> comments(mine).getAdapter().getItemCount() == 2);
        c = server.store().find("comments", "content", "谢谢");
        assertEquals("4 1 16010100001", c.get("pId") + " " + c.get("isReply") + " " + c.get("beReplyUid"));
        assertEquals("王建国回复张晓明:谢谢", shown(item(comments(mine), 1).findViewById(R.id.disstxt)));
        click(mine, R.id.deletxt);
        until(mine::isFinishing);
        assertNull(server.store().find("posts", "id", "4"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(9, sent.get(sent.size() - 1).getIntExtra("target", 0));
    }

    private int shots;

    /** photos on the device, as FunShowImgSelectActivity hands their paths back */
    private ArrayList<String> photos(int n) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(ctx.getCacheDir(), "photo" + (++shots) + ".jpg");
            FileOutputStream out = new FileOutputStream(f);
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            paths.add(f.getPath());
        }
        return paths;
    }

    /** the photo button, "本地相册" in its sheet, and the picker's result */
    private void pickPhotos(Activity a, int n) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.photo);
        LinearLayout sheet = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
        assertEquals("本地相册", shown(sheet.getChildAt(0)));
        sheet.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FunShowImgSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(9, pick.intent.getIntExtra("maxCount", 0));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos(n)));
        idle();
    }

    private Intent creat(String target, String type, String uid, String id) {
        Intent intent = new Intent(ctx, FunShowCreatActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("target", target);
        intent.putExtra("uid", uid);
        intent.putExtra("id", id);
        return intent;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void publishPostWithPhotosAndAddAlbumPhotos() throws Exception {
        logInNamed(ME);
        // as the feed's "发布": first the statement, accepted
        final Activity a = open(creat("2", "查看", null, null));
        assertTrue(a.findViewById(R.id.smr).isShown());
        ((CheckBox) a.findViewById(R.id.smcheck)).setChecked(true);
        click(a, R.id.jxbtn);
        assertFalse(a.findViewById(R.id.smr).isShown());
        assertEquals("enter", prefs("APP_GUI").getString("funshow", ""));
        // the field and the photo button below the header, within the window
        assertTrue(a.findViewById(R.id.login_txt).getGlobalVisibleRect(new Rect()) && a.findViewById(R.id.photo).getGlobalVisibleRect(new Rect()));
        // nothing written, nothing picked: refused
        click(a, R.id.login);
        assertEquals("请填写内容或者上传图片", ShadowToast.getTextOfLatestToast());
        int before = server.store().rows("posts").size();

        type(a, R.id.login_txt, "新开的社区书屋");
        pickPhotos(a, 2);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.img_target)).getAdapter().getItemCount());
        click(a, R.id.login);
        until(a::isFinishing);
        Map<String, String> p = server.store().rows("posts").get(before);
        assertEquals("新开的社区书屋 " + ME + " 8510101", p.get("content") + " " + p.get("uid") + " " + p.get("deptId"));
        assertEquals(2, p.get("imgUrl").split("#").length);
        assertTrue(p.get("imgUrl").startsWith(server.url() + "upload/"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(7, sent.get(sent.size() - 1).getIntExtra("target", 0));
        // which the feed shows first
        final Activity f = feed();
        assertEquals("新开的社区书屋", posts(f).get(0).getContent());

        // album of 幸福舞蹈队 (org 1), as STXCListActivity opens it for its founder: a photo is required
        logInNamed("16010100004");
        final Activity album = open(creat("1", "管理", "16010100004", "1"));
        assertFalse(album.findViewById(R.id.smr).isShown());
        click(album, R.id.login);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        type(album, R.id.login_txt, "排练照");
        pickPhotos(album, 3);
        click(album, R.id.login);
        until(album::isFinishing);
        List<Map<String, String>> added = server.store().where("orgphotos", "content", "排练照");
        assertEquals(3, added.size());
        assertEquals("1", added.get(0).get("orgId"));
        sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(4097, sent.get(sent.size() - 1).getIntExtra("target", 0));
        // which the album shows
        Intent show = new Intent(ctx, STXCListActivity.class);
        show.putExtra("type", "查看");
        show.putExtra("name", "相册");
        show.putExtra("id", "1");
        show.putExtra("method", "GetOrgPhotoAlbumList");
        final Activity photos = open(show);
        final int all = server.store().where("orgphotos", "orgId", "1").size();
        until(() -> ((RecyclerView) photos.findViewById(R.id.swipe_target)).getAdapter().getItemCount() == all);
    }

    @Test
    public void badgeUserPostsEmptyInputAndFailureReply() throws Exception {
        // the unread count that the message list cached: shown, and opening the list
        logInNamed(ME);
        prefs("iplus_Users_info").edit().putString("api/appapisecure/CheckFriendsCircleNewMsgCountApi8510101",
                "{\"code\":\"1\",\"message\":\"获取成功\",\"total\":2,\"detail\":[]}").commit();
        final Activity a = feed();
        assertTrue(a.findViewById(R.id.yqximg).isShown());
        assertEquals("2", shown(a.findViewById(R.id.txt)));
        click(a, R.id.yqximg);
        Intent msgs = next(a);
        assertEquals(YLQHDListActivity.class.getName(), msgs.getComponent().getClassName());
        assertEquals("CheckFriendsCircleNewMsgListApi 2", msgs.getStringExtra("method") + " " + msgs.getIntExtra("num", 0));
        // read there: the count broadcast hides it
        a.sendBroadcast(new Intent("sxst").putExtra("target", 8).putExtra("num", 0));
        idle();
        assertFalse(a.findViewById(R.id.yqximg).isShown());

        // a poster's name opens their posts
        row(a, "2").findViewById(R.id.username).performClick();
        Intent theirs = next(a);
        assertEquals(YLQListActivity.class.getName(), theirs.getComponent().getClassName());
        assertEquals("TA的益趣秀 16010100002 1 GetFriendsCircleListApi", theirs.getStringExtra("name") + " " + theirs.getStringExtra("uid")
                + " " + theirs.getStringExtra("isSelf") + " " + theirs.getStringExtra("method"));

        // an empty comment is refused before any request
        int comments = server.store().rows("comments").size();
        row(a, "2").findViewById(R.id.diss).performClick();
        pick("评论");
        send(a, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, server.store().rows("comments").size());
        click(a, R.id.fun_tscancle);

        // a post gone from the server: its praise fails with the server's message
        server.store().remove("posts", server.store().find("posts", "id", "5"));
        row(a, "5").findViewById(R.id.prisimg).performClick();
        until(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", post(a, "5").getPraiseStatus());
    }

    /** a form POST to the backend, as the app's POST requests are sent */
    private static JSONObject post(String method, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/appapisecure/" + method).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return new JSONObject(in.next());
    }

    private static String answer(JSONObject r) {
        return r.optString("code") + " " + r.optString("message");
    }

    @Test
    public void backendPraiseCommentReportForEveryModuleAndRefusals() throws Exception {
        // praise toggles on the row of the module's table: organisation, activity, briefing, shop
        String[][] items = {{"1004", "organizations", "2"}, {"1005", "activities", "1"}, {"1006", "briefings", "1"}, {"1017", "shops", "1"}};
        for (String[] it : items) {
            assertEquals("1", post("PraiseManagementAddApi", "pId", it[2], "modularId", it[0], "uid", ME, "title", "").optString("code"));
            assertTrue(it[1], server.store().find(it[1], "id", it[2]).get("praises").contains(ME));
            assertEquals("2", post("PraiseManagementAddApi", "pId", it[2], "modularId", it[0], "uid", ME, "title", "").optString("code"));
            assertFalse(it[1], server.store().find(it[1], "id", it[2]).get("praises").contains(ME));
        }
        // comments and reports are kept with the item they belong to
        JSONObject r = post("CommentManagementAddApi", "pId", "1", "modularId", "1017", "uid", ME, "title", "张记牛肉粉", "star", "5", "content", "好吃");
        Map<String, String> c = server.store().find("comments", "id", r.optString("total"));
        assertEquals("1017 1 5 好吃", c.get("modularId") + " " + c.get("pId") + " " + c.get("star") + " " + c.get("content"));
        post("ReportManagementAddApi", "pId", "1", "modularId", "1005", "uid", ME, "content", "地址有误", "title", "");
        Map<String, String> rep = server.store().find("reports", "content", "地址有误");
        assertEquals("1005 1 " + ME, rep.get("modularId") + " " + rep.get("pId") + " " + rep.get("uid"));

        // refusals: no such item or module, empty comment or report, someone else's comment or post,
        // an empty post, album photos from a non-founder or without photos
        assertEquals("0 内容不存在或已删除", answer(post("PraiseManagementAddApi", "pId", "1", "modularId", "9999", "uid", ME)));
        assertEquals("0 内容不存在或已删除", answer(post("CommentManagementAddApi", "pId", "99", "modularId", "1018", "uid", ME, "content", "在吗")));
        assertEquals("0 请输入评论内容", answer(post("CommentManagementAddApi", "pId", "1", "modularId", "1018", "uid", ME, "content", " ")));
        assertEquals("0 请输入举报内容", answer(post("ReportManagementAddApi", "pId", "1", "modularId", "1018", "uid", ME, "content", "")));
        assertEquals("0 只能删除自己的评论", answer(post("DeleteCommentManagementApi", "uid", ME, "id", "1")));
        // the post's author may delete comments on it
        assertEquals("1 删除成功", answer(post("DeleteCommentManagementApi", "uid", "16010100001", "id", "1")));
        assertEquals("0 只能删除自己的动态", answer(post("DeleteFriendsCircleApi", "uid", ME, "id", "1")));
        assertEquals("0 请输入内容或添加图片", answer(post("PulishFriendsCircleApi", "uid", ME, "content", "", "imgUrl", "")));
        assertEquals("0 只有组织管理员可以上传照片", answer(post("OrgPhotoAlbumAdd", "uid", ME, "orgId", "1", "imgUrl", "a.jpg#", "content", "")));
        assertEquals("0 请添加图片", answer(post("OrgPhotoAlbumAdd", "uid", "16010100004", "orgId", "1", "imgUrl", "", "content", "")));
    }

    @Test
    public void ninePhotosAtMost() throws Exception {
        logInNamed(ME);
        prefs("APP_GUI").edit().putString("funshow", "enter").commit();
        Activity a = open(creat("2", "查看", null, null));
        pickPhotos(a, 4);
        // the picker is asked for what is left of nine
        click(a, R.id.photo);
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(5, pick.intent.getIntExtra("maxCount", 0));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos(5)));
        idle();
        assertEquals(9, ((RecyclerView) a.findViewById(R.id.img_target)).getAdapter().getItemCount());
        click(a, R.id.photo);
        assertEquals(a.getString(R.string.MyComutiSupers_ing_size), ShadowToast.getTextOfLatestToast());
    }
}
