/*
 * Checks the follow list screen against the stub server. follow uses the app's own UserDataSource
 * to follow bloggers before the activity opens. The test then adds one more follow, pulls the list
 * down so it refreshes, and unfollows from the first row. row reads views from the holder at
 * adapter position 0, so the RecyclerView must be laid out before it is called.
 */
package com.syritra.zhishi.ui.user;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {

    /**
     * State 1 marks a follow; blockingFirst waits for the server's answer, so the follow exists
     * before the next step runs.
     */
    static void follow(UserDataSource users, String bloggerId) {
        ChangeFollowReq req = new ChangeFollowReq();
        req.setBloggerId(bloggerId);
        req.setState(1);
        users.changeBloggerFollowState(req).blockingFirst();
    }

    static TextView row(FollowListActivity a, int id) {
        // The id picks a view inside the first row only; findViewHolderForAdapterPosition gives
        // null for a row that isn't laid out, so callers advance the clock first.
        return a.rvUserFollows.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void listsFollowsRefreshesAndUnfollowsPerRow() throws Exception {
        TestSupport.login("follow-user");
        UserDataSource users = DataSourceFactory.createUserDataSource();
        follow(users, "b1");
        follow(users, "b2");
        FollowListActivity a = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        TestSupport.waitUntil(() -> a.follows.size() == 2);

        // b3 is followed after the first load, so only a refresh can take the list from 2 entries
        // to 3.
        follow(users, "b3");
        long t = SystemClock.uptimeMillis();
        // A press at y 10 released at y 1000 after 300 ms is a downward pull; the wait for three
        // entries shows the list answers it with a reload.
        a.rvUserFollows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        a.rvUserFollows.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 1000, 0));
        TestSupport.waitUntil(() -> a.follows.size() == 3);
        TestSupport.advance(100);

        assertEquals("历史讲堂", row(a, R.id.nickname).getText().toString());
        assertEquals(a.getString(R.string.ever_follow), row(a, R.id.follow).getText().toString());
        row(a, R.id.follow).performClick();
        // The follow flag flips once the server answers; the 1000 ms advance then lets the row
        // redraw its button text.
        TestSupport.waitUntil(() -> !a.follows.get(0).isFollow());
        TestSupport.advance(1000);
        assertEquals(a.getString(R.string.follow), row(a, R.id.follow).getText().toString());
        // Three follows minus the one just undone leave two on the server's first page of 12.
        assertEquals(2, users.getUserFollows(1, 12).blockingFirst().size());
    }
}
