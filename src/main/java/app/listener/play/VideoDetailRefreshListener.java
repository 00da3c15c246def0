package app.listener.play;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.play.VideoDetailFragment;

public class VideoDetailRefreshListener implements XRecyclerView.LoadingListener {

    private final VideoDetailFragment fragment;

    public VideoDetailRefreshListener(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    /**
     * onRefresh() reloads the blogger detail for the current blogger id.
     */
    @Override
    public void onRefresh() {
        VideoDetailFragment.reloadBloggerDetail(fragment, VideoDetailFragment.getBloggerId(fragment));
    }

    @Override
    public void onLoadMore() {
        // onLoadMore() follows the list in use: videoBelong 1 loads likes, any other value loads more
        // blogger videos.
        if (VideoDetailFragment.getVideoBelong(fragment) == 1) {
            VideoDetailFragment.loadLikes(fragment);
        } else {
            VideoDetailFragment.loadMoreVideos(fragment);
        }
    }
}
