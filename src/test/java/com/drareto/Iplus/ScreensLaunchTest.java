/*
 * Starts a local server once for the class, then launches each activity named in rows() under
 * Robolectric, seeding a logged-in user first and passing the listed intent extras. After launch
 * it runs the main looper so early replies land, then checks that the screen inflated something
 * into its content frame. Every problem is collected rather than thrown, so one run reports all
 * broken screens in a single assertion. Manifest activities that no row names are reported as
 * well. rows() reads the server URL, so it can only run after startServer.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.drareto.Iplus.ContentProvider.IplusContentProvider;
import com.drareto.Iplus.ContentProvider.UsersMetaData;
import com.drareto.Iplus.model.UserInfo;
import com.drareto.Iplus.server.IplusServer;
import com.drareto.Iplus.util.AssistantUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Every activity of the manifest, started with the extras its callers pass (one row per mode that
 * inflates its own layout), comes up with a content view, for the seeded user logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensLaunchTest {
    /**
     * Shared by the rows and by seededUser, so extras such as tempDepId, id and uid point at the
     * same community and user as the stored login.
     */
    private static final String DEPT = "8510128", UID = "16010100001";
    /**
     * Set in startServer before any test runs and read by rows() to build page URLs.
     */
    private static IplusServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The URL is published under the system property iplus.server right after the server
        // starts, before any screen is launched.
        server = IplusServer.start(0);
        System.setProperty("iplus.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property as well as stopping the server means no later test class in the
        // same JVM is handed an address that no longer answers.
        server.stop();
        System.clearProperty("iplus.server");
    }

    /** class simple name, then extra name/value pairs (String, Integer or Boolean values) */
    private static Object[][] rows() {
        // The web screens (HDWebActivity, WebActivity and the like) get a page from the local
        // server instead of a remote site.
        String url = server.url() + "page/1";
        return new Object[][]{
                {"CharityActivity"},
                {"AboutSetingActivity"},
                {"AccountFindPassWord", "title", "找回密码", "method", "IPlusUserForgetPassWord"},
                {"AccountLoginActivity", "target", 1},
                {"AddressSelectActivity", "tempDepId", DEPT},
                {"AddressSsListActivity"},
                {"BSZNYyActivity", "typeId", "1", "id", "1", "type", "预约", "title", "办事预约"},
                {"CYDTActivity", "method", "stdt", "position", "0", "id", "1", "title", "亲子共读绘本活动圆满结束", "orgId", "3",
                        "orgName", "亲子读书会", "linkUrl", "", "logo", "", "addTime", "2024-01-01 18:00", "PraiseCount", "1",
                        "PraiseStatus", "1", "clickNum", "86"},
                {"CYDTActivity", "method", "glyty", "id", "1", "uid", "16010100004", "orgId", "1", "title", "排练时间是否改到周末上午？",
                        "addTime", "2024-01-01 09:00", "content", "<p>部分队员反映工作日晚上时间紧张。</p>", "status", "1",
                        "auditStatus", "1", "auditMsg", "", "isPublish", "1"},
                {"CYDTActivity", "method", "sg", "id", "1", "title", "找社工", "username", "陈静", "HeadImg", "", "introduce", "从事社区养老服务八年。",
                        "sex", "女", "phone", "13900000001", "Territory", "老年服务", "institutions", "幸福社工站",
                        "serviceGroups", "独居老人", "isPartyMember", "1"},
                {"CYDTActivity", "method", "stcy", "usertype", "1", "id", "1", "timeLengh", "128", "activityCount", "3", "username", "张晓明",
                        "uid", UID, "phone", "13800000001", "identity", "[]", "headImg", "", "type", "-1"},
                {"CommCellAddressSelectActivity", "tempDepId", DEPT},
                {"CommServiceList", "name", "社区服务列表", "id", DEPT},
                {"CommunityLocationSelectActivity", "target", 3},
                {"ComunitDynRecyActivity", "name", "社区动态", "id", DEPT},
                {"CreadSTActivity", "name", "创建团体", "method", "CreatOrganizationAdd"},
                {"CreadSTActivity", "name", "发布简报", "method", "OrganizationDynamicAddApi", "title", "周末义诊进社区", "orgId", "2",
                        "activityId", "2", "uid", UID},
                {"CreadSTActivity", "name", "发起提议", "type", "cyty", "method", "PostDiscussPublishPropose", "orgId", "2"},
                {"CreadSTActivity", "name", "发布议事", "orgId", "2", "uid", UID, "type", "new", "method", "OrganizationPublishDiscuss"},
                {"CreadSTActivity", "method", "PostDiscussResult", "name", "发布议事结果", "id", "2"},
                {"CreadSTActivity", "name", "编辑团体", "uid", UID, "id", "2", "method", "OrganizationOfCreatEditApi"},
                {"CreadSTActivity", "name", "编辑活动", "uid", UID, "method", "OrganizationActivityEditApi", "id", "2"},
                {"CreadSTActivity", "name", "发起活动", "method", "OrganizationActivityAddApi", "uid", UID, "orgId", "2", "orgName", "银发志愿服务队"},
                {"FeedbackActivity", "target", "0"},
                {"FunShowActivity"},
                {"FunShowCreatActivity", "type", "查看", "target", "2"},
                {"FunShowImgSelectActivity", "maxCount", 9, "showCamera", true},
                {"FunShowOnlyActivity", "name", "详情", "id", "1"},
                {"GridMemberDetail", "name", "网格员", "phone", "13800000004", "desc", "负责1栋", "area", "1", "GridHeaderImg", ""},
                {"GridMemberRecycActivity", "name", "网格员", "id", "1", "method", "GetGridMemberListApi"},
                {"GuideActivity", "target", 1},
                {"HDActivity", "id", "1"},
                {"HDWebActivity", "id", "1", "title", "活动详情", "link", url},
                {"HomeFragActivity", "headerStr", "体验社区", "tempDepId", DEPT},
                {"IndividualActivity", "name", "个人排名", "method", "GetUserCommentList", "id", DEPT},
                {"JPushSettingActivity"},
                {"LifeDealActivity", "id", "1"},
                {"LifeListActivity", "name", "美食", "id", "MS"},
                {"LifeMenuActivity"},
                {"LifePublicActivity", "name", "公共设施", "id", DEPT, "type", "预约"},
                {"LifePublicDealActivity", "name", "社区篮球场", "id", "1"},
                {"LifeSsListActivity"},
                {"MySuggestActivity", "news", "0"},
                {"OrgManageActivity", "id", "2", "name", "银发志愿服务队", "orgUid", UID, "method", "GetActivityList"},
                {"PersonSettingActivity"},
                {"PersonalCenterModifyData"},
                {"PersonalListActivity", "name", "团体公示", "orgUid", UID, "id", "2", "method", "GetOrganizationPublicityListsApi"},
                {"PersonalListActivity", "name", "组织议事", "orgUid", UID, "id", "2", "method", "GetUserPublishProposeAuditList"},
                {"STActivity", "id", "1"},
                {"STXCListActivity", "name", "团体相册", "type", "管理", "orgUid", UID, "id", "2", "method", "GetOrgPhotoAlbumList"},
                {"SYSListActivity", "name", "系统消息", "method", "GetJPushMessageList", "id", "1"},
                {"SYSTypeListActivity"},
                {"StMangActivity", "id", "2", "name", "银发志愿服务队"},
                {"WebActivity", "name", "详情", "target", 1, "url", url, "id", "", "phone", ""},
                {"WebImgCameraActivity", "name", "活动评价", "target", 1, "id", "", "phone", "", "url", url},
                {"WorkGuiActivity", "name", "详情", "target", 10, "id", "1", "phone", "0851-88881001", "typeId", "1", "type", "预约",
                        "title", "办事预约", "url", url},
                {"WebPayActivity", "name", "支付订单", "target", 1, "id", "", "phone", "", "url", url},
                {"YLQHDListActivity", "name", "活动参与者列表", "id", "1", "method", "ActivityApplyList"},
                {"YLQHDListActivity", "name", "办事指南", "id", DEPT, "method", "GetWorkGuideListeApi"},
                {"YLQHDListActivity", "name", "益邻圈", "method", "GetOrganizationListApi"},
                {"YLQHDListActivity", "name", "我的提议", "method", "GetDiscussUserPublishList", "orgId", "2"},
                {"YLQHDListActivity", "name", "我的留言", "method", "GetSocialWorkerLeaveMsgList", "id", DEPT},
                {"YLQHDListActivity", "name", "团体成员列表", "id", "2", "joinStatus", "1", "method", "GetOrganizationMembersList", "canEdit", "1"},
                {"YLQHDListActivity", "name", "益起来", "id", DEPT, "method", "STHD"},
                {"YLQListActivity", "name", "找社工", "id", DEPT, "news", "0", "method", "GetSocialWorkerList"},
                {"ChangLocActivity", "title", "修改定位", "Lat", "26.5783", "Lng", "106.7135", "addressStr", "幸福小区", "type", "ssp"},
                {"CaptureActivity", "flage", ""},
        };
    }

    @Test
    public void everyScreenOfTheManifestComesUp() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Registers the provider under UsersMetaData.AUTHORITY before any screen starts, so
        // lookups against that authority during the loop have a provider to answer them.
        Robolectric.buildContentProvider(IplusContentProvider.class).create(UsersMetaData.AUTHORITY);
        // Starts as every activity in the manifest and loses one name per row; whatever is left
        // has no row. A TreeSet keeps the leftovers in sorted order.
        Set<String> unlaunched = new TreeSet<>();
        for (ActivityInfo a : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            unlaunched.add(a.name);
        }
        List<String> failures = new ArrayList<>();
        for (Object[] row : rows()) {
            // The label adds the method extra so rows of the same class stay apart in the report,
            // for example "CYDTActivity(stdt)" and "CYDTActivity(sg)".
            String name = "com.drareto.Iplus." + row[0];
            String label = (String) row[0];
            // Removed even if the launch later fails, because the check here is coverage, not
            // success. A class listed in several rows is removed harmlessly again.
            unlaunched.remove(name);
            // Stored again before every row, so a screen that logs out or changes the stored user
            // cannot affect the next screen.
            AssistantUtil.storeUsersInfo(seededUser(), ctx);
            Intent intent = new Intent();
            // Rows must hold whole name/value pairs after the class name. An odd length makes
            // row[i + 1] go out of bounds here, outside the try, which aborts the whole test.
            for (int i = 1; i < row.length; i += 2) {
                Object v = row[i + 1];
                if ("method".equals(row[i])) label += "(" + v + ")";
                // The Java type of the value picks the extra type. {"AccountLoginActivity",
                // "target", 1} gives an int extra, while {"FeedbackActivity", "target", "0"} gives
                // a String. Any other value type fails the String cast, outside the try.
                if (v instanceof Integer) intent.putExtra((String) row[i], (Integer) v);
                else if (v instanceof Boolean) intent.putExtra((String) row[i], (Boolean) v);
                else intent.putExtra((String) row[i], (String) v);
            }
            // Left null when building fails, so the teardown below skips screens that never
            // started.
            ActivityController<? extends Activity> controller = null;
            try {
                intent.setClassName(ctx, name);
                // setup() runs the activity through creation and resume, so the content view
                // exists afterwards. A missing class raises ClassNotFoundException, caught on its
                // own below. A class that is not an Activity fails asSubclass and is reported
                // through describe.
                controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
                // the first requests answer from the local server: let their replies reach the screen
                for (int i = 0; i < 10; i++) {
                    // Ten rounds of a 50 ms sleep and a main-looper idle give about half a second
                    // of real time. Replies arriving later are not waited for, and the check below
                    // sees whatever was inflated by then.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // android.R.id.content is the frame that receives the layout from setContentView,
                // so a null frame or one with no children means no layout was inflated.
                ViewGroup content = (ViewGroup) controller.get().findViewById(android.R.id.content);
                if (content == null || content.getChildCount() == 0) {
                    failures.add(label + ": no content view");
                }
            } catch (ClassNotFoundException e) {
                failures.add(label + ": class not compiled");
            } catch (Throwable e) {
                // Catching Throwable also keeps errors such as failed class initialisation from
                // stopping the loop, so the remaining rows still run.
                failures.add(label + ": " + describe(e));
            }
            try {
                if (controller != null) controller.pause().stop().destroy();
            } catch (Throwable ignored) {
                // only coming up is checked here
            }
        }
        // Each leftover is reported with its full class name, unlike row labels, which use the
        // simple name.
        for (String name : unlaunched) {
            failures.add(name + ": no row");
        }
        // The message carries the failure count and one line per failure, so a single run shows
        // every broken screen.
        assertTrue(failures.size() + " screens do not come up:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** the first user of stubs/server/iplus-server-data.txt, as a login stores it */
    private static UserInfo seededUser() {
        UserInfo u = new UserInfo();
        u.setId("1");
        u.setUid(UID);
        u.setPhone("13800000001");
        u.setUserName("张晓明");
        u.setSex("男");
        u.setAge("32");
        u.setDeptId(DEPT);
        u.setDeptName("体验社区");
        u.setVillDeptId("10101");
        u.setStatus("1");
        u.setLoginStatus("1");
        u.setIsInsiders("0");
        u.setIntegral("860");
        u.setIntegralUsable("600");
        u.setIntegralExchange("260");
        // Identity is kept as JSON text holding a single entry.
        u.setIdentity("[{\"name\":\"志愿者\",\"imgUrl\":\"\",\"type\":\"Volunteers\"}]");
        return u;
    }

    /** the exception, its root cause and where in the app it was thrown */
    private static String describe(Throwable e) {
        // Follows getCause() to the innermost exception, whose stack shows where the failure
        // began.
        Throwable root = e;
        while (root.getCause() != null) root = root.getCause();
        String where = "";
        for (StackTraceElement f : root.getStackTrace()) {
            // Picks the first frame in the app's own package, skipping framework and Robolectric
            // frames. 18 is the length of "com.drareto.Iplus.", so
            // "com.drareto.Iplus.util.AssistantUtil" becomes "util.AssistantUtil".
            if (f.getClassName().startsWith("com.drareto.Iplus.")) {
                where = " at " + f.getClassName().substring(18) + "." + f.getMethodName() + ":" + f.getLineNumber();
                break;
            }
        }
        // A wrapped failure reads like "RuntimeException <- java.lang.NullPointerException at
        // util.AssistantUtil.foo:42". An unwrapped one shows only the root's text. With no app
        // frame, the location part is empty.
        return (root == e ? "" : e.getClass().getSimpleName() + " <- ") + root + where;
    }
}
