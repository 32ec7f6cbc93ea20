/*
 * Robolectric tests for the app's start-up screens, run against the test server that the JobsTest
 * base provides. Each test opens an activity and drives it through view ids. It waits with until()
 * for the asynchronous replies, then checks the next started intent, the shared-preference caches,
 * the stored account and the server's store. What a launch does depends on earlier steps: the
 * "appui" guide flag and the account that logIn or clearAccountInfo leaves behind. The private
 * helpers at the end walk the SMS-code login panel and AccountFindPassWord, so that reset, change
 * and deletion can share one path.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drareto.Iplus.model.UserInfo;
import com.drareto.Iplus.server.IplusServer;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.LaunchingTimingTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start-up jobs from the launcher, against the replacement backend: launch routing with the boot advert,
 * the guide, login (password, SMS code, demo community), password reset/change and account deletion.
 */
public class StartJobsTest extends JobsTest {

    @Test
    public void launchRoutesToGuideLoginOrAdvertThenHome() throws Exception {
        // With a fresh state and no "appui" flag stored, the launcher's first route is the guide.
        assertEquals(GuideActivity.class.getName(), next(launch()).getComponent().getClassName());
        prefs("APP_GUI").edit().putString("appui", "enter").commit();
        // Once the guide is marked as seen but no one is logged in, the launch goes to login with
        // target 1, the same extra that openLogin sends.
        Intent login = next(launch());
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("target", 0));

        // A logged-in user gets the splash with its adverts instead of the login screen.
        logIn("16010100001");
        final Activity splash = launch();
        final TextView times = (TextView) splash.findViewById(R.id.times);
        final RecyclerView adverts = (RecyclerView) splash.findViewById(R.id.img_list);
        // the server's two boot adverts (one screen wide each), while the start-up requests fill the caches
        until(() -> adverts.getChildCount() == 1 && adverts.getAdapter().getItemCount() == 2);
        // The popup-advert reply is cached under its API path with DEPT appended, and the test
        // waits until that cached reply carries code "1". By then the tabbar reply has been cached
        // too.
        until(() -> prefs("iplus_Users_info").getString("api/appapisecure/GetIPlusPopupAdvertisingApi" + DEPT, "").contains("\"code\":\"1\""));
        assertTrue(prefs("iplus_Users_info").getString("tabbar", "").contains("\"code\":\"200\""));
        // The pattern needs "跳过 ", one digit from 1 to 9 and a trailing space. This proves the
        // countdown is running and has not yet reached zero.
        assertTrue(times.isShown() && times.getText().toString().matches("跳过 [1-9] "));
        // the skip count ticks each 1 s on a java.util.Timer: run the rest at 0.2 s a tick (each tick
        // carries its own count, so ticks may queue on the main looper and still show in turn)
        LaunchingTimingTask timer = (LaunchingTimingTask) field(splash, "mTimingTask");
        // The task is stopped before its period changes and then restarted, so that the 200 ms
        // period takes effect for the remaining ticks.
        timer.stopScroll();
        timer.setPerSecond(200);
        timer.startScroll();
        assertEquals(HomeFragActivity.class.getName(), next(splash).getComponent().getClassName());
        // The label ends on the zero tick, so the countdown runs out completely before home is
        // started.
        assertEquals("跳过 0 ", times.getText().toString());
    }

    @Test
    public void guideThreePagesThenEnterStoresFlagAndOpensLogin() throws Exception {
        // The guide is reached the same way a fresh launch reaches it.
        Activity guide = open(next(launch()));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        View enter = guide.findViewById(R.id.tiyan);
        assertEquals(3, pager.getAdapter().getCount());
        // Neither page 0 nor page 1 shows the enter button; it appears only on the last of the
        // three pages, index 2.
        pager.setCurrentItem(1);
        idle();
        assertFalse(enter.isShown());
        pager.setCurrentItem(2);
        idle();
        assertTrue(enter.isShown());
        enter.performClick();
        Intent login = next(guide);
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        // Entering stores the flag, and that flag is what makes the next launch skip the guide.
        assertEquals("enter", prefs("APP_GUI").getString("appui", ""));
        assertEquals(AccountLoginActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void loginByPasswordBySmsCodeAndDemoCommunity() throws Exception {
        Activity login = openLogin();
        // The agreement panel is shown first. Clicking xyty ticks the checkbox and hides the
        // panel.
        assertTrue(login.findViewById(R.id.xyl).isShown());
        click(login, R.id.xyty);
        CheckBox agree = (CheckBox) login.findViewById(R.id.xycheck);
        assertTrue(agree.isChecked() && !login.findViewById(R.id.xyl).isShown());
        // With the box unticked, login is refused locally with a toast, so no until is needed.
        agree.setChecked(false);
        type(login, R.id.yzmphone, "13800000002");
        type(login, R.id.mrgt_password, "000000");
        click(login, R.id.rgt_login);
        assertEquals("请先查看《服务协议和隐私政策》并同意。", ShadowToast.getTextOfLatestToast());
        agree.setChecked(true);
        click(login, R.id.rgt_login);
        // The password "000000" makes the server reply with an error. The reply is asynchronous,
        // so the test waits for the toast.
        until(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // In the server's data, phone 13800000002 belongs to uid 16010100002, and its password is
        // "123456".
        type(login, R.id.mrgt_password, "123456");
        click(login, R.id.rgt_login);
        assertEquals(HomeFragActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("16010100002", AssistantUtil.queryData(ctx, "Uid"));
        assertEquals("1", AssistantUtil.queryData(ctx, "LoginStatus"));
        assertTrue(prefs("iplus_Users_info").getString("tabbar", "").contains("\"code\":\"200\""));

        // Clearing the account makes the SMS-code login below start logged out, as the password
        // login did.
        AssistantUtil.clearAccountInfo(ctx);
        login = openLogin();
        smsCode(login, "13800000002", false);
        assertEquals(HomeFragActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("16010100002", AssistantUtil.queryData(ctx, "Uid"));

        // The demo entry needs no login. Its intent carries the header "体验社区" and the demo
        // department in tempDepId.
        login = openLogin();
        click(login, R.id.tyApp);
        Intent demo = next(login);
        assertEquals(HomeFragActivity.class.getName(), demo.getComponent().getClassName());
        assertEquals("体验社区", demo.getStringExtra("headerStr"));
        assertEquals(DEPT, demo.getStringExtra("tempDepId"));
    }

    /** the demo entry after another community's user logged out: every tab shows the demo community */
    @Test
    public void demoCommunityAfterAnotherUserLoggedOut() throws Exception {
        Activity login = openLogin();
        click(login, R.id.xyty);
        type(login, R.id.yzmphone, "13800000003");
        type(login, R.id.mrgt_password, "123456");
        click(login, R.id.rgt_login);
        next(login);
        Activity settings = open(new Intent(ctx, PersonSettingActivity.class));
        // m_cancel asks to log out and tssure confirms it. The next activity started from settings
        // is login.
        click(settings, R.id.m_cancel);
        click(settings, R.id.tssure);
        login = open(next(settings));
        click(login, R.id.tyApp);
        Activity home = open(next(login));
        final RecyclerView acts = (RecyclerView) home.findViewById(R.id.sqhd_list);
        final RecyclerView orgs = (RecyclerView) home.findViewById(R.id.sqst_list);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        final RecyclerView shops = (RecyclerView) home.findViewById(R.id.life_shops);
        // Each list fills from its own reply. first() returns null until a row is laid out, so the
        // condition is retried until all three first rows match.
        until(() -> "旧物置换集市".equals(first(acts, R.id.dyName)) && "幸福舞蹈队".equals(first(orgs, R.id.dyName))
                && "张记牛肉粉".equals(first(shops, R.id.tx)));
    }

    @Test
    public void resetChangeAndDeleteBySmsCode() throws Exception {
        Activity login = openLogin();
        click(login, R.id.xyty);
        // forgetpw opens AccountFindPassWord titled "找回密码". The login activity stays underneath,
        // and the test types into it again after the reset.
        click(login, R.id.forgetpw);
        Activity find = open(next(login));
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.toolbar_title)).getText().toString());
        type(find, R.id.rgt_PhoneNum, "13800000004");
        codeAndSubmit(find, "13800000004", "654321");
        // A successful reset finishes the find screen and writes the new password to the user's
        // row on the server.
        until(find::isFinishing);
        assertEquals("654321", server.store().find("users", "uid", "16010100004").get("password"));
        type(login, R.id.yzmphone, "13800000004");
        type(login, R.id.mrgt_password, "654321");
        click(login, R.id.rgt_login);
        assertEquals(HomeFragActivity.class.getName(), next(login).getComponent().getClassName());

        Activity settings = open(new Intent(ctx, PersonSettingActivity.class));
        // Changing the password uses the same screen with the phone filled in. Success goes to
        // login and clears the stored Uid.
        click(settings, R.id.m_chang);
        find = open(next(settings));
        assertEquals("13800000004", ((TextView) find.findViewById(R.id.rgt_PhoneNum)).getText().toString());
        codeAndSubmit(find, "13800000004", "abcdef");
        Intent relogin = next(find);
        assertEquals(AccountLoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("abcdef", server.store().find("users", "uid", "16010100004").get("password"));
        assertEquals("", AssistantUtil.queryData(ctx, "Uid"));

        logIn("16010100004");
        settings = open(new Intent(ctx, PersonSettingActivity.class));
        // Account deletion also goes through this screen. The agreement box has to be ticked, and
        // no new password is typed.
        click(settings, R.id.cancler);
        find = open(next(settings));
        ((CheckBox) find.findViewById(R.id.xycheck)).setChecked(true);
        codeAndSubmit(find, "13800000004", null);
        until(find::isFinishing);
        // After deletion the user's row is gone from the server and the local account is cleared.
        assertNull(server.store().find("users", "uid", "16010100004"));
        assertEquals("", AssistantUtil.queryData(ctx, "Uid"));
    }

    /** IPlusUserLoginCheck code "1" (here: logged in on another phone) clears the account and offers login */
    @Test
    public void loginCheckCodeOneClearsAccountAndOffersLogin() throws Exception {
        // Changing the user's machineCode on the server before logging in is what makes the
        // start-up login check answer code "1" in this test.
        server.store().find("users", "uid", "16010100003").put("machineCode", "another-phone");
        logIn("16010100003");
        Activity splash = launch();
        final TextView mess = (TextView) splash.findViewById(R.id.tsmess);
        // The message view appears only after the login check has replied, and the stored account
        // is already cleared when it does.
        until(mess::isShown);
        assertEquals("您的账号已在其他设备登录，请重新登录", mess.getText().toString());
        assertEquals("", AssistantUtil.queryData(ctx, "Uid"));
        click(splash, R.id.tssure);
        assertEquals(AccountLoginActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeDoesNotLogIn() throws Exception {
        Activity login = openLogin();
        // wrong = true sends the real code plus one, so the server refuses it. No activity is
        // started and no Uid is stored.
        smsCode(login, "13800000003", true);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AssistantUtil.queryData(ctx, "Uid"));
    }

    /** a failed SendSMSCode reply (msg and message) shows the server's message and re-enables the button */
    @Test
    public void failedCodeRequestShowsServerMessage() throws Exception {
        // The screen is opened directly with the extras the reset path uses. The server does not
        // know this phone number, so the code request fails with the server's own message.
        Intent intent = new Intent(ctx, AccountFindPassWord.class).putExtra("title", "找回密码").putExtra("method", "IPlusUserForgetPassWord");
        Activity find = open(intent);
        type(find, R.id.rgt_PhoneNum, "13899999999");
        click(find, R.id.validate);
        until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(find.findViewById(R.id.validate).isClickable());
    }

    /** a code asked for with too short a phone number is refused, and the button stays usable */
    @Test
    public void shortPhoneCodeRequestKeepsTheButton() throws Exception {
        Intent intent = new Intent(ctx, AccountFindPassWord.class).putExtra("title", "找回密码").putExtra("method", "IPlusUserForgetPassWord");
        Activity find = open(intent);
        // Seven digits fail the local length check. The toast is shown immediately and no request
        // is sent.
        type(find, R.id.rgt_PhoneNum, "1380000");
        click(find, R.id.validate);
        assertEquals("手机号码位数不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(find.findViewById(R.id.validate).isClickable());
    }

    // ---------------- 共用 ----------------

    /** the code panel: ask a code for phone, then type it (or a wrong one) into the code boxes */
    private void smsCode(Activity login, String phone, boolean wrong) throws Exception {
        ((CheckBox) login.findViewById(R.id.xycheck)).setChecked(true);
        // yzmlogint switches the login screen from password entry to code entry.
        click(login, R.id.yzmlogint);
        type(login, R.id.yzmphone, phone);
        click(login, R.id.yzm);
        final View panel = login.findViewById(R.id.yzml);
        // The code panel yzml is shown only after the server accepts the request, and it confirms
        // the number with the +86 prefix.
        until(panel::isShown);
        assertEquals("验证码已发送至+86 " + phone, ((TextView) login.findViewById(R.id.yzmmess)).getText().toString());
        // The server records the code it generated, so the test can type exactly what the user
        // would receive.
        String code = server.lastSmsCode(phone);
        if (wrong) {
            // The wrong code is the real one plus one, modulo 1,000,000, padded to six digits. For
            // example, "123456" becomes "123457" and "999999" becomes "000000". It always differs
            // from the real code and keeps six digits.
            code = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        }
        // The whole code is set on the last child of the code view, and the test relies on that
        // box taking the full code.
        ViewGroup boxes = (ViewGroup) login.findViewById(R.id.vciv_code);
        ((EditText) boxes.getChildAt(boxes.getChildCount() - 1)).setText(code);
    }

    /** AccountFindPassWord: get the code sent to phone, type it and the new password (null: none), submit */
    private void codeAndSubmit(Activity find, String phone, String password) throws Exception {
        // Resetting first means the until below can only match a toast raised by this request, not
        // one left over from an earlier step.
        ShadowToast.reset();
        click(find, R.id.validate);
        until(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.rgt_vlidateNum, server.lastSmsCode(phone));
        // When password is null, rgt_PW is left empty; this is the deletion path.
        if (password != null) {
            type(find, R.id.rgt_PW, password);
        }
        click(find, R.id.rgt_submit);
    }

    /** the text of the list's first row, once laid out */
    private static String first(RecyclerView list, int id) {
        // The holder is null until the list has laid out its first row, so callers poll through
        // until().
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        return row == null ? null : text(row.itemView, id);
    }

    private Activity openLogin() throws Exception {
        // Target 1 is the same extra the launcher puts on its login intent.
        return open(new Intent(ctx, AccountLoginActivity.class).putExtra("target", 1));
    }
}
