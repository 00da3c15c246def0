/*
 * Safe-click listener that accepts the bind-phone activity without storing it; a click runs an
 * empty handler and changes nothing.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.BindPhoneActivity;

import app.ui.listener.OnSafeClickListener;

public class BindPhoneEmptyClickListener extends OnSafeClickListener {

    public BindPhoneEmptyClickListener(BindPhoneActivity activity) {

    }

    @Override
    public void onSafeClick(View v) {

    }

}
