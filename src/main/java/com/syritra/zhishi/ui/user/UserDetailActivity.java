/*
 * Edits the user's profile: the user's detail is fetched on creation and written into the views by
 * bindUserDetail(). Then each picker (sex, birthday, city, job) writes its choice to the screen
 * and at once calls updateUserDetail(), which sends every non-empty value back to UserDataSource.
 * The city picker needs provinces and cities, which loadProvinces() fills from a bundled JSON
 * asset. adjustPickerWindow() docks the pickers at the bottom of the screen. The static helpers
 * give code outside the class access to these methods and to the picker and list fields.
 */
package com.syritra.zhishi.ui.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.req.UpdateUserDetailReq;
import com.syritra.zhishi.model.resp.GetUserDetailResp;
import com.syritra.zhishi.model.resp.Provinces;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.uber.autodispose.AutoDisposeConverter;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import app.ui.user.handler.UserDetailBackClickListener;
import app.ui.user.handler.UserDetailDialogClickListener;
import app.ui.user.handler.UserDetailLoadClickListener;
import app.ui.user.handler.UserDetailEditClickListener;
import app.ui.user.handler.UserDetailSubscriber;
import app.ui.user.handler.UserDetailEmptySubscriber;
import app.ui.user.handler.UserDetailPopupClickListener;
import app.dialog.CallbackDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDetailActivity extends ZSBaseActivity {

	@BindView(R.id.iv_head)
	public ImageView ivHead;
	@BindView(R.id.tv_nickname)
	public TextView tvNickname;

	@BindView(R.id.ll_user_sex)
	public LinearLayout llUserSex;
	@BindView(R.id.tv_sex)
	public TextView tvSex;

	@BindView(R.id.ll_user_birthday)
	public LinearLayout llUserBirthday;
	@BindView(R.id.tv_birthday)
	public TextView tvBirthday;

	@BindView(R.id.ll_user_city)
	public LinearLayout llUserCity;
	@BindView(R.id.tv_city)
	public TextView tvCity;

	@BindView(R.id.ll_user_job)
	public LinearLayout llUserJob;
	@BindView(R.id.tv_job)
	public TextView tvJob;

	@BindView(R.id.tv_detail_submit)
	public TextView tvDetailSubmit;

	/**
	 * Choices offered by the job picker; the picked index is looked up here, and that string is
	 * both shown and sent as the job.
	 */
	public static final String[] JOBS = {"学生", "公务员", "互联网从业人员", "教育相关", "自由职业"};
	/**
	 * Set only by the city picker's listener and not by bindUserDetail(), so province and city go
	 * into an update only after a city has been picked here.
	 */
	public String province;
	public String city;
	/**
	 * Each picker is rebuilt on every call of its show method; the static getters return the
	 * latest instance, or null before the first build.
	 */
	public OptionsPickerView jobPicker;
	public OptionsPickerView cityPicker;
	public TimePickerView birthdayPicker;
	/**
	 * Filled by loadProvinces(); cities is parallel to provinces, with index i holding the city
	 * list of province i, which the city picker relies on.
	 */
	public List<Provinces.Province> provinces = new ArrayList<>();
	public List<List<Provinces.Province.City>> cities = new ArrayList<>();

	public UserDataSource userDataSource;

	public static void start(Context context) {
		Intent starter = new Intent(context, UserDetailActivity.class);
		context.startActivity(starter);
	}

	public static void openSexPicker(UserDetailActivity activity) {
		activity.showSexPicker();
	}

	public static void applyUserDetail(UserDetailActivity activity, GetUserDetailResp response) {
		activity.bindUserDetail(response);
	}

	public static TimePickerView getBirthdayPicker(UserDetailActivity activity) {
		return activity.birthdayPicker;
	}

	public static void openJobPicker(UserDetailActivity activity) {
		activity.showJobPicker();
	}

	public static void submitDetail(UserDetailActivity activity) {
		activity.updateUserDetail();
	}

	public static void hideLoading(UserDetailActivity activity) {
		activity.hideLoading();
	}

	public static void hideLoadingOnError(UserDetailActivity activity) {
		activity.hideLoading();
	}

	public static void openBirthdayPicker(UserDetailActivity activity) {
		activity.showBirthdayPicker();
	}

	public static OptionsPickerView getCityPicker(UserDetailActivity activity) {
		return activity.cityPicker;
	}

	public static List<Provinces.Province> getProvinces(UserDetailActivity activity) {
		return activity.provinces;
	}

	public static List<List<Provinces.Province.City>> getCities(UserDetailActivity activity) {
		return activity.cities;
	}

	public static void openCityPicker(UserDetailActivity activity) {
		activity.showCityPicker();
	}

	public static AutoDisposeConverter obtainViewModel(UserDetailActivity activity) {
		return activity.getViewModel();
	}

	/**
	 * The returned string is always empty; the useful effect is that provinces and cities are
	 * filled.
	 */
	public static String readProvinces(UserDetailActivity activity) {
		return activity.loadProvinces();
	}

	public static OptionsPickerView getJobPicker(UserDetailActivity activity) {
		return activity.jobPicker;
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
		userDataSource.getUserDetail().subscribeOn(Schedulers.io())
				.doOnSubscribe(disposable -> showLoading())
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new UserDetailSubscriber(this));
	}

	@Override
	public void saveState(Bundle outState) {
		setTitleText(getString(R.string.title_user_detail));
		llUserSex.setOnClickListener(new UserDetailBackClickListener(this));
		llUserBirthday.setOnClickListener(new UserDetailDialogClickListener(this));
		llUserCity.setOnClickListener(new UserDetailLoadClickListener(this));
		llUserJob.setOnClickListener(new UserDetailPopupClickListener(this));
		tvDetailSubmit.setOnClickListener(new UserDetailEditClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_detail;
	}

	/**
	 * Choosing either option puts the string resource into tvSex before calling
	 * updateUserDetail(), which reads tvSex, so the new value is in the request. Cancel only
	 * dismisses. The dialog uses bottomFull, a 16 dp horizontal margin and the slide_from_bottom
	 * animation.
	 */
	public final void showSexPicker() {
		CallbackDialogFragment dialog = new CallbackDialogFragment();
		dialog.layoutRes = R.layout.dialog_pick_sex;
		dialog.callback = (holder, f) -> {
			View.OnClickListener onClickListener = v -> {
				tvSex.setText(getString(R.string.text_sex_woman));
				f.dismiss();
				updateUserDetail();
			};

			holder.setClickListener(R.id.tv_pick_woman, onClickListener);

			View.OnClickListener onClickListener2 = v -> {
				tvSex.setText(getString(R.string.male));
				f.dismiss();
				updateUserDetail();
			};

			holder.setClickListener(R.id.tv_pick_man, onClickListener2);

			View.OnClickListener onClickListener3 = v -> f.dismiss();

			holder.setClickListener(R.id.tv_pick_cal_cancel, onClickListener3);
		};
		dialog.horizontalMarginDp = 16;
		dialog.bottomFull = true;
		dialog.animStyle = R.style.slide_from_bottom;
		dialog.show(getSupportFragmentManager());
	}

	public final void showBirthdayPicker() {
		OnTimeSelectListener listener = (date, v) -> {
			// A null date leaves the text empty, and updateUserDetail() then leaves birthday out
			// of the request, since it skips empty text.
			String birthday = "";
			if (null == date) {
			} else {
				// yyyy.MM.dd gives a four-digit year and two-digit month and day joined by dots;
				// this exact text is what gets sent as the birthday.
				birthday = new SimpleDateFormat("yyyy.MM.dd").format(date);
			}
			tvBirthday.setText(birthday);
			updateUserDetail();
		};
		TimePickerBuilder builder = new TimePickerBuilder(this, listener);
		builder.setTitleText(getString(R.string.text_pick_birthday));
		builder.setCancelColor(getResources().getColor(R.color.text_main_black));
		builder.setSubmitColor(getResources().getColor(R.color.text_main_black));
		builder.isDialog(true);
		// The built picker is kept in birthdayPicker, where getBirthdayPicker() returns it, and
		// its window is then adjusted.
		birthdayPicker = builder.build();
		adjustPickerWindow(birthdayPicker);
	}

	public final void showCityPicker() {
		OnOptionsSelectListener options = (options1, option2, options3, v) -> {
			// options1 indexes provinces and option2 indexes that province's city list; e.g.
			// choosing 0 then 2 stores the first province's name and its third city. An empty list
			// yields the empty string instead.
			province = provinces.size() > 0 ? provinces.get(options1).getProvinceName() : "";
			city = cities.size() > 0 && cities.get(options1).size() > 0 ? cities.get(options1).get(option2).getCitysName() : "";
			// This local shadows the province field and holds the display text: the province, a
			// space, then the city.
			String province = this.province + " " + city;
			tvCity.setText(province);
			updateUserDetail();
		};
		OptionsPickerBuilder builder = new OptionsPickerBuilder(this, options);
		builder.setTitleText(getString(R.string.text_pick_city));
		builder.setCancelColor(getResources().getColor(R.color.text_main_black));
		builder.setSubmitColor(getResources().getColor(R.color.text_main_black));
		builder.isDialog(true);
		cityPicker = builder.build();
		// Two linked levels, with the second column showing the cities of the selected province;
		// null leaves no third level.
		cityPicker.setPicker(provinces, cities,null);
		adjustPickerWindow(cityPicker);
	}

	public final void showJobPicker() {
		OnOptionsSelectListener options = (options1, option2, options3, v) -> {
			// The guard only covers an empty array; otherwise options1 is used directly as the
			// index into JOBS.
			String job = JOBS.length > 0 ? JOBS[options1] : "";
			tvJob.setText(job);
			updateUserDetail();
		};
		OptionsPickerBuilder builder = new OptionsPickerBuilder(this, options);
		builder.setTitleText(getString(R.string.text_pick_job));
		builder.setCancelColor(getResources().getColor(R.color.text_main_black));
		builder.setSubmitColor(getResources().getColor(R.color.text_main_black));
		builder.isDialog(true);
		jobPicker = builder.build();
		// A single column built from JOBS, with no second or third level.
		jobPicker.setPicker(Arrays.asList(JOBS), null,null);
		adjustPickerWindow(jobPicker);
	}

	/**
	 * When the picker has a dialog, its container takes the full screen width, wraps its height,
	 * sits at the bottom and has no side margins. The dialog window then gets the
	 * slide_from_bottom animation, bottom gravity and a light 0.1 dim.
	 */
	public final void adjustPickerWindow(BasePickerView picker) {
		Dialog mDialog = picker.getDialog();
		if (mDialog != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			params.leftMargin = 0;
			params.rightMargin = 0;
			picker.getDialogContainerLayout().setLayoutParams(params);
		}

		Window dialogWindow = mDialog.getWindow();
		if (dialogWindow != null) {
			dialogWindow.setWindowAnimations(R.style.slide_from_bottom);
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setDimAmount(0.1f);
		}
	}

	/**
	 * Builds the request from the current screen and fields, setting only non-empty values, so a
	 * blank field is left out rather than sent empty. Sex, birthday and job come from the text
	 * views; province and city come from the fields set by the city picker. Every picker choice
	 * calls this, so each change is sent on its own, and the result goes to
	 * UserDetailEmptySubscriber on the main thread.
	 */
	public final void updateUserDetail() {
		UpdateUserDetailReq request = new UpdateUserDetailReq();
		if (!TextUtils.isEmpty(tvSex.getText())) {
			request.setSex(tvSex.getText().toString());
		}
		if (!TextUtils.isEmpty(tvBirthday.getText())) {
			request.setBirthday(tvBirthday.getText().toString());
		}
		if (!TextUtils.isEmpty(province)) {
			request.setProvince(province);
		}
		if (!TextUtils.isEmpty(city)) {
			request.setCity(city);
		}
		if (!TextUtils.isEmpty(tvJob.getText())) {
			request.setJob(tvJob.getText().toString());
		}
		userDataSource.updateUserDetail(request).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new UserDetailEmptySubscriber(this));
	}

	/**
	 * Glide loads the head image with default_head as its placeholder and crops it to a circle. A
	 * null text value becomes an empty string. The city line is province and city joined by a
	 * space, so when both are null it holds a single space.
	 */
	public final void bindUserDetail(GetUserDetailResp response) {
		Glide.with(this)
				.load(response.getHeadImgUrl())
				.placeholder(R.drawable.default_head)
				.apply(RequestOptions.bitmapTransform(new CircleCrop()))
				.into(ivHead);
		tvNickname.setText(response.getNickname() == null ? "" : response.getNickname());
		tvSex.setText(response.getSex() == null ? "" : response.getSex());
		tvBirthday.setText(response.getBirthday() == null ? "" : response.getBirthday());
		tvCity.setText(String.format("%s %s", response.getProvince() == null ? "" : response.getProvince(),
				response.getCity() == null ? "" : response.getCity()));
		tvJob.setText(response.getJob() != null ? response.getJob() : "");
	}

	/**
	 * Reads the province.json asset with Gson, replaces provinces with the parsed list and appends
	 * each province's city list to cities. On a first call the two lists stay index-aligned.
	 * try-with-resources closes both streams. An IOException only prints its trace and leaves both
	 * lists unchanged. The return value is always the empty string.
	 */
	public final String loadProvinces() {
		try (InputStream inputStream = getAssets().open("province.json");
			 InputStreamReader inputStreamReader = new InputStreamReader(inputStream)) {
			Provinces provincess = new Gson().fromJson(inputStreamReader, Provinces.class);
			provinces = provincess.getProvinces();
			for (Provinces.Province provinceList : provinces) {
				cities.add(provinceList.getCitys());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
