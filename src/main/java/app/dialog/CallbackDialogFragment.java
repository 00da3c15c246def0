/*
 * Concrete dialog that carries an optional callback to bind its inflated view.
 */
package app.dialog;

public class CallbackDialogFragment extends BaseDialogFragment {
  public DialogViewCallback callback;

}
