package app.presenter;

import com.syritra.zhishi.model.resp.VideoModel;

import app.common.DownloadManager;

public class ShareImageCallback implements DownloadManager.DownloadListener
{
    public final VideoPresenter presenter;
    public final VideoModel model;

    public ShareImageCallback(VideoPresenter presenter, VideoModel model)
    {
        this.presenter = presenter;
        this.model = model;
    }

    /**
     * Forwards the download error code and message unchanged to an attached view.
     */
    public void onError(int code, String msg)
    {
        if (presenter.view != null) {
            presenter.view.showError(code, msg);
        }
    }
}
