/*
 * Handles the bind-phone response. On success it hides loading, stores the bind state as "1" and
 * closes the screen. On error it runs the base handling, then hideLoadingOnComplete.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;

import app.base.BaseObserver;

public class BindPhoneSubscriber extends BaseObserver {

    public final BindPhoneActivity activity;

    public BindPhoneSubscriber(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        HttpResult resp = (HttpResult) o;
        BindPhoneActivity.hideLoadingOnError(activity);
        // The user-tab follow and likes listeners send the user to the bind screen only while this
        // value is "0", so storing "1" stops that redirect.
        ConfigSource.setBindState("1");
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        BindPhoneActivity.hideLoadingOnComplete(activity);
    }

}
