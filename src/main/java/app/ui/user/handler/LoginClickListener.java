package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.ui.listener.OnSafeClickListener;

import b.s.S;

public class LoginClickListener extends OnSafeClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // The agreement toast takes precedence over the network toast. Auth starts only when both
        // checks pass.
        if (!activity.checkBox.isChecked()) {
            S.b(activity, activity.getString(R.string.agree_user_agreement_first));
        } else if (!S.h()) {
            S.b(activity, activity.getString(R.string.error_network));
        } else {
            LoginActivity.triggerWxAuth(activity, new LoginAgreeCallback(this));
        }
    }

}
