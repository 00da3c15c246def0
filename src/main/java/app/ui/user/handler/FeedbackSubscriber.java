/*
 * Closes the feedback screen once the submit request succeeds; errors go to BaseObserver's
 * handling, because onError is not overridden here.
 */
package app.ui.user.handler;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.user.FeedbackActivity;

import app.base.BaseObserver;

public class FeedbackSubscriber extends BaseObserver {

    public final FeedbackActivity activity;

    public FeedbackSubscriber(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        HttpResult resp = (HttpResult) o;
        activity.finish();
    }

}
