/*
 * Exercises AssistantUtil's store of the logged-in user, which goes through IplusContentProvider
 * registered under UsersMetaData.AUTHORITY. One test walks a full lifecycle. Storing twice leaves
 * a single row holding the latest user, and values are read back by column name. The stored Uid
 * keys an update, the stored Id keys a delete, and clearAccountInfo empties the table.
 */
package com.drareto.Iplus.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.drareto.Iplus.ContentProvider.IplusContentProvider;
import com.drareto.Iplus.ContentProvider.UsersMetaData;
import com.drareto.Iplus.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user as the screens keep it: AssistantUtil over the app's own content provider. */
@RunWith(RobolectricTestRunner.class)
public class AssistantUtilUserStoreTest {
    private Context ctx;

    @Before
    public void setUp() {
        // Registering the provider under its authority lets the content resolver calls inside
        // AssistantUtil reach it in the test.
        Robolectric.buildContentProvider(IplusContentProvider.class).create(UsersMetaData.AUTHORITY);
        ctx = RuntimeEnvironment.getApplication();
    }

    /**
     * The uid and phone are derived from the id so that reads show which user is stored; for
     * example, id "7" gives uid "u7" and phone "13800000007".
     */
    private static UserInfo user(String id, String deptName) {
        UserInfo u = new UserInfo();
        u.setId(id);
        u.setUid("u" + id);
        u.setPhone("1380000000" + id);
        u.setDeptId("8510128");
        u.setDeptName(deptName);
        u.setLoginStatus("1");
        return u;
    }

    /**
     * Counts every row at AssistantUtil.CONTENT_URI with no selection, and closes the cursor
     * before returning.
     */
    private int rows() {
        Cursor c = ctx.getContentResolver().query(AssistantUtil.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void loginStoresOneUserThatIsReadUpdatedAndRemoved() {
        // With no user stored, queryData returns an empty string rather than null.
        assertEquals("", AssistantUtil.queryData(ctx, "LoginStatus"));
        AssistantUtil.storeUsersInfo(user("7", "体验社区"), ctx);
        AssistantUtil.storeUsersInfo(user("8", "体验社区"), ctx); // a refresh or a new login replaces the user
        assertEquals(1, rows());
        assertEquals("u8", AssistantUtil.queryData(ctx, "Uid"));
        // The instance form of queryData reads the same row as the static form.
        assertEquals("1", AssistantUtil.getInstance().queryData(ctx, "LoginStatus"));

        // community switch: lower-case column, keyed by the stored Uid (HomeFragActivity)
        AssistantUtil.update(ctx, AssistantUtil.queryData(ctx, "Uid"), "deptName", "幸福社区");
        // The update used "deptName" and the read uses "DeptName", and both reach the same value.
        assertEquals("幸福社区", AssistantUtil.queryData(ctx, "DeptName"));

        AssistantUtil.delete(ctx, AssistantUtil.queryData(ctx, "Id")); // logout
        // After the delete, reads fall back to the empty string again.
        assertEquals("", AssistantUtil.queryData(ctx, "Uid"));

        AssistantUtil.storeUsersInfo(user("9", "幸福社区"), ctx);
        AssistantUtil.clearAccountInfo(ctx); // session no longer valid (CharityActivity)
        assertEquals(0, rows());
    }
}
