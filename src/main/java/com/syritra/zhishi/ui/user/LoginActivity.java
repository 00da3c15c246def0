/*
 * Signs the user in with WeChat. restoreState creates the data source, creates and registers the
 * WeChat API with the app id, and registers this activity with EventBus, and onDestroy unregisters
 * it. The request goes out through sendWxAuth, and the answer comes back as a WxLoginReq event
 * that onWxLogin sends to the server on the main thread. The login, protocol and privacy click
 * listeners are each given this activity, and the static helpers expose authorization, the web
 * dialog and hiding the loader.
 */
package com.syritra.zhishi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import common.util.AppUtils;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.req.WxLoginReq;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.listener.EmptyListener;
import app.ui.user.handler.LoginClickListener;
import app.ui.user.handler.LoginPrivacyClickListener;
import app.ui.user.handler.LoginProtocolClickListener;
import app.ui.user.handler.LoginSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat login. The login button asks WeChat for authorization once the agreement is checked; the
 * code WeChat answers with comes back through WXEntryActivity and is sent to the server's login.
 */
public class LoginActivity extends ZSBaseActivity {

	@BindView(R.id.cb_login_agree)
	public CheckBox checkBox;
	@BindView(R.id.tv_login)
	public TextView tvLogin;
	@BindView(R.id.tv_login_protocol)
	public TextView tvLoginProtocol;
	@BindView(R.id.tv_login_privacy)
	public TextView tvLoginPrivacy;

	/**
	 * Created and registered in restoreState; sendWxAuth uses it, so that must have run first.
	 */
	public IWXAPI wxApi;

	public UserDataSource userDataSource;

	/**
	 * BaseObserver starts this screen from the application context, which needs a new task.
	 */
	public static void start(Context context) {
		Intent starter = new Intent(context, LoginActivity.class);
		// An Activity context starts the screen in its own task. Any other context needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(starter);
	}

	/**
	 * The callback is not called back; the answer arrives through WXEntryActivity.
	 */
	public static void triggerWxAuth(LoginActivity activity, EmptyListener callback) {
		activity.sendWxAuth();
	}

	public static void triggerProtocolDialog(LoginActivity activity, String url) {
		AppUtils.showWebDialog(url, activity.getSupportFragmentManager());
	}

	public static void dismissLoading(LoginActivity activity) {
		activity.hideLoading();
	}

	public static void dismissLoadingOnError(LoginActivity activity) {
		activity.hideLoading();
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
		// The same app id string is used both to create the API and to register it.
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
		wxApi.registerApp(getString(R.string.wx_app_id));
		// Registration is what lets onWxLogin receive events, and onDestroy removes it so a
		// destroyed activity gets no more events.
		EventBus.getDefault().register(this);
	}

	@Override
	public void saveState(Bundle outState) {
		tvLogin.setOnClickListener(new LoginClickListener(this));
		tvLoginProtocol.setOnClickListener(new LoginProtocolClickListener(this));
		tvLoginPrivacy.setOnClickListener(new LoginPrivacyClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	public boolean isToolbarEnabled() {
		return false;
	}

	public final void sendWxAuth() {
		SendAuth.Req req = new SendAuth.Req();
		// This scope asks WeChat for authorization that covers the user's profile information.
		req.scope = "snsapi_userinfo";
		wxApi.sendReq(req);
	}

	/**
	 * The login code WeChat answered with, handed over by WXEntryActivity. LoginSubscriber stores
	 * the token and bind state and opens the main screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWxLogin(WxLoginReq req) {
		// The threading matches the other screens: the request runs on an io thread, showLoading
		// runs on the main thread, and the result is observed on the main thread.
		userDataSource.wxLogin(req).subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new LoginSubscriber(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
