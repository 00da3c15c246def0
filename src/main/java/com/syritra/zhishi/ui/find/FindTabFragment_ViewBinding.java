/*
 * Looks up the five views of the video tab by id and assigns them to the fragment's fields, then
 * sets them back to null on unbind. Butter Knife's findRequiredViewAsType throws when an id is
 * absent or the view is of another type. Each binding object can be unbound once.
 */
package com.syritra.zhishi.ui.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;

public class FindTabFragment_ViewBinding implements Unbinder {
    public FindTabFragment target;

    public FindTabFragment_ViewBinding(FindTabFragment target, View source) {
        // Held only so unbind can clear the same fragment's fields.
        this.target = target;

        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", XRecyclerView.class);
        target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
        target.tvNetRetry = Utils.findRequiredViewAsType(source, R.id.tv_net_retry, "field 'tvNetRetry'", TextView.class);
        target.llEmptyLikes = Utils.findRequiredViewAsType(source, R.id.ll_empty_likes, "field 'llEmptyLikes'", LinearLayout.class);
        target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading and clearing the field first makes a repeated unbind throw rather than run
        // twice.
        FindTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvVideo = null;
        target.llNetError = null;
        target.tvNetRetry = null;
        target.llEmptyLikes = null;
        target.tvEmptyHint = null;
    }
}
