/*
 * Connects UserLikesActivity's grid, network error view, retry text and empty view to the views
 * with matching ids under a root view, and nulls them on unbind().
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;

public class UserLikesActivity_ViewBinding implements Unbinder {

    public UserLikesActivity target;

    public UserLikesActivity_ViewBinding(UserLikesActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has a different type.
        target.rvUserLikes = Utils.findRequiredViewAsType(source, R.id.rv_user_likes, "field 'rvUserLikes'", XRecyclerView.class);
        target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
        target.tvNetRetry = Utils.findRequiredViewAsType(source, R.id.tv_net_retry, "field 'tvNetRetry'", TextView.class);
        target.llEmptyLikes = Utils.findRequiredViewAsType(source, R.id.ll_empty_likes, "field 'llEmptyLikes'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserLikesActivity target = this.target;
        // A repeat unbind() throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvUserLikes = null;
        target.llNetError = null;
        target.tvNetRetry = null;
        target.llEmptyLikes = null;
    }
}
