/*
 * Pair of hooks for writing state to and reading it from a Bundle.
 */
package app.base;

import android.os.Bundle;

public interface StateCallback {

  void saveState(Bundle outState);

  void restoreState(Bundle savedInstanceState);
}
