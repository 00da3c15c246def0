/*
 * Final step of VideoPresenter.shareVideo. It receives the ShareVideoMessage built off the main
 * thread, thumbnail included, and passes it with the list position to the attached view.
 */
package app.presenter;

import com.syritra.zhishi.model.entity.ShareVideoMessage;

import app.base.BaseObserver;

public class ShareVideoSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;
    public final int position;

    public ShareVideoSubscriber(VideoPresenter videoPresenter, int position)
    {
        this.presenter = videoPresenter;
        this.position = position;
    }
    @Override
    public void onNext(Object o)
    {
        ShareVideoMessage message = (ShareVideoMessage) o;
        if (presenter.view != null) {
            presenter.view.shareVideo(message,position);
        }
    }
}
