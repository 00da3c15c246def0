package app.video.callback;

import b.s.S;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.base.BaseObserver;

/**
 * 关注/取消关注结果，更新粉丝数与关注按钮
 */
public class BloggerFollowSubscriber extends BaseObserver<HttpResult> {
    public final BloggerDetailActivity activity;
    public final String bloggerId;

    public BloggerFollowSubscriber(BloggerDetailActivity activity, String bloggerId) {
        this.activity = activity;
        this.bloggerId = bloggerId;
    }

    /**
     * The response body is not read. The local state simply flips from the current followed flag,
     * so that flag must match the server before the request.
     */
    @Override
    public void onNext(HttpResult data) {
        String text;
        if (BloggerDetailActivity.getFollowed(activity) == 1) {
            BloggerDetailActivity.setFollowed(activity, 0);
            // The fans count moves by one together with the flag; for example, 10 becomes 9 on
            // unfollow.
            BloggerDetailActivity.setFansCount(activity, BloggerDetailActivity.getFansCount(activity) - 1);
            text = activity.getString(R.string.user_follow_text);
        } else {
            BloggerDetailActivity.setFollowed(activity, 1);
            BloggerDetailActivity.setFansCount(activity, BloggerDetailActivity.getFansCount(activity) + 1);
            text = activity.getString(R.string.user_followed_text);
        }
        // This runs after both the flag and the count are updated.
        BloggerDetailActivity.getFansCountView(activity).setText(String.format("%s %s", S.a(BloggerDetailActivity.getFansCount(activity)), activity.getString(R.string.fans_count)));
        BloggerDetailActivity.getFollowButton(activity).setText(text);
        BloggerDetailActivity.getFollowButton(activity).setText(text);
        BloggerDetailActivity.getFollowButton(activity).setSelected(BloggerDetailActivity.getFollowed(activity) == 1);
        // The new flag is posted only after the views are updated.
        BloggerDetailActivity.postFollowStateOf(activity, bloggerId, BloggerDetailActivity.getFollowed(activity));
        BloggerDetailActivity.postFollowChangeOf(activity);
    }
}
