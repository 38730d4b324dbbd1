package com.fentevex.makeupaieditor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;

/**
 * Builds the GPUImage filter WhitenActivity uses to make its whitened layer.
 */
public class GPUImageFilterTools {

    /**
     * Screen-blends the photo with a plain grey layer, which lifts every channel towards white:
     * a channel c becomes 90 + c * 165 / 255, e.g. 100 -> 154, 255 stays 255.
     */
    public GPUImageFilter ApplyColorBlending(Context context) {
        Bitmap grey = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(90, 90, 90));
        GPUImageScreenBlendFilter filter = new GPUImageScreenBlendFilter();
        filter.setBitmap(grey);
        return filter;
    }
}
