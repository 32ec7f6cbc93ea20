/*
 * Exercises the personal-centre screens under Robolectric against the JobsTest server: settings,
 * about, push settings, messages, profile editing, vouchers, the organiser's management lists and
 * the points ranking. personalTab logs in and opens the home on its personal tab, and tap follows
 * a view to the screen it starts, so most tests walk the same path a user would. row lays a
 * RecyclerView out by hand so rows can be read without a window. Results are checked in the views,
 * in shared preferences and in the server store, and assertions that other tests can affect read
 * the store's current value.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v7.app.AppCompatDelegate;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;

import com.drareto.Iplus.customAdapter.CustomSpinner;
import com.drareto.Iplus.util.AssistantUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the personal centre against the replacement backend, reached from the personal-centre
 * tab: settings, about, push settings, messages and the points ranking.
 */
public class PersonalJobsTest extends JobsTest {

    /**
     * The account most tests log in as; other tests use other fixture uids for the cases this one
     * does not cover.
     */
    private static final String UID = "16010100001";

    /** the home screen on its fourth tab (personal centre), the user logged in */
    private Activity personalTab() throws Exception {
        logIn(UID);
        Activity home = open(new Intent(ctx, HomeFragActivity.class));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
        // the tab stores the server's user (on the pool thread) before it shows the name
        until(() -> !text(home, R.id.per_name).isEmpty());
        // Returned only after the name label is non-empty, so the user row is already stored when
        // the caller taps anything.
        return home;
    }

    /** taps a view of the screen and opens what it starts */
    private Activity tap(Activity from, int id) throws Exception {
        click(from, id);
        // Opens whatever the click started; if the click started nothing, next has nothing to hand
        // over.
        return open(next(from));
    }

    /** the row at position of a list (laid out first, as a popup's list is not) */
    private static View row(RecyclerView list, int position) {
        // The list is measured at an exact 480 × 4000 px and laid out so that its holders bind
        // even outside a window; rows past that height are not bound and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsKeepSoundAndNightModeAndClearTheCache() throws Exception {
        File cached = new File(ctx.getCacheDir(), "page.html");
        // 2048 zero bytes in the cache shows as 2048 / 1024 = "2.00KB"; after confirming the clear
        // it shows "0K" and the file is gone.
        Files.write(cached.toPath(), new byte[2048]);
        Activity settings = tap(personalTab(), R.id.seting);
        assertEquals("2.00KB", text(settings, R.id.appcane));
        click(settings, R.id.appcanel);
        click(settings, R.id.tssure);
        assertEquals("0K", text(settings, R.id.appcane));
        assertFalse(cached.exists());

        click(settings, R.id.audio_set);
        // The sound switch stores "1" under AudioSet in the Android_APP_Gui preferences.
        assertEquals("1", prefs("Android_APP_Gui").getString("AudioSet", ""));
        CustomSpinner mode = (CustomSpinner) ((ViewGroup) settings.findViewById(R.id.hdtypel)).getChildAt(0);
        // The spinner's choices live in the popup in its private mpopWindow field; position 1 is
        // the dark mode.
        ListView modes = (ListView) ((PopupWindow) field(mode, "mpopWindow")).getContentView().findViewById(R.id.spinner_list);
        modes.performItemClick(null, 1, 1);
        idle();
        // Choosing dark mode stores the mode name, sets the app-wide default night mode and
        // restarts the home screen.
        assertEquals("MODE_NIGHT_YES", prefs("iplus_Users_info").getString("UI_MODE_NIGHT_MASK", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(HomeFragActivity.class.getName(), next(settings).getComponent().getClassName());
        // The default night mode is static for the whole process, so it is put back here, or later
        // tests would start in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Activity again = open(new Intent(ctx, PersonSettingActivity.class));
        // A fresh settings screen must read both choices back from the stored preferences.
        assertTrue(((Switch) again.findViewById(R.id.audio_set)).isChecked());
        assertEquals("深色模式", mode(again));
    }

    private static String mode(Activity settings) {
        // showTextTv is the spinner's field that holds the label it currently shows.
        return ((CustomSpinner) ((ViewGroup) settings.findViewById(R.id.hdtypel)).getChildAt(0)).showTextTv.getText().toString();
    }

    @Test
    public void settingsOpenPasswordDeletionPushPoliciesAndLogOut() throws Exception {
        Activity settings = tap(personalTab(), R.id.seting);
        // The password entry and the account-deletion entry both start AccountFindPassWord; only
        // their method extras tell them apart.
        click(settings, R.id.m_chang);
        Intent change = next(settings);
        assertEquals(AccountFindPassWord.class.getName(), change.getComponent().getClassName());
        assertEquals("IPlusUserEditPassWord", change.getStringExtra("method"));
        click(settings, R.id.cancler);
        Intent delete = next(settings);
        assertEquals(AccountFindPassWord.class.getName(), delete.getComponent().getClassName());
        assertEquals("AccountLogout", delete.getStringExtra("method"));
        // back from the deletion screen the row works again
        ((PersonSettingActivity) settings).onResume();
        click(settings, R.id.cancler);
        assertEquals("AccountLogout", next(settings).getStringExtra("method"));
        click(settings, R.id.mess_set);
        assertEquals(JPushSettingActivity.class.getName(), next(settings).getComponent().getClassName());
        click(settings, R.id.ys);
        Intent policy = next(settings);
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("url").contains("AppUseProtocols?id=21"));

        // Logging out asks for confirmation; it then clears the stored Uid, starts the login
        // screen with target 1 and finishes settings.
        click(settings, R.id.m_cancel);
        click(settings, R.id.tssure);
        Intent login = next(settings);
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("target", 0));
        assertEquals("", AssistantUtil.queryData(ctx, "Uid"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutChecksTheVersionAndOpensPagesAndTheHotline() throws Exception {
        Activity about = tap(personalTab(), R.id.linshare);
        // The store's only version matches the app, so the check ends in the up-to-date label.
        until(() -> "已经是最新版".equals(text(about, R.id.appnew)));
        click(about, R.id.about);
        assertTrue(next(about).getStringExtra("url").contains("Introduction"));
        click(about, R.id.m_chang);
        assertTrue(next(about).getStringExtra("url").contains("AppUseProtocols?id=1"));
        click(about, R.id.link);
        Intent dial = next(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline row opens the dialer with the number as a tel URI, and places no call.
        assertEquals("tel://0000-00000000", dial.getDataString());

        // A copy of version row 1 with id 2, a higher version and an HTML description, so the
        // about screen finds an update.
        Map<String, String> v = new LinkedHashMap<>(server.store().find("versions", "id", "1"));
        v.put("id", "2");
        v.put("version", "1.1.0");
        v.put("des", "<p>新增积分排行。</p>");
        server.store().add("versions", v);
        try {
            Activity offer = open(new Intent(ctx, AboutSetingActivity.class));
            until(() -> "NEW".equals(text(offer, R.id.appnew)));
            click(offer, R.id.upapp);
            assertEquals(View.VISIBLE, offer.findViewById(R.id.main).getVisibility());
            assertEquals("发现新版本v_1.1.0", text(offer, R.id.title));
            // The description is shown without its HTML tags.
            assertEquals("新增积分排行。", text(offer, R.id.mess).trim());
        } finally {
            // Removed in finally, so no other test that opens the about screen finds this update.
            server.store().remove("versions", v);
        }
    }

    @Test
    public void pushSettingsReadAndSavedOnTheServer() throws Exception {
        Activity settings = tap(personalTab(), R.id.seting);
        Activity push = tap(settings, R.id.mess_set);
        final Switch account = (Switch) push.findViewById(R.id.account_set);
        // The switches are set from the server's settings after the screen opens, so the first one
        // is polled until it is checked.
        until(() -> account.isChecked());
        assertTrue(((Switch) push.findViewById(R.id.jpush_set)).isChecked());
        click(push, R.id.account_set);
        click(push, R.id.inter_set);
        // Each tap saves to the server; the user's settings row exists only after the first save,
        // so that is awaited before reading.
        until(() -> server.store().find("pushsettings", "uid", UID) != null);
        Map<String, String> saved = server.store().find("pushsettings", "uid", UID);
        assertEquals("0", saved.get("account"));
        assertEquals("1", saved.get("service"));
        assertEquals("1", saved.get("message"));
        // The interact value, changed by the second tap, is polled on its own until it reads "0".
        until(() -> "0".equals(saved.get("interact")));

        Activity again = open(new Intent(ctx, JPushSettingActivity.class));
        final Switch service = (Switch) again.findViewById(R.id.server_set);
        // A new screen reads the saved settings back: account and interact off, service and
        // message on.
        until(() -> service.isChecked());
        assertFalse(((Switch) again.findViewById(R.id.account_set)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.inter_set)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.meg_set)).isChecked());
    }

    @Test
    public void notificationsOffShowTheHintAndSendNothing() throws Exception {
        logIn("16010100002");
        // The shadow NotificationManager reports notifications as disabled before the screen
        // opens.
        shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity push = open(new Intent(ctx, JPushSettingActivity.class));
        assertEquals(View.VISIBLE, push.findViewById(R.id.tishi).getVisibility());
        assertFalse(((Switch) push.findViewById(R.id.jpush_set)).isChecked());
        click(push, R.id.server_set);
        assertFalse(((Switch) push.findViewById(R.id.server_set)).isChecked());
        // With notifications off, the service switch stays unchecked and both the store and the
        // local preference hold "0".
        assertEquals("0", server.store().find("pushsettings", "uid", "16010100002").get("service"));
        assertEquals("0", prefs("JPush").getString("jpush", ""));
        click(push, R.id.jpush_set);
        // The main switch now sends the user to the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next(push).getAction());
    }

    @Test
    public void messagesByCategoryReadStateKeptAndRouted() throws Exception {
        Activity home = personalTab();
        // The unread badge on the messages entry appears once the personal tab has loaded the
        // message counts.
        until(() -> home.findViewById(R.id.xxnew).getVisibility() == View.VISIBLE);
        Activity types = tap(home, R.id.mess);
        final RecyclerView categories = (RecyclerView) types.findViewById(R.id.swipe_target);
        until(() -> categories.getAdapter().getItemCount() == 3);
        // Position 1 is the activity-notice category: one unread message, whose text is the latest
        // message; position 0 has two unread.
        View activityRow = row(categories, 1);
        assertEquals("活动通知", text(activityRow, R.id.name));
        assertEquals("1", text(activityRow, R.id.count));
        assertEquals("报名成功", text(activityRow, R.id.message));
        assertEquals("2", text(row(categories, 0), R.id.count));

        activityRow.performClick();
        Intent module = next(types);
        // A category row opens the message list with that category's id.
        assertEquals("2", module.getStringExtra("id"));
        Activity list = open(module);
        final RecyclerView messages = (RecyclerView) list.findViewById(R.id.swipe_target);
        until(() -> messages.getAdapter().getItemCount() == 2);
        View first = row(messages, 0);
        assertEquals("报名成功", text(first, R.id.xxtittle));
        assertEquals(View.VISIBLE, first.findViewById(R.id.news).getVisibility());
        assertEquals(View.GONE, row(messages, 1).findViewById(R.id.news).getVisibility());
        // Opening the list marks message 161 as read on the server, while the list still shows its
        // unread marker, and the older read message shows none.
        assertEquals("1", server.store().find("messages", "id", "161").get("lookStatus"));
        first.performClick();
        Intent detail = next(list);
        assertEquals(HDActivity.class.getName(), detail.getComponent().getClassName());
        // An activity notice opens the detail of the activity it refers to.
        assertEquals("1", detail.getStringExtra("id"));

        Activity back = open(new Intent(ctx, SYSTypeListActivity.class));
        final RecyclerView again = (RecyclerView) back.findViewById(R.id.swipe_target);
        until(() -> again.getAdapter().getItemCount() == 3);
        // With that message read, the category's unread count is hidden when the categories are
        // opened again.
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.count).getVisibility());
    }

    @Test
    public void profileSavedWithAnUploadedAvatarAndShownAgain() throws Exception {
        // The camera permission is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = personalTab();
        Activity modify = tap(home, R.id.perR);
        // The profile screen draws the user's QR code; tapping it shows a dialog fragment with a
        // larger QR image.
        assertTrue(((ImageView) modify.findViewById(R.id.qrcode)).getDrawable() instanceof BitmapDrawable);
        click(modify, R.id.qrcode);
        DialogFragment qr = (DialogFragment) ((FragmentActivity) modify).getSupportFragmentManager().getFragments().get(0);
        assertTrue(((ImageView) qr.getDialog().findViewById(R.id.alert_scanImg)).getDrawable() instanceof BitmapDrawable);
        qr.dismiss();

        // the avatar: album chosen in the sheet, the gallery's pick cropped, the crop uploaded
        click(modify, R.id.avatarImg);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(modify).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(modify).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(144, 144, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(modify).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        final Activity m = modify;
        // The private logofile field stays empty until the upload answers, so it is polled and its
        // value is kept as the uploaded avatar URL.
        String avatar = until(() -> {
            String f = (String) field(m, "logofile");
            return f.isEmpty() ? null : f;
        });

        type(modify, R.id.mRegNickName_edt, "张小明");
        click(modify, R.id.mRegAge_edt);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May and the field shows 19900506.
        date.updateDate(1990, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("19900506", text(modify, R.id.mRegAge_edt));
        // radio1 is stored as the female value in the user's sex column.
        click(modify, R.id.radio1);
        click(modify, R.id.wan);
        until(() -> modify.findViewById(R.id.ts_exitmain).getVisibility() == View.VISIBLE);
        assertEquals("个人信息修改成功", text(modify, R.id.tsmess));
        click(modify, R.id.tssure);
        assertTrue(modify.isFinishing());

        Map<String, String> u = server.store().find("users", "uid", UID);
        assertEquals("张小明", u.get("userName"));
        assertEquals("19900506", u.get("age"));
        assertEquals("女", u.get("sex"));
        assertEquals(avatar, u.get("headImg"));
        // The avatar URL is fetched from the test server: it must answer 200 and decode to a
        // 144-pixel-wide image, the crop that was uploaded.
        HttpURLConnection kept = (HttpURLConnection) new URL(avatar).openConnection();
        assertEquals(200, kept.getResponseCode());
        assertTrue(BitmapFactory.decodeStream(kept.getInputStream()).getWidth() == 144);
        // The personal tab left open underneath shows the new name as well.
        assertEquals("张小明", text(home, R.id.per_name));

        Activity again = open(new Intent(ctx, PersonalCenterModifyData.class));
        assertEquals("张小明", text(again, R.id.mRegNickName_edt));
        assertEquals("19900506", text(again, R.id.mRegAge_edt));
        assertTrue(((RadioButton) again.findViewById(R.id.radio1)).isChecked());
        // The avatar URL is also kept locally under HeadImg.
        assertEquals(avatar, AssistantUtil.queryData(ctx, "HeadImg"));
    }

    @Test
    public void emptyNameRefusedByTheServerKeepsTheProfile() throws Exception {
        // A fixture user with no sex chosen, so the first save is stopped on the device with a
        // toast before any request.
        logIn("16010100004");
        Activity modify = open(new Intent(ctx, PersonalCenterModifyData.class));
        click(modify, R.id.wan);
        until(() -> "请选择您的性别".equals(ShadowToast.getTextOfLatestToast()));
        click(modify, R.id.radio0);
        // With a sex chosen but an empty name, the request reaches the server, which refuses it;
        // the message dialog offers cancel as well.
        type(modify, R.id.mRegNickName_edt, "");
        click(modify, R.id.wan);
        until(() -> modify.findViewById(R.id.ts_exitmain).getVisibility() == View.VISIBLE);
        assertEquals("请输入您的名字", text(modify, R.id.tsmess));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.tscancle).getVisibility());
        click(modify, R.id.tssure);
        assertFalse(modify.isFinishing());
        // The refusal leaves the screen open and the stored name as it was.
        assertEquals("赵丽", server.store().find("users", "uid", "16010100004").get("userName"));
    }

    @Test
    public void vouchersReachedFromTheVoucherMessageShowTheirQrCode() throws Exception {
        logIn(UID);
        // The service-notice category (id "3") as the categories screen opens it; its one notice
        // leads to the voucher wallet.
        Intent module = new Intent(ctx, SYSListActivity.class).putExtra("name", "服务通知")
                .putExtra("method", "GetJPushMessageList").putExtra("id", "3");
        Activity messages = open(module);
        final RecyclerView notices = (RecyclerView) messages.findViewById(R.id.swipe_target);
        until(() -> notices.getAdapter().getItemCount() == 1);
        row(notices, 0).performClick();
        Intent intent = next(messages);
        assertEquals("GetIPlusUsersTicketListApi", intent.getStringExtra("method"));
        Activity wallet = open(intent);
        final RecyclerView list = (RecyclerView) wallet.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("满30减5元券", text(row(list, 0), R.id.name));
        row(list, 0).performClick();
        // A voucher in the first tab opens a dialog with its number and a QR image of it.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.quan_exitmain).getVisibility());
        assertEquals("Q20260001", text(wallet, R.id.quannum));
        assertTrue(((ImageView) wallet.findViewById(R.id.quanscan)).getDrawable() instanceof BitmapDrawable);
        click(wallet, R.id.q_cancle);

        click(wallet, R.id.ygq);
        until(() -> list.getAdapter().getItemCount() == 1 && "八折券".equals(text(row(list, 0), R.id.name)));
        row(list, 0).performClick();
        // In the ygq tab, tapping the only voucher opens no dialog.
        assertEquals(View.GONE, wallet.findViewById(R.id.quan_exitmain).getVisibility());
        click(wallet, R.id.ysy);
        until(() -> list.getAdapter().getItemCount() == 1 && "上门费减免券".equals(text(row(list, 0), R.id.name)));
    }

    /** a management list as the organiser dashboard (OrgManageActivity) opens it */
    private Activity manage(String name, String method) throws Exception {
        // The list screen as the organiser dashboard opens it for organisation 2, with the
        // logged-in user as orgUid.
        logIn(UID);
        return open(new Intent(ctx, PersonalListActivity.class).putExtra("name", name).putExtra("orgUid", UID)
                .putExtra("id", "2").putExtra("method", method));
    }

    /** picks an entry of the popup menu a row opened */
    private static void menu(Object adapter, String popup, int entry) throws Exception {
        // The popup belongs to the row adapter, not the activity, so it is read from the adapter's
        // private field named by popup and its entry is clicked by position.
        ListView entries = (ListView) ((PopupWindow) field(adapter, popup)).getContentView().findViewById(R.id.menulist);
        entries.performItemClick(null, entry, entry);
        idle();
    }

    @Test
    public void publicityManagedDeletedAndOpenedForEditing() throws Exception {
        Activity publicity = manage("组织公示", "GetOrganizationPublicityListsApi");
        final RecyclerView list = (RecyclerView) publicity.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("义诊志愿者名单公示", text(row(list, 0), R.id.title));
        assertEquals("待审核", text(row(list, 0), R.id.status));
        assertEquals("【未通过原因】请补充物资来源", text(row(list, 2), R.id.yy));

        row(list, 0).findViewById(R.id.xlmenu).performClick();
        // popRight entry 1 deletes: publicity 162, the pending one at position 0, leaves both the
        // list and the store.
        menu(list.getAdapter(), "popRight", 1);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(null, server.store().find("publicity", "id", "162"));

        ((PersonalListActivity) publicity).onResume();
        row(list, 0).findViewById(R.id.xlmenu).performClick();
        menu(list.getAdapter(), "popRight", 0);
        Intent edit = next(publicity);
        assertEquals(CreadSTActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("OrganizationPublicityEditApi", edit.getStringExtra("method"));
        assertEquals("161", edit.getStringExtra("id"));
        ((PersonalListActivity) publicity).onResume();
        click(publicity, R.id.creat);
        // The create button opens the same form with the add method.
        assertEquals("OrganizationPublicityAddApi", next(publicity).getStringExtra("method"));
    }

    @Test
    public void onlyTheOrganiserDeletesPublicityAndNoVouchersShowTheServerMessage() throws Exception {
        // A user who is not the organisation's organiser: the server refuses the delete and the
        // list and store keep every row.
        logIn("16010100004");
        Activity publicity = open(new Intent(ctx, PersonalListActivity.class).putExtra("name", "组织公示")
                .putExtra("orgUid", "16010100004").putExtra("id", "2").putExtra("method", "GetOrganizationPublicityListsApi"));
        final RecyclerView list = (RecyclerView) publicity.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() > 0);
        int shown = list.getAdapter().getItemCount();
        row(list, 0).findViewById(R.id.xlmenu).performClick();
        menu(list.getAdapter(), "popRight", 1);
        until(() -> "只有组织管理者可以删除公示".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, list.getAdapter().getItemCount());
        assertEquals(shown, server.store().where("publicity", "orgId", "2").size());

        // The wallet is opened for the JobsTest department with a user who has no vouchers, so the
        // empty-state panel shows instead of a list.
        Activity wallet = open(new Intent(ctx, PersonalListActivity.class).putExtra("id", DEPT).putExtra("name", "我的券包")
                .putExtra("method", "GetIPlusUsersTicketListApi"));
        until(() -> wallet.findViewById(R.id.backlay).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(wallet, R.id.nodatatsy));
    }

    @Test
    public void proposalsAndDiscussionsInThreeTabs() throws Exception {
        Activity discuss = manage("组织议事", "GetUserPublishProposeAuditList");
        final RecyclerView list = (RecyclerView) discuss.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("建议给独居老人安装紧急呼叫器", text(row(list, 0), R.id.title));
        // A proposal row opens the card screen in its "cyty" mode.
        row(list, 0).performClick();
        Intent audit = next(discuss);
        assertEquals(CYDTActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals("cyty", audit.getStringExtra("method"));

        // The ysy tab lists one item; its delete button removes proposal 162 from the store.
        click(discuss, R.id.ysy);
        until(() -> list.getAdapter().getItemCount() == 1 && "义诊地点改到社区服务中心".equals(text(row(list, 0), R.id.title)));
        click(discuss, R.id.creat);
        assertEquals("PostDiscussPublishPropose", next(discuss).getStringExtra("method"));
        row(list, 0).findViewById(R.id.del).performClick();
        until(() -> server.store().find("proposals", "id", "162") == null);

        // The ygq tab lists the discussions; pRight entry 1 deletes discussion 161, leaving one.
        click(discuss, R.id.ygq);
        until(() -> list.getAdapter().getItemCount() == 2 && "冬季慰问活动时间征集".equals(text(row(list, 0), R.id.title)));
        row(list, 0).findViewById(R.id.auto).performClick();
        menu(list.getAdapter(), "pRight", 1);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(null, server.store().find("discussions", "id", "161"));
        // the remaining discussion has ended: its menu publishes the result
        ((PersonalListActivity) discuss).onResume();
        row(list, 0).findViewById(R.id.auto).performClick();
        // The discussion left has ended, so entry 0 of its menu opens result publishing for its
        // id.
        menu(list.getAdapter(), "pRight", 0);
        Intent result = next(discuss);
        assertEquals("PostDiscussResult", result.getStringExtra("method"));
        assertEquals("2", result.getStringExtra("id"));
    }

    @Test
    public void endedActivitiesWriteOrEditTheirBriefing() throws Exception {
        Activity ended = manage("活动简报", "GetOrganizationActivityEndListApi");
        final RecyclerView list = (RecyclerView) ended.findViewById(R.id.swipe_target);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("社区健康讲座", text(row(list, 0), R.id.title));
        // Row 0 has no briefing yet, so it opens briefing creation with the activity's id; row 1
        // has one and opens its editor with the briefing's id.
        row(list, 0).performClick();
        Intent write = next(ended);
        assertEquals("OrganizationDynamicAddApi", write.getStringExtra("method"));
        assertEquals("161", write.getStringExtra("activityId"));
        ((PersonalListActivity) ended).onResume();
        row(list, 1).performClick();
        Intent edit = next(ended);
        assertEquals("OrganizationDynamicEditApi", edit.getStringExtra("method"));
        assertEquals("2", edit.getStringExtra("id"));
    }

    /**
     * A phone-sized 360 × 640 dp screen, so the visible-rectangle check below measures against a
     * realistic window.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rankingOfTheCommunityThenOfItsDistrict() throws Exception {
        Activity ranking = tap(personalTab(), R.id.pm);
        final RecyclerView list = (RecyclerView) ranking.findViewById(R.id.swipe_target);
        // Rank 1 in the community, with at least three users listed.
        until(() -> list.getAdapter().getItemCount() >= 3 && "1".equals(text(ranking, R.id.myRank)));
        // below the header, within the window: my rank and the list
        assertTrue(ranking.findViewById(R.id.myRank).getGlobalVisibleRect(new Rect()) && list.getGlobalVisibleRect(new Rect()));
        // (the name as the server has it now: another test edits it)
        assertEquals(server.store().find("users", "uid", UID).get("userName"), text(row(list, 0), R.id.username));

        click(ranking, R.id.upr);
        // The department choices are in the private menulistRight RecyclerView; position 1 is the
        // district that contains the community.
        final RecyclerView depts = (RecyclerView) field(ranking, "menulistRight");
        until(() -> depts.getAdapter().getItemCount() == 3);
        View district = row(depts, 1);
        assertEquals("云岩区", text(district, R.id.menuitem));
        district.findViewById(R.id.menuitem).performClick();
        // In the wider district more users are ranked, so the user's rank falls to 2 and another
        // user is listed first.
        until(() -> list.getAdapter().getItemCount() > 3 && "2".equals(text(ranking, R.id.myRank)));
        assertEquals("云岩区", text(ranking, R.id.deptname));
        assertEquals("2", text(ranking, R.id.myRank));
        assertEquals("王建国", text(row(list, 0), R.id.username));
    }
}
