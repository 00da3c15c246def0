/*
 * Connects UserTabFragment's view fields to the views in a given root view, and clears them again
 * in unbind. It keeps the target fragment until unbind, and that one call both releases the
 * fragment and marks the binding as used up.
 */
package com.syritra.zhishi.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;

public class UserTabFragment_ViewBinding implements Unbinder {
  public UserTabFragment target;

  /**
   * Utils.findRequiredViewAsType throws if a view id is missing or the view has another type, so a
   * layout without all nine ids fails here instead of later. The quoted field name is used only in
   * that error message.
   */
  public UserTabFragment_ViewBinding(UserTabFragment target, View source) {
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUserFollow = Utils.findRequiredViewAsType(source, R.id.ll_user_follow, "field 'llUserFollow'", LinearLayout.class);
    target.llUserLike = Utils.findRequiredViewAsType(source, R.id.ll_user_like, "field 'llUserLike'", LinearLayout.class);
    target.llUserFeedback = Utils.findRequiredViewAsType(source, R.id.ll_user_feedback, "field 'llUserFeedback'", LinearLayout.class);
    target.llUserSet = Utils.findRequiredViewAsType(source, R.id.ll_user_set, "field 'llUserSet'", LinearLayout.class);
    target.llUserProtocol = Utils.findRequiredViewAsType(source, R.id.ll_user_protocol, "field 'llUserProtocol'", LinearLayout.class);
    target.llUserPrivacy = Utils.findRequiredViewAsType(source, R.id.ll_user_privacy, "field 'llUserPrivacy'", LinearLayout.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'tvUserAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserTabFragment target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure partway through still leaves this binding
    // marked as unbound.
    this.target = null;

    // Setting the fields to null means the fragment no longer holds the views after its view is
    // gone.
    target.ivUserHead = null;
    target.tvUserName = null;
    target.llUserFollow = null;
    target.llUserLike = null;
    target.llUserFeedback = null;
    target.llUserSet = null;
    target.llUserProtocol = null;
    target.llUserPrivacy = null;
    target.tvUserAccount = null;
  }
}
