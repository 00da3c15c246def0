/*
 * Observer for a blogger page request that casts the emitted object to a list of VideoModel and
 * hands it to the fragment, then stops the pull-to-refresh indicator.
 */
package app.video.list.ui;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.base.BaseObserver;

import java.util.List;

/**
 * Replaces the blogger list with a received page. refreshComplete() runs on both success and error.
 */
public class BloggerListSubscriber extends BaseObserver<Object> {
    private final BloggerDetailFragment fragment;

    public BloggerListSubscriber(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    //相应服务器的响应
    @Override
    public void onNext(Object object) {
        List<VideoModel> videos = (List<VideoModel>) object;
        fragment.replaceVideos(videos);
        // Runs after replaceVideos so the list already shows the new data when the indicator
        // stops.
        fragment.rvBloggerDetail.refreshComplete();
    }

    @Override
    public void onError(Throwable e) {
        // The base observer's error handling runs first, and the indicator is then stopped so it
        // does not keep spinning after a failed request.
        super.onError(e);
        fragment.rvBloggerDetail.refreshComplete();
    }
}
