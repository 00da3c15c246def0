/*
 * Watches children attaching to the pager's RecyclerView so that the first page counts as selected
 * without any scroll. When that page attaches, it goes to the layout manager's page listener and
 * then to the video list's own select listener. The cast assumes the page listener is a
 * VideoPagerListener, because its listView field is where the video list is found.
 */
package app.core.base.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.widget.PagerLayoutManager;

import app.player.list.VideoPagerListener;

/**
 * Reports the first page laid out as selected; later pages are selected when scrolling settles.
 */
public class PagerAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    public final PagerLayoutManager layoutManager;

    public PagerAttachStateListener(PagerLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A child count of 1 means only this page is attached. Attaches that happen while other
        // children are present are ignored and left to the scroll path.
        if (layoutManager.pageSelectedListener != null && layoutManager.getChildCount() == 1) {
            int position = layoutManager.getPosition(view);
            // The flag is true when this is the last item. For example, position 0 of a one-item
            // list gives true, and position 0 of a ten-item list gives false.
            layoutManager.pageSelectedListener.onPageSelected(
                    position == layoutManager.getItemCount() - 1, position);
            // The screen's own select listener hears of the first page too, as of pages reached by scrolling.
            AlivcVideoListView listView = ((VideoPagerListener) layoutManager.pageSelectedListener).listView;
            // The select listener is optional, and without it only the page listener hears about
            // the first page.
            if (AlivcVideoListView.getOnVideoSelectedListener(listView) != null) {
                AlivcVideoListView.getOnVideoSelectedListener(listView).onVideoLike(
                        AlivcVideoListView.getVideoList(listView).get(position), position);
            }
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // empty
    }
}
