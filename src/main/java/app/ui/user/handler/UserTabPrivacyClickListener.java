/*
 * Opens the privacy page from the user tab by starting WebActivity with the host context, the same
 * fixed page address the login screen uses for privacy, and the user_privacy string.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.user.UserTabFragment;
import com.syritra.zhishi.ui.user.WebActivity;

import app.ui.listener.OnSafeClickListener;

public class UserTabPrivacyClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabPrivacyClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        WebActivity.start(UserTabFragment.getHostContext(fragment), " https://static.example/fx/index.html#/Privacy", fragment.getString(R.string.user_privacy));
    }

}
