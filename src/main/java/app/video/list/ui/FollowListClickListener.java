/*
 * Click handler that opens FollowListActivity from the blogger fragment, launching it with the
 * fragment's attachedContext field rather than a context from the clicked view.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.ui.user.FollowListActivity;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.ui.listener.OnSafeClickListener;

public class FollowListClickListener extends OnSafeClickListener {
    private final BloggerDetailFragment fragment;

    public FollowListClickListener(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        FollowListActivity.start(fragment.attachedContext);
    }
}
