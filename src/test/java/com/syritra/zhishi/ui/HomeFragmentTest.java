/*
 * Robolectric test of the home fragment's three tabs inside MainActivity. A tab is reached in
 * three ways: a fake swipe of the inner pager, a click, and a single tap on the video tab. After
 * each step, assertTab checks the inner pager's item, every tab's selected state and title color,
 * and whether MainActivity's outer pager may swipe.
 */
package com.syritra.zhishi.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Assigned in the test method so that destroy can tear the activity down after it.
     */
    ActivityController<MainActivity> controller;

    @After
    public void destroy() {
        controller.destroy();
    }

    /** Checks the selected look (icon and title) of exactly one tab, and whether the outer pager swipes. */
    static void assertTab(MainActivity activity, HomeFragment home, int tab) {
        assertEquals(tab, home.vpHomeContainer.getCurrentItem());
        // Each row is one tab, index 0 to 2, holding the icon first and then the title. The title
        // is cast to TextView below to read its color.
        View[][] views = {{home.ivVideoTabs, home.tvVideoTabs}, {home.ivTribeTabs, home.tvTribeTabs}, {home.ivUserTabs, home.tvUserTabs}};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == tab, views[i][0].isSelected());
            assertEquals(i == tab, views[i][1].isSelected());
            int color = ContextCompat.getColor(activity, i == tab ? R.color.colorAccent : R.color.text_gray);
            assertEquals(color, ((TextView) views[i][1]).getCurrentTextColor());
        }
        // Only tab 0 lets MainActivity's outer pager scroll, so the flag must be false on tabs 1
        // and 2.
        assertEquals(tab == 0, activity.vpContainer.scrollable);
    }

    /**
     * Sends one event at (10, 10) that uses the current uptime as both its down time and event
     * time. The event comes from the MotionEvent pool, so it is recycled after dispatch.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tabsSelectByTapAndSwipe() throws Exception {
        TestSupport.login("home-" + System.nanoTime());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.advance(0);
        MainActivity activity = controller.get();
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        assertTab(activity, home, 0);

        // swipe right to left: from the feed to find
        int width = home.vpHomeContainer.getWidth();
        // Ten steps of width/14 drag the page left by 10/14 of its width, which is past half, so
        // the pager settles on item 1. For example, a width of 700 gives ten 50-pixel steps, 500
        // pixels in all.
        home.vpHomeContainer.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            TestSupport.advance(16);
            home.vpHomeContainer.fakeDragBy(-width / 14f);
        }
        home.vpHomeContainer.endFakeDrag();
        TestSupport.advance(0);
        assertTab(activity, home, 1);

        home.llTabUser.performClick();
        TestSupport.advance(0);
        assertTab(activity, home, 2);

        // the video tab reacts to a single tap once no second tap follows
        touch(home.llTabVideo, MotionEvent.ACTION_DOWN);
        TestSupport.advance(50);
        touch(home.llTabVideo, MotionEvent.ACTION_UP);
        TestSupport.advance(0);
        // Right after the up, the pager still shows item 2, so a single tap is held back while a
        // second tap could still follow. 500 ms later, the pager has moved to item 0.
        assertEquals(2, home.vpHomeContainer.getCurrentItem());
        TestSupport.advance(500);
        assertTab(activity, home, 0);
    }
}
