/*
 * Receives the result of a timeline share made from VideoListActivity. It holds one activity and
 * one video, and it forwards success or failure to that activity.
 */
package app.video.callback;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import app.ui.listener.ResultCallback;

/**
 * 操作结果回调：失败时提示，成功时通知页面
 */
public class TimelineShareCallback implements ResultCallback {
    public final VideoListActivity activity;
    public final VideoModel model;

    public TimelineShareCallback(VideoListActivity activity, VideoModel model) {
        this.activity = activity;
        this.model = model;
    }

    /**
     * Failures only show the message; the code is ignored.
     */
    @Override
    public void onFailure(int code, String msg) {
        // The msg text is shown as given, and code plays no part.
        AppUtils.showToast(activity, msg);
    }

    /**
     * Success passes this callback's own model to the page.
     */
    @Override
    public void onSuccess() {
        // The cast always succeeds because VideoModel is declared as an IVideoModel.
        VideoListActivity.onActionSuccess(activity, (IVideoModel) model);
    }
}
