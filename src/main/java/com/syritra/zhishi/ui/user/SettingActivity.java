/*
 * Shows the settings screen: an auto-play switch backed by ConfigSource, the installed app version
 * read from PackageManager, and a logout row. Confirming logout in the dialog sends
 * UserDataSource.logout() to SettingSubscriber. logout() then clears the stored token, opens the
 * login screen and closes this one. The static helpers expose showLogoutDialog() and logout() to
 * code outside the class.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;

import app.dialog.CallbackDialogFragment;
import app.data.model.EmptyState;
import app.ui.user.handler.SettingClickListener;
import app.ui.user.handler.SettingSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends ZSBaseActivity {

	@BindView(R.id.sw_auto_play)
	public Switch swAutoPlay;
	@BindView(R.id.tv_app_version)
	public TextView tvAppVersion;
	@BindView(R.id.ll_logout)
	public LinearLayout llLogout;

	/**
	 * Created in restoreState(); the confirm button in showLogoutDialog() calls it, so it must be
	 * set before that button is tapped.
	 */
	public UserDataSource userDataSource;

	public static void start(Context context) {
		Intent starter = new Intent(context, SettingActivity.class);
		context.startActivity(starter);
	}

	public static void openLogoutDialog(SettingActivity activity) {
		activity.showLogoutDialog();
	}

	public static void performLogout(SettingActivity activity) {
		activity.logout();
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
	}

	@Override
	public void saveState(Bundle outState) {
		setTitleText(getString(R.string.text_about_setting));
		swAutoPlay.setChecked(ConfigSource.getAutoPlay());
		swAutoPlay.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// isPressed() is false when the check state changes in code, so only a user's touch
			// writes the new value to ConfigSource.
			if (!buttonView.isPressed()) {
				return;
			}
			ConfigSource.setAutoPlay(isChecked);
		});
		PackageManager packageManager = getPackageManager();
		String versionName = null;
		// If the package lookup fails, the trace is printed and versionName stays null, and that
		// null is what the text view receives.
		try {
			versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvAppVersion.setText(versionName);
		llLogout.setOnClickListener(new SettingClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	public final void showLogoutDialog() {
		CallbackDialogFragment dialog = new CallbackDialogFragment();
		dialog.layoutRes = R.layout.dialog_logout;
		// The callback gets the dialog's view holder and the fragment itself, so each button's
		// listener can dismiss the dialog.
		dialog.callback = (holder, f) -> {
			View.OnClickListener onClickListener = v -> f.dismiss();

			holder.setClickListener(R.id.tv_dialog_cancel, onClickListener);

			// Confirming starts the logout request; cancelling only calls f.dismiss(), with no
			// request made.
			holder.setClickListener(R.id.tv_dialog_confirm, v ->
					userDataSource.logout().subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.as(this.getViewModel())
							.subscribe(new SettingSubscriber(this)));
		};
		dialog.horizontalMarginDp = 50;
		dialog.show(getSupportFragmentManager());
	}

	/**
	 * Clears the token by storing an empty string, starts the login screen, posts an EmptyState
	 * event on the default EventBus and then finishes this activity.
	 */
	public final void logout() {
		ConfigSource.setUserToken("");
		LoginActivity.start(this);
		EventBus.getDefault().post(new EmptyState());
		finish();
	}
}
