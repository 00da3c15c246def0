/*
 * Callbacks a video item raises for its follow, like, share and avatar controls. Each passes the
 * clicked view, the item's VideoModel and its list position.
 */
package app.ui.listener;

import android.view.View;

import com.syritra.zhishi.model.resp.VideoModel;

/**
 * 播放器事件
 */
public interface OnVideoActionListener
{

    void onFollowClick(View view, VideoModel videoModel, int position);

    void onLikeClick(View view, VideoModel videoModel, int position);

    void onShareClick(View view, VideoModel videoModel, int position);

    void onAvatarClick(View view, VideoModel videoModel, int position);

}
