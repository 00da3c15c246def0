/*
 * Opens the follow list from the user tab, or the bind-phone screen while the stored bind state is
 * "0".
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.user.FollowListActivity;
import com.syritra.zhishi.ui.user.UserTabFragment;

import app.ui.listener.OnSafeClickListener;

public class UserTabFollowClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabFollowClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Only the exact string "0" redirects to binding; "1", null or any other value opens the
        // follow list.
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(UserTabFragment.getHostContext(fragment));
        } else {
            FollowListActivity.start(UserTabFragment.getHostContext(fragment));
        }
    }

}
