/*
 * Shows one blogger's profile header above a three-column grid of videos. updateBloggerId takes
 * the blogger's identity and follow state from a VideoInfo event, and a NumberState event with
 * value 1 starts loadBloggerDetail. That method fills the header and fetches page one, which holds
 * either the user's liked videos (videoBelong 1) or the blogger's own. pageIndex, followState,
 * bloggerId and videoList are shared with the list subscribers, the paging helpers and the item
 * click, which passes them on to VideoListActivity. Follow changes come back as RangeState events,
 * which adjust the fan count and post a CacheState event.
 */
package com.syritra.zhishi.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import common.util.AppUtils;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.model.source.VideoDataSource;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import com.bumptech.glide.request.RequestOptions;
import app.follow.adapter.VideoListAdapter;
import app.base.BaseFragment;
import app.data.model.CacheState;
import app.data.model.CodeState;
import app.data.model.CountState;
import app.data.model.NumberState;
import app.data.model.RangeState;
import app.data.model.VideoInfo;
import app.video.list.ui.BindCheckClickListener;
import app.video.list.ui.BloggerListSubscriber;
import app.video.list.ui.BloggerRefreshLoadListener;
import app.video.list.ui.BloggerRetryClickListener;
import app.video.list.ui.FollowListClickListener;
import app.video.list.ui.FollowStateSubscriber;
import app.video.list.ui.RefreshListSubscriber;
import app.video.list.ui.LoadMoreSubscriber;
import app.video.list.ui.UserLikesClickListener;
import app.widget.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户空间
 */

public class BloggerDetailFragment extends BaseFragment
{
    /**
     * Both data sources are created in initData. Every load method depends on them being set.
     */
    public VideoDataSource videoDataSource;
    public UserDataSource userDataSource;
    @BindView(R.id.rv_blogger_detail) public XRecyclerView rvBloggerDetail;
    @BindView(R.id.iv_blogger_detail_back) public ImageView ivDetailBack;
    /**
     * These header views live in layout_blogger_header and not in the fragment layout. initView
     * finds them by id, and the binding class does not set them.
     */
    public TextView tvNickname;
    public TextView tvNicknameHeader;
    public TextView tvAccount;
    public TextView tvExtraInfo;
    public TextView tvFansCount;
    public TextView tvLikeCount;
    public TextView tvFocusCount;
    public TextView tvLikeVideoCount;
    public TextView btnFollow;
    public ImageView ivAvatar;

    /**
     * The adapter is built on videoList itself. Changing videoList and then calling
     * notifyDataSetChanged is how the grid gets updated.
     */
    public VideoListAdapter adapter;
    public ArrayList<VideoModel> videoList;
    /**
     * Both are set only by updateBloggerId. The paging and follow calls read bloggerId from this
     * field, so it stays null until a VideoInfo event arrives.
     */
    public String bloggerId;
    public String bloggerSign;
    /**
     * This is the 1-based page to request next. loadBloggerDetail resets it to 1, and so does
     * updateBloggerId when event.liked is true. replaceVideos raises it only after a non-empty
     * page, e.g. 1 becomes 2.
     */
    public int pageIndex = 1;
    /**
     * Starts from the detail response. After that, each RangeState event moves it by one.
     */
    public int fansCount;
    public int likeCount;
    /**
     * 0 means not followed and 1 means followed. It is set only from VideoInfo.likeCount and
     * RangeState.start.
     */
    public int followState;
    /**
     * When this is 1, the grid shows the user's liked videos and the header shows the focus and
     * liked-video counts. Any other value shows the blogger's own videos, with the fan count, like
     * count and follow button.
     */
    public int videoBelong;
    /**
     * Taken from VideoInfo.duration and sent back unchanged as CacheState.index.
     */
    public int bloggerFlag;

    @Override
    public String getPageName()
    {
        return BloggerDetailFragment.class.getName();
    }


    @Override
    public void lazyLoad()
    {
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_blogger_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState)
    {
        this.videoDataSource = DataSourceFactory.createVideoDataSource();
        this.userDataSource = DataSourceFactory.createUserDataSource();
        this.videoList = new ArrayList<>();
        this.adapter = new VideoListAdapter(videoList);
        // Before opening the player list, every loaded model gets the current followState.
        // VideoListActivity receives the whole list, the next pageIndex so it can keep paging, and
        // the tapped position. videoBelong is reduced to 1 or 0, so a value of 2 is passed as 0.
        this.adapter.listener = (view, position) -> {
            int videoBelong = BloggerDetailFragment.this.videoBelong == 1 ? 1 : 0;
            for (VideoModel model : videoList) {
                model.setBloggerFollowed(followState);
            }
            VideoListActivity.start(attachedContext, videoList, bloggerId, pageIndex, position, videoBelong, likeCount, "");
        };
        // The RecyclerView is used here, in initData, so its view must already be bound. Otherwise
        // this line throws NullPointerException.
        rvBloggerDetail.setAdapter(adapter);
    }


    @Override
    public void initView(View rootView)
    {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView(). Keep both calls together.
        EventBus.getDefault().register(this);
        GridLayoutManager layoutManager = new GridLayoutManager(attachedContext, 3);
        rvBloggerDetail.setLayoutManager(layoutManager);
        // Item spacing of 8 dp is converted to pixels for the current screen density.
        rvBloggerDetail.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(attachedContext, 8.0F), 1));
        // The header is inflated with the RecyclerView as parent so it gets layout params, but it
        // is not attached to it, because addHeaderView adds it.
        View headerView = getLayoutInflater().inflate(R.layout.layout_blogger_header, rvBloggerDetail, false);
        tvNickname = headerView.findViewById(R.id.tv_blogger_nickname);
        tvNicknameHeader = headerView.findViewById(R.id.tv_blogger_nickname_title);
        tvAccount = headerView.findViewById(R.id.tv_blogger_account);
        tvFansCount = headerView.findViewById(R.id.tv_blogger_fans_count);
        tvLikeCount = headerView.findViewById(R.id.tv_blogger_like_count);

        btnFollow = headerView.findViewById(R.id.btn_follow);
        ivAvatar = headerView.findViewById(R.id.iv_blogger_avatar);
        tvFocusCount = headerView.findViewById(R.id.tv_focus_count);
        tvFocusCount.setOnClickListener(new FollowListClickListener(this));
        tvLikeVideoCount = headerView.findViewById(R.id.tv_like_video_count);
        tvLikeVideoCount.setOnClickListener(new UserLikesClickListener(this));
        tvExtraInfo = headerView.findViewById(R.id.tv_blogger_extra);
        rvBloggerDetail.addHeaderView(headerView);
        rvBloggerDetail.setFootViewText("", getString(R.string.sign_loading));
        btnFollow.setOnClickListener(new BindCheckClickListener(this));
        rvBloggerDetail.setLoadingListener(new BloggerRefreshLoadListener(this));
        ivDetailBack.setOnClickListener(new BloggerRetryClickListener(this));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    // 组装请求并加载数据
    public final void loadBloggerDetail(String bloggerId, String bloggerSign) {
        // The list request in the second flatMap reads pageIndex when it runs, so it asks for page
        // 1 and replaceVideos then moves it to 2.
        this.pageIndex = 1;
        videoDataSource.getBloggerDetail(bloggerId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(bloggerDetailResp -> {
                    // This step runs on the main thread because it sets the avatar, texts and
                    // visibility. The avatar URL gets a fixed resize parameter and is cropped to a
                    // circle.
                    com.bumptech.glide.Glide.with(this)
                            .load(AppUtils
                                    .appendUrlParams(bloggerDetailResp.getHeadImgUrl(), "x-oss-process=image/resize,m_fill,h_100,w_100"))
                            .placeholder(R.drawable.video_loading_bg)
                            .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                            .into(ivAvatar);
                    int belong = bloggerDetailResp.getVideoBelong();
                    fansCount = bloggerDetailResp.getFansCount();
                    likeCount = bloggerDetailResp.getLikeCount();
                    bloggerDetailResp.getFocusCount();
                    bloggerDetailResp.getLikeVideoCount();
                    tvAccount.setText(String.format("%s%s", getString(R.string.blogger_account), bloggerDetailResp.getAccount()));
                    // The two layouts are exclusive. With belong 1 the fans, like and follow views
                    // are hidden and the focus, liked-video and extra views are shown. Any other
                    // value reverses this.
                    if (belong == 1) {
                        tvFansCount.setVisibility(View.GONE);
                        tvLikeCount.setVisibility(View.GONE);
                        btnFollow.setVisibility(View.GONE);
                        tvFocusCount.setVisibility(View.VISIBLE);
                        tvLikeVideoCount.setVisibility(View.VISIBLE);
                        tvExtraInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvFansCount.setVisibility(View.VISIBLE);
                        tvLikeCount.setVisibility(View.VISIBLE);
                        btnFollow.setVisibility(View.VISIBLE);
                        tvFocusCount.setVisibility(View.GONE);
                        tvLikeVideoCount.setVisibility(View.GONE);
                        tvExtraInfo.setVisibility(View.GONE);
                    }
                    tvNickname.setText(bloggerDetailResp.getNickname());
                    tvNicknameHeader.setText(bloggerDetailResp.getNickname());
                    tvFansCount.setText(String.format("%s %s",
                            AppUtils.formatCount(bloggerDetailResp.getFansCount()), getString(R.string.blogger_fans_count)));
                    tvLikeCount.setText(String.format("%s %s",
                            AppUtils.formatCount(bloggerDetailResp.getLikeCount()), getString(R.string.blogger_like_count)));
                    tvFocusCount.setText(String.format("%s %s",
                            AppUtils.formatCount(bloggerDetailResp.getFocusCount()), getString(R.string.blogger_focus_count)));
                    tvLikeVideoCount.setText(String.format("%s %s",
                            AppUtils.formatCount(bloggerDetailResp.getLikeVideoCount()), getString(R.string.blogger_like_video_count)));
                    // The stored value is passed to the next step, so the list source and the item
                    // click's videoBelong come from the same response.
                    this.videoBelong = bloggerDetailResp.getVideoBelong();
                    return io.reactivex.Flowable.just(Integer.valueOf(videoBelong));
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())//切回 IO 线程请求视频列表
                .flatMap(integer -> {
                    // Pages are 12 items long here and in both paging helpers. A value of 1
                    // requests the user's likes, and any other value requests the blogger's videos
                    // using this.bloggerId.
                    if (integer.intValue() == 1) {
                        return userDataSource.getUserLikes(pageIndex, 12);//用户点赞的视频
                    }
                    return videoDataSource.getMoreVideo(bloggerId, pageIndex, 12);//博主视频
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new BloggerListSubscriber(this));
    }

    // 切换关注状态
    public void toggleFollow(String bloggerId) {
        // The state requested is the opposite of followState. 1 becomes 0, and any other value
        // becomes 1. This method does not change followState itself; only updateBloggerId and
        // updateFollowState set it.
        ChangeFollowReq req = new ChangeFollowReq();
        req.setBloggerId(bloggerId);
        if (followState == 1) {
            req.setState(0);//0 未关注  1 已关注
        } else {
            req.setState(1);
        }
        userDataSource.changeBloggerFollowState(req)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new FollowStateSubscriber(this));
    }

    // 发送计数重置事件
    public final void postResetEvent() {
        CountState event = new CountState();
        // Posts a CountState with count 0 to every registered EventBus subscriber.
        event.count = 0;
        EventBus.getDefault().post(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyUpdate(NumberState event) {
        // Other values are ignored. The reload uses the bloggerId and bloggerSign from the last
        // VideoInfo event.
        if (event.value == 1) {
            loadBloggerDetail(bloggerId, bloggerSign);
        }
    }

    // 发送博主关注状态事件
    public final void postBloggerInfoEvent() {
        CacheState event = new CacheState();
        event.index = bloggerFlag;
        event.bloggerId = bloggerId;
        event.followed = followState;
        EventBus.getDefault().post(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBloggerId(VideoInfo event) {
        // When liked is true, the list scrolls to the top and paging starts over at page 1. This
        // handler loads no data; it only fills the header and the identity fields.
        boolean refreshState = event.liked;
        if (refreshState) {
            rvBloggerDetail.scrollToPosition(0);
            pageIndex = 1;
        }
        // The VideoInfo fields are used as they are: title is the avatar URL, videoId the
        // nickname, duration the flag, likeCount the follow state, coverUrl the blogger id and url
        // the sign.
        String headImgUrl = event.title;
        com.bumptech.glide.Glide.with(this)
                .load(headImgUrl)
                .placeholder(R.drawable.video_loading_bg)
                .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                .into(ivAvatar);
        String nickname = event.videoId;
        tvNicknameHeader.setText(nickname);
        tvNickname.setText(nickname);

        bloggerFlag = event.duration;
        followState = event.likeCount;
        bloggerId = event.coverUrl;
        bloggerSign = event.url;
        // Only 0 shows the not-followed text, while the button is selected only when the state is
        // exactly 1.
        String followPic = followState == 0 ? getString(R.string.not_follow) : getString(R.string.already_follow);
        btnFollow.setText(followPic);
        btnFollow.setSelected(followState == 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(RangeState event) {
        // Events whose end is 3 are ignored completely. The follow state, the counts and the
        // outgoing event all stay as they were.
        if (event.end == 3) {
            return;
        }
        followState = event.start;
        String followText;
        if (followState == 0) {
            followText = getString(R.string.not_follow);
            // Every event moves the count by one, even if the state has not changed. For example,
            // fansCount 10 with start 1 gives 11, and with start 0 it gives 9.
            this.fansCount--;
        } else {
            followText = getString(R.string.already_follow);
            this.fansCount++;
        }
        tvFansCount.setText(String.format("%s %s", AppUtils.formatCount(this.fansCount), getString(R.string.blogger_fans_count)));
        btnFollow.setText(followText);
        btnFollow.setSelected(followState == 1);// 0 未关注  1 已关注
        // Posts a CacheState carrying bloggerFlag, bloggerId and the new followState.
        postBloggerInfoEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLikeCount(CodeState event) {
        // This updates only the label. The likeCount field, which the item click passes to
        // VideoListActivity, keeps the value from the detail response.
        int count = event.code;
        tvLikeCount.setText(String.format("%s %s", AppUtils.formatCount(count),
                getString(R.string.blogger_like_count)));
    }

    // 用新数据替换列表并翻页
    public final void replaceVideos(List<VideoModel> list) {
        // A non-empty page replaces the whole list instead of being added to it, and moves
        // pageIndex forward. For example, 12 items on page 1 leave 12 items shown and pageIndex 2.
        // An empty page leaves both the list and pageIndex unchanged.
        if (!list.isEmpty()) {
            videoList.clear();
            videoList.addAll(list);
            adapter.notifyDataSetChanged();
            pageIndex++;
        }
    }

    // 分页加载用户点赞的视频
    public static void loadMoreLikes(BloggerDetailFragment fragment) {
        // Asks for the user's liked videos at the current pageIndex, 12 per page. The result goes
        // to RefreshListSubscriber on the main thread.
        fragment.userDataSource.getUserLikes(fragment.pageIndex, 12)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(fragment.getViewModel())
                .subscribe(new RefreshListSubscriber(fragment));
    }

    // 分页加载博主视频
    public static void loadMoreVideos(BloggerDetailFragment fragment) {
        // Asks for the blogger's own videos at the current pageIndex, using fragment.bloggerId.
        // The result goes to LoadMoreSubscriber on the main thread.
        fragment.videoDataSource.getMoreVideo(fragment.bloggerId, fragment.pageIndex, 12)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(fragment.getViewModel())
                .subscribe(new LoadMoreSubscriber(fragment));
    }

    @Override
    public void setUserVisibleHint(boolean flag) {
        super.setUserVisibleHint(flag);
    }
}
