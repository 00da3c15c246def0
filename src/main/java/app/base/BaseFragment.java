package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.BaseDialogFragment;
import app.dialog.CallbackDialogFragment;

import b.s.S;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syritra.zhishi.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment that inflates its layout once and initializes once. It loads data lazily the first time
 * it is both initialized and visible.
 */
public abstract class BaseFragment extends Fragment implements FragmentInitCallback {

  public Context attachedContext;
  public Unbinder unbinder;
  public View rootView;
  public boolean initialized;
  public boolean visibleToUser;
  public boolean dataLoaded;
  public BaseDialogFragment loadingDialog;

  /**
   * Releases view bindings but keeps rootView, so a later view creation reuses it and binds again.
   */
  @Override public void Q() {
    I = true;
    if (unbinder != null) unbinder.unbind();
  }

  @Override public void c(Bundle savedInstanceState) {
    I = true;
    // The initialized flag limits initView and initData to a single run, even when the view is
    // created again.
    if (!initialized) {
      initView(rootView);
      initData(savedInstanceState);
      initialized = true;
    }
    // lazyLoad needs a ready view and a visible hint. Whichever of this method and h() runs last
    // triggers it, and only once.
    if (initialized && visibleToUser && !dataLoaded) {
      lazyLoad();
      dataLoaded = true;
    }
  }

  @Override public void h(boolean isVisibleToUser) {
    // base Fragment bookkeeping of the visibility hint
    if (!N && isVisibleToUser && c < 3 && t != null && F() && T) {
      t.f(this);
    }
    N = isVisibleToUser;
    M = c < 3 && !isVisibleToUser;
    if (d_4 != null) {
      f = isVisibleToUser;
    }
    visibleToUser = isVisibleToUser;
    if (initialized && visibleToUser && !dataLoaded) {
      lazyLoad();
      dataLoaded = true;
    }
    //友盟手动统计Fragment时长
    if (dataLoaded) {
      // Page timing starts and ends only after the first load, so visibility hints before that are
      // not tracked.
      if (isVisibleToUser) {
        MobclickAgent.onPageStart(getPageName());
      } else {
        MobclickAgent.onPageEnd(getPageName());
      }
    }
  }

  public abstract String getPageName();

  public abstract void lazyLoad();

  public abstract int getLayoutId();

  @Override public View a(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The inflated root is reused, so its state survives the view being destroyed and recreated.
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutId(), container, false);
    }
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.i(false);
    }
  }

  public void showLoading() {
    // Each call makes a new dialog and replaces the stored reference, so dismissLoading closes
    // only the latest one.
    loadingDialog = new CallbackDialogFragment();
    loadingDialog.layoutRes = R.layout.dialog_loading;
    loadingDialog.show(k());
  }

  @Override public void a(Context context) {
    super.a(context);
    this.attachedContext = context;
  }

  public <T> d.n.a.d_2<T> getViewModel() {
    return S.a(this);
  }
}
