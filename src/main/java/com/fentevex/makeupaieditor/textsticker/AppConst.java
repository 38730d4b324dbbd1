/*
 * Static holders shared across the app for a text sticker's text, color (white by default),
 * typeface and bitmap.
 */
package com.fentevex.makeupaieditor.textsticker;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

public class AppConst {

    public static String text;
    public static int color = Color.WHITE;
    public static Typeface typeface = null;
    public static Bitmap bitmap;
}
