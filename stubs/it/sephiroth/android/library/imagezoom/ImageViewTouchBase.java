// A small replacement for the imagezoom library's ImageViewTouchBase in the old form the app calls
// (the served releases have another API). A base matrix fits the bitmap into the view, centred; a
// second matrix holds the user's zoom and pan; the view shows base then user matrix. Subclasses
// hook in through init() (run by the constructor) and onBitmapChanged (run by setImageBitmapReset).
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    protected final RotateBitmap mBitmapDisplayed = new RotateBitmap(null);

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        init();
    }

    public void init() {
    }

    public void onBitmapChanged(RotateBitmap bitmap) {
    }

    public RotateBitmap getDisplayBitmap() {
        return mBitmapDisplayed;
    }

    /** Shows the bitmap and keeps the current zoom and pan. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        mBitmapDisplayed.setBitmap(bitmap);
    }

    /** Shows the bitmap fitted to the view; reset puts the user matrix back to matrix (null: none). */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset, Matrix matrix) {
        setImageBitmap(bitmap);
        if (reset) {
            mSuppMatrix.set(matrix);
        }
        updateBaseMatrix();
        onBitmapChanged(mBitmapDisplayed);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    private void updateBaseMatrix() {
        mBaseMatrix.reset();
        Bitmap bitmap = mBitmapDisplayed.getBitmap();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(getImageViewMatrix());
    }

    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    protected float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Moves the image so it is centred where smaller than the view and leaves no gap where larger. */
    protected void center() {
        Bitmap bitmap = mBitmapDisplayed.getBitmap();
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        mSuppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(getImageViewMatrix());
    }

    private static float shift(float low, float high, int size) {
        if (high - low < size) {
            return (size - high - low) / 2f;
        }
        return low > 0 ? -low : high < size ? size - high : 0;
    }
}
