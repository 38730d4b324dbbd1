/*
 * Part of a small replacement for the photo filters library (not served): adds a brightness
 * offset (-255..255) to each channel, in Java.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

public class BrightnessSubFilter extends PixelSubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    void map(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] += brightness;
    }
}
