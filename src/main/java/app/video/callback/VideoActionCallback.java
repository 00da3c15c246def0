/*
 * Carries out share-menu actions for one video on the video list screen: copy link, share to
 * session or timeline, and download. Download first records the video as selected. It shows the
 * download dialog only when both storage permissions are held, and otherwise asks for them.
 */
package app.video.callback;

import androidx.core.app.ActivityCompat;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import app.common.PermissionUtils;
import app.ui.listener.OnActionListener;

/**
 * 视频操作回调
 */
public class VideoActionCallback implements OnActionListener {
    public final VideoListActivity activity;
    public final VideoModel model;

    public VideoActionCallback(VideoListActivity activity, VideoModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onCopyLink() {
        VideoListActivity.copyMessage(activity, model);
    }

    @Override
    public void onDownload() {
        VideoListActivity.setSelectedVideo(activity, model);
        // 检查是否有存储权限
        if (PermissionUtils.hasPermissions(activity, PermissionUtils.STORAGE_PERMISSIONS)) {
            VideoListActivity.showDownloadDialog(activity, model);
        } else {
            //无权限，申请权限
            ActivityCompat.requestPermissions(activity, PermissionUtils.STORAGE_PERMISSIONS, 1002);
        }
    }

    @Override
    public void onShareToSession() {
        VideoListActivity.shareVideo(activity, model);
    }

    @Override
    public void onShareToTimeline() {
        VideoListActivity.shareToTimeline(activity, model);
    }
}
