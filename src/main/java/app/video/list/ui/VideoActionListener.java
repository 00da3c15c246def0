package app.video.list.ui;

import com.syritra.zhishi.model.entity.ShareVideoMessage;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;

import java.util.List;

/**
 * Operations on the video list. The At variants take an explicit position, and the others act on
 * the model alone.
 */
public interface VideoActionListener {
    void scrollToPosition(int position);

    void refreshVideos();

    void showVideoMessage(VideoModel model, String message);

    void showError(int reqCode, String errMsg);

    void setVideos(List<VideoModel> videos);

    void addVideos(List<VideoModel> videos);

    void playVideo(IVideoModel model);

    void playVideoAt(IVideoModel model, int position);

    void shareVideo(ShareVideoMessage message, int position);

    void likeVideo(IVideoModel model);

    void likeVideoAt(IVideoModel model, int position);

    void removeVideoAt(int start);
}
