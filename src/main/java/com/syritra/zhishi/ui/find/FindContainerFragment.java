/*
 * A fragment that hosts a tab strip and a view pager, and fetches the blogger tags that fill them
 * on its first lazy load. initData must run before lazyLoad because it creates the data source and
 * the empty fragment list. The tag request runs on the io scheduler and delivers results on the
 * main thread to FindContainerSubscriber. Outside listener and subscriber classes reach this
 * fragment's state through its static helpers.
 */
package com.syritra.zhishi.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.syritra.zhishi.R;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.model.source.VideoDataSource;

import app.base.BaseFragment;
import app.follow.adapter.TabFragmentAdapter;
import app.listener.find.FindContainerLoadListener;
import app.listener.find.FindContainerSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class FindContainerFragment extends BaseFragment {
    @BindView(R.id.tab_tribe)
    public SlidingTabLayout tabTribe;
    @BindView(R.id.vp_tribe)
    public ViewPager vpTribe;
    @BindView(R.id.ll_net_error)
    public LinearLayout llNetError;
    @BindView(R.id.tv_net_retry)
    public TextView tvNetRetry;
    /**
     * Never built here; code outside the class supplies it through setPagerAdapter.
     */
    public TabFragmentAdapter mPagerAdapter;
    public List<Fragment> fragments;
    public VideoDataSource videoDataSource;

    /**
     * Returns the adapter it stored so the caller can keep using it in the same expression.
     */
    public static TabFragmentAdapter setPagerAdapter(FindContainerFragment fragment, TabFragmentAdapter adapter) {
        fragment.mPagerAdapter = adapter;
        return adapter;
    }

    public static List getFragments(FindContainerFragment fragment) {
        return fragment.fragments;
    }

    public static TabFragmentAdapter getPagerAdapter(FindContainerFragment fragment) {
        return fragment.mPagerAdapter;
    }

    /**
     * Only dismisses the loading indicator; it starts no new request.
     */
    public static void retryLoad(FindContainerFragment fragment) {
        fragment.dismissLoading();
    }

    /**
     * Same effect as retryLoad: it only dismisses the loading indicator.
     */
    public static void hideLoading(FindContainerFragment fragment) {
        fragment.dismissLoading();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts empty each time initData runs; other code reaches this same list through
        // getFragments.
        fragments = new ArrayList<>();
        videoDataSource = DataSourceFactory.createVideoDataSource();
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_find_container;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Tapping retry is handled by FindContainerLoadListener, which gets this fragment.
        tvNetRetry.setOnClickListener(new FindContainerLoadListener(this));
    }

    @Override
    public void lazyLoad() {
        // The outer subscribeOn(main) subscribes on the main thread, so onTagsRequested runs there
        // and can touch views before the inner subscribeOn moves the request to io. The stream
        // passes through getViewModel() before it is subscribed.
        videoDataSource.getBloggerTags()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::onTagsRequested)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(getViewModel())
                .subscribe(new FindContainerSubscriber(this));
    }

    /**
     * Matches the Consumer<Subscription> signature used by doOnSubscribe; it ignores the
     * subscription and only shows the loading indicator.
     */
    public void onTagsRequested(Subscription subscription) throws Exception {
        showLoading();
    }
}
