/*
 * Safe-click listener on the user tab that starts the settings screen through
 * SettingActivity.start, using the host context from UserTabFragment.getHostContext.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.SettingActivity;
import com.syritra.zhishi.ui.user.UserTabFragment;

import app.ui.listener.OnSafeClickListener;

public class UserTabSettingClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabSettingClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        SettingActivity.start(UserTabFragment.getHostContext(fragment));
    }

}
