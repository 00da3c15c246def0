/*
 * Maps refresh and end-of-list events from the video list view to the fragment, setting
 * isLoadingMore first so the fragment knows which kind of load is running.
 */
package app.video.list.ui;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.ui.video.VideoListFragment;

public class VideoListRefreshListener implements AlivcVideoListView.PlayControlListener {
    private final VideoListFragment fragment;

    public VideoListRefreshListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Cleared before refreshVideos runs, so the flag is already false during that call.
        fragment.isLoadingMore = false;
        fragment.refreshVideos();
    }

    @Override
    public void onLoadMore() {
        fragment.isLoadingMore = true;
        fragment.loadMoreVideos();
    }
}
