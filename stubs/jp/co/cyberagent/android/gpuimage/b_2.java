package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's renderer, under the name its callers use. The real one runs the filter
 * on OpenGL ES, a device none of the machines here has, so this one keeps the filter and hands
 * back the image it was given, unchanged. The filters themselves are the real gpuimage ones.
 */
public class b_2 {
    private Bitmap image;
    private GPUImageFilter filter;

    public b_2(Context context) {
    }

    public void b(Bitmap image) {
        this.image = image;
    }

    public void a(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap a() {
        return image;
    }
}
