/*
 * A two-column staggered feed of videos for one tag, loaded in pages of 12. lazyLoad and the retry
 * and refresh listeners lead into loadVideos, and the subscribers hand each page back to
 * loadMoreVideos. loadMoreVideos replaces the list on page 1 and appends on later pages, then
 * advances the page counter. The listener and subscriber classes reach fields through static
 * helpers. While the tab is visible it listens on EventBus and updates follow and like state in
 * place.
 */
package com.syritra.zhishi.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import common.util.AppUtils;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.req.ChangeVideoLikeReq;
import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.model.source.VideoDataSource;
import com.syritra.zhishi.ui.play.VideoPlayActivity;

import app.base.BaseFragment;
import app.data.model.PageState;
import app.data.model.ShareInfo;
import app.follow.adapter.FeedAdapter;
import app.listener.find.FindTabEmptySubscriber;
import app.listener.find.FindTabLoadMoreSubscriber;
import app.listener.find.FindTabRefreshListener;
import app.listener.find.FindTabRetryListener;
import app.listener.find.FindTabSubscriber;
import app.listener.find.VideoLikeSubscriber;
import app.widget.SpaceItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindTabFragment extends BaseFragment {

    @BindView(R.id.rv_video)
    public XRecyclerView rvVideo;
    @BindView(R.id.ll_net_error)
    public LinearLayout llNetError;
    @BindView(R.id.tv_net_retry)
    public TextView tvNetRetry;
    @BindView(R.id.ll_empty_likes)
    public LinearLayout llEmptyLikes;
    @BindView(R.id.tv_empty_hint)
    public TextView tvEmptyHint;
    /**
     * Next page to request, starting at 1; loadMoreVideos increments it after each result and
     * setPage lets outside code reset it.
     */
    public int page = 1;
    public String title;
    /**
     * The same list instance is held by FeedAdapter and passed to VideoPlayActivity, so it is
     * changed in place and never reassigned.
     */
    public ArrayList<VideoModel> videos = new ArrayList<>();
    public String tag;
    public FeedAdapter videoAdapter;
    public VideoDataSource videoDataSource;
    public UserDataSource userDataSource;

    /**
     * The fragment manager restores a tab through this constructor; title and tag come back from
     * the arguments in initData.
     */
    public FindTabFragment() {
    }

    /**
     * Both values are also written into the arguments, and initData reads them back from there.
     */
    public FindTabFragment(String title, String tag) {
        this.title = title;
        this.tag = tag;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tag", tag);
        setArguments(args);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getArguments().getString("title");
        tag = getArguments().getString("tag");
        videoDataSource = DataSourceFactory.createVideoDataSource();
        userDataSource = DataSourceFactory.createUserDataSource();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_find_tab;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void lazyLoad() {
        loadVideos();
    }

    @Override
    public void initView(View view) {
        tvEmptyHint.setText("暂无数据");
        tvNetRetry.setOnClickListener(new FindTabRetryListener(this));
        rvVideo.setLoadingListener(new FindTabRefreshListener(this));
        rvVideo.setFootViewText("", getString(R.string.loading_more));
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvVideo.setLayoutManager(layoutManager);
        // Converts 8dp to pixels for the current screen density, giving the gap between cards.
        int spaceGap = AppUtils.dpToPx(getContext(), 8.0F);
        rvVideo.addItemDecoration(new SpaceItemDecoration(spaceGap));
        videoAdapter = new FeedAdapter(videos);
        // The listener branches on the clicked view's id. The cover opens the player with the
        // whole list, the current page, the position and the tag. The like area toggles that
        // video's like.
        videoAdapter.listener = (v, position) -> {
            switch (v.getId()) {
                case R.id.iv_cover:
                    VideoModel video = videos.get(position);
                    // The 3 passed here is the same value updateVideoLikes requires in the
                    // update's height field before it acts.
                    VideoPlayActivity.start(FindTabFragment.this.getContext(), FindTabFragment.this.title, true,
                            videos, 3, page, position, tag);
                    break;
                case R.id.ll_like:
                    toggleVideoLike(videos.get(position), position);
                    break;
            }
        };
        rvVideo.setAdapter(videoAdapter);
    }

    private void loadVideos() {
        // The "recommend" tag uses the recommendation endpoint and FindTabSubscriber; any other
        // tag queries by tag and uses FindTabLoadMoreSubscriber. Both request 12 items, the same
        // size loadMoreVideos treats as a full page.
        if ("recommend".equals(tag)) {
            videoDataSource.getRecommendVideos(page, 12)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(s -> showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(getViewModel())
                    .subscribe(new FindTabSubscriber(this));
        } else {
            videoDataSource.getVideosByTag(tag, page, 12)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(s -> showLoading())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(getViewModel())
                    .subscribe(new FindTabLoadMoreSubscriber(this));
        }
    }

    /**
     * This helper and several below only dismiss the loading indicator.
     */
    public static void reloadVideos(FindTabFragment fragment) {
        fragment.dismissLoading();
    }

    public static void onRetry(FindTabFragment fragment) {
        fragment.dismissLoading();
    }

    /**
     * Example: page 1 with 12 items replaces the list, no no-more flag is set, and page becomes 2.
     * Page 2 with 5 items is inserted at index 12 as a range of 5, setNoMore(true) fires, and page
     * becomes 3. A later page that comes back empty appends nothing and skips loadMoreComplete,
     * but still sets no-more and advances the page.
     */
    public static void loadMoreVideos(FindTabFragment fragment, List<VideoModel> videoList) {
        // Any delivered page, even an empty one, hides the network-error layout.
        fragment.llNetError.setVisibility(View.GONE);
        if (fragment.page == 1) {
            fragment.videos.clear();
            fragment.videos.addAll(videoList);
            fragment.videoAdapter.notifyDataSetChanged();
            fragment.rvVideo.refreshComplete();
        } else {
            if (!videoList.isEmpty()) {
                int size = fragment.videos.size();
                fragment.videos.addAll(videoList);
                fragment.videoAdapter.notifyItemRangeInserted(size, videoList.size());
                fragment.rvVideo.loadMoreComplete();
            }
        }
        if (videoList.size() < 12) {
            fragment.rvVideo.setNoMore(true);
        }
        // Advanced regardless of how many items arrived.
        fragment.page++;
        fragment.updateEmptyView();
    }

    public static int setPage(FindTabFragment fragment, int page) {
        fragment.page = page;
        return page;
    }

    public static void reloadData(FindTabFragment fragment) {
        fragment.dismissLoading();
    }

    public static void refreshVideos(FindTabFragment fragment) {
        fragment.dismissLoading();
    }

    public static void refreshEmptyView(FindTabFragment fragment) {
        fragment.updateEmptyView();
    }

    public static ArrayList getVideos(FindTabFragment fragment) {
        return fragment.videos;
    }

    /**
     * Reloads using whatever page value is current; it does not reset page itself.
     */
    public static void reloadVideoList(FindTabFragment fragment) {
        fragment.loadVideos();
    }

    /**
     * Sends the opposite state: 1 becomes 0, and any other value becomes 1. The old state and
     * count go to VideoLikeSubscriber together with the position.
     */
    public void toggleVideoLike(IVideoModel videoModel, int position) {
        ChangeVideoLikeReq reqData = new ChangeVideoLikeReq();
        reqData.setVideoId(videoModel.getVideoId());
        int likeState = videoModel.getVideoLiked();
        int likeCount = videoModel.getVideoLikeCount();
        reqData.setState(likeState == 1 ? 0 : 1);
        userDataSource.changeVideoLikeState(reqData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new VideoLikeSubscriber(this, likeState, videoModel, likeCount, position));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * A tab destroyed while visible is still registered; it leaves EventBus here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFollowState(PageState pageState) {
        int updateIndex = pageState.index;
        int state = pageState.page;
        if (updateIndex != -1) {
            videos.get(updateIndex).setBloggerFollowed(state);
            rvVideo.notifyItemChanged(updateIndex);
        }
        String userId = pageState.title;
        state = pageState.page;
        for (int i = 0; i < videos.size(); i++) {
            IVideoModel video = videos.get(i);
            if (video.getBloggerId().equals(userId)) {
                video.setBloggerFollowed(state);
            }
        }
        // A single-item stream hops from io to the main thread so that FindTabEmptySubscriber runs
        // after the loop.
        Flowable.just(true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new FindTabEmptySubscriber(this));
    }

    /**
     * The empty layout is visible exactly when the list has no videos.
     */
    public final void updateEmptyView() {
        if (videos.isEmpty()) {
            llEmptyLikes.setVisibility(View.VISIBLE);
        } else {
            llEmptyLikes.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoLikes(ShareInfo update) {
        String videoId = update.title;
        int currentIndex = update.thumbSize;
        int type = update.height;
        int state = update.width;
        if (type != 3) {
            return;
        }
        if (currentIndex <= (videos.size() - 1)) {
            IVideoModel video = videos.get(currentIndex);
            if (video.getVideoId().equals(videoId)) {
                video.setVideoLiked(state);
                if (state == 1) {
                    video.setVideoLikeCount(video.getVideoLikeCount() + 1);
                } else {
                    video.setVideoLikeCount(video.getVideoLikeCount() - 1);
                }
                // rvVideo can be null once the views have been unbound, while the event can still
                // arrive.
                if (rvVideo != null) rvVideo.notifyItemChanged(currentIndex);
            }
        }
    }
}
