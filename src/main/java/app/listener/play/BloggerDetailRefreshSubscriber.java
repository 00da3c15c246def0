package app.listener.play;

import com.syritra.zhishi.ui.play.VideoDetailFragment;

import app.base.BaseObserver;

import java.util.List;

public class BloggerDetailRefreshSubscriber extends BaseObserver<List> {

    private final VideoDetailFragment fragment;

    public BloggerDetailRefreshSubscriber(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onNext(List bloggerVideos) {
        VideoDetailFragment.setVideos(fragment, bloggerVideos);
        fragment.rvBloggerDetail.refreshComplete();
    }

    /**
     * refreshComplete() runs on both success and error, so rvBloggerDetail ends in the same state either way.
     */
    @Override
    public void onError(Throwable tr) {
        super.onError(tr);
        fragment.rvBloggerDetail.refreshComplete();
    }
}
