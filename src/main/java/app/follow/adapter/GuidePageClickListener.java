/*
 * Sends a guide-page button tap to the pager adapter's listener with the page index fixed at
 * construction. The listener is read at tap time, and a null one is skipped.
 */
package app.follow.adapter;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

/**
 * 引导页按钮点击
 */
public class GuidePageClickListener extends OnSafeClickListener {

    public final GuidePagerAdapter adapter;
    public final int position;

    public GuidePageClickListener(GuidePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSafeClick(View view) {
        if (GuidePagerAdapter.getListener(adapter) != null) {
            GuidePagerAdapter.getListener(adapter).onItemClick(view, position);
        }
    }
}
