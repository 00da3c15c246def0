/*
 * Receives the result of VideoPresenter.generateVideo. A successful list is handed to the view's
 * addVideos, and each cover is preloaded with resize and WebP parameters appended. API and unknown
 * failures show a toast and report failure type 1, and error code -3 also opens the login screen
 * first. Network errors only report type 0 to the view and show no toast.
 */
package app.presenter;

import android.content.Context;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.base.BaseObserver;
import app.network.error.ApiException;
import app.util.log.AppLog;

import java.util.List;

public class GenerateVideoSubscriber extends BaseObserver
{
    public final VideoPresenter presenter;

    public GenerateVideoSubscriber(VideoPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onResultError(ApiException e)
    {
        Context context = this.context;
        // Code -3 does not return early, so the toast and the view's failure callback still follow
        // the login screen.
        if (e.code == -3) {
            LoginActivity.start(context);
        }
        AppUtils.showToast(context, e.msg);
        if (presenter.view != null) {
            // API and unknown errors report type 1, while network errors report type 0.
            presenter.view.onLoadFailed(1);
        }
    }

    @Override
    public void onNext(Object o)
    {
        List<VideoModel> list = (List<VideoModel>) o;
        if (presenter.view != null) {
            presenter.view.addVideos(list);
            for (VideoModel model : list) {
                // Uses the presenter's context rather than this observer's own context field, and
                // runs only while a view is attached.
                AppUtils.preloadImage(presenter.context,
                        AppUtils.appendUrlParams(model.getCoverUrl(), "x-oss-process=image/resize,l_720/format,webp/quality,q_85"));
            }
        }
    }

    @Override
    public void onNetworkError()
    {
        if (presenter.view != null) {
            presenter.view.onLoadFailed(0);
        }
    }

    @Override
    public void onUnknownError(Throwable e)
    {
        Context context = this.context;
        // The message reaches the log only when AppLog.debugEnabled is set, but the toast is
        // always shown.
        AppLog.logError(e.getMessage());
        AppUtils.showToast(context, "未知错误");
        if (presenter.view != null) {
            presenter.view.onLoadFailed(1);
        }
    }
}
