/*
 * A thin loading bar drawn by hand. An endlessly repeating animator moves fraction from 0 to 1
 * every 600 ms and redraws the view on each step. onDraw turns fraction into a white bar centred
 * on the view that grows in width and fades as it grows. showLoading starts the animator, and
 * hideLoading and stopLoading cancel it and hide the view.
 */
package com.syritra.zhishi.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频加载条：一条从中间向两边展开的细线，加载时循环播放
 */
public class LoadingView extends View {

    public Paint paint = new Paint();
    public ValueAnimator animator;
    /**
     * Written by the animator and read in onDraw, always between 0 and 1.
     */
    public float fraction;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator = ValueAnimator.ofFloat(0F, 1F);
        // The duration is in milliseconds, so one sweep from the middle to the edges takes 600 ms.
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        // The view starts hidden, so nothing shows until showLoading is called.
        setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        // Calling this while the animation is running does not restart the sweep.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void hideLoading() {
        // Cancelling leaves fraction at its last value, so a later draw would show that frame.
        animator.cancel();
        setVisibility(View.INVISIBLE);
    }

    public void stopLoading() {
        hideLoading();
        // After the reset the bar has zero width, so the next showLoading starts from the middle.
        fraction = 0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line widens from the middle and fades as it reaches the edges.
        float half = getWidth() * fraction / 2;
        // At fraction 0.5 on a 200 px wide view, half is 50, so the bar spans 50 to 150 at alpha
        // 127.
        paint.setAlpha((int) (255 * (1 - fraction)));
        canvas.drawRect(getWidth() / 2F - half, 0, getWidth() / 2F + half, getHeight(), paint);
    }
}
