package app.listener;

import android.view.View;

import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.SplashActivity;

import app.dialog.BaseDialogFragment;
import app.ui.listener.OnSafeClickListener;

public class SplashConfirmListener extends OnSafeClickListener {

    private final SplashActivity activity;
    private final BaseDialogFragment dialog;

    public SplashConfirmListener(final SplashActivity activity, final BaseDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSafeClick(View v) {
        // Same steps as SplashAcceptListener, but dialog.dismiss() runs before the flag is cleared;
        // the permission check still comes last.
        dialog.dismiss();
        ConfigSource.setProtocolShow(false);
        SplashActivity.checkPermissionFor(activity);
    }
}
