/*
 * Runs a screen that plays a list of videos passed in through the starting intent and pages in
 * more from the presenter. The static start method packs the list, paging state and source into
 * extras. saveState reads them back and wires the player view's listeners, and restoreState
 * registers with WeChat and shows the list at the start index; restoreState relies on the
 * videoPlayView that saveState assigns. The presenter answers through the VideoActionListener
 * methods, which update the player view, the download dialog or the clipboard and post EventBus
 * events. The static helpers at the end let the separate listener and callback classes reach this
 * activity's presenter and fields.
 */
package com.syritra.zhishi.ui.video.activity;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.AppUtils;

import butterknife.BindView;

import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.entity.ShareVideoMessage;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.player.AlivcVideoPlayView;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.widget.CircleProgressBar;
import com.syritra.zhishi.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppConfig;
import app.dialog.BaseDialogFragment;
import app.dialog.CallbackDialogFragment;
import app.data.model.CodeState;
import app.data.model.NumberState;
import app.data.model.RangeState;
import app.data.model.ShareInfo;
import app.presenter.VideoPresenter;
import app.video.list.ui.VideoActionListener;
import app.video.callback.VideoActionCallback;
import app.video.callback.TimelineShareCallback;
import app.video.callback.VideoItemClickListener;
import app.video.callback.VideoListScrollListener;
import app.video.callback.SessionShareCallback;
import app.common.DownloadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends ZSBaseActivity implements VideoActionListener {
    /**
     * Next page to request. Only setVideos advances it, and only when a page comes back with
     * items.
     */
    public int pageNo = 1;
    public VideoPresenter presenter;
    public List<VideoModel> videoList = new ArrayList<>();
    /**
     * position is the start index in the list. from picks the source: 0 means the blogger's videos
     * by bloggerId, and any other value means the user's liked videos. playIndex is stored through
     * setPlayIndex, and likeCount is moved by each like change and posted on destroy.
     */
    public int position, from, playIndex, likeCount;
    /**
     * Set through setSelectedVideo and read once storage permission is granted, to start the
     * download dialog for it.
     */
    public VideoModel selectedVideo;
    @BindView(R.id.tv_app_title)
    public TextView tvAppTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    public String bloggerId, title;
    /**
     * Created and registered in restoreState and detached in onDestroy. shareVideo calls it, so
     * restoreState must have run first.
     */
    public IWXAPI wxApi;

    /**
     * These three stay null until showDownloadDialog first runs. Until then onDownloadProgress
     * skips updates, and showError and onDownloadComplete have no dialog to close.
     */
    public BaseDialogFragment progressDialog;
    public TextView progressText;
    public CircleProgressBar progressBar;
    /**
     * Built on the first denial and reused on later ones.
     */
    public AlertDialog permissionDialog;

    /**
     * The extra keys written here must match the ones saveState reads. The list is an ArrayList
     * because putParcelableArrayListExtra needs one.
     */
    public static void start(Context context, ArrayList<VideoModel> videos, String bloggerId,
                             int pageNo, int position, int from, int likeCount, String title) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putParcelableArrayListExtra("video_list", videos);
        intent.putExtra("blogger_id", bloggerId);
        intent.putExtra("pageNo", pageNo);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        intent.putExtra("like_count", likeCount);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public AlivcVideoPlayView videoPlayView;

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoPlayView = findViewById(R.id.video_play_view);
        // The presenter gets this activity as its view, both through the constructor and through
        // the view field.
        presenter = new VideoPresenter(this, this);
        presenter.view = this;

        if (getIntent() != null) {
            ArrayList<VideoModel> videos = getIntent().getParcelableArrayListExtra("video_list");
            // A null or empty list leaves videoList empty, and the player then starts with no
            // items.
            if (null != videos && !videos.isEmpty()) {
                videoList.addAll(videos);
            }
            // A missing extra yields 2, not the field's initial 1. setVideos then appends, and the
            // next load asks for page 2.
            pageNo = getIntent().getIntExtra("pageNo", 2);
            bloggerId = getIntent().getStringExtra("blogger_id");
            position = getIntent().getIntExtra("position", 0);
            from = getIntent().getIntExtra("from", 0);
            likeCount = getIntent().getIntExtra("like_count", 0);
            title = getIntent().getStringExtra("title");
        }
        if (!TextUtils.isEmpty(title)) {
            tvAppTitle.setText(title);
        }

        // Pull-to-refresh is off. Further pages come only through VideoListScrollListener.
        videoPlayView.setRefreshEnable(false);
        videoPlayView.setOnRefreshDataListener(new VideoListScrollListener(this));
        // The first lambda argument is the clicked video. A video already liked (flag 1) is
        // ignored, and a bind state of "0" sends the user to bind a phone instead of liking.
        videoPlayView.setOnVideoClickListener((id, position) -> {
            if (1 == id.getVideoLiked()) {
                return;
            }
            if ("0".equals(ConfigSource.getBindState())) {
                BindPhoneActivity.start(this);
                return;
            }
            this.presenter.toggleVideoLike(id, position);
        });
        videoPlayView.setOnVideoMenuClickListener(new VideoItemClickListener(this));
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        wxApi.registerApp(getString(R.string.wx_app_id));
        // Hands the player the passed list and the index to start at.
        videoPlayView.setVideoListAt(videoList, position);
    }

    @Override
    public void showError(int type, String errorMsg) {
        // Only type 0 shows the download-error toast. Every type closes the download dialog if one
        // was opened.
        if (type == 0) {
            AppUtils.showToast(this, getString(R.string.download_error));
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setVideos(List<VideoModel> videos) {
        // Page 1 replaces the list. Any later page is appended to it. An empty result
        // leaves pageNo unchanged, so the same page is asked for again. Example: page 2 arrives
        // with items, and pageNo becomes 3.
        if (pageNo == 1) {
            if (!videos.isEmpty()) {
                videoPlayView.setVideoList(videos);
                pageNo = pageNo + 1;
            }
        } else {
            if (!videos.isEmpty()) {
                pageNo = pageNo + 1;
                videoPlayView.addVideoList(videos);
            }
        }
    }

    @Override
    public void onVideoLikeChanged(IVideoModel video, int index) {
        // Replays the item at index, then posts a ShareInfo carrying the video id in title and the
        // new liked flag in width. likeCount goes up by one when the flag is 1 and down by one
        // otherwise, so 5 becomes 6 on a like and goes back to 5 on an unlike.
        videoPlayView.playVideoAt(index);
        ShareInfo info = new ShareInfo();
        info.title = video.getVideoId();
        info.width = video.getVideoLiked();
        EventBus.getDefault().post(info);
        likeCount = video.getVideoLiked() == 1 ? likeCount + 1 : likeCount - 1;
    }

    @Override
    public void onFollowChanged(IVideoModel video, int index) {
        videoPlayView.playVideoAt(index);
        // The follow state is posted only when the list came from a blogger (from 0), carried in
        // the start field of a RangeState.
        if (from == 0) {
            RangeState state = new RangeState();
            state.start = video.getBloggerFollowed();
            EventBus.getDefault().post(state);
        }
    }

    @Override
    public void onNetworkError() {
        // Clears the player's loading state before the error toast.
        videoPlayView.setLoading(false);
        AppUtils.showErrorToast(this, getString(R.string.network_error));
    }

    @Override
    public void onDownloadProgress(int curIndex) {
        if (progressBar != null && progressText != null) {
            progressBar.setProgress(curIndex);
            // curIndex is shown as a percentage, so 42 is displayed as "42%".
            progressText.setText(curIndex + "%");
        }
    }

    @Override
    public void onDownloadComplete(IVideoModel video) {
        // The path joins AppConfig.downloadDir with the name DownloadManager derives from the
        // video's logo URL. Scanning it registers the file with the media store, and the scan
        // callback does nothing.
        String path = AppConfig.downloadDir + File.separator + DownloadManager.getFileName(video.getLogoUrl());
        MediaScannerConnection.scanFile(VideoListActivity.this,
                new String[]{path},
                new String[]{"video/*"},
                (scannedPath, uri) -> {
                });
        // The success toast and the dismiss only happen when a download dialog was opened.
        if (progressDialog != null) {
            AppUtils.showToast(this, getString(R.string.download_success));
            progressDialog.dismiss();
        }
    }

    @Override
    public void copyShareLink(VideoModel video, String copyUrl) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A null or empty URL becomes "", so the copied text never contains "null".
        if (TextUtils.isEmpty(copyUrl)) {
            copyUrl = "";
        }
        // The clip text is the tag, the title, a space, the URL and a prompt to open it. addTrans
        // then reports the share for this video.
        cmb.setPrimaryClip(ClipData.newPlainText("Label", "#知识来了#"
                + video.getTitle() + " " + copyUrl + " 打开直接观看小视频"));
        AppUtils.showToast(this, getString(R.string.copy_done));
        presenter.addTrans(video);
    }

    @Override
    public void shareVideo(ShareVideoMessage video, int scene) {
        // Builds a WeChat video message from the prepared share data. The thumbnail is compressed
        // through AppUtils, and scene selects chat or timeline.
        WXVideoObject object = new WXVideoObject();
        object.videoUrl = video.videoUrl;
        WXMediaMessage msg = new WXMediaMessage(object);
        msg.title = video.title;
        msg.description = video.subTitle;
        msg.thumbData = AppUtils.compressThumb(video.thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video";
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
    }

    @Override
    public void onShareCountChanged(IVideoModel videoLiked) {
        // Resumes at the index last stored through setPlayIndex, not at a video taken from the
        // argument.
        videoPlayView.playVideoAt(playIndex);
    }

    @Override
    public void addVideos(List<VideoModel> data) {

    }

    @Override
    public void onLoadFailed(int errorType) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses and resumes with the activity, so a video does not keep playing in the
        // background.
        videoPlayView.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayView.resumePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The final likeCount is posted as a CodeState, followed by an empty NumberState.
        CodeState state = new CodeState();
        state.code = likeCount;
        EventBus.getDefault().post(state);
        EventBus.getDefault().post(new NumberState());
        // Each release is guarded, so a partly set up activity is torn down without touching null
        // objects.
        if (videoPlayView != null) {
            videoPlayView.release();
        }
        if (wxApi != null) {
            wxApi.detach();
        }
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // storage permission request
        if (requestCode == 1002) {
            // Every result must be granted. An empty grantResults array, a cancelled request,
            // leaves isPermission false.
            boolean isPermission = grantResults.length > 0;
            // The first denied entry ends the loop with isPermission false.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isPermission = false;
                    break;
                }
            }
            if (!isPermission) {
                // The dialog explains why storage access is needed. Its positive button opens this
                // app's details page in system settings.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.app_name)
                        + "需要访问 \"外部存储器读写权限\",否则会影响"
                        + "视频下载的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
                builder.setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // Settings is started only if some activity resolves the intent.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                });
                builder.setCancelable(false);
                builder.setNegativeButton("暂不设置", (dialog, which) -> {
                });
                // Only one dialog is ever created, and it is not shown a second time while already
                // showing, so repeated denials do not stack dialogs.
                if (permissionDialog == null) {
                    permissionDialog = builder.create();
                }
                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            } else {
                // When access is granted, the stored selectedVideo is downloaded. If none was set,
                // the download-error toast is shown instead.
                if (selectedVideo != null) {
                    showDownloadDialog(selectedVideo);
                } else {
                    AppUtils.showToast(this, getString(R.string.download_error));
                }
            }
        }
    }

    public final void showDownloadDialog(VideoModel video) {
        // With no network, only a toast appears and no dialog or presenter call follows.
        if (!AppUtils.isNetworkAvailable()) {
            AppUtils.showToast(this, getString(R.string.network_error));
            return;
        }
        CallbackDialogFragment shareDialog = new CallbackDialogFragment();
        // This runs when the dialog view exists. It captures the progress views used by
        // onDownloadProgress. Closing cancels the download before dismissing.
        shareDialog.callback = (holder, fragment) -> {
            progressBar = (CircleProgressBar) holder.findView(R.id.progress_download);
            progressText = (TextView) holder.findView(R.id.tv_progress);
            holder.setClickListener(R.id.iv_close_dlg, v -> {
                DownloadManager.cancel();
                fragment.dismiss();
            });
        };
        // The dialog cannot be cancelled by touch or back and does not dim the screen. Only its
        // close icon ends it.
        shareDialog.cancelable = false;
        shareDialog.dimAmount = 0f;
        shareDialog.layoutRes = R.layout.video_share_dialog;
        shareDialog.show(getSupportFragmentManager());

        // Kept so showError and onDownloadComplete can close this dialog later.
        progressDialog = shareDialog;
        // The presenter call comes after progressDialog is stored, so a result that arrives later
        // through showError or onDownloadComplete finds the dialog to close.
        presenter.loadLogo(video);
    }

    public final void shareVideo(VideoModel video) {
        // The callback is set before the request starts. shareVideo and shareToTimeline differ only
        // in this callback and the WeChat scene.
        AppUtils.shareCallback = new SessionShareCallback(this, video);
        presenter.shareVideo(video, SendMessageToWX.Req.WXSceneSession);
    }

    public final void shareToTimeline(VideoModel video) {
        // Same flow as shareVideo, but with the timeline callback and the timeline scene.
        AppUtils.shareCallback = new TimelineShareCallback(this, video);
        presenter.shareVideo(video, SendMessageToWX.Req.WXSceneTimeline);
    }

    // Entry points used by the listener and callback classes of this screen.

    public static void loadVideoPage(VideoListActivity activity) {
        // Both sources request 12 items at the current pageNo. The reply reaches setVideos, which
        // advances pageNo only on a non-empty page.
        if (activity.from == 0) {
            activity.presenter.loadMoreVideos(activity.bloggerId, activity.pageNo, 12);
        } else {
            activity.presenter.loadUserLikes(activity.pageNo, 12);
        }
    }

    public static void copyMessage(VideoListActivity activity, VideoModel video) {
        // The presenter prepares the share text for the video. copyShareLink is the view method
        // that puts a link on the clipboard.
        activity.presenter.shareMessage(video);
    }

    public static void showShareMenu(VideoListActivity activity, VideoModel video) {
        // Opens the shared share menu with a VideoActionCallback bound to this activity and video.
        AppUtils.showShareMenu(activity.getSupportFragmentManager(), new VideoActionCallback(activity, video));
    }

    public static void onActionSuccess(VideoListActivity activity, IVideoModel video) {
        activity.presenter.addTrans(video);
    }

    public static void followBlogger(VideoListActivity activity, VideoModel video, int position) {
        activity.presenter.toggleFollow(video, position);
    }

    public static void toggleVideoLike(VideoListActivity activity, IVideoModel video, int position) {
        activity.presenter.toggleVideoLike(video, position);
    }

    /**
     * The index is stored for onShareCountChanged and returned, so callers can use the call inside
     * an expression.
     */
    public static int setPlayIndex(VideoListActivity activity, int index) {
        activity.playIndex = index;
        return index;
    }

    public static void showDownloadDialog(VideoListActivity activity, VideoModel video) {
        activity.showDownloadDialog(video);
    }

    public static int getPlayType(VideoListActivity activity) {
        return activity.from;
    }

    public static String getBloggerId(VideoListActivity activity) {
        return activity.bloggerId;
    }

    public static void shareVideo(VideoListActivity activity, VideoModel video) {
        activity.shareVideo(video);
    }

    public static void shareToTimeline(VideoListActivity activity, VideoModel video) {
        activity.shareToTimeline(video);
    }

    /**
     * Stores the video for the storage-permission result and returns it unchanged.
     */
    public static VideoModel setSelectedVideo(VideoListActivity activity, VideoModel video) {
        activity.selectedVideo = video;
        return video;
    }
}
