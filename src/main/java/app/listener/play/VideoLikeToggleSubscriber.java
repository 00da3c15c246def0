/*
 * Applies a follow toggle on the detail page once the request succeeds. It flips the follow state,
 * moves the fans count by one, rewrites the count text and the button, then pushes a follow event.
 */
package app.listener.play;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.play.VideoDetailFragment;

import app.base.BaseObserver;

public class VideoLikeToggleSubscriber extends BaseObserver<HttpResult> {

    private final VideoDetailFragment fragment;

    public VideoLikeToggleSubscriber(VideoDetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void onNext(HttpResult httpResult) {
        final String text;
        // State 1 means the blogger was followed before the request. With 120 fans the state
        // becomes unfollowed with 119 and the button shows the follow text; otherwise it becomes
        // followed with 121.
        if (VideoDetailFragment.getFollowState(fragment) == 1) {
            VideoDetailFragment.setFollowed(fragment, 0);
            VideoDetailFragment.setFansCount(fragment, VideoDetailFragment.getFansCount(fragment) -1);
            text = fragment.getString(R.string.follow);
        } else {
            VideoDetailFragment.setFollowed(fragment, 1);
            VideoDetailFragment.setFansCount(fragment, VideoDetailFragment.getFansCount(fragment) + 1);
            text = fragment.getString(R.string.followed);
        }
        VideoDetailFragment.getFansCountView(fragment).setText(String.format("%s %s",
                AppUtils.formatCount(VideoDetailFragment.getFansCount(fragment)), fragment.getString(R.string.fans_value)));
        VideoDetailFragment.getFollowButton(fragment).setText(text);
        // The state is read after setFollowed, so the button is selected exactly when the new
        // state is followed.
        VideoDetailFragment.getFollowButton(fragment).setSelected(VideoDetailFragment.getFollowState(fragment) == 1);
        VideoDetailFragment.pushFollowEvent(fragment);
    }
}
