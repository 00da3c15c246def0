package app.video.list.ui;

import common.util.AppUtils;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.player.videolist.AlivcVideoListView;
import com.syritra.zhishi.ui.video.VideoListFragment;

import app.common.NetworkMonitor;

/**
 * mobileDataWarned is static, so one warning covers every fragment instance until Wi-Fi connects and
 * resets it.
 */
public class WifiWarningListener implements NetworkMonitor.NetworkListener {
    public final VideoListFragment fragment;

    public WifiWarningListener(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    public void onWifiDisconnected() {
        // warn about mobile data usage only once
        if (!VideoListFragment.mobileDataWarned && fragment.isResumed()) {
            // Shown only while resumed. Otherwise the flag stays false, and a later callback can
            // still show it.
            AppUtils.showErrorToast(fragment.getContext(), "当前为非Wi-Fi环境，请注意流量消耗");
            VideoListFragment.mobileDataWarned = true;
            // Unless auto-play on mobile data is on, the playing video pauses as a tap pauses it.
            AlivcVideoListView list = fragment.videoPlayView.videoListView;
            if (!ConfigSource.getAutoPlay() && list.player != null && !list.isPause) {
                list.handleSingleTap();
            }
        }
    }

    public void onWifiConnected() {
        VideoListFragment.mobileDataWarned = false;
    }
}
