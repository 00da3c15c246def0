/*
 * Delivers loaded likes to the likes screen after dismissing loading. On failure it runs the base
 * error handling, then stops loading, ends the refresh animation and updates the empty view.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserLikesActivity;

import app.base.BaseObserver;

import java.util.List;

public class UserLikesSubscriber extends BaseObserver {

    public final UserLikesActivity activity;

    public UserLikesSubscriber(UserLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        List resp = (List) o;
        UserLikesActivity.dismissLoading(activity);
        UserLikesActivity.onLikesLoaded(activity, resp);
    }

    @Override
    public void onNetworkError() {
        // The network error layout is shown only while no likes are held; otherwise the base
        // handler reports the network error.
        if (UserLikesActivity.getLikes(activity).isEmpty()) {
            activity.llNetError.setVisibility(View.VISIBLE);
        } else {
            super.onNetworkError();
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        UserLikesActivity.stopLoading(activity);
        activity.rvUserLikes.refreshComplete();
        UserLikesActivity.refreshEmptyView(activity);
    }

}
