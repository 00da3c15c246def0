/*
 * Tests the liked-videos grid. Likes are created through the app's UserDataSource, and the
 * activity must show them newest first in three columns, twelve to a page, load the next page when
 * scrolled to the end, and open VideoListActivity on a tap. Other tests stop the stub server to
 * reach the error view and its retry, and check the empty views of both the likes and the follow
 * screens for a user with no data.
 */
package com.syritra.zhishi.ui.user;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.req.ChangeVideoLikeReq;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLikesActivityTest {

    @Test
    public void gridOfLikesLoadsMoreAndOpensTheVideo() throws Exception {
        TestSupport.login("likes-user");
        UserDataSource users = DataSourceFactory.createUserDataSource();
        // Thirteen likes fill one page of 12 with one left over, so the thirteenth can only appear
        // after a load-more.
        for (int i = 1; i <= 13; i++) {
            ChangeVideoLikeReq req = new ChangeVideoLikeReq();
            // %02d pads the number to two digits, giving ids v01 to v13.
            req.setVideoId(String.format("v%02d", i));
            req.setState(1);
            users.changeVideoLikeState(req).blockingFirst();
        }
        UserLikesActivity a = Robolectric.buildActivity(UserLikesActivity.class).setup().get();
        TestSupport.waitUntil(() -> a.likes.size() == 12);
        assertEquals(3, ((GridLayoutManager) a.rvUserLikes.getLayoutManager()).getSpanCount());
        // v13 was liked last yet comes first, which shows the list is ordered newest first.
        assertEquals("v13", a.likes.get(0).getVideoId());

        // Scrolling to the end of the first 12 triggers the second page, which brings the count to
        // 13.
        a.rvUserLikes.smoothScrollToPosition(12);
        TestSupport.waitUntil(() -> a.likes.size() == 13);
        // Back to the top, with 100 ms to lay out, so the holder at position 0 exists before it is
        // clicked.
        a.rvUserLikes.scrollToPosition(0);
        TestSupport.advance(100);
        a.rvUserLikes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VideoListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkErrorOffersARetryThatReloads() throws Exception {
        TestSupport.login("likes-offline");
        // Stopping the server and clearing the field makes the first load fail; login is called
        // again before the retry, so the reload has a server to reach.
        TestSupport.server().stop();
        TestSupport.server = null;
        UserLikesActivity a = Robolectric.buildActivity(UserLikesActivity.class).setup().get();
        TestSupport.waitUntil(() -> a.llNetError.getVisibility() == View.VISIBLE);
        TestSupport.login("likes-offline");
        a.tvNetRetry.performClick();
        TestSupport.waitUntil(() -> a.llNetError.getVisibility() == View.GONE);
        // The reload succeeds with no likes, so the empty view takes the place of the error view.
        assertEquals(View.VISIBLE, a.llEmptyLikes.getVisibility());
    }

    @Test
    public void aUserWithNothingSeesTheEmptyViews() throws Exception {
        TestSupport.login("likes-nothing");
        UserLikesActivity likes = Robolectric.buildActivity(UserLikesActivity.class).setup().get();
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        // Both screens are expected to move their page counters to 2 even when the first load
        // returns nothing, so this wait means both loads have finished.
        TestSupport.waitUntil(() -> likes.page == 2 && follows.pageIndex == 2);
        assertEquals(View.VISIBLE, likes.llEmptyLikes.getVisibility());
        assertEquals(View.VISIBLE, follows.llEmptyFollows.getVisibility());
    }
}
