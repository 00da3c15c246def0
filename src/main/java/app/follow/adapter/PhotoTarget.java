/*
 * Glide target that puts a loaded bitmap into one image view and picks the scale type by
 * orientation. Only the image view is kept.
 */
package app.follow.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class PhotoTarget extends SimpleTarget {

    public final ImageView imageView;

    public PhotoTarget(BaseVideoAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // A 1280x720 bitmap is wider than high and fits inside the view; 720x1280 or a square
        // 720x720 is cropped to fill it.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(bitmap);
    }
}
