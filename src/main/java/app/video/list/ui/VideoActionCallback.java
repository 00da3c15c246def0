package app.video.list.ui;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.common.PermissionUtils;
import app.ui.listener.OnActionListener;

/**
 * Each callback acts on the bound video: onPlay copies the link, onPause may download, onLike
 * shares to WeChat friends and onShare to moments.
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
        fragment.presenter.shareMessage(model);
    }

    @Override
    public void onPause() {
        // Stored in both branches, before any permission request is made.
        fragment.pendingModel = model;
        if (PermissionUtils.hasPermissions(fragment.attachedContext, PermissionUtils.STORAGE_PERMISSIONS)) {
            fragment.showShareDialog(model);
        } else {
            // ask for the permissions, answered with request code 1002
            fragment.requestPermissions(PermissionUtils.STORAGE_PERMISSIONS, 1002);
        }
    }

    @Override
    public void onLike() {
        fragment.startPlay(model);
    }

    @Override
    public void onShare() {
        fragment.startDownload(model);
    }
}
