/*
 * Wraps a dialog's root view and caches findViewById results by id.
 */
package app.dialog;

import android.util.SparseArray;
import android.view.View;

public class DialogViewHolder {
  public View rootView;
  public SparseArray<View> viewCache;

  public DialogViewHolder(View rootView) {
    this.rootView = rootView;
    viewCache = new SparseArray<>();
  }

  public <T extends View> T findView(int resId) {
    T view = (T) viewCache.get(resId);
    // A missing view is cached as null, so it is looked up again on the next call.
    if (view == null) {
      view = rootView.findViewById(resId);
      viewCache.put(resId, view);
    }
    return view;
  }

  public void setClickListener(int viewId, View.OnClickListener listener) {
    findView(viewId).setOnClickListener(listener);
  }
}
