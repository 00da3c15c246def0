/*
 * Binds one VideoModel to the menu actions of a video list fragment: copy link goes to the
 * presenter, while download and the two share targets go to the fragment.
 */
package app.video.list.ui;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.common.PermissionUtils;
import app.ui.listener.OnActionListener;

/**
 * Each callback acts on the bound video; onDownload may first ask for storage permission.
 */
public class VideoActionCallback implements OnActionListener {
    private final VideoListFragment fragment;
    private final VideoModel model;

    public VideoActionCallback(VideoListFragment fragment, VideoModel video) {
        this.fragment = fragment;
        this.model = video;
    }

    @Override
    public void onCopyLink() {
        fragment.presenter.shareMessage(model);
    }

    @Override
    public void onDownload() {
        // Recorded on the fragment before either branch, so a download that must first go through
        // the permission prompt still leaves this video stored there.
        fragment.pendingModel = model;
        if (PermissionUtils.hasPermissions(fragment.attachedContext, PermissionUtils.STORAGE_PERMISSIONS)) {
            // With storage permission already granted the download dialog opens at once and no
            // prompt is shown.
            fragment.showDownloadDialog(model);
        } else {
            // ask for the permissions, answered with request code 1002
            fragment.requestPermissions(PermissionUtils.STORAGE_PERMISSIONS, 1002);
        }
    }

    @Override
    public void onShareToSession() {
        fragment.shareToSession(model);
    }

    @Override
    public void onShareToTimeline() {
        fragment.shareToTimeline(model);
    }
}
