/*
 * Toolbar that, on construction, adds the status bar height to its top padding so its content sits
 * below the status bar. The height comes from the system dimension status_bar_height, and
 * AppUtils.dpToPx of 20 is used when that resource is not found; the height found is also logged
 * in dp.
 */
package com.syritra.zhishi.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import app.util.log.AppLog;
import common.util.AppUtils;

/**
 * 适配带状态栏的工具栏
 */

public class CompatToolbar extends Toolbar {
    public CompatToolbar(Context context) {
        super(context, null, 0);
        applyStatusBarPadding();
    }

    public CompatToolbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        applyStatusBarPadding();
    }

    public CompatToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStatusBarPadding();
    }

    /**
     * px 转 dp
     */
    public float pxToDp(final float pxValue) {
        // Dividing by density converts pixels to dp: 72 px at density 3.0 gives 24 dp.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, so result stays 0 and
        // applyStatusBarPadding keeps its fallback.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        AppLog.logDebug("状态栏高度：" + pxToDp(result) + "dp");
        return result;
    }

    public void applyStatusBarPadding() {
        int statusBarHeight = AppUtils.dpToPx(getContext(), 20.0F);
        int version = Build.VERSION.SDK_INT;
        if (getStatusBarHeight() > 0 ) {
            statusBarHeight = getStatusBarHeight();
        }

        // Adds to whatever top padding is already set, so each call pushes the content down again
        // by the full height.
        setPadding(getPaddingLeft(), getPaddingTop() + statusBarHeight,
                getPaddingRight(), getPaddingBottom());
    }
}
