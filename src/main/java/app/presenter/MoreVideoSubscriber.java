/*
 * Delivers the related videos requested by VideoPresenter.loadMoreVideos. On success it sets the
 * list on the attached view and preloads every cover with resize and WebP parameters, and on a
 * network error it notifies the view. Other failures use the handling inherited from BaseObserver.
 */
package app.presenter;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.VideoModel;

import app.base.BaseObserver;

import java.util.List;

public class MoreVideoSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;

    public MoreVideoSubscriber(VideoPresenter presenter)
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
        List<VideoModel> models = (List<VideoModel>) o;
        if (presenter.view != null) {
            presenter.view.setVideos(models);
            // Preloading sits inside the view check, so no images are fetched once the view is
            // detached.
            for (VideoModel model : models) {
                AppUtils.preloadImage(presenter.context,
                        AppUtils.appendUrlParams(model.getCoverUrl(), "x-oss-process=image/resize,l_720/format,webp/quality,q_85"));
            }
        }
    }
}
