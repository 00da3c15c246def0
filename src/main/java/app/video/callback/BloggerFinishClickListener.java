/*
 * Click handler that closes the blogger detail screen by calling finish() on it.
 */
package app.video.callback;

import android.view.View;

import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.ui.listener.OnSafeClickListener;

/**
 * 点击返回，关闭页面
 */
public class BloggerFinishClickListener extends OnSafeClickListener {
    public final BloggerDetailActivity activity;

    public BloggerFinishClickListener(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        activity.finish();
    }
}
