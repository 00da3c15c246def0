/*
 * Relays the player's loading begin, progress and end callbacks to the loading listener the list
 * view currently holds. Each callback reads that listener again, so a listener set or cleared
 * later takes effect at once. Nothing happens while it is null.
 */
package app.player.list;

import com.aliyun.player.IPlayer;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;

public class ListLoadingListener implements IPlayer.OnLoadingStatusListener {

    public final AlivcVideoListView listView;

    public ListLoadingListener(AlivcVideoListView listView) {
        this.listView = listView;
    }

    @Override
    public void onLoadingBegin() {
        if (AlivcVideoListView.getLoadingStatusListener(listView) != null) {
            AlivcVideoListView.getLoadingStatusListener(listView).onLoadingBegin();
        }
    }

    @Override
    public void onLoadingProgress(int percent, float kbps) {
        if (AlivcVideoListView.getLoadingStatusListener(listView) != null) {
            AlivcVideoListView.getLoadingStatusListener(listView).onLoadingProgress(percent, kbps);
        }
    }

    @Override
    public void onLoadingEnd() {
        if (AlivcVideoListView.getLoadingStatusListener(listView) != null) {
            AlivcVideoListView.getLoadingStatusListener(listView).onLoadingEnd();
        }
    }
}
