/*
 * Hosts a two-page pager, with a VideoPlayFragment at index 0 and a VideoDetailFragment at index
 * 1. start packs the video list, title, source type, page, position and tag id into the intent.
 * saveState reads them back into fields, and restoreState uses those fields to configure the play
 * fragment. showPlayTab and showDetailTab switch between the two pages.
 */
package com.syritra.zhishi.ui.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.resp.VideoModel;
import com.syritra.zhishi.widget.TabViewPager;

import app.follow.adapter.TabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends ZSBaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_container)
    public TabViewPager tabViewPager;

    /**
     * Order matters: index 0 is the player and index 1 the detail page, and showPlayTab and
     * showDetailTab rely on this.
     */
    public List<Fragment> fragments = new ArrayList<>(2);
    public String title;
    public boolean scrollable;
    public ArrayList<VideoModel> videos;
    public int from;
    public int pageNo;
    public int position;
    public String tagId;

    /**
     * The extra keys here must match the ones read in saveState.
     */
    public static void start(Context context, String title, boolean scrollable, ArrayList<VideoModel> videos, int from, int pageNo, int position, String tagId) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("scroll", scrollable);
        intent.putExtra("data", videos);
        intent.putExtra("from", from);
        intent.putExtra("pageNo", pageNo);
        intent.putExtra("position", position);
        intent.putExtra("tag_id", tagId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads fields filled by saveState from the intent, which runs before this.
        VideoPlayFragment playFragment = new VideoPlayFragment();
        playFragment.setVideoList(videos).setTitle(title).setSourceType(from)
                .setPageIndex(pageNo).setStartPosition(position).setSearchKeyword(tagId);
        fragments.add(playFragment);
        VideoDetailFragment detailFragment = new VideoDetailFragment();
        fragments.add(detailFragment);
        // A limit equal to the page count keeps both fragments alive, so the detail page holds its
        // state while the player is shown.
        tabViewPager.setOffscreenPageLimit(fragments.size());
        tabViewPager.addOnPageChangeListener(this);
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        tabViewPager.setAdapter(adapter);
    }

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // With no intent, the fields keep their Java defaults (null, false, 0). With an intent
        // that lacks keys, pageNo falls back to 1, scroll to false, and from and position to 0.
        if (intent != null) {
            title = intent.getStringExtra("title");
            scrollable = intent.getBooleanExtra("scroll", false);
            videos = intent.getParcelableArrayListExtra("data");
            from = intent.getIntExtra("from", 0);
            pageNo = intent.getIntExtra("pageNo", 1);
            position = intent.getIntExtra("position", 0);
            tagId = intent.getStringExtra("tag_id");
        }
        // The scroll extra decides whether the user can swipe between player and detail; it is
        // false when absent.
        tabViewPager.setScrollable(scrollable);
    }

    public void showDetailTab() {
        // Does nothing when the pager is not bound.
        if (tabViewPager != null) {
            tabViewPager.setCurrentItem(1);
        }
    }

    public void showPlayTab() {
        if (tabViewPager != null) {
            tabViewPager.setCurrentItem(0);
        }
    }

    /**
     * The page-change callbacks are registered in restoreState but do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
