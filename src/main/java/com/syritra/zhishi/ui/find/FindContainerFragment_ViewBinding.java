/*
 * Finds the four views by id in the inflated layout and stores them in the fragment's fields, then
 * clears those fields again on unbind. Butter Knife's findRequiredViewAsType throws if an id is
 * missing or the view has another type. One instance serves one bind/unbind cycle.
 */
package com.syritra.zhishi.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.syritra.zhishi.R;

public class FindContainerFragment_ViewBinding implements Unbinder {
    public FindContainerFragment target;

    public FindContainerFragment_ViewBinding(FindContainerFragment target, View source) {
        // Kept so unbind knows which fragment's fields to null.
        this.target = target;

        target.tabTribe = Utils.findRequiredViewAsType(source, R.id.tab_tribe, "field 'tabTribe'", SlidingTabLayout.class);
        target.vpTribe = Utils.findRequiredViewAsType(source, R.id.vp_tribe, "field 'vpTribe'", ViewPager.class);
        target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
        target.tvNetRetry = Utils.findRequiredViewAsType(source, R.id.tv_net_retry, "field 'tvNetRetry'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before the views, so a second unbind finds null and throws instead
        // of silently repeating.
        FindContainerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabTribe = null;
        target.vpTribe = null;
        target.llNetError = null;
        target.tvNetRetry = null;
    }
}
