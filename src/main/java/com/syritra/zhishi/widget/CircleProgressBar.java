/*
 * Draws a circular progress ring: a light-grey full circle with an arc in the accent colour drawn
 * over it, whose sweep is the progress share of 360 degrees. setProgress stores the value and
 * invalidates, so the next onDraw repaints from the stored field.
 */
package com.syritra.zhishi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import common.util.AppUtils;

import com.syritra.zhishi.R;

/**
 * 圆形进度条，进度取值 0 到 100
 */
public class CircleProgressBar extends View {

    public int progress;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();
    public float strokeWidth;
    public int progressColor;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = AppUtils.dpToPx(context, 3.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        progressColor = context.getResources().getColor(R.color.colorAccent);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc box is inset by half the stroke on each side. A stroke is centred on its path,
        // so without the inset it would be clipped at the view's edges.
        float half = strokeWidth / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        // A grey ring, with the done part drawn over it clockwise from the top.
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(progressColor);
        // The arc starts at -90 degrees, which is the top. Progress 25 sweeps 360 * 25 / 100 = 90
        // degrees and ends at three o'clock.
        canvas.drawArc(bounds, -90, 360F * progress / 100, false, paint);
    }
}
