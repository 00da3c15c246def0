/*
 * Vertical video pager in which every page shares one AliPlayer and one TextureView. The static
 * startPlay(view, position) records a page as current and playing, then calls startPlay().
 * startPlay() moves the TextureView into that page, hands the page's URL to the player and
 * prepares it. The prepared callback starts the video unless the view is in the background or was
 * paused by a tap. videoList is the same list object as the adapter's items, so the list methods
 * edit it in place and then notify the adapter. The list listener classes reach the shared fields
 * through the static accessors.
 */
package com.syritra.zhishi.player.videolist;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import common.util.AppUtils;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.UrlSource;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.widget.PagerLayoutManager;

import app.follow.adapter.BaseVideoAdapter;
import app.follow.adapter.VideoPlayerAdapter;
import app.player.list.ListGestureListener;
import app.player.list.ListLoadingListener;
import app.player.list.ListSurfaceListener;
import app.player.list.VideoPagerListener;
import app.ui.listener.OnVideoItemClickListener;
import app.ui.listener.OnVideoLikeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表：竖向逐页翻动，只用一个播放器播放选中的视频，支持下拉刷新和加载更多
 */
public class AlivcVideoListView extends FrameLayout {

    public Context context;
    public RecyclerView recyclerView;
    public PagerLayoutManager pagerLayoutManager;
    public BaseVideoAdapter adapter;
    /**
     * After setAdapter this is also adapter.items. Always change it in place and never reassign
     * it, or the adapter keeps showing the old list.
     */
    public List<IVideoModel> videoList = new ArrayList<>();

    /**
     * Created on the first startPlay and set to null by release. The next startPlay after that
     * builds a new player with fresh listeners.
     */
    public AliPlayer player;
    public int playerCount;
    // One TextureView, moved into the playing page's player_content.
    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    /**
     * Read only when the player is created. A surface set after that point is not passed to the
     * player by this class.
     */
    public Surface surface;
    public GestureDetector gestureDetector;

    /**
     * The page that startPlay() plays, so it must be set before that call.
     */
    public int currentPosition;
    public int selectedPosition;
    /**
     * The page now loaded in the player. -1 means none, and that value stops the static startPlay
     * from skipping any position.
     */
    public int playingPosition = -1;
    public boolean isLoadingMore;
    /**
     * Set when addVideoList receives an empty page, and cleared by setVideoListAt.
     */
    public boolean isLastPage;
    public boolean refreshEnable = true;
    /**
     * Blocks a second pull-to-refresh until setVideoListAt or resetLoading clears it.
     */
    public boolean refreshing;
    /**
     * Checked only when preparation finishes, so setting it does not pause a video that is already
     * playing.
     */
    public boolean onBackground;
    /**
     * True only after a tap has paused the video. startPlay clears it, so a new page always starts
     * playing.
     */
    public boolean isPause;
    /**
     * Where the current press began, in view coordinates, used to measure the pull distance.
     */
    public float downY;

    public PlayControlListener onRefreshDataListener;
    public IPlayer.OnLoadingStatusListener loadingStatusListener;
    public OnVideoLikeListener onVideoSelectedListener;
    public OnVideoItemClickListener doubleTapListener;

    /**
     * 下拉刷新和加载更多
     */
    public interface PlayControlListener {
        void onRefresh();

        void onLoadMore();
    }

    public AlivcVideoListView(Context context) {
        super(context);
        this.context = context;
        // With attachToRoot set to true, the layout's views become children of this view, which is
        // why findViewById below can find the RecyclerView.
        LayoutInflater.from(context).inflate(R.layout.layout_video_list, this, true);
        recyclerView = findViewById(R.id.rv_video_list);
        pagerLayoutManager = new PagerLayoutManager(context);
        pagerLayoutManager.setOnPageSelectedListener(new VideoPagerListener(this));
        recyclerView.setLayoutManager(pagerLayoutManager);

        // This view is created once and belongs to no page until startPlay adds it to one.
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new ListSurfaceListener(this));
        gestureDetector = new GestureDetector(context, new ListGestureListener(this));
        // Taps on the buttons above the video are taken by the buttons and never reach here.
        textureView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    // 供列表回调监听器读取本视图的内部状态
    public static OnVideoItemClickListener getDoubleTapListener(AlivcVideoListView view) {
        return view.doubleTapListener;
    }

    public static OnVideoLikeListener getOnVideoSelectedListener(AlivcVideoListView view) {
        return view.onVideoSelectedListener;
    }

    public static IPlayer.OnLoadingStatusListener getLoadingStatusListener(AlivcVideoListView view) {
        return view.loadingStatusListener;
    }

    public static List<IVideoModel> getVideoList(AlivcVideoListView view) {
        return view.videoList;
    }

    public static RecyclerView getRecyclerView(AlivcVideoListView view) {
        return view.recyclerView;
    }

    public static BaseVideoAdapter getVideoAdapter(AlivcVideoListView view) {
        return view.adapter;
    }

    public static AliPlayer getPlayer(AlivcVideoListView view) {
        return view.player;
    }

    public static void setSurfaceTexture(AlivcVideoListView view, SurfaceTexture surfaceTexture) {
        view.surfaceTexture = surfaceTexture;
    }

    public static void setSurface(AlivcVideoListView view, Surface surface) {
        view.surface = surface;
    }

    public static Surface getSurface(AlivcVideoListView view) {
        return view.surface;
    }

    public static int getCurrentPosition(AlivcVideoListView view) {
        return view.currentPosition;
    }

    public static int getSelectedPosition(AlivcVideoListView view) {
        return view.selectedPosition;
    }

    public static void setSelectedPosition(AlivcVideoListView view, int position) {
        view.selectedPosition = position;
    }

    public static void setPlayingPosition(AlivcVideoListView view, int position) {
        view.playingPosition = position;
    }

    public static boolean isLoadingMore(AlivcVideoListView view) {
        return view.isLoadingMore;
    }

    public static void setLoadingMore(AlivcVideoListView view, boolean loadingMore) {
        view.isLoadingMore = loadingMore;
    }

    public static boolean isLastPage(AlivcVideoListView view) {
        return view.isLastPage;
    }

    /**
     * There is no null check here, so setOnRefreshDataListener must be called first or this throws
     * a NullPointerException.
     */
    public static void loadMore(AlivcVideoListView view) {
        view.onRefreshDataListener.onLoadMore();
    }

    public static void startPlay(AlivcVideoListView view) {
        view.startPlay();
    }

    /**
     * A page that is already playing is not restarted.
     */
    public static void startPlay(AlivcVideoListView view, int position) {
        if (view.playingPosition == position) {
            return;
        }
        // Both positions are set before playing, so the render callback and later calls that check
        // playingPosition see the new page.
        view.currentPosition = position;
        view.playingPosition = position;
        view.startPlay();
    }

    public void setAdapter(BaseVideoAdapter adapter) {
        this.adapter = adapter;
        // The adapter shows this view's list itself, so both always hold the same videos.
        adapter.items = videoList;
        recyclerView.setAdapter(adapter);
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setOnRefreshDataListener(PlayControlListener listener) {
        onRefreshDataListener = listener;
    }

    public void setLoadingListener(IPlayer.OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }

    public void setOnVideoSelectListener(OnVideoLikeListener listener) {
        onVideoSelectedListener = listener;
    }

    public void setOnVideoClickListener(OnVideoItemClickListener listener) {
        doubleTapListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setLoading(boolean loading) {
        isLoadingMore = loading;
    }

    public void resetLoading() {
        isLoadingMore = false;
        refreshing = false;
    }

    public void setOnBackground(boolean onBackground) {
        this.onBackground = onBackground;
    }

    public List<IVideoModel> getVideoList() {
        return videoList;
    }

    /**
     * Replaces the videos with a fresh first page and plays it from the top.
     */
    public void setVideoList(List<IVideoModel> list) {
        setVideoListAt(list, 0);
    }

    /**
     * Appends the next page; an empty page marks the last one.
     */
    public void addVideoList(List<IVideoModel> list) {
        isLoadingMore = false;
        // Only an empty page counts as the last one. A page that is short but not empty still
        // allows another load.
        isLastPage = list.isEmpty();
        // Because start is the old size, 10 videos plus 5 new ones report inserts at positions 10
        // to 14.
        int start = videoList.size();
        videoList.addAll(list);
        adapter.notifyItemRangeInserted(start, list.size());
    }

    /**
     * Replaces the videos and shows the one at position. Playback starts once that page is laid
     * out (VideoPagerListener).
     */
    public void setVideoListAt(List<IVideoModel> list, int position) {
        isLoadingMore = false;
        isLastPage = false;
        refreshing = false;
        if (player != null) {
            // The old video is stopped while the list is replaced, and the player itself is kept
            // for reuse.
            player.stop();
        }
        videoList.clear();
        videoList.addAll(list);
        currentPosition = position;
        selectedPosition = position;
        // Resetting to -1 makes the next static startPlay run even if it asks for the page that
        // played last.
        playingPosition = -1;
        adapter.notifyDataSetChanged();
        // The position must be valid in the new list. Scrolling only moves the list and does not
        // start playback.
        recyclerView.scrollToPosition(position);
    }

    /**
     * Rebinds the page at position in place, so a changed like or follow shows without
     * disturbing playback.
     */
    public void playVideoAt(int position) {
        // Pages that are not laid out return null and are skipped here. RecyclerView binds them
        // normally when they appear.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            adapter.bindItem((BaseVideoAdapter.BaseViewHolder) holder, position);
        }
    }

    public void pauseVideoAt(int position) {
        // Only the loaded page can be paused. isPause is left unchanged, so resumePlayback can
        // start the video again.
        if (position == playingPosition) {
            pausePlayback();
        }
    }

    /**
     * Plays the video at the current position on the one player, in that page's player_content.
     * The cover stays up until the first frame is rendered.
     */
    public void startPlay() {
        int position = currentPosition;
        // There is no null check, so the page at currentPosition must already be laid out. The
        // adapter must also create PlayerViewHolder for it, or the cast or holder.itemView throws.
        VideoPlayerAdapter.PlayerViewHolder holder = (VideoPlayerAdapter.PlayerViewHolder)
                recyclerView.findViewHolderForLayoutPosition(position);
        ViewGroup oldParent = (ViewGroup) textureView.getParent();
        // A view can have only one parent, and addView throws if the TextureView still sits in the
        // previous page.
        if (oldParent != null) {
            oldParent.removeView(textureView);
        }
        FrameLayout content = holder.itemView.findViewById(R.id.player_content);
        content.addView(textureView);
        // The cover stays on this page until the render-start callback hides it.
        holder.cover.setVisibility(View.VISIBLE);

        if (player == null) {
            player = AliPlayerFactory.createAliPlayer(context);
            // These listeners are attached only once, when the player is created. They read the
            // view's fields at call time, so they follow later pages.
            player.setOnPreparedListener(() -> {
                if (!onBackground && !isPause) {
                    player.start();
                }
            });
            player.setOnRenderingStartListener(() -> {
                // The holder is looked up by playingPosition at render time, so only the cover of
                // the page loaded now gets hidden.
                VideoPlayerAdapter.PlayerViewHolder playing = (VideoPlayerAdapter.PlayerViewHolder)
                        recyclerView.findViewHolderForLayoutPosition(playingPosition);
                if (playing != null) {
                    playing.cover.setVisibility(View.INVISIBLE);
                }
            });
            player.setOnLoadingStatusListener(new ListLoadingListener(this));
            if (surface != null) {
                player.setSurface(surface);
            }
        }
        // The same player is reused for every page, so it is stopped before it receives the new
        // source.
        player.stop();
        isPause = false;
        UrlSource source = new UrlSource();
        // The URL played is the item's getLogoUrl value, not coverUrl.
        source.setUri(videoList.get(position).getLogoUrl());
        player.setDataSource(source);
        // When preparation finishes, the OnPreparedListener above starts playback.
        player.prepare();
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * A video the user paused by tapping stays paused.
     */
    public void resumePlayback() {
        if (player != null && !isPause) {
            player.start();
        }
    }

    /**
     * 单击暂停或继续播放
     */
    public void handleSingleTap() {
        // The player is not checked for null, so a tap before the first startPlay or after release
        // throws. Each tap flips the state: the first one pauses, the second one plays.
        isPause = !isPause;
        if (isPause) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            // Set to null so that a later startPlay builds a fresh player and attaches its
            // listeners again.
            player = null;
        }
    }

    /**
     * 在列表顶部下拉并松手时刷新
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The press point is recorded on every press, whether or not a refresh is allowed.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && refreshEnable && !refreshing
                && !recyclerView.canScrollVertically(-1)
                && ev.getY() - downY > AppUtils.dpToPx(context, 80.0F)) {
            // Fires only on release when the list cannot scroll up, refresh is enabled, no refresh
            // is running, and the finger ended more than 80 dp below where it pressed.
            refreshing = true;
            // refreshing is set before the callback and stays true until setVideoListAt or
            // resetLoading. onRefreshDataListener must be set, or this throws.
            onRefreshDataListener.onRefresh();
        }
        // The event is always passed on, so the list still scrolls and the pages still get their
        // taps.
        return super.dispatchTouchEvent(ev);
    }
}
