package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

import com.syritra.zhishi.model.resp.VideoModel;

public class VideoLikeClickListener extends OnSafeClickListener {

    public final VideoPlayerAdapter adapter;

    public VideoLikeClickListener(VideoPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing without a listener. This is attached to the follow icon and reports onPlayClick
     * with the plain tag's position.
     */
    @Override
    public void onSafeClick(View view) {
        if (VideoPlayerAdapter.getListener(adapter) != null) {
            VideoPlayerAdapter.getListener(adapter).onPlayClick(view, (VideoModel) adapter.items.get((Integer) view.getTag()), (Integer) view.getTag());
        }
    }
}
