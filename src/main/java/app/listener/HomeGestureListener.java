/*
 * Maps gestures to HomeFragment actions: a double tap and a long press both call
 * HomeFragment.refreshTabs, and a confirmed single tap moves vpHomeContainer to its first page.
 */
package app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syritra.zhishi.ui.HomeFragment;

public class HomeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final HomeFragment fragment;

    public HomeGestureListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        HomeFragment.refreshTabs(fragment);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        HomeFragment.refreshTabs(fragment);
    }

    /**
     * This fires only once the double-tap window has passed without a second tap, so a double tap
     * never also jumps to page 0.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        fragment.vpHomeContainer.setCurrentItem(0);
        return true;
    }
}
