/*
 * Each test logs in under a new name built from nanoTime, opens the main screen, and clicks the
 * home fragment's second tab to reach the FindContainerFragment at index 1. showTab waits for the
 * four tag tabs and the first tab's 12 videos, then switches to the wanted tag and waits for that
 * tag's first page. Cards are found through Screens.row on the tab's RecyclerView. Server state is
 * set and read back through the app's own data sources.
 */
package com.syritra.zhishi.ui.find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.ui.HomeFragment;
import com.syritra.zhishi.ui.MainActivity;
import com.syritra.zhishi.ui.play.Screens;
import com.syritra.zhishi.ui.play.VideoPlayActivity;
import com.syritra.zhishi.ui.play.VideoPlayFragment;

import java.util.List;

import app.follow.adapter.TabFragmentAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The find tab of MainActivity's home page against the stub server: tag tabs, the two-column
 * feeds and their paging, likes, and opening the player.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Set by openFind, which every test calls directly or through showTab.
     */
    FindContainerFragment find;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("find-" + System.nanoTime());
    }

    /**
     * The tribe tab is the second of the home fragment's tabs, so its container is
     * home.fragments.get(1). The clock is not advanced here; callers wait with
     * TestSupport.waitUntil.
     */
    void openFind() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        home.llTabTribe.performClick();
        find = (FindContainerFragment) home.fragments.get(1);
    }

    FindTabFragment showTab(int index, int size) throws Exception {
        openFind();
        TestSupport.waitUntil(() -> find.fragments.size() == 4);
        // the first tab's loading dialog is up until its feed arrives, as the user sees it
        FindTabFragment first = (FindTabFragment) find.fragments.get(0);
        TestSupport.waitUntil(() -> first.videos.size() == 12);
        ((ViewGroup) find.tabTribe.getChildAt(0)).getChildAt(index).performClick();
        FindTabFragment tab = (FindTabFragment) find.fragments.get(index);
        // size is the first page served for that tag: 12 for tags 0 and 2, and 7 for tag 3.
        TestSupport.waitUntil(() -> tab.videos.size() == size);
        // A further 100 ms passes before any row is read through Screens.row.
        TestSupport.advance(100);
        return tab;
    }

    /**
     * The card at this adapter position must already have a view holder, or Screens.row throws.
     */
    static View card(FindTabFragment tab, int position, int id) {
        return Screens.row(tab.rvVideo, position).findViewById(id);
    }

    /**
     * The like count shown on the card, compared by the tests with the model's count plus or minus
     * one.
     */
    static String likeText(FindTabFragment tab, int position) {
        return ((TextView) card(tab, position, R.id.tv_count)).getText().toString();
    }

    @Test
    public void findTabShowsTagsFeedAndOpensPlayer() throws Exception {
        FindTabFragment tab = showTab(0, 12);
        ViewGroup strip = (ViewGroup) find.tabTribe.getChildAt(0);
        String titles = "";
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles += ((TextView) strip.getChildAt(i)).getText() + ",";
        }
        assertEquals("推荐,生活妙招,科学常识,历史故事,", titles);
        card(tab, 1, R.id.iv_cover).performClick();
        // The player receives the whole loaded list of 12 and the clicked position 1. It also gets
        // pageNo 2, the page after the single loaded one, from 3 for the find tab, and tag_id
        // "recommend" for the first tab.
        Intent intent = Screens.started(activity);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        List<VideoModel> data = intent.getParcelableArrayListExtra("data");
        assertEquals(12, data.size());
        assertEquals(tab.videos.get(1).getVideoId(), data.get(1).getVideoId());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(2, intent.getIntExtra("pageNo", -1));
        assertEquals(3, intent.getIntExtra("from", -1));
        assertEquals("recommend", intent.getStringExtra("tag_id"));
    }

    /** Tag 2 holds 15 videos: 12, then a short page of 3 that ends load-more; refresh restarts at page 1. */
    @Test
    public void tagFeedPagesAndRefreshes() throws Exception {
        FindTabFragment tab = showTab(2, 12);
        // Scrolling to the end of the first 12 rows triggers load-more, and the short page of 3
        // brings the list to 15.
        tab.rvVideo.smoothScrollToPosition(12);
        TestSupport.advance(3000);
        TestSupport.waitUntil(() -> tab.videos.size() == 15);
        tab.rvVideo.smoothScrollToPosition(15);
        TestSupport.advance(3000);
        // Row 15 is the footer after the 15 videos and still reads the loading text. page is 3
        // after pages 1 and 2 have been loaded.
        TextView foot = (TextView) Screens.row(tab.rvVideo, 15);
        assertEquals(activity.getString(R.string.loading_more), foot.getText().toString());
        assertEquals(3, tab.page);

        tab.rvVideo.scrollToPosition(0);
        TestSupport.advance(100);
        // Pulling down from the top refreshes: the list drops back to 12 and page to 2, one past
        // the reloaded first page.
        Screens.pull(tab.rvVideo);
        TestSupport.waitUntil(() -> tab.videos.size() == 12);
        assertEquals(2, tab.page);
    }

    /** A liked card unlikes and an unliked one likes, on the server and in the card's count. */
    @Test
    public void likeTogglesOnServerAndCard() throws Exception {
        // The first recommended video is liked on the server before the feed opens, so the first
        // card starts out selected.
        Screens.like(DataSourceFactory.createVideoDataSource().getRecommendVideos(1, 1).blockingFirst().get(0).getVideoId());
        FindTabFragment tab = showTab(0, 12);
        assertTrue(card(tab, 0, R.id.iv_like).isSelected());
        int liked = tab.videos.get(0).getVideoLikeCount();
        int other = tab.videos.get(1).getVideoLikeCount();
        // Both clicks are sent before either answer arrives, so the wait covers both toggles.
        card(tab, 0, R.id.ll_like).performClick();
        card(tab, 1, R.id.ll_like).performClick();
        TestSupport.waitUntil(() -> tab.videos.get(1).getVideoLiked() == 1 && tab.videos.get(0).getVideoLiked() == 0);
        assertFalse(card(tab, 0, R.id.iv_like).isSelected());
        assertTrue(card(tab, 1, R.id.iv_like).isSelected());
        // The liked card's count drops by one and the other card's rises by one.
        assertEquals(String.valueOf(liked - 1), likeText(tab, 0));
        assertEquals(String.valueOf(other + 1), likeText(tab, 1));
        // The user's likes then hold only the second video, because the first was unliked.
        List<VideoModel> likes = DataSourceFactory.createUserDataSource().getUserLikes(1, 12).blockingFirst();
        assertEquals(1, likes.size());
        assertEquals(tab.videos.get(1).getVideoId(), likes.get(0).getVideoId());
    }

    /** A like in the player opened from a card comes back to that card (ShareInfo type 3). */
    @Test
    public void likeInPlayerUpdatesCard() throws Exception {
        ConfigSource.setBindState("1");
        FindTabFragment tab = showTab(3, 7);
        int count = tab.videos.get(2).getVideoLikeCount();
        card(tab, 2, R.id.iv_cover).performClick();
        // The player is built from the intent the card click started, after the round trip through
        // a Parcel in Screens.started.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, Screens.started(activity)).setup().get();
        TestSupport.advance(100);
        VideoPlayFragment page = (VideoPlayFragment) player.fragments.get(0);
        // The player page at index 2, the same index as the clicked card, is liked there. The wait
        // checks that the card's model in the find tab changes.
        Screens.row(page.playView.videoListView.recyclerView, 2).findViewById(R.id.ll_video_like).performClick();
        TestSupport.waitUntil(() -> tab.videos.get(2).getVideoLiked() == 1);
        assertEquals(String.valueOf(count + 1), likeText(tab, 2));
    }

    /** Recreated with 发现 open, the main screen comes back there with the tag tabs and the tag's feed. */
    @Test
    public void recreatedMainScreenRestoresFindTabAndFeed() throws Exception {
        FindTabFragment before = showTab(3, 7);
        // After recreate, the old tab fragment must be off the event bus. The new fragments are
        // found by the adapter's tags: outer pager page 0, home pager page 1 and tribe pager page
        // 3.
        controller.recreate();
        assertFalse(EventBus.getDefault().isRegistered(before));
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(TabFragmentAdapter.makeFragmentName(R.id.vp_container, 0));
        assertEquals(1, home.vpHomeContainer.getCurrentItem());
        FragmentManager manager = home.getChildFragmentManager();
        FindContainerFragment restored = (FindContainerFragment) manager
                .findFragmentByTag(TabFragmentAdapter.makeFragmentName(R.id.vp_home_container, 1));
        TestSupport.waitUntil(() -> restored.fragments.size() == 4);
        assertEquals(4, ((ViewGroup) restored.tabTribe.getChildAt(0)).getChildCount());
        FindTabFragment tab = (FindTabFragment) manager
                .findFragmentByTag(TabFragmentAdapter.makeFragmentName(R.id.vp_tribe, 3));
        // The restored page keeps tag "3" and loads its 7 videos again.
        assertEquals("3", tab.tag);
        TestSupport.waitUntil(() -> tab.videos.size() == 7);
    }

    /** Without the server the find tab shows the error view; retry loads the tags. */
    @Test
    public void tagsRetryAfterNetworkError() throws Exception {
        // With the server stopped and the field cleared, the first tag request fails. login is
        // called again before retry, after which the tags load.
        TestSupport.server.stop();
        TestSupport.server = null;
        openFind();
        TestSupport.waitUntil(() -> find.llNetError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find.vpTribe.getVisibility());
        TestSupport.login("find-retry-" + System.nanoTime());
        find.tvNetRetry.performClick();
        TestSupport.waitUntil(() -> find.fragments.size() == 4);
        assertEquals(View.VISIBLE, find.vpTribe.getVisibility());
    }
}
