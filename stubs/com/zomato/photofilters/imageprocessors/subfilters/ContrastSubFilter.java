/*
 * Part of a small replacement for the photo filters library (not served): scales each channel's
 * distance from mid grey by the contrast factor, in Java.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubFilter extends PixelSubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void map(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] = (rgb[i] - 128) * contrast + 128;
    }
}
