/*
 * Observes a Boolean result and ignores it; the VideoPlayFragment passed to the constructor is not
 * kept.
 */
package app.listener.play;

import com.syritra.zhishi.ui.play.VideoPlayFragment;

import app.base.BaseObserver;

public class VideoBooleanSubscriber extends BaseObserver<Boolean> {

    public VideoBooleanSubscriber(VideoPlayFragment playFragment) {

    }

    @Override
    public void onNext(Boolean loadLocationBean) {
        // 不处理结果
    }
}
