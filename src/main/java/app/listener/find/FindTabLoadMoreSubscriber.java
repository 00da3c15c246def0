/*
 * Handles another page of videos for a FindTabFragment: the items go through loadMoreVideos and
 * then reloadData, and failures are split into network errors and other errors.
 */
package app.listener.find;

import android.view.View;

import com.syritra.zhishi.ui.find.FindTabFragment;

import app.base.BaseObserver;

import java.util.List;

public class FindTabLoadMoreSubscriber extends BaseObserver<List> {

    private final FindTabFragment fragment;

    public FindTabLoadMoreSubscriber(FindTabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onNext(List blogListResponses) {
        FindTabFragment.loadMoreVideos(fragment, blogListResponses);
        FindTabFragment.reloadData(fragment);
    }

    @Override
    public void onNetworkError() {
        // When no videos are shown yet, llNetError is made visible in place of the base handling;
        // once the list has items, the base observer handles the error.
        if (FindTabFragment.getVideos(fragment).isEmpty()) {
            fragment.llNetError.setVisibility(View.VISIBLE);
        } else {
            super.onNetworkError();
        }
    }

    @Override
    public void onError(Throwable tr) {
        // After the base handling, onRetry runs, the XRecyclerView's refresh state is ended, and
        // the empty view is updated last.
        super.onError(tr);
        FindTabFragment.onRetry(fragment);
        fragment.rvVideo.refreshComplete();
        FindTabFragment.refreshEmptyView(fragment);
    }
}
