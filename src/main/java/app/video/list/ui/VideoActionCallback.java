package app.video.list.ui;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.common.PermissionUtils;
import app.ui.listener.OnActionListener;

/**
 * Each callback acts on the bound video: onPause may share, onLike starts a download, and onShare
 * starts playback.
 */
public class VideoActionCallback implements OnActionListener {
    private final VideoListFragment fragment;
    private final VideoModel model;

    public VideoActionCallback(VideoListFragment fragment, VideoModel video) {
        this.fragment = fragment;
        this.model = video;
    }

    @Override
    public void onPlay() {
        VideoListFragment.playVideo(fragment, model);
    }

    @Override
    public void onPause() {
        // Stored in both branches, before any permission request is made.
        VideoListFragment.setPendingModel(fragment, model);
        if (PermissionUtils.hasPermissions(VideoListFragment.getBaseContext(fragment), PermissionUtils.STORAGE_PERMISSIONS)) {
            VideoListFragment.showShare(fragment, model);
        } else {
            // ask for the permissions, answered with request code 1002
            fragment.a(PermissionUtils.STORAGE_PERMISSIONS, 1002);
        }
    }

    @Override
    public void onLike() {
        VideoListFragment.startDownloadFor(fragment, model);
    }

    @Override
    public void onShare() {
        VideoListFragment.startPlayFor(fragment, model);
    }
}
