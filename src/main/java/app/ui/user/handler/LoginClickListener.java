/*
 * On click, calls triggerWxAuth only after two checks pass: the agreement checkbox must be ticked
 * and the network must be available.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.ui.listener.OnSafeClickListener;

import common.util.AppUtils;

public class LoginClickListener extends OnSafeClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // The agreement is checked first, so a user who has not ticked it and is offline sees only
        // the agreement toast.
        if (!activity.checkBox.isChecked()) {
            AppUtils.showToast(activity, activity.getString(R.string.agree_user_agreement_first));
        } else if (!AppUtils.isNetworkAvailable()) {
            AppUtils.showToast(activity, activity.getString(R.string.error_network));
        } else {
            LoginActivity.triggerWxAuth(activity, new LoginAgreeCallback(this));
        }
    }

}
