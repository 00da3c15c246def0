/*
 * Looks up MainActivity's single pager view under the given root and requires it to be a
 * TabViewPager. On unbind it clears that field and its own activity reference; a second unbind
 * throws.
 */
package com.syritra.zhishi.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.widget.TabViewPager;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity activity;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.activity = target;

        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", TabViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity activity = this.activity;
        if (null == activity) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
        }

        activity.vpContainer = null;
    }
}
