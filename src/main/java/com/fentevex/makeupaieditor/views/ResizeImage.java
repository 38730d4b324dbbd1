package com.fentevex.makeupaieditor.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads an image file scaled to a given width, keeping its aspect ratio.
 */
public class ResizeImage {

    public Bitmap getScaledBitmap(String path, int width) {
        // Decodes at the largest power-of-two reduction that stays at least width wide.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
