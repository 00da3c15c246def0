/*
 * Passes a tap on a grid item to the adapter's listener, with the position stored as the item
 * view's tag. While the listener is null, the tap is ignored.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

/**
 * 条目点击事件
 */
public class VideoItemClickListener extends OnSafeClickListener {

    public final VideoListAdapter adapter;
    public final VideoListAdapter.VideoViewHolder holder;

    public VideoItemClickListener(VideoListAdapter adapter, VideoListAdapter.VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSafeClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, (Integer) holder.itemView.getTag());
        }
    }
}
