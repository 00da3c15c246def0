/*
 * Fills FollowListActivity's four view fields from the inflated view and clears them again on
 * unbind.
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;

/**
 * Binds the four follow-list views. Each lookup is required, so a missing id or wrong view type
 * fails here.
 */
public class FollowListActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public FollowListActivity target;

    public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
        this.target = target;

        // The quoted field description appears only in the exception thrown when the id is missing
        // or the view is not an XRecyclerView.
        target.rvUserFollows = Utils.findRequiredViewAsType(source, R.id.rv_user_follows, "field 'rvUserFollows'", XRecyclerView.class);
        target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
        target.tvNetRetry = Utils.findRequiredViewAsType(source, R.id.tv_net_retry, "field 'tvNetRetry'", TextView.class);
        target.llEmptyFollows = Utils.findRequiredViewAsType(source, R.id.ll_empty_follows, "field 'llEmptyFollows'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FollowListActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; using them after unbind
        // throws a NullPointerException.
        target.rvUserFollows = null;
        target.llNetError = null;
        target.tvNetRetry = null;
        target.llEmptyFollows = null;
    }
}
