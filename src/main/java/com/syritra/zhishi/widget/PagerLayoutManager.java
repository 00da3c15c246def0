/*
 * Vertical LinearLayoutManager that turns a RecyclerView into a pager showing one item per page. A
 * PagerSnapHelper settles each fling on a single child. When scrolling goes idle, the snapped
 * child's position drives selection, playback and load-more on the AlivcVideoListView reached
 * through the listener. The listener set with setOnPageSelectedListener must be a
 * VideoPagerListener, because it is cast to that type.
 */
package com.syritra.zhishi.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;

import app.util.log.AppLog;
import app.player.list.VideoPagerListener;
import app.core.base.widget.PagerAttachStateListener;

public class PagerLayoutManager extends LinearLayoutManager {

    public OnPageSelectedListener pageSelectedListener;
    /**
     * Latest dy or dx passed to a scroll call; its sign shows the direction of the last movement.
     */
    public int pendingScroll;
    public RecyclerView.OnChildAttachStateChangeListener attachStateListener = new PagerAttachStateListener(this);
    public PagerSnapHelper snapHelper = new PagerSnapHelper();

    public interface OnPageSelectedListener {
        void onPageSelected(boolean isBottom, int position);
    }

    public PagerLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // 将翻页吸附辅助类绑定到 RecyclerView
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        pendingScroll = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        pendingScroll = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the settled state matters; dragging and settling frames are ignored, so selection
        // changes once per page turn.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // PagerSnapHelper picks the child closest to the RecyclerView's center; null means no
        // child is laid out.
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }

        int pos = getPosition(snapView);
        if (pageSelectedListener == null) {
            return;
        }

        if (getOrientation() == RecyclerView.VERTICAL) {
            int lastPosition = getItemCount() - 1;
            // Throws ClassCastException if the listener is any other OnPageSelectedListener.
            VideoPagerListener videoPagerListener = (VideoPagerListener) pageSelectedListener;
            AlivcVideoListView listView = videoPagerListener.listView;
            int itemCount = AlivcVideoListView.getVideoAdapter(listView).getItemCount();
            // If the settled page is already selected, playing or not, only the load-more check
            // runs. Otherwise the page is selected and playback starts at pos.
            if (AlivcVideoListView.getSelectedPosition(listView) == pos) {
                // 接近末尾时加载更多
                if (itemCount - pos < 2 && !AlivcVideoListView.isLoadingMore(listView)
                        && !AlivcVideoListView.isLastPage(listView)) {
                    // The flag is set before loadMore, so later idle events skip the request until
                    // the flag is cleared. The test above fires only on the last item: with 10
                    // items, pos 9 gives 10 - 9 = 1 < 2, while pos 8 gives 2.
                    AlivcVideoListView.setLoadingMore(listView, true);
                    AlivcVideoListView.loadMore(listView);
                }
                AppLog.logDebug("videoList===========" + pos);
            } else {
                if (itemCount - pos < 2 && !AlivcVideoListView.isLoadingMore(listView)
                        && !AlivcVideoListView.isLastPage(listView)) {
                    AlivcVideoListView.setLoadingMore(listView, true);
                    AlivcVideoListView.loadMore(listView);
                }
                // Stored before startPlay, so a later idle event on the same page takes the first
                // branch and does not restart playback.
                AlivcVideoListView.setSelectedPosition(listView, pos);
                AlivcVideoListView.startPlay(listView, pos);
                if (AlivcVideoListView.getOnVideoSelectedListener(listView) != null) {
                    // Reports the newly selected item and its index to the list view's selection
                    // listener.
                    AlivcVideoListView.getOnVideoSelectedListener(listView).onVideoLike(
                            AlivcVideoListView.getVideoList(listView).get(pos), pos);
                }
            }
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

}
