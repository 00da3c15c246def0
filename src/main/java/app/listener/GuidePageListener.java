/*
 * Forwards each page selection of a ViewPager to GuideActivity.updateIndicator together with the
 * stored activity, so the guide's indicator follows the page; scroll progress and scroll state
 * changes are ignored.
 */
package app.listener;

import androidx.viewpager.widget.ViewPager;

import com.syritra.zhishi.ui.GuideActivity;

public class GuidePageListener implements ViewPager.OnPageChangeListener {

    private final GuideActivity activity;

    public GuidePageListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        GuideActivity.updateIndicator(
                activity, position
        );
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
