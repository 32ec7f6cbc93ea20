/*
 * Feeds ParseDataUtil JSON replies in the backend's envelope of code, message, total and a detail
 * array, then checks the models it builds. List items keep server order and absent keys become "".
 * Feed posts carry their nested comment and praise lists. Empty or failed replies give empty
 * lists, and the version is read from a successful one-element reply.
 */
package com.drareto.Iplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drareto.Iplus.model.Diss;
import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.model.SQST;
import com.drareto.Iplus.model.STCY;
import com.drareto.Iplus.model.STHD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Replies of the backend turned into the models the list screens bind. */
@RunWith(RobolectricTestRunner.class)
public class ParseDataUtilTest {

    /**
     * Wraps a detail array in a success envelope (code "1"). total is always 2 here, even for
     * one-item arrays, so the assertions never depend on it.
     */
    private static JSONObject reply(String detail) throws Exception {
        return new JSONObject("{\"code\":\"1\",\"message\":\"\",\"total\":2,\"detail\":" + detail + "}");
    }

    @Test
    public void listRepliesBecomeModelsInServerOrder() throws Exception {
        List<STHD> activities = ParseDataUtil.parseSTHD(reply("[{\"id\":\"11\",\"title\":\"敬老院探访\","
                + "\"address\":\"幸福路1号\",\"joinStatus\":\"2\",\"peopleNum\":\"12\"},{\"id\":\"12\",\"title\":\"社区清扫\"}]"));
        assertEquals(2, activities.size());
        assertEquals("敬老院探访", activities.get(0).getTitle());
        assertEquals("2", activities.get(0).getJoinStatus());
        assertEquals("12", activities.get(0).getPeopleNum());
        assertEquals("社区清扫", activities.get(1).getTitle());
        // A key missing from the item yields an empty string, not null.
        assertEquals("", activities.get(1).getAddress()); // absent key

        // Keys are matched exactly as written here, such as menbersCount.
        List<SQST> orgs = ParseDataUtil.parseSQST(reply("[{\"id\":\"3\",\"orgName\":\"邻里互助队\",\"menbersCount\":\"8\",\"praiseStatus\":\"1\"}]"));
        assertEquals("邻里互助队", orgs.get(0).getOrgName());
        assertEquals("8", orgs.get(0).getMenbersCount());
        assertEquals("1", orgs.get(0).getPraiseStatus());

        // members: the lower-case "username" key is the one that ends up on the model
        List<STCY> members = ParseDataUtil.parseSTCY(reply("[{\"id\":\"5\",\"userName\":\"x\",\"username\":\"张三\",\"phone\":\"13800000001\",\"status\":\"0\"}]"));
        assertEquals("张三", members.get(0).getUsername());
        assertEquals("13800000001", members.get(0).getPhone());
        assertEquals("0", members.get(0).getStatus());

        List<Diss> comments = ParseDataUtil.parseDiss(reply("[{\"id\":\"9\",\"userName\":\"李四\",\"content\":\"很好\",\"star\":\"5\"}]"));
        assertEquals("李四", comments.get(0).getUserName());
        assertEquals("很好", comments.get(0).getContent());
        assertEquals("5", comments.get(0).getStar());
    }

    @Test
    public void feedPostCarriesItsCommentsAndPraises() throws Exception {
        List<FunShow> posts = ParseDataUtil.parseFunShow(reply("[{\"id\":\"1\",\"uid\":\"7\",\"userName\":\"王五\",\"content\":\"晒晒花\","
                + "\"praiseCount\":\"1\",\"commentList\":[{\"id\":\"2\",\"uid\":\"8\",\"userName\":\"赵六\",\"content\":\"真好看\",\"isReply\":\"0\"},"
                + "{\"id\":\"3\",\"uid\":\"7\",\"userName\":\"王五\",\"content\":\"谢谢\",\"isReply\":\"1\",\"beReplyUid\":\"8\",\"beReplyUserName\":\"赵六\"}],"
                + "\"praiseList\":[{\"id\":\"4\",\"uid\":\"8\",\"userName\":\"赵六\"}]}]"));
        FunShow post = posts.get(0);
        assertEquals("晒晒花", post.getContent());
        // getDissTotal holds the commentList entries in their reply order. The second entry is a
        // reply and carries isReply "1" and the beReply fields.
        assertEquals(2, post.getDissTotal().size());
        assertEquals("真好看", post.getDissTotal().get(0).getContent());
        assertEquals("1", post.getDissTotal().get(1).getIsReply());
        assertEquals("赵六", post.getDissTotal().get(1).getBeReplyUserName());
        // praiseList entries become their own models on the post.
        assertEquals("赵六", post.getPraiseList().get(0).getUserName());
    }

    @Test
    public void emptyAndFailedRepliesGiveEmptyLists() throws Exception {
        // One reply succeeds with an empty detail. The other fails, with a numeric 404 code in
        // place of "1". Each parser must return an empty list for both, not null.
        String[] replies = {"{\"code\":\"1\",\"message\":\"\",\"total\":0,\"detail\":[]}",
                "{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\",\"isReload\":0,\"detail\":[]}"};
        for (String r : replies) {
            assertTrue(ParseDataUtil.parseSTHD(new JSONObject(r)).isEmpty());
            assertTrue(ParseDataUtil.parseSQST(new JSONObject(r)).isEmpty());
            assertTrue(ParseDataUtil.parseSTCY(new JSONObject(r)).isEmpty());
            assertTrue(ParseDataUtil.parseDiss(new JSONObject(r)).isEmpty());
            assertTrue(ParseDataUtil.parseFunShow(new JSONObject(r)).isEmpty());
        }
    }

    @Test
    public void versionIsReadFromAOneElementDetailOnlyOnSuccess() throws Exception {
        assertEquals("1.2.0", ParseDataUtil.parseSoftInfo(new JSONObject("{\"code\":\"1\",\"message\":\"\",\"total\":1,"
                + "\"detail\":[{\"id\":\"1\",\"version\":\"1.2.0\",\"httpUrl\":\"http://h/a.apk\"}]}")).getVersion());
        // A failed reply still yields a model, but its version is null, so callers must check
        // getVersion rather than the returned object.
        assertNull(ParseDataUtil.parseSoftInfo(new JSONObject("{\"code\":404,\"total\":0,\"message\":\"获取数据失败，稍后尝试！\","
                + "\"isReload\":0,\"detail\":[]}")).getVersion());
    }
}
