package app.video.list.ui;

import com.syritra.zhishi.model.entity.ShareVideoMessage;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;

import java.util.List;

/**
 * What the presenter reports to a video list screen: load results and errors, download progress,
 * like, follow and share-count changes, and the share link to copy.
 */
public interface VideoActionListener {
    void onDownloadProgress(int progress);

    void onNetworkError();

    void copyShareLink(VideoModel model, String url);

    void showError(int reqCode, String errMsg);

    void setVideos(List<VideoModel> videos);

    void addVideos(List<VideoModel> videos);

    void onDownloadComplete(IVideoModel model);

    void onVideoLikeChanged(IVideoModel model, int position);

    void shareVideo(ShareVideoMessage message, int scene);

    void onShareCountChanged(IVideoModel model);

    void onFollowChanged(IVideoModel model, int position);

    void onLoadFailed(int errorType);
}
