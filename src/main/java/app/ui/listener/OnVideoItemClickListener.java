/*
 * Callback for selecting a video item, given its model and list position.
 */
package app.ui.listener;

import com.syritra.zhishi.model.resp.IVideoModel;

public interface OnVideoItemClickListener
{
    void onVideoItemClick(IVideoModel model, int position);

}
