/*
 * RecyclerView that pairs its adapter with an EmptyViewDataObserver built from this instance, so
 * data changes can be tied to an optional empty view set with setEmptyView.
 */
package com.syritra.zhishi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.base.widget.EmptyViewDataObserver;

public class RecyclerViewEmptySupport extends RecyclerView {
    public AdapterDataObserver dataObserver = new EmptyViewDataObserver(this);

    public View emptyView;

    public RecyclerViewEmptySupport(Context context) {
        super(context, null, 0);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static accessor that reads the empty view of the given instance; it is null until
     * setEmptyView is called.
     */
    public static View getEmptyView(RecyclerViewEmptySupport support) {
        return support.emptyView;
    }

    @Override
    public void setAdapter(Adapter adapter) {
            super.setAdapter(adapter);

            if (adapter != null) {
                // The observer is registered before dataObserver.onChanged() runs.
                adapter.registerAdapterDataObserver(dataObserver);
            }

            // Runs once even for a null adapter, so the observer reacts to the new adapter at once
            // and not only on its first change.
            dataObserver.onChanged();

    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
