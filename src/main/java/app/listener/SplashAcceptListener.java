package app.listener;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.SplashActivity;

import app.dialog.BaseDialogFragment;
import app.ui.listener.OnSafeClickListener;

public class SplashAcceptListener extends OnSafeClickListener {

    private final SplashActivity activity;
    private final BaseDialogFragment dialog;

    public SplashAcceptListener(final SplashActivity activity, final BaseDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        // The protocol-show flag is cleared first, then dialog.dismiss(), then the permission
        // check; SplashConfirmListener clears it after dialog.dismiss instead.
        ConfigSource.setProtocolShow(false);
        dialog.dismiss();
        SplashActivity.checkPermissionFor(activity);
    }
}
