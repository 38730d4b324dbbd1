/*
 * Part of a small replacement for the photo filters library (not served): base of the Java
 * sub-filters, mapping each ARGB pixel of the (mutable) bitmap in place.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

abstract class PixelSubFilter implements SubFilter {

    abstract void map(float[] rgb);

    static float clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : v;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        float[] rgb = new float[3];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgb[0] = (c >> 16) & 255;
            rgb[1] = (c >> 8) & 255;
            rgb[2] = c & 255;
            map(rgb);
            px[i] = (c & 0xFF000000) | ((int) clamp(rgb[0]) << 16) | ((int) clamp(rgb[1]) << 8) | (int) clamp(rgb[2]);
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
