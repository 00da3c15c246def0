/*
 * Appends another page of blogger videos to the detail list and ends the load-more state, on
 * success and on error alike.
 */
package app.listener.play;

import com.syritra.zhishi.ui.play.VideoDetailFragment;

import app.base.BaseObserver;

import java.util.List;

public class BloggerPagingSubscriber extends BaseObserver<List> {

    private final VideoDetailFragment fragment;

    public BloggerPagingSubscriber(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onNext(List bloggerVideos) {
        // The page counter advances only on success and before the items are added; errors leave
        // it unchanged.
        VideoDetailFragment.nextPage(fragment);
        VideoDetailFragment.getVideos(fragment).addAll(bloggerVideos);
        VideoDetailFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.rvBloggerDetail.loadMoreComplete();
        // A page shorter than 12 ends paging: 7 items set no-more, while exactly 12 leaves loading
        // on.
        if (bloggerVideos.size() < 12) {
            fragment.rvBloggerDetail.setNoMore(true);
        }
    }

    @Override
    public void onError(Throwable tr) {
        super.onError(tr);
        fragment.rvBloggerDetail.loadMoreComplete();
    }
}
