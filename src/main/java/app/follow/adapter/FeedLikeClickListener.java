/*
 * Forwards a tap on a feed item's like area to the adapter's listener, passing the position held
 * as the like layout's plain tag. A null listener makes the tap do nothing.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

/**
 * 视频点赞
 */
public class FeedLikeClickListener extends OnSafeClickListener {

    public final FeedAdapter adapter;
    public final FeedAdapter.FeedViewHolder holder;

    public FeedLikeClickListener(FeedAdapter adapter, FeedAdapter.FeedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, (Integer) FeedAdapter.FeedViewHolder.getLikeLayout(holder).getTag());
        }
    }
}
