/*
 * Looks up VideoListActivity's title text and back icon in the given root view, assigns them to
 * its fields, and clears them again on unbind.
 */
package com.syritra.zhishi.ui.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

public class VideoListActivity_ViewBinding implements Unbinder {
    public VideoListActivity activity;

    public VideoListActivity_ViewBinding(VideoListActivity activity, View source) {
        this.activity = activity;
        activity.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
        activity.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The activity reference is cleared before the fields, so a second unbind throws instead
        // of clearing twice.
        VideoListActivity temp = activity;
        if (temp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;

        temp.tvAppTitle = null;
        temp.ivBack = null;
    }
}
