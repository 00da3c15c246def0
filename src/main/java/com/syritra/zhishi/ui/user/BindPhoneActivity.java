/*
 * Binds a phone number to the account in two server calls: sendCode reads the number and asks for
 * an SMS code, and submitBind sends a number and code together. restoreState creates the user data
 * source that both calls use, and saveState sets the title and wires the two buttons, so both must
 * run before either button works. Each request runs on an io thread, shows loading on the main
 * thread and hands its result to a subscriber from app.ui.user.handler. The static helpers let
 * outside code hide loading or start the submit.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import common.util.AppUtils;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.req.BindPhoneReq;
import com.syritra.zhishi.model.req.SendSmsReq;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;

import app.ui.user.handler.BindPhoneCodeSubscriber;
import app.ui.user.handler.BindPhoneSubmitClickListener;
import app.ui.user.handler.BindPhoneSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a phone number to the account: a code is sent to the number, and the number with that
 * code is submitted.
 */
public class BindPhoneActivity extends ZSBaseActivity {

	@BindView(R.id.et_bind_phone)
	public EditText etBindPhone;
	@BindView(R.id.et_bind_code)
	public EditText etBindCode;
	@BindView(R.id.tv_send_code)
	public TextView tvSendCode;
	@BindView(R.id.tv_bind_submit)
	public TextView tvBindSubmit;

	/**
	 * Assigned in restoreState and null before that, so sendCode and submitBind depend on it
	 * having run.
	 */
	public UserDataSource userDataSource;

	public static void start(Context context) {
		Intent starter = new Intent(context, BindPhoneActivity.class);
		context.startActivity(starter);
	}

	public static void dismissLoadingFromBindPhone(BindPhoneActivity activity) {
		activity.hideLoading();
	}

	public static void hideLoading(BindPhoneActivity activity) {
		activity.hideLoading();
	}

	public static void hideLoadingOnError(BindPhoneActivity activity) {
		activity.hideLoading();
	}

	public static void hideLoadingOnComplete(BindPhoneActivity activity) {
		activity.hideLoading();
	}

	/**
	 * No checking is done here; phone and code go into the request unchanged.
	 */
	public static void bindPhone(BindPhoneActivity activity, String phone, String code) {
		activity.submitBind(phone, code);
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
	}

	@Override
	public void saveState(Bundle outState) {
		setTitleText(getString(R.string.title_bind_phone));
		// The listener calls sendCode at click time, so the field is read only when the button is
		// pressed.
		tvSendCode.setOnClickListener(v -> sendCode());
		tvBindSubmit.setOnClickListener(new BindPhoneSubmitClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_bind_phone;
	}

	/**
	 * Asks the server to send a code to the number; BindPhoneCodeSubscriber starts the resend
	 * countdown once it is sent.
	 */
	public final void sendCode() {
		String phone = etBindPhone.getText().toString();
		// Only an empty field is refused; a number made only of spaces passes this check and
		// becomes an empty string after the trim below.
		if (TextUtils.isEmpty(phone)) {
			AppUtils.showToast(this, "请输入手机号");
			return;
		}
		SendSmsReq request = new SendSmsReq();
		request.setMobile(phone.trim());
		// The first subscribeOn(io) is the one nearest the source, so the request runs on an io
		// thread; the later subscribeOn(mainThread) governs doOnSubscribe above it, so showLoading
		// runs on the main thread. Results are observed on the main thread.
		userDataSource.sendSms(request).subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new BindPhoneCodeSubscriber(this));
	}

	public final void submitBind(String phone, String code) {
		BindPhoneReq request = new BindPhoneReq();
		request.setMobile(phone);
		request.setVerifyCode(code);
		// The threading is the same as in sendCode, but the number is not trimmed here.
		userDataSource.bindPhone(request).subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new BindPhoneSubscriber(this));
	}
}
