/*
 * Counts down for the verification-code button. Each tick shows the remaining whole seconds and
 * disables, selects and dims the TextView, and onFinish restores the label and the idle look. The
 * duration and tick interval go straight to CountDownTimer, which starts only when the caller
 * calls start().
 */
package app.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.TextView;

import common.util.AppUtils;

import com.syritra.zhishi.R;

/**
 * <pre>
 *     desc   : 获取验证码按钮的倒计时
 * </pre>
 */
public final class SmsCodeCountDownTimer extends CountDownTimer {

  public final TextView textView;

  public final Context context;

  public SmsCodeCountDownTimer(final long millisInFuture,
      final long countDownInterval,
      final TextView textView,
      final Context context) {
    super(millisInFuture, countDownInterval);
    this.textView = textView;
    this.context = context;
  }

  /**
   * At the end the button returns to its idle look: width from AppUtils.dpToPx(context, 90), enabled,
   * unselected and fully opaque.
   */
  @Override
  public void onFinish() {
    // A null textView makes both callbacks do nothing while the timer keeps running.
    if (textView != null) {
      ViewGroup.LayoutParams params = textView.getLayoutParams();
      params.width = AppUtils.dpToPx(context, 90.0f);
      textView.setLayoutParams(params);
      textView.setText(context.getString(R.string.request_captcha));
      textView.setEnabled(true);
      textView.setSelected(false);
      textView.setAlpha(1.0f);
    }
  }

  @Override
  public void onTick(final long millisUntilFinished) {
    if (textView != null) {
      // Integer division floors the value, so 59,400 ms left shows "59s后重新获取".
      String ss = String.format("%ss后重新获取", millisUntilFinished / 1000);
      textView.setText(ss);
      textView.setEnabled(false);
      textView.setSelected(true);
      textView.setAlpha(0.6f);
    }
  }
}
