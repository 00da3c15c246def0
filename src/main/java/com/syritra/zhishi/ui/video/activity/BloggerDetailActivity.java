/*
 * Shows a blogger's profile header above a three-column grid of videos and keeps the follow state
 * in step with other screens through EventBus. restoreState reads the blogger and video ids from
 * the launch intent, builds the adapter and starts loadBloggerDetail. That call's response fills
 * header views that saveState finds, so those fields must be set before the response arrives. The
 * detail response decides which list is fetched, 12 per page: the user's liked videos when
 * getBlogger() is 1, otherwise the blogger's own videos. Follow changes are requested by
 * toggleFollow and applied when a RangeState event arrives, which updates the fan count and
 * re-posts the state as TaggedState and CacheState.
 */
package com.syritra.zhishi.ui.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import common.util.AppUtils;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.model.source.VideoDataSource;

import com.bumptech.glide.request.RequestOptions;
import app.follow.adapter.VideoListAdapter;
import app.data.model.CacheState;
import app.data.model.CodeState;
import app.data.model.RangeState;
import app.data.model.TaggedState;
import app.widget.SpaceItemDecoration;
import app.video.callback.BloggerFinishClickListener;
import app.video.callback.BloggerFollowClickListener;
import app.video.callback.BloggerFollowSubscriber;
import app.video.callback.BloggerDetailSubscriber;
import app.video.callback.BloggerBindCheckClickListener;
import app.video.callback.BloggerLikesClickListener;
import app.video.callback.BloggerRefreshListener;
import app.video.callback.BloggerNextPageSubscriber;
import app.video.callback.BloggerFirstPageSubscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 博主详情页
 */
public class BloggerDetailActivity extends ZSBaseActivity {

    @BindView(R.id.rv_blogger_detail)
    public XRecyclerView rvBloggerDetail;

    @BindView(R.id.ivDetailBack)
    public ImageView ivDetailBack;

    /**
     * Ids read from the launch intent under the keys written by start; either is null if that
     * extra was not supplied.
     */
    public String bloggerId;
    public String videoId;
    /**
     * Next page to request, starting at 1. It only advances in replaceVideos, after a non-empty
     * result.
     */
    public int page = 1;
    public TextView titleView2;
    public TextView nicknameView;
    public TextView accountView;
    public TextView fansCountView;
    public TextView likeCountView;
    public TextView followButton;
    public ImageView avatarView;
    public TextView focusCountView;
    public TextView likeVideoCountView;
    public TextView moreVideosView;

    public VideoDataSource videoDataSource;
    public UserDataSource userDataSource;

    public ArrayList<VideoModel> videos;
    public VideoListAdapter adapter;

    /**
     * Follow state, 1 when followed and 0 when not; set from the detail response and from
     * RangeState events, and copied into every video before the list screen opens.
     */
    public int followed;
    public int fansCount;
    public int likeCount;
    /**
     * Value of getBlogger() from the detail response; 1 makes the grid show the user's liked
     * videos and is passed on as type 1, any other value means the blogger's own videos.
     */
    public int bloggerType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blogger_detail;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    public static void start(Context context, String bloggerId, String videoId) {
        Intent intent = new Intent(context, BloggerDetailActivity.class);
        intent.putExtra("blogger_id", bloggerId);
        intent.putExtra("video_id", videoId);
        context.startActivity(intent);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (getIntent() != null) {
            bloggerId = getIntent().getStringExtra("blogger_id");
            videoId = getIntent().getStringExtra("video_id");
        }
        videoDataSource = DataSourceFactory.createVideoDataSource();
        userDataSource = DataSourceFactory.createUserDataSource();
        videos = new ArrayList<>();
        adapter = new VideoListAdapter(videos);
        // A grid tap opens VideoListActivity with the loaded videos, the page counter as it
        // stands, the tapped position and likeCount.
        adapter.listener = (item, position) -> {
            // Any bloggerType other than 1, including the default 0 before the detail arrives,
            // maps to type 0.
            int type = bloggerType == 1 ? 1 : 0;
            //同步当前关注状态到列表中的视频
            for (VideoModel model : videos) {
                model.setBloggerFollowed(followed);
            }
            VideoListActivity.start(
                    BloggerDetailActivity.this,
                    videos,
                    bloggerId,
                    page,
                    position,
                    type,
                    likeCount, ""
            );
        };
        rvBloggerDetail.setAdapter(adapter);

        loadBloggerDetail(bloggerId, videoId);
    }

    public final void loadBloggerDetail(String id, String videoId) {
        // Resetting page first makes every reload start from the first page again.
        page = 1;
        videoDataSource.getBloggerDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(detailResp -> {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(BloggerDetailActivity.this)
                            .load(detailResp.getHeadImgUrl())
                            .placeholder(R.drawable.ic_header_default))
                            .apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()))
                            .into(avatarView);
                    // videoBelong, not bloggerType, picks the header layout: 1 shows the focus
                    // count, liked-videos count and more-videos title and hides fans, likes and
                    // the follow button; any other value shows the reverse.
                    int blogger = detailResp.getVideoBelong();
                    followed = detailResp.getFollowed();
                    fansCount = detailResp.getFansCount();
                    likeCount = detailResp.getLikeCount();
                    int focusCount = detailResp.getFocusCount();
                    int likeVideoCount = detailResp.getLikeVideoCount();
                    accountView.setText(String.format("%s%s", getString(R.string.blogger_account),
                            detailResp.getAccount()));
                    if (blogger == 1) {
                        fansCountView.setVisibility(View.GONE);
                        likeCountView.setVisibility(View.GONE);
                        followButton.setVisibility(View.GONE);
                        focusCountView.setVisibility(View.VISIBLE);
                        likeVideoCountView.setVisibility(View.VISIBLE);
                        moreVideosView.setVisibility(View.VISIBLE);
                    } else {
                        fansCountView.setVisibility(View.VISIBLE);
                        likeCountView.setVisibility(View.VISIBLE);
                        followButton.setVisibility(View.VISIBLE);
                        focusCountView.setVisibility(View.GONE);
                        likeVideoCountView.setVisibility(View.GONE);
                        moreVideosView.setVisibility(View.GONE);
                    }
                    // Label and selected state both come from followed: 0 gives the follow label
                    // unselected, 1 gives the followed label selected.
                    String followText = getString(followed == 0 ? R.string.community_follow : R.string.community_followed);
                    followButton.setText(followText);
                    followButton.setSelected(followed == 1);
                    titleView2.setText(detailResp.getNickname());
                    nicknameView.setText(detailResp.getNickname());
                    fansCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.
                            getFansCount()), getString(R.string.community_fans)));
                    likeCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.
                            getLikeCount()), getString(R.string.personal_like)));
                    focusCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.
                            getFocusCount()), getString(R.string.personal_focus)));
                    likeVideoCountView.
                            setText(String.format("%s %s",
                                    AppUtils.formatCount(detailResp.getLikeVideoCount()),
                                    getString(R.string.personal_like_videos)));
                    bloggerType = detailResp.getBlogger();
                    return Flowable.just(Integer.valueOf(bloggerType));
                })
                .observeOn(Schedulers.io())
                .flatMap(type -> {
                    if (type.intValue() == 1) {//查看喜欢的视频列表
                        return userDataSource.getUserLikes(page, 12);
                    } else {
                        //查看博主的视频列表
                        return videoDataSource.getMoreVideo(id, page, 12);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new BloggerDetailSubscriber(BloggerDetailActivity.this));
    }

    /**
     * Requests the liked videos at the current page for BloggerFirstPageSubscriber; loadMoreVideos
     * does the same for the blogger's own videos with BloggerNextPageSubscriber. Both read page
     * from the activity, so they ask for the page left by the last non-empty replaceVideos.
     */
    public static void loadUserLikes(BloggerDetailActivity activity) {
        activity.userDataSource.getUserLikes(activity.page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(activity.getViewModel())
                .subscribe(new BloggerFirstPageSubscriber(activity));
    }

    public static void loadMoreVideos(BloggerDetailActivity activity) {
        activity.videoDataSource.getMoreVideo(activity.bloggerId, activity.page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(activity.getViewModel())
                .subscribe(new BloggerNextPageSubscriber(activity));
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        // Matched by the unregister in onDestroy; without it the two @Subscribe methods receive no
        // events.
        EventBus.getDefault().register(this);
        setTitleText(getString(R.string.mine_article));
        final GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 3);
        rvBloggerDetail.setLayoutManager(gridlayoutManager);
        // Converts 8dp to pixels for the spacing between grid cells.
        rvBloggerDetail.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(this, 8.0F),
                1));
        // Inflating against the recycler view with attachToRoot false gives the header its layout
        // params without attaching it; addHeaderView adds it below.
        View header = getLayoutInflater().inflate(R.layout.layout_blogger_detail_header,
                rvBloggerDetail, false);
        header.findViewById(R.id.ivCommunityBack)
                .setOnClickListener(view -> finish());
        // These header views are kept in fields because loadBloggerDetail and the event handlers
        // update them after this method returns.
        titleView2 = header.findViewById(R.id.tv_title2);
        nicknameView = header.findViewById(R.id.tv_nickname);
        accountView = header.findViewById(R.id.tv_account);
        fansCountView = header.findViewById(R.id.tv_fans_count);
        likeCountView = header.findViewById(R.id.tv_like_count);
        followButton = header.findViewById(R.id.tv_blogger_follow);
        avatarView = header.findViewById(R.id.iv_head);
        focusCountView = header.findViewById(R.id.tv_focus_count);
        focusCountView.setOnClickListener(new BloggerFollowClickListener(this));
        likeVideoCountView =
                header.findViewById(R.id.tv_like_videos_count);
        likeVideoCountView.setOnClickListener(new BloggerLikesClickListener(this));
        moreVideosView = header.findViewById(R.id.tv_videos_title);
        rvBloggerDetail.addHeaderView(header);
        rvBloggerDetail.setFootViewText("",
                getString(R.string.blogger_no_videos));

        followButton.setOnClickListener(new BloggerBindCheckClickListener(this));

        rvBloggerDetail.setLoadingListener(new BloggerRefreshListener(this));

        ivDetailBack.setOnClickListener(new BloggerFinishClickListener(this));
    }

    /**
     * Sends the opposite of the current state: 1 sends 0, any other value sends 1. followed is not
     * changed in this method.
     */
    public void toggleFollow(String id) {
        ChangeFollowReq changeFollowReq = new ChangeFollowReq();
        changeFollowReq.setBloggerId(id);
        if (followed == 1) {
            changeFollowReq.setState(0);
        } else {
            changeFollowReq.setState(1);
        }
        userDataSource.changeBloggerFollowState(changeFollowReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new BloggerFollowSubscriber(this, id));
    }

    public final void replaceVideos(List<VideoModel> list) {
        // An empty result leaves the shown videos and page untouched, so the next request asks for
        // the same page again. Otherwise the list is replaced rather than appended and page
        // advances, from 1 to 2 after the first non-empty page.
        if (!list.isEmpty()) {
            this.videos.clear();
            this.videos.addAll(list);
            this.adapter.notifyDataSetChanged();
            page++;
        }
    }

    /**
     * Broadcasts the blogger id with the given follow state as a TaggedState.
     */
    public final void postFollowState(String bloggerId, int state) {
        TaggedState followChangeEvent = new TaggedState();
        followChangeEvent.tag = bloggerId;
        followChangeEvent.code = state;
        EventBus.getDefault().post(followChangeEvent);
    }

    /**
     * Broadcasts this page's bloggerId and current followed value as a CacheState.
     */
    public final void postFollowChange() {
        CacheState followCacheDataEvent = new CacheState();
        followCacheDataEvent.bloggerId = bloggerId;
        followCacheDataEvent.followed = followed;
        EventBus.getDefault().post(followCacheDataEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLikeCount(CodeState event) {
        // The event's code is taken as the new like count; only the label changes, so likeCount
        // keeps the value from the detail response.
        int count = event.code;
        likeCountView.setText(String.format("%s %s", AppUtils.
                formatCount(count), getString(R.string.personal_like)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(RangeState followChangeEvent) {
        // The event's start field carries the new follow state.
        followed = followChangeEvent.start;

        String text;
        // The fan count moves by one based only on the new state: with 10 fans, an event with
        // start 1 shows 11, and one with start 0 shows 9.
        if (followed == 0) {
            text = getString(R.string.community_follow);
            fansCount--;
        } else {
            text = getString(R.string.community_followed);
            fansCount++;
        }
        fansCountView.setText(String.format("%s %s", AppUtils.formatCount(fansCount),
                getString(R.string.community_fans)));
        followButton.setText(text);
        followButton.setSelected(followed == 1);
        // Re-posts the new state in both event forms, keyed by this page's bloggerId.
        postFollowState(bloggerId, followed);
        postFollowChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching this activity's views after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
