/*
 * Routes XRecyclerView refresh and load-more events to UserLikesActivity.loadLikes.
 */
package app.ui.user.handler;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.user.UserLikesActivity;

public class UserLikesRefreshListener implements XRecyclerView.LoadingListener {

    public final UserLikesActivity activity;

    public UserLikesRefreshListener(UserLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page is set to 1 before loading, so a refresh starts again from the first page;
        // load-more keeps the current page.
        UserLikesActivity.setPage(activity, 1);
        UserLikesActivity.loadLikes(activity);
    }

    @Override
    public void onLoadMore() {
        UserLikesActivity.loadLikes(activity);
    }

}
