/*
 * Each action forwards to a VideoPlayFragment helper, using the video fixed at construction.
 */
package app.listener.play;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.play.VideoPlayFragment;

import app.common.PermissionUtils;
import app.ui.listener.OnActionListener;

/**
 * The share menu's actions for one video of the play tab.
 */
public class VideoPermissionCallback implements OnActionListener {

    private final VideoPlayFragment fragment;
    private final VideoModel model;

    public VideoPermissionCallback(VideoPlayFragment playFragment, VideoModel videoModel) {
        this.fragment = playFragment;
        this.model = videoModel;
    }

    @Override
    public void onCopyLink() {
        VideoPlayFragment.shareVideo(fragment, model);
    }

    @Override
    public void onDownload() {
        // The model is stored as pending before the permission check, so it is set whether the
        // download starts now or waits on the permission request.
        VideoPlayFragment.setPendingModel(fragment, model);

        if (PermissionUtils.hasPermissions(fragment.getActivity(), PermissionUtils.STORAGE_PERMISSIONS)) {
            VideoPlayFragment.requestDownload(fragment, model);
        } else {
            // Without storage permission, the fragment itself requests it with code 1002, so the
            // result goes to the fragment's permission callback and no download starts here.
            fragment.requestPermissions(
                    PermissionUtils.STORAGE_PERMISSIONS,
                    1002
            );
        }
    }

    @Override
    public void onShareToSession() {
        VideoPlayFragment.requestSessionShare(fragment, model);
    }

    @Override
    public void onShareToTimeline() {
        VideoPlayFragment.requestTimelineShare(fragment, model);
    }
}
