/*
 * Connects the video list's play control to VideoPlayFragment: load-more asks it for the next
 * page, and refresh does nothing.
 */
package app.listener.play;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.ui.play.VideoPlayFragment;

public class VideoListListener implements AlivcVideoListView.PlayControlListener {

    private final VideoPlayFragment fragment;

    public VideoListListener(VideoPlayFragment playFragment) {
        this.fragment = playFragment;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        VideoPlayFragment.loadNextPage(fragment);
    }
}
