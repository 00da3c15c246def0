/*
 * Click handler for the follow icon that passes the item and its position on to the adapter's
 * listener.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

import com.syritra.zhishi.model.resp.VideoModel;

public class VideoFollowClickListener extends OnSafeClickListener {

    public final VideoPlayerAdapter adapter;

    public VideoFollowClickListener(VideoPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing without a listener. This is attached to the follow icon and reports onFollowClick
     * with the plain tag's position.
     */
    @Override
    public void onSafeClick(View view) {
        if (VideoPlayerAdapter.getListener(adapter) != null) {
            // The position is the view's plain tag and not a keyed tag. A missing tag unboxes to a
            // NullPointerException inside items.get.
            VideoPlayerAdapter.getListener(adapter).onFollowClick(view, (VideoModel) adapter.items.get((Integer) view.getTag()), (Integer) view.getTag());
        }
    }
}
