/*
 * Click handler on the blogger screen that launches UserLikesActivity with the fragment's
 * attachedContext field, read at click time, so the fragment must hold a context then.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.ui.user.UserLikesActivity;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.ui.listener.OnSafeClickListener;

public class UserLikesClickListener extends OnSafeClickListener {
    private final BloggerDetailFragment fragment;

    public UserLikesClickListener(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        UserLikesActivity.start(fragment.attachedContext);
    }
}
