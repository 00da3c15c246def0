/*
 * Click listener that only dismisses the given dialog, through the OnSafeClickListener base.
 */
package app.dialog;

import android.view.View;

import app.ui.listener.OnSafeClickListener;

public final class DismissClickListener extends OnSafeClickListener {

  public final BaseDialogFragment dialog;

  public DismissClickListener(
      BaseDialogFragment dialog) {
    this.dialog = dialog;
  }

  @Override public void onSafeClick(View v) {
    dialog.dismiss();
  }
}
