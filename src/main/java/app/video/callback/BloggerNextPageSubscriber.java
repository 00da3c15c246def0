/*
 * Handles a load-more result for the blogger screen. It bumps the page counter, appends the
 * videos, refreshes the adapter and ends load-more, and an error only ends load-more.
 */
package app.video.callback;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.base.BaseObserver;

import java.util.List;

/**
 * 分页加载博主视频，不足一页时不再加载
 */
public class BloggerNextPageSubscriber extends BaseObserver<List<VideoModel>> {
    public final BloggerDetailActivity activity;

    public BloggerNextPageSubscriber(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<VideoModel> data) {
        activity.page++;
        activity.videos.addAll(data);
        activity.adapter.notifyDataSetChanged();
        activity.rvBloggerDetail.loadMoreComplete();
        // Fewer than 12 items marks the list as having no more; for example, 5 items stops paging
        // and 12 keeps it open.
        if (data.size() < 12) {
            activity.rvBloggerDetail.setNoMore(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.rvBloggerDetail.loadMoreComplete();
    }
}
