/*
 * Part of a small replacement for the photo filters library (not served): blends each pixel
 * towards a tint colour; depth 0..255 is the tint's share (out of 255), in Java.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class ColorOverlaySubFilter extends PixelSubFilter {
    private final float depth;
    private final float[] tint;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth / 255f;
        this.tint = new float[]{red, green, blue};
    }

    @Override
    void map(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] * (1 - depth) + tint[i] * depth;
    }
}
