/*
 * Part of a small replacement for the photo filters library (not served): moves each pixel away
 * from (factor > 1) or towards (factor < 1) its grey value, in Java.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class SaturationSubfilter extends PixelSubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    void map(float[] rgb) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int i = 0; i < 3; i++) rgb[i] = grey + (rgb[i] - grey) * level;
    }
}
