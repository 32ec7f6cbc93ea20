/*
 * Builds each area B adapter on the application context and fills it from a `reply()` envelope
 * (or, for address search hits, a raw JSONArray), parsed as its screen parses it. It binds rows
 * with `AdapterRows.bind`, including rows of RecyclerViews nested inside a bound row, and checks
 * texts and visibility. Hand-made data covers the menu section, whose ComMenu group is assembled
 * in the test. The final test builds its own holder to check what a row keeps when it is rebound
 * to another item.
 */
package com.drareto.Iplus.customAdapter;

import static com.drareto.Iplus.customAdapter.AdapterRows.bind;
import static com.drareto.Iplus.customAdapter.AdapterRows.reply;
import static com.drareto.Iplus.customAdapter.AdapterRows.text;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drareto.Iplus.R;
import com.drareto.Iplus.model.AdvOnClick;
import com.drareto.Iplus.model.ComMenu;
import com.drareto.Iplus.util.ParseDataUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Area B adapters bind a backend reply, parsed as their screens parse it, into their rows. */
@RunWith(RobolectricTestRunner.class)
public class AreaBAdaptersTest {

    /**
     * The application context is enough here, because no adapter in this class is given an
     * Activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Parsers that are instance methods go through the singleton. The static ones are called on
     * ParseDataUtil directly.
     */
    private final ParseDataUtil parser = ParseDataUtil.getInstance();

    @Test
    public void messagesAndTheirCategoriesShowTitlesAndUnreadMarks() throws Exception {
        SYSRecyAdapter messages = new SYSRecyAdapter(context);
        // An open message (`isOpen` "1") not yet looked at (`lookStatus` "0") must show both the
        // `news` and the `tz` marks.
        messages.sysSetList(parser.parseSystemMsg(reply("[{\"id\":\"1\",\"modularId\":\"2\",\"subId\":\"24\",\"newsId\":\"9\","
                + "\"icon\":\"\",\"title\":\"活动提醒\",\"content\":\"您报名的活动明天开始\",\"linkUrl\":\"\",\"addTime\":\"2024-05-01\","
                + "\"isOpen\":\"1\",\"lookStatus\":\"0\"}]")));
        View message = bind(context, messages);
        assertEquals("活动提醒", text(message, R.id.xxtittle));
        assertEquals("您报名的活动明天开始", text(message, R.id.xxevent));
        assertEquals(View.VISIBLE, message.findViewById(R.id.news).getVisibility());
        assertEquals(View.VISIBLE, message.findViewById(R.id.tz).getVisibility());

        SYSTypeRecyAdapter types = new SYSTypeRecyAdapter(context);
        // A category with `count` "3" shows that number, and `count` is visible.
        types.sysSetList(parser.parseSystemTypeMess(reply("[{\"id\":\"2\",\"name\":\"活动通知\",\"status\":\"1\",\"imgUrl\":\"\","
                + "\"tag\":\"[新]\",\"message\":\"您报名的活动明天开始\",\"addTime\":\"05-01\",\"count\":\"3\"}]")));
        View type = bind(context, types);
        assertEquals("活动通知", text(type, R.id.name));
        assertEquals("3", text(type, R.id.count));
        assertEquals(View.VISIBLE, type.findViewById(R.id.count).getVisibility());
    }

    @Test
    public void rankingRowsAndSuperiorDepartmentsShowTheirNames() throws Exception {
        PMRecyAdapter ranking = new PMRecyAdapter(context);
        ranking.setSGtList(parser.parsePMmodel(reply("[{\"id\":\"1\",\"uid\":\"u1\",\"headImg\":\"\",\"userName\":\"李四\","
                + "\"integral\":\"260\",\"deptName\":\"幸福社区\",\"rank\":\"1\",\"identity\":\"\"}]")));
        View row = bind(context, ranking);
        assertEquals("李四", text(row, R.id.username));
        assertEquals("260", text(row, R.id.integral));
        assertEquals("幸福社区", text(row, R.id.deptId));
        // `pmimg` is visible for a row with `rank` "1".
        assertEquals(View.VISIBLE, row.findViewById(R.id.pmimg).getVisibility());

        RightMenuQyAdapter departments = new RightMenuQyAdapter(context);
        departments.setList(parser.parseDeptIdPre(reply("[{\"id\":\"10\",\"name\":\"阳光街道\"}]")));
        assertEquals("阳光街道", text(bind(context, departments), R.id.menuitem));
    }

    @Test
    public void addressAreasListTheirBuildingsAndSearchHitsShowNames() throws Exception {
        AddressAdapter areas = new AddressAdapter(context);
        areas.setList(ParseDataUtil.parseAddressData(reply("[{\"id\":\"1\",\"name\":\"一区\",\"pId\":\"0\",\"isChoose\":\"1\","
                + "\"subList\":[{\"id\":\"11\",\"name\":\"1号楼\",\"pId\":\"1\",\"ids\":\"1,11\",\"isChoose\":\"1\"}]}]")));
        View area = bind(context, areas);
        assertEquals("一区", text(area, R.id.wgh));
        View building = bind(context, ((RecyclerView) area.findViewById(R.id.wg_target)).getAdapter());
        assertEquals("1号楼", text(building, R.id.name));
        // A building with `isChoose` "1" shows its `img` mark.
        assertEquals(View.VISIBLE, building.findViewById(R.id.img).getVisibility());

        AddressSsAdapter hits = new AddressSsAdapter(context);
        // `parseWG` takes the array itself, not a reply envelope.
        hits.setList(ParseDataUtil.parseWG(new JSONArray("[{\"id\":\"12\",\"name\":\"一区2号楼\",\"pId\":\"1\",\"ids\":\"1,12\",\"isChoose\":\"0\"}]")));
        assertEquals("一区2号楼", text(bind(context, hits), R.id.name));
    }

    @Test
    public void communityServiceListsShowWorkersNewsAndMenuEntries() throws Exception {
        GridMemberAdapter workers = new GridMemberAdapter(context);
        // `gridNum` "A区：12号" shows as "A区" in `serviceArea`, so only the part before the
        // full-width colon is kept.
        workers.setList(parser.parseGridMService(reply("[{\"id\":\"1\",\"gridName\":\"王网格\",\"gridNum\":\"A区：12号\","
                + "\"gridPhone\":\"13800000000\",\"gridHeaderImg\":\"\",\"serviceContent\":\"\"}]")));
        View worker = bind(context, workers);
        assertEquals("王网格", text(worker, R.id.name));
        assertEquals("A区", text(worker, R.id.serviceArea));

        CommDynRecyAdapter news = new CommDynRecyAdapter(context);
        news.setList(parser.parseDyn(reply("[{\"id\":\"3\",\"title\":\"社区义诊通知\",\"imgUrl\":\"\",\"addTime\":\"2024-05-02\","
                + "\"linkUrl\":\"\"}]")), new ArrayList<>());
        View item = bind(context, news);
        assertEquals("社区义诊通知", text(item, R.id.dyName));
        assertEquals("2024-05-02", text(item, R.id.dyTime));

        List<AdvOnClick> entries = parser.parseMicrType(reply("[{\"id\":\"7\",\"name\":\"随手拍\",\"imgUrl\":\"\","
                + "\"subType\":\"监督服务\",\"type\":\"" + context.getString(R.string.tablabel3) + "\",\"isSystem\":\"0\",\"linkUrl\":\"SSP\"}]"),
                context, new ArrayList<AdvOnClick>(), context.getString(R.string.tablabel3), "0");
        entries.get(0).setNewsnum("0");
        // The menu section is built by hand. Its title is the entry's `subType`, and the entries
        // become its child list, which binds into the nested `swipe_menu` RecyclerView.
        ComMenu group = new ComMenu();
        group.setTitle(entries.get(0).getSubType());
        group.setDynChlist(entries);
        ComMenuRecyAdapter menu = new ComMenuRecyAdapter(context);
        menu.setList(Collections.singletonList(group));
        View section = bind(context, menu);
        assertEquals("监督服务", text(section, R.id.list_title));
        assertEquals("随手拍", text(bind(context, ((RecyclerView) section.findViewById(R.id.swipe_menu)).getAdapter()), R.id.tx));
    }

    @Test
    public void vouchersPublicityAndBriefingRowsShowTheirTexts() throws Exception {
        QuanAdapter vouchers = new QuanAdapter(context);
        vouchers.setStdtList(ParseDataUtil.parseQuan(reply("[{\"id\":\"1\",\"vouchersName\":\"满50减10\",\"vouchersNum\":\"A001\","
                + "\"merchantName\":\"便民超市\",\"merchantLogo\":\"\",\"expirationTime\":\"2024-12-31\",\"status\":\"0\"}]")));
        View voucher = bind(context, vouchers);
        assertEquals("满50减10", text(voucher, R.id.name));
        assertEquals("便民超市", text(voucher, R.id.merchantName));
        // The expiry date is shown behind a fixed label rather than alone.
        assertEquals("有效期至：2024-12-31", text(voucher, R.id.time));

        GSRecyAdapter publicity = new GSRecyAdapter(context, "1");
        publicity.setStdtList(ParseDataUtil.parseSTGS(reply("[{\"id\":\"2\",\"title\":\"财务公示\",\"content\":\"第一季度收支\","
                + "\"imgUrl\":\"\",\"addTime\":\"2024-04-01\",\"status\":\"2\",\"auditMsg\":\"材料不全\"}]")));
        View notice = bind(context, publicity);
        assertEquals("财务公示", text(notice, R.id.title));
        assertEquals("未通过", text(notice, R.id.status));
        assertEquals("【未通过原因】材料不全", text(notice, R.id.yy));

        STJBRecyAdapter briefings = new STJBRecyAdapter(context);
        briefings.setStdtList(ParseDataUtil.parseSTHD(reply("[{\"id\":\"3\",\"title\":\"植树活动\",\"address\":\"滨河公园\","
                + "\"activityTime\":\"2024-03-12\",\"imgUrl\":\"\",\"isWriteBriefing\":\"1\"}]")));
        View briefing = bind(context, briefings);
        assertEquals("植树活动", text(briefing, R.id.title));
        assertEquals("滨河公园", text(briefing, R.id.dyadress));
    }

    @Test
    public void proposalsAndDiscussionsShowIssueAndState() throws Exception {
        JSONObject proposals = reply("[{\"id\":\"1\",\"issue\":\"增设健身器材\",\"intro\":\"小区缺少健身器材\",\"userName\":\"张三\","
                + "\"uid\":\"u1\",\"headImg\":\"\",\"addTime\":\"2024-05-03\",\"status\":\"0\",\"auditMsg\":\"\"}]");
        CYTSAdapter members = new CYTSAdapter(context);
        members.setList(ParseDataUtil.parseWDYS(proposals));
        WDTSAdapter mine = new WDTSAdapter(context);
        mine.setList(ParseDataUtil.parseWDYS(proposals));
        for (View row : new View[]{bind(context, members), bind(context, mine)}) {
            assertEquals("增设健身器材", text(row, R.id.title));
            assertEquals("小区缺少健身器材", text(row, R.id.content));
            assertEquals("待审核", text(row, R.id.status));
        }

        ZZYSAdapter discussions = new ZZYSAdapter(context);
        discussions.setList(ParseDataUtil.parseZZYS(reply("[{\"id\":\"4\",\"issue\":\"停车位规划\",\"imgUrl\":\"\",\"endType\":\"0\","
                + "\"addTime\":\"2024-05-04\",\"status\":\"1\"}]")));
        View discussion = bind(context, discussions);
        assertEquals("停车位规划", text(discussion, R.id.title));
        assertEquals("进行中", text(discussion, R.id.status));
    }

    @Test
    public void proposalRowReusedAfterARejectedOneHidesTheAuditMessage() throws Exception {
        CYTSAdapter proposals = new CYTSAdapter(context);
        proposals.setList(ParseDataUtil.parseWDYS(reply("[{\"id\":\"1\",\"issue\":\"增设健身器材\",\"intro\":\"小区缺少健身器材\","
                + "\"userName\":\"张三\",\"uid\":\"u1\",\"headImg\":\"\",\"addTime\":\"2024-05-03\",\"status\":\"2\",\"auditMsg\":\"已有同类建议\"},"
                + "{\"id\":\"2\",\"issue\":\"路灯维修\",\"intro\":\"路灯不亮\",\"userName\":\"李四\",\"uid\":\"u2\",\"headImg\":\"\","
                + "\"addTime\":\"2024-05-04\",\"status\":\"0\",\"auditMsg\":\"\"}]")));
        // The holder is built by hand rather than with `bind`, which creates a fresh holder each
        // time. One holder is bound to the rejected proposal (`auto` visible) and then to the
        // pending one. `auto` must turn GONE again, so a reused row does not keep the previous
        // item's audit message.
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ViewHolder holder = proposals.onCreateViewHolder(parent, proposals.getItemViewType(0));
        proposals.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.auto).getVisibility());
        proposals.onBindViewHolder(holder, 1);
        assertEquals("路灯维修", text(holder.itemView, R.id.title));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.auto).getVisibility());
    }
}
