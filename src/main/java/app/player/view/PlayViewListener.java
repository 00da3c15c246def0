/*
 * Forwards the list view's refresh and load-more requests to the play view's data listener. The
 * listener is read again on each call, and the call is skipped when it is null.
 */
package app.player.view;

import com.syritra.zhishi.player.AlivcVideoPlayView;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;

public class PlayViewListener implements AlivcVideoListView.PlayControlListener {

    public final AlivcVideoPlayView playView;

    public PlayViewListener(AlivcVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onRefresh() {
        if (AlivcVideoPlayView.getOnRefreshDataListener(playView) != null) {
            AlivcVideoPlayView.getOnRefreshDataListener(playView).onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (AlivcVideoPlayView.getOnRefreshDataListener(playView) != null) {
            AlivcVideoPlayView.getOnRefreshDataListener(playView).onLoadMore();
        }
    }
}
