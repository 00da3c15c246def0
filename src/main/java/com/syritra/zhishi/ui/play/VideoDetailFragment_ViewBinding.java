/*
 * Connects the two views that the fragment marks with BindView. The constructor looks up the
 * recycler and the back button in the inflated layout and assigns them to the fragment, and unbind
 * clears them again.
 */
package com.syritra.zhishi.ui.play;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;

public class VideoDetailFragment_ViewBinding implements Unbinder {
    public VideoDetailFragment fragment;

    public VideoDetailFragment_ViewBinding(VideoDetailFragment fragment, View source) {
        this.fragment = fragment;
        fragment.rvBloggerDetail = Utils.findRequiredViewAsType(source, R.id.rv_blogger_detail, "field 'rvBloggerDetail'", XRecyclerView.class);
        fragment.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoDetailFragment fragment = this.fragment;
        // A second unbind fails, because the first one already cleared the fragment reference.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.rvBloggerDetail = null;
        fragment.ivDetailBack = null;
    }
}
