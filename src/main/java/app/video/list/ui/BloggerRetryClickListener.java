/*
 * Retry button handler for the blogger screen; a click only posts the fragment's reset event and
 * does no loading itself.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.ui.listener.OnSafeClickListener;

public class BloggerRetryClickListener extends OnSafeClickListener {
    private final BloggerDetailFragment fragment;

    public BloggerRetryClickListener(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        fragment.postResetEvent();
    }
}
