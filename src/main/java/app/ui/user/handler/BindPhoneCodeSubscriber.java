package app.ui.user.handler;

import android.view.ViewGroup;
import android.widget.TextView;

import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.user.BindPhoneActivity;

import app.base.BaseObserver;
import app.common.SmsCodeCountDownTimer;

import common.util.AppUtils;

/**
 * After a code is sent, dismisses loading and starts a 60-second resend countdown on the send-code
 * view. The timer is stored in AppUtils.smsCodeTimer.
 */
public class BindPhoneCodeSubscriber extends BaseObserver {

    public final BindPhoneActivity activity;

    public BindPhoneCodeSubscriber(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        HttpResult resp = (HttpResult) o;
        BindPhoneActivity.dismissLoadingFromBindPhone(activity);
        TextView tv = activity.tvSendCode;
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        // The send-code view gets a fixed width of 120 through AppUtils.dpToPx before the countdown starts.
        lp.width = AppUtils.dpToPx(activity, 120.0F);
        tv.setLayoutParams(lp);
        // 60 s resend countdown, ticking every second
        AppUtils.smsCodeTimer = new SmsCodeCountDownTimer(60000L, 1000L, tv, activity).start();
    }

    @Override
    public void onError(Throwable e) {
        // On failure only loading is hidden; no countdown starts and the view width is left
        // unchanged.
        super.onError(e);
        BindPhoneActivity.hideLoading(activity);
    }

}
