package com.drareto.Iplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drareto.Iplus.model.UserInfo;
import com.drareto.Iplus.server.IplusServer;
import com.drareto.Iplus.util.AssistantUtil;
import com.drareto.Iplus.util.UploadUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the job tests share: the replacement backend started for the class (the app reaches it through
 * iplus.server), screens opened as their callers open them and closed after each test, clicks, and
 * bounded waits for the pool's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobsTest {

    protected static final String DEPT = "8510128";
    protected static IplusServer server;
    protected final Context ctx = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = IplusServer.start(0);
        System.setProperty("iplus.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("iplus.server");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // the closed screens' requests still running post their replies to the main looper, where the
        // next test would handle them: wait (at most 5 s) until every pool worker waits for work
        for (int i = 0; i < 250 && poolBusy(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** the location stand-in's settings go with the test that set them */
    @After
    public void noLocation() {
        for (String k : System.getProperties().stringPropertyNames()) {
            if (k.startsWith("iplus.location.")) {
                System.clearProperty(k);
            }
        }
    }

    private static boolean poolBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("ThreadPoolManagerNew".equals(t.getName()) && t.isAlive() && t.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    /** what a login stores: the server's user in the content provider, the guide seen */
    protected void logIn(String uid) {
        Map<String, String> u = server.store().find("users", "uid", uid);
        UserInfo info = new UserInfo();
        info.setId(u.get("id"));
        info.setUid(uid);
        info.setPhone(u.get("phone"));
        info.setDeptId(u.get("deptId"));
        info.setLoginStatus("1");
        AssistantUtil.storeUsersInfo(info, ctx);
        prefs("APP_GUI").edit().putString("appui", "enter").commit();
    }

    /** as the home screen starts the app: the manifest's launcher */
    protected Activity launch() throws Exception {
        return open(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
    }

    protected Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** the screen the activity starts next (waits for the replies that lead there) */
    protected static Intent next(final Activity from) throws Exception {
        return until(() -> shadowOf(from).getNextStartedActivity());
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected SharedPreferences prefs(String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** idles the main looper until the answer is non-null and not false: the pool's replies, at most 5 s */
    protected static <T> T until(Callable<T> answer) throws Exception {
        for (int i = 0; i < 250; i++) {
            idle();
            T v = answer.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer within 5 s");
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** a QR code of text, as an image */
    protected static Bitmap qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
    }

    /** a QR code of text, uploaded to the server as the app uploads images: its address */
    protected String uploadedQr(String text) throws Exception {
        File f = new File(ctx.getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(f);
        qrImage(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final String[] reply = new String[1];
        UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {
            public void onUploadDone(int responseCode, String message) {
                reply[0] = message;
            }

            public void onUploadProcess(int uploadSize) {
            }

            public void initUpload(int fileSize) {
            }
        });
        UploadUtil.getInstance().uploadFile(f.getPath(), "pic.png", "https://upload.example/api/appapisecure/DoWebuploaderImage",
                Collections.singletonMap("type", "test"));
        until(() -> reply[0]);
        return new JSONObject(reply[0]).getJSONArray("detail").getJSONObject(0).getString("imgPath");
    }
}
