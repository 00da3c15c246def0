/*
 * Forwards an avatar click to the adapter's item listener with the row position stored under the
 * R.id.id_position tag.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnItemClickListener;
import app.ui.listener.OnSafeClickListener;

import com.syritra.zhishi.R;

public class AvatarClickListener extends OnSafeClickListener {

  public final FollowListAdapter adapter;

  public AvatarClickListener(FollowListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onSafeClick(View view) {
    // Read at click time, so a listener set after rows were created still applies.
    OnItemClickListener listener = adapter.itemClickListener;
    if (listener != null) {
      listener.onItemClick(view, (Integer) view.getTag(R.id.id_position));
    }
  }
}
