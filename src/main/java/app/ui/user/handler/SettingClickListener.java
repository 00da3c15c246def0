/*
 * Safe-click listener for the settings screen; each click opens the logout dialog through
 * SettingActivity.openLogoutDialog.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.SettingActivity;

import app.ui.listener.OnSafeClickListener;

public class SettingClickListener extends OnSafeClickListener {

    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        SettingActivity.openLogoutDialog(activity);
    }

}
