/*
 * Validates and submits the feedback form on click. The text of both fields is first copied into
 * the activity, then checked in order: feedback content, then whether a contact is given, then the
 * contact's format. The first failure shows its toast and stops, and only a full pass calls
 * triggerSubmit.
 */
package app.ui.user.handler;

import android.text.TextUtils;
import android.view.View;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.user.FeedbackActivity;

import app.ui.listener.OnSafeClickListener;

import common.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackSubmitClickListener extends OnSafeClickListener {

    public final FeedbackActivity activity;

    public FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        FeedbackActivity.setFeedback(activity, activity.etFeedback.getText().toString());
        FeedbackActivity.setContact(activity, activity.etPhone.getText().toString());
        // Feedback is trimmed for this check but the contact is not, so a contact of only spaces
        // passes here and is rejected by the pattern below.
        if (TextUtils.isEmpty(FeedbackActivity.getFeedback(activity).trim())) {
            AppUtils.showToast(activity, activity.getString(R.string.feedback_content));
        } else if (TextUtils.isEmpty(FeedbackActivity.getContact(activity))) {
            AppUtils.showToast(activity, activity.getString(R.string.feedback_phone));
        } else {
            String phone = FeedbackActivity.getContact(activity);
            // Accepts exactly 11 digits: a listed prefix followed by 8 more. For example,
            // 13812345678 matches as 138 then 12345678, and 16612345678 as 166 then 8 digits;
            // 1381234567 has only 7 digits after the prefix and fails.
            final String regEx = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                AppUtils.showToast(activity, activity.getString(R.string.login_phone_format_error));
            } else {
                FeedbackActivity.triggerSubmit(activity);
            }
        }
    }

}
