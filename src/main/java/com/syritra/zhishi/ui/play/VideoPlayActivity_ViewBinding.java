/*
 * Binds the activity's pager from the inflated layout in the constructor and clears it in unbind.
 * Calling unbind a second time throws, because the activity reference is already null.
 */
package com.syritra.zhishi.ui.play;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.widget.TabViewPager;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    public VideoPlayActivity activity;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity activity, View source) {
        this.activity = activity;
        // Fails when the layout has no view with this id or the view is not a TabViewPager.
        activity.tabViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'tabViewPager'", TabViewPager.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.tabViewPager = null;
    }
}
