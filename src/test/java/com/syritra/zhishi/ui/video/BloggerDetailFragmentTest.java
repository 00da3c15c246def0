/*
 * Follows the path from the home feed to the blogger page. Once the feed plays, a tap on the first
 * row's avatar moves MainActivity's pager to page 1, where BloggerDetailFragment shows the blogger
 * of that video. Following from there must update the page, the server's follow list and the
 * feed's own copy of the video. A tap in the page's grid then opens the blogger's video list at
 * the tapped position. Server values are read through the app's data sources before any tap, so
 * they serve as the values expected before the change.
 */
package com.syritra.zhishi.ui.video;

import android.content.Intent;
import android.view.View;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.ui.HomeFragment;
import com.syritra.zhishi.ui.MainActivity;
import com.syritra.zhishi.ui.play.Screens;

import app.follow.adapter.VideoPlayerAdapter.PlayerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The blogger page of MainActivity (pager page 1), reached from the feed's "more" on the playing
 * video, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class BloggerDetailFragmentTest {

    @Test
    public void moreInFeedShowsBloggerFollowsAndOpensList() throws Exception {
        // nanoTime makes the login code unique on every run, so the check on the first follow
        // below sees only this test's follow.
        TestSupport.login("blogger-page-" + System.nanoTime());
        ConfigSource.setBindState("1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoListFragment feed = (VideoListFragment) ((HomeFragment) activity.fragments.get(0)).fragments.get(0);
        TestSupport.waitUntil(() -> feed.videoPlayView.getVideoList().size() > 0);
        TestSupport.advance(100);
        IVideoModel video = feed.videoPlayView.getVideoList().get(0);
        // Read before following, so the fan count is the old one; after the follow, the label must
        // show it plus one.
        GetBloggerDetailResp detail = DataSourceFactory.createVideoDataSource().getBloggerDetail(video.getBloggerId()).blockingFirst();

        Screens.row(feed.videoPlayView.videoListView.recyclerView, 0).findViewById(R.id.iv_avatar).performClick();
        // The avatar switches the pager in place instead of starting an activity.
        assertEquals(1, activity.vpContainer.getCurrentItem());
        BloggerDetailFragment page = (BloggerDetailFragment) activity.fragments.get(1);
        TestSupport.waitUntil(() -> page.videoList.size() > 0);
        assertEquals(detail.getNickname(), page.tvNickname.getText().toString());
        assertEquals(detail.getFansCount() + " 粉丝", page.tvFansCount.getText().toString());
        assertEquals(video.getBloggerId(), page.videoList.get(0).getBloggerId());

        page.btnFollow.performClick();
        // followState becomes 1 once the server has confirmed the follow.
        TestSupport.waitUntil(() -> page.followState == 1);
        assertEquals("已关注", page.btnFollow.getText().toString());
        assertEquals((detail.getFansCount() + 1) + " 粉丝", page.tvFansCount.getText().toString());
        // The first entry on page 1 of the follow list (12 per page) must be this blogger.
        assertEquals(video.getBloggerId(), DataSourceFactory.createUserDataSource().getUserFollows(1, 12).blockingFirst().get(0).getBloggerId());
        assertEquals(1, feed.videoPlayView.getVideoList().get(0).getBloggerFollowed());
        // the feed's page is redrawn for the user's return: its follow button is gone
        PlayerViewHolder row = (PlayerViewHolder) feed.videoPlayView.videoListView.recyclerView.findViewHolderForLayoutPosition(0);
        assertEquals(View.INVISIBLE, row.followIcon.getVisibility());

        // 100 ms lets the grid lay out its rows before row 2 is clicked.
        TestSupport.advance(100);
        Screens.row(page.rvBloggerDetail, 2).performClick();
        Intent intent = Screens.started(activity);
        // Adapter row 2 arrives as position 1, so in this grid rows and video positions differ by
        // one.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(video.getBloggerId(), intent.getStringExtra("blogger_id"));
    }
}
