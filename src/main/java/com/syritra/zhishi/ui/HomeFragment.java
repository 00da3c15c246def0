/*
 * Hosts the three home tabs (a video list, a find container and a user tab) in a pager. It keeps
 * the bottom tab icons and labels in step with the selected page. initView builds the pages and
 * the tab listeners; initData picks the starting tab, either tab 0 or the one saved under
 * "tab_home". Every tab selection goes through selectTab. selectTab records currentTab and posts a
 * ToggleState on the default EventBus whose checked flag is true only for the first tab.
 * setUserVisibleHint forwards visibility to the video page.
 */
package com.syritra.zhishi.ui;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.find.FindContainerFragment;
import com.syritra.zhishi.ui.user.UserTabFragment;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.base.BaseFragment;
import app.data.model.EmptyHolder;
import app.data.model.ToggleState;
import app.follow.adapter.TabFragmentAdapter;
import app.listener.HomeGestureListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_home_container) public ViewPager vpHomeContainer;
    @BindView(R.id.iv_video_tabs) public ImageView ivVideoTabs;
    @BindView(R.id.tv_video_tabs) public TextView tvVideoTabs;

    @BindView(R.id.iv_tribe_tabs) public ImageView ivTribeTabs;
    @BindView(R.id.tv_tribe_tabs) public TextView tvTribeTabs;

    @BindView(R.id.iv_user_tabs) public ImageView ivUserTabs;
    @BindView(R.id.tv_user_tabs) public TextView tvUserTabs;

    @BindView(R.id.ll_tab_video) public LinearLayout llTabVideo;
    @BindView(R.id.ll_tab_tribe) public LinearLayout llTabTribe;
    @BindView(R.id.ll_tab_user) public LinearLayout llTabUser;

    /**
     * The order of this list fixes the tab indices used throughout the class: 0 is video, 1 is
     * find, 2 is user. setUserVisibleHint casts index 0 to VideoListFragment.
     */
    public List<Fragment> fragments = new ArrayList<>(3);



    /**
     * Index of the selected tab. selectTab writes it and onSaveInstanceState stores it.
     */
    public int currentTab;

    @Override public void initData(Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            vpHomeContainer.setCurrentItem(0);
            // selectTab is called directly so the highlight and the posted event do not depend on
            // the pager firing onPageSelected.
            selectTab(0);
        } else {
            // The key must match the one written in onSaveInstanceState. A missing key falls back to tab
            // 0.
            int tabIndex = savedInstanceState.getInt("tab_home", 0);
            vpHomeContainer.setCurrentItem(tabIndex);
            selectTab(tabIndex);
        }
    }

    @Override public void initView(View rootView) {
        VideoListFragment videoFragment = new VideoListFragment();
        // The video page is marked visible up front because it is the default tab.
        videoFragment.setUserVisible(true);
        fragments.add(videoFragment);
        fragments.add(new FindContainerFragment());
        fragments.add(new UserTabFragment());
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // destroy and rebuild them.
        vpHomeContainer.setOffscreenPageLimit(fragments.size());
        vpHomeContainer.addOnPageChangeListener(this);
        vpHomeContainer.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments));
        // The user and find tabs switch pages on a plain click; the video tab instead routes its
        // touches through a gesture detector.
        llTabUser.setOnClickListener(v -> vpHomeContainer.setCurrentItem(2));
        llTabTribe.setOnClickListener(v -> vpHomeContainer.setCurrentItem(1));

        GestureDetector detector = new GestureDetector(attachedContext, new HomeGestureListener(this));
        llTabVideo.setClickable(true);
        // The detector's result is returned to touch dispatch. When it declines an event, the
        // layout, being clickable, still consumes it, so the rest of the gesture keeps arriving.
        llTabVideo.setOnTouchListener((v, evt) -> detector.onTouchEvent(evt));
    }

    @Override public void lazyLoad() {}

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override public void onPageScrollStateChanged(int state) {}

    /**
     * Static entry point for callers that hold the fragment; it forwards to postTabRefreshEvent.
     */
    public static void refreshTabs(HomeFragment act) {
        act.postTabRefreshEvent();
    }

    public final void postTabRefreshEvent() {
        // An EmptyHolder carries no data, so subscribers react to its type alone.
        EmptyHolder s = new EmptyHolder();
        EventBus.getDefault().post(s);
    }

    /**
     * Highlights the chosen tab's icon and label and clears the other two. An index outside 0 to 2
     * clears all three but still posts the event.
     */
    public final void selectTab(int index) {
        currentTab = index;
        ivVideoTabs.setSelected(0 == index);
        tvVideoTabs.setSelected(0 == index);

        ivTribeTabs.setSelected(1 == index);
        tvTribeTabs.setSelected(1 == index);

        tvUserTabs.setSelected(2 == index);
        ivUserTabs.setSelected(2 == index);

        // Posted on every call, even when the same tab is chosen again.
        // MainActivity.controlPagerScrollable turns checked into its pager's swipe setting, so the
        // outer pager can be swiped only from the video tab. Example: selecting tab 1 posts
        // checked = false.
        ToggleState state = new ToggleState();
        state.checked = index == 0;
        EventBus.getDefault().post(state);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("tab_home", currentTab);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { // 仅针对首页第一个Tab
        super.setUserVisibleHint(isVisibleToUser);
        // The list stays empty until initView runs, so a visibility call before then only reaches
        // super.
        if (!fragments.isEmpty()) {
            VideoListFragment fr = (VideoListFragment) fragments.get(0);
            fr.setUserVisible(isVisibleToUser);
        }
    }

    @Override
    public String getPageName() {
        return HomeFragment.class.getName();
    }
}
