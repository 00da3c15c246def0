/*
 * Fills BindPhoneActivity's four view fields from the inflated view and clears them again on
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
 * Binds the four bind-phone views. Each lookup is required, so a missing id or wrong view type
 * fails here.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public BindPhoneActivity target;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        // The quoted field description appears only in the exception thrown when the id is missing
        // or the view has another type.
        target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bind_phone, "field 'etBindPhone'", EditText.class);
        target.etBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'etBindCode'", EditText.class);
        target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        target.tvBindSubmit = Utils.findRequiredViewAsType(source, R.id.tv_bind_submit, "field 'tvBindSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so using them after unbind throws a
        // NullPointerException.
        target.etBindPhone = null;
        target.etBindCode = null;
        target.tvSendCode = null;
        target.tvBindSubmit = null;
    }
}
