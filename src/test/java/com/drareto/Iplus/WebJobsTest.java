/*
 * Robolectric tests for the in-app web screens, each opened with the extras its real caller sends,
 * against the JobsTest server. page() takes the CustomWebView from the content container, web()
 * gives its shadow, and js() calls a page-bridge method by reflection in the same way the page's
 * script would. Assertions read the started intents, the last broadcast, the shown dialogs and
 * what the file-chooser callback receives. Device actions such as album picks and camera shots are
 * played back as results delivered to the activity.
 */
package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drareto.Iplus.util.AppConstant;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.widget.CustomWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browsers: WebActivity as AssistantUtil.Jump opens it (page, share, long-press save
 * and QR, the page's pay/share/exit bridge), WebImgCameraActivity as HDActivity opens it (the page's file
 * chooser: album and camera, whose result intents stand in for the device), WorkGuiActivity as the work
 * guide list opens it (appointment bar, call).
 */
public class WebJobsTest extends JobsTest {

    /**
     * ME is a logged-in user present in the server's data.
     */
    private static final String ME = "16010100003";

    private static CustomWebView page(Activity a) {
        // The web view is expected as the first child of the content container. Any other layout
        // makes the cast fail.
        return (CustomWebView) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf((WebView) page(a));
    }

    /** what the page's script calls on the bridge "phoneInterface" */
    private static void js(Activity a, String name, JSONObject arg) throws Exception {
        // The method is looked up by name with one String parameter and made accessible in case it
        // is not public. The argument is the JSON text, just as a script would pass it.
        Object bridge = web(a).getJavascriptInterface("phoneInterface");
        Method m = bridge.getClass().getDeclaredMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(bridge, arg.toString());
        // idle() runs what the bridge posted to the main looper before the caller asserts.
        idle();
    }

    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // This is the most recent broadcast sent by the application. The call throws if nothing
        // has been broadcast yet.
        return sent.get(sent.size() - 1);
    }

    /** native graphics, so that a QR code in an image can be read */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void webActivityFromJumpSharesSavesReadsQrAndBridges() throws Exception {
        logIn(ME);
        // 关于我们 → 简介: the page it passes, no share (target 5)
        Activity about = open(new Intent(ctx, AboutSetingActivity.class));
        click(about, R.id.about);
        Activity intro = open(next(about));
        assertEquals("https://www.charity-app.example/App/Introduction?isapp=1", web(intro).getLastLoadedUrl());
        assertEquals("简介", ((TextView) intro.findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(intro.findViewById(R.id.d_share).isShown());

        // a "详情" link (target 1): loaded, then shared as the app-less address
        String url = server.url() + "page/news1?isapp=1";
        // Jump with target 1 opens the web screen with a share button for the given address.
        AssistantUtil.Jump(about, "详情", 1, url, "", "", "0");
        final Activity a = open(next(about));
        assertEquals(url, web(a).getLastLoadedUrl());
        // the page finished loading
        web(a).getWebViewClient().onPageFinished(page(a), url);
        assertFalse(a.findViewById(R.id.refresh).isShown());
        click(a, R.id.d_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text is the page address with isapp=1 turned into isapp=0.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("page/news1?isapp=0"));

        // long-press an image holding a QR code: save it, or open what the code says
        String img = uploadedQr("https://www.community-app.example/App/Activity?id=3");
        // The hit-test result makes the long-press handler see an image at that address.
        web(a).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
        assertTrue(page(a).onLongClick(page(a)));
        final ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // The two-item menu is filled asynchronously, so the test waits for both entries before
        // reading them.
        until(() -> menu.getAdapter().getCount() == 2);
        assertEquals("保存到手机", menu.getAdapter().getItem(0));
        assertEquals("识别图中二维码", menu.getAdapter().getItem(1));
        // Item 1 decodes the QR code and starts a view intent whose data is the decoded address.
        shadowOf(menu).performItemClick(1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals("https://www.community-app.example/App/Activity?id=3", open.getDataString());
        assertTrue(page(a).onLongClick(page(a)));
        final ListView menu2 = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        until(() -> menu2.getAdapter().getCount() == 2);
        // Item 0 saves the image and then asks the media scanner to index the file. The
        // broadcast's path points at a non-empty file.
        shadowOf(menu2).performItemClick(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, lastBroadcast().getAction());
        assertTrue(new File(lastBroadcast().getData().getPath()).length() > 0);

        // the page's bridge: pay opens the pay page, share shares, exit closes and asks for a reload
        js(a, "WebPayCallFunc", new JSONObject().put("status", "1").put("URLScheme", "weixin://").put("openUrl", server.url() + "page/pay?order=7"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(server.url() + "page/pay?order=7", pay.getStringExtra("url"));
        assertEquals(1, pay.getIntExtra("target", 0));
        // The share bridge joins the content and the link with one space into the chooser's text.
        js(a, "WebShareCallFunc", new JSONObject().put("title", "义诊").put("linkUrl", "https://www.community-app.example/s/1").put("content", "快来"));
        share = (Intent) shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("快来 https://www.community-app.example/s/1", share.getStringExtra(Intent.EXTRA_TEXT));
        // Closing with isReload "1" broadcasts the WEBRELOAD target and finishes the activity.
        js(a, "WebExitCallFunc", new JSONObject().put("close", "1").put("status", "1").put("isReload", "1"));
        assertEquals(AppConstant.WEBRELOAD, lastBroadcast().getIntExtra("target", 0));
        assertTrue(a.isFinishing());
    }

    /** what the page gets back from its file chooser */
    private static class Chosen implements ValueCallback<Uri[]> {
        /**
         * value stays null and called stays false until the page's callback runs. The cancel case
         * needs both: called must be true while value is still null.
         */
        Uri[] value;
        boolean called;

        public void onReceiveValue(Uri[] v) {
            value = v;
            called = true;
        }
    }

    /** the page asks for a file: the choice offered, item picked */
    private static Chosen choose(Activity a, int item) {
        Chosen chosen = new Chosen();
        // The chooser is called with null params, just as the test's page would call it. The class
        // under test then offers its own dialog.
        web(a).getWebChromeClient().onShowFileChooser(page(a), chosen, null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 is the album and index 0 is the camera.
        assertEquals("从相册选择", choice.getListView().getAdapter().getItem(1));
        // A negative item presses the dialog's negative button and cancels, instead of picking an
        // entry.
        if (item < 0) {
            choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            shadowOf(choice).clickOnItem(item);
        }
        idle();
        return chosen;
    }

    @Test
    public void webImgCameraFileChooserAlbumCameraCancel() throws Exception {
        logIn(ME);
        // the device has a camera app
        ResolveInfo camera = new ResolveInfo();
        // Registering a resolver for ACTION_IMAGE_CAPTURE makes the camera intent resolvable.
        // Granting CAMERA means no permission prompt comes between the choice and the capture.
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as HDActivity opens an activity's survey
        Intent intent = new Intent(ctx, WebImgCameraActivity.class);
        // These extras match what HDActivity sends for an activity survey.
        Bundle b = new Bundle();
        b.putString("name", "活动评价");
        b.putInt("target", 1);
        b.putString("id", "");
        b.putString("phone", "");
        b.putString("url", server.url() + "page/survey?activityId=3");
        intent.putExtras(b);
        Activity a = open(intent);
        assertEquals(server.url() + "page/survey?activityId=3", web(a).getLastLoadedUrl());
        assertEquals("活动评价", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());

        // from the album: the picked photo's file
        Chosen chosen = choose(a, 1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(ctx.getCacheDir(), "album.jpg");
        // The album result points at a real, empty file in the cache directory, and the callback
        // hands that same file URI to the page.
        new FileOutputStream(photo).close();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), chosen.value[0]);

        // a photo taken: the camera wrote where it was told
        chosen = choose(a, 0);
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera intent has to carry EXTRA_OUTPUT. The result comes back with null data, as a
        // camera that wrote to that URI returns it, and the page receives the output URI.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(out);
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(out, chosen.value[0]);

        // cancelled: the page gets nothing
        chosen = choose(a, -1);
        // Cancelling still calls back, with null, so the page's chooser is released.
        assertTrue(chosen.called && chosen.value == null);
    }

    @Test
    public void workGuideAppointmentBarAndCall() throws Exception {
        logIn(ME);
        // as the work guide list opens a guide
        Intent intent = new Intent(ctx, WorkGuiActivity.class);
        // Target 10 with a phone, a typeId, a type and a title are the extras the work-guide list
        // sends.
        Bundle b = new Bundle();
        b.putString("name", "详情");
        b.putInt("target", 10);
        b.putString("id", "5");
        b.putString("phone", "0851-88886666");
        b.putString("typeId", "2");
        b.putString("type", "户籍办理");
        b.putString("title", "新生儿落户");
        b.putString("url", server.url() + "page/guide5");
        intent.putExtras(b);
        Activity a = open(intent);
        assertEquals(server.url() + "page/guide5", web(a).getLastLoadedUrl());
        // The appointment bar yyR shows for this target, and yy passes the guide's id, typeId,
        // type and title on to BSZNYyActivity.
        assertTrue(a.findViewById(R.id.yyR).isShown());
        click(a, R.id.yy);
        Intent yy = shadowOf(a).getNextStartedActivity();
        assertEquals(BSZNYyActivity.class.getName(), yy.getComponent().getClassName());
        assertEquals("5 2 户籍办理 新生儿落户", yy.getStringExtra("id") + " " + yy.getStringExtra("typeId") + " "
                + yy.getStringExtra("type") + " " + yy.getStringExtra("title"));
        click(a, R.id.zx_img);
        // The call dialog's confirm button is found by its text, because the test holds no id for
        // it.
        Dialog call = ShadowDialog.getLatestDialog();
        find(call.getWindow().getDecorView(), a.getString(R.string.server_sure)).performClick();
        idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://0851-88886666", dial.getDataString());
    }

    /** the view showing text under root */
    private static android.view.View find(android.view.View root, String text) {
        // The search is depth-first in child order and returns the first view whose text matches
        // exactly, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                android.view.View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
