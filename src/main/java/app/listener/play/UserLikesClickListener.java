/*
 * On a click, opens UserLikesActivity from the context that VideoDetailFragment.getHostContext
 * returns for the stored fragment.
 */
package app.listener.play;

import android.view.View;

import com.syritra.zhishi.ui.play.VideoDetailFragment;
import com.syritra.zhishi.ui.user.UserLikesActivity;

import app.ui.listener.OnSafeClickListener;

public class UserLikesClickListener extends OnSafeClickListener {

    private final VideoDetailFragment fragment;

    public UserLikesClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        UserLikesActivity.start(
                VideoDetailFragment.getHostContext(fragment)
        );
    }
}
