/*
 * Fills LoginActivity's four view fields from the inflated view and clears them again on unbind.
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

/**
 * Binds the four login views. Each lookup is required, so a missing id or wrong view type fails
 * here.
 */
public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // The quoted field description appears only in the exception thrown when the id is missing
        // or the view is not a CheckBox.
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_login_agree, "field 'checkBox'", CheckBox.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvLoginProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'tvLoginProtocol'", TextView.class);
        target.tvLoginPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_login_privacy, "field 'tvLoginPrivacy'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the checkbox and texts are no longer reachable through the activity's fields.
        target.checkBox = null;
        target.tvLogin = null;
        target.tvLoginProtocol = null;
        target.tvLoginPrivacy = null;
    }
}
