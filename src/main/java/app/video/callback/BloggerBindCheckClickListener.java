/*
 * Click handler for the blogger page's follow button. When ConfigSource reports bind state "0" it
 * opens the phone-binding screen; any other value toggles following of the activity's current
 * bloggerId.
 */
package app.video.callback;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.BindPhoneActivity;
import com.syritra.zhishi.ui.video.activity.BloggerDetailActivity;

import app.ui.listener.OnSafeClickListener;

/**
 * 未绑定手机号时打开绑定页，否则切换关注状态
 */
public class BloggerBindCheckClickListener extends OnSafeClickListener {
    public final BloggerDetailActivity activity;

    public BloggerBindCheckClickListener(BloggerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        if ("0".equals(ConfigSource.getBindState())) {
            BindPhoneActivity.start(activity);
        } else {
            activity.toggleFollow(activity.bloggerId);
        }
    }
}
