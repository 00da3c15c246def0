/*
 * Robolectric tests of MainActivity's two-page outer pager and its back handling. A CountState
 * event opens the blogger detail page, and a back press returns to the home page. On the home
 * page, two back presses in quick succession finish the activity, while presses more than two
 * seconds apart only show the exit tip. The test registers itself on the default EventBus, so
 * every FlagState the app posts is recorded in playControl; its last entry tells whether playback
 * is on.
 */
package com.syritra.zhishi.ui;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.data.model.CountState;
import app.data.model.EmptyState;
import app.data.model.FlagState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every FlagState received, in posting order; the tests read only the last entry. It is filled
     * only between register and unregister.
     */
    public final List<Boolean> playControl = new ArrayList<>();
    ActivityController<MainActivity> controller;

    /**
     * EventBus calls this for each FlagState posted while the test is registered.
     */
    @Subscribe
    public void onFlag(FlagState s) {
        playControl.add(s.enabled);
    }

    MainActivity launch() throws Exception {
        TestSupport.login("main-" + System.nanoTime());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.advance(0);
        return controller.get();
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        // controller is still null when a test fails before launch, hence the check.
        if (controller != null) {
            controller.destroy();
        }
    }

    void back(MainActivity activity) {
        activity.onBackPressed();
        TestSupport.advance(0);
    }

    @Test
    public void bloggerPageBackToHomeThenTwoBacksExit() throws Exception {
        MainActivity activity = launch();
        assertEquals(2, activity.vpContainer.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof HomeFragment);
        assertTrue(activity.fragments.get(1) instanceof BloggerDetailFragment);
        assertEquals(0, activity.vpContainer.getCurrentItem());

        // A CountState with count 1 moves the outer pager to page 1, the blogger detail page. The
        // last FlagState must then be true.
        CountState toDetail = new CountState();
        toDetail.count = 1;
        EventBus.getDefault().post(toDetail);
        TestSupport.advance(0);
        assertEquals(1, activity.vpContainer.getCurrentItem());
        assertEquals(Boolean.TRUE, playControl.get(playControl.size() - 1));

        // The first back from the detail page only returns to page 0 and switches playback off. It
        // must not show the exit tip.
        back(activity);
        assertEquals(0, activity.vpContainer.getCurrentItem());
        assertEquals(Boolean.FALSE, playControl.get(playControl.size() - 1));
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.app_exit_tips)));

        // On the home page, the first back shows the tip and keeps the activity, and an immediate
        // second back finishes it.
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_exit_tips), ShadowToast.getTextOfLatestToast());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartOnlyShowTheTip() throws Exception {
        MainActivity activity = launch();
        back(activity);
        // The app reads the wall clock, so real time has to pass.
        Thread.sleep(2100);
        back(activity);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_exit_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEventFinishes() throws Exception {
        MainActivity activity = launch();
        // An EmptyState on the bus is enough to finish the main activity.
        EventBus.getDefault().post(new EmptyState());
        TestSupport.advance(0);
        assertTrue(activity.isFinishing());
    }
}
