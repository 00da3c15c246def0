/*
 * Safe-click listener that calls UserLikesActivity.loadLikes on each click, requesting the likes
 * again without resetting the page number.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserLikesActivity;

import app.ui.listener.OnSafeClickListener;

public class UserLikesBackClickListener extends OnSafeClickListener {

    public final UserLikesActivity activity;

    public UserLikesBackClickListener(UserLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        UserLikesActivity.loadLikes(activity);
    }

}
