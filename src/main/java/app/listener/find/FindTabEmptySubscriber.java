/*
 * Observes a Boolean result and ignores it; the FindTabFragment passed to the constructor is not
 * kept.
 */
package app.listener.find;

import com.syritra.zhishi.ui.find.FindTabFragment;

import app.base.BaseObserver;

public class FindTabEmptySubscriber extends BaseObserver<Boolean> {

    public FindTabEmptySubscriber(FindTabFragment findTabFragment) {

    }

    @Override
    public void onNext(Boolean integerListHttpResult) {
        // 不处理结果
    }
}
