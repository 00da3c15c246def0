package com.syritra.zhishi.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.p.a.M;
import b.p.a.z;

import com.syritra.zhishi.model.resp.IVideoModel;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;

import app.util.log.AppLog;
import app.player.list.VideoPagerListener;
import app.core.base.widget.PagerAttachStateListener;

public class PagerLayoutManager extends LinearLayoutManager {

    public OnPageSelectedListener pageSelectedListener;
    public int pendingScroll;
    public RecyclerView.k attachStateListener = new PagerAttachStateListener(this);
    public z snapHelper = new z();

    public interface OnPageSelectedListener {
    }

    public PagerLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void b(RecyclerView view) {
        // 将翻页吸附辅助类绑定到 RecyclerView
        M helper = snapHelper;
        // Rebinding is skipped when the helper already holds this view. A previously bound view
        // first loses the helper's scroll listener and fling listener.
        RecyclerView attached = helper.a;
        if (attached != view) {
            if (attached != null) {
                attached.b(helper.b);
                helper.a.setOnFlingListener(null);
            }
            helper.a = view;
            RecyclerView target = helper.a;
            if (target != null) {
                if (target.getOnFlingListener() != null) {
                    // A RecyclerView keeps only one fling listener. Binding fails here rather than
                    // replacing a listener set elsewhere.
                    throw new IllegalStateException("An instance of OnFlingListener already set.");
                }
                helper.a.a(helper.b);
                helper.a.setOnFlingListener(helper);
                new Scroller(helper.a.getContext(), new DecelerateInterpolator());
                helper.a();
            }
        }
        // Added on every call, even when the helper was already bound to this view.
        view.a(attachStateListener);
    }

    @Override
    public int b(int dy, RecyclerView.p recycler, RecyclerView.t state) {
        // pendingScroll records the requested delta whether or not this axis actually scrolls.
        pendingScroll = dy;
        return s == RecyclerView.HORIZONTAL ? 0 : c(dy, recycler, state);
    }

    @Override
    public int a(int dx, RecyclerView.p recycler, RecyclerView.t state) {
        pendingScroll = dx;
        return s == RecyclerView.VERTICAL ? 0 : c(dx, recycler, state);
    }

    @Override
    public void g(int state) {
        // A page is resolved only once scrolling has settled. Dragging and settling states are
        // ignored.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        View snapView = snapHelper.a(this);
        if (snapView == null) {
            return;
        }

        int pos = l(snapView);
        if (pageSelectedListener == null) {
            return;
        }

        if (e() == RecyclerView.VERTICAL) {
            int lastPosition = j() - 1;
            // The listener must be a VideoPagerListener. Any other implementation throws
            // ClassCastException here.
            VideoPagerListener videoPagerListener = (VideoPagerListener) pageSelectedListener;
            AlivcVideoListView listView = videoPagerListener.videoListView;
            int itemCount = AlivcVideoListView.getVideoAdapter(listView).a();
            // If the settled page is already selected but not playing, only the load-more check
            // runs. Otherwise the page is selected and playback starts at pos.
            if (AlivcVideoListView.getSelectedPosition(listView) == pos
                    && AlivcVideoListView.getPlayingPosition(listView) != pos) {
                // 接近末尾时加载更多
                if (itemCount - pos < 2 && !AlivcVideoListView.isLoadingMore(listView)
                        && !AlivcVideoListView.isLastPage(listView)) {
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
                AlivcVideoListView.setSelectedPosition(listView, pos);
                AlivcVideoListView.startPlay(listView, pos);
                if (AlivcVideoListView.getOnVideoSelectedListener(listView) != null) {
                    // Assumes the video list has at least pos + 1 entries.
                    AlivcVideoListView.getOnVideoSelectedListener(listView).onVideoSelected(
                            (IVideoModel) AlivcVideoListView.getVideoList(listView).get(pos), pos);
                }
            }
        }
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }

}
