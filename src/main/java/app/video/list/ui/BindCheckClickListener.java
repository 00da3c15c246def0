/*
 * Click handler that toggles following the fragment's blogger, but reads the bind state from
 * ConfigSource on every click, so a state change takes effect without rebuilding the listener.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.ui.listener.OnSafeClickListener;

public class BindCheckClickListener extends OnSafeClickListener {
    private final BloggerDetailFragment fragment;

    public BindCheckClickListener(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        // a phone number has to be bound before following
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(fragment.attachedContext);
        } else {
            // Uses the bloggerId the fragment holds at click time, not one captured when the
            // listener was built.
            fragment.toggleFollow(fragment.bloggerId);
        }
    }
}
