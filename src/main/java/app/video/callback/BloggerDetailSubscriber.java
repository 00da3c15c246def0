/*
 * Handles the first page of a blogger's videos. A result goes to replaceVideos, and both success
 * and error end the list's refresh indicator.
 */
package app.video.callback;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.base.BaseObserver;

import java.util.List;

/**
 * 博主详情刷新结果
 */
public class BloggerDetailSubscriber extends BaseObserver<List<VideoModel>> {
    public final BloggerDetailActivity activity;

    public BloggerDetailSubscriber(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The first page, on opening or a refresh, replaces the current list.
     */
    @Override
    public void onNext(List<VideoModel> data) {
        activity.replaceVideos(data);
        activity.rvBloggerDetail.refreshComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Base error handling runs first, and the indicator is then stopped so the list isn't left
        // refreshing.
        super.onError(e);
        activity.rvBloggerDetail.refreshComplete();
    }
}
