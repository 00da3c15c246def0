/*
 * Click handler that asks the play view's retry listener to refresh the video list and does
 * nothing when no retry listener is set; the OnSafeClickListener base class decides when
 * onSafeClick runs.
 */
package app.player.view;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

import com.syritra.zhishi.player.AlivcVideoPlayView;

public class PlayViewClickListener extends OnSafeClickListener {

    public final AlivcVideoPlayView playView;

    public PlayViewClickListener(AlivcVideoPlayView playView) {
        this.playView = playView;
    }

    @Override
    public void onSafeClick(View v) {
        if (AlivcVideoPlayView.getVideoListRetryListener(playView) != null) {
            AlivcVideoPlayView.getVideoListRetryListener(playView).onRefresh();
        }
    }
}
