package app.listener.find;

import android.view.View;

import com.syritra.zhishi.ui.find.FindTabFragment;

import app.ui.listener.OnSafeClickListener;

/**
 * 点击重新加载视频列表
 */
public class FindTabRetryListener extends OnSafeClickListener {

    private final FindTabFragment fragment;

    public FindTabRetryListener(FindTabFragment tabFragment) {
        fragment = tabFragment;
    }

    /**
     * Reloads with whatever page is current; only the refresh listener's onRefresh() resets it to 1 first.
     */
    @Override
    public void onSafeClick(View v) {
        FindTabFragment.reloadVideoList(fragment);
    }
}
