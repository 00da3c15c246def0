/*
 * Handles the reply to VideoPresenter.addTrans by writing the returned share count into the model,
 * even when no view is attached. It then asks an attached view to refresh that model.
 */
package app.presenter;

import com.syritra.zhishi.model.resp.AddTransResp;
import com.syritra.zhishi.model.resp.IVideoModel;

import app.base.BaseObserver;

public class TransCountSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;
    public final IVideoModel model;

    public TransCountSubscriber(VideoPresenter presenter, IVideoModel model)
    {
        this.presenter = presenter;
        this.model = model;
    }

    @Override
    public void onNext(Object o)
    {
        AddTransResp resp = (AddTransResp) o;
        int transCount = resp.getTransCount();
        // The count is taken from the reply rather than incremented locally, so repeated shares
        // show the reply's total.
        model.setVideoShareCount(transCount);
        if (presenter.view != null) {
            presenter.view.onShareCountChanged(model);
        }
    }
}
