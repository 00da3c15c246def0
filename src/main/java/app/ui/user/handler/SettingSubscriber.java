/*
 * Finishes logout whatever the request's outcome, since both success and error call performLogout.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.user.SettingActivity;

import app.base.BaseObserver;

public class SettingSubscriber extends BaseObserver {

    public final SettingActivity activity;

    public SettingSubscriber(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        HttpResult resp = (HttpResult) o;
        SettingActivity.performLogout(activity);
    }

    @Override
    public void onError(Throwable e) {
        // super.onError is not called, so BaseObserver's error handling does not run before the
        // local logout.
        SettingActivity.performLogout(activity);
    }

}
