/*
 * Safe-click listener for the user-detail screen; each click calls
 * UserDetailActivity.openSexPicker, with no check for a picker that already exists.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.ui.listener.OnSafeClickListener;

public class UserDetailBackClickListener extends OnSafeClickListener {

    public final UserDetailActivity activity;

    public UserDetailBackClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        UserDetailActivity.openSexPicker(activity);
    }

}
