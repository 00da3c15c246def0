/*
 * On click, checks the phone and code fields of the bind-phone screen and, when both are filled,
 * passes their trimmed values to BindPhoneActivity.bindPhone.
 */
package app.ui.user.handler;

import android.text.TextUtils;
import android.view.View;

import com.syritra.zhishi.ui.user.BindPhoneActivity;

import app.ui.listener.OnSafeClickListener;

import common.util.AppUtils;

public class BindPhoneSubmitClickListener extends OnSafeClickListener {

    public final BindPhoneActivity activity;

    public BindPhoneSubmitClickListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        String phone = activity.etBindPhone.getText().toString();
        String code = activity.etBindCode.getText().toString();
        // The phone is checked before the code, so with both empty only the phone prompt shows.
        // Emptiness is tested on the raw text, so a field of only spaces passes and is sent
        // trimmed, as an empty string.
        if (TextUtils.isEmpty(phone)) {
            AppUtils.showToast(activity, "请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            AppUtils.showToast(activity, "请输入验证码");
        } else {
            BindPhoneActivity.bindPhone(activity, phone.trim(), code.trim());
        }
    }

}
