/*
 * Opens the user-protocol page from the user tab by starting WebActivity with the host context,
 * the same fixed page address the login screen uses, and the user_protocol string.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.R;
import com.syritra.zhishi.ui.user.UserTabFragment;
import com.syritra.zhishi.ui.user.WebActivity;

import app.ui.listener.OnSafeClickListener;

public class UserTabProtocolClickListener extends OnSafeClickListener {

    public final UserTabFragment fragment;

    public UserTabProtocolClickListener(UserTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View v) {
        WebActivity.start(UserTabFragment.getHostContext(fragment), "https://static.example/fx/index.html#/Protocol", fragment.getString(R.string.user_protocol));
    }

}
