/*
 * Drives the home feed as MainActivity hosts it, against the stub server. openFeed logs in with a
 * unique code, builds the activity and pulls out the feed fragment and its AlivcVideoListView.
 * waitUntilPlaying is the common point where tests sync with playback, and onServer reads a
 * video's counts back through the app's data source for comparison. Helpers synthesise touches,
 * double taps and share-menu clicks, and closeFeed takes the activity through pause, stop and
 * destroy after each test. The tests cover loading, liking, following, sharing, downloading,
 * paging, refreshing and the empty and error views.
 */
package com.syritra.zhishi.ui.video;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.IPlayer;
import com.syritra.zhishi.R;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.ui.HomeFragment;
import com.syritra.zhishi.ui.MainActivity;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import app.data.model.CacheState;
import app.data.model.VideoInfo;
import app.follow.adapter.VideoPlayerAdapter.PlayerViewHolder;
import common.util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home feed as the app hosts it (MainActivity, home tab, logged-in user) against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    /**
     * Kept so that closeFeed can drive the rest of the lifecycle; every test must call openFeed,
     * or closeFeed has no controller.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    VideoListFragment feed;
    AlivcVideoListView list;

    /** Opens the main screen and waits until the feed plays; a null code opens it logged out. */
    void openFeed(String code, boolean waitForPlay) throws Exception {
        if (code != null) {
            // nanoTime makes each login code unique, so likes, follows and shares left by other
            // runs are not seen.
            TestSupport.login(code + System.nanoTime());
        }
        // setup runs create, start and resume, so the feed's first load is already under way when
        // the fragments are read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        HomeFragment home = (HomeFragment) activity.fragments.get(0);
        feed = (VideoListFragment) home.fragments.get(0);
        list = feed.videoPlayView.videoListView;
        // networkErrorShowsRetryThatReloads passes false, because with no server nothing ever
        // plays.
        if (waitForPlay) {
            waitUntilPlaying(0);
        }
    }

    @After
    public void closeFeed() {
        controller.pause().stop().destroy();
    }

    void openFeed(String code) throws Exception {
        openFeed(code, true);
    }

    /** The player plays the video at position and that page is the selected one. */
    void waitUntilPlaying(int position) throws Exception {
        // All of these must hold at once: the player has started, the list is long enough, the
        // player's source is that video's getLogoUrl value, and the page is the selected one; a
        // check on the list length alone could pass before the player switches.
        TestSupport.waitUntil(() -> list.player != null && list.player.getState() == IPlayer.started
                && list.videoList.size() > position
                && video(position).getLogoUrl().equals(list.player.getDataSource().getUri())
                && list.selectedPosition == position);
    }

    PlayerViewHolder page(int position) {
        // Null for rows that are not laid out, such as positions far from the selected page.
        return (PlayerViewHolder) list.recyclerView.findViewHolderForLayoutPosition(position);
    }

    VideoModel video(int position) {
        return (VideoModel) list.videoList.get(position);
    }

    /** The video as the server holds it now, read through the app's data source. */
    static VideoModel onServer(String videoId) {
        // Reads a single page of 100, so a video past the hundredth would not be found and raises
        // an AssertionError naming the id.
        for (VideoModel v : DataSourceFactory.createVideoDataSource().getRecommendVideos(1, 100).blockingFirst()) {
            if (v.getVideoId().equals(videoId)) {
                return v;
            }
        }
        throw new AssertionError(videoId);
    }

    /** Taps the share button of the first page and then the menu entry id. */
    void share(int id) {
        page(0).shareLayout.performClick();
        // Idling runs the posted work that adds the share dialog fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // The newest fragment is taken to be the share dialog, and the view with the given id is
        // clicked inside its dialog.
        List<Fragment> shown = feed.getFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(id).performClick();
    }

    static void stopServer() throws Exception {
        TestSupport.server().stop();
        // The field is cleared after stopping, so no later TestSupport call hands out the stopped
        // server.
        TestSupport.server = null;
    }

    void touch(View view, int action, long downTime, long time, float y) {
        // x is fixed at 100; the event is recycled once dispatched, since MotionEvent.obtain draws
        // from a shared pool.
        MotionEvent e = MotionEvent.obtain(downTime, time, action, 100, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each released 20 ms after it is pressed, at the same point, form
        // a double tap.
        for (long at : new long[]{t, t + 100}) {
            touch(view, MotionEvent.ACTION_DOWN, at, at, 10);
            touch(view, MotionEvent.ACTION_UP, at, at + 20, 10);
        }
        // Idling runs whatever the gesture posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedLoadsFromServerAndPlaysFirstVideo() throws Exception {
        openFeed("feed-load");
        // The stub server's first page holds 10 videos.
        assertEquals(10, list.videoList.size());
        // The cover is hidden once playback starts.
        assertEquals(View.INVISIBLE, page(0).cover.getVisibility());
        // The nickname is shown with an "@" in front.
        assertEquals("@" + video(0).getNickname(), page(0).videoInfo.nicknameView.getText().toString());
        assertFalse(feed.loadingDialog.isAdded());
    }

    @Test
    public void likeButtonLikesAndUnlikesOnServer() throws Exception {
        openFeed("feed-like");
        // Set after openFeed and before the first click; the double-tap test shows that without it
        // the app asks for binding instead.
        ConfigSource.setBindState("1");
        String id = video(0).getVideoId();
        int before = onServer(id).getVideoLikeCount();

        page(0).likeLayout.performClick();
        TestSupport.waitUntil(() -> page(0).likeIcon.isSelected());
        assertEquals(before + 1, onServer(id).getVideoLikeCount());
        // The label shows the new count through AppUtils.formatCount, the same formatting the app
        // uses.
        assertEquals(AppUtils.formatCount(before + 1), page(0).likeCount.getText().toString());

        page(0).likeLayout.performClick();
        TestSupport.waitUntil(() -> !page(0).likeIcon.isSelected());
        assertEquals(before, onServer(id).getVideoLikeCount());
        assertEquals(AppUtils.formatCount(before), page(0).likeCount.getText().toString());
    }

    @Test
    public void doubleTapLikesOnlyUnlikedVideosAndAsksUnboundUsersToBind() throws Exception {
        openFeed("feed-tap");
        String id = video(0).getVideoId();
        int before = onServer(id).getVideoLikeCount();
        // With no bind state "1" set, a double tap starts BindPhoneActivity from the application
        // context and likes nothing.
        doubleTap(list.textureView);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), started.getComponent().getClassName());

        ConfigSource.setBindState("1");
        doubleTap(list.textureView);
        TestSupport.waitUntil(() -> page(0).likeIcon.isSelected());
        // The second double tap, now bound, likes the video, which raises the server count by
        // exactly one.
        assertEquals(before + 1, onServer(id).getVideoLikeCount());

        // requests run at once here, so one sent by the tap would have finished
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            doubleTap(list.textureView);
        } finally {
            // Passing null restores the default IO scheduler for the rest of the run.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        assertEquals(before + 1, onServer(id).getVideoLikeCount());
        // The local copy stays liked, so the third double tap neither unliked the video nor sent a
        // second like.
        assertEquals(1, video(0).getVideoLiked());
    }

    @Test
    public void followFromFeedMarksEveryVideoOfTheBlogger() throws Exception {
        openFeed("feed-follow");
        ConfigSource.setBindState("1");
        String bloggerId = video(0).getBloggerId();

        page(0).followIcon.performClick();
        TestSupport.waitUntil(() -> page(0).followIcon.getVisibility() == View.INVISIBLE);
        // The follow must reach the server, read back through the blogger detail.
        assertEquals(1, DataSourceFactory.createVideoDataSource().getBloggerDetail(bloggerId).blockingFirst().getFollowed());
        // Every video of that blogger in the feed must be marked followed, and every other video
        // must stay at 0.
        for (Object v : list.videoList) {
            assertEquals(((VideoModel) v).getBloggerId().equals(bloggerId) ? 1 : 0, ((VideoModel) v).getBloggerFollowed());
        }

        // unfollowed in the find tab's player, which posts a position in its own, longer list: the
        // feed's videos flip back, and no row is read past the feed's end
        CacheState state = new CacheState();
        state.bloggerId = bloggerId;
        state.followed = 0;
        // size() is the first position past the feed's end, so the feed can only find the videos
        // by blogger id.
        state.index = list.videoList.size();
        EventBus.getDefault().post(state);
        // The same CacheState object is posted twice, so the main looper is idled after each post
        // before its fields are changed.
        shadowOf(Looper.getMainLooper()).idle();
        for (Object v : list.videoList) {
            assertEquals(0, ((VideoModel) v).getBloggerFollowed());
        }
        // a position that holds another blogger's video in the feed leaves that video alone
        int other = 0;
        // Finds the first position holding another blogger's video; this relies on the feed having
        // one, or video() runs past the end.
        while (video(other).getBloggerId().equals(bloggerId)) {
            other++;
        }
        state.index = other;
        state.followed = 1;
        EventBus.getDefault().post(state);
        shadowOf(Looper.getMainLooper()).idle();
        // The video at that index belongs to another blogger, so a follow state for bloggerId must
        // not reach it, whatever the index says.
        assertEquals(0, video(other).getBloggerFollowed());
    }

    @Test
    public void copyLinkPutsShareTextOnClipboardAndCountsShare() throws Exception {
        openFeed("feed-copy");
        VideoModel v = video(0);
        int before = onServer(v.getVideoId()).getVideoShareCount();

        // Copy link must both fill the clipboard and count one share on the server.
        share(R.id.tv_share_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        TestSupport.waitUntil(() -> AppUtils.formatCount(before + 1).equals(page(0).shareCount.getText().toString()));
        assertEquals(before + 1, onServer(v.getVideoId()).getVideoShareCount());
        // The expected text is the tag, the title, a space, the server's base URL followed by
        // share/ and the video id, and then the trailing phrase.
        assertEquals("#知识来了#" + v.getTitle() + " " + TestSupport.server().baseUrl() + "share/" + v.getVideoId()
                + " 打开直接观看小视频", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The request WeChat receives, or null while none has gone out. */
    static SendMessageToWX.Req sentToWeChat() {
        // WeChat SDK intents are recorded on the application's shadow; each call pops one, so a
        // request is read only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        // Rebuilds the request from the intent's extras so its scene and message can be checked.
        return new SendMessageToWX.Req(intent.getExtras());
    }

    @Test
    public void shareToWeChatSessionAndTimeline() throws Exception {
        openFeed("feed-wx");
        VideoModel v = video(0);
        int before = onServer(v.getVideoId()).getVideoShareCount();

        share(R.id.tv_share_session);
        // the share button takes one tap a second, counted from this tap
        long clickedAt = System.currentTimeMillis();
        SendMessageToWX.Req[] req = new SendMessageToWX.Req[1];
        // A one-slot array lets the lambda keep the popped request, since a plain local could not
        // be assigned inside it.
        TestSupport.waitUntil(() -> (req[0] = sentToWeChat()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req[0].scene);
        assertEquals(v.getTitle(), req[0].message.title);
        // WeChat answers: shared
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        wx.onResp(ok);
        // The ERR_OK answer must count the share, on the label and on the server.
        TestSupport.waitUntil(() -> AppUtils.formatCount(before + 1).equals(page(0).shareCount.getText().toString()));
        assertEquals(before + 1, onServer(v.getVideoId()).getVideoShareCount());

        // the share button takes one tap a second
        TestSupport.waitUntil(() -> System.currentTimeMillis() - clickedAt >= 1000);
        share(R.id.tv_share_timeline);
        TestSupport.waitUntil(() -> (req[0] = sentToWeChat()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req[0].scene);
        // WeChat answers: cancelled
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.errStr = "已取消";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(cancelled);
        // The cancel answer is shown as a toast of its errStr.
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesFileUnderDownloadDirOrReportsFailure() throws Exception {
        openFeed("feed-download");
        // The download goes to AppConfig.downloadDir, named after the video id with .mp4.
        File file = new File(AppConfig.downloadDir, video(0).getVideoId() + ".mp4");

        share(R.id.tv_share_download);
        // the share button takes one tap a second, counted from this tap
        long clickedAt = System.currentTimeMillis();
        // the user grants the storage permissions asked for
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Both storage permissions are asked for, read first and then write.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is delivered by calling the activity's callback directly with the request code
        // the shadow recorded.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once the download dialog is gone, the progress must read 100%, a success toast must show
        // and the file must have content.
        TestSupport.waitUntil(() -> !feed.downloadDialog.isAdded());
        assertEquals("100%", feed.progressText.getText().toString());
        assertEquals(activity.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);

        // server unreachable: failure toast, no file
        stopServer();
        // The file is deleted first, so exists() being false proves that the failed attempt wrote
        // nothing.
        file.delete();
        TestSupport.waitUntil(() -> System.currentTimeMillis() - clickedAt >= 1000);
        share(R.id.tv_share_download);
        TestSupport.waitUntil(() -> !feed.downloadDialog.isAdded());
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
    }

    /** Counts the selections the feed tells the blogger page of. */
    public static class Selections {
        /**
         * Increased once for every VideoInfo the bus delivers while the instance is registered.
         */
        int count;

        @Subscribe
        public void onSelected(VideoInfo info) {
            count++;
        }
    }

    @Test
    public void pagingPlaysSelectedVideoAndLoadsMoreNearTheEnd() throws Exception {
        openFeed("feed-paging");
        List<String> first = new ArrayList<>();
        for (Object v : list.videoList) {
            first.add(((VideoModel) v).getVideoId());
        }
        // Scrolling to position 1 moves one page, which must select and play the second video
        // without loading more.
        list.recyclerView.smoothScrollToPosition(1);
        waitUntilPlaying(1);
        assertEquals(1, feed.selectedIndex);
        assertEquals(10, list.videoList.size());
        // a scroll that settles back on the playing page selects it no second time
        Selections selections = new Selections();
        EventBus.getDefault().register(selections);
        // Calls the layout manager's idle callback directly to act as a scroll settling on the
        // page already playing; registering only around this call means only its posts are
        // counted.
        list.pagerLayoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        EventBus.getDefault().unregister(selections);
        assertEquals(0, selections.count);

        // Reaching position 9, the last of the first 10, must load the next page, bringing the
        // list to 20.
        list.recyclerView.smoothScrollToPosition(9);
        waitUntilPlaying(9);
        TestSupport.waitUntil(() -> list.videoList.size() == 20);
        // The new page must bring videos that were not on the first page, not repeats.
        assertFalse(first.contains(video(10).getVideoId()));
    }

    @Test
    public void pullDownOrVideoTabDoubleTapRefreshesTheFeed() throws Exception {
        openFeed("feed-refresh");
        String firstId = video(0).getVideoId();
        long t = SystemClock.uptimeMillis();
        touch(feed.videoPlayView, MotionEvent.ACTION_DOWN, t, t, 50);
        // A press at y 50 released 100 dp lower after 200 ms is a pull down; dpToPx keeps the
        // distance the same in dp on any screen density.
        touch(feed.videoPlayView, MotionEvent.ACTION_UP, t, t + 200, 50 + AppUtils.dpToPx(activity, 100));
        TestSupport.waitUntil(() -> !video(0).getVideoId().equals(firstId));
        waitUntilPlaying(0);
        assertEquals(10, list.videoList.size());

        // after a load-more, the home tab's refresh still starts over
        list.recyclerView.smoothScrollToPosition(9);
        TestSupport.waitUntil(() -> list.videoList.size() == 20);
        // A double tap on the home tab's video entry is the second way to refresh.
        doubleTap(((HomeFragment) activity.fragments.get(0)).llTabVideo);
        // Dropping back to 10 shows that the list was replaced rather than appended to.
        TestSupport.waitUntil(() -> list.videoList.size() == 10);
        waitUntilPlaying(0);
    }

    @Test
    public void emptyAnswerShowsEmptyViewThatReloads() throws Exception {
        openFeed("feed-empty");
        // the stub server never answers an empty page: hand the feed one as the presenter would
        feed.addVideos(new ArrayList<>());
        // The empty view must show for an empty page, and a click on it must reload and hide it
        // again.
        assertEquals(View.VISIBLE, feed.llEmpty.getVisibility());

        feed.llEmpty.performClick();
        TestSupport.waitUntil(() -> feed.llEmpty.getVisibility() == View.GONE);
        waitUntilPlaying(0);
    }

    @Test
    public void networkErrorShowsRetryThatReloads() throws Exception {
        // The server is stopped before the activity is built, so the very first load fails;
        // openFeed(null, false) skips the login and the wait for playback.
        stopServer();
        openFeed(null, false);
        // The error view sits inside the list view, so it is looked up there.
        View error = list.findViewById(R.id.fl_net_error);
        TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.videoList.size());

        // Logging in again gives the retry a server to reach; once playback resumes, the error
        // view must be gone.
        TestSupport.login("feed-retry" + System.nanoTime());
        error.findViewById(R.id.tv_retry).performClick();
        waitUntilPlaying(0);
        assertEquals(View.GONE, error.getVisibility());
    }
}
