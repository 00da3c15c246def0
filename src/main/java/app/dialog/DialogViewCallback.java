/*
 * Hook that binds a dialog's inflated view through a DialogViewHolder.
 */
package app.dialog;

import java.io.Serializable;

public interface DialogViewCallback extends Serializable {
  void bindView(DialogViewHolder holder, BaseDialogFragment dialog);
}
