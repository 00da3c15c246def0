/*
 * Fills FeedbackActivity's three view fields from the inflated view and clears them again on
 * unbind.
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

/**
 * Binds the three feedback views. Each lookup is required, so a missing id or wrong view type
 * fails here.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // The quoted field description appears only in the exception thrown when the lookup fails.
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the views are no longer reachable through the activity's fields.
        target.etFeedback = null;
        target.etPhone = null;
        target.tvFeedbackSubmit = null;
    }
}
