/*
 * Base fragment that inflates one root view per instance, binds views with ButterKnife, runs
 * initView and initData once, and defers lazyLoad until the view is ready and the fragment is
 * visible to the user. The flags initialized, visibleToUser and dataLoaded are shared by
 * onActivityCreated and setUserVisibleHint, so either order of those calls loads data once. After
 * data has loaded, visibility changes are reported to MobclickAgent as page start and end under
 * getPageName. It also shows and hides a loading dialog.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.dialog.BaseDialogFragment;
import app.dialog.CallbackDialogFragment;

import common.util.AppUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syritra.zhishi.R;
import com.uber.autodispose.AutoDisposeConverter;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements FragmentInitCallback {

  public Context attachedContext;
  public Unbinder unbinder;
  public View rootView;
  public boolean initialized;
  public boolean visibleToUser;
  public boolean dataLoaded;
  public BaseDialogFragment loadingDialog;

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Views are unbound here but rootView is kept, so onCreateView returns the same view for the
    // next view lifecycle.
    if (unbinder != null) unbinder.unbind();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Keeps setup from running again when the view is recreated for the same instance, since
    // rootView is reused.
    if (!initialized) {
      initView(rootView);
      initData(savedInstanceState);
      initialized = true;
    }
    // lazyLoad needs a ready view and a visible hint. Whichever of this method and setUserVisibleHint runs last
    // triggers it, and only once.
    if (initialized && visibleToUser && !dataLoaded) {
      lazyLoad();
      dataLoaded = true;
    }
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    visibleToUser = isVisibleToUser;
    if (initialized && visibleToUser && !dataLoaded) {
      lazyLoad();
      dataLoaded = true;
    }
    //友盟手动统计Fragment时长
    if (dataLoaded) {
      // Only runs after lazyLoad has run; the call that triggers lazyLoad also sends onPageStart
      // right after it.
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

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(getLayoutId(), container, false);
    }
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  public void dismissLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public void showLoading() {
    loadingDialog = new CallbackDialogFragment();
    loadingDialog.layoutRes = R.layout.dialog_loading;
    loadingDialog.show(getFragmentManager());
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.attachedContext = context;
  }

  public <T> AutoDisposeConverter<T> getViewModel() {
    return AppUtils.autoDispose(this);
  }
}
