/*
 * Top-level container that pages between the home fragment and a blogger detail page, and
 * coordinates with other screens over the default EventBus. saveState registers for events and
 * builds the pager; onDestroy unregisters. Each page change is broadcast as a NumberState carrying
 * the position and a FlagState that is enabled only on the detail page. An incoming CountState
 * switches page, a ToggleState sets whether swiping is allowed, and an EmptyState closes the
 * activity. Back on the detail page returns home; on home, a second press within two seconds
 * exits.
 */
package com.syritra.zhishi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import common.util.AppUtils;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.ui.video.BloggerDetailFragment;
import com.syritra.zhishi.widget.TabViewPager;

import app.data.model.CountState;
import app.data.model.EmptyState;
import app.data.model.FlagState;
import app.data.model.NumberState;
import app.data.model.ToggleState;
import app.follow.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * AppActivity Container
 * </p>
 */
public class MainActivity extends ZSBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Custom pager whose swiping is switched on and off through setScrollable.
     */
    @BindView(R.id.vp_container) public TabViewPager vpContainer;
    public List<Fragment> fragments = new ArrayList<>(2);
    /**
     * Index of the page shown, used by back handling and stored across recreation under "tab".
     */
    public int currentTab = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It is 0 until the
     * first such press, so the first press always shows the hint.
     */
    public long lastBackPressedTime;

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override public boolean isToolbarEnabled() { return false; }

    @Override public int getLayoutId() { return R.layout.activity_main; }

    @Override public void saveState(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Paired with the unregister in onDestroy. The subscribers below check vpContainer for
        // null before using it.
        EventBus.getDefault().register(this);
        fragments.add(new HomeFragment());
        fragments.add(new BloggerDetailFragment());

        vpContainer.setOffscreenPageLimit(fragments.size());
        vpContainer.addOnPageChangeListener(this);
        vpContainer.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
        // Only a fresh start switches swiping on here.
        if (null == savedInstanceState) {
            vpContainer.setScrollable(true);
            vpContainer.setCurrentItem(0);
        } else {
            // A missing key falls back to page 0; the key matches the one written in
            // onSaveInstanceState.
            int tab = savedInstanceState.getInt("tab", 0);
            vpContainer.setCurrentItem(tab);
        }
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Both events go out on every selection. Example: moving to page 1 posts value 1 and
        // enabled true; returning to page 0 posts value 0 and enabled false.
        currentTab = position;
        NumberState ev = new NumberState();
        ev.value = position;
        EventBus.getDefault().post(ev);

        FlagState evtPlayControl = new FlagState();
        evtPlayControl.enabled = position == 1;
        EventBus.getDefault().post(evtPlayControl);
    }

    @Override public void onPageScrollStateChanged(int state) {}

    @Override
    public void onBackPressed() { // 退回到首页第一个Tab
        // On the detail page, back animates to the home page instead of leaving.
        if (currentTab == 1) {
            vpContainer.setCurrentItem(0, true);
            return;
        }
        long current = System.currentTimeMillis();
        // A press more than 2000 ms after the last hint shows the hint again and restarts the
        // window; a press within 2000 ms falls through to the default back. Example: presses at
        // 10000 and 11500 ms exit; presses at 10000 and 12500 ms only show the hint twice.
        if (current - lastBackPressedTime > 2000) {
            lastBackPressedTime = current;
            AppUtils.showToast(this, getString(R.string.app_exit_tips));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {}


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTabToDetail(CountState s) {
        // count is used directly as the page index, and currentTab is updated before the switch.
        int tab = s.count;
        if (null != vpContainer) {
            currentTab = tab;
            vpContainer.setCurrentItem(tab, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void controlPagerScrollable(ToggleState s) {
        if (null != vpContainer) {
            vpContainer.setScrollable(s.checked);
        }

    }

    /** 用户登出 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EmptyState s) {
        // Closes this container whenever an EmptyState arrives.
        finish();
    }

}
