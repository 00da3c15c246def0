/*
 * Applies the loaded user profile to the detail screen. On success, hideLoading runs before
 * applyUserDetail; on failure, the base handling runs before hideLoadingOnError.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.base.BaseObserver;

public class UserDetailSubscriber extends BaseObserver {

    public final UserDetailActivity activity;

    public UserDetailSubscriber(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        GetUserDetailResp resp = (GetUserDetailResp) o;
        UserDetailActivity.hideLoading(activity);
        UserDetailActivity.applyUserDetail(activity, resp);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        UserDetailActivity.hideLoadingOnError(activity);
    }

}
