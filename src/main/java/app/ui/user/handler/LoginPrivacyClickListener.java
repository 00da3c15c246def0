/*
 * Safe-click listener on the login screen that passes the fixed privacy-page address to
 * triggerProtocolDialog, showing that page in the login screen's dialog.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.LoginActivity;

import app.ui.listener.OnSafeClickListener;

public class LoginPrivacyClickListener extends OnSafeClickListener {

    public final LoginActivity activity;

    public LoginPrivacyClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        LoginActivity.triggerProtocolDialog(activity, " https://static.example/fx/index.html#/Privacy");
    }

}
