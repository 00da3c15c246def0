/*
 * Base Flowable subscriber that sorts failures into three handlers, each showing a toast with the
 * application context taken from App.appContext at construction. HttpException and IOException
 * count as network errors, ApiException goes to onResultError, and anything else is logged and
 * shown as an unknown error. Subclasses supply onNext and may override any handler or onComplete,
 * which does nothing here.
 */
package app.base;

import android.content.Context;

import common.util.AppUtils;

import com.syritra.zhishi.App;
import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.network.error.ApiException;
import app.util.log.AppLog;

import io.reactivex.FlowableSubscriber;

import java.io.IOException;

import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public abstract class BaseObserver<T> implements FlowableSubscriber<T> {
  public Context context;

  public BaseObserver() {
    context = App.appContext;
  }

  public void onResultError(ApiException e) {
    Context c = context;
    // -3: the user has to log in again
    if (e.code == -3) {
      LoginActivity.start(c);
    }
    // The message toast is shown for every ApiException, including after login is started for code
    // -3.
    AppUtils.showToast(c, e.msg);
  }

  public void onNetworkError() {
    Context c = context;
    AppUtils.showToast(c, c.getString(R.string.err_net));
  }

  public void onUnknownError(Throwable e) {
    Context c = context;
    AppLog.logError(e.getMessage());
    AppUtils.showToast(c, "未知错误");
  }

  @Override public void onSubscribe(Subscription d) {
    // Requests an unbounded amount. When AppUtils.isNetworkAvailable() is false it reports a network error right away, but
    // the subscription stays open.
    d.request(Integer.MAX_VALUE);
    if (!AppUtils.isNetworkAvailable()) {
      onNetworkError();
    }
  }

  @Override public void onError(Throwable e) {
    if (e instanceof HttpException || e instanceof IOException) {
      onNetworkError();
    } else if (e instanceof ApiException) {
      onResultError((ApiException) e);
    } else {
      onUnknownError(e);
    }
  }

  @Override public void onComplete() {

  }
}
