/*
 * Connects SettingActivity's switch, version text and logout row fields to the views with matching
 * ids under a root view, and clears them again on unbind().
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

public class SettingActivity_ViewBinding implements Unbinder {

    public SettingActivity target;

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so the layout
        // must contain all three; the string names the field in that error.
        target.swAutoPlay = Utils.findRequiredViewAsType(source, R.id.sw_auto_play, "field 'swAutoPlay'", Switch.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
        target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind() throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swAutoPlay = null;
        target.tvAppVersion = null;
        target.llLogout = null;
    }
}
