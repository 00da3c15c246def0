/*
 * Glide target that receives a finished load, casts the resource to Bitmap and keeps nothing, so a
 * resource that is not a Bitmap throws ClassCastException.
 */
package app.common;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 位图加载目标，不处理加载结果
 */
public final class BitmapTarget extends SimpleTarget {
    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
    }
}
