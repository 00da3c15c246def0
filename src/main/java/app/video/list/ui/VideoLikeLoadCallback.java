package app.video.list.ui;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.ui.listener.ResultCallback;

/**
 * Same shape as the detail callback, but failure uses the host context. Success records a share
 * for the bound model.
 */
public class VideoLikeLoadCallback implements ResultCallback {
    private final VideoListFragment fragment;
    private final VideoModel model;

    public VideoLikeLoadCallback(VideoListFragment fragment, VideoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onSuccess() {
        fragment.presenter.addTrans(model);
    }

    @Override
    public void onFailure(int reqCode, String errMsg) {
        AppUtils.showToast(fragment.attachedContext, errMsg);
    }
}
