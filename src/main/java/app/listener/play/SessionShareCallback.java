/*
 * Receives the result of one share made from VideoPlayFragment. The callback is bound to the
 * fragment and the video it was created for, so the result applies to that video whichever page is
 * showing when it arrives. Success goes to the fragment's addTrans, and failure shows a toast.
 */
package app.listener.play;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.play.VideoPlayFragment;

import app.ui.listener.ResultCallback;

public class SessionShareCallback implements ResultCallback {

    private final VideoPlayFragment fragment;
    private final VideoModel model;

    public SessionShareCallback(VideoPlayFragment playFragment, VideoModel videoModel) {
        this.fragment = playFragment;
        this.model = videoModel;
    }

    /**
     * Success adds to the share count through addTrans; the cast requires the model to also be an
     * IVideoModel.
     */
    @Override
    public void onSuccess() {
        // VideoModel implements IVideoModel, so this cast always succeeds for the stored model.
        VideoPlayFragment.addTrans(fragment, (IVideoModel) model);
    }

    /**
     * Failure passes the info text with fragment.getActivity() to AppUtils.showToast; the code is ignored.
     */
    @Override
    public void onFailure(int code, String info) {
        // getActivity() returns null if the fragment has been detached by the time the result
        // arrives.
        AppUtils.showToast(
                fragment.getActivity(), info
        );
    }
}
