/*
 * Receives the result of a timeline share made from VideoListFragment. It works through the
 * fragment's presenter and attachedContext, which must both be set when the result arrives.
 */
package app.video.list.ui;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.ui.listener.ResultCallback;

/**
 * Result of a moments share of one video. Success records a share for that model, and failure
 * passes the server message on unchanged.
 */
public class TimelineShareCallback implements ResultCallback {
    private final VideoListFragment fragment;
    private final VideoModel model;

    public TimelineShareCallback(VideoListFragment fragment, VideoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onSuccess() {
        // The model goes to the presenter as a VideoModel, and no cast is involved.
        fragment.presenter.addTrans(model);
    }

    @Override
    public void onFailure(int reqCode, String errMsg) {
        // Only errMsg is shown, and reqCode plays no part.
        AppUtils.showToast(fragment.attachedContext, errMsg);
    }
}
