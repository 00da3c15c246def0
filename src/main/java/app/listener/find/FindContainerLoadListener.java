package app.listener.find;

import android.view.View;

import com.syritra.zhishi.ui.find.FindContainerFragment;

import app.ui.listener.OnSafeClickListener;

import e.a.a.a.b_2;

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
        // Requests the blogger tags again and hands the result to FindContainerSubscriber, which
        // either rebuilds the tabs or shows the error layout.
        fragment.videoDataSource
                .getBloggerTags()
                .b(e.a.i.a_2.b())
                .a(fragment::onTagsRequested)
                .b(b_2.a())
                .a(b_2.a())
                .a(fragment.getViewModel())
                .a(new FindContainerSubscriber(fragment));
    }
}
