// A small replacement for the imagezoom library's RotateBitmap (old API): it holds the bitmap an
// ImageViewTouchBase shows. Nothing here rotates, so only the bitmap and its size are kept.
package it.sephiroth.android.library.imagezoom;

import android.graphics.Bitmap;

public class RotateBitmap {
    private Bitmap mBitmap;

    public RotateBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public int getWidth() {
        return mBitmap.getWidth();
    }

    public int getHeight() {
        return mBitmap.getHeight();
    }
}
