/*
 * Single callback receiving the liked video's model and its list position.
 */
package app.ui.listener;

import com.syritra.zhishi.model.resp.IVideoModel;

/**
 * 点赞click
 */
public interface OnVideoLikeListener
{

    void onVideoLike(IVideoModel model, int position);

}
