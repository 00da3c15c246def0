/*
 * Appends a received page of videos to the blogger fragment's shared videoList and advances
 * pageIndex, so the next load-more request asks for the following page.
 */
package app.video.list.ui;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.base.BaseObserver;

import java.util.List;

public class LoadMoreSubscriber extends BaseObserver<Object> {
    private final BloggerDetailFragment fragment;

    public LoadMoreSubscriber(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    //相应服务器的响应
    @Override
    public void onNext(Object object) {
        List<VideoModel> videos = (List<VideoModel>) object;
        // pageIndex moves only on success; on error it stays, so another scroll asks for the same
        // page again.
        fragment.pageIndex++;
        fragment.videoList.addAll(videos);
        // tell the adapter's observers that the data changed
        fragment.adapter.notifyDataSetChanged();
        fragment.rvBloggerDetail.loadMoreComplete();
        // a short page means there is nothing more to load
        if (videos.size() < 12) {
            // For example a page of 7 videos marks the end, while a page of 12 leaves loading
            // enabled.
            fragment.rvBloggerDetail.setNoMore(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.rvBloggerDetail.loadMoreComplete();
    }
}
