package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.ui.listener.OnSafeClickListener;

public class UserDetailDialogClickListener extends OnSafeClickListener {

    public final UserDetailActivity activity;

    public UserDetailDialogClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // The birthday picker is built on the first click and reused afterwards. show() is called on
        // it in both cases.
        if (UserDetailActivity.getBirthdayPicker(activity) == null) {
            UserDetailActivity.openBirthdayPicker(activity);
        }
        UserDetailActivity.getBirthdayPicker(activity).show();
    }

}
