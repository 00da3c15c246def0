/*
 * Observer for a user-detail request. Its constructor ignores the activity, a success result is
 * only cast to HttpResult, and errors get BaseObserver's default handling.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.base.BaseObserver;

public class UserDetailEmptySubscriber extends BaseObserver {

    public UserDetailEmptySubscriber(UserDetailActivity activity) {

    }

    @Override
    public void onNext(Object o) {
        HttpResult resp = (HttpResult) o;
    }

}
