/*
 * Completes VideoPresenter.shareMessage. When the share response arrives, it passes the original
 * video model and the response's url to the view's copyShareLink. It does nothing if the view has
 * already been detached.
 */
package app.presenter;

import com.syritra.zhishi.model.resp.ShareMessageResp;
import com.syritra.zhishi.model.resp.VideoModel;

import app.base.BaseObserver;

public class ShareMessageSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;
    public final VideoModel model;

    public ShareMessageSubscriber(VideoPresenter presenter, VideoModel model)
    {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onNext(Object o)
    {
        ShareMessageResp resp = (ShareMessageResp) o;
        if (presenter.view != null) {
            presenter.view.copyShareLink(model, resp.getUrl());
        }
    }
}
