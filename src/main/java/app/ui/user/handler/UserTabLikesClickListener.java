/*
 * Opens the likes list from the user tab, or the bind-phone screen while the stored bind state is
 * "0".
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.user.UserLikesActivity;
import com.syritra.zhishi.ui.user.UserTabFragment;

import app.ui.listener.OnSafeClickListener;

public class UserTabLikesClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabLikesClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Only the exact string "0" redirects to binding; "1", null or any other value opens the
        // likes screen.
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(UserTabFragment.getHostContext(fragment));
        } else {
            UserLikesActivity.start(UserTabFragment.getHostContext(fragment));
        }
    }

}
