package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's renderer, in place of the served one. The real one runs the filter on
 * OpenGL ES, a device none of the machines here has, so this one keeps the filter and hands back
 * the image it was given, unchanged. The filters themselves are the real gpuimage ones.
 */
public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter;

    /**
     * Never throws, unlike GPUImage without OpenGL ES 2.0.
     */
    public GPUImage(Context context) {
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
