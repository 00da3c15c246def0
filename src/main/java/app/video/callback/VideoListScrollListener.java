/*
 * Play-control listener for the video list: load-more requests the next page through
 * loadVideoPage, while refresh does nothing.
 */
package app.video.callback;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

/**
 * 视频列表加载下一页
 */
public class VideoListScrollListener implements AlivcVideoListView.PlayControlListener {
    public final VideoListActivity activity;

    public VideoListScrollListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // 预留
    }

    @Override
    public void onLoadMore() {
        VideoListActivity.loadVideoPage(activity);
    }
}
