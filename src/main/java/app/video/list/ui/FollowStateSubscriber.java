/*
 * Handles a successful follow response by flipping the fragment's followState between 1 and 0 and
 * moving fansCount to match, then refreshing the fans label and the follow button and posting the
 * blogger info event. The HttpResult itself is not inspected.
 */
package app.video.list.ui;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.HttpResult;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;

import app.base.BaseObserver;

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
        // A followState of 1 becomes 0 with one fan fewer; any other value becomes 1 with one
        // more, e.g. 0 with 41 fans gives 1 with 42.
        if (fragment.followState == 1) {
            fragment.followState = 0;
            fragment.fansCount = fragment.fansCount - 1;
            title = fragment.getString(R.string.text_like);
        } else {
            fragment.followState = 1;
            fragment.fansCount = fragment.fansCount + 1;
            title = fragment.getString(R.string.text_liked);
        }

        fragment.tvFansCount.setText(String.format("%s %s", AppUtils.formatCount(fragment.fansCount), fragment.getString(R.string.text_fans)));

        fragment.btnFollow.setText(title);
        // Selected state mirrors followState, so the button style matches its new title.
        fragment.btnFollow.setSelected(fragment.followState == 1);

        fragment.postBloggerInfoEvent();
    }
}
