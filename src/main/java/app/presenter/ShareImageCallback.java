/*
 * Download listener that VideoPresenter.loadLogo hands to DownloadManager, together with the model
 * it was built for. It forwards a failure's code and message to the view's showError, but only
 * while a view is still attached.
 */
package app.presenter;

import com.syritra.zhishi.model.resp.VideoModel;

import app.common.DownloadManager;

public class ShareImageCallback implements DownloadManager.DownloadListener
{
    public final VideoPresenter presenter;
    public final VideoModel video;

    public ShareImageCallback(VideoPresenter presenter, VideoModel model)
    {
        this.presenter = presenter;
        this.video = model;
    }

    public void onFailure(int code, String msg)
    {
        if (presenter.view != null) {
            presenter.view.showError(code, msg);
        }
    }
}
