/*
 * Wraps an AlivcVideoListView with a thin loading bar and forwards playback, list and listener
 * calls to the list. The constructor wires the list's refresh, loading and retry callbacks to
 * helper listener objects that are given this view. Data setters copy the incoming list, hand it
 * to the list and stop the loading bar. release clears the stored listeners and context and then
 * releases the list.
 */
package com.syritra.zhishi.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;

import app.follow.adapter.VideoPlayerAdapter;
import app.player.view.PlayViewClickListener;
import app.player.view.PlayViewListener;
import app.player.view.PlayViewLoadingListener;
import app.ui.listener.OnVideoItemClickListener;
import app.ui.listener.OnRefreshListener;
import app.ui.listener.OnVideoActionListener;
import app.ui.listener.OnVideoLikeListener;

import java.util.ArrayList;
import java.util.List;

public class AlivcVideoPlayView extends FrameLayout {

    public Context context;

    public FrameLayout netErrorView;

    public AlivcVideoListView videoListView;

    public VideoPlayerAdapter adapter;

    public OnRefreshListener videoListRetryListener;

    public AlivcVideoListView.PlayControlListener onRefreshDataListener;

    public LoadingView loadingView;

    public AlivcVideoPlayView(Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        videoListView = new AlivcVideoListView(this.context);
        // The error overlay is looked up inside the list view, not in this layout. If the list's
        // layout lacks it, the retry button stays unwired and setNetError only resets loading.
        netErrorView = videoListView.findViewById(R.id.fl_net_error);
        if (netErrorView != null) {
            netErrorView.findViewById(R.id.tv_retry).setOnClickListener(
                    new PlayViewClickListener(this)
            );
        }
        adapter = new VideoPlayerAdapter(this.context);
        videoListView.setAdapter(adapter);
        videoListView.setVisibility(View.VISIBLE);
        videoListView.setPlayerCount(1);

        videoListView.setOnRefreshDataListener(new PlayViewListener(this));
        videoListView.setLoadingListener(new PlayViewLoadingListener(this));
        addView(videoListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new LoadingView(context);
        // The bar is 5 raw pixels high, not dp, while its bottom margin of 4 goes through
        // AppUtils.dpToPx.
        FrameLayout.LayoutParams loadLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                5);
        loadLp.setMargins(0, 0, 0, AppUtils.dpToPx(getContext(), 4));
        loadLp.gravity = Gravity.BOTTOM;
        // It is added after the list, so FrameLayout draws it on top of the videos.
        addView(loadingView, loadLp);
    }

    // 供列表回调监听器读取本视图的内部状态
    public static OnRefreshListener getVideoListRetryListener(AlivcVideoPlayView view) {
        return view.videoListRetryListener;
    }

    public static AlivcVideoListView.PlayControlListener getOnRefreshDataListener(AlivcVideoPlayView view) {
        return view.onRefreshDataListener;
    }

    public static LoadingView getLoadingView(AlivcVideoPlayView view) {
        return view.loadingView;
    }

    /**
     * The listener is only stored here; the list never receives it directly, and it is read back
     * through getVideoListRetryListener.
     */
    public void setVideoListRetryListener(OnRefreshListener videoListRetryListener) {
        this.videoListRetryListener = videoListRetryListener;
    }

    public void setRefreshEnable(boolean enable){
        videoListView.setRefreshEnable(enable);
    }

    public void setLoading(boolean isHide){
        videoListView.setLoading(isHide);
    }

    public void pauseVideoAt(int position) {
        videoListView.pauseVideoAt(position);
    }

    public void playVideoAt(int position) {
        videoListView.playVideoAt(position);
    }

    public void setVideoList(List<? extends IVideoModel> videoList) {
        // The copy turns a list of any IVideoModel subtype into the List<IVideoModel> the list
        // view accepts, since Java generics are invariant. A null argument throws
        // NullPointerException before the view changes.
        List<IVideoModel> list = new ArrayList<>();
        list.addAll(videoList);
        videoListView.setVideoList(list);
        loadingView.stopLoading();
    }

    public void addVideoList(List<? extends IVideoModel> videoList) {
        List<IVideoModel> list = new ArrayList<>();
        list.addAll(videoList);
        // Uses the same copy as setVideoList but appends instead of replacing; the loading bar
        // stops either way.
        videoListView.addVideoList(list);
        loadingView.stopLoading();
    }

    public void setVideoListAt(List<? extends IVideoModel> videoList, int position) {
        List<IVideoModel> list = new ArrayList<>();
        list.addAll(videoList);
        videoListView.setVideoListAt(list, position);
        loadingView.stopLoading();
    }

    public void resetLoading() {
        loadingView.stopLoading();
        videoListView.resetLoading();
    }

    public List<IVideoModel> getVideoList() {
        return videoListView.getVideoList();
    }

    public void setNetError(boolean isNetError) {
        // Loading is reset before the null check, so the bar and the list's loading stop even when
        // no error overlay exists.
        resetLoading();
        if (netErrorView == null) return;
        netErrorView.setVisibility(isNetError ? View.VISIBLE : View.GONE);
    }

    public void setOnRefreshDataListener(AlivcVideoListView.PlayControlListener onRefreshDataListener) {
        this.onRefreshDataListener = onRefreshDataListener;
    }

    public void setOnVideoMenuClickListener(OnVideoActionListener listener) {
        // Writes the adapter's listener field directly rather than going through the list view.
        if (adapter != null) adapter.listener = listener;
    }

    public void setOnVideoSelectListener(OnVideoLikeListener listener){
        videoListView.setOnVideoSelectListener(listener);
    }

    public void setOnVideoClickListener(OnVideoItemClickListener listener) {
        if (videoListView != null) videoListView.setOnVideoClickListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        videoListView.setRefreshing(refreshing);
    }

    /**
     * The list pauses first and is then flagged as in the background; resumePlayback clears the
     * flag after resuming.
     */
    public void pausePlayback(){
        videoListView.pausePlayback();
        videoListView.setOnBackground(true);
    }

    public void resumePlayback(){
        videoListView.resumePlayback();
        videoListView.setOnBackground(false);
    }

    public void release() {
        // Clearing these fields makes the static getters return null from here on.
        context = null;
        videoListRetryListener = null;
        onRefreshDataListener = null;
        // Passing null through the setters detaches the adapter's menu listener and the list's
        // click listener.
        setOnVideoMenuClickListener(null);
        setOnVideoClickListener(null);
        if (videoListView != null) videoListView.release();
    }
}
