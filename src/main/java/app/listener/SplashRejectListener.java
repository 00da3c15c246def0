/*
 * Dismisses the dialog it was built with and then calls finish() on the SplashActivity, ending
 * that screen; the dialog is dismissed before the activity goes away.
 */
package app.listener;

import android.view.View;

import com.syritra.zhishi.ui.SplashActivity;

import app.dialog.BaseDialogFragment;
import app.ui.listener.OnSafeClickListener;

public class SplashRejectListener extends OnSafeClickListener {

    private final SplashActivity activity;
    private final BaseDialogFragment dialog;

    public SplashRejectListener(final SplashActivity activity, final BaseDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
