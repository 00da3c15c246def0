package app.listener.find;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.syritra.zhishi.ui.find.FindTabFragment;

public class FindTabRefreshListener implements XRecyclerView.b_2 {

    private final FindTabFragment fragment;

    public FindTabRefreshListener(FindTabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void a() {
        // The page is set to 1 before the reload starts, so a() restarts from the first page.
        FindTabFragment.setPage(fragment, 1);
        FindTabFragment.reloadVideoList(fragment);
    }

    /**
     * b() keeps the current page.
     */
    @Override
    public void b() {
        FindTabFragment.reloadVideoList(fragment);
    }
}
