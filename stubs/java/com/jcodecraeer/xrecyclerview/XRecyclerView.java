/*
 * Stand-in for the unserved XRecyclerView library: a RecyclerView with header views, a footer
 * text line, pull-to-refresh and load-more, holding only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private final FooterAdapter footerAdapter = new FooterAdapter();
    private final TextView footView;
    private String loadingText = "";
    private String noMoreText = "";
    private Adapter appAdapter;
    private LoadingListener loadingListener;
    private boolean loadingData;
    private boolean noMore;
    private boolean refreshing;
    private float downY;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footView = new TextView(context);
        footView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footView.setPadding(0, padding, 0, padding);
        footView.setVisibility(View.GONE);
    }

    /**
     * The app's adapter keeps its own positions: headers and the footer are separate adapters
     * joined around it.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        appAdapter = adapter;
        super.setAdapter(new ConcatAdapter(headerAdapter, adapter, footerAdapter));
    }

    /**
     * Headers and the footer take a whole row in a grid.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        headerAdapter.notifyItemInserted(headerViews.size() - 1);
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        updateFootView();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * After a refresh the list starts again from its first page, so loading more is allowed again.
     */
    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        updateFootView();
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        updateFootView();
    }

    /**
     * position is the app adapter's own position.
     */
    public void notifyItemChanged(int position) {
        appAdapter.notifyItemChanged(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || noMore || refreshing) {
            return;
        }
        // The app's last item (the row before the footer) is on screen.
        if (findLastVisiblePosition() >= getAdapter().getItemCount() - 2) {
            loadingData = true;
            updateFootView();
            loadingListener.onLoadMore();
        }
    }

    /**
     * Pulling down past 80dp while the list is at its top starts a refresh.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pull = ev.getY() - downY;
                if (loadingListener != null && !refreshing && !canScrollVertically(-1)
                        && pull > 80 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int findLastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        int last = NO_POSITION;
        for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        return last;
    }

    private boolean isHeaderOrFooter(int position) {
        return position < headerViews.size() || position == getAdapter().getItemCount() - 1;
    }

    private void updateFootView() {
        String text = noMore ? noMoreText : loadingData ? loadingText : "";
        footView.setText(text);
        footView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * In a staggered grid the view is given a whole row.
     */
    private ViewHolder wholeRowHolder(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams rowParams = params == null
                    ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new StaggeredGridLayoutManager.LayoutParams(params);
            rowParams.setFullSpan(true);
            view.setLayoutParams(rowParams);
        } else if (params == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view) {
        };
    }

    /**
     * One view type per header, so each header view is held by exactly one holder.
     */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return wholeRowHolder(headerViews.get(viewType));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return headerViews.size();
        }
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return wholeRowHolder(footView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
