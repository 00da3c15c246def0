package app.ui.listener;

import android.view.View;

/**
 * 列表一般点击方法
 */
public interface OnItemClickListener
{
    /**
     * 点击整个item事件
     */
    void onItemClick(View view, int position);
}
