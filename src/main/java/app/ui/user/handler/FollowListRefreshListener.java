/*
 * Connects XRecyclerView pull-to-refresh and load-more to the follow-list activity; both call
 * triggerLoad.
 */
package app.ui.user.handler;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.user.FollowListActivity;

public class FollowListRefreshListener implements XRecyclerView.LoadingListener {

    public final FollowListActivity activity;

    public FollowListRefreshListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Setting the page index to 1 first makes a refresh load from the first page; load-more
        // leaves the index as the activity holds it.
        FollowListActivity.setPageIndex(activity, 1);
        FollowListActivity.triggerLoad(activity);
    }

    @Override
    public void onLoadMore() {
        FollowListActivity.triggerLoad(activity);
    }

}
