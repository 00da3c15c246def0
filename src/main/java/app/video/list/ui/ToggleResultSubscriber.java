/*
 * Observer for a boolean result: onNext casts the emitted object to Boolean and changes no
 * fragment or view state.
 */
package app.video.list.ui;

import com.syritra.zhishi.ui.video.VideoListFragment;

import app.base.BaseObserver;

public class ToggleResultSubscriber extends BaseObserver<Object> {

    public ToggleResultSubscriber(VideoListFragment fragment) {
    }

    @Override
    public void onNext(Object object) {
        Boolean status = (Boolean) object;
    }
}
