/*
 * Shows the job picker on click, creating it on the first click and reusing it on later ones.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.ui.listener.OnSafeClickListener;

public class UserDetailPopupClickListener extends OnSafeClickListener {

    public final UserDetailActivity activity;

    public UserDetailPopupClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // openJobPicker must leave a picker in place, because the result of getJobPicker is used
        // right after without a null check.
        if (UserDetailActivity.getJobPicker(activity) == null) {
            UserDetailActivity.openJobPicker(activity);
        }
        UserDetailActivity.getJobPicker(activity).show();
    }

}
