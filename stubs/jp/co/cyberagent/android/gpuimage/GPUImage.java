// A stand-in for GPUImage's renderer: there is no GL here, so getBitmapWithFilterApplied runs the
// set filter's CPU version over the bitmap. setImage does nothing: there is no surface to show
// the image on.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter;
    }

    public void setImage(Bitmap bitmap) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return mFilter.apply(bitmap);
    }
}
