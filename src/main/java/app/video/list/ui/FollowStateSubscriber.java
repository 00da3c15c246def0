package app.video.list.ui;

import b.s.S;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.base.BaseObserver;

/**
 * Flips the follow state locally once the toggle request succeeds. The response body is not read.
 */
public class FollowStateSubscriber extends BaseObserver<Object> {
    private final BloggerDetailFragment fragment;

    public FollowStateSubscriber(BloggerDetailFragment fragment) {
        this.fragment = fragment;
    }

    //相应服务器的响应
    @Override
    public void onNext(Object object) {
        HttpResult result = (HttpResult) object;
        String title;
        // State 1 means followed. Toggling off lowers the fan count, so 10 fans become 9. Any
        // other state counts as not followed.
        if (BloggerDetailFragment.getFollowState(fragment) == 1) {
            BloggerDetailFragment.setFollowState(fragment, 0);
            BloggerDetailFragment.setFansCount(fragment, BloggerDetailFragment.getFansCount(fragment) - 1);
            title = fragment.e(R.string.text_like);
        } else {
            BloggerDetailFragment.setFollowState(fragment, 1);
            BloggerDetailFragment.setFansCount(fragment, BloggerDetailFragment.getFansCount(fragment) + 1);
            title = fragment.e(R.string.text_liked);
        }

        BloggerDetailFragment.getFansTextView(fragment).setText(String.format("%s %s", S.a(BloggerDetailFragment.getFansCount(fragment)), fragment.e(R.string.text_fans)));

        BloggerDetailFragment.getLikeTextView(fragment).setText(title);
        // Selected mirrors the new state, so only state 1 selects the button.
        BloggerDetailFragment.getLikeTextView(fragment).setSelected(BloggerDetailFragment.getFollowState(fragment) == 1);

        // Runs after the local update.
        BloggerDetailFragment.requestPostBloggerInfo(fragment);
    }
}
