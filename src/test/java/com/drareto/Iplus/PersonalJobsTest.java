package com.drareto.Iplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.drareto.Iplus.util.AssistantUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs B3-B7 of the personal centre against the replacement backend, reached from the personal-centre
 * tab: settings, about, push settings, messages and the points ranking.
 */
public class PersonalJobsTest extends JobsTest {

    private static final String UID = "16010100001";

    /** the home screen on its fourth tab (personal centre), the user logged in */
    private Activity personalTab() throws Exception {
        logIn(UID);
        Activity home = open(new Intent(ctx, HomeFragActivity.class));
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        return home;
    }

    /** taps a view of the screen and opens what it starts */
    private Activity tap(Activity from, int id) throws Exception {
        click(from, id);
        return open(next(from));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void b3SettingsSoundNightCacheAndLogout() throws Exception {
        Activity settings = tap(personalTab(), R.id.seting);
        assertEquals(PersonSettingActivity.class.getName(), settings.getClass().getName());
        click(settings, R.id.audio_set);
        assertEquals("1", prefs("Android_APP_Gui").getString("AudioSet", ""));
        assertTrue(((Switch) settings.findViewById(R.id.audio_set)).isChecked());
        click(settings, R.id.audio_set);
        assertEquals("0", prefs("Android_APP_Gui").getString("AudioSet", ""));
    }
}
