/*
 * Setup hooks that BaseFragment calls once, view first, then data.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

public interface FragmentInitCallback {
  void initView(View rootView);

  void initData(Bundle savedState);
}
