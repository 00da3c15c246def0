/*
 * Delivers a page of follows to the follow-list activity and handles failures. On data it hides
 * loading, then passes the list to onFollowsLoaded. On error it runs the base handling, stops
 * loading and the refresh animation, and updates the empty view.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.model.resp.GetUserFollowsResp;
import com.syritra.zhishi.ui.user.FollowListActivity;

import app.base.BaseObserver;

import java.util.List;

public class FollowListSubscriber extends BaseObserver {

    public final FollowListActivity activity;

    public FollowListSubscriber(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        List<GetUserFollowsResp> resp = (List<GetUserFollowsResp>) o;
        FollowListActivity.hideLoading(activity);
        FollowListActivity.onFollowsLoaded(activity, resp);
    }

    @Override
    public void onNetworkError() {
        // The network error layout is shown only while no follows are loaded; once items are
        // listed, the base network handling runs instead.
        if (FollowListActivity.getFollowList(activity).isEmpty()) {
            activity.llNetError.setVisibility(View.VISIBLE);
        } else {
            super.onNetworkError();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        FollowListActivity.hideLoadingOnError(activity);
        activity.rvUserFollows.refreshComplete();
        FollowListActivity.refreshEmptyView(activity);
    }

}
