/*
 * Connects the blogger list's refresh and load-more gestures to the activity. Refresh reloads the
 * detail for the current blogger and video. Load-more fetches the next page of likes when
 * bloggerType is 1, and of the blogger's own videos otherwise.
 */
package app.video.callback;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

/**
 * 博主详情列表的刷新与加载更多
 */
public class BloggerRefreshListener implements XRecyclerView.LoadingListener {
    public final BloggerDetailActivity activity;

    public BloggerRefreshListener(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadBloggerDetail(activity.bloggerId, activity.videoId);
    }

    @Override
    public void onLoadMore() {
        if (activity.bloggerType == 1) {
            BloggerDetailActivity.loadUserLikes(activity);
        } else {
            BloggerDetailActivity.loadMoreVideos(activity);
        }
    }
}
