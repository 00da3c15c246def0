/*
 * Gesture callbacks for the video list view. A confirmed single tap is forwarded to the view while
 * it is shown. A double tap reports the current video and its position to the registered
 * double-tap listener, if one is set.
 */
package app.player.list;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;

public class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final AlivcVideoListView listView;

    public ListGestureListener(AlivcVideoListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (listView.isShown())
            listView.handleSingleTap();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown marks the gesture as consumed, which the detector needs in
        // order to keep following it into taps.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (AlivcVideoListView.getDoubleTapListener(listView) != null) {
            // The item is looked up by the current position, so the list must hold an entry at
            // that index.
            AlivcVideoListView.getDoubleTapListener(listView)
                .onVideoItemClick(AlivcVideoListView.getVideoList(listView)
                                .get(AlivcVideoListView.getCurrentPosition(listView)),
                        AlivcVideoListView.getCurrentPosition(listView));
        }
        return true;
    }
}
