/*
 * Turns the blogger tag list into tab pages: a fixed first tab plus one FindTabFragment per tag
 * are appended to the fragment's list, wrapped in a TabFragmentAdapter and bound to vpTribe and
 * tabTribe. Network errors swap the pager for llNetError, and other errors get the base handling
 * before FindContainerFragment.retryLoad runs.
 */
package app.listener.find;

import android.view.View;

import com.syritra.zhishi.model.resp.BloggerTagResponse;
import com.syritra.zhishi.ui.find.FindContainerFragment;
import com.syritra.zhishi.ui.find.FindTabFragment;

import app.base.BaseObserver;
import app.follow.adapter.TabFragmentAdapter;

import java.util.List;

public class FindContainerSubscriber extends BaseObserver<List<BloggerTagResponse>> {

    private final FindContainerFragment fragment;

    public FindContainerSubscriber(FindContainerFragment findContainerFragment) {
        this.fragment = findContainerFragment;
    }

    @Override
    public void onNext(List<BloggerTagResponse> tagResponses) {
        fragment.vpTribe.setVisibility(View.VISIBLE);
        fragment.llNetError.setVisibility(View.GONE);
        // There is one slot more than the tag count, for the fixed first tab: with 3 tags the
        // titles have 4 entries, index 0 for the first tab and the tags at 1 to 3, matching the
        // order in which the fragments are added.
        String[] titles = new String[tagResponses.size() + 1];
        titles[0] = "推荐";
        FindContainerFragment.getFragments(fragment).add(new FindTabFragment("推荐", "recommend"));
        for (int i = 0; i < tagResponses.size(); i++) {
            FindContainerFragment.getFragments(fragment).add(new FindTabFragment(tagResponses.get(i).getTagName(), tagResponses.get(i).getId()));
            titles[i + 1] = tagResponses.get(i).getTagName();
        }
        // The adapter is built only after every fragment has been added, and tabTribe is bound
        // after vpTribe has the adapter, so both see the full list.
        FindContainerFragment.setPagerAdapter(fragment, new TabFragmentAdapter(fragment.getFragmentManager(), FindContainerFragment.getFragments(fragment)));
        fragment.vpTribe.setAdapter(FindContainerFragment.getPagerAdapter(fragment));
        fragment.tabTribe.setViewPager(fragment.vpTribe, titles);
        FindContainerFragment.hideLoading(fragment);
    }

    @Override
    public void onNetworkError() {
        fragment.vpTribe.setVisibility(View.GONE);
        fragment.llNetError.setVisibility(View.VISIBLE);
    }

    /**
     * Other errors get the base handling first, then the loading dialog is dismissed.
     */
    @Override
    public void onError(Throwable tr) {
        super.onError(tr);
        FindContainerFragment.retryLoad(fragment);
    }
}
