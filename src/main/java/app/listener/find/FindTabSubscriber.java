/*
 * Handles a loaded page of videos for a FindTabFragment: the items go through loadMoreVideos and
 * then refreshVideos, and failures are split into network errors and other errors.
 */
package app.listener.find;

import android.view.View;

import com.syritra.zhishi.ui.find.FindTabFragment;

import app.base.BaseObserver;

import java.util.List;

public class FindTabSubscriber extends BaseObserver<List> {

    private final FindTabFragment fragment;

    public FindTabSubscriber(FindTabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onNext(List blogListResponses) {
        FindTabFragment.loadMoreVideos(fragment, blogListResponses);
        FindTabFragment.refreshVideos(fragment);
    }

    @Override
    public void onNetworkError() {
        // When no videos are shown yet, llNetError is made visible in place of the base handling;
        // once the list has items, the base observer handles the error and the list stays as it
        // is.
        if (FindTabFragment.getVideos(fragment).isEmpty()) {
            fragment.llNetError.setVisibility(View.VISIBLE);
        } else {
            super.onNetworkError();
        }
    }

    /**
     * After the base handling the list is reloaded; refreshEmptyView runs last, after rvVideo.refreshComplete().
     */
    @Override
    public void onError(Throwable tr) {
        super.onError(tr);
        FindTabFragment.reloadVideos(fragment);
        fragment.rvVideo.refreshComplete();
        FindTabFragment.refreshEmptyView(fragment);
    }
}
