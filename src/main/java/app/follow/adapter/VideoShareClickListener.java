/*
 * Click handler for the share layout that passes the item at the tagged position on to the adapter
 * listener.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

import com.syritra.zhishi.model.resp.VideoModel;

/**
 * 分享
 */
public class VideoShareClickListener extends OnSafeClickListener {

    public final VideoPlayerAdapter adapter;

    public VideoShareClickListener(VideoPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing without a listener. This is attached to the share layout and reports
     * onShareClick with the plain tag's position.
     */
    @Override
    public void onSafeClick(View view) {
        if (VideoPlayerAdapter.getListener(adapter) != null) {
            // The plain tag must be an Integer index that is valid in adapter.items. If it is
            // null, the unboxing in get throws, and if it is out of range, get throws.
            VideoPlayerAdapter.getListener(adapter).onShareClick(view, (VideoModel) adapter.items.get((Integer) view.getTag()), (Integer) view.getTag());
        }
    }
}
