/*
 * Fills GuideActivity's pager and dot-row fields from views found under the given root, and clears
 * them again on unbind. Each lookup throws, naming the field, if the view is absent or has the
 * wrong type.
 */
package com.syritra.zhishi.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

/**
 * <p>
 * 引导页绑定
 * </p>
 */
public class GuideActivity_ViewBinding implements Unbinder {

    public GuideActivity activity;

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.activity = target;
        target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuideActivity activity = this.activity;
        // The activity reference is dropped on the first unbind, so a second call throws instead
        // of passing silently.
        if (null == activity) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
        }

        activity.vpGuide = null;
        activity.llIndicator = null;
    }
}
