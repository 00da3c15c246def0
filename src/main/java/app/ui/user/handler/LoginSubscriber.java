/*
 * Completes login. It saves the user token and bind state from the response and opens the main
 * screen. It also opens the bind-phone screen unless the bind value is "1", then closes the login
 * screen.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.resp.WxLoginResp;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.MainActivity;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.base.BaseObserver;

public class LoginSubscriber extends BaseObserver {

    public final LoginActivity activity;

    public LoginSubscriber(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        WxLoginResp resp = (WxLoginResp) o;
        LoginActivity.dismissLoading(activity);
        ConfigSource.setUserToken(resp.getUsertoken());
        ConfigSource.setBindState(resp.getBindMobile());
        // Any value other than "1", including null, counts as unbound. In that case the bind-phone
        // screen is started after the main screen.
        if ("1".equals(resp.getBindMobile())) {
            MainActivity.start(activity);
        } else {
            MainActivity.start(activity);
            BindPhoneActivity.start(activity);
        }
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LoginActivity.dismissLoadingOnError(activity);
    }

}
