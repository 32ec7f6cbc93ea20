/*
 * Builds each start/home-area adapter on a Robolectric Activity and fills it through the
 * ParseDataUtil method its screen uses, fed from a `reply()` envelope. It then creates, binds and
 * measures a row with `AdapterRows.bind` and reads its TextViews by id. Image fields are mostly
 * empty strings, so each binding runs without a real image URL. The measure inside `bind` also
 * fails on layout params the parent does not accept.
 */
package com.drareto.Iplus.customAdapter;

import static com.drareto.Iplus.customAdapter.AdapterRows.bind;
import static com.drareto.Iplus.customAdapter.AdapterRows.reply;
import static com.drareto.Iplus.customAdapter.AdapterRows.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.util.ParseDataUtil;
import com.drareto.Iplus.util.RecyclerxianGridAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The adapters of the start/home area bind a server reply, parsed as the screens parse it, into
 * their item layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaAAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity, set up through its lifecycle, gives the adapters an Activity context
        // for inflating rows.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void activityAndDynamicCardsShowTitleTypeAndTime() throws Exception {
        Sqst_h_Adapter activities = new Sqst_h_Adapter(activity);
        // `parseSTHD` turns the reply's detail array into the list. Title, type and activity time
        // land in `dyName`, `sthdnew` and `dyTime`.
        activities.setList(ParseDataUtil.parseSTHD(reply("[{\"id\":\"7\",\"title\":\"周末义诊\",\"type\":\"线下活动\","
                + "\"activityTime\":\"05-01 09:00\",\"progress\":\"1\",\"property\":\"公益免费\",\"imgUrl\":\"\"}]")));
        View card = bind(activity, activities, 0);
        assertEquals("周末义诊", text(card, R.id.dyName));
        assertEquals("线下活动", text(card, R.id.sthdnew));
        assertEquals("05-01 09:00", text(card, R.id.dyTime));

        Sqst_yws_Adapter dynamics = new Sqst_yws_Adapter(activity);
        // Dynamics are set through `setSTDTList`, not `setList`. `addTime` is shown as given in
        // `dyTime`.
        dynamics.setSTDTList(ParseDataUtil.parseSTDT(reply("[{\"id\":\"8\",\"title\":\"义诊回顾\",\"addTime\":\"2024-05-02\","
                + "\"property\":\"公益众筹\",\"imgUrl\":\"\"}]")));
        card = bind(activity, dynamics, 0);
        assertEquals("义诊回顾", text(card, R.id.dyName));
        assertEquals("2024-05-02", text(card, R.id.dyTime));
    }

    @Test
    public void organisationCardShowsNameAndMembers() throws Exception {
        // The constructor takes 0 ahead of the Activity.
        SQST_H_RecyAdapter adapter = new SQST_H_RecyAdapter(0, activity);
        adapter.setList(ParseDataUtil.parseSQST(reply("[{\"id\":\"3\",\"orgName\":\"银龄志愿队\",\"menbersCount\":\"12\",\"logo\":\"\",\"bgImgUrl\":\"\"}]")));
        View card = bind(activity, adapter, 0);
        assertEquals("银龄志愿队", text(card, R.id.dyName));
        // `menbersCount` "12" appears unchanged in `meber`.
        assertEquals("12", text(card, R.id.meber));
    }

    @Test
    public void organisationCardWithLogoButNoBackgroundShowsName() throws Exception {
        SQST_H_RecyAdapter adapter = new SQST_H_RecyAdapter(0, activity);
        // A logo URL with an empty `bgImgUrl` takes a different image path from the previous test.
        // Binding and measuring must still succeed and show the name.
        adapter.setList(ParseDataUtil.parseSQST(reply("[{\"id\":\"4\",\"orgName\":\"邻里互助社\",\"menbersCount\":\"8\","
                + "\"logo\":\"http://127.0.0.1/upload/org4.jpg\",\"bgImgUrl\":\"\"}]")));
        assertEquals("邻里互助社", text(bind(activity, adapter, 0), R.id.dyName));
    }

    @Test
    public void communityNewsRowShowsTitleAndTime() throws Exception {
        CMenuRecyAdapter adapter = new CMenuRecyAdapter(activity);
        adapter.setList(ParseDataUtil.getInstance().parseDyn(reply("[{\"id\":\"5\",\"title\":\"停水通知\",\"addTime\":\"2024-05-03\",\"imgUrl\":\"\"}]")));
        View row = bind(activity, adapter, 0);
        assertEquals("停水通知", text(row, R.id.dyName));
        assertEquals("2024-05-03", text(row, R.id.dyTime));
    }

    @Test
    public void functionAndLifeGridsShowEntryNames() throws Exception {
        RecyclerxianGridAdapter services = new RecyclerxianGridAdapter(activity, "1");
        // The entry's `type` is the `tablabel3` string, the same value passed as parseMicrType's
        // filter argument, so the entry is kept. `setList` takes 4 as a second argument.
        services.setList(ParseDataUtil.getInstance().parseMicrType(reply("[{\"id\":\"1\",\"name\":\"网格员\",\"type\":\""
                + activity.getString(R.string.tablabel3) + "\",\"isSystem\":\"0\",\"imgUrl\":\"\",\"linkUrl\":\"WGY\"}]"),
                activity, new ArrayList<AdvOnClick>(), activity.getString(R.string.tablabel3), "0"), 4);
        assertEquals("网格员", text(bind(activity, services, 0), R.id.tx));

        LifeMenuAdapter categories = new LifeMenuAdapter(activity);
        // LifeMenuAdapter's `setList` takes 10 as its second argument.
        categories.setList(ParseDataUtil.parseLifeMenu(reply("[{\"id\":\"2\",\"name\":\"家政服务\",\"imgUrl\":\"\",\"linkUrl\":\"JZFW\"}]")), 10);
        assertEquals("家政服务", text(bind(activity, categories, 0), R.id.tx));
    }

    @Test
    public void rightMenuRowShowsNameAndUnreadCount() throws Exception {
        // Here the type and filter are both "益乐圈", with `isSystem` and the last argument "1".
        List<AdvOnClick> menu = ParseDataUtil.getInstance().parseMicrType(reply("[{\"id\":\"4\",\"name\":\"找社工\",\"type\":\"益乐圈\","
                + "\"isSystem\":\"1\",\"imgUrl\":\"\",\"linkUrl\":\"ZSG\"}]"), activity, new ArrayList<AdvOnClick>(), "益乐圈", "1");
        // An unread count of "3" must show in `news` and make it visible.
        menu.get(0).setNewsnum("3");
        RightMenuAdapter adapter = new RightMenuAdapter(activity);
        adapter.setList(menu);
        View row = bind(activity, adapter, 0);
        assertEquals("找社工", text(row, R.id.menuitem));
        assertEquals("3", text(row, R.id.news));
        assertEquals(View.VISIBLE, row.findViewById(R.id.news).getVisibility());
    }

    @Test
    public void nearbyCommunityRowShowsNameAndDistance() throws Exception {
        ChangsqRecyAdapter adapter = new ChangsqRecyAdapter(activity);
        adapter.setList(ParseDataUtil.parseLastDepit(reply("[{\"deptId\":\"8510200\",\"deptName\":\"阳光社区\",\"distance\":\"320\",\"status\":\"1\"}]")));
        View row = bind(activity, adapter, 0);
        assertEquals("阳光社区", text(row, R.id.depname));
        // `distance` "320" is shown as given, without units.
        assertEquals("320", text(row, R.id.dis));
    }
}
