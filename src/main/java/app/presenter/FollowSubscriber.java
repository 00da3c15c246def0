/*
 * Handles a successful follow-state request for one video. It flips the blogger's followed value
 * on the model and tells the attached view which list position changed.
 */
package app.presenter;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.model.resp.VideoModel;

import app.base.BaseObserver;

public class FollowSubscriber extends BaseObserver
{

    public final VideoPresenter presenter;
    public final int followed;
    public final VideoModel model;
    public final int position;

    public FollowSubscriber(VideoPresenter presenter, int followed, VideoModel model, int position)
    {
        this.presenter = presenter;
        this.followed = followed;
        this.model=model;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        HttpResult result = (HttpResult) o;
        // The model is updated only while a view is attached, so a reply that arrives after
        // detachView changes nothing.
        if (presenter.view != null) {
            //取消关注
            model.setBloggerFollowed(followed == 1 ? 0 : 1);

            presenter.view.onFollowChanged(model, position);
        }
    }


}
