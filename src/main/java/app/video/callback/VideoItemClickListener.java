/*
 * Handles per-item actions on the video list screen. Follow and like pass through the bind check,
 * and share records the item's position as the play index before opening the share menu. An avatar
 * tap either closes the screen or opens that blogger's detail page.
 */
package app.video.callback;

import android.view.View;

import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import app.ui.listener.OnVideoActionListener;

/**
 * 视频项点击监听
 */
public class VideoItemClickListener implements OnVideoActionListener {
    public final VideoListActivity activity;

    public VideoItemClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Follow and like need a bound phone. A bind state of "0" opens binding instead of acting.
     */
    @Override
    public void onFollowClick(View v, VideoModel model, int position) {
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(activity);
        } else {
            VideoListActivity.followBlogger(activity, model, position);
        }
    }

    @Override
    public void onLikeClick(View v, VideoModel model, int position) {
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(activity);
        } else {
            VideoListActivity.toggleVideoLike(activity, (IVideoModel) model, position);
        }
    }

    @Override
    public void onShareClick(View v, VideoModel model, int position) {
        VideoListActivity.setPlayIndex(activity, position);
        VideoListActivity.showShareMenu(activity, model);
    }

    @Override
    public void onAvatarClick(View v, VideoModel model, int position) {
        // 已在该博主的列表中时直接返回，否则打开博主详情
        if (VideoListActivity.getPlayType(activity) == 0
                || (VideoListActivity.getPlayType(activity) == 1
                && VideoListActivity.getBloggerId(activity).equals(model.getBloggerId()))) {
            activity.finish();
        } else {
            BloggerDetailActivity.start(activity, model.getBloggerId(), model.getVideoId());
        }
    }
}
