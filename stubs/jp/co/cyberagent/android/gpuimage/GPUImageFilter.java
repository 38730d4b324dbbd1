// A stand-in for GPUImage's GPUImageFilter: instead of a GL shader, apply() computes the filter on
// the CPU and returns a new ARGB_8888 bitmap. This base filter, like the real one, changes nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    public Bitmap apply(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
