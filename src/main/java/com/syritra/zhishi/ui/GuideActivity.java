/*
 * Shows the onboarding pager with a row of page dots. When the enter button is tapped, it clears
 * the guide flag and opens either the login or the main screen, depending on whether a user token
 * is stored. saveState builds three dot images and wires the pager adapter's click listener.
 * GuidePageListener is added as the pager's page-change listener and is handed this activity.
 * updateIndicator is static and takes the activity, so code outside this class can recolour the
 * dots for a position.
 */
package com.syritra.zhishi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import common.util.AppUtils;

import butterknife.BindView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.base.ZSBaseActivity;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.follow.adapter.GuidePagerAdapter;
import app.listener.GuidePageListener;

/**
 * <p>
 * App引导页Activity
 * </p>
 */
public class GuideActivity extends ZSBaseActivity {

    /**
     * Set from the layout by GuideActivity_ViewBinding, and set back to null when that binding is
     * unbound.
     */
    @BindView(R.id.vp_guide) public ViewPager vpGuide;
    @BindView(R.id.ll_indicator) public LinearLayout llIndicator;



    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Builds the screen rather than saving anything: it never reads savedInstanceState, so a
     * recreated activity rebuilds the dots and the adapter from scratch.
     */
    @Override public void saveState(Bundle savedInstanceState) {
        // 指示符
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each dot gets 8dp on both its left and right, so neighbouring dots sit 16dp apart.
        final int margin = AppUtils.dpToPx(this, 8.0F);
        // Exactly three dots are created, and the first starts enabled to match the pager's
        // initial position of 0. This count is not taken from the adapter.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            params.leftMargin = margin;
            params.rightMargin = margin;
            imageView.setLayoutParams(params);
            imageView.setImageResource(i == 0 ? R.drawable.shape_indicator_enabled : R.drawable.shape_indicator_disabled);
            llIndicator.addView(imageView);
        }

        // ViewPager
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        // Only clicks on the enter button do anything; any other view reported to this listener is
        // ignored.
        adapter.listener = (v, position) -> {
            if (v.getId() == R.id.tv_guide_enter) {
                // 取消展示
                ConfigSource.setGuideShow(false);
                // A null or empty token leads to login; any other token goes straight to the main
                // screen.
                if (TextUtils.isEmpty(ConfigSource.getUserToken())) {
                    LoginActivity.start(this);
                } else {
                    MainActivity.start(this);
                }

                // Finishing takes the guide off the back stack, so pressing back on the next
                // screen does not come back here.
                finish();
            }
        };

        vpGuide.addOnPageChangeListener(new GuidePageListener(this));
        vpGuide.setAdapter(adapter);
    }

    /**
     * Enables the dot at position and disables all the others. A position outside 0 to count-1
     * leaves every dot disabled. Example: position 2 with three dots disables dots 0 and 1 and
     * enables dot 2.
     */
    public static void updateIndicator(GuideActivity act, int position) {
        final int count = act.llIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView indicator = (ImageView) act.llIndicator.getChildAt(i);
            if (position == i) {
                indicator.setImageResource(R.drawable.shape_indicator_enabled);
            } else {
                indicator.setImageResource(R.drawable.shape_indicator_disabled);
            }
        }
    }

    @Override public void restoreState(Bundle savedInstanceState) {}


    /**
     * Starts the guide with a plain intent; whether the caller finishes itself is up to the
     * caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
}
