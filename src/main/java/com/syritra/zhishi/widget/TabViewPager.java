/*
 * ViewPager whose swiping is off unless setScrollable(true) is called, and whose
 * setCurrentItem(int) always switches pages without animation. When swiping is on, it intercepts
 * only clearly horizontal drags and leaves vertical ones to child views.
 */
package com.syritra.zhishi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class TabViewPager extends ViewPager {
    /**
     * While false, both touch methods return false, so the pager neither handles nor intercepts
     * touches and pages change only through code.
     */
    public boolean scrollable = false;
    public float downX;
    public float downY;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否可以滚动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void setCurrentItem(int item) {
        // 不带动画直接切换页面
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable == false) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable == false) {
            return false;
        }

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();
                float diffX = currentX - downX;
                float diffY = currentY - downY;

                // 垂直滑动
                if (Math.abs(diffY) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3) {
                    // Vertical movement is tested first, so a move past the threshold on both axes
                    // goes to the child. With a touch slop of 8 px the threshold is 24 px: dy 30
                    // and dx 40 returns false.
                    return false;
                }

                // 水平滑动
                if (Math.abs(diffX) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3) {
                    return true;
                }

                break;
        }

        // Moves still under the threshold, and all other actions, get the ViewPager's own
        // interception logic.
        return super.onInterceptTouchEvent(ev);
    }
}
