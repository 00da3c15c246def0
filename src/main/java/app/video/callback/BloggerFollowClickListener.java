/*
 * Click handler that opens the follow list screen from the blogger detail screen.
 */
package app.video.callback;

import android.view.View;

import com.syritra.zhishi.ui.user.FollowListActivity;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.ui.listener.OnSafeClickListener;

/**
 * 点击关注，打开关注列表
 */
public class BloggerFollowClickListener extends OnSafeClickListener {
    public final BloggerDetailActivity activity;

    public BloggerFollowClickListener(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        FollowListActivity.start(activity);
    }
}
