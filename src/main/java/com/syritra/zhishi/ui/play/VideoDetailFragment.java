/*
 * Shows a blogger's profile header above a three-column grid of videos, and pages through either
 * that blogger's videos or the user's liked videos. loadBloggerDetail fills the header from the
 * detail response and stores videoBelong. It then uses that value to choose which list request to
 * chain. Later pages go through the static loadMoreVideos or loadLikes, which share the page
 * counter. EventBus events switch the blogger (ShareMessage), change the follow state (RangeState)
 * and update the like label (CodeState), and a follow change is broadcast again as a CacheState.
 * The listener and subscriber classes are given this fragment and reach its fields through the
 * static accessors.
 */
package com.syritra.zhishi.ui.play;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import common.util.AppUtils;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.UserDataSource;
import com.syritra.zhishi.model.source.VideoDataSource;
import com.syritra.zhishi.ui.video.activity.VideoListActivity;

import app.follow.adapter.VideoListAdapter;
import app.base.BaseFragment;
import app.data.model.CacheState;
import app.data.model.CodeState;
import app.data.model.RangeState;
import app.data.model.ShareMessage;
import app.listener.play.BindPhoneClickListener;
import app.listener.play.BloggerDetailRefreshSubscriber;
import app.listener.play.BloggerLoadMoreSubscriber;
import app.listener.play.BloggerPagingSubscriber;
import app.listener.play.FollowListClickListener;
import app.listener.play.UserLikesClickListener;
import app.listener.play.VideoDetailRefreshListener;
import app.listener.play.VideoLikeToggleSubscriber;
import app.listener.play.VideoPlayActivityClickListener;
import app.widget.SpaceItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends BaseFragment {

    @BindView(R.id.rv_blogger_detail)
    public XRecyclerView rvBloggerDetail;
    @BindView(R.id.iv_detail_back)
    public ImageView ivDetailBack;
    /**
     * Both data sources are created in initData, so the load methods cannot run before it.
     */
    public VideoDataSource videoSource;
    public UserDataSource userSource;

    public TextView nicknameTop;
    public TextView nicknameView;
    public TextView accountView;
    public TextView fansCountView;
    public TextView likeCountView;
    public TextView followButton;
    public ImageView avatarView;

    /**
     * Created once in initData and never reassigned. It is only cleared, refilled or edited in
     * place, and each change is followed by a notify on the adapter that received it at
     * construction.
     */
    public ArrayList<VideoModel> videos;
    public VideoListAdapter adapter;
    // 是否关注
    public int followed;
    // 博主 id
    public String bloggerId;
    /**
     * The next page number to request, counted from 1. A full reload or a blogger switch resets it
     * to 1, and replaceVideos or nextPage advances it.
     */
    public int page = 1;
    // 博主类型
    public int bloggerType;
    /**
     * The local follower count. Each follow event moves it by one, so the label updates without a
     * reload.
     */
    public int fansCount;
    // 视频点赞数量
    public int likeCount;
    // 视频归属
    public int videoBelong;
    // 展示关注的博主
    public TextView focusCountView;
    // 展示喜欢的视频
    public TextView likeVideoCountView;
    /**
     * Shown only when videoBelong is 1, together with the following and liked-video counts.
     */
    public TextView extraView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    /**
     * Loading is driven from setUserVisibleHint instead.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void initView(View rootView) {
        // Registered here and unregistered in onDestroyView. The two calls must stay paired,
        // because EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        // Three columns, with 8dp of spacing added between items.
        GridLayoutManager layoutManager = new GridLayoutManager(attachedContext, 3);
        rvBloggerDetail.setLayoutManager(layoutManager);
        rvBloggerDetail.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(attachedContext, 8.0F), 1));
        // Inflated against the recycler to get layout params but not attached, since addHeaderView
        // below attaches it. Its child views are looked up first.
        View headerView = getLayoutInflater().inflate(R.layout.view_video_blogger_detail, rvBloggerDetail, false);
        nicknameTop = headerView.findViewById(R.id.tv_blogger_nickname_top);
        nicknameView = headerView.findViewById(R.id.tv_blogger_nickname);
        accountView = headerView.findViewById(R.id.tv_show_account);
        fansCountView = headerView.findViewById(R.id.tv_video_focus_count);
        likeCountView = headerView.findViewById(R.id.tv_video_like_count);
        followButton = headerView.findViewById(R.id.tv_follow_icon);
        avatarView = headerView.findViewById(R.id.iv_blogger_detail_avatar);
        focusCountView = headerView.findViewById(R.id.tv_show_focus);
        focusCountView.setOnClickListener(new FollowListClickListener(this));
        likeVideoCountView = headerView.findViewById(R.id.tv_show_like_video);
        likeVideoCountView.setOnClickListener(new UserLikesClickListener(this));
        extraView = headerView.findViewById(R.id.tv_follow_text);
        rvBloggerDetail.addHeaderView(headerView);
        rvBloggerDetail.setFootViewText("", getString(R.string.refresh_footer_normal));

        followButton.setOnClickListener(new BindPhoneClickListener(this));
        // Refresh and load-more callbacks go to VideoDetailRefreshListener, which is given this
        // fragment.
        rvBloggerDetail.setLoadingListener(new VideoDetailRefreshListener(this));
        ivDetailBack.setOnClickListener(new VideoPlayActivityClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the detail and the first page are fetched again for
        // the current bloggerId. This is how a blogger switched by updateBloggerId gets its list.
        if (isVisibleToUser) {
            loadBloggerDetail(bloggerId);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        videoSource = DataSourceFactory.createVideoDataSource();
        userSource = DataSourceFactory.createUserDataSource();
        videos = new ArrayList<>();
        adapter = new VideoListAdapter(videos);
        // On a tap, the current follow state is copied onto every loaded video. The whole list,
        // the blogger id, the next page number, the tapped position and likeCount then go to the
        // list screen. belong is 1 only when videoBelong is exactly 1; any other value sends 0.
        adapter.listener = (v, position) -> {
            int belong = videoBelong == 1 ? 1 : 0;
            for (VideoModel videoModel : videos) {
                videoModel.setBloggerFollowed(followed);
            }
            VideoListActivity.start(attachedContext, videos, bloggerId, page, position, belong, likeCount, "");
        };
        rvBloggerDetail.setAdapter(adapter);
    }

    public void changeFollowState(String bloggerId) {
        ChangeFollowReq req = new ChangeFollowReq();
        req.setBloggerId(bloggerId);
        // Requests the opposite of the current state: followed 1 sends 0, and 0 or any other value
        // sends 1. The local state is not changed here; the result goes to the subscriber.
        if (followed == 1) {
            req.setState(0);
        } else {
            req.setState(1);
        }
        userSource.changeBloggerFollowState(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new VideoLikeToggleSubscriber(this));
    }

    public final void loadBloggerDetail(String bloggerId) {
        // Resets paging before the chain, so the first list request below asks for page 1.
        page = 1;
        // The observeOn calls split the work: header updates run on the main thread, the list
        // request on io, and the result returns to the main thread for the subscriber.
        videoSource.getBloggerDetail(bloggerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(detailResp -> {
                    // The avatar URL gets a resize parameter for a 100 by 100 filled image, drawn
                    // circle-cropped, with the default icon until it loads.
                    Glide.with(this)
                            .load(AppUtils.appendUrlParams(detailResp.getHeadImgUrl(), "x-oss-process=image/resize,m_fill,h_100,w_100"))
                            .placeholder(R.mipmap.default_blogger_icon)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(avatarView);
                    int belong = detailResp.getVideoBelong();
                    // Kept in fields because later follow events adjust fansCount and the tap
                    // listener passes likeCount on.
                    fansCount = detailResp.getFansCount();
                    likeCount = detailResp.getLikeCount();
                    detailResp.getFocusCount();
                    detailResp.getLikeVideoCount();
                    accountView.setText(String.format("%s%s", getString(R.string.show_account), detailResp.getAccount()));
                    // belong 1 shows the following and liked-video counts plus the extra text. Any
                    // other value shows fans, likes and the follow button.
                    if (belong == 1) {
                        fansCountView.setVisibility(View.GONE);
                        likeCountView.setVisibility(View.GONE);
                        followButton.setVisibility(View.GONE);
                        focusCountView.setVisibility(View.VISIBLE);
                        likeVideoCountView.setVisibility(View.VISIBLE);
                        extraView.setVisibility(View.VISIBLE);
                    } else {
                        fansCountView.setVisibility(View.VISIBLE);
                        likeCountView.setVisibility(View.VISIBLE);
                        followButton.setVisibility(View.VISIBLE);
                        focusCountView.setVisibility(View.GONE);
                        likeVideoCountView.setVisibility(View.GONE);
                        extraView.setVisibility(View.GONE);
                    }
                    nicknameTop.setText(detailResp.getNickname());
                    nicknameView.setText(detailResp.getNickname());
                    fansCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.getFansCount()), getString(R.string.fans)));
                    likeCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.getLikeCount()), getString(R.string.like)));
                    focusCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.getFocusCount()), getString(R.string.show_focus)));
                    likeVideoCountView.setText(String.format("%s %s", AppUtils.formatCount(detailResp.getLikeVideoCount()), getString(R.string.show_like_video)));
                    // Stored before emitting, so the tap listener and getVideoBelong see the mode
                    // of this load.
                    videoBelong = detailResp.getVideoBelong();
                    return Flowable.just(videoBelong);
                })
                .observeOn(Schedulers.io())
                .flatMap(integer -> {
                    // 1: load the user's liked videos, otherwise the blogger's videos
                    if (integer == 1) {
                        // Both branches ask for 12 items of the page that was reset to 1 at the
                        // start of this method.
                        return userSource.getUserLikes(page, 12);
                    } else {
                        return videoSource.getMoreVideo(bloggerId, page, 12);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new BloggerDetailRefreshSubscriber(this));
    }

    /**
     * Fetches 12 blogger videos at fragment.page. It always asks for the blogger's list; loadLikes
     * is the counterpart for liked videos.
     */
    public static void loadMoreVideos(VideoDetailFragment fragment) {
        fragment.videoSource.getMoreVideo(fragment.bloggerId, fragment.page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.getViewModel())
                .subscribe(new BloggerLoadMoreSubscriber(fragment));
    }

    /**
     * Same paging as loadMoreVideos but for the user's liked videos, so bloggerId is not sent.
     */
    public static void loadLikes(VideoDetailFragment fragment) {
        fragment.userSource.getUserLikes(fragment.page, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.getViewModel())
                .subscribe(new BloggerPagingSubscriber(fragment));
    }

    /**
     * Replaces the whole list and advances page by one, but only when data has items. An empty
     * page leaves both the list and page unchanged. Example: at page 1, 12 items are shown and
     * page becomes 2.
     */
    public final void replaceVideos(List<VideoModel> data) {
        if (!data.isEmpty()) {
            videos.clear();
            videos.addAll(data);
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    /**
     * Broadcasts the player's position, the blogger's id and follow state so other screens can
     * sync with this one.
     */
    public final void postFollowEvent() {
        CacheState state = new CacheState();
        // index carries bloggerType as received in the last ShareMessage.
        state.index = bloggerType;
        state.bloggerId = bloggerId;
        state.followed = followed;
        EventBus.getDefault().post(state);
    }

    /**
     * Switches to another blogger. Only the header is filled here, from the event; the list
     * empties and reloads when the tab next becomes visible. followed 0 shows the follow text and
     * any other value shows the followed text, but the selected look is used only for exactly 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBloggerId(ShareMessage event) {
        page = 1;
        videos.clear();
        adapter.notifyDataSetChanged();
        rvBloggerDetail.scrollToPosition(0);
        // The event's fields are reused here: subTitle is the avatar URL, title the nickname,
        // count the blogger type, type the follow state and url the blogger id.
        String headerIcon = event.subTitle;
        Glide.with(this)
                .load(headerIcon)
                .placeholder(R.mipmap.default_blogger_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
        String nickname = event.title;
        nicknameView.setText(nickname);
        nicknameTop.setText(nickname);
        bloggerType = event.count;
        followed = event.type;
        bloggerId = event.url;
        String followText = followed == 0 ? getString(R.string.follow_add) : getString(R.string.followed);
        followButton.setText(followText);
        followButton.setSelected(followed == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFollowState(RangeState event) {
        // The new state comes from event.start, and fansCount moves by one in the matching
        // direction. Example: fansCount 10 with start 1 gives 11, and with start 0 gives 9.
        followed = event.start;
        String followText;
        if (followed == 0) {
            followText = getString(R.string.follow_add);
            setFansCount(this, fansCount - 1);
        } else {
            followText = getString(R.string.followed);
            setFansCount(this, fansCount + 1);
        }
        fansCountView.setText(String.format("%s %s", AppUtils.formatCount(fansCount), getString(R.string.fans)));
        followButton.setText(followText);
        followButton.setSelected(followed == 1);
        // Broadcasts the new state again as a CacheState for other subscribers.
        postFollowEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLikeCount(CodeState event) {
        // Only the label changes. The likeCount field passed to the list screen keeps the value
        // from the last detail load.
        int count = event.code;
        likeCountView.setText(String.format("%s %s", AppUtils.formatCount(count), getString(R.string.like)));
    }

    public static int setFollowed(VideoDetailFragment fragment, int followed) {
        fragment.followed = followed;
        return fragment.followed;
    }

    public static int setFansCount(VideoDetailFragment fragment, int count) {
        fragment.fansCount = count;
        return fragment.fansCount;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return VideoDetailFragment.class.getName();
    }

    /**
     * The three context accessors all return the same attachedContext.
     */
    public static Context getBloggerContext(VideoDetailFragment fragment) {
        return fragment.attachedContext;
    }

    public static Context getHostContext(VideoDetailFragment fragment) {
        return fragment.attachedContext;
    }

    public static Context getActivityContext(VideoDetailFragment fragment) {
        return fragment.attachedContext;
    }

    public static void reloadBloggerDetail(VideoDetailFragment fragment, String bloggerId) {
        fragment.loadBloggerDetail(bloggerId);
    }

    public static void setVideos(VideoDetailFragment fragment, List<VideoModel> data) {
        fragment.replaceVideos(data);
    }

    public static String getBloggerId(VideoDetailFragment fragment) {
        return fragment.bloggerId;
    }

    public static int getVideoBelong(VideoDetailFragment fragment) {
        return fragment.videoBelong;
    }

    /**
     * Post-increment: returns the page to request now and then advances the counter, so page 2
     * returns 2 and leaves page at 3.
     */
    public static int nextPage(VideoDetailFragment fragment) {
        return fragment.page++;
    }

    /**
     * Returns the live list that the adapter was given, not a copy.
     */
    public static ArrayList getVideos(VideoDetailFragment fragment) {
        return fragment.videos;
    }

    public static VideoListAdapter getAdapter(VideoDetailFragment fragment) {
        return fragment.adapter;
    }

    public static int getFollowState(VideoDetailFragment fragment) {
        return fragment.followed;
    }

    public static int getFansCount(VideoDetailFragment fragment) {
        return fragment.fansCount;
    }

    public static TextView getFansCountView(VideoDetailFragment fragment) {
        return fragment.fansCountView;
    }

    public static TextView getFollowButton(VideoDetailFragment fragment) {
        return fragment.followButton;
    }

    public static void pushFollowEvent(VideoDetailFragment fragment) {
        fragment.postFollowEvent();
    }
}
