/*
 * Reacts when the pager settles on a page. It acts only when the selected position equals the list
 * view's current position. It then records that position as playing, starts playback and makes the
 * cover on that page's holder visible.
 */
package app.player.list;

import android.view.View;

import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.widget.PagerLayoutManager;

import app.follow.adapter.BaseVideoAdapter;
import app.follow.adapter.VideoPlayerAdapter;

public class VideoPagerListener implements PagerLayoutManager.OnPageSelectedListener {
    public final AlivcVideoListView listView;

    public VideoPagerListener(AlivcVideoListView listView) {
        this.listView = listView;
    }

    @Override
    public void onPageSelected(boolean isBottom, int position) {
        if (AlivcVideoListView.getCurrentPosition(listView) == position) {
            AlivcVideoListView.setPlayingPosition(listView, position);
            AlivcVideoListView.startPlay(listView);
            // The holder is null when the row is not laid out, and then the cover step is skipped;
            // a non-null holder is cast to PlayerViewHolder.
            BaseVideoAdapter.BaseViewHolder viewHolder = (BaseVideoAdapter.BaseViewHolder)
                    AlivcVideoListView.getRecyclerView(listView)
                            .findViewHolderForLayoutPosition(position);
            if (viewHolder != null) {
                ((VideoPlayerAdapter.PlayerViewHolder) viewHolder).cover.setVisibility(View.VISIBLE);  // 显示封面
            }
        }
    }
}
