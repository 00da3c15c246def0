/*
 * Applies a successful follow or unfollow on the blogger screen. It flips the local followed flag,
 * moves fansCount by one and updates the fan-count text and the button. It then reports the new
 * state through postFollowState and postFollowChange.
 */
package app.video.callback;

import common.util.AppUtils;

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

    @Override
    public void onNext(HttpResult data) {
        String text;
        // The new state comes from the old local flag, not from the response: followed 1 with 10
        // fans becomes 0 with 9 and the follow text, and any other value becomes 1 with 11.
        if (activity.followed == 1) {
            activity.followed = 0;
            activity.fansCount = activity.fansCount - 1;
            text = activity.getString(R.string.user_follow_text);
        } else {
            activity.followed = 1;
            activity.fansCount = activity.fansCount + 1;
            text = activity.getString(R.string.user_followed_text);
        }
        activity.fansCountView.setText(String.format("%s %s", AppUtils.formatCount(activity.fansCount), activity.getString(R.string.fans_count)));
        activity.followButton.setText(text);
        activity.followButton.setText(text);
        activity.followButton.setSelected(activity.followed == 1);
        activity.postFollowState(bloggerId, activity.followed);
        activity.postFollowChange();
    }
}
