/*
 * Safe-click listener on the user tab that starts the user-detail screen, using the host context
 * that UserTabFragment.getHostContext returns for the fragment.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;
import com.syritra.zhishi.ui.user.UserTabFragment;

import app.ui.listener.OnSafeClickListener;

public class UserTabDetailClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabDetailClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        UserDetailActivity.start(UserTabFragment.getHostContext(fragment));
    }

}
