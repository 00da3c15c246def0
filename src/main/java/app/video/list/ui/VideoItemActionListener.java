/*
 * Routes taps on a video item to the list fragment: follow and like go to the fragment's presenter
 * with the item's model and position, share records the position before opening the share menu,
 * and an avatar tap posts a video event and then a detail event.
 */
package app.video.list.ui;

import android.view.View;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.ui.listener.OnVideoActionListener;

/**
 * Follow and like are gated on a bound phone. Share and avatar taps are not.
 */
public class VideoItemActionListener implements OnVideoActionListener {
    private final VideoListFragment fragment;

    public VideoItemActionListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick(View view, VideoModel model, final int position) {
        // Bind state is read on each tap; a value of "0" opens BindPhoneActivity and no follow
        // toggle is sent.
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(fragment.attachedContext);
        } else {
            fragment.presenter.toggleFollow(model, position);
        }
    }

    @Override
    public void onLikeClick(View view, VideoModel model, final int position) {
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(fragment.attachedContext);
        } else {
            fragment.presenter.toggleVideoLike(model, position);
        }
    }

    @Override
    public void onShareClick(View view, VideoModel model, final int position) {
        // Written before the menu opens, so later code reading selectedIndex refers to the item
        // being shared.
        fragment.selectedIndex = position;
        fragment.showShareMenu(model);
    }

    @Override
    public void onAvatarClick(View view, VideoModel model, int position) {
        // The two events are posted in this order, with false passed through to postVideoDetail.
        fragment.postVideoEvent();
        fragment.postVideoDetail(model, position, false);
    }
}
