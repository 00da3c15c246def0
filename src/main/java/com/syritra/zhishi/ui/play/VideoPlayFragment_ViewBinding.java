/*
 * Binds the title text and back button of VideoPlayFragment from the source view into its fields,
 * and clears them again on unbind.
 */
package com.syritra.zhishi.ui.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {

    public VideoPlayFragment target;

    public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.im_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoPlayFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
    }
}
