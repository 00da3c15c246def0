/*
 * On a click, requests the blogger tags from the fragment's videoDataSource and hands the result
 * to a FindContainerSubscriber for the same fragment, which builds the tab pages.
 */
package app.listener.find;

import android.view.View;

import com.syritra.zhishi.ui.find.FindContainerFragment;

import app.ui.listener.OnSafeClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 点击加载事件
 */
public class FindContainerLoadListener extends OnSafeClickListener {

    private final FindContainerFragment fragment;

    public FindContainerLoadListener(FindContainerFragment containerFragment) {
        fragment = containerFragment;
    }

    @Override
    public void onSafeClick(View v) {
        // The source is subscribed on the io scheduler, while onTagsRequested runs on the main
        // thread because the later subscribeOn sets where doOnSubscribe is called; results arrive
        // on the main thread through the converter from getViewModel().
        fragment.videoDataSource
                .getBloggerTags()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(fragment::onTagsRequested)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.getViewModel())
                .subscribe(new FindContainerSubscriber(fragment));
    }
}
