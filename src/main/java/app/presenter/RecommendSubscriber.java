/*
 * Receives the list that VideoPresenter.loadVideos requests for the tag "recommend". It replaces
 * the view's videos and forwards network errors, but unlike MoreVideoSubscriber it preloads no
 * cover images.
 */
package app.presenter;

import com.syritra.zhishi.model.resp.VideoModel;

import app.base.BaseObserver;

import java.util.List;

public class RecommendSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;

    public RecommendSubscriber(VideoPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onNetworkError()
    {
        if (presenter.view != null) {
            presenter.view.onNetworkError();
        }
    }

    @Override
    public void onNext(Object o)
    {
        List<VideoModel> list = (List<VideoModel>) o;
        if (presenter.view != null) {
            presenter.view.setVideos(list);
        }
    }
}
