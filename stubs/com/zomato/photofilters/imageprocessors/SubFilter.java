/*
 * Part of a small replacement for the photo filters library (not served): one step of a Filter,
 * computed in Java on the bitmap's pixels instead of in the library's native code.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
