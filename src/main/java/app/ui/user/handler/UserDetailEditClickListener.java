/*
 * Safe-click listener that submits the edited user details by calling
 * UserDetailActivity.submitDetail with its activity on each click.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.ui.listener.OnSafeClickListener;

public class UserDetailEditClickListener extends OnSafeClickListener {

    public final UserDetailActivity activity;

    public UserDetailEditClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        UserDetailActivity.submitDetail(activity);
    }

}
