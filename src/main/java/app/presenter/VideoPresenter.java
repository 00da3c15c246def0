/*
 * Drives the video screen's network actions. Most public methods build a request, subscribe to the
 * data-source call on the io scheduler, deliver results on the Android main thread and hand them
 * to a dedicated subscriber, which calls back into the view only if it is still attached. Every
 * chain except addTrans is bound to lifecycleProvider through AppUtils.autoDispose. detachView
 * clears the view, both data sources and the lifecycle owner, so data-source methods must not be
 * called after it. shareVideo also downloads and scales a thumbnail on the io thread before
 * switching to the main thread.
 */
package app.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import common.util.AppUtils;

import com.syritra.zhishi.App;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.entity.ShareVideoMessage;
import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.req.ChangeVideoLikeReq;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.model.source.VideoDataSource;

import app.config.AppConfig;
import app.common.DownloadManager;
import app.video.list.ui.VideoActionListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoPresenter extends BasePresenter<VideoActionListener> implements PresenterMarker
{


    /**
     * Both data sources are created per presenter from DataSourceFactory when the presenter is
     * constructed, and both are set to null by detachView.
     */
    public VideoDataSource videoDataSource = DataSourceFactory.createVideoDataSource();
    public UserDataSource userDataSource = DataSourceFactory.createUserDataSource();
    /**
     * Passed to AppUtils.autoDispose on every chain except the one in addTrans.
     */
    public LifecycleOwner lifecycleProvider;
    /**
     * Not cleared by detachView; GenerateVideoSubscriber and MoreVideoSubscriber read it to
     * preload cover images.
     */
    public Context context;

    public VideoPresenter(Context context, LifecycleOwner lifecycleProvider)
    {

        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
    }

    public void detachView()
    {
        // Clearing the view makes every pending subscriber skip its view callback, because each
        // one checks presenter.view before calling it.
        view = null;
        videoDataSource = null;
        userDataSource = null;
        lifecycleProvider = null;
    }



    /**
     * 关注
     */
    public void toggleFollow(VideoModel model,int position) {
        ChangeFollowReq req = new ChangeFollowReq();
        req.setBloggerId(model.getBloggerId());
        // Captured before the request so FollowSubscriber can flip it later. The requested state
        // is the inverse: 1 sends 0, and any other value sends 1.
        int followed = model.getBloggerFollowed();
        req.setState(followed == 1 ? 0 : 1);
        userDataSource.changeBloggerFollowState(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new FollowSubscriber(this,followed,model,position));
    }

    /**
     * 点赞
     */
    public void toggleVideoLike(IVideoModel model,int position) {
        ChangeVideoLikeReq req = new ChangeVideoLikeReq();
        req.setVideoId(model.getVideoId());
        // Liked and likeCount are snapshotted here, and VideoLikeSubscriber derives the new count
        // from this snapshot when the reply arrives.
        int liked = model.getVideoLiked();
        int likeCount = model.getVideoLikeCount();
        req.setState(liked == 1 ? 0 : 1);
        userDataSource.changeVideoLikeState(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new VideoLikeSubscriber(this,liked, model,likeCount,position));
    }

    /**
     * 加载推荐视频或标签视频
     */
    public void loadVideos(String tag, int start, int count) {
        // Only the exact string "recommend" selects the recommendation feed. Any other tag, null
        // included, is queried by tag, and start and count are passed through unchanged.
        if ("recommend".equals(tag)) {
            videoDataSource.getRecommendVideos(start, count)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AppUtils.autoDispose(lifecycleProvider))
                    .subscribe(new RecommendSubscriber(this));
        } else {
            videoDataSource.getVideosByTag(tag, start, count)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AppUtils.autoDispose(lifecycleProvider))
                    .subscribe(new TagVideosSubscriber(this));
        }
    }


    /**
     * 加载logo
     */
    public void loadLogo(VideoModel model) {
        // lazily create the shared download manager
        if (DownloadManager.instance == null) {
            DownloadManager.instance = new DownloadManager();
        }
        // Downloads the model's logo url into AppConfig.downloadDir, and a failure reaches the
        // view through ShareImageCallback.
        DownloadManager.instance.download(
                model.getLogoUrl(),
                AppConfig.downloadDir,
                new ShareImageCallback(this,model));
    }

    /**
     * 生成视频
     */
    public void generateVideo(String sentence) {
        // The sentence is sent unchanged. Results and errors, including the login redirect for
        // code -3, are handled by GenerateVideoSubscriber.
        videoDataSource.generateVideo(sentence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new GenerateVideoSubscriber(this));
    }


    /**
     * 更多视频推荐
     */
    public void loadMoreVideos(String videoId, int start, int count) {
        // Requests videos related to videoId, passing start and count unchanged.
        // MoreVideoSubscriber also preloads their covers.
        videoDataSource.getMoreVideo(videoId, start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new MoreVideoSubscriber(this));
    }

    /**
     * 生成视频分享信息
     */
    public void shareMessage(VideoModel model) {
        String videoId = model.getVideoId();
        // TextUtils.isEmpty covers both null and "". Either case shows a toast through
        // App.appContext and returns before any request is made.
        if (TextUtils.isEmpty(videoId)) {
            Context appContext = App.appContext;
            AppUtils.showToast(appContext, appContext.getString(R.string.video_info_missing));
            return;
        }
        // Of the whole response, ShareMessageSubscriber uses only the url, which it passes to the
        // view to copy as a link.
        videoDataSource.shareMessage(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new ShareMessageSubscriber(this,model));
    }

    /**
     * 累计计数
     */
    public void addTrans(IVideoModel video) {
        AddTransReq req = new AddTransReq();
        req.setVideoId(video.getVideoId());
        // Each call reports exactly one share, and the transCount in the reply then replaces the
        // model's share count.
        req.setCounts(1);
        // This chain does not go through autoDispose, so it is not tied to lifecycleProvider.
        // TransCountSubscriber still updates the model when the view is gone.
        videoDataSource.addTrans(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransCountSubscriber(this,video));
    }


    public void loadUserLikes(int start, int count) {
        // Start and count are passed unchanged, and UserLikesSubscriber replaces the view's list
        // with the result.
        userDataSource.getUserLikes(start, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new UserLikesSubscriber(this));

    }

    public void shareVideo(VideoModel model, int position) {
        String videoId = model.getVideoId();
        // Same guard as shareMessage: an empty or null id shows a toast and starts no request.
        if (TextUtils.isEmpty(videoId)) {
            Context appContext = App.appContext;
            AppUtils.showToast(appContext, appContext.getString(R.string.video_info_missing));
            return;
        }
        // Both subscribeOn and the first observeOn use io, so the blocking download and bitmap
        // work in the flatMap below stays off the main thread. Only the finished message is moved
        // to the main thread.
        videoDataSource.shareMessage(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(resp -> {
                    // default thumbnail, replaced by the downloaded image when available
                    Bitmap defaultLogo = BitmapFactory.decodeResource(
                            App.appContext.getResources(), R.mipmap.ic_launcher);
                    Bitmap[] thumbs=new Bitmap[1];
                    // The default thumbnail is the launcher icon scaled to 50x50. The full-size
                    // decode is recycled immediately because only the scaled copy is kept.
                    thumbs[0]= Bitmap.createScaledBitmap(defaultLogo, 50, 50, true);
                    defaultLogo.recycle();
                    try {
                        // Appends resize parameters asking for a 100x100 filled image, which is
                        // scaled down to 50x50 below.
                        String logoUrl = AppUtils.appendUrlParams(resp.getImg(), "x-oss-process=image/resize,m_fill,h_100,w_100");
                        // A malformed url throws MalformedURLException, which is an IOException,
                        // so it also leaves the default thumbnail in place.
                        URL url = new URL(logoUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        InputStream is = connection.getInputStream();
                        Bitmap icon = BitmapFactory.decodeStream(is);
                        is.close();
                        connection.disconnect();
                        if (icon != null) {
                            thumbs[0] = Bitmap.createScaledBitmap(icon, 50, 50, true);
                            // The full-size downloaded bitmap is recycled once its 50x50 copy
                            // exists, and the copy replaces the default.
                            icon.recycle();
                        }
                    } catch (IOException e) {
                        // On IOException, or an image that does not decode, the default thumbnail
                        // stays and the share message is still built.
                        e.printStackTrace();
                    }
                    // The message is built whether or not the download succeeded. Title, subtitle
                    // and video url are copied directly from the share response.
                    ShareVideoMessage message = new ShareVideoMessage();
                    message.title = resp.getTitle();
                    message.subTitle = resp.getSubTitle();
                    message.videoUrl = resp.getUrl();
                    message.thumb = thumbs[0];
                    // flatMap must return a publisher, so the single message is wrapped in a
                    // one-item Flowable.
                    return Flowable.just(message);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AppUtils.autoDispose(lifecycleProvider))
                .subscribe(new ShareVideoSubscriber(this,position));
    }
}
