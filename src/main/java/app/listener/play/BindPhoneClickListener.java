/*
 * On a click, sends users whose bind state is "0" to BindPhoneActivity; any other state changes
 * the follow state for the fragment's current blogger id.
 */
package app.listener.play;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.play.VideoDetailFragment;
import com.syritra.zhishi.ui.user.BindPhoneActivity;

import app.ui.listener.OnSafeClickListener;

public class BindPhoneClickListener extends OnSafeClickListener {

    private final VideoDetailFragment fragment;

    public BindPhoneClickListener(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onSafeClick(View v) {
        // Comparing from the literal keeps a null bind state from throwing, and null falls through
        // to the follow branch.
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(
                VideoDetailFragment.getActivityContext(fragment)
            );
        } else {
            fragment.changeFollowState(VideoDetailFragment.getBloggerId(fragment));
        }
    }
}
