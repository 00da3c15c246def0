/*
 * Launch screen. When ConfigSource asks for it, it first shows a protocol and privacy dialog;
 * otherwise it goes straight to checking storage permission. After the check it waits, then routes
 * to the guide, login or main screen. jumpRunnable is the single navigation step, and it is posted
 * on a main-looper handler. The static checkPermissionFor and showPermissionDialogFor give code
 * outside this class a way to call the instance methods. onDestroy removes any pending jump so the
 * splash does not navigate once destroyed.
 */
package com.syritra.zhishi.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.common.PermissionUtils;
import app.dialog.CallbackDialogFragment;
import app.listener.PrivacySpan;
import app.listener.ProtocolSpan;
import app.listener.SplashAcceptListener;
import app.listener.SplashConfirmListener;
import app.listener.SplashContinueListener;
import app.listener.SplashRejectListener;

/**
 * <p>
 * App启动闪屏引导页
 * </p>
 */
public class SplashActivity extends ZSBaseActivity {

    /**
     * Tied to the main looper so jumpRunnable runs on the UI thread; set to null in onDestroy.
     */
    public android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());

    public final void checkPermissionAndJump() {
        // With permission already granted, navigation waits 1500 ms. Otherwise the system request
        // is made under code 1001, and onRequestPermissionsResult schedules navigation.
        if (PermissionUtils.hasPermissions(this, PermissionUtils.STORAGE_PERMISSIONS)) {
            handler.postDelayed(jumpRunnable, 1500);
        } else {
            ActivityCompat.requestPermissions(this, PermissionUtils.STORAGE_PERMISSIONS, 1001);
        }
    }

    public Runnable jumpRunnable = () -> {
        // The guide takes priority: a device still flagged for it sees the guide even when a token
        // is stored. GuideActivity's enter button clears the flag.
        boolean showGuide = ConfigSource.guideShow();
        if (showGuide) { // 引导页展示
            GuideActivity.start(this);
        } else {
            // The same null-or-empty token test used by the guide's enter button.
            if (TextUtils.isEmpty(ConfigSource.getUserToken())) {
                LoginActivity.start(this);
            } else {
                MainActivity.start(this);
            }
        }
        // Finished in every branch, so back from the next screen does not return here.
        finish();
    };

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        boolean showProtocol = ConfigSource.protocolShow();
        if (showProtocol) {
            CallbackDialogFragment dialog = new CallbackDialogFragment();
            dialog.layoutRes = R.layout.dialog_protocol_privacy;
            // Runs with the dialog's view holder; dlg is handed to both button listeners along
            // with this activity.
            dialog.callback = (holder, dlg) -> {
                TextView textView = (TextView) holder.findView(R.id.tv_content);
                SpannableString string = new SpannableString(getString(R.string.text_protocol));
                // Both spans cover fixed ranges counted back from the end of the string resource,
                // so their placement depends on that text's exact length and ending. Example: for
                // a 40-character string, the first span covers indices 26 to 31 and the second 33
                // to 38, leaving index 32 and the last character unlinked.
                string.setSpan(new ProtocolSpan(this), string.length() - 14, string.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new PrivacySpan(this), string.length() - 7, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(string);
                // A transparent highlight stops a coloured box from showing over a tapped link.
                textView.setHighlightColor(Color.TRANSPARENT);
                // LinkMovementMethod is what lets taps on the spans reach their click handlers.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                holder.setClickListener(R.id.tv_continue, new SplashContinueListener(this, dlg));
                holder.setClickListener(R.id.tv_accept, new SplashAcceptListener(this, dlg));
            };
            int width = getResources().getDisplayMetrics().widthPixels;
            // The dialog is full width, shorter than the screen by the value from AppUtils.dpToPx, and
            // anchored to the bottom.
            int height = getResources().getDisplayMetrics().heightPixels - AppUtils.dpToPx(this, 90.0F);
            dialog.dialogWidth = width;
            dialog.dialogHeight = height;
            dialog.animStyle = R.style.DialogAnimationB2T;
            dialog.bottomFull = true;
            // The dialog cannot be cancelled, so the user has to pick one of its buttons to move
            // on.
            dialog.cancelable = false;
            dialog.show(getSupportFragmentManager());
        } else {
            checkPermissionAndJump();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {}

    /**
     * Static forwards so code outside this class can start the permission check or show the
     * permission dialog.
     */
    public static void checkPermissionFor(SplashActivity act) {
        act.checkPermissionAndJump();
    }

    public static void showPermissionDialogFor(SplashActivity act) {
        act.showPermissionDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Removing the pending jump stops a delayed start of the next screen after this
            // activity is gone.
            handler.removeCallbacks(jumpRunnable);
            handler = null;
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request 1001, granted or denied, schedules navigation after 2000 ms;
        // grantResults is not read here.
        if (requestCode == 1001) {
            handler.postDelayed(jumpRunnable, 2000);
        }
    }

    /**
     * 权限弹窗
     */
    public final void showPermissionDialog() {
        // Reached from outside through showPermissionDialogFor. Its reject and confirm buttons get
        // listeners holding this activity and the dialog.
        CallbackDialogFragment dialog = new CallbackDialogFragment();
        dialog.layoutRes = R.layout.dialog_permission;
        dialog.callback = (holder, dlg) -> {
            holder.setClickListener(R.id.tv_reject, new SplashRejectListener(this, dlg));
            holder.setClickListener(R.id.tv_confirm, new SplashConfirmListener(this, dlg));
        };
        dialog.horizontalMarginDp = 50;
        dialog.cancelable = false;
        dialog.show(getSupportFragmentManager());
    }
}
