/*
 * Safe-click listener on the login screen that passes the fixed user-protocol page address to
 * triggerProtocolDialog, showing that page in a dialog.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.LoginActivity;

import app.ui.listener.OnSafeClickListener;

public class LoginProtocolClickListener extends OnSafeClickListener {

    public final LoginActivity activity;

    public LoginProtocolClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        LoginActivity.triggerProtocolDialog(activity, "https://static.example/fx/index.html#/Protocol");
    }

}
