/*
 * Retry tap on the video list: clears isLoadingMore as a pull to refresh does, then calls
 * refreshVideos, so the retry counts as a refresh and not a load-more.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.ui.video.VideoListFragment;

import app.ui.listener.OnSafeClickListener;

public class VideoRetryClickListener extends OnSafeClickListener {
    private final VideoListFragment fragment;

    public VideoRetryClickListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.isLoadingMore = false;
        fragment.refreshVideos();
    }
}
