/*
 * Plays a scrollable list of videos and handles the like, follow, share and download actions on
 * them. The chained setters configure it before it is shown. initView wires the player listeners
 * and assigns playView, which initData then needs to pass the starting list and position to the
 * player. Further pages are requested by loadNextPage and arrive in setVideos. Presenter results
 * come back through the VideoActionListener callbacks, which replay the affected item and post
 * EventBus events. Follow changes are applied to every listed video by the same blogger, and
 * downloads show a progress dialog that the download callbacks update and close.
 */
package com.syritra.zhishi.ui.play;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.AppUtils;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.entity.ShareVideoMessage;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.player.AlivcVideoPlayView;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.widget.CircleProgressBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.base.BaseFragment;
import app.config.AppConfig;
import app.dialog.BaseDialogFragment;
import app.dialog.CallbackDialogFragment;
import app.data.model.CacheState;
import app.data.model.PageState;
import app.data.model.RangeState;
import app.data.model.ShareInfo;
import app.data.model.ShareMessage;
import app.presenter.VideoPresenter;
import app.listener.play.VideoBooleanSubscriber;
import app.listener.play.TimelineShareCallback;
import app.listener.play.VideoItemClickListener;
import app.listener.play.VideoListListener;
import app.listener.play.VideoPermissionCallback;
import app.listener.play.SessionShareCallback;
import app.video.list.ui.VideoActionListener;
import app.common.DownloadManager;

import com.uber.autodispose.FlowableSubscribeProxy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayFragment extends BaseFragment implements VideoActionListener {

    @BindView(R.id.im_back)
    public ImageView ivBack;

    @BindView(R.id.im_title)
    public TextView tvTitle;
    /**
     * Looked up by id in initView rather than bound, so it is null until initView runs; the
     * lifecycle methods check for that.
     */
    public AlivcVideoPlayView playView;

    public IWXAPI wxApi;

    public VideoPresenter presenter;

    /**
     * Picks the page source in loadNextPage: 0 loads a blogger's videos, 1 or 2 loads the user's
     * likes, and any other value searches by keyword. It is also copied into the ShareInfo and
     * RangeState events.
     */
    public int sourceType;
    /**
     * Read only by the sourceType 0 branch of loadNextPage.
     */
    public String bloggerId;
    public String searchKeyword;

    /**
     * Page number sent with the next load request; each request asks for 12 items.
     */
    public int pageIndex = 1;
    public String title;
    /**
     * Handed to the player once in initData; setVideos passes later pages to the player and leaves
     * this field unchanged.
     */
    public List<VideoModel> videoList = new ArrayList<>();

    public int startPosition;

    /**
     * Video to download once the storage permission result comes back granted.
     */
    public VideoModel pendingModel;

    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_RQ_CODE = 1002;

    /**
     * Set when a download dialog is shown and dismissed by showError or onDownloadComplete.
     */
    public BaseDialogFragment downloadDialog;
    public int currentIndex;
    /**
     * Taken from the download dialog's layout when its callback runs, so they stay null until the
     * first download dialog is built.
     */
    public CircleProgressBar progressBar;
    public TextView progressText;
    /**
     * Built on the first denial and reused after that.
     */
    public AlertDialog permissionDialog;

    /**
     * Each setter returns this so calls can be chained; the values are read later, in initView and
     * initData.
     */
    public VideoPlayFragment setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        return this;
    }

    public VideoPlayFragment setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public VideoPlayFragment setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public VideoPlayFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoPlayFragment setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public VideoPlayFragment setVideoList(List<VideoModel> videoList) {
        this.videoList = videoList;
        return this;
    }

    // Loads the next page from the source selected by sourceType
    public static void loadNextPage(VideoPlayFragment fragment) {
        // Values 1 and 2 both fall through to the likes branch, for example sourceType 2 with page
        // 3 requests likes page 3.
        int sourceType = fragment.sourceType;
        if (sourceType == 0) {
            fragment.presenter.loadMoreVideos(fragment.bloggerId, fragment.pageIndex, 12);
        } else if (sourceType != 2 && sourceType != 1) {
            // With a null or empty keyword no request is made, so paging stops for search lists.
            if (!TextUtils.isEmpty(fragment.searchKeyword)) {
                fragment.presenter.loadVideos(fragment.searchKeyword, fragment.pageIndex, 12);
            }
        } else {
            fragment.presenter.loadUserLikes(fragment.pageIndex, 12);
        }
    }

    public static void shareVideo(VideoPlayFragment fragment, VideoModel model) {
        fragment.presenter.shareMessage(model);
    }

    public static void followBlogger(VideoPlayFragment fragment, VideoModel model, int position) {
        fragment.presenter.toggleFollow(model, position);
    }

    public static void addTrans(VideoPlayFragment fragment, IVideoModel model) {
        fragment.presenter.addTrans(model);
    }

    public static void toggleVideoLike(VideoPlayFragment fragment, IVideoModel model, int position) {
        fragment.presenter.toggleVideoLike(model, position);
    }

    public static void showShareMenu(VideoPlayFragment fragment, VideoModel model) {
        // The menu callback is bound to this fragment and the chosen video.
        AppUtils.showShareMenu(fragment.getFragmentManager(), new VideoPermissionCallback(fragment, model));
    }

    public static int setCurrentIndex(VideoPlayFragment fragment, int currentIndex) {
        fragment.currentIndex = currentIndex;
        return currentIndex;
    }

    public static void requestSessionShare(VideoPlayFragment fragment, VideoModel model) {
        fragment.onSessionShareRequested(model);
    }

    public static void requestTimelineShare(VideoPlayFragment fragment, VideoModel model) {
        fragment.onTimelineShareRequested(model);
    }

    public static VideoModel setPendingModel(VideoPlayFragment fragment, VideoModel pendingModel) {
        fragment.pendingModel = pendingModel;
        return pendingModel;
    }

    public static void requestDownload(VideoPlayFragment fragment, VideoModel model) {
        fragment.onDownloadWithPermissionRequested(model);
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        tvTitle.setText(title);
        playView = view.findViewById(R.id.player_view);
        playView.setRefreshEnable(false);
        // currentIndex is stored here so onShareCountChanged(model) without a position can replay the
        // selected item. The avatar URL gets a 100x100 fill-resize style.
        playView.setOnVideoSelectListener((model, position) -> {
            currentIndex = position;
            ShareMessage message = new ShareMessage();
            message.subTitle =
                    AppUtils.appendUrlParams(model.getBloggerHeadImage(), "x-oss-process=image/resize,m_fill,h_100,w_100");
            message.title = model.getNickname();
            message.url = model.getBloggerId();
            message.type = model.getBloggerFollowed();
            model.getVideoId();
            message.count = position;
            EventBus.getDefault().post(message);
        });
        playView.setOnRefreshDataListener(new VideoListListener(this));
        // A tap on an already liked video is ignored, so tapping never removes a like; a bind
        // state of "0" opens phone binding instead of liking.
        playView.setOnVideoClickListener((model, position) -> {
            if (1 == model.getVideoLiked()) {
                return;
            }
            if ("0".equals(ConfigSource.getBindState())) {
                BindPhoneActivity.start(getActivity());
                return;
            }
            presenter.toggleVideoLike(model, position);
        });
        playView.setOnVideoMenuClickListener(new VideoItemClickListener(this));

        // getActivity() is null once the fragment is detached, in which case the tap does nothing.
        ivBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter needs the host activity; view is set as well so results reach this
        // fragment.
        presenter = new VideoPresenter(getActivity(), this);
        presenter.view = this;

        // The same app id is used to create the API and to register it.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), getString(R.string.wx_app_id), false);
        wxApi.registerApp(getString(R.string.wx_app_id));

        playView.setVideoListAt(videoList, startPosition);
    }

    @Override
    public void addVideos(List<VideoModel> videos) {

    }

    @Override
    public void setVideos(List<VideoModel> videos) {
        // pageIndex only advances when a non-empty page arrives, so an empty result makes the next
        // request ask for the same page again. Page 1 is set with setVideoList, while later
        // pages are added with addVideoList.
        if (pageIndex == 1) {
            if (videos.isEmpty()) {

            } else {
                playView.setVideoList(videos);
                pageIndex++;
            }
        } else {
            if (videos.isEmpty()) {

            } else {
                pageIndex++;
                playView.addVideoList(videos);
            }

        }
    }

    @Override
    public void onNetworkError() {
        // Stops the player's loading indicator so a failed page load does not leave it spinning.
        playView.setLoading(false);
        AppUtils.showErrorToast(getActivity(), getString(R.string.network_error));
    }

    @Override
    public void onLoadFailed(int errorType) {

    }

    @Override
    public void onVideoLikeChanged(IVideoModel model, int position) {
        // Replays the item at position so the new like state is shown.
        playView.playVideoAt(position);
        ShareInfo info = new ShareInfo();
        // The ShareInfo fields carry other data: thumbSize is the position, height is sourceType,
        // title is the video id and width is the like state.
        info.thumbSize = position;
        info.height = sourceType;
        info.title = model.getVideoId();
        info.width = model.getVideoLiked();
        EventBus.getDefault().post(info);
    }

    @Override
    public void onFollowChanged(IVideoModel model, int position) {
        playView.playVideoAt(position);
        RangeState state = new RangeState();
        // In RangeState, start holds the new follow state and end holds sourceType.
        state.end = sourceType;
        state.start = model.getBloggerFollowed();
        EventBus.getDefault().post(state);
        updateBloggerFollowState(model.getBloggerId(), model.getBloggerFollowed());
    }

    @Override
    public void onShareCountChanged(IVideoModel model) {
        // Uses the index saved by the select listener, because this callback gets no position.
        playView.playVideoAt(currentIndex);
    }

    @Override
    public void copyShareLink(VideoModel video, String helpMessage) {
        ClipboardManager cmb = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A null or empty helpMessage becomes "", so the text never contains the word null; the
        // result is the fixed tag, the title, a space, the message and a fixed suffix.
        String str = "";
        if (!TextUtils.isEmpty(helpMessage)) {
            str = helpMessage;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("#知识来了#").append(video.getTitle()).append(" ").append(str)
                .append(" 打开直接观看小视频");
        cmb.setPrimaryClip(ClipData.newPlainText("Label", builder.toString()));
        AppUtils.showToast(getActivity(),
                getString(R.string.video_download_link));
        // The copy is counted like a share by sending it to the presenter's addTrans.
        presenter.addTrans((IVideoModel) video);
    }

    /**
     * The title parameter holds a blogger id. A PageState carrying it and the follow state is
     * posted, then every video in the player's list with that blogger id gets the new follow
     * state, so other videos by the same blogger show it too.
     */
    public final void updateBloggerFollowState(String title, int followed) {
        PageState state = new PageState();
        state.title = title;
        state.page = followed;
        EventBus.getDefault().post(state);

        List<IVideoModel> list = playView.getVideoList();
        for (int i = 0; i < list.size(); i++) {
            IVideoModel model = list.get(i);
            if (model.getBloggerId().equals(title)) {
                model.setBloggerFollowed(followed);
            }
        }

        // Emits a single true on the io scheduler and delivers it on the main thread. The as call
        // wraps the Flowable with the converter from getViewModel, which yields a
        // FlowableSubscribeProxy that VideoBooleanSubscriber subscribes to.
        Object proxy = Flowable.just(true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel());
        ((FlowableSubscribeProxy<Boolean>) proxy).subscribe(new VideoBooleanSubscriber(this));
    }

    @Override
    public void showError(int code, String msg) {
        // Only code 0 shows the failure toast, but any error closes the download dialog.
        if (code == 0) {
            AppUtils.showToast(getActivity(), getString(R.string.download_failed));
        }

        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onDownloadProgress(int position) {
        // Skipped until a download dialog has supplied the views; position is a percent, so 42
        // shows "42%".
        if (progressBar != null && progressText != null) {
            progressBar.setProgress(position);
            progressText.setText(position + "%");
        }
    }

    @Override
    public void onDownloadComplete(IVideoModel model) {
        // Asks the media scanner to index the saved file, whose path is downloadDir plus the file
        // name DownloadManager derives from the logo URL; the scan callback does nothing.
        MediaScannerConnection.scanFile(getActivity(), new String[]{
                AppConfig.downloadDir + File.separator + DownloadManager.getFileName(model.getLogoUrl())
        }, new String[]{"video/*"}, (path, uri) -> {
        });
        // The success toast is shown only when a download dialog was opened by this fragment.
        if (downloadDialog != null) {
            AppUtils.showToast(getActivity(), getString(R.string.download_success));
            downloadDialog.dismiss();
        }
    }

    @Override
    public void shareVideo(ShareVideoMessage message, int type) {
        // Builds a video share request for the WX SDK; type is the scene, session or timeline,
        // chosen by the two share request methods below.
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = message.videoUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = message.title;
        msg.description = message.subTitle;
        msg.thumbData = AppUtils.compressThumb(message.thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "video";
        req.message = msg;
        req.scene = type;
        wxApi.sendReq(req);
    }

    public final void onDownloadWithPermissionRequested(VideoModel model) {
        // Without a network only a toast is shown, and no dialog or download is started.
        if (AppUtils.isNetworkAvailable()) {
            CallbackDialogFragment dialog = new CallbackDialogFragment();
            dialog.layoutRes = R.layout.dialog_download;
            // Runs when the dialog's view is built: it captures the progress views into fields and
            // makes the cancel button stop the download and close the dialog.
            dialog.callback = (holder, dlg) -> {
                progressBar = (CircleProgressBar) holder.findView(R.id.progress);
                progressText = (TextView) holder.findView(R.id.tv_progress);
                holder.setClickListener(R.id.tv_cancel, (v) -> {
                    DownloadManager.cancel();
                    dlg.dismiss();
                });
            };
            // The dialog cannot be dismissed by back or outside taps, and dimAmount 0 leaves the
            // screen behind it undimmed.
            dialog.cancelable = false;
            dialog.dimAmount = 0;
            dialog.show(getFragmentManager());
            // Kept so showError and onDownloadComplete can close it when the download ends.
            downloadDialog = dialog;
            presenter.loadLogo(model);
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.network_error));
        }
    }

    public final void onTimelineShareRequested(VideoModel model) {
        // The callback is kept in a static field on AppUtils, so a later share request replaces
        // it.
        AppUtils.shareCallback = new TimelineShareCallback(this, model);
        presenter.shareVideo(model, SendMessageToWX.Req.WXSceneTimeline);
    }

    public final void onSessionShareRequested(VideoModel model) {
        AppUtils.shareCallback = new SessionShareCallback(this, model);
        presenter.shareVideo(model, SendMessageToWX.Req.WXSceneSession);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFollowState(CacheState cacheState) {
        List<IVideoModel> list = playView.getVideoList();
        int index = cacheState.index;
        int followed = cacheState.followed;

        if (index != -1) {
            // The index must be within the player's list, or get throws.
            list.get(index).setBloggerFollowed(followed);
            playView.playVideoAt(index);
        }
        updateBloggerFollowState(cacheState.bloggerId, cacheState.followed);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (playView != null) {
            playView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes only while the fragment is marked visible, so a hidden page does not start
        // playing.
        if (getUserVisibleHint()) {
            if (playView != null) {
                playView.resumePlayback();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can change before initView has run, so playView may still be null
        // here.
        if (playView != null) {
            if (isVisibleToUser) {
                playView.resumePlayback();
            } else {
                playView.pausePlayback();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSION_RQ_CODE) {
            // Granted only if every requested permission was granted
            boolean flag = grantResults.length > 0;
            // An empty grantResults array, a cancelled request, leaves flag false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            // On denial a dialog explains the storage permission and offers a button to the app's
            // system settings page; it cannot be cancelled by back and is shown only if not
            // already showing.
            if (!flag) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\","
                        + "否则会影响视频下载的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
                builder.setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    // The settings screen is started only if some activity can handle the intent,
                    // which avoids an ActivityNotFoundException.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                });
                builder.setCancelable(false);
                builder.setNegativeButton("暂不设置", (dialog, which) -> {
                });
                if (permissionDialog == null) {
                    permissionDialog = builder.create();
                }
                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            } else {
                // When granted, the stored video's download is retried; with no stored video a
                // failure toast is shown.
                if (pendingModel != null) {
                    onDownloadWithPermissionRequested(pendingModel);
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.download_failed));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initView, then releases the player, the WX API and the
        // presenter, each only if it was created.
        EventBus.getDefault().unregister(this);
        if (playView != null) {
            playView.release();
        }
        if (wxApi != null) {
            wxApi.detach();
        }
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }
}
