/*
 * When a value arrives, restarts playback at the fragment's selectedIndex; the Boolean payload is
 * cast but does not affect which video plays.
 */
package app.video.list.ui;

import com.syritra.zhishi.ui.video.VideoListFragment;

import app.base.BaseObserver;

public class VideoPlaySubscriber extends BaseObserver<Object> {
    private final VideoListFragment fragment;

    public VideoPlaySubscriber(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object object) {
        Boolean isPlayer = (Boolean) object;
        // The play view may be absent, in which case the call is skipped.
        if (fragment.videoPlayView != null) {
            fragment.videoPlayView.playVideoAt(fragment.selectedIndex);
        }
    }
}
