/*
 * Drives VideoListActivity as the app opens it: a blogger page is loaded through
 * BloggerDetailActivityTest.open, one of its grid rows is clicked, and the intent that click
 * started builds the list. One test likes, follows and shares from a page of the list. It checks
 * the server, the clipboard and the blogger page behind the list, then leaves. The other opens the
 * list from the user's own liked videos and checks that scrolling to its end fetches the next
 * page.
 */
package com.syritra.zhishi.ui.video.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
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
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * VideoListActivity opened from a blogger page's grid, as the app does, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Kept beside list so a test can take the activity through pause, stop and destroy itself.
     */
    ActivityController<VideoListActivity> controller;
    VideoListActivity list;

    @Before
    public void setUp() throws Exception {
        TestSupport.login("list-" + System.nanoTime());
        ConfigSource.setBindState("1");
    }

    /**
     * position is a video index. The row is one higher because row 0 of the blogger grid is its
     * header, e.g. video 10 is row 11. Scrolling to that row first makes sure its view exists
     * before it is clicked.
     */
    void openFrom(BloggerDetailActivity blogger, int position) {
        blogger.rvBloggerDetail.scrollToPosition(position + 1);
        TestSupport.advance(100);
        Screens.row(blogger.rvBloggerDetail, position + 1).performClick();
        // setup runs the activity up to resumed, so the list is showing when this returns.
        controller = Robolectric.buildActivity(VideoListActivity.class, Screens.started(blogger)).setup();
        list = controller.get();
        TestSupport.advance(100);
    }

    /**
     * Looks the view up in the row at the given position of the list's own recycler view, not the
     * blogger grid.
     */
    TextView pageText(int position, int id) {
        return Screens.row(list.videoPlayView.videoListView.recyclerView, position).findViewById(id);
    }

    @Test
    public void listLikesFollowsCopiesAndPostsLikeCountOnLeaving() throws Exception {
        BloggerDetailActivity blogger = BloggerDetailActivityTest.open("b4", 7);
        // The blogger's like total before the test. Leaving the list must raise the header's 获赞
        // text by one, e.g. 5 becomes 6 获赞.
        int likes = blogger.likeCount;
        openFrom(blogger, 2);
        assertEquals(7, list.videoPlayView.getVideoList().size());
        // Video 2 of 7 was clicked, so the list gets all 7 videos and starts at index 2.
        assertEquals(2, list.videoPlayView.videoListView.currentPosition);
        VideoModel video = (VideoModel) list.videoPlayView.getVideoList().get(2);
        int count = video.getVideoLikeCount();

        Screens.row(list.videoPlayView.videoListView.recyclerView, 2).findViewById(R.id.ll_video_like).performClick();
        Screens.row(list.videoPlayView.videoListView.recyclerView, 2).findViewById(R.id.iv_follow).performClick();
        // The wait needs both the video's liked flag and the blogger page's followed field, which
        // shows that a follow made in the list reaches the page behind it.
        TestSupport.waitUntil(() -> video.getVideoLiked() == 1 && blogger.followed == 1);
        assertEquals(String.valueOf(count + 1), pageText(2, R.id.tv_video_like_num).getText().toString());
        // The video just liked must come first in the user's like list on the server, and b4 first
        // in the follow list.
        assertEquals(video.getVideoId(), DataSourceFactory.createUserDataSource().getUserLikes(1, 12).blockingFirst().get(0).getVideoId());
        assertEquals("b4", DataSourceFactory.createUserDataSource().getUserFollows(1, 12).blockingFirst().get(0).getBloggerId());
        assertEquals("已关注", blogger.followButton.getText().toString());

        Screens.row(list.videoPlayView.videoListView.recyclerView, 2).findViewById(R.id.ll_video_share).performClick();
        // Idling the main looper runs the pending fragment transaction, so the share dialog is in
        // the fragment manager before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = list.getSupportFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        TestSupport.waitUntil(() -> clipboard.hasPrimaryClip());
        // The expected text is the topic tag, the title, then the server's base URL with share/
        // and the video id, e.g. share/v1 for id v1, then the fixed suffix.
        assertEquals("#知识来了#" + video.getTitle() + " " + TestSupport.server().baseUrl() + "share/" + video.getVideoId()
                + " 打开直接观看小视频", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        list.ivBack.performClick();
        // Clicking back does not run the lifecycle under Robolectric, so the controller takes the
        // list through pause, stop and destroy. Only after that must the blogger page show the
        // like made in the list.
        controller.pause().stop().destroy();
        assertEquals((likes + 1) + " 获赞", blogger.likeCountView.getText().toString());
    }

    /** From the user's own page (from 1) the list goes on with the next page of liked videos. */
    @Test
    public void likedListLoadsNextPage() throws Exception {
        // 14 liked videos: the user's own page holds 12, so the list must fetch the remaining 2
        // itself.
        for (VideoModel video : DataSourceFactory.createVideoDataSource().getRecommendVideos(1, 14).blockingFirst()) {
            Screens.like(video.getVideoId());
        }
        openFrom(BloggerDetailActivityTest.open("", 12), 10);
        // Index 11 is the last of the 12 videos the list received. Reaching it makes the list
        // fetch page 2, growing it to 14, and pageNo becomes 3, the next page it would ask for.
        list.videoPlayView.videoListView.recyclerView.smoothScrollToPosition(11);
        TestSupport.advance(3000);
        TestSupport.waitUntil(() -> list.videoPlayView.getVideoList().size() == 14);
        assertEquals(3, list.pageNo);
    }
}
