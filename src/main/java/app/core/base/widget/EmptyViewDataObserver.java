/*
 * Keeps a RecyclerViewEmptySupport and its empty view in step with the adapter, so that after each
 * full data change exactly one of the two is visible.
 */
package app.core.base.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.zhishi.widget.RecyclerViewEmptySupport;

/**
 * Shows the empty view instead of the list while the adapter has no items.
 */
public class EmptyViewDataObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerViewEmptySupport recyclerView;

    public EmptyViewDataObserver(RecyclerViewEmptySupport recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Only full changes are handled here; range notifications keep the base class's empty handling
     * and do not toggle the views.
     */
    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        View emptyView = RecyclerViewEmptySupport.getEmptyView(recyclerView);
        // With no adapter or no empty view, nothing is changed and both views keep their current
        // visibility.
        if (adapter != null && emptyView != null) {
            boolean empty = adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }
}
