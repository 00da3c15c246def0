/*
 * Click handler for a video page's avatar that passes the clicked item and its position on to the
 * adapter's listener.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.VideoModel;

public class VideoAvatarClickListener extends OnSafeClickListener {

    public final VideoPlayerAdapter adapter;

    public VideoAvatarClickListener(VideoPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing without a listener. The position comes from the avatar's keyed tag, and avatar
     * clicks go to onAvatarClick.
     */
    @Override
    public void onSafeClick(View view) {
        if (VideoPlayerAdapter.getListener(adapter) != null) {
            // The R.id.tag_position tag must be an Integer index into adapter.items whose item is
            // a VideoModel. Otherwise the cast, the unboxing or get throws.
            VideoPlayerAdapter.getListener(adapter).onAvatarClick(view, (VideoModel) adapter.items.get((Integer) view.getTag(R.id.tag_position)), (Integer) view.getTag(R.id.tag_position));
        }
    }
}
