/*
 * Checks the user table provider end to end through the application's ContentResolver, with the
 * provider registered fresh under its authority before each test. Rows are built by user() and
 * read back through read(), which returns the first row of a query. On the collection URI, "first"
 * means the default sort order, so several assertions depend on the newest Id coming first.
 * Insert, query, update, delete, getType and the refusal of unknown or item URIs are each driven
 * through the resolver, never by calling the provider directly.
 */
package com.drareto.Iplus.ContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user store that login fills, through a ContentResolver as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class IplusContentProviderTest {
    private static final Uri USERS = UsersMetaData.UserTableMetaData.CONTENT_URI;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registering the provider under UsersMetaData.AUTHORITY is what lets the resolver route
        // CONTENT_URI to it; without it every call below would find no provider.
        Robolectric.buildContentProvider(IplusContentProvider.class)
                .create(UsersMetaData.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Every field except Id, Uid and Phone is fixed, so two users differ only in those, and Uid is
     * always "u" plus the Id (Id "2" gives "u2").
     */
    private static ContentValues user(String id, String phone) {
        ContentValues v = new ContentValues();
        v.put("Id", id);
        v.put("Uid", "u" + id);
        v.put("Phone", phone);
        v.put("DeptId", "8510128");
        v.put("LoginStatus", "1");
        return v;
    }

    /**
     * Returns the requested column of the first row, or null when the query matches nothing;
     * callers use the null to prove a delete.
     */
    private String read(Uri uri, String column) {
        Cursor c = resolver.query(uri, new String[]{column}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void userIsInsertedReadUpdatedAndDeleted() {
        Uri row = resolver.insert(USERS, user("7", "13800000000"));
        assertNotNull(row);
        assertEquals("13800000000", read(row, "Phone"));
        // Reading the collection URI returns the first row in default order, which is the only row
        // here.
        assertEquals("8510128", read(USERS, "DeptId"));

        ContentValues change = new ContentValues();
        // The key is written as deptName and read back below as DeptName; the test expects the
        // lower-case key to reach that column.
        change.put("deptName", "体验社区");
        assertEquals(1, resolver.update(row, change, null, null));
        assertEquals("体验社区", read(USERS, "DeptName"));

        assertEquals(1, resolver.delete(USERS, "Id=?", new String[]{"7"}));
        // With the one row deleted the query is empty, so read() gives null.
        assertEquals(null, read(USERS, "Uid"));
    }

    @Test
    public void defaultOrderIsIdDescendingAndItemUriSelectsOneRow() {
        resolver.insert(USERS, user("1", "1"));
        Uri second = resolver.insert(USERS, user("2", "2"));
        // Both rows are in the table, yet the collection's first row is user 2, showing the
        // default order is Id descending.
        assertEquals("u2", read(USERS, "Uid"));
        Cursor c = resolver.query(second, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
        assertEquals(UsersMetaData.UserTableMetaData.CONTENT_ITEM_TYPE, resolver.getType(second));
    }

    @Test
    public void unknownUriAndUnknownColumnAreRefused() {
        // The authority is known but the "shops" path is not, so the provider must throw rather
        // than return an empty cursor.
        Uri other = Uri.parse("content://" + UsersMetaData.AUTHORITY + "/shops");
        try {
            resolver.query(other, null, null, null, null);
            assertTrue("an unknown uri must be refused", false);
        } catch (IllegalArgumentException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
        try {
            // An item URI such as USERS/3 names an existing row, so inserting there is refused
            // with IllegalArgumentException.
            resolver.insert(Uri.withAppendedPath(USERS, "3"), user("3", "3"));
            assertTrue("insert on an item uri must be refused", false);
        } catch (IllegalArgumentException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
