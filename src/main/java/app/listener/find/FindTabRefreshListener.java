package app.listener.find;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.find.FindTabFragment;

public class FindTabRefreshListener implements XRecyclerView.LoadingListener {

    private final FindTabFragment fragment;

    public FindTabRefreshListener(FindTabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onRefresh() {
        // The page is set to 1 before the reload starts, so onRefresh() restarts from the first page.
        FindTabFragment.setPage(fragment, 1);
        FindTabFragment.reloadVideoList(fragment);
    }

    /**
     * onLoadMore() keeps the current page.
     */
    @Override
    public void onLoadMore() {
        FindTabFragment.reloadVideoList(fragment);
    }
}
