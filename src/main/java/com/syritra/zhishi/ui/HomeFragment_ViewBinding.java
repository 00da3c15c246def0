/*
 * Assigns HomeFragment's ten view fields from the given root view, and sets them all to null on
 * unbind so the fragment stops holding the views. Each lookup checks that the view exists and has
 * the expected type, and the thrown error quotes the field name. Unbind works once per binding:
 * the fragment reference is cleared first, so a repeated call throws.
 */
package com.syritra.zhishi.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

public class HomeFragment_ViewBinding implements Unbinder {

    public HomeFragment fragment;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.fragment = target;

        // The quoted field name appears only in the error raised when the id is missing or the
        // view has another type.
        target.vpHomeContainer = Utils.findRequiredViewAsType(source, R.id.vp_home_container, "field 'vpHomeContainer'", ViewPager.class);
        target.ivVideoTabs = Utils.findRequiredViewAsType(source, R.id.iv_video_tabs, "field 'ivVideoTabs'", ImageView.class);
        target.tvVideoTabs = Utils.findRequiredViewAsType(source, R.id.tv_video_tabs, "field 'tvVideoTabs'", TextView.class);
        target.ivTribeTabs = Utils.findRequiredViewAsType(source, R.id.iv_tribe_tabs, "field 'ivTribeTabs'", ImageView.class);
        target.tvTribeTabs = Utils.findRequiredViewAsType(source, R.id.tv_tribe_tabs, "field 'tvTribeTabs'", TextView.class);
        target.ivUserTabs = Utils.findRequiredViewAsType(source, R.id.iv_user_tabs, "field 'ivUserTabs'", ImageView.class);
        target.tvUserTabs = Utils.findRequiredViewAsType(source, R.id.tv_user_tabs, "field 'tvUserTabs'", TextView.class);
        target.llTabVideo = Utils.findRequiredViewAsType(source, R.id.ll_tab_video, "field 'llTabVideo'", LinearLayout.class);
        target.llTabTribe = Utils.findRequiredViewAsType(source, R.id.ll_tab_tribe, "field 'llTabTribe'", LinearLayout.class);
        target.llTabUser = Utils.findRequiredViewAsType(source, R.id.ll_tab_user, "field 'llTabUser'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment fragment = this.fragment;
        // A cleared reference marks this binding as already unbound.
        if (null == fragment) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
        }

        // Every field set in the constructor is reset here, so a field added to one list also
        // needs adding to the other.
        fragment.vpHomeContainer = null;
        fragment.ivVideoTabs = null;
        fragment.tvVideoTabs = null;

        fragment.ivTribeTabs = null;
        fragment.tvTribeTabs = null;

        fragment.ivUserTabs = null;
        fragment.tvUserTabs = null;

        fragment.llTabVideo = null;
        fragment.llTabTribe = null;
        fragment.llTabUser = null;
    }
}
