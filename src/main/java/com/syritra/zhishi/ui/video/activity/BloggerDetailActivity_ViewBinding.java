/*
 * Assigns BloggerDetailActivity's two annotated view fields from a source view, and
 * findRequiredViewAsType throws when an id is missing or has the wrong type; unbind nulls those
 * fields again.
 */
package com.syritra.zhishi.ui.video.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;

public class BloggerDetailActivity_ViewBinding implements Unbinder {
  public BloggerDetailActivity target;

  public BloggerDetailActivity_ViewBinding(BloggerDetailActivity target, View source) {
    this.target = target;

    target.rvBloggerDetail = Utils.findRequiredViewAsType(source, R.id.rv_blogger_detail, "field 'rvBloggerDetail'", XRecyclerView.class);
    target.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.ivDetailBack, "field 'ivDetailBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    BloggerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    this.target = null;

    target.rvBloggerDetail = null;
    target.ivDetailBack = null;
  }
}
