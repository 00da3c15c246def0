package app.dialog;

import android.view.View;

import app.ui.listener.OnActionListener;
import app.ui.listener.OnSafeClickListener;

/**
 * Calls the callback's onShareToTimeline when one is set, then dismisses the dialog in every case.
 */
public final class CancelResultClickListener extends OnSafeClickListener {
  public final OnActionListener callback;
  public final BaseDialogFragment dialog;

  public CancelResultClickListener(OnActionListener callback,
      BaseDialogFragment dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override public void onSafeClick(View v) {
    if (this.callback != null) {
      this.callback.onShareToTimeline();
    }
    this.dialog.dismiss();
  }
}
