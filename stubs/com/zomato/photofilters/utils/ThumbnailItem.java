/*
 * Part of a small replacement for the photo filters library (not served): one entry of the
 * filter strip, the source image and its filter (image holds the filtered thumbnail once
 * ThumbnailsManager has processed it).
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}
