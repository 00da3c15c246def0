/*
 * Safe-click listener that calls FollowListActivity.triggerLoad on each click, loading the follows
 * again without touching the page index.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.FollowListActivity;

import app.ui.listener.OnSafeClickListener;

public class FollowListBackClickListener extends OnSafeClickListener {

    public final FollowListActivity activity;

    public FollowListBackClickListener(FollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        FollowListActivity.triggerLoad(activity);
    }

}
