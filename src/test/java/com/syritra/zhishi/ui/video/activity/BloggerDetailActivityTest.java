/*
 * Drives BloggerDetailActivity under Robolectric against the stub server. Each test logs in, sets
 * server state through the data sources, opens the page through the activity's own start method
 * and waits for the grid to fill. It then checks the header counts, the follow toggle and how it
 * reaches the server, the intent a grid row sends, and paging and refresh of liked videos on the
 * user's own page. VideoListActivityTest reuses the open helper to get a loaded blogger page to
 * start its list from.
 */
package com.syritra.zhishi.ui.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.GetUserFollowsResp;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.ui.play.Screens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * BloggerDetailActivity opened by its start method, against the stub server: header, follow,
 * the video grid and its paging.
 */
@RunWith(RobolectricTestRunner.class)
public class BloggerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test logs in under a name no other test uses, because the assertions expect follow
        // and like lists that hold only what this test added, such as the empty follow list after
        // unfollowing.
        TestSupport.login("blogger-" + System.nanoTime());
        ConfigSource.setBindState("1");
    }

    /**
     * Opens the page the way the app does. It returns only once the grid holds exactly the given
     * number of videos, e.g. 8 for b2 or 12 for the first page of the user's own likes. An empty
     * blogger id opens the user's own page.
     */
    static BloggerDetailActivity open(String bloggerId, int videos) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        BloggerDetailActivity.start(host, bloggerId, "");
        // Screens.started(host) gives the intent that start asked the host to launch, so the built
        // activity gets the same extras it would get in the app.
        BloggerDetailActivity activity = Robolectric.buildActivity(BloggerDetailActivity.class, Screens.started(host)).setup().get();
        TestSupport.waitUntil(() -> activity.videos.size() == videos);
        // The extra advance after the wait gives work posted for the new items time to run before
        // callers look up rows.
        TestSupport.advance(100);
        return activity;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void bloggerPageShowsServerDetailsFollowsAndOpensList() throws Exception {
        // The detail comes straight from the server before the page opens, so the fan and like
        // counts are checked against it and the test doesn't fix their numbers.
        GetBloggerDetailResp detail = DataSourceFactory.createVideoDataSource().getBloggerDetail("b2").blockingFirst();
        BloggerDetailActivity activity = open("b2", 8);
        assertEquals("科学探索君", text(activity.nicknameView));
        assertEquals("账号：zs10002", text(activity.accountView));
        assertEquals(detail.getFansCount() + " 粉丝", text(activity.fansCountView));
        assertEquals(detail.getLikeCount() + " 获赞", text(activity.likeCountView));
        assertEquals("关注", text(activity.followButton));

        activity.followButton.performClick();
        // followed becomes 1 only when the follow request has finished, so the button and the
        // count are read after that. A server fan count of N must then show as N+1 粉丝.
        TestSupport.waitUntil(() -> activity.followed == 1);
        assertEquals("已关注", text(activity.followButton));
        assertEquals((detail.getFansCount() + 1) + " 粉丝", text(activity.fansCountView));
        List<GetUserFollowsResp> follows = DataSourceFactory.createUserDataSource().getUserFollows(1, 12).blockingFirst();
        assertEquals("b2", follows.get(0).getBloggerId());

        // row 0 of the list is the header
        Screens.row(activity.rvBloggerDetail, 4).performClick();
        Intent intent = Screens.started(activity);
        // The list carries all 8 loaded videos, and the follow made just before is already set on
        // them (getBloggerFollowed is 1).
        List<VideoModel> list = intent.getParcelableArrayListExtra("video_list");
        assertEquals(8, list.size());
        assertEquals(1, list.get(0).getBloggerFollowed());
        // Position 3 is the video behind adapter row 4, one less because the header takes row 0.
        assertEquals(3, intent.getIntExtra("position", -1));
        assertEquals("b2", intent.getStringExtra("blogger_id"));
        assertEquals(0, intent.getIntExtra("from", -1));
        // from 0 is what a blogger's page sends (the user's own page sends 1). pageNo is the next
        // page the list would fetch, 2 after the single page loaded here.
        assertEquals(2, intent.getIntExtra("pageNo", -1));
    }

    @Test
    public void followedBloggerUnfollows() throws Exception {
        // b3 is followed before the page opens, so the header must show the followed label at once
        // and unfollowing must drop the shown fan count by one.
        Screens.follow("b3");
        int fans = DataSourceFactory.createVideoDataSource().getBloggerDetail("b3").blockingFirst().getFansCount();
        BloggerDetailActivity activity = open("b3", 7);
        assertEquals("已关注", text(activity.followButton));
        activity.followButton.performClick();
        TestSupport.waitUntil(() -> activity.followed == 0);
        assertEquals("关注", text(activity.followButton));
        assertEquals((fans - 1) + " 粉丝", text(activity.fansCountView));
        // The follow list is empty again only because setUp gave this test a user who followed
        // nothing else.
        assertTrue(DataSourceFactory.createUserDataSource().getUserFollows(1, 12).blockingFirst().isEmpty());
    }

    /** The user's own page lists the liked videos: 12, then a short page of 2; refresh restarts at page 1. */
    @Test
    public void ownPagePagesLikedVideos() throws Exception {
        // Liking 14 recommended videos makes more than one page: the page opens with 12, and
        // reaching the end of the grid fetches the last 2.
        for (VideoModel video : DataSourceFactory.createVideoDataSource().getRecommendVideos(1, 14).blockingFirst()) {
            Screens.like(video.getVideoId());
        }
        BloggerDetailActivity activity = open("", 12);
        // On the user's own page the liked count shows in the header and the follow button is
        // hidden.
        assertEquals(View.VISIBLE, activity.likeVideoCountView.getVisibility());
        assertEquals("14 喜欢", text(activity.likeVideoCountView));
        assertEquals(View.GONE, activity.followButton.getVisibility());
        // Scrolling towards position 13, past the header and the 12 loaded videos, reaches the end
        // of the grid. The 3000 ms advance lets the smooth scroll run out before the wait for the
        // next page.
        activity.rvBloggerDetail.smoothScrollToPosition(13);
        TestSupport.advance(3000);
        TestSupport.waitUntil(() -> activity.videos.size() == 14);
        // page names the next page to request: page 1 gave 12 and page 2 the short page of 2, so
        // it ends at 3.
        assertEquals(3, activity.page);

        // The grid goes back to the top first so the pull reaches the refresh. Refresh reloads
        // page 1 only, so the count drops from 14 to 12.
        activity.rvBloggerDetail.scrollToPosition(0);
        TestSupport.advance(100);
        Screens.pull(activity.rvBloggerDetail);
        TestSupport.waitUntil(() -> activity.videos.size() == 12);
    }
}
