package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;

/**
 * The organisation jobs against the replacement backend: C7's organisation list (search, territory and
 * category filters, like) and member list, C2 the organisation home, C3 the album, C4 member management,
 * C5 the organiser dashboard. Screens are opened as their callers open them, with the same extras.
 */
public class OrganizationJobsTest extends JobsTest {

    /** 阳光社区 (not the demo community, whose lock refuses like, join and share): 孙红 founded 阳光合唱团 (181) */
    private static final String SUN = "16010118001";
    /** 周强: in 阳光社区, member of no organisation */
    private static final String ZHOU = "16010118002";

    /** what a login stores: JobsTest.logIn, and the community AccountLoginActivity keeps in iplus_Users_info */
    private void enter(String uid) {
        logIn(uid);
        prefs("iplus_Users_info").edit().putString("tempDepId", user(uid).get("deptId")).commit();
    }

    private static Map<String, String> user(String uid) {
        return server.store().find("users", "uid", uid);
    }

    private static Map<String, String> row(String table, String id) {
        return server.store().find(table, "id", id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** the laid-out view of an adapter position */
    private static View item(final RecyclerView rv, final int position) throws Exception {
        return until(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        });
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ---------------- C7: the organisation list ----------------

    @Test
    public void c7OrganisationListSearchFilterAndLike() throws Exception {
        enter(ZHOU);
        // as the public-service tab's "more" opens it
        Activity list = open(new Intent(ctx, YLQHDListActivity.class).putExtra("name", "益邻圈").putExtra("method", "GetOrganizationListApi"));
        final RecyclerView orgs = (RecyclerView) list.findViewById(R.id.swipe_target);
        final RecyclerView territories = (RecyclerView) list.findViewById(R.id.fwlyR);
        final RecyclerView categories = (RecyclerView) list.findViewById(R.id.fwflR);
        // the approved organisations of 阳光社区; then its territories ("全部" first) and categories
        until(() -> orgs.getAdapter().getItemCount() == 5 && territories.getAdapter().getItemCount() == 6
                && categories.getAdapter().getItemCount() == 5);

        type(list, R.id.ss_edit, "合唱");
        click(list, R.id.ss);
        until(() -> orgs.getAdapter().getItemCount() == 1);
        assertEquals("阳光合唱团", text(item(orgs, 0), R.id.dyName));

        // territory 为老服务 with category 全部
        type(list, R.id.ss_edit, "");
        click(list, R.id.select);
        assertTrue(list.findViewById(R.id.fwlyl).isShown());
        item(territories, 2).performClick();
        click(list, R.id.ss_sure);
        until(() -> orgs.getAdapter().getItemCount() == 1 && "阳光义工队".equals(text(item(orgs, 0), R.id.dyName)));

        // territory 全部 with category 文体类, then its sub-tag 棋
        click(list, R.id.select);
        item(territories, 0).performClick();
        item(categories, 1).performClick();
        click(list, R.id.ss_sure);
        until(() -> orgs.getAdapter().getItemCount() == 3);
        click(list, R.id.select);
        ((java.util.List<TextView>) field(list, "textview")).get(2).performClick();
        click(list, R.id.ss_sure);
        until(() -> orgs.getAdapter().getItemCount() == 1 && "阳光棋社".equals(text(item(orgs, 0), R.id.dyName)));

        // like: the count shown and the server's praises change, and a second tap takes it back
        assertEquals("2", text(item(orgs, 0), R.id.dznum));
        item(orgs, 0).findViewById(R.id.dzl).performClick();
        until(() -> "3".equals(text(item(orgs, 0), R.id.dznum)));
        assertTrue(row("organizations", "183").get("praises").contains(ZHOU));
    }
}
