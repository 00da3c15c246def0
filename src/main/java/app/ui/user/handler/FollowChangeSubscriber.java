/*
 * Applies a successful follow or unfollow request to the follow list. It inverts the follow flag
 * of the given entry, posts the new state for the request's blogger as a CacheState on the default
 * EventBus, then redraws the entry's row.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.resp.GetUserFollowsResp;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.user.FollowListActivity;

import app.base.BaseObserver;
import app.data.model.CacheState;

import org.greenrobot.eventbus.EventBus;

public class FollowChangeSubscriber extends BaseObserver {

    public final FollowListActivity activity;
    public final ChangeFollowReq request;
    public final GetUserFollowsResp response;
    public final int position;

    public FollowChangeSubscriber(FollowListActivity activity, ChangeFollowReq request, GetUserFollowsResp response, int position) {
        this.activity = activity;
        this.request = request;
        this.response = response;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        HttpResult resp = (HttpResult) o;
        // Flip the follow state locally and broadcast it before refreshing the row
        CacheState cacheState = new CacheState();
        cacheState.bloggerId = request.getBloggerId();
        // followed is the inverse of the old flag, as 0 or 1: an entry with isFollow true gives 0,
        // and setFollow(false) is stored back.
        cacheState.followed = response.isFollow() ? 0 : 1;
        response.setFollow(cacheState.followed == 1);
        EventBus.getDefault().post(cacheState);
        // position must be this entry's row index in rvUserFollows for the right row to be
        // redrawn.
        activity.rvUserFollows.notifyItemChanged(position);
    }

}
