/*
 * Routes the action buttons of a video in the play list to VideoPlayFragment. Follow and like pass
 * a phone-binding check first, share records the position and then opens the share menu, and the
 * avatar switches the host activity to its detail tab.
 */
package app.listener.play;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.play.VideoPlayActivity;
import com.syritra.zhishi.ui.play.VideoPlayFragment;
import com.syritra.zhishi.ui.user.BindPhoneActivity;

import app.ui.listener.OnVideoActionListener;

public class VideoItemClickListener implements OnVideoActionListener {

    private final VideoPlayFragment fragment;

    public VideoItemClickListener(VideoPlayFragment playFragment) {
        this.fragment = playFragment;
    }

    /**
     * Follow and like need a bound phone: bind state "0" opens the bind screen; any other value,
     * null included, carries on.
     */
    @Override
    public void onFollowClick(View v, VideoModel model, int position) {
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(
                    fragment.getActivity()
            );
        } else {
            VideoPlayFragment.followBlogger(fragment, model, position);
        }
    }

    @Override
    public void onLikeClick(View v, VideoModel model, int position) {
        // This is the same check as in onFollowClick; only the branch taken after binding differs.
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(
                    fragment.getActivity()
            );
        } else {
            // The cast requires the model to also implement IVideoModel; any other VideoModel
            // throws ClassCastException here.
            VideoPlayFragment.toggleVideoLike(fragment, (IVideoModel) model, position);
        }
    }

    @Override
    public void onShareClick(View v, VideoModel model, int position) {
        // The index is stored before the menu opens, so it is already set while the share menu for
        // this model is showing.
        VideoPlayFragment.setCurrentIndex(fragment, position);
        VideoPlayFragment.showShareMenu(
                fragment, model
        );
    }

    @Override
    public void onAvatarClick(View v, VideoModel model, int position) {
        // Only VideoPlayActivity switches to the detail tab; any other host, or a null getActivity(),
        // leaves the click without effect.
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity instanceof VideoPlayActivity) {
            ((VideoPlayActivity) fragmentActivity).showDetailTab();
        }
    }
}
