package app.follow.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import d.d.a.g.a.f_2;
import d.d.a.g.b.b_2;

public class PhotoTarget extends f_2 {

    public final ImageView imageView;

    public PhotoTarget(BaseVideoAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The resource must be a Bitmap. Wider-than-tall images are shown whole; portrait and square
     * ones fill the view and are cropped.
     */
    @Override
    public void a(Object resource, b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(bitmap);
    }
}
