/*
 * Tests the three-page guide screen. launch builds the activity and runs its due main-thread work.
 * page finds a page's view by its title text, and dotOn finds which of the three indicator dots
 * shows the enabled drawable. enter moves to the last page, clicks its enter button and returns
 * the class of the next activity. The tests check the dot and button on each page, that entering
 * clears the guide flag and goes to login, and that a stored token leads to MainActivity instead.
 */
package com.syritra.zhishi.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    static GuideActivity launch() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestSupport.advance(0);
        return activity;
    }

    /** The shown page's view: the pager child whose title is the page's title. */
    static View page(GuideActivity activity, int titleRes) {
        String title = activity.getString(titleRes);
        // Pages are matched by title because a pager child's index need not equal its page number.
        for (int i = 0; i < activity.vpGuide.getChildCount(); i++) {
            View child = activity.vpGuide.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.tv_guide_title)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page " + title);
    }

    static int dotOn(GuideActivity activity) {
        ViewGroup dots = activity.llIndicator;
        assertEquals(3, dots.getChildCount());
        int on = -1;
        for (int i = 0; i < 3; i++) {
            // Each drawable is identified by the resource it was created from, as recorded by its
            // Robolectric shadow.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            if (res == R.drawable.shape_indicator_enabled) {
                // At most one dot may be on, so a second enabled dot fails here. Returns -1 when
                // no dot is on.
                assertEquals(-1, on);
                on = i;
            }
        }
        return on;
    }

    static Class<?> enter(GuideActivity activity) {
        activity.vpGuide.setCurrentItem(2);
        TestSupport.advance(0);
        // After the move, the last page must be among the pager's children, or page throws.
        page(activity, R.string.guide_title_3).findViewById(R.id.tv_guide_enter).performClick();
        TestSupport.advance(0);
        assertTrue(activity.isFinishing());
        // Takes the queued start intent; its target class is what the tests compare.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return shadowOf(next).getIntentClass();
    }

    @Test
    public void threePagesDotsFollowAndEnterOnLastPageGoesToLogin() {
        GuideActivity activity = launch();
        assertEquals(3, activity.vpGuide.getAdapter().getCount());
        int[] titles = {R.string.guide_title_1, R.string.guide_title_2, R.string.guide_title_3};
        for (int i = 0; i < 3; i++) {
            activity.vpGuide.setCurrentItem(i);
            TestSupport.advance(0);
            assertEquals(i, dotOn(activity));
            View enter = page(activity, titles[i]).findViewById(R.id.tv_guide_enter);
            // The enter button is visible on the last page, index 2, and only there.
            assertEquals(i == 2, enter.getVisibility() == View.VISIBLE);
        }
        activity.vpGuide.setCurrentItem(0);
        TestSupport.advance(0);
        assertEquals(0, dotOn(activity));
        // The guide flag is still set before entering, and entering clears it.
        assertTrue(ConfigSource.guideShow());
        assertEquals(LoginActivity.class, enter(activity));
        assertFalse(ConfigSource.guideShow());
    }

    @Test
    public void enterWithStoredTokenGoesToMain() {
        // A stored token sends enter to the main screen instead of to login.
        ConfigSource.setUserToken("token");
        assertEquals(MainActivity.class, enter(launch()));
    }
}
