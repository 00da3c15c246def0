/*
 * Sends the user's feedback text and a contact number to the server. The static setters and
 * getters give outside code access to the feedback and contact fields, and sendFeedback sends
 * whatever those fields hold when it runs, so they must be set before triggerSubmit. restoreState
 * creates the data source, and saveState sets the title and the submit listener.
 */
package com.syritra.zhishi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.req.SendFeedbackReq;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;

import app.ui.user.handler.FeedbackSubmitClickListener;
import app.ui.user.handler.FeedbackSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Feedback text and a contact number; FeedbackSubmitClickListener checks both before they are
 * sent.
 */
public class FeedbackActivity extends ZSBaseActivity {

	@BindView(R.id.et_feedback)
	public EditText etFeedback;
	@BindView(R.id.et_phone)
	public EditText etPhone;
	@BindView(R.id.tv_feedback_submit)
	public TextView tvFeedbackSubmit;

	/**
	 * The texts read from the fields at the last submit click.
	 */
	public String feedback;
	/**
	 * Both fields stay null until they are set, and sendFeedback puts them into the request as
	 * they are.
	 */
	public String contact;

	public UserDataSource userDataSource;

	public static void start(Context context) {
		Intent starter = new Intent(context, FeedbackActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Returns the value it stores, so a caller can store it and use it in one expression.
	 */
	public static String setFeedback(FeedbackActivity activity, String feedback) {
		activity.feedback = feedback;
		return feedback;
	}

	public static String setContact(FeedbackActivity activity, String contact) {
		activity.contact = contact;
		return contact;
	}

	public static String getFeedback(FeedbackActivity activity) {
		return activity.feedback;
	}

	public static String getContact(FeedbackActivity activity) {
		return activity.contact;
	}

	public static void triggerSubmit(FeedbackActivity activity) {
		activity.sendFeedback();
	}

	@Override
	public void restoreState(Bundle savedInstanceState) {
		userDataSource = DataSourceFactory.createUserDataSource();
	}

	@Override
	public void saveState(Bundle outState) {
		setTitleText(getString(R.string.title_feedback));
		tvFeedbackSubmit.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_feedback;
	}

	/**
	 * Builds the request from the stored fields, not from the EditTexts, so text typed after the
	 * fields were last set is not sent.
	 */
	public final void sendFeedback() {
		SendFeedbackReq request = new SendFeedbackReq();
		request.setFeedback(feedback);
		request.setContract(contact);
		// There is no doOnSubscribe, so unlike the other screens no loading indicator is shown
		// while this request runs.
		userDataSource.sendFeedback(request).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.as(this.getViewModel())
				.subscribe(new FeedbackSubscriber(this));
	}
}
