/*
 * Robolectric tests that drive the activity detail screen (HDActivity) and the online activity
 * page (HDWebActivity) using helpers inherited from JobsTest (logIn, open, click, type, until,
 * idle, field, server). Each test logs a user in, opens a screen with an intent, clicks views,
 * then polls with until for the asynchronous result. It checks both the screen (drawable resource
 * ids, texts, toasts, next started intent) and rows in server.store(). Location tests set the
 * system properties iplus.location.lat and iplus.location.lng before clicking, so the fix is in
 * place when the click reads it.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.drareto.Iplus.widget.CustomWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The activity detail (HDActivity) as the lists open it (extra id), and the online
 * activity's page (HDWebActivity). Actions run as a member of 阳光社区: the demo community only offers
 * to switch community.
 */
public class HDActivityJobsTest extends JobsTest {

    /**
     * User id most tests log in with; applied() and the store checks look rows up by this same
     * uid.
     */
    private static final String SUN = "16010100005";

    /**
     * Opens HDActivity with extra "id" and waits in two stages so tests start from a loaded
     * screen: first until R.id.hdbt has text, then until the lists for the activity's state have
     * settled. Without these waits the assertions would race the loads.
     */
    private Activity detail(String id) throws Exception {
        Intent i = new Intent(ctx, HDActivity.class);
        i.putExtra("id", id);
        final Activity a = open(i);
        // the detail, then the participants (and for a started activity its photos and evaluations)
        until(() -> !((TextView) a.findViewById(R.id.hdbt)).getText().toString().isEmpty());
        // Evaluated once, after the first wait, and captured as a fixed value by the lambda below:
        // any endType other than "0" counts as started.
        final boolean started = !"0".equals(field(a, "endType"));
        // Started: wait for plno shown or plrec having items; otherwise wait for canyuno shown or
        // cybm being non-empty.
        until(() -> started ? a.findViewById(R.id.plno).isShown()
                || ((RecyclerView) a.findViewById(R.id.plrec)).getAdapter().getItemCount() > 0
                : a.findViewById(R.id.canyuno).isShown() || ((TextView) a.findViewById(R.id.cybm)).length() > 0);
        return a;
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through its
     * Robolectric shadow, so button states compare directly with R.drawable constants.
     */
    private static int drawn(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Scans the "applies" rows of one activity and returns the first whose uid matches, or null
     * when the user has no application; tests poll this null to see a cancel or refusal.
     */
    private Map<String, String> applied(String activityId, String uid) {
        for (Map<String, String> p : server.store().where("applies", "activityId", activityId)) {
            if (uid.equals(p.get("uid"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void signUpAfterTheDisclaimerThenCancel() throws Exception {
        logIn(SUN);
        final Activity a = detail("10");
        assertEquals("太极扇入门班", ((TextView) a.findViewById(R.id.hdbt)).getText().toString());
        assertEquals(R.drawable.cy_img, drawn(a, R.id.bmhd));
        // both participants and volunteers wanted: pick a kind, read its disclaimer, agree
        click(a, R.id.bmhd);
        assertTrue(a.findViewById(R.id.xzcy).isShown() && a.findViewById(R.id.xzvol).isShown());
        click(a, R.id.xzvol);
        assertEquals("志愿者申明", ((TextView) a.findViewById(R.id.ts_two_title)).getText().toString());
        // Confirming before smxz is ticked is refused with a toast, and no application is made.
        click(a, R.id.ts_two_sure);
        assertEquals("请先仔细阅读相关的申明，并同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.smxz)).setChecked(true);
        click(a, R.id.ts_two_sure);
        // The count in cybm goes from 0 to 1 once the application is stored; the row's type
        // records the chosen kind.
        until(() -> "1/".equals(((TextView) a.findViewById(R.id.cybm)).getText().toString()));
        assertEquals("志愿者", applied("10", SUN).get("type"));
        assertEquals(R.drawable.qx_img, drawn(a, R.id.bmhd));
        // cancel: confirm, and the participant list empties again
        click(a, R.id.bmhd);
        // tssure confirms the cancel; the wait below needs both the row gone and the button back
        // to cy_img.
        click(a, R.id.tssure);
        until(() -> applied("10", SUN) == null && R.drawable.cy_img == drawn(a, R.id.bmhd));
        // The activity row's joins field must also drop the user, not only the applies table.
        assertTrue(!server.store().find("activities", "id", "10").get("joins").contains(SUN));
        until(() -> "0/".equals(((TextView) a.findViewById(R.id.cybm)).getText().toString()));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.canyu)).getAdapter().getItemCount());
    }

    @Test
    public void signInAndOutOnSiteByTheLocationFix() throws Exception {
        // Permissions must be granted before the click, since the sign-in reads the location.
        grantLocation();
        logIn(SUN);
        final Activity a = detail("9");
        assertEquals(R.drawable.qd_img, drawn(a, R.id.bmhd));
        // 200 m from the square: inside the range; GPS is off, so the network fix is taken
        System.setProperty("iplus.location.lat", "26.5920");
        System.setProperty("iplus.location.lng", "106.7203");
        click(a, R.id.bmhd);
        // The prompt shows los_mess; tscancle is the button that goes on to sign in here.
        assertEquals(a.getString(R.string.los_mess), ((TextView) a.findViewById(R.id.tsmess)).getText().toString());
        click(a, R.id.tscancle);
        until(() -> !applied("9", SUN).get("signIn").isEmpty());
        until(() -> R.drawable.qt_img == drawn(a, R.id.bmhd));
        // The same button then signs out, so its icon runs qd_img, qt_img, yqt_img.
        click(a, R.id.bmhd);
        until(() -> !applied("9", SUN).get("signOut").isEmpty());
        until(() -> R.drawable.yqt_img == drawn(a, R.id.bmhd));
    }

    @Test
    public void signInFarFromTheActivityIsRefused() throws Exception {
        grantLocation();
        logIn("16010100006");
        final Activity a = detail("9");
        // 0.058 degrees of latitude north of the first test's fix, roughly 6.4 km at 111 km per
        // degree, so outside the range.
        System.setProperty("iplus.location.lat", "26.6500");
        System.setProperty("iplus.location.lng", "106.7203");
        click(a, R.id.bmhd);
        click(a, R.id.tscancle);
        until(() -> "您不在活动地点附近，不能签到".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded row for this user exists with an empty signIn, which stays empty; a missing
        // row would fail here with a null map.
        assertEquals("", applied("9", "16010100006").get("signIn"));
        assertEquals(R.drawable.qd_img, drawn(a, R.id.bmhd));
    }

    @Test
    public void favouriteTogglesAndShowsInMyFavourites() throws Exception {
        logIn(SUN);
        final Activity a = detail("10");
        click(a, R.id.sc);
        // act_sc1 marks a saved favourite and act_sc2 a removed one; each click toggles the user
        // in collections.
        until(() -> R.drawable.act_sc1 == drawn(a, R.id.scimg));
        assertTrue(server.store().find("activities", "id", "10").get("collections").contains(SUN));
        click(a, R.id.sc);
        until(() -> R.drawable.act_sc2 == drawn(a, R.id.scimg));
        assertTrue(!server.store().find("activities", "id", "10").get("collections").contains(SUN));
    }

    @Test
    public void shareEvaluationCallNavigationAndParticipants() throws Exception {
        logIn(SUN);
        Activity a = detail("9");
        click(a, R.id.d_share);
        // Sharing starts a chooser whose EXTRA_INTENT holds the text with the page link.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("page/activity9"));
        // the evaluation page of a started activity
        click(a, R.id.pl);
        // getNextStartedActivity consumes intents in order, so each click's intent is read
        // straight after that click.
        Intent survey = shadowOf(a).getNextStartedActivity();
        assertEquals(WebImgCameraActivity.class.getName(), survey.getComponent().getClassName());
        assertTrue(survey.getStringExtra("url").endsWith("ActivitySurvey?type=ActivitySurvey&uid=" + SUN + "&id=9"));
        click(a, R.id.hdlxr);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://13800000003", dial.getDataString());
        // navigation: no map app here, so the download offer; or the address copied
        click(a, R.id.dttxt);
        // With no map app, the default choice leads to an AlertDialog offering a download; its
        // positive button starts the browser intent once idle() has run.
        click(a, R.id.ts_two_sure);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://www.autonavi.com/", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, R.id.dttxt);
        ((RadioButton) a.findViewById(R.id.fz)).setChecked(true);
        click(a, R.id.ts_two_sure);
        assertEquals("阳光花园广场", ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        click(a, R.id.cybmrs);
        Intent people = shadowOf(a).getNextStartedActivity();
        assertEquals("ActivityApplyList", people.getStringExtra("method"));
        assertEquals("9", people.getStringExtra("id"));
    }

    @Test
    public void endedActivityShowsItsPhotosAndEvaluations() throws Exception {
        logIn(SUN);
        Activity a = detail("11");
        // An ended activity shows js_img, its photo link and two evaluations, with cybm reading
        // "2/".
        assertEquals(R.drawable.js_img, drawn(a, R.id.bmhd));
        assertEquals(View.VISIBLE, a.findViewById(R.id.photoall).getVisibility());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.plrec)).getAdapter().getItemCount());
        assertEquals("2/", ((TextView) a.findViewById(R.id.cybm)).getText().toString());
        click(a, R.id.photoall);
        assertEquals("api/v1/IPlusApp/ActivityPhotoAlbumList", shadowOf(a).getNextStartedActivity().getStringExtra("method"));
    }

    @Test
    public void demoCommunityOnlyOffersToSwitch() throws Exception {
        logIn("16010100001");
        Activity a = detail("1");
        // In the demo community the favourite click only raises a dialog: collections stays
        // unchanged and nothing starts.
        click(a, R.id.sc);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(!server.store().find("activities", "id", "1").get("collections").contains("16010100001"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Grants the location permissions along with phone state and storage on the application's
     * shadow.
     */
    private void grantLocation() {
        shadowOf((android.app.Application) ctx).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void onlineActivityPageFilledWithTheUserThenShared() throws Exception {
        logIn(SUN);
        Intent i = new Intent(ctx, HDWebActivity.class);
        i.putExtra("title", "线上健康讲座");
        i.putExtra("id", "12");
        // The link comes from the seeded row, so the expected URL below is that link with phone,
        // uid and deptId appended.
        i.putExtra("link", server.store().find("activities", "id", "12").get("linkUrl"));
        Activity a = open(i);
        // The web view is found as the first child of R.id.content rather than by an id.
        WebView page = (WebView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
        String url = server.url() + "page/activity12?phone=13800000005&uid=" + SUN + "&deptId=8510101";
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("线上健康讲座", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // the engine reports the page loaded; its address is what is shared
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // Once the page reports loaded, the refresh view is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.refresh).getVisibility());
        click(a, R.id.d_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the loaded URL, including the appended query.
        assertEquals("我正在社区1+1关注#线上健康讲座#，一起来参加吧！ " + url, share.getStringExtra(Intent.EXTRA_TEXT));
        click(a, R.id.close);
        assertTrue(a.isFinishing());
    }

    @Test
    public void likeTogglesTheCountAndAReportNeedsText() throws Exception {
        logIn(SUN);
        final Activity a = detail("10");
        final TextView likes = (TextView) a.findViewById(R.id.dztext);
        // Each click on R.id.dz toggles the user in praises and moves the count by one, here 0, 1,
        // 0.
        assertEquals("点赞0", likes.getText().toString());
        click(a, R.id.dz);
        until(() -> "点赞1".equals(likes.getText().toString()));
        assertTrue(server.store().find("activities", "id", "10").get("praises").contains(SUN));
        click(a, R.id.dz);
        until(() -> "点赞0".equals(likes.getText().toString()));
        click(a, R.id.jb);
        assertEquals("举报", ((TextView) a.findViewById(R.id.tc_title)).getText().toString());
        click(a, R.id.discuss_fb);
        // An empty report is refused with a toast before anything is sent.
        assertEquals("请填写举报内容！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.discuss_edt, "活动地址写错了");
        click(a, R.id.discuss_fb);
        until(() -> server.store().find("reports", "content", "活动地址写错了") != null);
        // The stored report row carries modularId "1005".
        assertEquals("1005", server.store().find("reports", "content", "活动地址写错了").get("modularId"));
        // the ad under the detail is counted when opened
        click(a, R.id.addataimg);
        // Opening the ad starts a page with its URL and raises readNum in the adverts row from its
        // seeded value to "1".
        assertEquals(server.url() + "page/adv11", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        until(() -> "1".equals(server.store().find("adverts", "id", "11").get("readNum")));
    }

    @Test
    public void signUpRefusedWhenTheVolunteerPlacesAreTaken() throws Exception {
        // both volunteer places of the morning practice taken
        for (String uid : new String[] {"16010100002", "16010100006"}) {
            // Both places are seeded before the detail opens, so the sign-up runs against a full
            // volunteer list.
            server.store().add("applies", row("activityId", "8", "uid", uid, "type", "志愿者", "signIn", "", "signOut", "",
                    "addTime", "2026-01-01 10:00"));
        }
        logIn(SUN);
        final Activity a = detail("8");
        click(a, R.id.bmhd);
        click(a, R.id.xzvol);
        ((CheckBox) a.findViewById(R.id.smxz)).setChecked(true);
        click(a, R.id.ts_two_sure);
        until(() -> "志愿者名额已满".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves no application and the button unchanged.
        assertNull(applied("8", SUN));
        assertEquals(R.drawable.cy_img, drawn(a, R.id.bmhd));
    }

    /** native graphics, so that the QR code in the image can be read */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressedImageSavedOrItsQrCodeOpened() throws Exception {
        logIn(SUN);
        Intent i = new Intent(ctx, HDWebActivity.class);
        i.putExtra("title", "线上健康讲座");
        i.putExtra("id", "12");
        i.putExtra("link", server.store().find("activities", "id", "12").get("linkUrl"));
        Activity a = open(i);
        CustomWebView page = (CustomWebView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
        // uploadedQr gives an image URL whose QR code encodes the given link; native graphics let
        // the app decode it.
        String img = uploadedQr("https://www.community-app.example/App/Activity?id=12");
        // The hit test is set to an image so the long press offers the image menu.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
        assertTrue(page.onLongClick(page));
        final ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // The menu gains its second entry asynchronously; item 1 decodes the QR and opens the link
        // as intent data.
        until(() -> menu.getAdapter().getCount() == 2);
        assertEquals("识别图中二维码", menu.getAdapter().getItem(1));
        shadowOf(menu).performItemClick(1);
        assertEquals("https://www.community-app.example/App/Activity?id=12", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(page.onLongClick(page));
        final ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        until(() -> again.getAdapter().getCount() == 2);
        // Item 0 saves the image: the last broadcast asks the media scanner to scan a file, which
        // must be non-empty.
        shadowOf(again).performItemClick(0);
        List<Intent> sent = shadowOf((android.app.Application) ctx).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    /**
     * Builds a row from alternating key and value arguments, keeping insertion order; a repeated
     * key keeps its last value, and an odd count fails on kv[i + 1].
     */
    static Map<String, String> row(String... kv) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
