/*
 * Dismisses the dialog it was built with, then asks SplashActivity to show its permission dialog
 * for the stored activity; both the dialog and the activity are fixed at construction.
 */
package app.listener;

import android.view.View;

import com.syritra.zhishi.ui.SplashActivity;

import app.dialog.BaseDialogFragment;
import app.ui.listener.OnSafeClickListener;

public class SplashContinueListener extends OnSafeClickListener {

    private final SplashActivity activity;
    private final BaseDialogFragment dialog;

    public SplashContinueListener(SplashActivity activity, BaseDialogFragment dialogFragment) {
        this.activity = activity;
        this.dialog = dialogFragment;
    }

    @Override
    public void onSafeClick(View v) {
        dialog.dismiss();
        SplashActivity.showPermissionDialogFor(activity);
    }
}
