/*
 * Applies a successful like toggle to a video model, then tells the attached view which position
 * changed. The liked flag and count were captured before the request, so the new state is computed
 * from that snapshot rather than from the model's fields at reply time.
 */
package app.presenter;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.resp.IVideoModel;

import app.base.BaseObserver;

public class VideoLikeSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;
    public final int liked;
    public final IVideoModel video;
    public final int likeCount;
    public final int position;

    public VideoLikeSubscriber(VideoPresenter presenter, int liked, IVideoModel videoModel,
                        int likeCount, int position)
    {
        this.presenter = presenter;
        this.liked = liked;
        this.video = videoModel;
        this.likeCount = likeCount;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        HttpResult result = (HttpResult) o;
        //取消点赞
        if (liked == 1) {
            video.setVideoLiked(0);
            video.setVideoLikeCount(likeCount - 1);
        } else {
            video.setVideoLiked(1);
            video.setVideoLikeCount(likeCount + 1);
        }

        if (presenter.view != null) {
            presenter.view.onVideoLikeChanged(video, position);
        }

    }


}
