/*
 * On a click, opens FollowListActivity from the context that VideoDetailFragment.getBloggerContext
 * returns for the stored fragment.
 */
package app.listener.play;

import android.view.View;

import com.syritra.zhishi.ui.play.VideoDetailFragment;
import com.syritra.zhishi.ui.user.FollowListActivity;

import app.ui.listener.OnSafeClickListener;

public class FollowListClickListener extends OnSafeClickListener {

    private final VideoDetailFragment fragment;

    public FollowListClickListener(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onSafeClick(View v) {
        FollowListActivity.start(VideoDetailFragment.getBloggerContext(fragment));
    }
}
