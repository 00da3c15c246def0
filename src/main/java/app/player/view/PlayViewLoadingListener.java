/*
 * Maps the player's loading start and end onto showing and hiding the play view's loading
 * indicator and ignores progress updates.
 */
package app.player.view;

import com.aliyun.player.IPlayer;
import com.syritra.zhishi.player.AlivcVideoPlayView;

public class PlayViewLoadingListener implements IPlayer.OnLoadingStatusListener {

    public final AlivcVideoPlayView playView;

    public PlayViewLoadingListener(AlivcVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onLoadingBegin() {
        AlivcVideoPlayView.getLoadingView(playView).showLoading();
    }

    @Override
    public void onLoadingProgress(int percent, float kbps) {
        // empty
    }

    @Override
    public void onLoadingEnd() {
        AlivcVideoPlayView.getLoadingView(playView).hideLoading();
    }

}
