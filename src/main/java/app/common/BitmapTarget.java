package app.common;

import android.graphics.Bitmap;

import d.d.a.g.a.f_2;
import d.d.a.g.b.b_2;

/**
 * 位图加载目标，不处理加载结果
 */
public final class BitmapTarget extends f_2 {
    /**
     * The resource is expected to be a Bitmap; any other type fails the cast.
     */
    @Override
    public void a(Object resource, b_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
    }
}
