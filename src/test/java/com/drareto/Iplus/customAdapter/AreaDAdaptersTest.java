/*
 * Tests that the shop, review, voucher, menu, facility, reservation, feed and image-pager adapters
 * put parsed reply values into the expected row views. Each test parses a short reply with
 * ParseDataUtil, hands it to an adapter, binds a row through AdapterRows.bind, and reads views by
 * id with text or checks their visibility. The last test starts a local HttpServer that delays its
 * reply, to show that binding a photo pager row returns before the image download answers.
 */
package com.drareto.Iplus.customAdapter;

import static com.drareto.Iplus.customAdapter.AdapterRows.bind;
import static com.drareto.Iplus.customAdapter.AdapterRows.reply;
import static com.drareto.Iplus.customAdapter.AdapterRows.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.LifePublicType;
import com.drareto.Iplus.util.ParseDataUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Area D adapters bind a backend reply, parsed as the screens parse it, into their rows. */
@RunWith(RobolectricTestRunner.class)
public class AreaDAdaptersTest {

    /**
     * These adapters are bound with the application context, not an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shopRowsShowNameHeatAndServiceState() throws Exception {
        // istop 1 is expected to show the zd badge, and isService 2 is expected to give the
        // resting status text.
        JSONObject shops = reply("[{\"id\":\"5\",\"name\":\"便民超市\",\"imgUrl\":\"\",\"typeId\":\"1\",\"istop\":\"1\","
                + "\"identifyingImgUrl\":\"\",\"clickNum\":\"128\",\"integral\":\"10\",\"isService\":\"2\"}]");
        LifeRecoAdapter list = new LifeRecoAdapter(context);
        list.setList(ParseDataUtil.parseTJService(shops));
        LifeMenuRAdapter menu = new LifeMenuRAdapter(context);
        menu.setList(ParseDataUtil.parseTJService(shops));
        // Both adapters must fill the same view ids with the same values from the one parsed shop.
        for (View row : Arrays.asList(bind(context, list), bind(context, menu))) {
            assertEquals("便民超市", text(row, R.id.tx));
            assertEquals("128", text(row, R.id.hot));
            assertEquals("休息中", text(row, R.id.stuats));
            assertEquals(View.VISIBLE, row.findViewById(R.id.zd).getVisibility());
        }
    }

    @Test
    public void merchantReviewsAndVouchersShowTheirTexts() throws Exception {
        // The same comment adapter as in the other area's tests, here built with 3, must put the
        // user name and content in their own views.
        DissRecyAdapter reviews = new DissRecyAdapter(3, context);
        reviews.setList(ParseDataUtil.parseDiss(reply("[{\"id\":\"1\",\"userName\":\"张三\",\"content\":\"服务很好\","
                + "\"headImg\":\"\",\"addTime\":\"2024-05-01\",\"identity\":\"\"}]")));
        View review = bind(context, reviews);
        assertEquals("张三", text(review, R.id.username));
        assertEquals("服务很好", text(review, R.id.content));

        YHJRecyAdapter vouchers = new YHJRecyAdapter(context);
        vouchers.setStdtList(ParseDataUtil.parseYHJ(reply("[{\"id\":\"2\",\"vouchersType\":\"优惠券\",\"vouchersName\":\"满50减10\","
                + "\"integral\":\"20\",\"usableNum\":\"8\",\"userUsableNum\":\"1\",\"expirationTime\":\"2024-12-31\"}]")));
        View voucher = bind(context, vouchers);
        assertEquals("满50减10", text(voucher, R.id.jftitle));
        // The voucher's points value 20 is shown after a fixed label, and the sp view must be
        // hidden.
        assertEquals("所需要积分20", text(voucher, R.id.jfjf));
        assertEquals(View.GONE, voucher.findViewById(R.id.sp).getVisibility());
    }

    @Test
    public void categoryMenusShowNamesAndReportTheTappedOne() throws Exception {
        LifeLeftAdapter left = new LifeLeftAdapter(context);
        left.setMenuList(ParseDataUtil.parseLifeMenus(reply("[{\"id\":\"1\",\"name\":\"美食\",\"linkUrl\":\"food\",\"count\":\"6\"}]")));
        View row = bind(context, left);
        // The menu name and its count of 6 each go to their own view.
        assertEquals("美食", text(row, R.id.title));
        assertEquals("6", text(row, R.id.num));

        List<LifePublicType> kinds = ParseDataUtil.getInstance().parseGRC(reply("[{\"id\":\"31\",\"name\":\"篮球场\",\"imgUrl\":\"\"}]"));
        Life_public_Adapter menu = new Life_public_Adapter(0, context);
        // The parsed kinds are set with a further argument of 5 before binding.
        menu.setList(kinds, 5);
        final LifePublicType[] tapped = new LifePublicType[1];
        menu.setmXianAdapterListener(new Life_public_Adapter.XianAdapterListener() {
            @Override
            public void recResultIndex(int position, LifePublicType t) {
                tapped[0] = t;
            }
        });
        View item = bind(context, menu);
        assertEquals("篮球场", text(item, R.id.tx));
        // A tap on the row's item view must report the very object in the parsed list; assertSame
        // rules out a copy.
        item.findViewById(R.id.item).performClick();
        assertSame(kinds.get(0), tapped[0]);
    }

    @Test
    public void facilitiesAndReservationsShowTheirState() throws Exception {
        LifePublicRecyAdapter facilities = new LifePublicRecyAdapter(context);
        facilities.setList(ParseDataUtil.getInstance().parseLifePublic(reply("[{\"id\":\"7\",\"name\":\"社区活动室\",\"imgUrl\":\"\",\"isAppoint\":\"1\"}]")));
        View facility = bind(context, facilities);
        assertEquals("社区活动室", text(facility, R.id.name));
        // isAppoint 1 must make the reservation button yy visible.
        assertEquals(View.VISIBLE, facility.findViewById(R.id.yy).getVisibility());

        YYRecyAdapter reservations = new YYRecyAdapter(context);
        reservations.setSGtList(ParseDataUtil.getInstance().parseYYList(reply("[{\"id\":\"9\",\"name\":\"社区活动室\",\"imgUrl\":\"\","
                + "\"useDate\":\"2024-06-01\",\"useTime\":\"上午\",\"mating\":\"投影\",\"content\":\"读书会\",\"cost\":\"0\","
                + "\"status\":\"0\",\"orderNum\":\"YY001\"}]")));
        View reservation = bind(context, reservations);
        // A cost of 0 maps to the free-use text, and status 0 fills time with the pending text and
        // status with the cancel action. ordertime is useDate and useTime joined by two spaces.
        assertEquals("免费使用", text(reservation, R.id.cost));
        assertEquals("待审批", text(reservation, R.id.time));
        assertEquals("取消预约", text(reservation, R.id.status));
        assertEquals("2024-06-01  上午", text(reservation, R.id.ordertime));
    }

    @Test
    public void feedRowShowsPostPraisesAndComments() throws Exception {
        FunShowAdapter feed = new FunShowAdapter(context, 90);
        feed.setList(ParseDataUtil.parseFunShow(reply("[{\"id\":\"1\",\"uid\":\"u1\",\"userName\":\"李四\",\"headImg\":\"\","
                + "\"content\":\"今天天气真好\",\"imgUrl\":\"\",\"praiseCount\":\"2\",\"praiseStatus\":\"1\",\"addTime\":\"刚刚\","
                + "\"canDelete\":\"1\",\"identity\":\"\",\"authentication\":\"\","
                + "\"commentList\":[{\"id\":\"c1\",\"uid\":\"u2\",\"userName\":\"王五\",\"content\":\"是啊\",\"isReply\":\"0\"}],"
                + "\"praiseList\":[{\"id\":\"p1\",\"uid\":\"u2\",\"userName\":\"王五\"},{\"id\":\"p2\",\"uid\":\"u3\",\"userName\":\"赵六\"}]}]")));
        View row = bind(context, feed);
        assertEquals("李四", text(row, R.id.username));
        assertEquals("今天天气真好", text(row, R.id.content));
        // praiseCount 2 is shown as +2.
        assertEquals("+2", text(row, R.id.prisnum));
        // The praiser names are joined with a full-width enumeration comma in list order, and
        // canDelete 1 shows the delete view.
        assertEquals("王五、赵六", text(row, R.id.parise));
        assertEquals(View.VISIBLE, row.findViewById(R.id.dele).getVisibility());
        // A non-empty commentList makes the comment list view visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.messrecy).getVisibility());
    }

    @Test
    public void imagePagersCountTheServerImages() {
        List<String> urls = Arrays.asList("http://127.0.0.1:9/a.jpg", "http://127.0.0.1:9/b.jpg");
        ShowImgListAdapter shop = new ShowImgListAdapter(context);
        shop.setStdtList(urls);
        FunShowImgAdapter feed = new FunShowImgAdapter(context);
        feed.setStdtList(urls);
        // The counter depends only on the list size, so two URLs give 1/2 for the first page of
        // both pagers.
        assertEquals("1/2", text(bind(context, shop), R.id.num));
        assertEquals("1/2", text(bind(context, feed), R.id.num));
    }

    @Test
    public void facilityPhotoPagerBindsWithoutWaitingForTheDownload() throws Exception {
        // an image server that answers only once the test lets it, or after 5 s
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", ex -> {
            try {
                // Each request waits up to 5 seconds on the latch, then records that it answered
                // and sends a 404 with no body.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // answer at once
            }
            answered.set(true);
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        images.start();
        try {
            ShopsLifeAdapter photos = new ShopsLifeAdapter(context);
            // The URL points at the delayed server through its actual port.
            photos.setStdtList(Collections.singletonList("http://127.0.0.1:" + images.getAddress().getPort() + "/fac11a.jpg"));
            assertEquals("1/1", text(bind(context, photos), R.id.num));
            // If bind had waited for the image, the server would have answered first, so answered
            // still false shows the row was bound before any reply.
            assertFalse(answered.get());
        } finally {
            // Releasing the latch lets a waiting handler finish at once, and stop(0) closes the
            // server without delay.
            release.countDown();
            images.stop(0);
        }
    }
}
