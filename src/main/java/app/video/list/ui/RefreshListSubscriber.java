/*
 * For each received page, adds the videos to the end of the blogger fragment's videoList,
 * increments pageIndex and refreshes the adapter, then ends the load-more footer.
 */
package app.video.list.ui;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.base.BaseObserver;

import java.util.List;

public class RefreshListSubscriber extends BaseObserver<Object> {
    private final BloggerDetailFragment fragment;

    public RefreshListSubscriber(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    //相应服务器的响应
    @Override
    public void onNext(Object object) {
        List<VideoModel> videos = (List<VideoModel>) object;
        // The counter advances only when a page arrives, so a failed request leaves pageIndex on
        // the page still to fetch.
        fragment.pageIndex++;
        fragment.videoList.addAll(videos);
        // tell the adapter's observers that the data changed
        fragment.adapter.notifyDataSetChanged();
        fragment.rvBloggerDetail.loadMoreComplete();
        // a short page means there is nothing more to load
        if (videos.size() < 12) {
            // With 12 or more videos in the page the footer stays enabled; with 11 it is switched
            // to no more.
            fragment.rvBloggerDetail.setNoMore(true);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.rvBloggerDetail.loadMoreComplete();
    }
}
