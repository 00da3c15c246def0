/*
 * Connects XRecyclerView gestures to the blogger fragment: a pull reloads the blogger detail from
 * its id and sign, and reaching the end loads the next page.
 */
package app.video.list.ui;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

public class BloggerRefreshLoadListener implements XRecyclerView.LoadingListener {
    private final BloggerDetailFragment fragment;

    public BloggerRefreshLoadListener(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadBloggerDetail(fragment.bloggerId, fragment.bloggerSign);
    }

    @Override
    public void onLoadMore() {
        // A videoBelong of 1 pages through likes; any other value pages through videos.
        if (fragment.videoBelong == 1) {
            BloggerDetailFragment.loadMoreLikes(fragment);
        } else {
            BloggerDetailFragment.loadMoreVideos(fragment);
        }
    }
}
