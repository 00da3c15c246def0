package app.dialog;

import android.view.View;

import app.ui.listener.OnActionListener;
import app.ui.listener.OnSafeClickListener;

/**
 * Calls the callback's onShareToSession when one is set, then dismisses the dialog in every case.
 */
public final class ConfirmResultClickListener extends OnSafeClickListener {
  public final OnActionListener callback;

  public final BaseDialogFragment dialog;

  public ConfirmResultClickListener(
      OnActionListener callback, BaseDialogFragment dialog) {
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override public void onSafeClick(View v) {
    if (this.callback != null) {
      this.callback.onShareToSession();
    }
    dialog.dismiss();
  }
}
