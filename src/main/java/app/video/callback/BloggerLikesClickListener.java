/*
 * Click handler that opens the liked-videos list from the blogger detail screen.
 */
package app.video.callback;

import android.view.View;

import com.syritra.zhishi.ui.user.UserLikesActivity;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.ui.listener.OnSafeClickListener;

/**
 * 点击赞过，打开点赞列表
 */
public class BloggerLikesClickListener extends OnSafeClickListener {
    public final BloggerDetailActivity activity;

    public BloggerLikesClickListener(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        UserLikesActivity.start(activity);
    }
}
