/*
 * Part of a small replacement for the photo filters library (not served): keeps a static queue of
 * thumbnails; processThumbs scales each source so its shorter side is 100dp and applies its filter.
 */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static void addThumb(ThumbnailItem item) {
        thumbs.add(item);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem item : thumbs) {
            float scale = size / (float) Math.min(item.image.getWidth(), item.image.getHeight());
            Bitmap small = Bitmap.createScaledBitmap(item.image, Math.round(item.image.getWidth() * scale), Math.round(item.image.getHeight() * scale), true);
            item.image = item.filter.processFilter(small.copy(Bitmap.Config.ARGB_8888, true));
        }
        return new ArrayList<>(thumbs);
    }
}
