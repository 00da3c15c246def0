/*
 * Finds the ZSWebView in a given root view and assigns it to WebActivity.zsWebView. Calling unbind
 * a second time throws IllegalStateException.
 */
package com.syritra.zhishi.ui.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.widget.ZSWebView;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.zsWebView = Utils.findRequiredViewAsType(source, R.id.zswebview, "field 'zsWebView'", ZSWebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is set to null after target has been cleared, which is why WebActivity.onDestroy
    // checks for null.
    target.zsWebView = null;
  }
}
