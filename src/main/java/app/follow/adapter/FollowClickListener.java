/*
 * Forwards a follow button click to the adapter's item listener, taking the row position from the
 * view's plain tag; does nothing when no listener is set.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnItemClickListener;
import app.ui.listener.OnSafeClickListener;

public class FollowClickListener extends OnSafeClickListener {

  public final FollowListAdapter adapter;

  public FollowClickListener(FollowListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onSafeClick(View view) {
    OnItemClickListener listener = adapter.itemClickListener;
    if (listener != null) {
      listener.onItemClick(view, (Integer) view.getTag());
    }
  }
}
