/*
 * Finds the video grid and the back image in a given root view and assigns them to the fragment.
 * The header views are found later by initView. unbind clears the target first and then both
 * fields, and calling it a second time throws IllegalStateException.
 */
package com.syritra.zhishi.ui.video;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;

public class BloggerDetailFragment_ViewBinding implements Unbinder {
  public BloggerDetailFragment target;

  public BloggerDetailFragment_ViewBinding(BloggerDetailFragment target, View source) {
    this.target = target;

    // Both ids must be present in the layout with matching types, or findRequiredViewAsType throws
    // during binding.
    target.rvBloggerDetail = Utils.findRequiredViewAsType(source, R.id.rv_blogger_detail, "field 'rvBloggerDetail'", XRecyclerView.class);
    target.ivDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_blogger_detail_back, "field 'ivDetailBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    BloggerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBloggerDetail = null;
    target.ivDetailBack = null;
  }
}
