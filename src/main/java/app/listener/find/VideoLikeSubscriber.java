/*
 * Applies a like toggle to a video once the request succeeds, then redraws that row of rvVideo at
 * the adapter position given at construction.
 */
package app.listener.find;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.ui.find.FindTabFragment;

import app.base.BaseObserver;

public class VideoLikeSubscriber extends BaseObserver<HttpResult> {

    private final FindTabFragment fragment;
    private final int position;
    private final IVideoModel video;
    private final int likeCount;
    private final int adapterPosition;

    public VideoLikeSubscriber(FindTabFragment tabFragment, int likeState, IVideoModel model, int count, int pos) {
        fragment = tabFragment;
        position = likeState;
        video = model;
        likeCount = count;
        adapterPosition = pos;
    }

    @Override
    public void onNext(HttpResult httpResult) {
        // The position field holds the like state from before the request, and 1 means liked. With
        // a count of 10 the video becomes unliked with 9; any other state makes it liked with 11.
        if (position == 1) {
            video.setVideoLiked(0);
            video.setVideoLikeCount(likeCount - 1);
        } else {
            video.setVideoLiked(1);
            video.setVideoLikeCount(likeCount + 1);
        }
        fragment.rvVideo.notifyItemChanged(adapterPosition);
    }
}
