/*
 * Before each test, setUp logs in under a new name, sets bind state "1", and fetches the first 12
 * recommended videos from the server. open passes them to VideoPlayActivity.start from a plain
 * host activity, then builds the player from the parceled intent. The player fragment is page 0 of
 * the activity's tabViewPager and the blogger detail fragment is page 1; an avatar click moves to
 * page 1 and the detail back button returns to page 0. Assertions read the player's list and
 * pages, the detail fragment's fields, and the server's follow list.
 */
package com.syritra.zhishi.ui.play;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.GetBloggerDetailResp;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;

import java.util.ArrayList;

import app.follow.adapter.VideoPlayerAdapter.PlayerViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * VideoPlayActivity opened by its start method, as the find tab does, against the stub server:
 * the player page, its paging, and the blogger detail page beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    VideoPlayActivity activity;
    VideoPlayFragment player;
    ArrayList<VideoModel> videos;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("play-" + System.nanoTime());
        ConfigSource.setBindState("1");
        videos = new ArrayList<>(DataSourceFactory.createVideoDataSource().getRecommendVideos(1, 12).blockingFirst());
    }

    void open(int position) throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The arguments follow the find tab's intent: title, a flag, the list, from 3, page 2, the
        // start position and the tag id.
        VideoPlayActivity.start(host, "推荐", true, videos, 3, 2, position, "recommend");
        activity = Robolectric.buildActivity(VideoPlayActivity.class, Screens.started(host)).setup().get();
        player = (VideoPlayFragment) activity.fragments.get(0);
        TestSupport.advance(100);
    }

    RecyclerView pages() {
        return player.playView.videoListView.recyclerView;
    }

    @Test
    public void moreShowsBloggerDetailAndBackReturns() throws Exception {
        open(5);
        assertEquals("推荐", player.tvTitle.getText().toString());
        assertEquals(videos.get(5).getVideoId(), player.playView.getVideoList().get(5).getVideoId());
        // The player opens on position 5 of the full list of 12.
        assertEquals(5, player.playView.videoListView.currentPosition);
        String bloggerId = videos.get(5).getBloggerId();
        // The server's own detail for this blogger is fetched to compare with the page's nickname
        // and fan count.
        GetBloggerDetailResp detail = DataSourceFactory.createVideoDataSource().getBloggerDetail(bloggerId).blockingFirst();

        Screens.row(pages(), 5).findViewById(R.id.iv_avatar).performClick();
        assertEquals(1, activity.tabViewPager.getCurrentItem());
        VideoDetailFragment page = (VideoDetailFragment) activity.fragments.get(1);
        TestSupport.waitUntil(() -> page.videos.size() > 0);
        assertEquals(detail.getNickname(), page.nicknameView.getText().toString());
        // The fan count is shown as the number, a space and the label, so 20 fans read "20 粉丝",
        // and 21 after following.
        assertEquals(detail.getFansCount() + " 粉丝", page.fansCountView.getText().toString());
        assertEquals(bloggerId, page.videos.get(0).getBloggerId());

        // Following updates the detail page, the server's follow list and the player's model at
        // page 5. It also hides the follow icon in that page's holder.
        page.followButton.performClick();
        TestSupport.waitUntil(() -> page.followed == 1);
        assertEquals("已关注", page.followButton.getText().toString());
        assertEquals((detail.getFansCount() + 1) + " 粉丝", page.fansCountView.getText().toString());
        assertEquals(bloggerId, DataSourceFactory.createUserDataSource().getUserFollows(1, 12).blockingFirst().get(0).getBloggerId());
        assertEquals(1, player.playView.getVideoList().get(5).getBloggerFollowed());
        assertEquals(View.INVISIBLE, ((PlayerViewHolder) pages().findViewHolderForLayoutPosition(5)).followIcon.getVisibility());

        TestSupport.advance(100);
        // Row 2 of the blogger's grid opens the player at position 1, one less than the row, for
        // this blogger's id.
        Screens.row(page.rvBloggerDetail, 2).performClick();
        Intent intent = Screens.started(activity);
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(bloggerId, intent.getStringExtra("blogger_id"));

        page.ivDetailBack.performClick();
        assertEquals(0, activity.tabViewPager.getCurrentItem());
    }

    /** A blogger with nothing to list shows an empty grid, not the previous blogger's videos. */
    @Test
    public void bloggerWithNothingToListEmptiesTheGrid() throws Exception {
        // page 4 is one of the user's own videos: its blogger page lists the user's likes, none yet
        JsonObject own = new Gson().toJsonTree(videos.get(4)).getAsJsonObject();
        own.addProperty("bloggerId", "");
        videos.set(4, new Gson().fromJson(own, VideoModel.class));
        // The detail page first loads page 5's blogger, so its grid has videos before the case
        // with nothing to list.
        open(5);
        Screens.row(pages(), 5).findViewById(R.id.iv_avatar).performClick();
        VideoDetailFragment page = (VideoDetailFragment) activity.fragments.get(1);
        TestSupport.waitUntil(() -> page.videos.size() > 0);
        page.ivDetailBack.performClick();

        pages().smoothScrollToPosition(4);
        TestSupport.advance(3000);
        Screens.row(pages(), 4).findViewById(R.id.iv_avatar).performClick();
        // videoBelong 1 is the state reached from page 4. 100 ms later the grid must hold no
        // videos, not page 5's blogger's.
        TestSupport.waitUntil(() -> page.videoBelong == 1);
        TestSupport.advance(100);
        assertEquals(0, page.videos.size());
    }

    /** From the find tab (from 3) the next page of the tag's feed is appended at the end. */
    @Test
    public void playerLoadsNextPageOfTheFeed() throws Exception {
        open(10);
        // Reaching the last of the 12 pages loads the next page. 24 videos means the next page's
        // 12 were appended after the originals, which stay at the front, and pageIndex moves from
        // 2 to 3.
        pages().smoothScrollToPosition(11);
        TestSupport.advance(3000);
        TestSupport.waitUntil(() -> player.playView.getVideoList().size() == 24);
        assertEquals(videos.get(0).getVideoId(), player.playView.getVideoList().get(0).getVideoId());
        assertEquals(3, player.pageIndex);
    }
}
