/*
 * Starts MainActivity under Robolectric and checks its shell: App.getContext returns the
 * activity's application, the tab strip holds four tabs with the given titles in order, and the
 * pager opens on page 0 with one fragment type per tab. The second test checks that
 * TTAdManagerHolder reports the notice as on after start-up and off once updateNotice(false) is
 * called.
 */
package com.zaldenex.music.kthree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zaldenex.music.kthree.ad.TTAdManagerHolder;
import com.zaldenex.music.kthree.fragment.HomeFragment;
import com.zaldenex.music.kthree.fragment.SettingFragment;
import com.zaldenex.music.kthree.fragment.SoundChangeFragment;
import com.zaldenex.music.kthree.fragment.SoundRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.FragmentPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void mainActivityShowsFourTabsWithHomeFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks the activity posted during setup before the tabs and pager are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.getApplication(), App.getContext());
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Titles are compared by position, so reordering the tabs fails this test.
        String[] titles = {"首页", "录音", "变声器", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(0, pager.getCurrentItem());
        // getItem is called on the adapter directly, so only the types it returns are checked, not
        // the fragments on screen.
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof SoundRecordFragment);
        assertTrue(adapter.getItem(2) instanceof SoundChangeFragment);
        assertTrue(adapter.getItem(3) instanceof SettingFragment);
    }

    @Test
    public void noticeStateIsOnUntilAChoiceIsSaved() {
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(TTAdManagerHolder.getNoticeState());
        TTAdManagerHolder.updateNotice(false);
        assertFalse(TTAdManagerHolder.getNoticeState());
    }
}
