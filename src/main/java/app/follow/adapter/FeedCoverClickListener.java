/*
 * Forwards a tap on a feed cover to the adapter's listener, passing the position stored under the
 * cover's tag_position key. Nothing happens while the listener is null.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;
import com.syritra.zhishi.R;

/**
 * 视频封面点击
 */
public class FeedCoverClickListener extends OnSafeClickListener {

    public final FeedAdapter adapter;
    public final FeedAdapter.FeedViewHolder holder;

    public FeedCoverClickListener(FeedAdapter adapter, FeedAdapter.FeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, (Integer) FeedAdapter.FeedViewHolder.getCover(holder).getTag(R.id.tag_position));
        }
    }
}
