/*
 * Drives a short-video player view. Video pages are requested through a VideoPresenter and fed
 * into AlivcVideoPlayView, and the fragment handles like, follow, share, copy-link and download
 * actions on its items. The presenter reports back through the VideoActionListener methods, while
 * EventBus events, delivered on the main thread, carry pause/resume, follow and like changes from
 * elsewhere. Per-item state such as liked, like count and follow lives in the IVideoModel objects
 * the player holds; changes are written there and then redrawn, either by replaying the item or
 * through a subscriber. initView creates the presenter and registers with EventBus, so it must run
 * before lazyLoad or any event; onDestroy undoes both.
 */
package com.syritra.zhishi.ui.video;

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
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import app.common.DownloadManager;
import app.common.NetworkMonitor;
import app.config.AppConfig;
import app.data.model.CacheState;
import app.data.model.CountState;
import app.data.model.EmptyHolder;
import app.data.model.FlagState;
import app.data.model.ShareInfo;
import app.data.model.VideoInfo;
import app.dialog.BaseDialogFragment;
import app.dialog.CallbackDialogFragment;
import app.presenter.VideoPresenter;
import app.video.list.ui.MenuCloseClickListener;
import app.video.list.ui.ToggleResultSubscriber;
import app.video.list.ui.VideoActionCallback;
import app.video.list.ui.VideoActionListener;
import app.video.list.ui.SessionShareCallback;
import app.video.list.ui.VideoItemActionListener;
import app.video.list.ui.TimelineShareCallback;
import app.video.list.ui.VideoListRefreshListener;
import app.video.list.ui.VideoPlaySubscriber;
import app.video.list.ui.VideoRetryClickListener;
import app.video.list.ui.WifiWarningListener;

import com.uber.autodispose.FlowableSubscribeProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements VideoActionListener so the presenter can call the result methods below on this
 * fragment.
 */
public class VideoListFragment extends BaseFragment implements VideoActionListener {
  /**
   * Written only by setUserVisible; onResume needs it together with getUserVisibleHint before
   * resuming playback.
   */
  public boolean isUserVisible;
  @BindView(R.id.video_play_view)
  public AlivcVideoPlayView videoPlayView;
  /**
   * Given to the player as its starting list in initView. Later pages go straight to the player,
   * and the event handlers read the player's list, not this one.
   */
  public List<VideoModel> videoList = new ArrayList<>();
  /**
   * Decides in addVideos whether a page replaces the player's list or is appended to it;
   * onRefreshVideo clears it.
   */
  public boolean isLoadingMore = false;
  public VideoPresenter presenter;
  /**
   * Last position reported by the select listener; onShareCountChanged replays this position.
   */
  public int selectedIndex;
  public IWXAPI wxApi;
  /**
   * Model passed to showDownloadDialog once storage permission (request 1002) is granted.
   */
  public VideoModel pendingModel;
  public NetworkMonitor videoLoader;
  /**
   * Assigned by the download dialog's view callback and null until it runs, so onDownloadProgress
   * checks it first.
   */
  public CircleProgressBar progressBar;

  public TextView progressText;

  /**
   * Dismissed by showError and onDownloadComplete.
   */
  public BaseDialogFragment downloadDialog;

  /**
   * Built on the first denial and reused afterwards.
   */
  public AlertDialog permissionDialog;
  @BindView(R.id.ll_empty)
  public LinearLayout llEmpty;

  /**
   * Shows the share menu with a callback bound to this fragment and the chosen model.
   */
  public final void showShareMenu(VideoModel model) {
    AppUtils.showShareMenu(getFragmentManager(), new VideoActionCallback(this, model));
  }

  @Override
  public void onPause() {
    super.onPause();
    // The player field can be null once bindings are cleared, so each lifecycle call checks it.
    if (videoPlayView != null) {
      videoPlayView.pausePlayback();
    }

  }

  /**
   * Playback resumes only when setUserVisible(true) was called and getUserVisibleHint() holds.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (videoPlayView != null && isUserVisible && getUserVisibleHint()) {
      videoPlayView.resumePlayback();
    }
  }


  @Override
  public void addVideos(List<VideoModel> list) {
    // With isLoadingMore false, a non-empty page replaces the list and clears the error and empty
    // states. An empty first page shows the empty view, while an empty load-more page changes
    // nothing.
    if (!isLoadingMore) {
      dismissLoading();
      videoPlayView.setNetError(false);
      llEmpty.setVisibility(View.GONE);
      if (!list.isEmpty()) {
        videoPlayView.setVideoList(list);
      } else {
        //显示空页面的按钮
        llEmpty.setVisibility(View.VISIBLE);
      }
    } else {
      if (!list.isEmpty()) {
        videoPlayView.addVideoList(list);
      }
    }

  }

  @Override
  public void setVideos(List<VideoModel> list) {

  }

  /**
   * The flag is inverted: enabled true pauses playback and false resumes it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void changeVideoState(FlagState state) {
    if (videoPlayView != null) {
      if (!state.enabled) {
        videoPlayView.resumePlayback();
      } else {
        videoPlayView.pausePlayback();
      }
    }
  }

  /**
   * Posts a CountState whose count is always 1.
   */
  public final void postVideoEvent() {
    CountState state = new CountState();
    state.count = 1;
    EventBus.getDefault().post(state);
  }

  /**
   * A position of -1, or one that is not this blogger's video in this list (the find tab's player
   * posts positions in its own list), skips the single-row update and replay. The blogger-wide
   * update runs either way.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeFollowState(CacheState state) {
    // The event index refers to the player's list, so bounds and blogger id are checked before
    // using it.
    List<IVideoModel> videoList = videoPlayView.getVideoList();
    int position = state.index;
    int followed = state.followed;
    if (position != -1 && position < videoList.size()
        && videoList.get(position).getBloggerId().equals(state.bloggerId)) {
      videoList.get(position).setBloggerFollowed(followed);
      videoPlayView.playVideoAt(position);
    }
    updateBloggerFollow(state.bloggerId, state.followed);
  }

  /**
   * ShareInfo is reused here: title carries the video id and width carries the new liked flag.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateVideoLikes(ShareInfo info) {
    String videoId = info.title;
    int follow = info.width;
    List<IVideoModel> models = videoPlayView.getVideoList();
    for (int i = 0; i < models.size(); i++) {
      IVideoModel model = models.get(i);
      // Only the first item with a matching id is updated, because of the break.
      if (model.getVideoId().equals(videoId)) {
        model.setVideoLiked(follow);
        // A liked count of 10 becomes 11 when width is 1, and 9 for any other value.
        model.setVideoLikeCount(follow == 1 ? model.getVideoLikeCount() + 1 : model.getVideoLikeCount() - 1);
        break;
      }
    }
    // The cast only works because getViewModel() returns an AutoDispose converter, so
    // VideoPlaySubscriber runs on the main thread within that scope after a hop through the io
    // scheduler.
    Object observable = Flowable.just(true)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(getViewModel());

    ((FlowableSubscribeProxy) observable).subscribe(new VideoPlaySubscriber(this));

  }


  /**
   * Only error type 0, a network error, is reported. With no videos loaded the player switches to its error
   * state, otherwise a centered toast is shown. Both cases stop the refresh and load-more
   * indicators.
   */
  @Override
  public void onLoadFailed(int errorType) {
    dismissLoading();
    if (errorType == 0) {
      if (videoPlayView.getVideoList() == null || videoPlayView.getVideoList().isEmpty()) {
        videoPlayView.setNetError(true);
        // This toast stays at the default position, unlike the centered one below.
        Toast.makeText(attachedContext,getString(R.string.network_error),Toast.LENGTH_SHORT).show();
      } else {
        Toast toast = Toast.makeText(attachedContext, R.string.network_error, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }

    }
    // Both indicators are reset for every error type, including ones that show no toast.
    videoPlayView.setRefreshing(false);
    videoPlayView.setLoading(false);
  }


  /**
   * Each share installs its own callback in AppUtils.shareCallback first.
   */
  public final void shareToTimeline(VideoModel model) {
    AppUtils.shareCallback = new TimelineShareCallback(this, model);
    // The presenter later calls shareVideo with this scene.
    presenter.shareVideo(model, SendMessageToWX.Req.WXSceneTimeline);
  }

  public final void shareToSession(VideoModel model) {
    AppUtils.shareCallback = new SessionShareCallback(this, model);
    presenter.shareVideo(model, SendMessageToWX.Req.WXSceneSession);
  }

  /**
   * Returns with a network toast when AppUtils.isNetworkAvailable() is false. The dialog cannot be cancelled, so only the
   * close button dismisses it. The progress views are set only once its view callback runs.
   */
  public final void showDownloadDialog(final VideoModel model) {
    if (!AppUtils.isNetworkAvailable()) {
      AppUtils.showToast(attachedContext, getString(R.string.network_error));
      return;
    }
    CallbackDialogFragment dialog = new CallbackDialogFragment();
    dialog.layoutRes = R.layout.dialog_progress;
    // Runs when the dialog's layout is ready. It captures the progress views and wires the close
    // button to MenuCloseClickListener.
    dialog.callback = (holder, dlg) -> {
      progressBar = (CircleProgressBar) holder.findView(R.id.progress_bar);
      progressText = (TextView) holder.findView(R.id.text_progress);
      holder.setClickListener(R.id.layout_close, new MenuCloseClickListener(this, dlg));
    };
    dialog.cancelable = false;
    dialog.dimAmount = 0.0F;
    dialog.show(getFragmentManager());
    // Kept after show() so showError and onDownloadComplete can dismiss it.
    downloadDialog = dialog;
    // Progress for this call is shown through onDownloadProgress in the views captured above.
    presenter.loadLogo(model);
  }

  @Override
  public void initView(View view) {
    // Registered before any handler can fire; onDestroy unregisters.
    EventBus.getDefault().register(this);
    presenter = new VideoPresenter(getActivity(), this);
    // presenter.view is set directly as well as through the constructor.
    presenter.view = this;
    llEmpty.setOnClickListener(new VideoRetryClickListener(this));
    videoPlayView.setOnRefreshDataListener(new VideoListRefreshListener(this));
    // A tap on an already liked item does nothing, so this path only adds likes. When the bind
    // state is "0", the user is sent to bind a phone first.
    videoPlayView.setOnVideoClickListener((model, position) -> {
      if (1 == model.getVideoLiked()) {
        return;
      }
      if("0".equals(ConfigSource.getBindState())){
        BindPhoneActivity.start(attachedContext);
        return;
      }
      presenter.toggleVideoLike(model, position);
    });
    // The player's retry action issues the same request as a refresh.
    videoPlayView.setVideoListRetryListener(this::refreshVideos);
    videoPlayView.setOnVideoMenuClickListener(new VideoItemActionListener(this));
    // The selected index is stored so onShareCountChanged can replay the same item later.
    videoPlayView.setOnVideoSelectListener((model, position) -> {
      selectedIndex = position;
      videoPlayView.playVideoAt(position);
      postVideoDetail(model, position, true);
    });
    videoPlayView.setVideoList(videoList);
    // The monitor's listener is WifiWarningListener; onDestroy unregisters it.
    videoLoader = new NetworkMonitor(getContext());
    videoLoader.listener = new WifiWarningListener(this);
    if (videoLoader != null) {
      videoLoader.register();
    }
  }

  @Override
  public void showError(int type, String message) {
    // Type -2 skips the failure toast, but the dialog is still dismissed.
    if (type != -2) {
      AppUtils.showToast(attachedContext, getString(R.string.download_failed));
    }

    if (downloadDialog != null) {
      downloadDialog.dismiss();
    }

  }

  @Override
  public void onDownloadComplete(IVideoModel model) {
    // The saved file's path is downloadDir plus a name derived from the model's logo URL. Scanning
    // it lets media apps see the file, and the scan callback ignores its result.
    MediaScannerConnection.scanFile(attachedContext,
        new String[]{AppConfig.downloadDir + File.separator + DownloadManager.getFileName(model.getLogoUrl())},
        new String[]{"video/*"},
        (path, uri) -> {
        });
    // The success toast appears only if a download dialog was opened.
    if (downloadDialog != null) {
      AppUtils.showToast(attachedContext, getString(R.string.download_success));
      downloadDialog.dismiss();

    }
  }

  @Override
  public void copyShareLink(VideoModel model, String imageUrl) {

    ClipboardManager clipboard = (ClipboardManager) attachedContext.getSystemService(Context.CLIPBOARD_SERVICE);
    // A null or empty URL becomes "", so the copied text never holds "null".
    String url = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
    ClipData clipData = ClipData.newPlainText("Label", "#知识来了#"
        + model.getTitle() + " " + url + " 打开直接观看小视频");
    clipboard.setPrimaryClip(clipData);
    AppUtils.showToast(attachedContext, getString(R.string.copy_tips));
    // Called only after the text is on the clipboard and the toast is shown.
    presenter.addTrans(model);
  }


  /**
   * Only request code 1002 is handled. An empty grantResults array, a cancelled request, counts as
   * not allowed.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // storage permission request
    if (requestCode == 1002) {
      // Starts as false for an empty array. The loop then clears it if any single permission was
      // refused.
      boolean allow = grantResults.length > 0;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          allow = false;
          break;
        }
      }
      if (!allow) {
        AlertDialog.Builder builder = new AlertDialog.Builder(attachedContext);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\",否则会影响视频下载的功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", (dialog, which) -> {
          Intent intent = new Intent();
          intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setData(Uri.parse("package:" + attachedContext.getPackageName()));
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
          // The settings screen opens only if some activity resolves the intent, which avoids an
          // ActivityNotFoundException.
          if (intent.resolveActivity(attachedContext.getPackageManager()) != null) {
            startActivity(intent);
          }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", (dialog, which) -> {

        });
        // Created only once, so later denials reuse the first dialog. It is shown again only when
        // it is not already on screen.
        if (permissionDialog == null) {
          permissionDialog = builder.create();
        }
        if (permissionDialog != null && !permissionDialog.isShowing()) {
          permissionDialog.show();
        }
      } else {
        // After a grant the pending download resumes. If nothing is pending, a failure toast is shown
        // instead.
        if (pendingModel != null) {
          showDownloadDialog(pendingModel);
        } else {
          AppUtils.showToast(attachedContext, getString(R.string.download_failed));
        }
      }
    }
  }

  /**
   * VideoInfo fields are repurposed. title holds the resized avatar URL, videoId the nickname,
   * coverUrl the blogger id, likeCount the follow state, url the video id and duration the
   * position. Receivers must read them this way. liked is true from item selection and false from
   * onFollowChanged.
   */
  public final void postVideoDetail(IVideoModel model, int position, boolean liked) {
    VideoInfo info = new VideoInfo();
    // Appends an image-processing query asking for a 100 by 100 fill crop of the blogger avatar.
    info.title = AppUtils.appendUrlParams(model.getBloggerHeadImage(), "x-oss-process=image/resize,m_fill,h_100,w_100");
    info.videoId = model.getNickname();
    info.liked = liked;
    info.coverUrl = model.getBloggerId();
    info.likeCount = model.getBloggerFollowed();
    info.url = model.getVideoId();
    info.duration = position;
    EventBus.getDefault().post(info);
  }

  /**
   * Unlike the like update, every item by this blogger is updated, because there is no break.
   * progress is the follow state written to each item.
   */
  public final void updateBloggerFollow(String bloggerId, int progress) {
    List<IVideoModel> models = videoPlayView.getVideoList();
    for (int i = 0; i < models.size(); i++) {
      IVideoModel model = models.get(i);
      if (model.getBloggerId().equals(bloggerId)) {
        model.setBloggerFollowed(progress);
      }
    }
    // Same main-thread hop as in updateVideoLikes, ending in ToggleResultSubscriber.
    Object observable = Flowable.just(true)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(getViewModel());

    ((FlowableSubscribeProxy) observable).subscribe(new ToggleResultSubscriber(this));
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The app id comes from resources and is used both to create and to register the API.
    // onDestroy detaches it.
    wxApi = WXAPIFactory.createWXAPI(attachedContext, getString(R.string.wx_app_id), false);
    wxApi.registerApp(getString(R.string.wx_app_id));
  }

  /**
   * Builds a WeChat video message from the presenter's ShareVideoMessage. scene is the timeline or
   * session value passed by shareToTimeline or shareToSession.
   */
  @Override
  public void shareVideo(ShareVideoMessage videoMessage, int scene) {
    WXVideoObject video = new WXVideoObject();
    video.videoUrl = videoMessage.videoUrl;
    WXMediaMessage msg = new WXMediaMessage(video);
    msg.title = videoMessage.title;
    msg.description = videoMessage.subTitle;
    // The thumbnail is compressed by AppUtils before it is attached.
    msg.thumbData = AppUtils.compressThumb(videoMessage.thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "video";
    req.message = msg;
    req.scene = scene;
    wxApi.sendReq(req);
  }

  @Override
  public void onVideoLikeChanged(IVideoModel model, int position) {
    // Replaying the position redraws the item whose like state changed.
    videoPlayView.playVideoAt(position);
  }

  @Override
  public void onShareCountChanged(IVideoModel model) {
    // Uses the stored selectedIndex and ignores the model argument.
    videoPlayView.playVideoAt(selectedIndex);
  }

  @Override
  public void onNetworkError() {

  }

  /**
   * Replays the item, posts its details with liked set to false, then copies the follow state to
   * the blogger's other items.
   */
  @Override
  public void onFollowChanged(IVideoModel model, int position) {
    videoPlayView.playVideoAt(position);
    postVideoDetail(model, position, false);
    updateBloggerFollow(model.getBloggerId(), model.getBloggerFollowed());
  }

  @Override
  public void onDownloadProgress(int progress) {
    if (progressBar != null && progressText != null) {
      progressBar.setProgress(progress);
      // A progress of 42 shows as "42%". Updates are dropped until the dialog's view callback has
      // run.
      progressText.setText(progress + "%");
    }
  }

  @Override
  public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    if (videoPlayView != null) {
      // Unlike onResume, this resumes playback without checking isUserVisible.
      if (visible) {
        videoPlayView.resumePlayback();
      } else {
        videoPlayView.pausePlayback();
      }
    }

  }

  public void setUserVisible(boolean userVisible) {
    isUserVisible = userVisible;
  }


  @Override
  public String getPageName() {
    return VideoListFragment.class.getName();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_video;
  }

  /**
   * Static, so it is shared by all instances; onDestroy resets it.
   */
  public static boolean mobileDataWarned = false;

  @Override
  public void lazyLoad() {
    // The loading state is cleared by addVideos or onLoadFailed.
    showLoading();
    refreshVideos();
  }

  /**
   * refreshVideos and loadMoreVideos send the same request with the device id. Whether the page
   * replaces the list or is appended depends only on isLoadingMore in addVideos.
   */
  public final void refreshVideos() {
    String userId = AppUtils.getDeviceId();
    presenter.generateVideo(userId);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshVideo(EmptyHolder state) {
    // Shows the refresh indicator and pauses item 0. isLoadingMore is then cleared so the next
    // page replaces the list.
    videoPlayView.setRefreshing(true);
    videoPlayView.pauseVideoAt(0);
    isLoadingMore = false;
    refreshVideos();
  }

  public final void loadMoreVideos() {
    String userId = AppUtils.getDeviceId();
    presenter.generateVideo(userId);
  }

  /**
   * Full teardown. The player, the WeChat API, the network monitor and the presenter are released
   * before EventBus unregistration. mobileDataWarned is reset only when a monitor exists.
   */
  @Override
  public void onDestroy(){
    super.onDestroy();
    if (videoPlayView != null) {
      videoPlayView.release();
    }
    if (wxApi != null) {
      wxApi.detach();
    }
    if (videoLoader != null) {
      videoLoader.unregister();
      mobileDataWarned = false;
    }
    if (presenter != null && presenter.isViewAttached()) {
      presenter.detachView();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * Releases only the player. Other resources stay until onDestroy().
   */
  @Override
  public void onDestroyView(){
    super.onDestroyView();
    if (videoPlayView != null) {
      videoPlayView.release();
    }
  }
}
