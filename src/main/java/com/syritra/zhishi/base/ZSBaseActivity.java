/*
 * Base activity with a fixed order in onCreate. It colours the status bar, then places the
 * subclass layout, then binds views, and then calls saveState and restoreState with the same
 * Bundle. The toolbar path adds a back button and the titleView that setTitleText writes to.
 * showLoading and hideLoading share loadingDialog, and onDestroy releases the binding made in
 * onCreate.
 */
package com.syritra.zhishi.base;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.dialog.BaseDialogFragment;
import app.dialog.CallbackDialogFragment;

import common.util.AppUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syritra.zhishi.R;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Base of every activity: the layout from getLayoutId() (under a toolbar with a title and a back
 * button unless isToolbarEnabled() is false), view binding, then saveState and restoreState, the
 * two init steps subclasses fill in.
 */
public abstract class ZSBaseActivity extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Stays null when isToolbarEnabled() is false, which is why setTitleText checks for null.
     */
    public TextView titleView;
    /**
     * Null until showLoading first runs, and never cleared afterwards.
     */
    public BaseDialogFragment loadingDialog;

    public abstract int getLayoutId();

    /**
     * Sets up the views.
     */
    public abstract void saveState(Bundle savedInstanceState);

    /**
     * Sets up the data, after saveState.
     */
    public abstract void restoreState(Bundle savedInstanceState);

    /**
     * Return false for a layout without the toolbar. The subclass layout then becomes the whole
     * content view, and titleView stays null.
     */
    public boolean isToolbarEnabled() {
        return true;
    }

    public int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.colorPrimaryDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so a getStatusBarColor override cannot rely on bound
        // views.
        getWindow().setStatusBarColor(getStatusBarColor());
        if (isToolbarEnabled()) {
            setContentView(R.layout.activity_base);
            // The back arrow behaves the same as the system back key.
            findViewById(R.id.tv_toolbar_back).setOnClickListener(v -> onBackPressed());
            titleView = findViewById(R.id.tv_toolbar_title);
            FrameLayout content = findViewById(R.id.fl_content);
            // With attachToRoot set to true, the subclass layout is added directly into fl_content
            // below the toolbar.
            getLayoutInflater().inflate(getLayoutId(), content, true);
        } else {
            setContentView(getLayoutId());
        }
        // Binding happens after both content paths, so bound fields resolve in the base layout and
        // the subclass layout alike.
        unbinder = ButterKnife.bind(this);
        // Both calls receive the same Bundle, which is null on a fresh start, and saveState always
        // runs before restoreState.
        saveState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showLoading() {
        // A new dialog replaces the stored one, so hideLoading closes only the latest.
        CallbackDialogFragment dialog = new CallbackDialogFragment();
        dialog.layoutRes = R.layout.dialog_loading;
        // The dialog returned by show is kept so that hideLoading can close it.
        loadingDialog = dialog.show(getSupportFragmentManager());
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // Allowing state loss lets the dialog close even after the activity's state has been
            // saved, which is when a plain dismiss would throw.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns AppUtils.autoDispose(this), a converter for Rx chains that is tied to this activity.
     */
    public <T> AutoDisposeConverter<T> getViewModel() {
        return AppUtils.autoDispose(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null only if onCreate stopped before reaching the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
