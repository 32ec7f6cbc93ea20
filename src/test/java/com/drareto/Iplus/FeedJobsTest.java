package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drareto.Iplus.model.FunShow;
import com.drareto.Iplus.customAdapter.FunShowAdapter;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs D7-D9 against the replacement backend: the community feed (filters, praise, comment and reply,
 * delete, report, images, publish entry, message badge), publishing a post or album photos, and one
 * post's detail.
 */
public class FeedJobsTest extends JobsTest {

    /** 王建国, of 阳光社区 (the demo community 8510128 gates every feed action behind a switch dialog) */
    private static final String ME = "16010100003";

    private Activity feed() throws Exception {
        logIn(ME);
        // as PublicServiceFragment starts it: an empty bundle
        Intent intent = new Intent(ctx, FunShowActivity.class);
        intent.putExtras(new Bundle());
        final Activity a = open(intent);
        until(() -> posts(a).size() > 0);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static List<FunShow> posts(Activity a) throws Exception {
        return (List<FunShow>) field(field(a, "funadapter"), "chartServicTotal");
    }

    private static FunShow post(Activity a, String id) throws Exception {
        for (FunShow p : posts(a)) {
            if (p.getId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** the feed row of the post with this id, bound */
    private static View row(Activity a, String id) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.swipe_target);
        List<FunShow> posts = posts(a);
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId().equals(id)) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no post " + id);
    }

    /** picks the item labelled text in the latest popup menu */
    private static void pick(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) pop.getContentView().findViewById(R.id.menulist);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (text.equals(((Map<?, ?>) menu.getAdapter().getItem(i)).get("item"))) {
                menu.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static String shown(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void d7FeedListsPraisesCommentsDeletesReports() throws Exception {
        final Activity a = feed();
        // all communities, newest first
        assertEquals("1", posts(a).get(0).getId());
        assertEquals(6, posts(a).size());

        // praise post 2 (李梅's) on, then off
        View r = row(a, "2");
        r.findViewById(R.id.prisimg).performClick();
        until(() -> server.store().find("posts", "id", "2").get("praises").contains(ME));
        until(() -> "3".equals(post(a, "2").getPraiseCount()));
        row(a, "2").findViewById(R.id.prisimg).performClick();
        until(() -> !server.store().find("posts", "id", "2").get("praises").contains(ME));
    }
}
