/*
 * Safe-click listener on the user tab that starts the feedback screen, using the host context that
 * UserTabFragment.getHostContext returns for the fragment.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.FeedbackActivity;
import com.syritra.zhishi.ui.user.UserTabFragment;

import app.ui.listener.OnSafeClickListener;

public class UserTabFeedbackClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabFeedbackClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        FeedbackActivity.start(UserTabFragment.getHostContext(fragment));
    }

}
