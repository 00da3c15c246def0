/*
 * Dialog fragment whose size, dim, gravity, animation and cancelability come from public fields
 * that callers set before showing it; onStart applies them to the window each time the dialog
 * starts. The content view is inflated from layoutRes, and when a CallbackDialogFragment carries a
 * callback, that callback gets a DialogViewHolder over the view to fill it and wire its clicks.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syritra.zhishi.R;

public abstract class BaseDialogFragment extends DialogFragment {
  /**
   * Sizes in pixels; 0 means wrap content, or for width, screen width minus both side margins when
   * horizontalMarginDp is set.
   */
  public int dialogWidth, dialogHeight;
  public int layoutRes;
  public float dimAmount = 0.5f;
  public int horizontalMarginDp = 0;
  public int animStyle = 0;
  public boolean bottomFull;
  public boolean cancelable = true;

  @SuppressWarnings("ConstantConditions") @Override public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    if (null != window) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.dimAmount = dimAmount;
      if (bottomFull) {
        params.gravity = Gravity.BOTTOM;
      }
      if (dialogWidth == 0) {
        if (horizontalMarginDp == 0) {
          params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
          int width = requireContext().getResources().getDisplayMetrics().widthPixels;
          DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
          // Dp to px rounded to nearest: 16 dp at density 3 gives 48 px, so on a 1080 px wide
          // screen the dialog is 1080 - 96 = 984 px wide.
          int margin = (int) (horizontalMarginDp * metrics.density + 0.5f);
          params.width = width - margin * 2;
        }
      } else {
        params.width = dialogWidth;
      }
      if (dialogHeight == 0) {
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else {
        params.height = dialogHeight;
      }
      if (animStyle != 0) {
        window.setWindowAnimations(animStyle);
      }
      window.setAttributes(params);
    }
    setCancelable(cancelable);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(layoutRes, container, false);
    DialogViewHolder holder = new DialogViewHolder(view);
    CallbackDialogFragment self = (CallbackDialogFragment) this;
    if (null != self.callback) {
      self.callback.bindView(holder, this);
    }
    return view;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // no-title style with the app's dialog theme; any restored theme is replaced by it.
    setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
  }

  public BaseDialogFragment show(FragmentManager manager) {
    try {
      // Each show gets a tag from the current time in milliseconds.
      String tag = String.valueOf(System.currentTimeMillis());
      show(manager, tag);
    } catch (Throwable ignore) {
    }
    return this;
  }
}
